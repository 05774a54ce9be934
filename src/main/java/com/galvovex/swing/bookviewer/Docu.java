package com.galvovex.swing.bookviewer;

/**
 * A document: its name holds the path, its display name the label.
 */
public class Docu {
	private String name;
	private String displayName;

	public Docu(String name, String displayName) {
		this.name = name;
		this.displayName = displayName;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}
}
