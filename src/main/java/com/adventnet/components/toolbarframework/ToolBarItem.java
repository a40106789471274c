/*
 * Contract for a single toolbar entry that ties an item name and its owning toolbar's name to a
 * Swing component, configured from an attribute table and an XML element.
 */
package com.adventnet.components.toolbarframework;

import java.util.Hashtable;

import javax.swing.JComponent;

import org.w3c.dom.Element;

public interface ToolBarItem
{
	public String getName();
	public JComponent getToolBarComponent();
	public String getToolBarName();
	public void setAttributes(Hashtable attributes,Element toolBarItemElement);
	public void setBorderNeeded(boolean needBorder);
	public void setEnabled(boolean enabled);
	public void setName(String name);
	public void setToolBarName(String toolBarName);
	public void setVisible(boolean visible);
}
