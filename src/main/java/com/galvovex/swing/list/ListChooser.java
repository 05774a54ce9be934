/*
 * One shared listener tells the buttons apart by event source. Add copies the source list's
 * selected entries into the target list. Remove, Up and Down act on the target list's selected
 * indices. OK and Cancel close the dialog. After it closes, the caller reads isOkReturn and then
 * getTarget.
 */
package com.galvovex.swing.list;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A dialog to choose entries from a source list into a target list and put them in order.
 */
public class ListChooser extends JDialog {

	private static final long serialVersionUID = 1L;
	private IconTextList sourceList = new IconTextList();
	private IconTextList targetList = new IconTextList();
	private JButton addBtn = new JButton("Add >");
	private JButton removeBtn = new JButton("< Remove");
	private JButton upBtn = new JButton("Up");
	private JButton downBtn = new JButton("Down");
	private JButton okBtn = new JButton("OK");
	private JButton cancelBtn = new JButton("Cancel");
	/**
	 * Stays false unless OK was pressed, so closing the window by its frame also reads as a
	 * cancel.
	 */
	private boolean okReturn = false;

	public ListChooser(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		ActionListener listener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Object source = e.getSource();
				// Read once before the branch, so Remove, Up and Down all act on the target
				// selection as it was at the click.
				int[] selected = targetList.getSelectedIndices();
				if (source == addBtn) {
					// An entry already chosen is not added twice.
					for (Object value : sourceList.getSelectedValuesList()) {
						// Entries are matched by their text, so adding a, c, a yields a, c.
						if (!targetList.containsName(value.toString())) {
							targetList.addItem(value);
						}
					}
				} else if (source == removeBtn) {
					targetList.removeItems(selected);
				} else if (source == upBtn && selected.length > 0) {
					targetList.upMoveItems(selected);
				} else if (source == downBtn && selected.length > 0) {
					targetList.downMoveItems(selected);
				} else if (source == okBtn || source == cancelBtn) {
					// Both buttons close the dialog, and only OK sets the flag.
					okReturn = source == okBtn;
					dispose();
				}
			}
		};

		// Zero rows and one column stack the four buttons vertically with 4-pixel gaps.
		JPanel buttonPane = new JPanel(new GridLayout(0, 1, 4, 4));
		for (JButton button : new JButton[] {addBtn, removeBtn, upBtn, downBtn}) {
			button.addActionListener(listener);
			buttonPane.add(button);
		}
		// The FlowLayout wrapper keeps the buttons at their preferred height; placed directly in
		// the BorderLayout centre they would stretch to the lists' height.
		JPanel middlePane = new JPanel(new FlowLayout());
		middlePane.add(buttonPane);

		JPanel listPane = new JPanel(new BorderLayout(4, 4));
		listPane.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		listPane.add(createScrollPane(sourceList), BorderLayout.WEST);
		listPane.add(middlePane, BorderLayout.CENTER);
		listPane.add(createScrollPane(targetList), BorderLayout.EAST);

		JPanel okPane = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		okBtn.addActionListener(listener);
		cancelBtn.addActionListener(listener);
		okPane.add(okBtn);
		okPane.add(cancelBtn);

		getContentPane().add(listPane, BorderLayout.CENTER);
		getContentPane().add(okPane, BorderLayout.SOUTH);
		pack();
	}

	private JScrollPane createScrollPane(IconTextList list) {
		JScrollPane scrollPane = new JScrollPane(list);
		// A fixed preferred size keeps both lists the same size whatever their contents.
		scrollPane.setPreferredSize(new Dimension(200, 260));
		return scrollPane;
	}

	public void setSource(String[] source) {
		sourceList.setItems(source);
	}

	public boolean isOkReturn() {
		return okReturn;
	}

	/**
	 * The chosen entries in their order.
	 */
	public String[] getTarget() {
		// Each item becomes its text, so chosen items a and c moved into the order c, a give {"c",
		// "a"}.
		Object[] items = targetList.getAllItems();
		String[] target = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			target[i] = items[i].toString();
		}
		return target;
	}
}
