package com.adventnet.builder.utils.menu;

import javax.swing.JPopupMenu;

/**
 * CustomPopupMenu is the base popup menu of the builder's menus.
 */
public class CustomPopupMenu extends JPopupMenu
{
	public CustomPopupMenu()
	{
		super();
	}
}
