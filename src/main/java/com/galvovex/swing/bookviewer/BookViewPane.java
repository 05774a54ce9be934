package com.galvovex.swing.bookviewer;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

/**
 * Shows a book as spreads of two pages. The left page index -1 shows page 0 alone on the right,
 * then come (1,2), (3,4) and so on. Each page is its clip area of its image at the page size, and
 * the spread is scaled as a whole to fit the component.
 */
public class BookViewPane extends JComponent {

	private static final long serialVersionUID = 1L;
	public boolean isAutoFlip = false;
	private List<Page> pageList;
	private int pageWidth, pageHeight;
	private int leftPageIndex = -1;
	private Image leftImage, rightImage;

	/**
	 * Null clears the view.
	 */
	public void setPageList(List<Page> pageList) {
		this.pageList = pageList;
		setLeftPageIndex(-1);
	}

	public void setPageSize(int width, int height) {
		pageWidth = width;
		pageHeight = height;
		repaint();
	}

	public int getLeftPageIndex() {
		return leftPageIndex;
	}

	/**
	 * Fires the property "leftPageIndex" when the index changes.
	 */
	public void setLeftPageIndex(int index) {
		int oldIndex = leftPageIndex;
		leftPageIndex = index;
		leftImage = readImage(index);
		rightImage = readImage(index + 1);
		repaint();
		firePropertyChange("leftPageIndex", oldIndex, index);
	}

	public void firstPage() {
		setLeftPageIndex(-1);
	}

	/**
	 * The last page is the right page of its spread when its index is even.
	 */
	public void lastPage() {
		if (pageList != null) {
			int last = pageList.size() - 1;
			setLeftPageIndex(last % 2 == 0 ? last - 1 : last);
		}
	}

	public void nextPage() {
		setLeftPageIndex(leftPageIndex + 2);
	}

	public boolean hasNextPage() {
		return pageList != null && leftPageIndex + 2 < pageList.size();
	}

	public boolean hasPreviousPage() {
		return leftPageIndex > -1;
	}

	/**
	 * Takes the viewport's size, so the spread is fitted to it again.
	 */
	public void reset() {
		Container parent = getParent();
		if (parent != null) {
			setPreferredSize(parent.getSize());
		}
	}

	private Image readImage(int index) {
		if (pageList == null || index < 0 || index >= pageList.size()) {
			return null;
		}
		try {
			return ImageIO.read(new File(pageList.get(index).getImagePath()));
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (pageList == null || pageWidth <= 0 || pageHeight <= 0) {
			return;
		}
		double scale = Math.min(getWidth() / (2.0 * pageWidth), getHeight() / (double) pageHeight);
		int w = (int) (pageWidth * scale);
		int h = (int) (pageHeight * scale);
		int x = (getWidth() - 2 * w) / 2;
		int y = (getHeight() - h) / 2;
		paintPage(g, leftPageIndex, leftImage, x, y, w, h);
		paintPage(g, leftPageIndex + 1, rightImage, x + w, y, w, h);
	}

	/**
	 * A page whose image can't be read is left blank.
	 */
	private void paintPage(Graphics g, int index, Image image, int x, int y, int w, int h) {
		if (index < 0 || index >= pageList.size()) {
			return;
		}
		g.setColor(Color.WHITE);
		g.fillRect(x, y, w, h);
		if (image != null) {
			Rectangle clip = pageList.get(index).getClip();
			g.drawImage(image, x, y, x + w, y + h, clip.x, clip.y, clip.x + clip.width,
					clip.y + clip.height, null);
		}
	}
}
