package com.adventnet.builder.utils.general;

import java.io.File;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Assorted static helpers: file checks, comma separated lists and unique instance names.
 */
public class Assorted {

	/**
	 * Returns null if the file can be read, otherwise the reason why not.
	 */
	public static String isFileReadable(File file) {
		if (file == null) {
			return "No file given";
		}
		if (!file.exists()) {
			return "The file " + file.getAbsolutePath() + " does not exist";
		}
		if (file.isDirectory()) {
			return file.getAbsolutePath() + " is a directory";
		}
		if (!file.canRead()) {
			return "The file " + file.getAbsolutePath() + " is not readable";
		}
		return null;
	}

	/**
	 * Joins the strings with ",".
	 */
	public static String arrToSingleStr(String[] arr) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; arr != null && i < arr.length; i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append(arr[i]);
		}
		return sb.toString();
	}

	/**
	 * Splits a string made by arrToSingleStr, trimming each item.
	 */
	public static String[] singleStrToArr(String str) {
		Vector v = new Vector();
		StringTokenizer st = new StringTokenizer(str, ",");
		while (st.hasMoreTokens()) {
			v.addElement(st.nextToken().trim());
		}
		String[] arr = new String[v.size()];
		v.copyInto(arr);
		return arr;
	}

	/**
	 * Returns base + N with the smallest N >= 1 that is not a key of used.
	 */
	public static String genInstanceName(String base, Map used) {
		int i = 1;
		while (used.containsKey(base + i)) {
			i++;
		}
		return base + i;
	}

	/**
	 * Strips the trailing digits of name and returns a name not yet used, as genInstanceName.
	 */
	public static String genUniqueName(String name, Map used) {
		int end = name.length();
		while (end > 0 && Character.isDigit(name.charAt(end - 1))) {
			end--;
		}
		return genInstanceName(name.substring(0, end), used);
	}
}
