package com.adventnet.builder.utils.general;

import java.awt.Toolkit;
import java.io.File;
import java.lang.reflect.InvocationTargetException;

/**
 * PureUtils holds small static helpers of the builder: numbers, beeps, paths and error messages.
 */
public class PureUtils
{
	public static int atoi(String s)
	{
		return Integer.parseInt(s.trim());
	}

	public static void generateBeep()
	{
		Toolkit.getDefaultToolkit().beep();
	}

	/**
	 * Returns path relative to the directory base: same when they are equal, path itself when it is not below base.
	 */
	public static String getRelativePath(String base, String path, String same)
	{
		if (path.equals(base))
		{
			return same;
		}
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		if (path.startsWith(prefix))
		{
			return path.substring(prefix.length());
		}
		return path;
	}

	/**
	 * Returns the message followed by the class and message of the exception that really caused t.
	 */
	public static String getCorrectErrorMsg(String message, Throwable t)
	{
		Throwable cause = t;
		while (cause != null)
		{
			Throwable next = null;
			if (cause instanceof InvocationTargetException)
			{
				next = ((InvocationTargetException)cause).getTargetException();
			}
			else if (cause instanceof ExceptionInInitializerError)
			{
				next = ((ExceptionInInitializerError)cause).getException();
			}
			else
			{
				next = cause.getCause();
			}
			if (next == null || next == cause)
			{
				break;
			}
			cause = next;
		}
		if (cause == null)
		{
			return message;
		}
		return message + " : " + cause.getClass().getName() + " : " + cause.getMessage();
	}
}
