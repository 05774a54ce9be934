/*
 * Tests IconTextList's editing and moving, the ListChooser flow and the demo window. The find
 * helper is shared with BookViewerTest.
 */
package com.galvovex.swing.list;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;

import org.junit.Test;

public class IconTextListTest {

	/**
	 * Walks depth-first, each parent before its children, so a match and any matches inside it are
	 * all returned; tests index the result in this order.
	 */
	public static <T> List<T> find(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : container.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(find((Container) child, type));
			}
		}
		return found;
	}

	/**
	 * Clicks every button whose text matches exactly, not just the first.
	 */
	private static void click(Container container, String text) {
		for (AbstractButton button : find(container, AbstractButton.class)) {
			if (text.equals(button.getText())) {
				button.doClick();
			}
		}
	}

	private static IconTextList list(String... items) {
		IconTextList list = new IconTextList();
		list.setItems(items);
		return list;
	}

	@Test
	public void addsInsertsAndRemovesItems() {
		// Starting from a, b, c: adding null changes nothing, x goes in at 2, and inserting at 4
		// or -1 changes nothing, giving a, b, x, c with x selected.
		IconTextList list = list("a", "b");
		list.addItem("c");
		list.addItem(null);
		list.insertItem("x", 2);
		list.insertItem("y", 4);
		list.insertItem("z", -1);
		assertArrayEquals(new Object[] {"a", "b", "x", "c"}, list.getAllItems());
		assertEquals(2, list.getSelectedIndex());
		// Removes a and x, leaving b, c.
		list.removeItems(new int[] {0, 2});
		assertArrayEquals(new Object[] {"b", "c"}, list.getAllItems());
		assertTrue(list.containsName("c"));
		assertFalse(list.containsName("a"));
	}

	@Test
	public void movesABlockUpAndDownKeepingItSelected() {
		IconTextList list = list("a", "b", "c", "d", "e");
		// Moving c and d up puts b after them, and the selection follows to 1, 2. A block already
		// at the top or the bottom stays where it is.
		list.upMoveItems(new int[] {2, 3});
		assertArrayEquals(new Object[] {"a", "c", "d", "b", "e"}, list.getAllItems());
		assertArrayEquals(new int[] {1, 2}, list.getSelectedIndices());
		list.downMoveItems(new int[] {1, 2});
		assertArrayEquals(new Object[] {"a", "b", "c", "d", "e"}, list.getAllItems());
		assertArrayEquals(new int[] {2, 3}, list.getSelectedIndices());
		list.upMoveItems(new int[] {0, 1});
		list.downMoveItems(new int[] {3, 4});
		assertArrayEquals(new Object[] {"a", "b", "c", "d", "e"}, list.getAllItems());
	}

	@Test
	public void listChooserGivesTheChosenEntriesInOrderAfterOk() {
		ListChooser chooser = new ListChooser(null, "Choose", true);
		chooser.setSource(new String[] {"a", "b", "c"});
		List<IconTextList> lists = find(chooser, IconTextList.class);
		// Adds a, then c, then a again, which is skipped; selecting c and pressing Up gives c, a.
		for (int index : new int[] {0, 2, 0}) {
			lists.get(0).setSelectedIndex(index);
			click(chooser, "Add >");
		}
		lists.get(1).setSelectedIndex(1);
		click(chooser, "Up");
		click(chooser, "OK");
		assertTrue(chooser.isOkReturn());
		assertArrayEquals(new String[] {"c", "a"}, chooser.getTarget());

		// Cancel on a fresh dialog leaves the flag false.
		chooser = new ListChooser(null, "Choose", true);
		click(chooser, "Cancel");
		assertFalse(chooser.isOkReturn());
	}

	@Test
	public void demoShowsFiveItemsTheSecondWithAnIcon() {
		// main does not hand back its frame, so the demo is found as the showing frame that holds
		// an IconTextList.
		IconTextListDemo.main(new String[0]);
		for (Frame frame : Frame.getFrames()) {
			List<IconTextList> lists = find(frame, IconTextList.class);
			if (frame.isShowing() && !lists.isEmpty()) {
				frame.dispose();
				assertEquals(5, lists.get(0).getItemCount());
				assertNotNull(((IconTextItem) lists.get(0).getItem(1)).getIcon());
				return;
			}
		}
		throw new AssertionError("no demo frame");
	}
}
