/*
 * Checks that StringLoader reads and formats bundle strings, that IconLoader caches icons and
 * gives null for unknown names, and that MemoryStatusLabel fills in its text on its own.
 */
package com.galvovex.swing.bookviewer.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galvovex.swing.bookviewer.statusbar.MemoryStatusLabel;

import java.util.Locale;

import javax.swing.ImageIcon;

import org.junit.Test;

public class ResourcesTest {

	@Test
	public void stringLoaderReadsAndFormatsTheBundle() {
		// Fixes the decimal point for the format check; this default applies to the whole JVM.
		Locale.setDefault(Locale.US);
		assertEquals("Book Viewer", StringLoader.getString("Framework.Top"));
		assertEquals("1.5M of 256.0M", StringLoader.getString("Framework.MemoryInfo", 1.5, 256.0));
	}

	@Test
	public void iconLoaderCachesIconsAndGivesNullForAnUnknownName() {
		ImageIcon icon = IconLoader.getImageIcon("Page16.png");
		assertNotNull(icon);
		assertEquals(16, icon.getIconWidth());
		assertSame(icon, IconLoader.getImageIcon("Page16.png"));
		assertNull(IconLoader.getImageIcon("Missing16.png"));
	}

	@Test
	public void memoryStatusLabelShowsUsedAndTotalMemory() throws InterruptedException {
		MemoryStatusLabel label = new MemoryStatusLabel();
		// Polls up to 50 × 100 ms for the first update; the pattern below accepts a dot or a
		// comma, since the locale may vary.
		for (int i = 0; i < 50 && label.getText().isEmpty(); i++) {
			Thread.sleep(100);
		}
		label.dispose();
		assertTrue(label.getText(), label.getText().matches("\\d+[.,]\\dM of \\d+[.,]\\dM"));
	}
}
