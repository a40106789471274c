package com.ice.cvsc;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for jCVS (com.ice.cvsc): one line of a CVS/Entries file, or a directory with its entry list.
 */
public class CVSEntry
{
	private String name = "";
	private String localDirectory = "./";
	private String repository = "";
	private String version = "";
	private String timestamp = "";
	private String options = "";
	private String tag = "";
	private boolean newUserFile = false;
	private CVSEntryVector entryList = null;

	public CVSEntry()
	{
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setLocalDirectory(String dir)
	{
		localDirectory = dir.endsWith("/") ? dir : dir + "/";
	}

	public String getLocalDirectory()
	{
		return localDirectory;
	}

	public void setRepository(String repository)
	{
		this.repository = repository;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public String getVersion()
	{
		return version;
	}

	public void setOptions(String options)
	{
		this.options = options;
	}

	/**
	 * This stub drops the mode, unlike jCVS, whose entry keeps it.
	 */
	public void setMode(CVSMode mode)
	{
	}

	public void setNewUserFile(boolean newUserFile)
	{
		this.newUserFile = newUserFile;
	}

	/** Sets the time stamp, in the form CVS/Entries keeps, from the file's modification time. */
	public void setTimestamp(File file)
	{
		SimpleDateFormat format = new SimpleDateFormat("EEE MMM d HH:mm:ss yyyy", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		timestamp = format.format(new Date(file.lastModified()));
	}

	/** Not null exactly when this entry is a directory. */
	public CVSEntryVector getEntryList()
	{
		return entryList;
	}

	public String getFullName()
	{
		return localDirectory + name;
	}

	void setEntryList(CVSEntryVector entryList)
	{
		this.entryList = entryList;
	}

	/** Reads a line "/name/version/timestamp/options/tag". */
	static CVSEntry parseEntryLine(String line, String localDirectory)
	{
		String[] fields = line.split("/", -1);
		if (!line.startsWith("/") || fields.length < 6)
		{
			return null;
		}
		CVSEntry entry = new CVSEntry();
		entry.name = fields[1];
		entry.version = fields[2];
		entry.timestamp = fields[3];
		entry.options = fields[4];
		entry.tag = fields[5];
		entry.setLocalDirectory(localDirectory);
		return entry;
	}

	String getEntryLine()
	{
		if (entryList != null)
		{
			return "D/" + name + "////";
		}
		return "/" + name + "/" + version + "/" + timestamp + "/" + options + "/" + tag;
	}
}
