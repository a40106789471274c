package com.adventnet.apiutils;

import java.applet.Applet;
import java.io.File;
import java.net.URL;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import javax.swing.ImageIcon;

/**
 * Utility finds images and resource bundles for applets and applications, and keeps the
 * "-NAME value" parameters an application was started with.
 */
public class Utility {
	private static Hashtable parameters = new Hashtable();

	/**
	 * Finds the image by its name: on the class path, then through the applet, then as a file.
	 * Returns null when the name is null or nothing is found.
	 */
	public static ImageIcon findImage(String name, Applet applet, boolean flag) {
		if (name == null || name.trim().length() == 0)
			return null;
		URL url = Utility.class.getResource("/" + name);
		if (url == null) {
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			if (loader != null)
				url = loader.getResource(name);
		}
		if (url != null)
			return new ImageIcon(url);
		if (applet != null) {
			try {
				java.awt.Image image = applet.getImage(applet.getCodeBase(), name);
				if (image != null)
					return new ImageIcon(image);
			} catch (Exception e) {
			}
		}
		File file = new File(name);
		if (file.isFile())
			return new ImageIcon(file.getPath());
		return null;
	}

	/**
	 * Loads the bundle for the locale written as "en_US". Never returns null: a missing bundle
	 * gives one that answers every key with the key itself.
	 */
	public static BuilderResourceBundle getBundle(String baseName, String locale, Applet applet) {
		if (baseName == null)
			return new BuilderResourceBundle(null);
		Locale loc = Locale.getDefault();
		if (locale != null && locale.trim().length() > 0) {
			String[] parts = locale.trim().split("_");
			if (parts.length == 1)
				loc = new Locale(parts[0]);
			else if (parts.length == 2)
				loc = new Locale(parts[0], parts[1]);
			else
				loc = new Locale(parts[0], parts[1], parts[2]);
		}
		try {
			return new BuilderResourceBundle(ResourceBundle.getBundle(baseName, loc));
		} catch (MissingResourceException mre) {
			return new BuilderResourceBundle(null);
		}
	}

	/** The value given as "-NAME value" to parseAndSetParameters, or null. */
	public static Object getParameter(String name) {
		if (name == null)
			return null;
		return parameters.get(name);
	}

	/**
	 * Keeps the "-NAME value" pairs of the command line arguments. The names the program knows are
	 * passed for reference; other names are kept too.
	 */
	public static void parseAndSetParameters(String[] names, String[] args) {
		if (args == null)
			return;
		for (int i = 0; i < args.length; i++) {
			String arg = args[i];
			if (arg != null && arg.startsWith("-") && arg.length() > 1 && i + 1 < args.length) {
				parameters.put(arg.substring(1), args[i + 1]);
				i++;
			}
		}
	}
}
