/*
 * Opens a frame with an IconTextList of five text-only items, then loads item.gif from the class
 * path and sets it as the icon of the second item, repainting so the change shows.
 */
package com.galvovex.swing.list;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

public class IconTextListDemo {

	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}

		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		IconTextList list = new IconTextList();
		JScrollPane scrollPane = new JScrollPane(list);
		// The list asks for -1 visible rows, so pack needs the pane's size.
		scrollPane.setPreferredSize(new Dimension(240, 160));
		
		IconTextItem[] items = createData(new String[] {"swing", "home", "basic", "metal", "JList"});
		list.setItems(items);
		
		frame.getContentPane().add(scrollPane, BorderLayout.CENTER);
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);

		try {
		// The icon is set after the frame is visible, so the explicit repaint is what shows it; an
		// IOException while reading leaves the items without icons.
		Image img = ImageIO.read(IconTextListDemo.class.getResource("item.gif"));
		((IconTextItem)list.getModel().getElementAt(1)).setIcon(img);
		list.repaint();
		} catch(IOException e) {	
		}
	}
	
	private static IconTextItem[] createData(String[] strs) {
		int n = strs.length;
		IconTextItem[] items = new IconTextItem[n];
		for(int i=0;i<n;i++) {
			// A null icon makes each item start with text only.
			items[i] = new IconTextItem(null, strs[i]); 
		}
		return items;
	}
}
