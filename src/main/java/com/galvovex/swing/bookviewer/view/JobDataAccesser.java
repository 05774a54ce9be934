/*
 * Supplies documents, page lists and page sizes to the book viewer through IDataAccesser. The
 * document list is a fixed pair of file paths. The page list comes from image files in a local
 * temp folder, each turned into a PageParam whose clip box covers the whole image and then into a
 * Page. getPageList stores the first PageParam's width and height in the shared dimension field
 * that getDocuSize returns, so the size is known only after a page list has been built.
 */
package com.galvovex.swing.bookviewer.view;

import com.galvovex.elecroc.common.SystemParam;
import com.galvovex.elecroc.common.URLBufferedReader;
import com.galvovex.swing.bookviewer.Docu;
import com.galvovex.swing.bookviewer.IDataAccesser;
import com.galvovex.swing.bookviewer.Page;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * 网络或局域网数据访问器
 *
 */
public class JobDataAccesser implements IDataAccesser {
	/**
	 * 0 selects original pages and 1 imposed pages; any other value makes getName return null.
	 */
	private int type;

	/**
	 * 构造函数
	 * @param type 是原始Page类型0,还是拼大版Page类型1
	 */
	public JobDataAccesser(int type) {
		this.type = type;
	}

	public String getName() {
		if (type == 0) {
			return "PDFPage";
		}
		else if (type == 1) {
			return "ImposPage";
		}
		else {
			return null;
		}
	}

	/**
	 * 获取当前Docu
	 */
	public List<Docu> getDocuList() {
		List<Docu> list = new ArrayList<Docu>();
		List<String> files = new ArrayList<String>();
		files.add("\\\\fileserver.example\\Jobs\\000003e8\\Pages\\12_13_grads_tif_Preflight_p0001.pdf");
		files.add("\\\\fileserver.example\\Jobs\\000003e8\\Pages\\13_grads_tif_p0001.pdf");
		for(String file : files) {
			// The display name is the text after the last backslash, that is, the bare file name.
			list.add(new Docu(file, file.substring(file.lastIndexOf("\\") + 1)));			
		}
		return list;
	}

	/**
	 * 获取当前Docu的PageList
	 */
	public List<Page> getPageList(Docu docu) {
		List<Page> list = new ArrayList<Page>();
		// Cleared first so that getDocuSize falls back to its default when this call yields no
		// pages.
		dimension = null;

		List<PageParam> paramList = new ArrayList<PageParam>();
		try {
			// Falls back to ./RemoteTemp when ../BookPreview/Temp does not exist.
			File imgDir = new File("../BookPreview/Temp");
			if(!imgDir.exists()){
				imgDir = new File("./RemoteTemp");
			}
			// Pages follow the file names' order; a file ImageIO cannot read ends the loop but
			// keeps pages already added.
			File[] imgs = imgDir.listFiles();
			Arrays.sort(imgs);
			for(File img : imgs){
				BufferedImage bufferImg = ImageIO.read(img);
				int iWid = bufferImg.getWidth();
				int iHei = bufferImg.getHeight();
            	// The clip box spans the whole image: a 600×800 image gives x0=0, y0=0, x1=600,
            	// y1=800.
            	Hashtable<String, String> ht = new Hashtable<String, String>();
            	ht.put("JpgName", img.getAbsolutePath());
            	ht.put("ClipBox.x0", "0");
            	ht.put("ClipBox.y0", "0");
            	ht.put("ClipBox.x1", String.valueOf(iWid));
            	ht.put("ClipBox.y1", String.valueOf(iHei));
				paramList.add(new PageParam(ht, 1.0f));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		for(PageParam param : paramList) {
			if (dimension == null) {
				dimension = new Dimension(param.getWidth(), param.getHeight());
			}
			list.add(new Page(param.getImagePath(), param.getPageName(), 
							new Rectangle(param.getX(), param.getY(), param.getWidth(), param.getHeight())));
		}
		return list;
	}

	private Dimension dimension = null;

	/**
	 * 获取当前Docu的Size
	 */
	public Dimension getDocuSize() {
		if (dimension != null) {
			return dimension;
		}
		else {
			// Default size used until getPageList has recorded one.
			return new Dimension(595, 842);
		}
	}

	/**
	 * 从网上获取PageInfo列表
	 */
	public Hashtable<String, String[]> getPageInfoData(String resID, int jobID) {
		URLBufferedReader br = null;
		try {
			Hashtable<String, String[]> param = new Hashtable<String, String[]>();
			String aspx = "/elecroc/resourceinfo.aspx?act=getpagesize&jobID=" + jobID + "&resID=" + resID;
			URL url = SystemParam.getInstance().getURL(aspx);

			br = new URLBufferedReader(url);
			String line = br.readLine();
			// The first line is a status; only "0" lets the following rows be read, otherwise an
			// empty table is returned.
			if (line.equals("0")) {
				while((line = br.readLine()) != null) {
					// Each row is comma-separated: the first field is the key and the next four
					// form the value, so "p1,a,b,c,d" maps p1 to {a,b,c,d}.
					String[] strs = line.split(",");
					param.put(strs[0], new String[] {strs[1], strs[2], strs[3], strs[4]});
				}
			}
			return param;
		} catch (IOException e1) {
			e1.printStackTrace();
			// Any failure, including an empty reply, returns null instead of a partial table.
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Closing is attempted whatever happened above, and any error it raises is ignored.
			try {
				if(br!=null)
					br.close();
			} catch(Exception e){
				
			}
		}

	}
}
