/*
 * Opens the viewer window: its title comes from the string bundle key Framework.Top, a
 * BookViewerPane over JobDataAccesser 0 and 1 fills the centre, and a MemoryStatusLabel sits along
 * the bottom edge.
 */
package com.galvovex.swing.bookviewer;

import com.galvovex.swing.bookviewer.resources.StringLoader;
import com.galvovex.swing.bookviewer.statusbar.MemoryStatusLabel;
import com.galvovex.swing.bookviewer.view.JobDataAccesser;

import java.awt.BorderLayout;
import java.util.Arrays;

import javax.swing.JFrame;

/**
 * Opens the book viewer over the original pages and the imposed pages.
 */
public class BookViewer {
	public static void main(String[] args) {
		JFrame frame = new JFrame(StringLoader.getString("Framework.Top"));
		frame.getContentPane().add(new BookViewerPane(Arrays.<IDataAccesser> asList(
				new JobDataAccesser(0), new JobDataAccesser(1))), BorderLayout.CENTER);
		frame.getContentPane().add(new MemoryStatusLabel(), BorderLayout.SOUTH);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// pack sizes the frame to its contents' preferred sizes, so it must run before centring.
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}
}
