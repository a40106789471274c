package com.adventnet.builder.loader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;

import javax.swing.Action;
import javax.swing.ImageIcon;

/**
 * The <code>BeanAction</code> class is used as an <code>Action</code> in a popup menu. In addition it allows for a <code>hashtable</code> of values to be associated with the <code>Action</code> and can be delegated to any <code>Bean</code>
 */

public class BeanAction extends BeanWrapper implements Action{

	private final ImageIcon imgIcon;
	private String displayName;
	private final ActionListener actLis;
	private String toStringName;//used in popup menu
	private Hashtable otherPropertiesHt;

	public BeanAction(String className,String displayName,ImageIcon imgIcon,Hashtable otherPropertiesHt,ClassLoader loader,ActionListener actLis)
	{
		super(className,loader);
		this.displayName = displayName;
		this.imgIcon = imgIcon;
		this.otherPropertiesHt = otherPropertiesHt;
		this.actLis = actLis;
		if(this.displayName != null){
			toStringName = displayName;
		}else{
			this.displayName = className;
			toStringName = className;
			int index = toStringName.lastIndexOf('.');
			if(index > 0){
				toStringName= toStringName.substring(index+1);
			}
		}
	}
	/**
	 * <P> Notifies the associated <code>ActionListener</code>
	 */

	public final void actionPerformed(ActionEvent e)
	{
		actLis.actionPerformed(new ActionEvent(this, 0, "BeanActionSelected"));
	}
	/**
	 * Not implemented.
	 */
	public final void addPropertyChangeListener(PropertyChangeListener lis)
	{
	}
	/**
	 * Returns the name to be displayed in the popup menu
	 */
	public final String getDisplayName()
	{
		return displayName;
	}
	/**
	 * Returns the <code>Icon</code> associated with the atcion
	 */
	public final ImageIcon getIcon()
	{
		return imgIcon;
	}
	/**
	 * Returns the <code>Hashtable</code> that contains the properties of the <code>Action</code>.
	 */
	public final Hashtable getOtherPropertiesHt()
	{
		return otherPropertiesHt;
	}
	/**
	 * Not implemented.
	 */
	public final Object getValue(String key)
	{
		return null;
	}

	/**
	 * Returns <code>true</code>
	 */
	public final boolean isEnabled()
	{
		return true;
	}
	/**
	 * Not implemented.
	 */
	public final void putValue(String key,Object value)
	{

	}
	/**
	 * Not implemented.
	 */
	public final void removePropertyChangeListener(PropertyChangeListener lis)
	{
	}

	/**
	 * Sets the name to be displayed for this <code>Action</code>.
	 */

	public final void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	/**
	 * Not implemented. Enabling or disabling a <code>BeanAction</code> has no effect.
	 */

	public final void setEnabled(boolean enabledFlag)
	{
	}
	/**
	 * Returns the name shown for this <code>Action</code> in the popup menu.
	 */

	public final String toString()
	{
		return toStringName;
	}

}
