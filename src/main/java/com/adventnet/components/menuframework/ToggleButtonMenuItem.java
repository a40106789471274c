package com.adventnet.components.menuframework;

import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;

/**
 *
 * <p> This is used to create the Swing Toggle Button MenuItems.

 * @see  MenuElementInterface , JToggleButton, JMenuItem,
 *  <CODE>ToggleButtonMenuItem</CODE>s are either <CODE>null</CODE> or have an
 *  associated XMLMenuItem for that ToggleButtonMenuItem.
 */
public class ToggleButtonMenuItem extends JMenuItem 
    implements MenuItemInterface
{    
    private boolean isSelected = false;

    //  XMLMenuItem corresponds to this ToggleButtonMenuItem
    private XMLMenuItem containerXMLMenuItem = null;

    private ToggleButtonMenuItem()
    {
        super();
    }

    /**
     * Creates a ToggleButtonMenuItem
     *
     * @param name The name of the Toggle Button Menu Item
     */
    public ToggleButtonMenuItem(String name)
    {
        this(name,null,false);
    }

    /**
     * Creates a ToggleButtonMenuItem
     *
     * @param name The name of the Toggle Button Menu Item
     */
    public ToggleButtonMenuItem(String name, Icon icon)
    {
        this(name,icon,false);
    }

    /**
     * Creates a ToggleButtonMenuItem
     *
     * @param title The name of the Toggle Button Menu Item
     */
    public ToggleButtonMenuItem(String title, Icon icon, boolean selected)
    {
	super(title,icon);
        isSelected = selected;
        setModel(new JToggleButton.ToggleButtonModel());
        setSelected(selected);
    }

    /**
     * Creates a ToggleButtonMenuItem
     *
     * @param name The name of the Toggle Button Menu Item
     */
    public ToggleButtonMenuItem(String name, boolean selected)
    {
        this(name,null,selected);
    }

    /**
     * Creates a ToggleButtonMenuItem without a name
     */
    public ToggleButtonMenuItem(Icon icon, boolean selected)
    {
        this(null,icon,selected);
    }

    /**
     * returns a clone of the 
     * ToggleButtonMenuItem . contains the same text and font. 
     *
     * @param table  the table containing all ToggleButtonMenuItems attributes
     */
    public JMenuItem clone (Hashtable table)
    throws CloneNotSupportedException
    {
        ToggleButtonMenuItem justCreatedToggleButtonMenuItem = new
                                   ToggleButtonMenuItem(getText());
        justCreatedToggleButtonMenuItem.setFont(getFont());
        return justCreatedToggleButtonMenuItem;
    }

    /**
     * Returns the XMLMenuItem which is corresponds to this ToggleButtonMenuItem
     */
    public  XMLMenuItem getXMLMenuItem()
    {
        return containerXMLMenuItem;
    }

    public void setSelected(boolean selected)
    {
        super.setSelected(selected);
    }
    
    /**
     * Sets the XMLMenuItem which is corresponds to this ToggleButtonMenuItem
     *
     * @param item The XMLMenuItem which is corresponds to this ToggleButtonMenuItem
     */
    public void setXMLMenuItem(XMLMenuItem item)
    {
        containerXMLMenuItem = item;
    }
    
}
