package com.ice.cvsc;

import java.util.Vector;

/**
 * Stand-in for jCVS (com.ice.cvsc): the arguments of a CVS command.
 */
public class CVSArgumentVector extends Vector
{
	public CVSArgumentVector()
	{
		super();
	}

	public void appendArgument(String argument)
	{
		addElement(argument);
	}
}
