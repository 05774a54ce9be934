package com.galvovex.swing.bookviewer;

import com.galvovex.swing.list.IconTextItem;

import java.awt.Image;

/**
 * A document list item, titled by the document's display name.
 */
public class DocuListItem extends IconTextItem {
	public DocuListItem(Image icon, Docu docu) {
		super(icon, docu.getDisplayName());
	}
}
