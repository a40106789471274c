package com.adventnet.builder.gui;

import java.awt.Dimension;

/**
 * Has the static variables needed for the running of the GUI.
 */
public final class GuiVariables
{
	public  static final int BORDER_THICKNESS = 4 ;
	public  final static String NONUIAREA = "Bottom",UIAREA= "Top";
	private static int gridHeight = 5 , gridWidth = 5;
	private static boolean floatable = false;
	private static Dimension minBeanSize = new Dimension(20,20),defBeanSize = new Dimension(30,30);
	public static boolean cursorChangeOnMove = true;
	/**
	 * Cannot be Instantiated.
	 */
	private GuiVariables()
	{
	}
	/**
	 * Returns the default bean size.
	 */
	public final static Dimension getDefBeanSize ()
	{
		return defBeanSize;
	}
	/**
	 * Returns the grid height.
	 */
	public final static int getGridHeight ()
	{
		return gridHeight;
	}
	/**
	 * Returns the grid width.
	 */
	public final static int getGridWidth ()
	{
		return gridWidth;
	}
	/**
	 * Returns the minimum bean size.
	 */
	public final static Dimension getMinBeanSize ()
	{
		return minBeanSize;
	}
	/**
	 * Returns true if the user has specified that the cursor
	 * needs to be changed depending on the position on the 
	 * GUI, when a bean is being moved.
	 */
	public final static boolean isCursorChangeOnMove ()
	{
		return cursorChangeOnMove ;
	}
	/**
	 * Returns true if the floatable mode is set.
	 */
	public final static boolean isFloatable()
	{
		return floatable;
	}
	/**
	 * Sets the flag specifying whether change in cursor icon
	 * is needed when the mouse is being dragged to cross the 
	 * UI Area / Non - UI Area Boundary.
	 */
	public final static void setCursorChangeOnMove (boolean flag )
	{
		cursorChangeOnMove = flag ;
	}
	/**
	 * Sets the floatable feature of the project.
	 */
	public final static void setFloatable( boolean f)
	{
		floatable = f;
	}
}
