package com.adventnet.builder.loader;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * <code>Handler</code> is the URL stream handler that opens
 * a <code>SimpleResourceConnection</code> for a URL.
 *
 */

public class Handler extends URLStreamHandler
{
	public Handler()
	{
	}

	@Override
	public URLConnection openConnection(URL url) throws IOException
	{
		return new SimpleResourceConnection(url);
	}
}
