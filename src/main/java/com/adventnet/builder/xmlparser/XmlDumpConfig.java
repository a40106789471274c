/*
 * Builds a DOM tree from a nested Hashtable of properties and writes it to a file through
 * XmlUtils, then reports success or failure through an optional StatusAndErrorInterface. Each
 * constructor that takes arguments starts the write at once through setValues, either on a new
 * thread or on the caller's thread. convertHt recurses over the table: a ParseHolder becomes a
 * property element with name and value attributes, a Vector becomes one child element per
 * Hashtable it holds, a nested Hashtable becomes a child marked conversionType "Hash", and a DOM
 * Element is deep-copied in. After the write, run drops the property table.
 */
package com.adventnet.builder.xmlparser;

import com.adventnet.builder.framework.utils.errorhandling.StatusAndErrorInterface;
import com.adventnet.builder.utils.xml.XmlUtils;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * XmlDumpConfig writes the properties into the xml config file, optionally in a new thread.
 *
 */
public class XmlDumpConfig implements Runnable, XmlParseDumpConstants {
	String fileNameAbsPath;
	StatusAndErrorInterface error = null;
	Hashtable mainProperties;
	String rootName = null;
	String successFull = null;
	/**
	 * Passed to XmlUtils.writeToFile as its append flag; it can only be set through setAppendMode,
	 * after the constructor has already started a write.
	 */
	private boolean appendToFile = false;

	public XmlDumpConfig() {
	}

	/**
	 * Every map value must be a Vector; the entry named rootName has its first element, a
	 * Hashtable, merged into the top level, while every other key stays a Vector and is written as
	 * repeated child elements named by that key.
	 */
	public XmlDumpConfig(String fileNameAbsPath, HashMap pMap, String rootName, boolean append, String successFull, StatusAndErrorInterface error) {
		Hashtable ht = new Hashtable();
		Iterator itr = pMap.keySet().iterator();

		while (itr.hasNext()) {
			String key = (String) itr.next();
			Vector vect = ((Vector) pMap.get(key));
			if (key.equals(rootName)) {
				ht.putAll((Hashtable) vect.firstElement());
			}
			else {
				ht.put(key, vect);
			}
		}
		setValues(fileNameAbsPath, ht, rootName, append, successFull, error);
	}

	public XmlDumpConfig(String fileNameAbsPath, Hashtable mainProperties, String rootName, boolean append, String successFull, StatusAndErrorInterface error) {
		setValues(fileNameAbsPath, mainProperties, rootName, append, successFull, error);
	}

	/**
	 * Each element must be a Hashtable; each one becomes a child named rName with no
	 * conversionType attribute.
	 */
	public static void addHtVector(Vector vector, String rName, Element newRoot) {
		Enumeration enm = vector.elements();
		while (enm.hasMoreElements()) {
			newRoot.appendChild(convertHt((Hashtable) enm.nextElement(), rName, "VectorHash"));
		}
	}

	/**
	 * add a property to xml tree
	 *
	 * @param pHldr parseholder
	 * @param newRoot xml element where property added
	 */
	public static void addProperty(ParseHolder pHldr, Element newRoot) {
		// A property with no name, or with neither a text value nor a UserCodeObject, is reported
		// with a stack trace and left out of the tree.
		if (pHldr.propertyName == null || (pHldr.propertyValue == null && pHldr.userCodeObject == null)) {
			System.err.println(new StringBuffer().append("XmlDumpConfig : Property ").append(pHldr.propertyName).append(" Value ")
					.append(pHldr.propertyValue).toString());
			Thread.dumpStack();
			return;
		}

		Element propertyElem = XmlUtils.createElement("property");

		//Dumping of UserCode
		if (pHldr.propertyName.startsWith("UserCode_")) {
			// This fills propertyValue on the holder itself, so the value stays set on that holder
			// after this call.
			if ((pHldr.propertyValue == null) && (pHldr.userCodeObject != null)) {
				pHldr.propertyValue = (pHldr.userCodeObject).getUserCodeId();
			}
		}

		propertyElem.setAttribute("name", pHldr.propertyName);
		propertyElem.setAttribute("value", pHldr.propertyValue);
		newRoot.appendChild(propertyElem);
	}

	/**
	 * Converts a hasthable so that it can be converted to a xml tree
	 *
	 * @param ht hasthable to convert
	 * @param rootName name of root element
	 * @return the converted xml tree
	 */
	public static Element convertHt(Hashtable ht, String rootName) {
		return convertHt(ht, rootName, "Hash");
	}

	public static Element convertHt(Hashtable ht, String rootName, String CnvType) {
		Element root = XmlUtils.createElement(rootName);
		// "VectorHash" children get no conversionType attribute, while plain tables are marked
		// "Hash".
		if (CnvType != "VectorHash" && !CnvType.equals("VectorHash")) {
			root.setAttribute("conversionType", CnvType);
		}

		ParseHolder pHldr = null;

		// Values and keys come from two separate enumerations read in step, which pairs each value
		// with its key only while the table is not changed during the loop.
		Enumeration enm = ht.elements();
		Enumeration keys = ht.keys();
		String key = null;

		while (enm.hasMoreElements()) {
			Object o = enm.nextElement();
			key = (String) keys.nextElement();
			if (o instanceof ParseHolder) {
				pHldr = (ParseHolder) o;
				addProperty(pHldr, root);
			}
			else if (o instanceof Vector) {
				addHtVector((Vector) o, key, root);
			}
			else if (o instanceof Hashtable) {
				root.appendChild(convertHt((Hashtable) o, key, "Hash"));
			}
			else if (o instanceof Element) {
				Element elem = (Element) o;
				// importNode makes a deep copy owned by root's document, because a node from
				// another document cannot be appended directly.
				root.appendChild((Element) root.getOwnerDocument().importNode(elem, true));
			}
			else {
				// Any other value type aborts the whole conversion; save converts before its try
				// block, so this exception leaves save and run.
				throw new RuntimeException(new StringBuffer().append("Unknown type ").append(o.getClass().getName()).append(" in property ").append(
						key).append(" in element ").append(rootName).toString());
			}
		}
		return root;
	}

	/**
	 * Drops the reference to the property table once it has been written.
	 */
	public final void resetAll() {
		mainProperties = null;
	}

	public void run() {
		save(fileNameAbsPath, appendToFile);
		resetAll();
	}

	/**
	 * The success message is shown only when both successFull and error are set; failures go to
	 * error if set, otherwise to stdout.
	 */
	private void save(String fileNameAbsPath, boolean append) {
		Element root = convertHt(mainProperties, rootName, "Hash");

		try {
			XmlUtils.writeToFile(root, this.fileNameAbsPath, append);
			if (successFull != null) {
				if (error != null) {
					error.showStatusMessage(successFull);
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			if (error != null) {
				error.showCriticalErrorMessage(new StringBuffer().append("IOException occurred when trying to write to file : ").append(
						fileNameAbsPath).append(" Message : ").append(ex.getMessage()).toString(), ex);
			}
			else {
				System.out.println(new StringBuffer().append("IOException occurred when trying to write to file : ").append(fileNameAbsPath)
						.append(" Message : ").append(ex.getMessage()).toString());
			}
		}
	}

	public void setAppendMode(boolean append) {
		appendToFile = append;
	}

	/**
	 * When append is true the write runs on a new thread and this returns before the file is
	 * written, so mainProperties must not be changed meanwhile; when false it writes on the
	 * caller's thread. Whether the file is appended to is set by appendToFile, not by this
	 * parameter.
	 */
	public void setValues(String fileNameAbsPath, Hashtable mainProperties, String rootName, boolean append, String successFull,
			StatusAndErrorInterface error) {
		this.fileNameAbsPath = fileNameAbsPath;
		this.mainProperties = mainProperties;
		this.error = error;
		this.successFull = successFull;
		this.rootName = rootName;
		if (append) {
			new Thread(this).start();
		}
		else {
			run();
		}
	}
}
