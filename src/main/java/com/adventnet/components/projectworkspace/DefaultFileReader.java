/*
 * Loads images and XML documents for the menu and toolbar frameworks, each method trying a file on
 * disk before the class-path lookup in getResource. A missing image yields null, while a missing
 * or unparsable XML file becomes a FrameworkException.
 */
package com.adventnet.components.projectworkspace;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * DefaultFileReader reads files by their path (absolute or relative to the working directory),
 * else from the class path.
 */
public class DefaultFileReader implements FileReaderInterface {

	public DefaultFileReader() {
	}

	/**
	 * Returns the image, or null when the name is empty or nothing is found.
	 */
	public ImageIcon loadImageFile(String fileName) throws FrameworkException {
		if (fileName == null || fileName.trim().length() == 0)
			return null;
		File file = new File(fileName);
		// isFile is false for directories and absent paths, so those fall through to the
		// class-path lookup.
		if (file.isFile())
			return new ImageIcon(file.getPath());
		URL url = getResource(fileName);
		if (url != null)
			return new ImageIcon(url);
		return null;
	}

	public Document loadXMLFile(String fileName) throws FrameworkException {
		if (fileName == null || fileName.trim().length() == 0)
			throw new FrameworkException("No XML file name given");
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
			factory.setValidating(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			File file = new File(fileName);
			if (file.isFile())
				return builder.parse(file);
			URL url = getResource(fileName);
			if (url == null)
				throw new FrameworkException("XML file " + fileName + " not found");
			InputStream in = url.openStream();
			try {
				// Passing the URL as system id lets relative references inside the document
				// resolve against its location.
				return builder.parse(in, url.toString());
			} finally {
				in.close();
			}
		} catch (FrameworkException fe) {
			// Rethrown unchanged so the not-found message is not wrapped as a read failure below.
			throw fe;
		} catch (Exception e) {
			throw new FrameworkException("Unable to read the XML file " + fileName, e);
		}
	}

	private URL getResource(String fileName) {
		// ClassLoader.getResource expects no leading slash, so "/menus/a.xml" becomes
		// "menus/a.xml".
		String name = fileName.startsWith("/") ? fileName.substring(1) : fileName;
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		URL url = (loader != null) ? loader.getResource(name) : null;
		if (url == null)
			url = DefaultFileReader.class.getResource("/" + name);
		return url;
	}
}
