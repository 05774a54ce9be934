package com.galvovex.swing.bookviewer.view;

import java.io.File;
import java.util.Hashtable;

/**
 * A page's image and clip box, as read from the keys JpgName and ClipBox.x0, y0, x1, y1; the clip
 * box is multiplied by the scale.
 */
public class PageParam {
	private String imagePath;
	private float x0, y0, x1, y1;
	private float scale;

	public PageParam(Hashtable<String, String> ht, float scale) {
		this.imagePath = ht.get("JpgName");
		this.x0 = Float.parseFloat(ht.get("ClipBox.x0"));
		this.y0 = Float.parseFloat(ht.get("ClipBox.y0"));
		this.x1 = Float.parseFloat(ht.get("ClipBox.x1"));
		this.y1 = Float.parseFloat(ht.get("ClipBox.y1"));
		this.scale = scale;
	}

	public String getImagePath() {
		return imagePath;
	}

	/**
	 * The image file's name without its extension.
	 */
	public String getPageName() {
		String name = new File(imagePath).getName();
		int dot = name.lastIndexOf(".");
		return dot < 0 ? name : name.substring(0, dot);
	}

	public int getX() {
		return (int) (x0 * scale);
	}

	public int getY() {
		return (int) (y0 * scale);
	}

	public int getWidth() {
		return (int) ((x1 - x0) * scale);
	}

	public int getHeight() {
		return (int) ((y1 - y0) * scale);
	}
}
