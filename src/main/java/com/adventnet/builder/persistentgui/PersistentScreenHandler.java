/*
 * Loads and saves the top design panel's size and layout as property-table entries.
 * setupPanelProperties applies the stored layout manager and keeps a copy of the incoming table.
 * syncPanelProperties returns that copy with fixed top-panel identity entries and the current
 * layout laid over it. setUIAreaProperties and syncUIAreaProperties read and write "Screen Width"
 * and "Screen Height" for the UI handler's holder panel.
 */
package com.adventnet.builder.persistentgui;

import com.adventnet.builder.gui.ScreenHandler;
import com.adventnet.builder.gui.layoutcontrollers.LayoutController;
import com.adventnet.builder.xmlparser.ParseHolder;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * ScreenHandler for design time persistency.
 * 
 */
public class PersistentScreenHandler extends ScreenHandler
{

	private static final Border emptyBorder =
		new EmptyBorder(0, 0, 0, 0);

	/**
	 * Collects entries passed to setupPanelProperties; it starts empty, so syncPanelProperties
	 * also works before any setup.
	 */
	private Hashtable beanHt;

	JPanel topPanel = new JPanel(null);

	/**
	 * Calls ScreenHandler's constructor.
	 */
	public PersistentScreenHandler(PersistentScreenModel gui, String title)
	{
		super(gui, title);
		beanHt = new Hashtable();
	}

	/**
	 * Returns PersistentScreenHandler's dimension.
	 */
	public Dimension getUIAreaDimension()
	{
		return getUIHandler().getHolderPanel().getSize();
	}

	/**
	 * Used to set the dimension of the UIArea(top panel)
	 */
	public void setUIAreaDimension(int w, int h)
	{
		// The origin stays at 0,0; only width and height change.
		Rectangle rect = new Rectangle(0, 0, w, h);
		resizeChild(rect, getUIHandler());
	}

	/**
	 * Sets up the drawing panel(JPanel) with properties specified in beanHt.
	 */
	public void setUIAreaProperties(Hashtable beanHt)
	{
		// The current size is the default, so a table with only "Screen Width" keeps the present
		// height.
		Dimension dim = getUIAreaDimension();
		dim.width =
			ParseHolder.getInt(
				"Screen Width",
				beanHt,
				dim.width);
		dim.height =
			ParseHolder.getInt(
				"Screen Height",
				beanHt,
				dim.height);
		setUIAreaDimension(dim.width, dim.height);
	}

	/**
	 * Used for setting up UIhandler properties. 
	 */
	public void setupPanelProperties(Hashtable beanHt)
	{
		// "Position Layout" is used when no layout manager was stored.
		String topLayoutMgrName =
			ParseHolder.getString(
				"Layout Manager",
				beanHt,
				"Position Layout");
		getUIHandler().setLayoutController(
			LayoutController.getLayoutControllerFor(topLayoutMgrName, false));
		String constraints =
			ParseHolder.getString(
				"Layout Manager Constraints",
				beanHt,
				"");
		getUIHandler().getLayoutController().setLayoutConstraint(constraints);
		// Copying every entry keeps keys not handled here, so they are written back by
		// syncPanelProperties.
		this.beanHt.putAll(beanHt);
	}

	/**
	 * Syncs up the UIhandler properties to be saved in a file. 
	 */
	public Hashtable syncPanelProperties()
	{
		Hashtable beanHt = new Hashtable();
		beanHt.putAll(this.beanHt);
		// The top panel always saves as "Top" inside "container" with "Center" constraints,
		// whatever the incoming table said.
		ParseHolder.putString(
			"InstanceName",
			"Top",
			beanHt,
			false);
		ParseHolder.putString(
			"Panel",
			"container",
			beanHt,
			false);
		ParseHolder.putString(
			"Layout Constraints",
			"Center",
			beanHt,
			false);
		ParseHolder.putString(
			"Layout Manager",
			getUIHandler().getLayoutController().getName(),
			beanHt,
			false);
		ParseHolder.putString(
			"Layout Manager Constraints",
			getUIHandler().getLayoutController().getLayoutConstraints(),
			beanHt,
			false);
		return beanHt;
	}

	/**
	 * Syncs up the drawing Area(JPanel)'s properties
	 */
	public void syncUIAreaProperties(Hashtable beanHt)
	{
		// Values come from the live holder panel, so any resizing since loading is saved.
		int w = getUIHandler().getHolderPanel().getWidth();
		int h = getUIHandler().getHolderPanel().getHeight();
		ParseHolder.putInt("Screen Width", w, beanHt);
		ParseHolder.putInt("Screen Height", h, beanHt);
	}
}
