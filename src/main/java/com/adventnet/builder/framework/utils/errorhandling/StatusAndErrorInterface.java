package com.adventnet.builder.framework.utils.errorhandling;

/**
 * The listener to which status, information and error messages are sent.
 */
public interface StatusAndErrorInterface {
	public void showStatusMessage(String message);

	public void showInfoMessage(String message);

	public void showCriticalErrorMessage(String message, Throwable t);
}
