package com.galvovex.swing.list;

import java.awt.Component;
import java.awt.Image;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

/**
 * Draws an IconTextItem's icon, when it has one, beside its text; other values as plain text.
 */
public class IconTextListCellRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof IconTextItem) {
			Image icon = ((IconTextItem) value).getIcon();
			if (icon != null) {
				setIcon(new ImageIcon(icon));
			}
		}
		return this;
	}
}
