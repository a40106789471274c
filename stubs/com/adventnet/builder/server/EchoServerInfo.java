/*
 * Stand-in: the servers that Servers.config names by ClassName were the product's own managed servers, which are
 * not part of this source tree. This ServerInfo is a small loopback echo server on its port, so that the servers
 * window has a real server to start, stop and watch. Optional property "Backlog" (default 50).
 */
package com.adventnet.builder.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;

/**
 * EchoServerInfo is a loopback echo server: each connection gets back the first line it sends.
 */
public class EchoServerInfo extends ServerInfo implements Runnable
{
	private ServerSocket serverSocket = null;
	private boolean debugOptions = false;

	public void startServer()
	{
		int backlog = 50;
		HashMap props = getServerPropertiesHashMap();
		try
		{
			if (props != null && props.get("Backlog") != null)
			{
				backlog = Integer.parseInt(props.get("Backlog").toString());
			}
			serverSocket = new ServerSocket(getPort(), backlog, InetAddress.getLoopbackAddress());
			setStatus(true);
			log("Echo server " + getServerName() + " started on port " + getPort());
			Thread thread = new Thread(this, "EchoServer-" + getPort());
			thread.setDaemon(true);
			thread.start();
		}
		catch (Exception e)
		{
			log("Echo server " + getServerName() + " could not start on port " + getPort() + ": " + e);
		}
	}

	public void stopServer()
	{
		try
		{
			if (serverSocket != null)
			{
				serverSocket.close();
			}
		}
		catch (IOException e)
		{
		}
		setStatus(false);
		log("Echo server " + getServerName() + " stopped on port " + getPort());
	}

	public void setDebugOptions(boolean state)
	{
		debugOptions = state;
	}

	public boolean isErrorInfoPresent()
	{
		return true;
	}

	public void run()
	{
		ServerSocket socket = serverSocket;
		while (!socket.isClosed())
		{
			try
			{
				Socket client = socket.accept();
				try
				{
					client.setSoTimeout(5000);
					BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
					String line = in.readLine();
					if (line != null)
					{
						if (debugOptions)
						{
							log("Echo server " + getServerName() + " received: " + line);
						}
						PrintWriter out = new PrintWriter(client.getOutputStream(), true);
						out.println(line);
					}
				}
				finally
				{
					client.close();
				}
			}
			catch (IOException e)
			{
			}
		}
	}

	private void log(String message)
	{
		if (getOutputStream() != null)
		{
			new PrintStream(getOutputStream(), true).println(message);
		}
		else
		{
			System.out.println(message);
		}
	}
}
