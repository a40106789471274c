/*
 * Popup list of a class's members in which a double click asks JavaHelp for help on the chosen
 * member of that class.
 */
package com.adventnet.editor.help;

import com.adventnet.editor.gui.BigPopupMenu;

import java.awt.event.MouseEvent;

class HelpPopupMenu extends BigPopupMenu{
JavaHelp javahelp;
String classpath;

HelpPopupMenu(JavaHelp javahelp,String classpath, String[] elements){
	super("Help on: (double click)",elements);
	this.javahelp = javahelp;
	this.classpath  = classpath;
}

public void mouseClicked(MouseEvent e)
{
	if(e.getClickCount() == 2){
		String selectedElement = (String)getSelectedElement();
		javahelp.getHelpOn(classpath,selectedElement);
	}
	// Every click, whatever its count, is also passed on to the superclass.
	super.mouseClicked(e);
}
}
