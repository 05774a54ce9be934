package com.galvovex.swing.bookviewer.resources;

import java.awt.Image;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * 图标加载器
 *
 */
public class IconLoader {
	/**
	 * Cache is keyed by name alone, so one name under a different root class returns the icon
	 * cached first.
	 */
	private static final Map<String,ImageIcon> iconMap = new HashMap<String,ImageIcon>();

	/**
	 * Returns a pre-loaded image icon with the name given relative to the given
	 * root class
	 */
	private static ImageIcon getImageIcon(Class root, String name) {
		try {
			ImageIcon icon = iconMap.get(name);
			if (icon == null) {
				// A missing resource or unreadable image lands in the catch and returns null
				// without caching, so later calls retry.
				Image img = ImageIO.read(root.getResource(name));
				icon = new ImageIcon(img);
				iconMap.put(name, icon);	
			}
			return icon;
		} catch(Exception e) {
			System.out.println("ImageIcon: " + root.getName() + "." + name + " cann't be loaded!");
			return null;
		}
	}

	/**
	 * Returns a pre-loaded image icon with the name given relative to the
	 * IconLoader class
	 */
	public static ImageIcon getImageIcon(String name) {
		return getImageIcon(IconLoader.class, name); 
	}
}
