/*
 * Reads page images from directories. getDocuList returns two fixed directory documents.
 * getPageList lists the .jpg files of a document's directory in sorted name order and turns each
 * file into a Page with its full path, its name without extension and a clip rectangle. Every
 * document reports the same fixed size.
 */
package com.galvovex.swing.bookviewer;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DirDataAccesser implements IDataAccesser {
	private String name;

	public DirDataAccesser(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Dimension getDocuSize() {
		return new Dimension(595, 842);
	}

	@Override
	public List<Docu> getDocuList() {
		List<Docu> docs = new ArrayList<Docu>();
		docs.add(new Docu("E:\\Out\\Book", "Book"));
		docs.add(new Docu("E:\\Out\\ImposBook", "ImposBook"));
		return docs;
	}

	@Override
	public List<Page> getPageList(Docu docu) {
		List<Page> pages = new ArrayList<Page>();
		// The viewer asks for its pages with no document, which gives an empty list.
		if (docu == null) {
			return pages;
		}
		File docFile = new File(docu.getName());
		// A missing path or a plain file gives an empty list.
		if (docFile.exists() && docFile.isDirectory()) {
			String[] files = docFile.list(new FilenameFilter() {

				@Override
				public boolean accept(File dir, String name) {
					if (dir.exists() && name.toLowerCase().endsWith(".jpg")) {
						return true;
					}
					return false;
				}

			});
			// Plain string order becomes page order, so page10.jpg sorts before page2.jpg.
			Arrays.sort(files);
			// Imposed documents show the right half of each sheet
			if (docu.getDisplayName().toLowerCase().startsWith("impos")) {
				for (String file : files) {
					// The label is the file name cut at its last dot, so p01.jpg gives p01.
					pages.add(new Page(docu.getName() + File.separator + file, file
							.substring(0, file.lastIndexOf(".")),
							new Rectangle(595, 0, 595, 842)));
				}
			} else {
				for (String file : files) {
					pages.add(new Page(docu.getName() + File.separator + file, file
							.substring(0, file.lastIndexOf(".")),
							new Rectangle(0, 0, 414, 593)));
				}
			}
		}
		return pages;
	}

}
