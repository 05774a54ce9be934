/*
 * A list model that can append a whole array at once, keeping the array's order.
 */
package com.galvovex.swing.list;

import javax.swing.DefaultListModel;

public class IconTextListModel extends DefaultListModel<Object> {

	private static final long serialVersionUID = 1L;

	/**
	 * Appends each item in turn.
	 */
	public void addElements(Object[] objs) {
		for (Object obj : objs) {
			addElement(obj);
		}
	}
}
