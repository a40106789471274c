package com.adventnet.builder.utils.string;

import com.adventnet.apiutils.FileUtility;
import com.adventnet.builder.utils.errorhandling.ProcessedException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * TagExtractor reads a text file of tagged sections, each written as &lt;Tag Name&gt; text &lt;/Tag Name&gt;, and
 * returns the text of a tag. Tag names may hold spaces, so the file is plain text, not XML.
 */
public class TagExtractor
{
	private String content = null;

	public TagExtractor()
	{
	}

	/**
	 * Reads the tag file at the given URL.
	 * @throws ProcessedException if the URL is null or the file cannot be read
	 */
	public void setTagFileURL(URL url) throws ProcessedException
	{
		if(url == null)
			throw new ProcessedException("The description file could not be found");
		try
		{
			InputStream in = url.openStream();
			try
			{
				content = new String(FileUtility.getBytes(in, 4096), "UTF-8");
			}
			finally
			{
				in.close();
			}
		}
		catch(IOException ex)
		{
			throw new ProcessedException("The description file " + url + " could not be read", ex);
		}
	}

	/**
	 * Returns the trimmed text between &lt;tag&gt; and &lt;/tag&gt;, or "" if the tag is not in the file.
	 */
	public String getTagValue(String tag)
	{
		if(content == null || tag == null)
			return "";
		String start = "<" + tag + ">";
		int from = content.indexOf(start);
		if(from == -1)
			return "";
		from += start.length();
		int to = content.indexOf("</" + tag + ">", from);
		if(to == -1)
			return "";
		return content.substring(from, to).trim();
	}
}
