package com.adventnet.components.projectworkspace;

/**
 * ActionHandlerInterface is implemented by the handlers that menus and toolbars hand their
 * clicks to.
 */
public interface ActionHandlerInterface {

	/**
	 * Handles the event; returns true when it was handled, so that it goes no further.
	 */
	public boolean handleAction(FrameworkEvent event);
}
