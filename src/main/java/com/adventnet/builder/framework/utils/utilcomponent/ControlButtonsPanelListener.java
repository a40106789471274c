package com.adventnet.builder.framework.utils.utilcomponent;

/**
 * ControlButtonsPanelListener is told which button of a ControlButtonsPanel was pressed.
 */
public interface ControlButtonsPanelListener
{
	public void setControlAction(String actionCommand, Object informationObject);
}
