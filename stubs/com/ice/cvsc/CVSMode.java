package com.ice.cvsc;

/**
 * Stand-in for jCVS (com.ice.cvsc): a file's mode; Debian's cvs client keeps modes itself.
 */
public class CVSMode
{
	public CVSMode()
	{
	}
}
