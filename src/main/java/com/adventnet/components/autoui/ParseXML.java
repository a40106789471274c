package com.adventnet.components.autoui;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

/**
 * ParseXML reads a wizard config into a HashMap: "rootvalues" holds the root's attributes,
 * "keys" the keys of the children in order; a CARD is kept under its panelName with its own
 * "keys" and children, a LEAF-CARD under its name.
 */
public class ParseXML {

	private ArrayList panelsList = new ArrayList();

	public ParseXML() {
	}

	/**
	 * Returns the config as a HashMap, or null when it cannot be read.
	 */
	public HashMap parseConfig(String path) {
		panelsList = new ArrayList();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
			factory.setValidating(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			Element root = builder.parse(new File(path)).getDocumentElement();
			HashMap config = new HashMap();
			config.put("rootvalues", getAttributes(root));
			panelsList.add(root.getAttribute("panelName"));
			addChildren(root, config);
			return config;
		} catch (SAXParseException spe) {
			System.err.println("SAXParseException in " + path + " at line " + spe.getLineNumber() + ": " + spe.getMessage());
			spe.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The names of the panels of the config last read.
	 */
	public ArrayList getPanelsList() {
		return panelsList;
	}

	private void addChildren(Element parent, HashMap map) {
		ArrayList keys = new ArrayList();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() != Node.ELEMENT_NODE)
				continue;
			Element element = (Element)node;
			HashMap child = getAttributes(element);
			String key = null;
			if (element.getTagName().equals("CARD")) {
				key = element.getAttribute("panelName");
				panelsList.add(key);
				addChildren(element, child);
			} else if (element.getTagName().equals("LEAF-CARD")) {
				key = element.getAttribute("name");
			} else {
				continue;
			}
			keys.add(key);
			map.put(key, child);
		}
		map.put("keys", keys);
	}

	private HashMap getAttributes(Element element) {
		HashMap attributes = new HashMap();
		NamedNodeMap list = element.getAttributes();
		for (int i = 0; i < list.getLength(); i++)
			attributes.put(list.item(i).getNodeName(), list.item(i).getNodeValue());
		return attributes;
	}
}
