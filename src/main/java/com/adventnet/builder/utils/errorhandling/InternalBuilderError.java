package com.adventnet.builder.utils.errorhandling;

/**
 * Thrown on a programming error inside the builder.
 */
public class InternalBuilderError extends Error {
	public InternalBuilderError(String message) {
		super(message);
	}
}
