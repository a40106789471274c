package com.adventnet.components.menuframework;

import com.adventnet.components.projectworkspace.FrameworkException;

/**
 * MenuException is thrown when a menu cannot be built from its XML or a menu element cannot
 * be used.
 */
public class MenuException extends FrameworkException {

	public MenuException(String msg) {
		super(msg);
	}

	public MenuException(String msg, Exception exception) {
		super(msg, exception);
	}
}
