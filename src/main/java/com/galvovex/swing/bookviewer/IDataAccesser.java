package com.galvovex.swing.bookviewer;

import java.awt.Dimension;
import java.util.List;

/**
 * A source of documents and their pages for the book viewer.
 */
public interface IDataAccesser {
	public String getName();

	/**
	 * The size of one page.
	 */
	public Dimension getDocuSize();

	public List<Docu> getDocuList();

	public List<Page> getPageList(Docu docu);
}
