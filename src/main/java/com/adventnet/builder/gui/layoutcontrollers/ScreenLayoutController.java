package com.adventnet.builder.gui.layoutcontrollers;

import com.adventnet.builder.gui.GSE;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * This is the controller for the ScreenPanel that contains 2 child panels: 
 * the top panel holding the drawPanel and the bottom panel<br>
 */
public class ScreenLayoutController extends LayoutController
{
	public static final String TOP = "TOP";
	public static final String BOTTOM = "BOTTOM";
	/**
	 * <code> topPanel </code> holds the drawPanel, which can be resized<br>
	 * Hence the Mouse resizing is overridden
	 */
	private JComponent topPanel;
	private JComponent bottomPanel;
	/**
	 * The component added with the TOP constraint; it is placed in the topPanel
	 */ 
	private JComponent drawPanel;

	public ScreenLayoutController(Container cont,JComponent topPanel,JComponent bottomPanel)
	{
		try {
			super.install(cont);
		}
		catch(Exception e){GSE.showError("Exception when creating a new ScreenLayoutController",e);}
		this.topPanel = topPanel;
		this.bottomPanel= bottomPanel;
		// BorderLayout gives topPanel its preferred height at North, and bottomPanel fills the
		// rest.
		this.cont.setLayout(new BorderLayout());
		this.cont.add(this.topPanel,"North");
		this.cont.add(this.bottomPanel,"Center");
		this.cont.validate();
	}
	public void addChildCopy(Component newChild,Object cons) throws Exception
	{
		addComponent(cons,newChild);
	}
	public void addComponent(Point p,Component comp) throws Exception
	{
		bottomPanel.add(comp);
		revalidate();
	}
	public void addComponent(Object constraint,Component comp) throws Exception
	{
		//The Top Level Bean becomes the drawPanel and is placed in the topPanel with a fixed initial size
		if(constraint == TOP)
		{
			drawPanel = (JComponent)comp;
			drawPanel.setBounds(0,0,585,350);
			topPanel.add(drawPanel);
			// topPanel's preferred size tracks drawPanel so that the North region is exactly as
			// tall as it.
			topPanel.setPreferredSize(drawPanel.getSize());
		}
		else
		{
			bottomPanel.add(comp);
			revalidate();
		}
	}
	public boolean allowsMouseResizing()
	{
		return true;
	}
	public Object getConstraints(Component comp)
	{
		// Every component except the drawPanel reports BOTTOM, so copies of it go to bottomPanel.
		if(comp == drawPanel)
			return TOP;
		else
			return BOTTOM;
	}
	public String getName()
	{
		return "";
	}
	public void removeComponent(Component comp)
	{
		bottomPanel.remove(comp);
		revalidate();
	}
	/**
	 * Is done when the user resizes the drawPanel
	 */
	public void resizeComponent(Rectangle r,Component comp)
	{
		// Only the drawPanel can be resized. Updating topPanel's preferred size lets BorderLayout
		// give it the new height.
		if(comp == drawPanel)
		{
			comp.setBounds(r);
			topPanel.setPreferredSize(r.getSize());
			revalidate();
		}
	}
	public void unInstall() throws Exception
	{
		super.unInstall();
		topPanel = null;
		bottomPanel = null;
		drawPanel = null;
	}
}
