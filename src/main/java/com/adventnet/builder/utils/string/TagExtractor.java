package com.adventnet.builder.utils.string;

import com.adventnet.builder.utils.errorhandling.ProcessedException;

import java.io.ByteArrayOutputStream;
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
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while((n = in.read(buf)) != -1)
					out.write(buf, 0, n);
				content = new String(out.toByteArray(), "UTF-8");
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
