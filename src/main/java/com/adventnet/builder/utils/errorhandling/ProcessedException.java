package com.adventnet.builder.utils.errorhandling;

/**
 * An exception whose message is already worded for the user; it keeps the original exception.
 */
public class ProcessedException extends Exception {
	private Throwable original = null;

	public ProcessedException(String message) {
		super(message);
	}

	public ProcessedException(String message, Throwable original) {
		super(message, original);
		this.original = original;
	}

	public ProcessedException(String message, Throwable original, String methodName) {
		this(message + " (Method : " + methodName + ")", original);
	}

	public Throwable getOriginalException() {
		return original;
	}
}
