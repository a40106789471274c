package com.adventnet.builder.utils.string;

/**
 * UniqueString makes a new unique string from a name on each call, by appending a growing counter.
 */
public class UniqueString
{
	private long counter;
	private final int step;

	/**
	 * @param start the first number appended
	 * @param step the amount the number grows by on each call
	 */
	public UniqueString(String start, int step)
	{
		this.counter = Long.parseLong(start.trim());
		this.step = step;
	}

	public synchronized String getUniqueString(String name)
	{
		String unique = name + "_" + counter;
		counter += step;
		return unique;
	}
}
