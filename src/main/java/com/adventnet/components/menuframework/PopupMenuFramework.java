package com.adventnet.components.menuframework;

import com.adventnet.components.projectworkspace.FrameworkUtils;

import java.awt.Component;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.w3c.dom.Document;

/**
 *
 * <p> It is a facade for MenuFramework API.
 * It is used to create or get PopupMenus based on the Document

 * @see  PopupMenu
 */
public class PopupMenuFramework 
{
    /*
     * MenuFramework instance.
     */
    private MenuFramework menuframework = null;
    
    /*
     * Hashtable used to cache/store the Created Menus.
     */
    private Hashtable menuCache = new Hashtable(5,3F);

    /*
     * A default constructor is made private as it should not be created by 
     * clients.
     */
    private PopupMenuFramework()
    {
        
    }

    /**
     * Contructs the PopupMenuFramework with the specified MenuFramework
     */
    protected PopupMenuFramework(MenuFramework mf)
    {
        menuframework = mf;
    }
    
    /**
     * Clonse the MenuFramework element and returns back the simple JPopupMenu
     *
     * @param menuName The name of the Menu
     */
    public JPopupMenu clonePopupMenu(String menuName)
	throws MenuElementNotFoundException, CloneNotSupportedException
    {
        // Menus are looked up before items, so a name registered as both resolves to the menu. The
        // clone keeps the framework's element in its own menu, because adding a Swing component to
        // a second container detaches it from the first.
        XMLMenu xmlmenu = menuframework.getXMLMenu(menuName);
        if(xmlmenu != null)
        {
            return ((XMLMenu)xmlmenu.clone()).getPopupMenu();
        }
        XMLMenuItem xmlmenuitem = menuframework.getXMLMenuItem(menuName);
        if(xmlmenuitem != null)
        {
            // The item is cloned for the same reason as the menu above. The original JMenuItem
            // stays in whatever menu already holds it.
            xmlmenuitem = (XMLMenuItem) xmlmenuitem.clone();
            JPopupMenu jpu = new JPopupMenu();
            jpu.add(xmlmenuitem.getJMenuItem());
	    return jpu;
        }
        throw new MenuElementNotFoundException(menuName);
    }

    /**
     * Clonse the MenuFramework elements specified in the given Array 
     * and returns back the simple JPopupMenu
     *
     * @param menuNames The names of the MenuFramework Elements
     */
    public JPopupMenu clonePopupMenu(String menuNames[])
	throws MenuElementNotFoundException, CloneNotSupportedException
    {
        // This JMenu is used only for its popup. Elements appear in array order, and an empty
        // array yields an empty popup. One unknown name throws, so no partial popup is ever
        // returned.
        JMenu jmenu = new JMenu();
        for(int i=0; i < menuNames.length; i++)
        {
            XMLMenu xmlmenu = menuframework.getXMLMenu(menuNames[i]);
            if(xmlmenu != null)
            {
                jmenu.add((XMLMenu)xmlmenu.clone());
                continue;
            }
            XMLMenuItem xmlmenuitem = menuframework.getXMLMenuItem(
                menuNames[i]);
            if(xmlmenuitem != null)
            {
                jmenu.add(((XMLMenuItem)xmlmenuitem.clone()).getJMenuItem());
                continue;
            }
            throw new MenuElementNotFoundException(menuNames[i]);
        }

        return jmenu.getPopupMenu();
    }

    /**
     * Returns the PopupMenu represented by the given XML Document.
     * Validates the XML against the default Menu DTD.
     *
     * @param document XML Document having the Menu definition
     *
     * @exception MenuException if any error occurs in creating a Menu
     *
     * @see    #createAndCachePopupMenu(org.w3c.dom.Document,
     MenuParserInterface)
     */
    public JPopupMenu createAndCachePopupMenu(org.w3c.dom.Document document)
    throws MenuException
    {
        return createAndCachePopupMenu(document,
                                       menuframework.getMenuParser());
    }

    /**
     * Returns the PopupMenu represented by the given XML Document.
     * The validation of the XML against its DTD depends on the
     * MenuParser parsed.
     *
     * @param document XML Document having the Menu definition
     *
     * @exception MenuException if any error occurs in creating a Menu
     */
    public JPopupMenu createAndCachePopupMenu(org.w3c.dom.Document document,
                                  MenuParserInterface parser)
    throws MenuException
    {
        // A null document returns null rather than throwing.
        if(document == null)
        {
            return null;
        }
        Hashtable table = FrameworkUtils.getAttributeList(
                                document.getDocumentElement());
        JMenu menu = null;
        
        // Without an attribute table there is no name to key the cache on. The popup is still
        // built, just uncached.
        if(table != null)
        {
           //checking whether the string value under "name" already exists or not
           String name = document.getDocumentElement().getAttribute("name");
           
           // A missing or blank name cannot be cached. An error is shown, and a fresh popup is
           // built on every call.
           if(name != null && name.length() > 0)
           {
               // The cache is keyed by name only. A later document with an already cached name
               // gets the first menu back, and its own contents are ignored.
               menu = getMenuFromCache(name);
           }
           else
           {
            FrameworkUtils.showError("Unable to Cache the Popup Menu. "+
            "REASON :\"name\" not found in the Input Menu Node.");
            return createPopupMenu(document,parser);        
           }
           
           if(menu == null)
           {
               // Only a non-null menu is cached. A null result returns null without an entry.
               menu = menuframework.createMenu(document,parser);
               if(menu != null)
                   updateMenuCache(name,menu);
               else
                   return null;
           }

           // Every call for a cached name returns the popup of the same JMenu, so callers share
           // one JPopupMenu instance.
           return menu.getPopupMenu();
         }
         else
         {
            FrameworkUtils.showError("Unable to Cache the Popup Menu. "+
            "REASON :\"name\" not found in the Input Menu Node.");
            return createPopupMenu(document,parser);        
         }
    }

    /**
     * Returns the PopupMenu represented by the given XML Document.
     * The validation of the XML against its DTD depends on the
     * specified MenuParser.
     *
     * @param document XML Document having the Menu definition
     *
     * @exception MenuException if any error occurs in creating a Menu
     */
    public JPopupMenu createAndCachePopupMenu(org.w3c.dom.Document document,
                                  String parserClassName)
    throws MenuException
    {
        return createAndCachePopupMenu(document,
                            menuframework.createMenuParser(parserClassName));
    }
    
    /**
     * Returns the PopupMenu represented by the given XML Document.
     * Validates the XML against the default Menu DTD.
     *
     * @param document XML Document having the Menu definition
     *
     * @exception MenuException if any error occurs in creating a Menu
     *
     */
    public JPopupMenu createPopupMenu(org.w3c.dom.Document document)
    throws MenuException
    {
        // None of the createPopupMenu overloads touch the cache. Each call builds a new menu.
        return menuframework.createMenu(document).
            getPopupMenu();
    }

    /**
     * Returns the PopupMenu represented by the given XML Document.
     * The validation of the XML against its DTD depends on the
     * MenuParser parsed.
     *
     * @param document XML Document having the Menu definition
     *
     * @exception MenuException if any error occurs in creating a Menu
     *
     * @see    #createAndCachePopupMenu(org.w3c.dom.Document,
     MenuParserInterface)
     */
    public JPopupMenu createPopupMenu(org.w3c.dom.Document document,
                                  MenuParserInterface xmlparser)
    throws MenuException
    {
        return menuframework.createMenu(document, xmlparser).
	        getPopupMenu();
    }

    /**
     * Returns the PopupMenu represented by the given XML Document.
     * The validation of the XML against its DTD depends on the
     * specified MenuParser.
     *
     * @param document XML Document having the Menu definition
     *
     * @exception MenuException if any error occurs in creating a Menu
     */
    public JPopupMenu createPopupMenu(org.w3c.dom.Document document,
                                  String parserClassName)
    throws MenuException
    {
        return menuframework.createMenu(document, parserClassName).
		getPopupMenu();
    }

    /**
     * Returns the static instance of the PopupMenuFramework
     *
     * @throws MenuFrameworkUnintializedException,
     */
    public static PopupMenuFramework getInstance()
    throws MenuFrameworkUnintializedException
    {
        MenuFramework framework = MenuFramework.getInstance();
        return framework.getPopupMenuFramework();
    }
    
    
    /**
     * retrieves the menu From cache based on name.
     */
    private JMenu getMenuFromCache(String name)
    {
        if(name == null)
            return null;
        return (JMenu)menuCache.get(name);
    }

    /**
     * Returns the PopupMenu having the specified name
     *
     * @param menuName The name of the Menu
     *
     * @see #getPopupMenu(String [])
     */
    public JPopupMenu getPopupMenu(String menuName)
	throws MenuElementNotFoundException
    {
        XMLMenu xmlmenu = menuframework.getXMLMenu(menuName);
        if(xmlmenu != null)
        {
            // This is the framework's own popup, not a copy. Each call registers one more listener
            // on it.
            JPopupMenu popmenu = xmlmenu.getPopupMenu();
        // The invoker is read before any show, so it is the one from the previous show, or null on
        // first use.
        popmenu.addPopupMenuListener(new DummyPopupMenuListener(
            popmenu.getInvoker()));
            return popmenu;
        }
        XMLMenuItem xmlmenuitem = menuframework.getXMLMenuItem(menuName);
        if(xmlmenuitem != null)
        {
            // Unlike clonePopupMenu, this adds the framework's own JMenuItem. That moves it out of
            // any container currently holding it.
            JPopupMenu jpu = new JPopupMenu();
            jpu.add(xmlmenuitem.getJMenuItem());
	    return jpu;
        }
        throw new MenuElementNotFoundException(menuName);
    }

    /**
     * Returns the PopupMenu specified by the Array of MenuNames
     *
     * @param menuNames The names of the MenuFramework Elements
     *
     * @see #getPopupMenu(String)
     */
    public JPopupMenu getPopupMenu(String menuNames[])
	throws MenuElementNotFoundException
    {
        JMenu jmenu = new JMenu();
        // Both arrays are index-aligned with menuNames. Entry i holds the element and its position
        // within its XML parent.
        int labelPositions[] = new int[menuNames.length];
        Object listeners[] = new Object[menuNames.length];
        XMLMenu xmlmenu = null;
        for(int i=0; i < menuNames.length; i++)
        {
            xmlmenu = menuframework.getXMLMenu(menuNames[i]);
            if(xmlmenu != null)
            {
                listeners[i] = xmlmenu;
                labelPositions[i] = MenuFrameworkUtils.getPosition(
                    xmlmenu.getParentXMLMenu(),
                    xmlmenu);
                // This adds the shared XMLMenu itself, not a copy.
                jmenu.add(xmlmenu);
                continue;
            }
            XMLMenuItem xmlmenuitem = menuframework.getXMLMenuItem(
                                            menuNames[i]);
            if(xmlmenuitem != null)
            {
                listeners[i] = xmlmenuitem;
                labelPositions[i] =MenuFrameworkUtils.getPosition(
                    xmlmenuitem.getParentXMLMenu(),
                    xmlmenuitem);
                jmenu.add(xmlmenuitem.getJMenuItem());
                continue;
            }

            throw new MenuElementNotFoundException(menuNames[i]);
        }

        // The listener gets the full arrays only after every name has resolved.
        JPopupMenu popmenu = jmenu.getPopupMenu();
        popmenu.addPopupMenuListener(new DummyPopupMenuListener( listeners,
            labelPositions));
        return popmenu;
    }

    /**
     * Initializes the data
     */
    protected void init()
    {
    }

    int i =0;

    void printArray(Object obj[])
    {
        for(int ii=0; ii < obj.length; ii++)
        {
            FrameworkUtils.printDebug("" + ii + "  : " + obj[ii] );
        }
        i++;
    }

    /**
     * Sets the specified java.util.ResourceBundle in the MenuFramework
     */
    public void setResourceBundle(java.util.ResourceBundle bundle)
    {
        menuframework.setResourceBundle(bundle);
    }
    

    /**
     * shows the popup menu. This similar to javax.swing.JPopupMenu last show
     * method
     *
     * @see javax.swing.JPopupMenu#show(Component, int, int)
     */
    public void show(String menuName, Component invoker, int x, int y)
	throws MenuElementNotFoundException
    {
	JPopupMenu popupMenu = getPopupMenu(menuName);
	popupMenu.show(invoker, x, y);
    }

    /**
     * shows the popup menu.
     *
     * @see javax.swing.JPopupMenu#show(Component, int, int)
     */
    public void show(String menuNames[], Component invoker, int x, int y)
	throws MenuElementNotFoundException
    {
	JPopupMenu popupMenu = getPopupMenu(menuNames);
	popupMenu.show(invoker, x, y);
    }

    /**
     * Updates the MenuCache with the given openmenu under the given name.
     */
    private void updateMenuCache(String name,JMenu openmenu)
    {
        // Hashtable rejects null keys and values, so a null name or menu is skipped rather than
        // stored.
        if(name != null && openmenu != null)
            menuCache.put(name,openmenu);
    }
    
}
