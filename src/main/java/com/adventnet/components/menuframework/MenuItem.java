package com.adventnet.components.menuframework;

import java.util.Hashtable;

import javax.swing.JMenuItem;

public class MenuItem extends JMenuItem implements MenuItemInterface {

	private  XMLMenuItem containerXMLMenuItem = null;

    /**
     * Creates a MenuItem with no set text or icon.
     */
    public MenuItem() {
	super();
    }

    /** 
     * Creates a MenuItem with the specified text.
     * @param text the text of the MenuItem
     */
    public MenuItem(String text) {
		super(text);
    }

    public JMenuItem  clone(Hashtable h) throws CloneNotSupportedException {
		MenuItem mi = new MenuItem(getText());	
		mi.setFont(getFont());
		mi.setIcon(getIcon());
		mi.setEnabled(isEnabled());
		return mi;
    }

	public XMLMenuItem getXMLMenuItem() {
		return this.containerXMLMenuItem;
	}

	public void setXMLMenuItem(XMLMenuItem menuItem) {
		this.containerXMLMenuItem = menuItem;
	}

}
