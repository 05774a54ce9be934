package com.galvovex.swing.bookviewer;

import com.galvovex.swing.list.IconTextItem;

import java.awt.Image;

/**
 * A page list item, titled by its page.
 */
public class PageListItem extends IconTextItem {
	public PageListItem(Image icon, Page page) {
		super(icon, page.getName());
	}
}
