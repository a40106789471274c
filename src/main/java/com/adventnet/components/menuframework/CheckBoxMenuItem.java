package com.adventnet.components.menuframework;

import java.util.Hashtable;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

public class CheckBoxMenuItem extends JCheckBoxMenuItem implements MenuItemInterface {

	private  XMLMenuItem containerXMLMenuItem = null;

    /**
     * Creates an initially unselected check box menu item 
     * with no set text or icon.
     */
    public CheckBoxMenuItem() {
	super();
    }

    /**
     * Creates an initially unselected check box menu item 
     * with the specified text.
     * @param		text  the text of the check box menu item.
     */
    public CheckBoxMenuItem(String text) {
	super(text);
    }

    public JMenuItem clone(Hashtable h) throws CloneNotSupportedException {
		CheckBoxMenuItem mi = new CheckBoxMenuItem(getText());	
		mi.setSelected(isSelected());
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
