package com.adventnet.builder.utils.general;

import java.io.File;
import java.util.StringTokenizer;

/**
 * OSAndJVMUtils answers questions about the running JVM and its platform.
 */
public class OSAndJVMUtils
{
	/**
	 * Returns the entries of the JVM's class path (java.class.path), empty entries left out.
	 */
	public static String[] getCurrentClasspathArray()
	{
		StringTokenizer st = new StringTokenizer(System.getProperty("java.class.path", ""), File.pathSeparator);
		String[] paths = new String[st.countTokens()];
		for(int i=0;i<paths.length;i++)
			paths[i] = st.nextToken();
		return paths;
	}
}
