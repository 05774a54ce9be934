/*
 * Checks how DirDataAccesser and JobDataAccesser turn folders of JPEGs from writePages into pages,
 * clips and a page size. Also checks how getPageInfoData reads the text that a local HttpServer
 * sends back.
 */
package com.galvovex.swing.bookviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvovex.swing.bookviewer.view.JobDataAccesser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * Runs in the tests' own working directory (see pom.xml), where ./RemoteTemp is made.
 */
public class DataAccesserTest {

	/**
	 * Empties the folder, then writes one JPEG per color, named p0.jpg, p1.jpg and so on.
	 */
	static File writePages(String folder, int width, int height, Color... colors) throws IOException {
		// mkdirs runs first so that listFiles gets an existing folder; only the files inside it
		// are deleted.
		File dir = new File(folder);
		dir.mkdirs();
		for (File file : dir.listFiles()) {
			file.delete();
		}
		for (int i = 0; i < colors.length; i++) {
			// Each page is 10 pixels wider and taller than the last, so with a 30x40 base, p0 is
			// 30x40 and p1 is 40x50.
			BufferedImage image = new BufferedImage(width + i * 10, height + i * 10, BufferedImage.TYPE_INT_RGB);
			Graphics g = image.getGraphics();
			g.setColor(colors[i]);
			g.fillRect(0, 0, image.getWidth(), image.getHeight());
			ImageIO.write(image, "jpg", new File(dir, "p" + i + ".jpg"));
		}
		return dir;
	}

	@Test
	public void dirDataAccesserListsTheJpegsOfAFolder() throws IOException {
		File dir = writePages("book", 20, 20, Color.RED, Color.GREEN);
		// The upper-case .JPG is still listed and notes.txt is left out, giving two pages named
		// without their extension.
		new File(dir, "p1.jpg").renameTo(new File(dir, "p1.JPG"));
		new File(dir, "notes.txt").createNewFile();
		DirDataAccesser accesser = new DirDataAccesser("Dir");

		List<Page> pages = accesser.getPageList(new Docu(dir.getPath(), "Book"));
		assertEquals(2, pages.size());
		assertEquals("p0", pages.get(0).getName());
		assertEquals("p1", pages.get(1).getName());
		assertEquals(dir.getPath() + File.separator + "p1.JPG", pages.get(1).getImagePath());
		// The clips differ by document: Book gives 0,0,414,593 for its page, while ImposBook puts
		// its second page at x 595 with size 595x842.
		assertEquals(new Rectangle(0, 0, 414, 593), pages.get(0).getClip());

		pages = accesser.getPageList(new Docu(dir.getPath(), "ImposBook"));
		assertEquals(new Rectangle(595, 0, 595, 842), pages.get(1).getClip());

		// A missing folder gives an empty list, not an exception.
		assertTrue(accesser.getPageList(new Docu("missing", "Book")).isEmpty());
		// The viewer asks for its pages with no document.
		new BookViewerPane(Arrays.<IDataAccesser> asList(accesser));
	}

	@Test
	public void jobDataAccesserListsTheJpegsOfRemoteTemp() throws IOException {
		writePages("RemoteTemp", 30, 40, Color.RED, Color.BLUE);
		JobDataAccesser accesser = new JobDataAccesser(0);
		// The size is 595x842 before any listing, the first page's 30x40 after one, and 595x842
		// again once the folder is empty.
		assertEquals(new Dimension(595, 842), accesser.getDocuSize());

		// JobDataAccesser accepts a null document and gives absolute paths under ./RemoteTemp.
		List<Page> pages = accesser.getPageList(null);
		assertEquals(2, pages.size());
		assertEquals("p1", pages.get(1).getName());
		assertEquals(new File("./RemoteTemp/p1.jpg").getAbsolutePath(), pages.get(1).getImagePath());
		// Each clip covers its whole image: 30x40 for p0 and 40x50 for p1.
		assertEquals(new Rectangle(0, 0, 30, 40), pages.get(0).getClip());
		assertEquals(new Rectangle(0, 0, 40, 50), pages.get(1).getClip());
		assertEquals(new Dimension(30, 40), accesser.getDocuSize());

		writePages("RemoteTemp", 30, 40);
		assertTrue(accesser.getPageList(null).isEmpty());
		assertEquals(new Dimension(595, 842), accesser.getDocuSize());
	}

	/**
	 * The body sent for the one expected query; any other query gets "-1".
	 */
	private String answer;

	@Test
	public void pageInfoDataReadsTheServersRows() throws IOException {
		// Port 0 lets the system pick a free port, and the server listens on loopback only.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/elecroc/resourceinfo.aspx", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String query = exchange.getRequestURI().getQuery();
				byte[] body = (query.equals("act=getpagesize&jobID=1000&resID=Pages") ? answer : "-1").getBytes();
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		// Points SystemParam.getURL at this server for the rest of the JVM, so the accessor's
		// requests reach the handler.
		System.setProperty("elecroc.server", "http://localhost:" + server.getAddress().getPort());
		try {
			JobDataAccesser accesser = new JobDataAccesser(0);
			// A first line of "0" and then one row per page give a table keyed by each row's first
			// field, holding the other four fields.
			answer = "0\np1,0,0,30,40\np2,0,0,50,60\n";
			Hashtable<String, String[]> rows = accesser.getPageInfoData("Pages", 1000);
			assertEquals(2, rows.size());
			assertArrayEquals(new String[] {"0", "0", "50", "60"}, rows.get("p2"));

			// A first line of "1" gives an empty table.
			answer = "1\np1,0,0,30,40\n";
			assertTrue(accesser.getPageInfoData("Pages", 1000).isEmpty());

			// A row with too few fields makes the whole result null.
			answer = "0\np1,0,0\n";
			assertNull(accesser.getPageInfoData("Pages", 1000));
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			server.stop(0);
		}
	}
}
