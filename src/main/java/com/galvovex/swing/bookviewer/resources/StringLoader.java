/*
 * Looks up localized text in this package's Bundle resources for the locale SystemParam gives, and
 * can fill MessageFormat placeholders from arguments.
 */
package com.galvovex.swing.bookviewer.resources;

import com.galvovex.elecroc.common.SystemParam;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * 国际化字符串加载器
 *
 */
public class StringLoader { 
	public static ResourceBundle getBundle() {
		// The bundle is resolved on every call, so a locale change in SystemParam applies to the
		// next lookup.
		return ResourceBundle.getBundle(StringLoader.class.getPackage().getName() + ".Bundle", SystemParam.getInstance().getLocale());
	}

	public static String getString(String key) {
		String text = getBundle().getString(key);
		if (text != null) {
			return text;
		}
		else {
			System.out.println("String: " + key + " cann't be found!");
			return "";
		}
	}

	public static String getString(String key, Object...parameters) {
		String text = getBundle().getString(key);
		if (text != null) {
			// Without arguments the text is returned raw, so its quotes and braces stay as
			// written.
			if (parameters.length > 0) {
				text = MessageFormat.format(text, parameters);
			}
			return text;
		}
		else {
			System.out.println("String: " + key + " cann't be found!");
			return "";
		}
	}

	public static void main(String[] args) {
		System.out.println(StringLoader.getString("Framework.Top"));
	}
}
