package com.ice.cvsc;

/**
 * Stand-in for jCVS (com.ice.cvsc): the CVS server's host name and port.
 */
public class CVSClient
{
	private String hostName;
	private int port;

	public CVSClient(String hostName, int port)
	{
		this.hostName = hostName;
		this.port = port;
	}

	String getHostName()
	{
		return hostName;
	}

	int getPort()
	{
		return port;
	}
}
