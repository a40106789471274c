package com.adventnet.components.menuframework;

import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

/**
 *
 * <p> This is used to create the Swing Radio Button MenuItems.

 * @see  MenuElementInterface , JRadioButtonMenuItem, JMenuItem, 
 *  <CODE>RadioButtonMenuItem</CODE>s are either <CODE>null</CODE> or have an 
 *  associated XMLMenuItem for that RadioButtonMenuItem.
 * @see ButtonGroup
 */
public class RadioButtonMenuItem extends JRadioButtonMenuItem 
    implements MenuItemInterface
{    
    private static Hashtable groupNameVsButtonGroup = new Hashtable (5, 2F);

    //  XMLMenuItem corresponds to this RadioButtonMenuItem
    private XMLMenuItem containerXMLMenuItem = null;
    
    /**
     * Creates a default RadioButtonMenuItem
     */
    public RadioButtonMenuItem()
    {
        super();
    }

    /**
     * Creates a RadioButtonMenuItem
     *
     * @param name The name of the RadioButton Menu Item
     */
    public RadioButtonMenuItem(String name)
    {
        super(name);
    }

    /**
     * Add the RadioButtonMenuItem to the RadioButtonGroup.
     *
     * @param groupName The name of the RadioButtonGroup to which the 
     * RadioButtonMenuItem needs to be added.
     * @param jbutton menu item to be added to button group
     */
    private void addToButtonGroup (String groupName, JMenuItem jbutton)
    {
        if(groupName == null || groupName.trim().equals(""))
            return;
        ButtonGroup btngrp = (ButtonGroup) groupNameVsButtonGroup.get (
                                groupName);
        if (btngrp == null)
        {
            btngrp = new ButtonGroup ();
            groupNameVsButtonGroup.put(groupName, btngrp);
        }
        btngrp.add(jbutton);
    }

    /**
     * returns a clone of the 
     * RadioButtonMenuItem . contains the same icon, text and font. 
     *
     * @param table  the table containing all RadioButtonMenuItems attributes
     */
    public JMenuItem clone (Hashtable table)
    throws CloneNotSupportedException
    {
        RadioButtonMenuItem justCreatedRadioButtonMenuItem = 
            new RadioButtonMenuItem(getText());
        justCreatedRadioButtonMenuItem.setSelected(isSelected());
        justCreatedRadioButtonMenuItem.setIcon(getIcon());
        justCreatedRadioButtonMenuItem.setFont(getFont());
        justCreatedRadioButtonMenuItem.setEnabled(isEnabled());
        addToButtonGroup((String)table.get(
                                               "button_group"),
                                               justCreatedRadioButtonMenuItem);
        return justCreatedRadioButtonMenuItem;
    }
    
    /**
     * Returns the XMLMenuItem which is corresponds to this RadioButtonMenuItem
     */
    public  XMLMenuItem getXMLMenuItem()
    {
        return containerXMLMenuItem;
    }
    
    /**
     * Sets the XMLMenuItem which is corresponds to this RadioButtonMenuItem
     *
     * @param item The XMLMenuItem which is corresponds to this RadioButtonMenuItem
     */
    public void setXMLMenuItem(XMLMenuItem item)
    {
        containerXMLMenuItem = item;
    }
}
