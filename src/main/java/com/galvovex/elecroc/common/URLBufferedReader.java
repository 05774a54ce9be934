package com.galvovex.elecroc.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Reads the text that a URL returns, line by line.
 */
public class URLBufferedReader extends BufferedReader {
	public URLBufferedReader(URL url) throws IOException {
		super(new InputStreamReader(url.openStream(), "UTF-8"));
	}
}
