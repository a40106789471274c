package com.adventnet.components.autoui;

import com.adventnet.builder.utils.string.StringReplacer;
import com.adventnet.builder.xmlparser.XmlDumpConfig;
import com.adventnet.builder.xmlparser.XmlParseConfig;

import java.io.File;
import java.io.FileWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * ParseAndDump fills a screen template with the wizard's values, writes the screen file (or
 * only keeps it as the screen Hashtable) and writes the Java file from its template.
 */
public class ParseAndDump {

	private AutoUIErrorInterface err = null;
	private String templateFile = null;
	private HashMap replacableParams = null;
	private boolean canDump = true;
	private String javaTemplate = null;
	private String javaFile = null;
	private String configFile = null;
	private HashMap javaFileReplaceParams = null;
	private HashMap userAddedNodes = null;
	private HashMap optionalParameters = null;
	private Hashtable completeHt = null;
	private String rootTag = "screen";

	public ParseAndDump(AutoUIErrorInterface err, String templateFile) {
		this.err = err;
		this.templateFile = templateFile;
	}

	/**
	 * The variables of the template, written there as <$*key*$>, and their values.
	 */
	public void setReplacableParams(HashMap params) {
		replacableParams = params;
	}

	/**
	 * true writes the screen file; false only keeps the screen Hashtable.
	 */
	public void canDump(boolean dump) {
		canDump = dump;
	}

	public void setJavaFilePaths(String javaTemplate, String javaFile) {
		this.javaTemplate = javaTemplate;
		this.javaFile = javaFile;
	}

	public void setConfigFile(String configFile) {
		this.configFile = configFile;
	}

	public void setJavaFileReplaceParams(HashMap params) {
		javaFileReplaceParams = params;
	}

	/**
	 * Entries of the screen that replace those of the template, by name.
	 */
	public void setUserAddedNodes(HashMap nodes) {
		userAddedNodes = nodes;
	}

	/**
	 * Properties, by element name, to be taken out of the screen.
	 */
	public void setOptionalParameters(HashMap params) {
		optionalParameters = params;
	}

	/**
	 * The screen as XmlParseConfig reads it.
	 */
	public Hashtable getCompleteHt() {
		return completeHt;
	}

	/**
	 * Fills the template and writes it to outFile (when dumping); keeps the screen Hashtable.
	 */
	public boolean copyAndReplace(String outFile) {
		String text = replaceTemplate();
		if (text == null)
			return false;
		if (canDump) {
			if (outFile == null) {
				showError("No file is given for the screen.", null);
				return false;
			}
			if (!write(outFile, text))
				return false;
		}
		return parse(text);
	}

	/**
	 * Fills the template, applies the plug-in's nodes and removals, writes the screen file
	 * (when dumping) and the Java file.
	 */
	public boolean doFinalProcess() {
		String text = replaceTemplate();
		if (text == null || !parse(text))
			return false;
		if (userAddedNodes != null)
			completeHt.putAll(userAddedNodes);
		removeOptionalParameters();
		if (canDump) {
			if (configFile == null) {
				showError("No file is given for the screen.", null);
				return false;
			}
			new XmlDumpConfig(configFile, completeHt, rootTag, false, null, null);
			if (!new File(configFile).isFile()) {
				showError("The screen file " + configFile + " was not written.", null);
				return false;
			}
		}
		if (javaTemplate != null && javaFile != null) {
			HashMap javaParams = new HashMap();
			if (replacableParams != null && replacableParams.get("Type") != null)
				javaParams.put("Type", replacableParams.get("Type"));
			if (javaFileReplaceParams != null)
				javaParams.putAll(javaFileReplaceParams);
			String[][] params = keysAndValues(javaParams);
			if (!new JavaCreator(err, javaTemplate, params[0], params[1], javaFile).createFile())
				return false;
		}
		return true;
	}

	private String replaceTemplate() {
		if (templateFile == null) {
			showError("No screen template is given.", null);
			return null;
		}
		String[][] params = keysAndValues(replacableParams != null ? replacableParams : new HashMap());
		try {
			return new StringReplacer("<$*", "*$>").mergeFile(templateFile, params[0], params[1], -1);
		} catch (Exception e) {
			showError("Unable to read the screen template " + templateFile, e);
			return null;
		}
	}

	/**
	 * The keys of the map and their values, as two arrays in the same order.
	 */
	private static String[][] keysAndValues(HashMap params) {
		String[] keys = new String[params.size()];
		String[] values = new String[keys.length];
		int i = 0;
		for (Iterator it = params.keySet().iterator(); it.hasNext(); i++) {
			keys[i] = String.valueOf(it.next());
			values[i] = String.valueOf(params.get(keys[i]));
		}
		return new String[][] {keys, values};
	}

	private boolean parse(String text) {
		File temp = null;
		try {
			temp = File.createTempFile("autoui", ".xml");
			if (!write(temp.getPath(), text))
				return false;
			Hashtable ht = new Hashtable();
			XmlParseConfig parser = new XmlParseConfig(temp.getPath(), ht);
			if (!parser.isInited()) {
				showError("The screen template " + templateFile + " is not a valid screen file.", null);
				return false;
			}
			rootTag = parser.getRootNode();
			completeHt = ht;
			return true;
		} catch (Exception e) {
			showError("Unable to parse the screen template " + templateFile, e);
			return false;
		} finally {
			if (temp != null)
				temp.delete();
		}
	}

	private void removeOptionalParameters() {
		if (optionalParameters == null)
			return;
		for (Iterator it = optionalParameters.keySet().iterator(); it.hasNext(); ) {
			Object elementName = it.next();
			Vector names = (Vector)optionalParameters.get(elementName);
			Object element = completeHt.get(elementName);
			if (names == null || element == null)
				continue;
			if (element instanceof Hashtable) {
				removeAll((Hashtable)element, names);
			} else if (element instanceof Vector) {
				for (Enumeration e = ((Vector)element).elements(); e.hasMoreElements(); ) {
					Object entry = e.nextElement();
					if (entry instanceof Hashtable)
						removeAll((Hashtable)entry, names);
				}
			}
		}
	}

	private void removeAll(Hashtable table, Vector names) {
		for (int i = 0; i < names.size(); i++)
			table.remove(names.elementAt(i));
	}

	private boolean write(String file, String text) {
		try {
			FileWriter writer = new FileWriter(file);
			writer.write(text);
			writer.close();
			return true;
		} catch (Exception e) {
			showError("Unable to write the file " + file, e);
			return false;
		}
	}

	private void showError(String message, Exception e) {
		if (err != null)
			err.showErrorMessage(message, e);
		else
			System.err.println(message + (e != null ? " : " + e : ""));
	}
}
