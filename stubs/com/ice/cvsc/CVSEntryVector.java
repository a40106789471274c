package com.ice.cvsc;

import java.util.Vector;

/**
 * Stand-in for jCVS (com.ice.cvsc): a list of CVS entries.
 */
public class CVSEntryVector extends Vector
{
	public CVSEntryVector()
	{
		super();
	}

	public void appendEntry(CVSEntry entry)
	{
		addElement(entry);
	}

	public CVSEntry entryAt(int index)
	{
		return (CVSEntry)elementAt(index);
	}

	public CVSEntry locateEntry(String name)
	{
		for (int i = 0; i < size(); i++)
		{
			if (entryAt(i).getName().equals(name))
			{
				return entryAt(i);
			}
		}
		return null;
	}
}
