/*
 * Cloneable menu item that exposes and accepts its backing XMLMenuItem.
 */
package com.adventnet.components.menuframework;

public interface MenuItemInterface extends CloneableMenu {

	public XMLMenuItem getXMLMenuItem();
	public void setXMLMenuItem(XMLMenuItem menuItem);
}
