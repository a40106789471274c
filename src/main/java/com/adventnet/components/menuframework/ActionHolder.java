/*
 * Holds one ActionHandlerInterface that callers can read or replace; it starts null and is set by
 * the public constructor.
 */
package com.adventnet.components.menuframework;

import com.adventnet.components.projectworkspace.ActionHandlerInterface;

class ActionHolder {

	protected ActionHandlerInterface actionHandler = null;

	private ActionHolder() {
	}

	public ActionHolder(ActionHandlerInterface ahi) {
		this.actionHandler = ahi;
	}

	public ActionHandlerInterface getActionHandler() {
		return actionHandler;
	}

	public void setActionHandler(ActionHandlerInterface ahi) {
		this.actionHandler = ahi;
	}
}
