package com.adventnet.editor.readers;

/**
 * Range - an inclusive range of characters, one of a reader's character classes.
 */
public class Range {
	int low;
	int high;

	public Range(int low, int high) {
		this.low = low;
		this.high = high;
	}

	public boolean inRange(char c) {
		return c >= low && c <= high;
	}
}
