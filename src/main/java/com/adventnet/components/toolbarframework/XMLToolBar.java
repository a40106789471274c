/*
 * Contract for a named toolbar assembled from XML. It holds a Swing toolbar component and a vector
 * of items, supports adding, inserting, removing and showing or hiding items by name, and accepts
 * attribute tables.
 */
package com.adventnet.components.toolbarframework;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;

public interface XMLToolBar
{    
    public void addSeparator(Hashtable separatorAttributes);    
    public boolean addToolBarItem(ToolBarItem toolBarItem);    
    public String getName();    
    public JComponent getToolBar();    
    public Vector getToolBarItems();    
    public boolean insertToolBarItem(ToolBarItem toolBarItem,int insertIndex);    
    public boolean removeToolBarItem(String itemName);    
    public void setAttributes(Hashtable attributeList);    
    public void setName(String name);    
    public void showToolBarItem(String itemName,boolean visibility);
}
