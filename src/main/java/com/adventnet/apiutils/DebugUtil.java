package com.adventnet.apiutils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * DebugUtil parses the command line options of the tools and formats the results they print.
 */
public class DebugUtil
{
	/** marks an option that may be left out and takes a value */
	private static final String OPTIONAL = "<OPTIONAL>";

	/** marks an option that may be left out and takes no value (a flag) */
	private static final String OPTIONAL_NO_VALUE = "<OPTIONAL_NO_VALUE>";

	/**
	 * Parses the options of args. spec holds the pairs {name, kind}: a null kind is a required option with a value,
	 * OPTIONAL an optional one with a value and OPTIONAL_NO_VALUE a flag. Each kind is replaced by the value given,
	 * "true" for a flag that is present, or null when the option is absent.
	 * @return the arguments that are not options, or null if a required option or a value is missing or an option is unknown
	 */
	public static String[] parseOptions(String[] args, String[] spec)
	{
		String[] kinds = new String[spec.length];
		for(int i=1;i<spec.length;i+=2)
		{
			kinds[i] = spec[i];
			spec[i] = null;
		}
		ArrayList rest = new ArrayList();
		for(int i=0;i<args.length;i++)
		{
			if(!args[i].startsWith("-") || args[i].length() == 1)
			{
				rest.add(args[i]);
				continue;
			}
			String name = args[i].substring(1);
			int k = 0;
			while(k < spec.length && !spec[k].equals(name))
				k+=2;
			if(k >= spec.length)
			{
				return null;
			}
			if(OPTIONAL_NO_VALUE.equals(kinds[k+1]))
			{
				spec[k+1] = "true";
			}
			else
			{
				if(i+1 >= args.length)
				{
					return null;
				}
				spec[k+1] = args[++i];
			}
		}
		for(int i=1;i<spec.length;i+=2)
		{
			if(kinds[i] == null && spec[i] == null)
			{
				return null;
			}
		}
		return (String[])rest.toArray(new String[rest.size()]);
	}

	/**
	 * Returns the keys of the map whose value equals the given value.
	 */
	public static ArrayList getKeysForValue(Map map, Object value)
	{
		ArrayList keys = new ArrayList();
		for(Iterator it = map.entrySet().iterator(); it.hasNext(); )
		{
			Map.Entry entry = (Map.Entry)it.next();
			if(value == null ? entry.getValue() == null : value.equals(entry.getValue()))
				keys.add(entry.getKey());
		}
		return keys;
	}

	/**
	 * Returns the elements of the collection, one a line.
	 */
	public static String getString(Collection col)
	{
		StringBuffer buffer = new StringBuffer();
		for(Iterator it = col.iterator(); it.hasNext(); )
		{
			buffer.append(it.next());
			if(it.hasNext())
				buffer.append("\n");
		}
		return buffer.toString();
	}
}
