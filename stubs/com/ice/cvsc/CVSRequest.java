/*
 * Keeps only a request's command, arguments, entries, gzip level and user interface; the public
 * flags are plain fields that nothing here reads.
 */
package com.ice.cvsc;

/**
 * Stand-in for jCVS (com.ice.cvsc): the values of one CVS request. The stand-in reads the command, its
 * arguments, the entries, the gzip level and the flags sendArguments, sendEntryFiles, sendModule and
 * ignoreResult; Debian's cvs client decides the rest of the protocol itself.
 */
public class CVSRequest
{
	public boolean sendArguments = false;
	public boolean allowOverWrites = false;
	public boolean handleUpdated = false;
	public boolean handleEntries = false;
	public boolean sendEntries = false;
	public boolean sendEntryFiles = false;
	public boolean verificationOnly = false;
	public boolean sendModifieds = false;
	public boolean traceRequest = false;
	public boolean traceResponse = false;
	public boolean traceProcessing = false;
	public boolean traceTCPData = false;
	public boolean includeNotifies = false;
	public boolean allowGzipFileMode = false;
	public boolean queueResponse = false;
	public boolean displayReponse = false;
	public boolean execInCurDir = false;
	public boolean sendEmptyMods = false;
	public boolean ignoreResult = false;
	public boolean sendModule = false;
	public Object responseHandler = null;

	private String command = null;
	private CVSArgumentVector arguments = new CVSArgumentVector();
	private CVSEntryVector entries = new CVSEntryVector();
	private CVSUserInterface ui = null;
	private int gzipStreamLevel = 0;

	public CVSRequest()
	{
	}

	/**
	 * These connection setters are empty in this stub, unlike jCVS, which stores each value for
	 * the request.
	 */
	public void setHostName(String hostName)
	{
	}

	public void setPort(int port)
	{
	}

	public void setUserName(String userName)
	{
	}

	public void setPassword(String password)
	{
	}

	public void setRepository(String repository)
	{
	}

	public void setRootRepository(String rootRepository)
	{
	}

	public void setRootDirectory(String rootDirectory)
	{
	}

	public void setLocalDirectory(String localDirectory)
	{
	}

	public void setPServer(boolean pServer)
	{
	}

	public void setDirEntry(CVSEntry dirEntry)
	{
	}

	public void setGzipStreamLevel(int level)
	{
		gzipStreamLevel = level;
	}

	int getGzipStreamLevel()
	{
		return gzipStreamLevel;
	}

	public void setUserInterface(CVSUserInterface ui)
	{
		this.ui = ui;
	}

	CVSUserInterface getUserInterface()
	{
		return ui;
	}

	public void setEntries(CVSEntryVector entries)
	{
		this.entries = entries;
	}

	CVSEntryVector getEntries()
	{
		return entries;
	}

	public void setCommand(String command)
	{
		this.command = command;
	}

	public String getCommand()
	{
		return command;
	}

	public void setArguments(CVSArgumentVector arguments)
	{
		this.arguments = arguments;
	}

	public CVSArgumentVector getArguments()
	{
		return arguments;
	}
}
