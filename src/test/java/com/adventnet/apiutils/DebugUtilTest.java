/*
 * Tests DebugUtil.parseOptions: it takes dash options out of the arguments, writes each value into
 * the spec slot after the option's name, and returns the rest, or null for a bad command line.
 */
package com.adventnet.apiutils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DebugUtilTest
{
	private static String[] spec()
	{
		// Name and marker pairs: -jar takes no value, so c.D stays an argument; -d, marked null,
		// is required and takes a value; -f is optional.
		return new String[] { "jar", "<OPTIONAL_NO_VALUE>", "d", null, "f", "<OPTIONAL>" };
	}

	@Test
	public void optionsAreTakenOutAndTheRestReturned()
	{
		String[] spec = spec();
		String[] rest = DebugUtil.parseOptions(new String[] { "a.B", "-d", "out", "-jar", "c.D" }, spec);
		assertArrayEquals(new String[] { "a.B", "c.D" }, rest);
		assertNotNull(spec[1]);
		assertArrayEquals(new String[] { "out", null }, new String[] { spec[3], spec[5] });
	}

	@Test
	public void aMissingRequiredOptionAnUnknownOptionOrAMissingValueGivesNull()
	{
		assertNull(DebugUtil.parseOptions(new String[] { "-jar", "a.B" }, spec()));
		assertNull(DebugUtil.parseOptions(new String[] { "-d", "out", "-x", "a.B" }, spec()));
		assertNull(DebugUtil.parseOptions(new String[] { "a.B", "-d" }, spec()));
	}
}
