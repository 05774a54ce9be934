package com.galvovex.elecroc.common;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

/**
 * System-wide settings: the locale, and the job server's base address, read from the system
 * property elecroc.server (e.g. -Delecroc.server=http://localhost:8080).
 */
public class SystemParam {
	private static final SystemParam instance = new SystemParam();

	public static SystemParam getInstance() {
		return instance;
	}

	public Locale getLocale() {
		return Locale.getDefault();
	}

	public URL getURL(String path) throws MalformedURLException {
		return new URL(System.getProperty("elecroc.server", "http://localhost:8080") + path);
	}
}
