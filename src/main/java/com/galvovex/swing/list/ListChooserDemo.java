/*
 * Fills a ListChooser with the sorted names of installed font families and, when the user
 * confirms, prints each chosen name to standard output.
 */
package com.galvovex.swing.list;

import java.awt.GraphicsEnvironment;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.UIManager;

public class ListChooserDemo {
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}

		ListChooser dialog = new ListChooser(null, "ListChooser Demo", true);
		dialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		String[] fontList = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		Arrays.sort(fontList);
		if(fontList!=null) {
			dialog.setSource(fontList);
		}
		
		dialog.setLocationRelativeTo(null);
		// isOkReturn is read right after setVisible returns, which relies on the dialog blocking
		// until it closes.
		dialog.setVisible(true);
		if(dialog.isOkReturn()) {
			String[] target = dialog.getTarget();
			for(String str : target) {
				System.out.println(str);
			}
		}
	}
}
