package com.adventnet.components.autoui;

import java.util.EventObject;

public class AutoUIEvent extends EventObject
{
    public static final int SHOW_PREVIOUS_CARD=0 ; 
    public static final int SHOW_NEXT_CARD= 1;
    public static final int WIZARD_PROCESS_FINISHED = 2;
    public static final int WIZARD_PROCESS_CANCELED = 3;

    private int buttonType ;
    private String currentPanelName ;

    /**
     * @param source : From which object this was called
     * @param result : Type of the event, one of the constants above
     * @param panelName : Which panel is currently active
     */

    public AutoUIEvent(Object source,int result,String panelName)
    {
        super(source);
        buttonType = result;
        this.currentPanelName = panelName;
    }

    public String getCurrentCard()
    {
        return this.currentPanelName;
    }
    public int getType()
    {
        return buttonType;
    }

}
