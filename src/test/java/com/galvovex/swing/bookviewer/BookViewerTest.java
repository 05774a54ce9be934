/*
 * Builds the viewer over JPEGs written into RemoteTemp, reaches its parts by type through find,
 * and drives them with button clicks, mouse and key events, timed waits and painting into an
 * image. The checks cover the left page index of the shown spread, the page list's selection, the
 * buttons' enabled state and pixel colours.
 */
package com.galvovex.swing.bookviewer;

import static com.galvovex.swing.list.IconTextListTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvovex.swing.bookviewer.statusbar.MemoryStatusLabel;
import com.galvovex.swing.bookviewer.view.JobDataAccesser;
import com.galvovex.swing.list.IconTextList;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Drives the viewer over ./RemoteTemp of the tests' own working directory (see pom.xml).
 */
public class BookViewerTest {
	/**
	 * Five colours give five pages, p0 to p4, each 10 pixels larger than the one before.
	 */
	private static final Color[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA};

	private BookViewerPane pane;
	private BookViewPane view;
	private IconTextList pageList;
	private List<AbstractButton> buttons;

	/**
	 * Builds the viewer's pane as the start does, over the given pages.
	 */
	private void open(Color... colors) throws IOException {
		// The folder is rewritten before the pane is built, so the pane lists only these pages;
		// with no colours, the folder is left empty.
		DataAccesserTest.writePages("RemoteTemp", 40, 50, colors);
		pane = new BookViewerPane(Arrays.<IDataAccesser> asList(new JobDataAccesser(0), new JobDataAccesser(1)));
		// Takes the first match of each type in find's depth-first order.
		view = find(pane, BookViewPane.class).get(0);
		pageList = find(pane, IconTextList.class).get(0);
		// The auto-flip toggle, then first, previous, next and last.
		buttons = find(pane, AbstractButton.class).subList(0, 5);
	}

	/**
	 * Presses a toolbar button by its position and checks both the left page index and the
	 * selected page.
	 */
	private void click(int button, int leftPageIndex, int selectedPage) {
		buttons.get(button).doClick();
		assertEquals(leftPageIndex, view.getLeftPageIndex());
		assertEquals(selectedPage, pageList.getSelectedIndex());
	}

	@Test
	public void startOpensTheViewerWithBothTabsAndTheMemoryStatus() throws IOException {
		DataAccesserTest.writePages("RemoteTemp", 40, 50, COLORS);
		BookViewer.main(new String[0]);
		// main does not hand back its frame, so it is picked out among all frames by its title.
		for (Frame frame : Frame.getFrames()) {
			if (frame.isShowing() && frame.getTitle().equals("Book Viewer")) {
				JFrame viewer = (JFrame) frame;
				// Disposed before the checks so the window closes even when an assertion fails;
				// its components can still be searched afterwards.
				viewer.dispose();
				JTabbedPane tab = find(viewer, JTabbedPane.class).get(0);
				assertEquals("PDFPage", tab.getTitleAt(0));
				assertEquals("ImposPage", tab.getTitleAt(1));
				for (IconTextList list : find(viewer, IconTextList.class)) {
					// Each tab's list shows all five pages, the last named p4.
					assertEquals(5, list.getItemCount());
					assertEquals("p4", list.getItem(4).toString());
				}
				assertEquals(1, find(viewer, MemoryStatusLabel.class).size());
				return;
			}
		}
		throw new AssertionError("no viewer frame");
	}

	@Test
	public void toolbarTurnsSpreadsAndThePageListFollows() throws IOException {
		open(COLORS);
		assertEquals(-1, view.getLeftPageIndex());
		// Pages 0 to 4 give the spreads -1, 1 and 3. Next from 3 stays at 3, since 3 + 2 is not
		// below 5. Previous from -1 stays at -1. Last gives 3, because the last index, 4, is even.
		// The selection follows the left page, except that spread -1 selects page 0.
		click(3, 1, 1);
		click(3, 3, 3);
		click(3, 3, 3);
		click(2, 1, 1);
		click(1, -1, 0);
		click(2, -1, 0);
		click(4, 3, 3);
	}

	@Test
	public void pickingAPageShowsItsSpread() throws IOException {
		open(COLORS);
		// Page 2 lies in the spread (1, 2), so releasing the mouse shows spread 1 and moves the
		// selection to page 1.
		pageList.setSelectedIndex(2);
		pageList.dispatchEvent(new MouseEvent(pageList, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
		assertEquals(1, view.getLeftPageIndex());
		assertEquals(1, pageList.getSelectedIndex());
		pageList.setSelectedIndex(3);
		// Key events go to the focus owner, so the list's key listeners are called directly.
		KeyEvent down = new KeyEvent(pageList, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
		for (KeyListener listener : pageList.getKeyListeners()) {
			listener.keyReleased(down);
		}
		// Page 3 is the left page of the spread (3, 4).
		assertEquals(3, view.getLeftPageIndex());
	}

	@Test
	public void withoutPagesTheViewIsEmptyAndTheButtonsDoNothing() throws IOException {
		// With an empty folder there are no pages, so every button leaves the index at -1 and
		// nothing selected.
		open();
		assertEquals(0, pageList.getItemCount());
		for (int i = 1; i < 5; i++) {
			click(i, -1, -1);
		}
		view.setSize(80, 50);
		// Painting with no pages must finish without an exception.
		view.paint(new BufferedImage(80, 50, BufferedImage.TYPE_INT_ARGB).getGraphics());
	}

	@Test
	public void autoFlipTurnsSpreadsUntilAPageIsPicked() throws Exception {
		open(COLORS);
		// An array lets the anonymous listener write a result; it stays null until the first
		// change of leftPageIndex.
		final Boolean[] onEventThread = {null};
		view.addPropertyChangeListener("leftPageIndex", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent e) {
				onEventThread[0] = SwingUtilities.isEventDispatchThread();
			}
		});
		// Switching auto-flip on disables first, previous, next and last.
		buttons.get(0).doClick();
		for (int i = 1; i < 5; i++) {
			assertFalse(buttons.get(i).isEnabled());
		}
		assertTrue(view.isAutoFlip);
		// Waits at most 20 × 100 ms for the first automatic turn.
		for (int i = 0; i < 20 && onEventThread[0] == null; i++) {
			Thread.sleep(100);
		}
		// The first automatic turn goes from spread -1 to spread 1.
		assertEquals(1, view.getLeftPageIndex());
		assertTrue(onEventThread[0]);
		// Picking a page stops auto-flip: the toggle is cleared and the four buttons are enabled
		// again.
		pageList.setSelectedIndex(0);
		pageList.dispatchEvent(new MouseEvent(pageList, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
		assertFalse(buttons.get(0).isSelected());
		assertFalse(view.isAutoFlip);
		for (int i = 1; i < 5; i++) {
			assertTrue(buttons.get(i).isEnabled());
		}
		// After 3.5 s the view is still on spread -1, the spread holding page 0, so no turn
		// happened after the stop.
		Thread.sleep(3500);
		assertEquals(-1, view.getLeftPageIndex());
	}

	@Test
	public void spreadShowsTheTwoPagesSideBySide() throws IOException {
		// The pages are p0 40x50 red, p1 50x60 green and p2 60x70 blue; Next shows the spread (1,
		// 2).
		open(Color.RED, Color.GREEN, Color.BLUE);
		buttons.get(3).doClick();
		// The page size is the first page's, 40x50, so the spread fills 160x100 at twice the size.
		view.setSize(160, 100);
		BufferedImage image = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
		view.paint(image.getGraphics());
		// The scale is min(160 / 80, 100 / 50) = 2, so each page is 80x100 from x = 0; (40, 50) is
		// the centre of the left page and (120, 50) the centre of the right.
		assertColor(Color.GREEN, image.getRGB(40, 50));
		assertColor(Color.BLUE, image.getRGB(120, 50));
	}

	/**
	 * Each channel may be off by up to 40, since JPEG compression shifts the colours slightly.
	 */
	private static void assertColor(Color expected, int rgb) {
		Color actual = new Color(rgb);
		assertTrue(actual.toString(), Math.abs(expected.getRed() - actual.getRed()) < 40
				&& Math.abs(expected.getGreen() - actual.getGreen()) < 40
				&& Math.abs(expected.getBlue() - actual.getBlue()) < 40);
	}
}
