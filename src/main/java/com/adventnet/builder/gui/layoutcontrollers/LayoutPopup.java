/*
 * Builds a menu of radio items, one per layout controller, that swaps the layout controller of the
 * current BeanHandler. setHandler stores the handler, enables the items when it supports default
 * layouts, and selects the item matching its current controller. Choosing an item loads the class
 * named by that item's action command from this package, installs an instance on the handler and
 * marks the screen modified.
 */
package com.adventnet.builder.gui.layoutcontrollers;

import com.adventnet.builder.gui.BeanHandler;
import com.adventnet.builder.gui.GSE;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

public class LayoutPopup extends JMenu implements ActionListener
{
	private  static final String[] displayNames = {
		"Null Layout","Flow Layout","Border Layout",
		"Grid Layout","GridBagLayout","CardLayout"
	};
	/**
	 * Each entry is a class name in this package and lines up by index with displayNames.
	 */
	private static final String[] actionCmds ={
		"NullLayoutController","FlowLayoutController","BorderLayoutController",
		"GridLayoutController","GridBagLayoutController","CardLayoutController"
	};
	private final JRadioButtonMenuItem[] items = new JRadioButtonMenuItem[actionCmds.length];
	private ButtonGroup lcGrp = new ButtonGroup();
	private JMenuItem layoutProperties = new JMenuItem("Layout Properties");
	BeanHandler curHandler;
	public LayoutPopup()
	{
		for(int i = 0;i<displayNames.length;i++)
		{
			items[i] = addMenuItem(displayNames[i],actionCmds[i]);
		}
	}
	public LayoutPopup(ResourceBundle bundle)
	{
		for(int i = 0;i<displayNames.length;i++)
		{
			// The English display name is the bundle key, so a missing entry leaves the English
			// label.
			items[i] = addMenuItem(getString(bundle,displayNames[i]),actionCmds[i]);
		}
	}
	
	public void actionPerformed(ActionEvent ae)
	{
		String s=ae.getActionCommand();
		try
		{
			// For example, command "FlowLayoutController" instantiates
			// com.adventnet.builder.gui.layoutcontrollers.FlowLayoutController; any exception ends
			// in an error dialog.
			LayoutController lc=(LayoutController)Class.forName("com.adventnet.builder.gui.layoutcontrollers."+s).newInstance();
			curHandler.setLayoutController(lc);
			lc.getBeanHandler().setScreenModified();
		}
		catch(Exception e)
		{
			GSE.showError("Unable to change the layout for "+curHandler,e);
		}
	}
	private JRadioButtonMenuItem addMenuItem(final String name,final String cmd)
	{
		JRadioButtonMenuItem menuItem = new JRadioButtonMenuItem(name);
		menuItem.setActionCommand(cmd);
		add(menuItem);lcGrp.add(menuItem);
		menuItem.addActionListener(this);
		return menuItem;
	}
	private String getString(final ResourceBundle bundle,final String key){
		try{
			String str=null;
			if(bundle!=null){
				 String value=bundle.getString(key);
				 // A blank bundle value falls back to the key.
				 if(value==null||value.trim().equals("")){
					 str=key;
				 }else{
					 str=value;
				 }
			}
			if(str==null){
				str=key;
			}
			return str;
		} catch( MissingResourceException ex ) {
			return  key;
		}
	}
	public void setHandler(BeanHandler handler)
	{
		curHandler = handler;
		if(curHandler!=null)
		{
			String lcName = curHandler.getLayoutController().getClass().getName();
			boolean enable=curHandler.supportsDefaultLayouts();
			boolean selFound=false;
			for(int i = 0;i<actionCmds.length;i++)
			{
				items[i].setEnabled(enable);
				// Only the first class name that ends with a command is selected, and the
				// ButtonGroup clears the previous selection.
				if(!selFound&&lcName.endsWith(actionCmds[i]))
				{
					items[i].setSelected(true);
					selFound=true;
				}
			}
		}
	}
}
