package com.adventnet.components.projectworkspace;

/**
 * DefaultActionHandler is the last handler of the frameworks: it reports the event that no
 * other handler took.
 */
public class DefaultActionHandler implements ActionHandlerInterface {

	public DefaultActionHandler() {
	}

	public boolean handleAction(FrameworkEvent event) {
		if (event != null)
			FrameworkUtils.printDebug("Unhandled action: type " + event.getActionType() + ", value " + event.getActionValue());
		return false;
	}
}
