/*
 * Adapts ProToolBar to the XMLToolBar interface. Items are accepted only when they are
 * ToolBarItemImpl instances, cast to ToolBarElement. Any other item, null included, is reported on
 * standard error and rejected. Name-based removal and showing first resolve the item through the
 * ToolBarFramework singleton, keyed by this toolbar's name. So the name, which setAttributes
 * assigns, must match the registration. setAttributes turns string attributes into orientation,
 * floater and controller settings.
 */
package com.adventnet.components.toolbarframework;

import com.adventnet.beans.probeans.ProToolBar;
import com.adventnet.beans.probeans.ToolBarElement;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;

public class ExtendedProToolBar extends ProToolBar implements XMLToolBar {

     public ExtendedProToolBar(String name) {
    	 super(name);
     }
	 /**
	  * A null table, a missing width or a non-numeric width keeps the width at 10. For example,
	  * type "Etched" with width "4" calls addSeparator(1,4), and an absent type gives
	  * addSeparator(0,10).
	  */
	 public void addSeparator(Hashtable attList) {
		 String type = null;
		 int width = 10;
	 	 if(attList != null){
	 	 	type = (String)attList.get("type");
 	 		try{
 	 	 		width = Integer.parseInt((String)attList.get("width"));
	 	 	}catch(Exception ex){
	 	 
	 	 	}
	 	 }
	 	 // 1 selects an etched separator, 0 the default one
	 	 super.addSeparator(("etched".equalsIgnoreCase(type))?1:0,width);
	 }
     public boolean addToolBarItem(ToolBarItem toolBarItem){
     	// The cast to ToolBarElement is made only after this instanceof check passes.
     	if(toolBarItem instanceof ToolBarItemImpl){
     			addToolBarElement((ToolBarElement)toolBarItem);
         		return true;
     	} else {
		        System.err.println("Unsupported ToolBarItem Type - addToolBarItem:"+
			                         toolBarItem);
		        return false;
         }
     }

     public void setName(String name){
	 super.setName(name);
     }
	 //Methods from XMLToolBar
	 public String getName(){
	 	return super.getName();
	 }
	 public JComponent getToolBar(){
	 	return this;
	 }
	 /**
	  * The lookup uses this toolbar's own name as the key. A ToolBarException is logged and turned
	  * into null.
	  */
	 public ToolBarItem getToolBarItem(String name){
		 try{
	 	  return ToolBarFramework.getInstance().getToolBarItem(getName(),name);
		 }catch(ToolBarException ex){
                                 System.err.println("ToolBarItem "+name+" does not exist");
		 		 return null;
		 }
	 }
	 public Vector getToolBarItems(){
	        return super.getToolBarElements();
	 }
	 public boolean insertToolBarItem(ToolBarItem toolBarItem,int index){
	 	if(toolBarItem instanceof ToolBarItemImpl){
         	return insertToolBarElement((ToolBarElement)toolBarItem,index);
        } else {
             	System.err.println("Unsupported ToolBarItem Type - insertToolBarItem:"+
                                toolBarItem);
             	return false;
         }
	 } 
	 protected boolean removeToolBarItem(ToolBarItem toolBarItem){
     	 if(toolBarItem instanceof ToolBarItemImpl){
            return removeToolBarElement((ToolBarElement)toolBarItem);
         } else {
            System.err.println("Unsupported ToolBarItem Type - removeToolBarItem:"+
                             toolBarItem );
            return false;
         }
	 }

	 /**
	  * A failed lookup passes null on; null fails the instanceof check, so the call logs and
	  * returns false.
	  */
	 public boolean removeToolBarItem(String toolBarItem){
		 return removeToolBarItem(getToolBarItem(toolBarItem));
 	 }
	
	 /**
	  * tbAttReg must not be null. A missing name sets the name to null.
	  */
	 public void setAttributes(Hashtable tbAttReg){
	 	 setName((String)tbAttReg.get("name"));
	 	 // Floating and the controller stay on unless the value is "false" in any case. A missing
	 	 // attribute counts as true.
	 	 setFloaterVisible(!"false".equalsIgnoreCase((String)tbAttReg.get("floatable")));
		 
		 // 1 is vertical, 0 horizontal
		 int orientation = "vertical".equalsIgnoreCase((String)tbAttReg.get("orientation"))?1:0;

		 int noOfColOrRow = 1;

		 if(tbAttReg.get("noOfColOrRow") != null){
 	 		try{
 	 	 		// A missing count keeps 1, and an unparsable one is logged and also keeps 1. For
 	 	 		// example, orientation "VERTICAL" with noOfColOrRow "2" gives
 	 	 		// setOrientationVariable(1,2).
 	 	 		noOfColOrRow = Integer.parseInt((String)tbAttReg.get("noOfColOrRow"));
	 	 	}catch(NumberFormatException ex){
	 		 System.err.println("Invalid value for noOfColOrRow"+tbAttReg.get("noOfColOrRow"));
 		}
 	 }

		 setOrientationVariable(orientation,noOfColOrRow);
                 setControllerNeeded(!"false".equalsIgnoreCase((String)tbAttReg.get("show_controller")));
	 } 
	 protected void showToolBarItem(ToolBarItem toolBarItem,boolean showFlag){
		if(toolBarItem instanceof ToolBarItemImpl)
	 	 toolBarItem.setVisible(showFlag);
	 	else
	 	System.err.println("Unsupported ToolBarItem Type showToolBarItem :"+toolBarItem );
	 }
	 /**
	  * As with removal, an unknown name reaches the overload as null and is only logged.
	  */
	 public void showToolBarItem(String toolBarItem,boolean showFlag){
	      showToolBarItem(getToolBarItem(toolBarItem),showFlag);
	 }
}
