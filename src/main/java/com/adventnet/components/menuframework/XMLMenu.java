package com.adventnet.components.menuframework;

import com.adventnet.components.projectworkspace.ActionHandlerInterface;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.event.MenuListener;

/**
 *
 * <p> This is used to hold the menu attributes and holds menu items

 * @see  MenuElementInterface , JMenu, JMenuItem,XMLMenuItem.
  XMLMenu are either <CODE>null</CODE> or have an associated ActionListener
 used to bind actions to a menu. 

 */

public class XMLMenu extends JMenu implements Cloneable
{

    /*
     * Hashtable that contains all the attributes and its corresponding values.
     *
     * eg : mnemonic, enabled, action_listener (listener class name) etc...
     * 
     * This Hashtable is used in cloning the Menu.
     */
    private Hashtable attributeList = new Hashtable(5,2);
    
    /*
     * Holder of the ActionHandler shared across similar Menu elements.
     */
    private ActionHolder actionHolder = null;
    
    /**
     * An action_listener attribute sets this only while it is still null. Only setActionListener
     * replaces it afterwards.
     */
    private ActionListener actionObserver = null;
    
    /*
     * Used to store this object's parent
     */
    private XMLMenu parent = null;
    
    /**
     * Name of the Menu
     */
    private String menuName = "";


    /**
     * creates an instance of XMLMenu with default name.
     */
    private XMLMenu()
    {
    }
    
    /**
     * creates an instance of XMLMenu with specified title
     *
     * @param name Title of the Menu
     */ 
    public XMLMenu (String name)
    {
        // Text, component name and menu name all start equal. clone rebuilds the copy from
        // getText().
        super(name);
        setName(name);
        setMenuName(name);
    }

    /**
     * Creates a Menu with the specified attributes
     * @param name Title of the Menu
     * @param attributes java.util.Hashtable containing the Menu Attributes
     */ 
    public XMLMenu (String name, Hashtable attributes)
    {
        this (name);
        setAttributeList(attributes);
    }

    /**
     * Creates a Menu with the specified attributes
     * @param attributes java.util.Hashtable containing the Menu Attributes
     */ 
    public XMLMenu (Hashtable attributes)
    {
        // The table must be non-null. Its "name" entry becomes the title, and a table without one
        // gives a null title.
        this((String)attributes.get("name"),attributes);
    }
    
    /**
     * Adds the specified XMLMenu to this Menu.
     *
     * @param XMLMenu to be added
     */
    protected void add (XMLMenu xmlmenu)
    {
        if (xmlmenu != null)
        {
            super.add (xmlmenu);
            xmlmenu.setParentXMLMenu(this);
        }
    }

    /**
     * Adds the specified XMLMenuItem to this Menu.
     *
     * @param XMLMenuItem to be added
     */
    protected void add(XMLMenuItem xmlmenuItem)
    {
        if(xmlmenuItem != null)
        {
            super.add(xmlmenuItem.getJMenuItem());
            xmlmenuItem.setParentXMLMenu(this);
        }
    }

    /**
     * returns a clone of the 
     * XMlMenu . contains the same text , menu elements and font. 
     */
    public Object clone() throws CloneNotSupportedException
    {
        // The attribute table is copied shallowly. Passing it to the constructor replays every
        // attribute, so listeners and group membership are registered again for the copy.
        XMLMenu justCreatedXMLMenu = new XMLMenu(getText(), getAttributeList() == null ? null : (Hashtable)getAttributeList().clone());
        justCreatedXMLMenu.setFont(getFont());
        // The holder is shared, not copied. Original and clone dispatch to the same handler.
        justCreatedXMLMenu.setActionHolder(getActionHolder());
        // The copy points at the original's XML parent, although it is not added to that parent.
        justCreatedXMLMenu.setParentXMLMenu(getParentXMLMenu());

        for(int i=0; i < getMenuComponentCount(); i++)
        {
            Component component = getMenuComponent(i);
            if(component instanceof XMLMenu)
            {
                justCreatedXMLMenu.add((XMLMenu)((XMLMenu)component).clone());
            }
            else if(component instanceof JMenuItem)
            {
                // Plain items are resolved through the framework registry by component name. That
                // name must match a registered XMLMenuItem.
                String name = ((JMenuItem)component).getName();
                XMLMenuItem xmlmenuItem = MenuFrameworkUtils.
                    getMenuFrameworkInstance().getXMLMenuItem(name);
                xmlmenuItem = (XMLMenuItem)xmlmenuItem.clone();
                // JMenu.add(JMenuItem) does not set the XML parent, so it is set here.
                xmlmenuItem.setParentXMLMenu(justCreatedXMLMenu);
                justCreatedXMLMenu.add(xmlmenuItem.getJMenuItem());
            }
            else if(component instanceof JSeparator)
            {
                justCreatedXMLMenu.addSeparator();
            }
            else
            {
                // Any other component type aborts the whole clone.
                throw new CloneNotSupportedException("Clone Failed for " + 
                                                     component.toString());
            }
        }
        
        return justCreatedXMLMenu;
    }

    /**
     * @see  #getActionHolder
     */
    public ActionHandlerInterface getActionHandler()
    {
        if(actionHolder != null)
            return actionHolder.getActionHandler();
        else
            return null;
    }

    /**
     * Returns the ActionHolder of this Menu.
     */
    protected ActionHolder getActionHolder()
    {
        return actionHolder;
    }

    /**
     * Returns the ActionListener instance to which all this Menu 
     * needs to delegate actions.
     */
    public ActionListener getActionListener()
    {
        return actionObserver;
    }

    /**
     * Retrieves the attributes specified in the MenuFrameworkXML file.
     */
    public Hashtable getAttributeList()
    {
        return attributeList;
    }
    
    public String getMenuName()
    {
        return menuName;
    }
    
    public XMLMenu getParentXMLMenu()
    {
        return parent;
    }

    /**
     * handles the action Command found by the parser.
     *
     * 2 types of action command
     *        1. shared single action listener instance (static instance)
     *        2. separate action listener instance. (each create with in the 
     *           MenuFrameWork)    (can't handle this currently )
     */
    private void handleActionCommand(String actionListenerClass)
    throws MenuException
    {
        if(actionObserver == null)
        {
            actionObserver = (ActionListener) MenuFramework.getInstance().
                getSingletonListenerInstance(actionListenerClass);
        }
    }
    
    /**
     * Inserts the specified XMLMenu at the given position, where 0 positions
     * the item at the begining of the Menu. Negative positions are ignored.
     *
     * @param XMLMenu to be inserted
     * @param int position of the XMLMenu
     */
    protected void insert(XMLMenu xmlmenu, int index)
    {
        if ((xmlmenu != null) && (index >= 0) )
        {
            super.insert(xmlmenu,index);
            xmlmenu.setParentXMLMenu(this);
        }    
    }
    
    /**
     * Removes the specified XMLMenu from this Menu Item
     *
     * @param XMLMenu to be removed
     */
    public void remove(XMLMenu xmlmenu)
    {
        if(xmlmenu != null)
        {
            xmlmenu.setParentXMLMenu(null);
            super.remove(xmlmenu);
        }
    }

    /**
     * Removes the specified XMLMenuItem from this Menu Item
     *
     * @param XMLMenu to be removed
     */
    public void remove(XMLMenuItem xmlmenuitem)
    {
        if(xmlmenuitem != null)
        {
            xmlmenuitem.setParentXMLMenu(null);
            super.remove(xmlmenuitem.getJMenuItem());
        }
    }

    
    protected void replaceMenuItem(XMLMenuItem oldItem, XMLMenuItem newItem)
    {
        
    }
    
    /**
     * Sets the ActionHandlerInterface Instance
     */
    public void setActionHandler(ActionHandlerInterface actionhandler)
    {
        // An existing holder is updated in place. Every menu sharing it, including clones, sees
        // the new handler.
        if(actionHolder == null)
            actionHolder = new ActionHolder(actionhandler);
        else
            actionHolder.setActionHandler(actionhandler);
    }
    
    /**
     * Used to set the ActionHolder to this instance and its parents.
     */
    protected void setActionHolder(ActionHolder ah)
    {
        // A different holder wakes the chain upward. Example: for A inside B inside C, setting A's
        // holder gives B and C fresh holders wrapping their current handlers.
        if(actionHolder == null)
            actionHolder = ah;
        else if (actionHolder != ah)
        {
            XMLMenu parentMenu = getParentXMLMenu();
            if(parentMenu != null)
            {
                // Update the parents ActionHolder
                ActionHandlerInterface actionhandler = 
                    parentMenu.getActionHolder().getActionHandler();
                parentMenu.setActionHolder(new ActionHolder(actionhandler));
            }
            // Update my ActionHolder
            actionHolder = ah;
        }
    }
    
    /**
     * Sets the ActionListener instance to which the delegation of actions 
     * is happen.
     */
    public void setActionListener(ActionListener listener)
    {
        actionObserver = listener;
    }

    /**
     * Sets the Attribute for this Menu Elements.
     */
    public void setAttribute(String attribute, Object value)
    throws MenuException
    {
        // A null attribute or value is reported and ignored.
        if(attribute == null || value == null)
        {
            System.out.println(" Please specify the valid values " +
                               "for menu attribute ");
            return;
        }
        // "name" is never stored or changed here. The title comes from the constructor.
        if(attribute.equals("name"))
        {
            return;
        }
        if(attribute.equals("shortcut_key") || attribute.equals("hot_key") || 
           attribute.equals("mnemonic"))
        {
            setMnemonicCharector((String)value);
        }
        else if(attribute.equals("action_observer") || 
                attribute.equals("action_listener"))
        {
            handleActionCommand((String)value);
        }
        else if(attribute.equals("enabled"))
        {
            // Any value other than "false", compared without case, enables the menu.
            setEnabled(!("false".equalsIgnoreCase((String)value)));
        }
        else if(attribute.equals("group_name") ||
                attribute.equals("group"))
        {
            String groupName = (String)value;
            MenuFramework.getInstance().addToMenuElementGroup(groupName,this);
        }
        else if(attribute.equals("menu_listener"))
        {
            ((JMenu)this).addMenuListener((MenuListener)MenuFramework.
                getInstance().getSingletonListenerInstance((String)value));
        }
        else if(attribute.equals("item_listener"))
        {
            ((JMenu)this).addItemListener((ItemListener)MenuFramework.
            getInstance().getSingletonListenerInstance((String)value));
        }
        
        // Every other key is recorded, recognised or not, so clone can replay it. Unrecognised
        // keys have no other effect.
        attributeList.put(attribute,value);
    }

    /**
     * Sets the Attribute for this Menu Elements.
     */
    public void setAttributeList(Hashtable list)
    {
        Object obj = attributeList.get("name");
        // The caller's table becomes the live table without a copy. Later setAttribute calls write
        // into it, and a null list is allowed.
        attributeList = list;
        if(attributeList != null)
        {
            String key ="";
            // Hashtable enumeration order is unspecified, so attributes are not applied in XML
            // order.
            for(Enumeration e = attributeList.keys(); e.hasMoreElements(); )
            {
                key = (String)e.nextElement();
                try
                {
                    setAttribute(key,attributeList.get(key));
                }
                catch(MenuException menuException)
                {
                    // A failing attribute is printed, and the remaining ones are still applied.
                    menuException.printStackTrace();
                }
            }
        }
    }

    /*
     *  Hides the popup menu when disabling and records the enabled state
     *  in the attribute list.
     */
    public void setEnabled(boolean enableVar)
    {
        if(!enableVar && isPopupMenuVisible())
             setPopupMenuVisible(false);
        // The table is kept in sync so a clone reproduces the enabled state.
        if(attributeList != null)
            attributeList.put("enabled",String.valueOf(enableVar));
        super.setEnabled(enableVar);
    }

    public void setMenuName(String name)
    {
        menuName = name;
    }
    
    private void setMnemonicCharector(String mnemonicChar) 
    {
        if(mnemonicChar == null || mnemonicChar.trim().equals(""))
            return; 
        // Only the first character counts, upper-cased to match the VK_ letter codes. For example,
        // "file" gives 'F', which is 70 (VK_F).
        setMnemonic((int)mnemonicChar.toUpperCase().charAt(0));
    }

    protected void setParentXMLMenu(XMLMenu openmenu)
    {
        parent = openmenu;    
    }

        
    /**
     * The String representation of this element.
     */
    public String toString()
    {
        return "  [ " + getText() + " :   " + super.toString() + "  ]   ";
    }
    
}
