package com.galvovex.swing.list;

import java.awt.Image;

/**
 * A list item with an icon and a text; toString gives the text.
 */
public class IconTextItem {
	private Image icon;
	private String text;

	public IconTextItem(Image icon, String text) {
		this.icon = icon;
		this.text = text;
	}

	public Image getIcon() {
		return icon;
	}

	public void setIcon(Image icon) {
		this.icon = icon;
	}

	@Override
	public String toString() {
		return text;
	}
}
