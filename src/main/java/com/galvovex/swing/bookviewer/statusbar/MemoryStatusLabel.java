/*
 * Shows heap use as a label whose text gives used and total megabytes and whose background fills a
 * light-gray bar in proportion to used memory. A daemon thread samples Runtime once a second and
 * hands the numbers to the event thread, which stores them in tm and fm and sets the text;
 * painting reads the same fields. Calling dispose ends the sampling loop after its current pass,
 * and clicking the label requests garbage collection.
 */
package com.galvovex.swing.bookviewer.statusbar;

import com.galvovex.swing.bookviewer.resources.StringLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.lang.reflect.InvocationTargetException;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * 内存信息显示组件
 *
 */
public class MemoryStatusLabel extends JLabel {
	
	private static final long serialVersionUID = -7975801522789704304L;
	/**
	 * Total and free heap in megabytes, written only inside the event-thread task and read when
	 * painting.
	 */
	private double tm, fm;
	private boolean disposed = false;

	public MemoryStatusLabel() {
		setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
		setHorizontalAlignment(SwingConstants.CENTER);
		setPreferredSize(new Dimension(200, 20));
		Thread t = new Thread(new Runnable() {
			public void run() {
				while (!disposed) {
					long totalMemory = Runtime.getRuntime().totalMemory();
					long freeMemory = Runtime.getRuntime().freeMemory();
					try {
						// invokeAndWait makes the sampler wait until the event thread has stored
						// both values and set the text, so the next sample starts only after that.
						EventQueue.invokeAndWait(new Runnable() {
							public void run() {
								tm = totalMemory / 1024.0 / 1024.0;
								fm = freeMemory / 1024.0 / 1024.0;
								setText(StringLoader.getString("Framework.MemoryInfo", tm - fm, tm));
							}
						});
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					} catch (InvocationTargetException e) {
					}
				}
			}
		});
		t.setDaemon(true);
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				System.gc();
			}		
		});
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D)g;
		Color origColor = g.getColor();
		g2d.setColor(Color.WHITE);
		g2d.fillRect(0, 0, getWidth(), getHeight());
		// The bar width is the used share of the width: with 200 pixels, 100 MB total and 25 MB
		// free, w = 200 × 75 / 100 = 150.
		double w = getWidth() * ((tm - fm) / tm);
		g2d.setColor(Color.LIGHT_GRAY);
		g2d.fill(new Rectangle2D.Double(0, 0, w, getHeight()));
		g2d.setColor(origColor);
		// The bar is filled first so the label text painted by super lies on top of it.
		super.paintComponent(g);
	}
	
	public void dispose() {
		disposed = true;
	}

	public static void main(String[] args) {
		JFrame frame = new JFrame();
		MemoryStatusLabel label = new MemoryStatusLabel();
		frame.getContentPane().add(label, BorderLayout.SOUTH);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}
}
