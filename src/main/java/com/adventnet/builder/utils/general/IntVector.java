package com.adventnet.builder.utils.general;

/**
 * IntVector is a growable array of int values, kept in the order they are added.
 */
public class IntVector {
	private int[] values = new int[16];
	private int count = 0;

	public IntVector() {
	}

	public void add(int value) {
		if (count == values.length) {
			int[] newValues = new int[values.length * 2];
			System.arraycopy(values, 0, newValues, 0, count);
			values = newValues;
		}
		values[count++] = value;
	}

	public int getCount() {
		return count;
	}

	public int[] getValueArray() {
		int[] result = new int[count];
		System.arraycopy(values, 0, result, 0, count);
		return result;
	}
}
