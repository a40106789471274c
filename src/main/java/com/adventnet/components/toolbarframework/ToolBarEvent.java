package com.adventnet.components.toolbarframework;

import com.adventnet.components.projectworkspace.FrameworkEvent;

/**
 * A ToolBarEvent object is sent as an argument to the <b>handleAction</b> method of an ActionHandlerInterface. 
 * The ToolBarEvent has the information about the component which has originated this event. 
 * You can retreive the ActionType and the ActionValue  and also access the source of this event.
 *
 */

public class ToolBarEvent extends FrameworkEvent
{
     /**
     * Constructor for the ToolBarEvent constructor.
     */
    public ToolBarEvent(ToolBarItem item, String action_type, String action_value)
    {
        super(item, action_type, action_value);
       
    }
    public String toString()
    {
        return super.toString();
    }
   
}
