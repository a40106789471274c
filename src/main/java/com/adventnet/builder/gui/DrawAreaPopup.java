/*
 * Right-click menu for the drawing area, offering a layouts submenu and a layout-properties item.
 * setHandler must be called before any action arrives, because actionPerformed reads the handler's
 * layout controller. The same call passes the handler on to the submenu and refreshes the
 * properties item's state.
 */
package com.adventnet.builder.gui;

import com.adventnet.builder.gui.layoutcontrollers.LayoutPopup;
import com.adventnet.builder.utils.menu.CustomPopupMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class DrawAreaPopup extends CustomPopupMenu implements ActionListener{
	JMenuItem layoutProperties;
	LayoutPopup layoutPopup;
	BeanHandler handler;
	public DrawAreaPopup (){
		this.layoutProperties = new JMenuItem("Layout Properties");
		this.layoutPopup = new LayoutPopup();
		layoutPopup.setText("Layouts");
		layoutProperties.addActionListener(this);
		add(layoutPopup);
		add(layoutProperties);
		// Drops the entry at index 5 from the layouts submenu once it has been added here.
		layoutPopup.remove(5);
	}
    /**
     * Invoked when an action occurs.
     *
     * @param event  the action event
     */
	public void actionPerformed(ActionEvent event){
		// Commands are matched by the item's label text, so renaming the item breaks this match.
		if(event.getActionCommand().equals ("Layout Properties")) handler.getLayoutController().customize();
	}
	public void setHandler(BeanHandler handler){
		this.handler = handler;
		layoutPopup.setHandler(this.handler);
		// The item is greyed out whenever the current layout controller reports no customization
		// support.
		layoutProperties.setEnabled(this.handler.getLayoutController().supportsCustomization());
	}
}
