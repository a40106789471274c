package com.adventnet.components.projectworkspace;

import java.util.EventObject;

/**
 * FrameworkEvent is given to an ActionHandlerInterface when a menu item or toolbar item is
 * clicked; it carries the item's action type and action value.
 */
public class FrameworkEvent extends EventObject {

	private String actionType = null;
	private String actionValue = null;

	public FrameworkEvent(Object source, String actionType, String actionValue) {
		super(source);
		this.actionType = actionType;
		this.actionValue = actionValue;
	}

	public String getActionType() {
		return actionType;
	}

	public String getActionValue() {
		return actionValue;
	}

	public String toString() {
		return getClass().getName() + "[actionType=" + actionType + ",actionValue=" + actionValue + "] on " + getSource();
	}
}
