package com.galvovex.swing.bookviewer;

import java.awt.Rectangle;

/**
 * A page: the clip area of an image file, with a title.
 */
public class Page {
	private String imagePath;
	private String name;
	private Rectangle clip;

	public Page(String imagePath, String name, Rectangle clip) {
		this.imagePath = imagePath;
		this.name = name;
		this.clip = clip;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getName() {
		return name;
	}

	public Rectangle getClip() {
		return clip;
	}
}
