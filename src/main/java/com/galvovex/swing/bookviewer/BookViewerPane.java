/*
 * Builds a book viewer panel with a toolbar above a split pane. The left side of the split pane
 * holds one tab per data accesser, each listing that accesser's pages, and the right side scrolls
 * a BookViewPane. Toolbar buttons, page-list clicks and up/down keys all move the view's left page
 * index. A listener on leftPageIndex feeds each change back into the selected tab's list
 * selection. An auto-flip toggle disables the manual buttons and starts a background worker that
 * queues a next-page step on the event thread every TIME_DELAY milliseconds; the worker, start and
 * stop share the thread field, and start and stop are synchronized on this panel.
 */
package com.galvovex.swing.bookviewer;

import com.galvovex.swing.bookviewer.resources.IconLoader;
import com.galvovex.swing.bookviewer.resources.StringLoader;
import com.galvovex.swing.list.IconTextList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;

public class BookViewerPane extends JPanel {

	private static final long serialVersionUID = -3105258564503787744L;
	/**
	 * Pause in milliseconds between auto-flip page steps.
	 */
	private static final int TIME_DELAY = 3000;
	/**
	 * Row icons for the document and page lists, loaded once for each panel instance.
	 */
	private Image ICON_DOCU = IconLoader.getImageIcon("Docu16.png").getImage();
	private Image ICON_PAGE = IconLoader.getImageIcon("Page16.png").getImage();

	private JToolBar toolbar = new JToolBar();
	private JTabbedPane tab = new JTabbedPane();
	private JScrollPane imageScrollPane = new JScrollPane();
	private BookViewPane bookViewPane = new BookViewPane();

	private List<IDataAccesser> dataAccesserList;

	/**
	 * Parallel to the tabs: entry i is the panel of tab i, which lets the leftPageIndex listener
	 * find the selected tab's panel by tab index.
	 */
	private List<DocuPanel> docuPanelList = new ArrayList<DocuPanel>();

	public BookViewerPane(List<IDataAccesser> dataAccesserList) {
		this.dataAccesserList = dataAccesserList;

		setPreferredSize(new Dimension(800, 600));
		initToolbar();
		setLayout(new BorderLayout());
		add(toolbar, BorderLayout.NORTH);
		add(getMainPane(), BorderLayout.CENTER);
		// The selected tab's page list follows every page turn.
		bookViewPane.addPropertyChangeListener("leftPageIndex", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent e) {
				docuPanelList.get(tab.getSelectedIndex()).updatePageListSelection();
			}
		});
	}

	public void setPageList(List<Page> pageList) {
		bookViewPane.setPageList(pageList);
	}

	private JToggleButton autoFlipBtn = new JToggleButton();
	private JButton preEndBtn = new JButton();
	private JButton preBtn = new JButton();
	private JButton nextBtn = new JButton();
	private JButton nextEndBtn = new JButton();

	/**
	 * Current auto-flip worker, or null when none runs; start, stop and the worker itself write
	 * it, and the worker compares it with itself to decide whether to keep looping.
	 */
	private Thread thread;

	private void initToolbar() {
		toolbar.setRollover(true);
		toolbar.setFloatable(false);

		autoFlipBtn.putClientProperty("JToolBar.isToolbarButton",
				Boolean.TRUE);
		autoFlipBtn.setIcon(IconLoader.getImageIcon("AutoFlip16.png"));
		autoFlipBtn.setToolTipText(StringLoader.getString("Framework.AutoFlip"));
		autoFlipBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				autoFlipChanged();
			}
		});

		preEndBtn.putClientProperty("JToolBar.isToolbarButton",
				Boolean.TRUE);
		preEndBtn.setIcon(IconLoader.getImageIcon("PreviousEnd16.png"));
		preEndBtn.setToolTipText(StringLoader.getString("Framework.PreviousEnd"));
		preEndBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				bookViewPane.firstPage();
			}
		});

		preBtn.putClientProperty("JToolBar.isToolbarButton", Boolean.TRUE);
		preBtn.setIcon(IconLoader.getImageIcon("Previous16.png"));
		preBtn.setToolTipText(StringLoader.getString("Framework.Previous"));
		preBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Steps back one spread of two pages; at the first spread the guard leaves the
				// index unchanged.
				if (bookViewPane.hasPreviousPage()) {
					bookViewPane
							.setLeftPageIndex(bookViewPane.getLeftPageIndex() - 2);
				}
			}
		});

		nextBtn.putClientProperty("JToolBar.isToolbarButton", Boolean.TRUE);
		nextBtn.setIcon(IconLoader.getImageIcon("Next16.png"));
		nextBtn.setToolTipText(StringLoader.getString("Framework.Next"));
		nextBtn.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Steps forward one spread; at the last spread the guard leaves the index
				// unchanged.
				if (bookViewPane.hasNextPage()) {
					bookViewPane
							.setLeftPageIndex(bookViewPane.getLeftPageIndex() + 2);
				}
			}
		});

		nextEndBtn.putClientProperty("JToolBar.isToolbarButton",
				Boolean.TRUE);
		nextEndBtn.setIcon(IconLoader.getImageIcon("NextEnd16.png"));
		nextEndBtn.setToolTipText(StringLoader.getString("Framework.NextEnd"));
		nextEndBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				bookViewPane.lastPage();
			}
		});

		toolbar.add(autoFlipBtn);
		toolbar.addSeparator();
		toolbar.add(preEndBtn);
		toolbar.add(preBtn);
		toolbar.add(nextBtn);
		toolbar.add(nextEndBtn);
	}

	private JSplitPane getMainPane() {
		JSplitPane mainPane = new JSplitPane();
		mainPane.setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY));
		mainPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		// The left side starts 220 pixels wide, and both sides keep a 100 by 100 minimum so the
		// divider cannot hide either one.
		mainPane.setDividerLocation(220);

		for (int i = 0; i < dataAccesserList.size(); i++) {
			IDataAccesser dataAccesser = dataAccesserList.get(i);
			// Each DocuPanel loads its accesser's pages into the shared view while it is built, so
			// after this loop the view holds the pages of the last accesser in the list.
			DocuPanel docuPanel = new DocuPanel(dataAccesser);
			tab.addTab(dataAccesser.getName(), docuPanel);
			docuPanelList.add(docuPanel);
		}
		imageScrollPane.setViewportView(bookViewPane);

		imageScrollPane.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				bookViewPane.reset();
				bookViewPane.revalidate();
				bookViewPane.repaint();
			}
		});
		tab.setMinimumSize(new Dimension(100, 100));
		imageScrollPane.setMinimumSize(new Dimension(100, 100));
		mainPane.setLeftComponent(tab);
		mainPane.setRightComponent(imageScrollPane);

		return mainPane;
	}

	/**
	 * Manual navigation is disabled while auto-flip runs, so only the auto-flip worker turns pages.
	 */
	private void autoFlipChanged() {
		boolean autoFlip = autoFlipBtn.isSelected();
		preEndBtn.setEnabled(!autoFlip);
		preBtn.setEnabled(!autoFlip);
		nextBtn.setEnabled(!autoFlip);
		nextEndBtn.setEnabled(!autoFlip);

		// When called from the toggle's action handler on the event thread, the worker's first
		// page step is queued behind this handler, so isAutoFlip is already set when that step
		// runs.
		if (autoFlip) {
			start();
			bookViewPane.isAutoFlip = true;
		} else {
			stop();
			bookViewPane.isAutoFlip = false;
		}
	}

	/**
	 * Tab content for one accesser: a page list whose selection mirrors the view's left page, and
	 * whose clicks and arrow keys move the view.
	 */
	class DocuPanel extends JPanel {
		private static final long serialVersionUID = -8823398871550718133L;
		private IconTextList docuList = new IconTextList();
		private IconTextList pageList = new IconTextList();
		private IDataAccesser dataAccesser;

		public DocuPanel(IDataAccesser dataAccesser) {
			this.dataAccesser = dataAccesser;
			setLayout(new BorderLayout());
			add(getPageListPane(), BorderLayout.CENTER);
			initPages();

			pageList.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseReleased(MouseEvent e) {
					pageListSelected();
				}
			});
			// Arrow keys change the selection on key press, so by keyReleased the selected index
			// already holds the new row.
			pageList.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					if ((e.getKeyCode() == KeyEvent.VK_UP)
							|| (e.getKeyCode() == KeyEvent.VK_DOWN)) {
						pageListSelected();
					}
				}
			});
		}

		/**
		 * Clears auto-flip first so no worker keeps turning the previous pages; the page size is
		 * taken from getDocuSize only when the accesser returns pages.
		 */
		private void initPages() {
			autoFlipBtn.setSelected(false);
			autoFlipChanged();
			pageList.emptyList();

			List<Page> pages = dataAccesser.getPageList(null);
			if (pages != null) {
				for (Page page : pages) {
					pageList.addItem(new PageListItem(ICON_PAGE, page));
				}
				Dimension size = dataAccesser.getDocuSize();
				bookViewPane.setPageSize(size.width, size.height);
				BookViewerPane.this.setPageList(pages);
			} else {
				pageList.emptyList();
				BookViewerPane.this.setPageList(null);
			}
		}

		/**
		 * Refills the document list, then clears the page list and the view, so no pages show
		 * until another list is loaded.
		 */
		public void reloadDocuList() {
			docuList.emptyList();
			List<Docu> docs = dataAccesser.getDocuList();
			if (docs != null) {
				for (Docu doc : docs) {
					docuList.addItem(new DocuListItem(ICON_DOCU, doc));
				}
			}
			pageList.emptyList();
			BookViewerPane.this.setPageList(null);
		}

		/**
		 * Maps the view's left index to a list row: -1, the opening spread with only a right page,
		 * selects row 0, and an index at or past the list's end clears the selection.
		 */
		public void updatePageListSelection() {
			int index = bookViewPane.getLeftPageIndex();
			if (index == -1) {
				index++;
			}
			if (index < pageList.getModel().getSize()) {
				pageList.setSelectedIndex(index);
				pageList.ensureIndexIsVisible(index);
			} else {
				pageList.clearSelection();
			}
		}

		/**
		 * Inverse of updatePageListSelection: an even row r is shown as the right page of spread
		 * r-1, and an odd row as the left page; row 0 gives -1, row 4 gives 3 and row 5 gives 5.
		 * Auto-flip is cleared first so the worker does not move away from the chosen page.
		 */
		private void pageListSelected() {
			int index = pageList.getSelectedIndex();
			if (index != -1) {
				autoFlipBtn.setSelected(false);
				autoFlipChanged();
				if (index % 2 == 0) {
					bookViewPane.setLeftPageIndex(index - 1);
				} else {
					bookViewPane.setLeftPageIndex(index);
				}
			}
		}

		private JPanel getDocListPane() {
			JPanel pane = new JPanel();
			pane.setLayout(new BorderLayout());
			pane.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
			JLabel infoLabel = new JLabel(StringLoader.getString("Framework.DocList"));

			docuList.setFixedCellHeight(22);
			docuList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			pane.add(infoLabel, BorderLayout.NORTH);
			pane.add(new JScrollPane(docuList), BorderLayout.CENTER);
			return pane;
		}

		private JPanel getPageListPane() {
			JPanel pane = new JPanel();
			pane.setLayout(new BorderLayout());
			pane.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
			JLabel infoLabel = new JLabel(StringLoader.getString("Framework.PageList"));

			pageList.setFixedCellHeight(22);
			pageList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			pane.add(infoLabel, BorderLayout.NORTH);
			pane.add(new JScrollPane(pageList), BorderLayout.CENTER);
			return pane;
		}
	}

	/**
	 * Creates a worker only when the field is empty, so repeated calls never start a second loop.
	 */
	private synchronized void start() {
		if (thread == null) {
			thread = new Thread(new Runnable() {
				@Override
				public void run() {
					Thread me = Thread.currentThread();
					// Runs until stop() replaces or clears the thread field
					while (thread == me) {
						// At the last spread the worker stops itself; the loop then ends because
						// the field no longer holds this thread. Pages turn on the event thread.
						EventQueue.invokeLater(new Runnable() {
							@Override
							public void run() {
								if (!bookViewPane.hasNextPage()) {
									stop();
								} else {
									bookViewPane.nextPage();
								}
							}
						});
						try {
							// An interrupt from stop cuts this sleep short, and the loop test then
							// sees the changed field.
							Thread.sleep(TIME_DELAY);
						} catch (InterruptedException e) {
						}
					}
					// A newer worker may already hold the field.
					if (thread == me)
						thread = null;
				}
			});
			thread.start();
		}
	}

	/**
	 * The interrupt wakes a sleeping worker at once; clearing the field is what ends its loop.
	 */
	private synchronized void stop() {
		if (thread != null)
			thread.interrupt();
		thread = null;
		notifyAll();
	}
}
