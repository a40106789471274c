/*
 * Builds a fixed toolbar whose buttons each create a BeanAction for one bean class, tied to the
 * listener given at construction. It also remembers the bean action last selected. PersistentGUI
 * adds buttons through add and stores the selection through setSelectedBeanAction when a bean
 * action event reaches it.
 */
package com.adventnet.builder.persistentgui;

import com.adventnet.builder.loader.BeanAction;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * The toolBar of this GUI.
 * 
 */
public class PersistentToolBar extends JToolBar
{

	ActionListener actLis;
	/**
	 * Selected action read when a bean is dropped; null until a bean button has been chosen.
	 */
	BeanAction beanAction;

	/**
	 * Calls JToolBar Constructor.
	 */
	PersistentToolBar(ActionListener actLis)
	{
		this.actLis = actLis;
		setFloatable(false);
	}

	/**
	 * Adds a button that creates beans of the given class to the toolbar.
	 */
	public void add(String className, JButton imageIconArg)
	{
		// A null button is replaced by an empty one, and a button without an icon gets the default
		// image, loaded from a path relative to the working directory.
		if (imageIconArg == null)
		{
			imageIconArg = new JButton();
		}

		if (imageIconArg.getIcon() == null)
		{
			imageIconArg.setIcon(new ImageIcon("./images/bean.jpg"));
		}
		BeanAction beanAction;
		// Only ImageIcon icons are handed to BeanAction; any other Icon type yields an action with
		// a null image.
		if (imageIconArg.getIcon() instanceof ImageIcon)
		{
			beanAction =
				getBeanAction(className, (ImageIcon) imageIconArg.getIcon());
		}
		else
		{
			beanAction = getBeanAction(className);
		}

		imageIconArg.addActionListener(beanAction);
		super.add(imageIconArg);
		// The toolbar starts hidden in PersistentGUI and appears once the first button is added.
		setVisible(true);
	}

	private BeanAction getBeanAction(String className)
	{
		return getBeanAction(className, null);
	}

	private BeanAction getBeanAction(String className, ImageIcon image)
	{
		// Uses the same class loader choice as PersistentGUI.openFile, so toolbar beans and loaded
		// beans resolve classes alike.
		if(PersistentGUI.applet != null)
			return new BeanAction(className, null, image, null, PersistentGUI.applet.getClass().getClassLoader(), actLis);
		else
			return new BeanAction(className, null, image, null, ClassLoader.getSystemClassLoader(), actLis);
	}

	/**
	 * Returns the BeanAction.
	 */
	public BeanAction getSelectedBeanAction()
	{
		return beanAction;
	}

	/**
	 * Sets the BeanAction.
	 */
	public void setSelectedBeanAction(BeanAction ba)
	{
		beanAction = ba;
	}
}
