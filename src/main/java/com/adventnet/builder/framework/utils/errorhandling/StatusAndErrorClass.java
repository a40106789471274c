/*
 * All three static methods delegate to one shared listener. It is set when the class loads to a
 * console implementation: status and info go to standard output, and critical errors go to
 * standard error.
 */
package com.adventnet.builder.framework.utils.errorhandling;

/**
 * StatusAndErrorClass routes the status and error messages to its listener,
 * which prints them on the console.
 */
public class StatusAndErrorClass {
	private static StatusAndErrorInterface errListener = new StatusAndErrorInterface() {
		public void showStatusMessage(String message) {
			System.out.println(message);
		}

		public void showInfoMessage(String message) {
			System.out.println(message);
		}

		public void showCriticalErrorMessage(String message, Throwable t) {
			System.err.println(message);
			// The stack trace is printed only when a Throwable is given; a null one prints just
			// the message.
			if (t != null) {
				t.printStackTrace();
			}
		}
	};

	public static StatusAndErrorInterface getErrListener() {
		return errListener;
	}

	public static void showErrorMessage(String message, Throwable t) {
		errListener.showCriticalErrorMessage(message, t);
	}

	public static void showStatusMessage(String message) {
		errListener.showStatusMessage(message);
	}

	public static void showInfoMessage(String message) {
		errListener.showInfoMessage(message);
	}
}
