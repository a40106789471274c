package com.adventnet.components.projectworkspace;

/**
 * FrameworkException is the checked exception of the menu and toolbar frameworks; it may carry
 * the exception that caused it.
 */
public class FrameworkException extends Exception {

	private Exception exception = null;

	public FrameworkException() {
		super();
	}

	public FrameworkException(String msg) {
		super(msg);
	}

	public FrameworkException(Exception exception) {
		super(exception);
		this.exception = exception;
	}

	public FrameworkException(String msg, Exception exception) {
		super(msg, exception);
		this.exception = exception;
	}

	/**
	 * Returns the exception that caused this one, or null.
	 */
	public Exception getException() {
		return exception;
	}
}
