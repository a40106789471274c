package com.adventnet.components.menuframework;

import com.adventnet.components.projectworkspace.ActionHandlerInterface;
import com.adventnet.components.projectworkspace.DefaultActionHandler;
import com.adventnet.components.projectworkspace.DefaultFileReader;
import com.adventnet.components.projectworkspace.FileReaderInterface;
import com.adventnet.components.projectworkspace.FrameworkException;
import com.adventnet.components.projectworkspace.FrameworkUtils;

import java.util.EventListener;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JMenu;

import org.w3c.dom.Document;

/**
 * MenuFramework builds menus from XML documents and keeps every menu element built for a menu
 * bar under its path, for the popup menus made from them.
 */
public class MenuFramework {

	static Object menuPathSeparator = new Character('/');

	private static MenuFramework menuFramework = null;
	private static ResourceBundle resourceBundle = null;

	private Hashtable xmlMenuItemList = new Hashtable();
	private Hashtable menuElementGroups = new Hashtable();
	private ActionHandlerInterface actionHandler = null;
	private FileReaderInterface fileReader = null;
	private MenuParserInterface menuParser = null;
	private PopupMenuFramework popupMenuFramework = null;
	private boolean actionPropagationAllowed = true;

	private MenuFramework() {
	}

	/**
	 * Returns the MenuFramework, creating it with its default handler and file reader.
	 */
	public static synchronized MenuFramework getInstance() throws MenuFrameworkUnintializedException {
		if (menuFramework == null) {
			MenuFramework framework = new MenuFramework();
			try {
				framework.actionHandler = new DefaultActionHandler();
				framework.fileReader = new DefaultFileReader();
			} catch (Exception e) {
				throw new MenuFrameworkUnintializedException(e);
			}
			menuFramework = framework;
		}
		return menuFramework;
	}

	public String getMenuPathSeparator() {
		return menuPathSeparator.toString();
	}

	/**
	 * Returns the text of the key from the resource bundle, else the key itself.
	 */
	public static String getString(String key) {
		if (key == null)
			return "";
		String value = null;
		if (resourceBundle != null) {
			try {
				value = resourceBundle.getString(key);
			} catch (Exception e) {
			}
		}
		if (value == null || value.equals(""))
			value = key.trim();
		return value;
	}

	public void setResourceBundle(ResourceBundle bundle) {
		resourceBundle = bundle;
	}

	/**
	 * The menus and items built for menu bars, by path.
	 */
	Hashtable getXMLMenuItemList() {
		return xmlMenuItemList;
	}

	public XMLMenu getXMLMenu(String path) {
		if (path == null)
			return null;
		Object object = xmlMenuItemList.get(path);
		return (object instanceof XMLMenu) ? (XMLMenu)object : null;
	}

	public XMLMenuItem getXMLMenuItem(String path) {
		if (path == null)
			return null;
		Object object = xmlMenuItemList.get(path);
		return (object instanceof XMLMenuItem) ? (XMLMenuItem)object : null;
	}

	public ActionHandlerInterface getActionHandler() {
		return actionHandler;
	}

	public FileReaderInterface getFileReader() {
		return fileReader;
	}

	public boolean isActionPropagationAllowed() {
		return actionPropagationAllowed;
	}

	/**
	 * With propagation off, a click no menu listener takes goes straight to the default handler.
	 */
	public void setActionPropagationAllowed(boolean allowed) {
		actionPropagationAllowed = allowed;
	}

	/**
	 * Adds the menu element to the named group.
	 */
	public void addToMenuElementGroup(String groupName, Object element) {
		if (groupName == null || element == null)
			return;
		Vector group = (Vector)menuElementGroups.get(groupName);
		if (group == null) {
			group = new Vector();
			menuElementGroups.put(groupName, group);
		}
		if (!group.contains(element))
			group.addElement(element);
	}

	EventListener getSingletonListenerInstance(String className) throws MenuException {
		try {
			return FrameworkUtils.getSingletonListenerInstance(className);
		} catch (FrameworkException fe) {
			throw new MenuException("Unable to instantiate the listener " + className, fe);
		}
	}

	public synchronized PopupMenuFramework getPopupMenuFramework() {
		if (popupMenuFramework == null)
			popupMenuFramework = new PopupMenuFramework(this);
		return popupMenuFramework;
	}

	/**
	 * Returns the default parser.
	 */
	public synchronized MenuParserInterface getMenuParser() throws MenuException {
		if (menuParser == null)
			menuParser = new DefaultMenuParser();
		return menuParser;
	}

	public MenuParserInterface createMenuParser(String parserClassName) throws MenuException {
		try {
			return (MenuParserInterface)Class.forName(parserClassName).newInstance();
		} catch (Exception e) {
			throw new MenuException("Unable to instantiate the menu parser " + parserClassName, e);
		}
	}

	/**
	 * Builds the menu of a MENU document with the default parser.
	 */
	public JMenu createMenu(Document document) throws MenuException {
		return createMenu(document, getMenuParser());
	}

	public JMenu createMenu(Document document, MenuParserInterface parser) throws MenuException {
		if (parser == null)
			parser = getMenuParser();
		Vector menus = parser.constructMenu(null, document);
		if (menus == null || menus.size() == 0)
			return null;
		return (JMenu)menus.firstElement();
	}

	public JMenu createMenu(Document document, String parserClassName) throws MenuException {
		return createMenu(document, createMenuParser(parserClassName));
	}
}
