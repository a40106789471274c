/*
 * Parses xml files or URLs into new DOM documents, makes loose elements from one shared document,
 * and writes an element tree to a file with indentation. Each read builds its own parser through
 * newBuilder, so reads share no parser state. createElement is synchronized because it fills the
 * static sharedDocument on first use.
 */
package com.adventnet.builder.utils.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * XmlUtils reads xml files into DOM documents and writes DOM elements back to files.
 */
public class XmlUtils {
	/**
	 * Created on the first createElement call and then kept, so every element made there has this
	 * one document as its owner.
	 */
	private static Document sharedDocument = null;

	public static Document readFromFile(String fileName) throws SAXException, IOException {
		return newBuilder().parse(new File(fileName));
	}

	public static Document readFromURL(URL url) throws SAXException, IOException {
		// parse(String) takes a URI, so the URL is passed as its text form.
		return newBuilder().parse(url.toString());
	}

	/**
	 * creates an element; all the elements come from one shared document.
	 */
	public static synchronized Element createElement(String tagName) {
		if (sharedDocument == null) {
			try {
				sharedDocument = DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder().newDocument();
			}
			catch (ParserConfigurationException e) {
				throw new IllegalStateException(e.toString());
			}
		}
		return sharedDocument.createElement(tagName);
	}

	public static void writeToFile(Element root, String fileName, boolean append) throws IOException, TransformerException {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		// Asks for two spaces per level, for transformers that know this property.
		transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
		// An appended tree gets no xml declaration, so the file does not get a second one partway
		// through.
		if (append) {
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		}
		FileOutputStream out = new FileOutputStream(fileName, append);
		try {
			transformer.transform(new DOMSource(root), new StreamResult(out));
		}
		finally {
			out.close();
		}
	}

	private static javax.xml.parsers.DocumentBuilder newBuilder() throws IOException {
		try {
			return DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder();
		}
		catch (ParserConfigurationException e) {
			// Wrapped so that the read methods throw only SAXException and IOException.
			throw new IOException(e.toString());
		}
	}
}
