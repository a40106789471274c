/*
 * Keeps one menu item in step with property changes from the object it listens to: a Name change
 * sets the item's text, an enabled change sets its enabled state, and any other property is
 * ignored.
 */
package com.adventnet.editor.event;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JMenuItem;

public class ActionChangedListener implements PropertyChangeListener 
{
 
    JMenuItem menuItem;
    
    public ActionChangedListener(JMenuItem menuItem)
    {
        this.menuItem=menuItem;
    }
  
    public void propertyChange(PropertyChangeEvent evt) 
    {
        String propertyName=evt.getPropertyName();     
        
        if((evt.getPropertyName()).equals("Name")) 
        {                                
            String text=(String)evt.getNewValue();
            menuItem.setText(text);   
        } 
        else if (propertyName.equals("enabled")) 
        {            
            Boolean enabledState=(Boolean)evt.getNewValue();
            menuItem.setEnabled(enabledState);           
        }
    }  
}
