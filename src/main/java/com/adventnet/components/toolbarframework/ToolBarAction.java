/*
 * Swing action behind a ToolBarItemImpl. On a click it calls the item's own ActionListener, or,
 * when the item has none, passes a ToolBarEvent to the framework's action handlers.
 */
package com.adventnet.components.toolbarframework;

import com.adventnet.components.projectworkspace.ActionHandlerInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ToolBarAction extends AbstractAction {

	private ToolBarItemImpl toolBarItem = null;
	
	private ToolBarAction(){
	
	}	

	public ToolBarAction(ToolBarItemImpl toolBarItem,String text,Icon icon){
         super(text,icon);
 	 setToolBarItem(toolBarItem);
  	}
     	public void actionPerformed(ActionEvent evt){
 	 
    		 // A listener on the item takes over completely, and the action handlers are then
    		 // never consulted.
    		 ActionListener  actionListener = toolBarItem.getActionListener();
                if(actionListener != null) {
				ActionEvent actionEvent = evt;
		// When the item has an action command, it replaces the event's command; the event's
		// source, id and modifiers are kept.
		if(toolBarItem.getActionCommand() != null){
					actionEvent = new ActionEvent(evt.getSource(),evt.getID(),toolBarItem.getActionCommand(),evt.getModifiers());

		}
				actionListener.actionPerformed(actionEvent);
		} else{

                ToolBarEvent tbEvent = new ToolBarEvent(toolBarItem,
					toolBarItem.getActionType(),
					toolBarItem.getActionValue());
		ActionHandlerInterface currActionHandler = null;
 	 		try{
    	 			// The handler registered under this item's toolbar name is asked first. The
    	 			// framework-wide handler gets the event only if that one is absent or returns
    	 			// false, and if both decline, the click is dropped.
    	 			currActionHandler = 
 	 			   ToolBarFramework.getInstance().getActionHandler(toolBarItem.getToolBarName());	 
 	 		if((currActionHandler != null) && (currActionHandler.handleAction(tbEvent))){
    	 		 		return;
 	 		}
 			currActionHandler =  ToolBarFramework.getInstance().getActionHandler();		
 	 		if((currActionHandler != null) && (currActionHandler.handleAction(tbEvent))){	
    	 		 		return;
 	 		} 
			}catch(ToolBarException exc){
				exc.printStackTrace();
			}
		}
    
     	}

        /**
         *Sets the toolbar item whose action this is.
         */
    	protected void setToolBarItem(ToolBarItemImpl toolBarItem){
 	 	this.toolBarItem = toolBarItem;
 	}
}
