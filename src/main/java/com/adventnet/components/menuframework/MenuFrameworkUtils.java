package com.adventnet.components.menuframework;

import com.adventnet.components.projectworkspace.ActionHandlerInterface;
import com.adventnet.components.projectworkspace.FileReaderInterface;
import com.adventnet.components.projectworkspace.FrameworkUtils;

import java.util.Hashtable;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.w3c.dom.Element;

public class MenuFrameworkUtils extends FrameworkUtils {

	protected static final boolean DEBUG_ON = false;

	/**
	 * Creates a MENU element node with the given attributes
	 */
	protected static Element constructXMLNodeForMenu(Hashtable h) {

		Element ele = getXMLUtils().createElementNode("MENU", h);
		return ele;
	}

	public static ActionHandlerInterface getDefaultActionHandler() {
		return getMenuFrameworkInstance().getActionHandler();
	}
	
	protected static FileReaderInterface getFileReader() {
		return getMenuFrameworkInstance().getFileReader();
	}

	protected static int getIndexOfXMLMenu(XMLMenu x1, XMLMenu x2) {

		if((x1 == null) || (x2 == null)) {
			return -1;
		}

		int totalCount = x1.getItemCount();
		for(int loop = 0; loop < totalCount; loop++) {
			if(x1.getMenuComponent(loop) == x2) {
				return loop;
			}
		}
		return -1;
	}

	protected static int getInsertionPoint(String key) {

		XMLMenuItem menuItem = getMenuFrameworkInstance().getXMLMenuItem(key);
		if(menuItem == null) {
			return -1;
		}

		XMLMenu parent = menuItem.getParentXMLMenu();
		if(parent != null) {
			return getPosition(parent, menuItem);
		}
		return -1;
	}

	/**
	 * Returns the Instance of the MenuFramework, or null if it is not initialized
	 */
	static MenuFramework getMenuFrameworkInstance() {

		MenuFramework menuFramework = null;
		try {
	    	menuFramework = MenuFramework.getInstance();
		} catch(MenuFrameworkUnintializedException ue) {
		}
		return menuFramework;
	}

	protected static String getMenuPathSeparator() {

		getMenuFrameworkInstance();
		return MenuFramework.menuPathSeparator.toString();
	}

	protected static String getPathFromParentMenu(String parentHierarchy, String objectName) {
		return  (new StringBuffer()).append(parentHierarchy).append(getMenuPathSeparator()).append(objectName).toString();
	}

	protected static String getPathFromPreviousMenuItem(String previousObjectPath, String name) {
		int lastIndex = previousObjectPath.lastIndexOf(getMenuPathSeparator());
		return (new StringBuffer()).append(previousObjectPath.substring(0, lastIndex + 1)).append(name).toString();
	}

	/**
     * Return the position of the component specified in inside the Menu
     * @param xmi XMLMenuItem to which the position is to be get
     * @return Position of the MenuComponent found
     */
    protected static int getPosition(XMLMenu menu, XMLMenuItem xmi) {
    	return getPosition(menu, xmi.getJMenuItem());
	}

    /**
     * Return the position of the component specified in inside the Menu
     * @param jmi MenuComponent to which the position is to be get
     * @return Position of the MenuComponent found
     */
    protected static int getPosition(JMenu menu,JMenuItem jmi) {
		for(int i = 0; i < menu.getItemCount(); i++) {
			if((menu.getMenuComponent(i) == jmi))
				return i;
		}
		return -1;
	}
}
