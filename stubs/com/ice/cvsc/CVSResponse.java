package com.ice.cvsc;

/**
 * Stand-in for jCVS (com.ice.cvsc): the output of one request, as Debian's cvs client printed it.
 */
public class CVSResponse
{
	private StringBuffer stdout = new StringBuffer();
	private StringBuffer stderr = new StringBuffer();

	public CVSResponse()
	{
	}

	public String getStdout()
	{
		return stdout.toString();
	}

	public String getStderr()
	{
		return stderr.toString();
	}

	void appendStdout(String text)
	{
		stdout.append(text);
	}

	void appendStderr(String text)
	{
		stderr.append(text);
	}
}
