/*
 * Adapts a plain Swing toolbar to the XMLToolBar interface. Added items go onto the bar and into
 * an ordered vector that getToolBarItems hands out directly. Separators ignore their attributes,
 * insertion and removal report false without changing the bar, and attribute setting and item
 * showing do nothing.
 */
package com.adventnet.components.toolbarframework;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JToolBar;

public class ExtendedJToolBar extends JToolBar implements XMLToolBar {
	 private Vector items = new Vector();

	 public ExtendedJToolBar(){
	 
	 }
	 public ExtendedJToolBar(String name){
	 	 setName(name);
	 }
	 /**
	  * The attribute table is never read, so every separator is the default one.
	  */
	 public void addSeparator(Hashtable attList){
	 	  super.addSeparator();
	 
	 }
	 public boolean addToolBarItem(ToolBarItem toolBarItem){
	 	 add(toolBarItem.getToolBarComponent());
	 	 // The vector keeps the order of additions, matching the component order only while
	 	 // nothing else adds to the bar.
	 	 items.addElement(toolBarItem);
	 	 return true;
	 } 
	 public void setName(String name){
	 	 super.setName(name);
	  }
	 //Methods from XMLToolBar
	 public String getName() {
	     return super.getName();
	 }
	 public JComponent getToolBar(){
	 	return this;
	 
	 }
	 /**
	  * The live vector itself is returned, so callers' changes alter this toolbar's record.
	  */
	 public Vector getToolBarItems(){
	 	return items;
	 }
	 public boolean insertToolBarItem(ToolBarItem toolBarItem,int index){
	        return false;
	 } 
	 public boolean removeToolBarItem(String toolBarItem){
	         return false;
	 }
	 public void setAttributes(Hashtable tbAttReg){
	 } 
	 public void showToolBarItem(String toolBarItem,boolean showFlag){
	        
	 }
}
