/*
 * Restores a bean's placement, layout manager and permissions from a property table read by the
 * parser, and later writes its current state back into a table for saving. setup keeps the parsed
 * table and attaches this handler to its parent handler using the stored layout constraints. It
 * then applies any stored layout manager and permission entries. syncBean starts from that kept
 * table and overwrites the entries it manages, so keys from the file that this class does not
 * handle still reach the saved output. showPopup shows the shared popup only for beans that have a
 * layout controller.
 */
package com.adventnet.builder.persistentgui;

import com.adventnet.builder.gui.BeanHandler;
import com.adventnet.builder.gui.BeanHandlerUserObject;
import com.adventnet.builder.gui.DrawAreaPopup;
import com.adventnet.builder.gui.layoutcontrollers.LayoutController;
import com.adventnet.builder.xmlparser.ParseHolder;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

/**
 *The BeanHandler class for design time persistency.
 * 
 */
public class PersistentBeanHandler extends BeanHandler
{

	/**
	 * Table given to setup and copied forward by syncBean; it stays null if setup was never
	 * called, and syncBean then writes only fresh values.
	 */
	Hashtable beanHt;
	
	/**
	 * The popup shown for this bean.
	 */
	DrawAreaPopup popup = new DrawAreaPopup();

	/**
	 * Creates a BeanHandler. 
	 */
	public PersistentBeanHandler(PersistentScreenModel gui,
	BeanHandlerUserObject parent, Object beanInstance, String instanceName)
	{
		// Only the model, bean and name reach the superclass here; placing the bean under its
		// parent happens later in setup.
		super(gui, beanInstance, instanceName);
	}

	/**
	 * Creates a BeanHandler.
	 */
	public PersistentBeanHandler(PersistentScreenModel gui,
	BeanHandlerUserObject parent, Object beanInstance, String instanceName,
	LayoutController lcForParent)
	{
		// Also passes the parent and the layout controller that the parent uses to lay out this
		// bean.
		super(gui, parent, beanInstance, instanceName, lcForParent);
	}

	/**
	 * Calls BeanHandler's Constructor
	 */
	public PersistentBeanHandler(PersistentScreenModel gui, Object beanInstance,
	String instanceName)
	{
		super(gui, beanInstance, instanceName);
	}

	/**
	 * Sets up the bean
	 * Called by : PersistentScreenModel
	 */
	public void setup(Hashtable beanHt, BeanHandler parentHandler,
	Point location, boolean isCopy)
	{
		this.beanHt = beanHt;
		try
		{
			// A copy goes through addCopyOfChild; otherwise a known drop point places the bean
			// there, and without a point addNewChild decides where it goes. A missing "Layout
			// Constraints" entry becomes an empty string in every branch.
			if (isCopy)
			{
				parentHandler.addCopyOfChild(this, ParseHolder.getString(
				"Layout Constraints", beanHt, ""));
			}
			else
			{
				if (location != null)
				{
					parentHandler.addChild(location, ParseHolder.getString(
					"Layout Constraints", beanHt, ""), this);
				}
				else
				{
					parentHandler.addNewChild(ParseHolder.getString(
					"Layout Constraints", beanHt, ""), this);
				}
			}

			// Only beans saved with a "Layout Manager" entry get a layout controller here, and
			// showPopup tests for that controller.
			String layoutMgrName = ParseHolder.getString(
			"Layout Manager", beanHt, null);
			if (layoutMgrName != null)
			{
				setLayoutController(LayoutController.getLayoutControllerFor(
				layoutMgrName, false));
				String constraints = ParseHolder.getString(
				"Layout Manager Constraints", beanHt, "");
				getLayoutController().setLayoutConstraint(constraints);
			}
			// The current permissions act as the default, so a table without "Bean Permissions"
			// leaves them unchanged.
			setPermissions(ParseHolder.getLong(
			"Bean Permissions", beanHt, getPermissions()));
		}
		catch (Exception e)
		{
			// Exceptions are printed and swallowed, so setup can stop partway, for example after
			// the bean is attached but before its layout is set.
			e.printStackTrace();
		}
	}

	/**
	 * Overriding the showPopup Method. 
	 */
	public void showPopup(MouseEvent me)
	{
		if (getLayoutController() != null)
		{
			// The single popup is pointed at this handler before each show.
			popup.setHandler(this);
			popup.show(me.getComponent(), me.getX(), me.getY());
		}
	}

	/**
	 * Syncs the bean
	 */
	public void syncBean(Hashtable beanHt)
	{
		/** replace the hashtable with the beanhashtable read by the parser */
		if (this.beanHt != null)
		{
			// The parser's entries go in first, so the values written below replace stale ones
			// while other keys from the file are kept.
			beanHt.putAll(this.beanHt);
		}
		ParseHolder.putString("InstanceName",
		getInstanceName(), beanHt, false);
		ParseHolder.putString("ClassName",
		getBean().getClass().getName(), beanHt, false);

		// Padding and size come from the parent's layout controller for this bean's holder panel,
		// so a parent handler must exist. Padding is written only when non-null; the default size
		// is always written.
		Dimension dim = getParentHandler().getLayoutController().getPaddingSize(
		getHolderPanel());
		if (dim != null)
		{
			ParseHolder.putDim("PaddingSize", dim, beanHt);
		}
		dim = getParentHandler().getLayoutController().getSize(getHolderPanel());
		ParseHolder.putDim("DefaultSize", dim, beanHt);

		// Written under the same key that setup reads back when the file is loaded.
		ParseHolder.putString("Layout Constraints",
		getParentHandler().getConstraintsAsString(this), beanHt, true);

		ParseHolder.putLong("Bean Permissions",
		getPermissions(), beanHt);

		// Layout keys are refreshed only for beans with a controller; otherwise any values copied
		// from the parsed table stay as they were.
		LayoutController layoutCtlr = getLayoutController();
		if (layoutCtlr != null)
		{
			ParseHolder.putString("Layout Manager",
			layoutCtlr.getName(), beanHt, true);
			ParseHolder.putString("Layout Manager Constraints",
			layoutCtlr.getLayoutConstraints(), beanHt, true);
		}

		// Records the parent's instance name, which ties this bean to its container in the saved
		// table.
		ParseHolder.putString("Panel",
		getParentHandler().getInstanceName(), beanHt, false);
	}

}
