package com.adventnet.components.projectworkspace;

import com.adventnet.builder.utils.xml.XmlUtils;

import java.util.Enumeration;
import java.util.Hashtable;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * XMLUtils reads the attributes of framework elements and creates new elements.
 */
public class XMLUtils {

	public XMLUtils() {
	}

	/**
	 * Returns all attributes of the element, name to value; never null.
	 */
	public static Hashtable getAttributeList(Element element) {
		Hashtable list = new Hashtable();
		if (element == null)
			return list;
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Node attribute = attributes.item(i);
			list.put(attribute.getNodeName(), attribute.getNodeValue());
		}
		return list;
	}

	/**
	 * Creates an element with the tag and attributes given.
	 */
	public Element createElementNode(String tagName, Hashtable attributes) {
		Element element = XmlUtils.createElement(tagName);
		if (attributes != null) {
			for (Enumeration e = attributes.keys(); e.hasMoreElements(); ) {
				Object key = e.nextElement();
				element.setAttribute(key.toString(), String.valueOf(attributes.get(key)));
			}
		}
		return element;
	}
}
