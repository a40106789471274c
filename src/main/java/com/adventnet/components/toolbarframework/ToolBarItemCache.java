/*
 * Caches toolbar items in a two-level table keyed first by toolbar name and then by item name. put
 * creates the inner table on demand, while get and remove return null when the toolbar has no
 * inner table.
 */
package com.adventnet.components.toolbarframework;

import java.util.Hashtable;

public class ToolBarItemCache 
{
    /**
     * Hashtable rejects null keys and values, so the names and the item passed to put must not be
     * null.
     */
    Hashtable toolBarHash ;
    
    public ToolBarItemCache()
    {
        toolBarHash = new Hashtable();
    }
    
    
    public ToolBarItem get(String toolbarName, String toolbarItemName)
    {
        Hashtable itemHash = (Hashtable)toolBarHash.get(toolbarName);    
        if (!(itemHash == null)) 
        {
            return (ToolBarItem)itemHash.get(toolbarItemName);
        } 
        else
        {
            return null;
        }
    }
    
    public void put(String toolbarName, String toolbarItemName, ToolBarItem o)
    {
        Hashtable itemHash = (Hashtable)toolBarHash.get(toolbarName);
        if(itemHash == null)
        {
            itemHash = new Hashtable();
            toolBarHash.put(toolbarName,itemHash);    
        }
        // A second item stored under the same pair of names replaces the first one.
        itemHash.put(toolbarItemName,o);
    }
    
    public ToolBarItem remove(String toolbarName, String toolbarItemName)
    {
        Hashtable itemHash = (Hashtable)toolBarHash.get(toolbarName);
        if(itemHash != null)
        {
            // The inner table stays in place after its last item is removed.
            return (ToolBarItem)itemHash.remove(toolbarItemName);
        }
        else
        {
            return null;
        }    
    }
    
    public String toString()
    {
       return toolBarHash.toString();
    }
    
}
