/*
 * Wraps one named property value, held either as text or as a UserCodeObject, and provides static
 * helpers to store, read and remove typed values in a Map whose values are ParseHolder instances
 * keyed by property name. The put methods encode each value as a string: booleans and numbers
 * through String.valueOf, dimensions as "width,height", and arrays joined by a separator that also
 * leads the string. The get methods decode these strings and fall back to the caller's default
 * when the key is absent or parsing fails, printing the malformed value to stderr. The remove
 * methods decode the same way but also take the entry out of the map.
 */
package com.adventnet.builder.xmlparser;

import com.adventnet.builder.utils.string.UserCodeObject;

import java.awt.Dimension;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * ParseHolder is an intermediate object which works as a wrapper for the properties saved in the xml file.
 *
 */
public class ParseHolder implements Serializable {
	/**
	 * Marks the start of an encoded array and the end of each element, so {"a","b"} is stored as
	 * "|*|a|*|b|*|".
	 */
	public static final String ASEP = "|*|";
	public static final int ASEP_SIZE = ASEP.length();

	public UserCodeObject userCodeObject;
	public String propertyName;
	public String propertyValue;

	public ParseHolder() {
	}

	public ParseHolder(String pName, UserCodeObject uco) {
		propertyName = pName;
		userCodeObject = uco;
	}

	public ParseHolder(String propertyName, String propertyValue) {
		this.propertyName = propertyName;
		this.propertyValue = propertyValue;
	}

	/**
	 * Only the exact, case-sensitive text "true" yields true, so "TRUE" or "1" yields false; the
	 * holder must carry a text value.
	 */
	public static boolean getBool(String name, Map properties, boolean def) {
		ParseHolder ph = (ParseHolder) properties.get(name);
		if (ph == null) {
			return def;
		}
		else {
			return ph.propertyValue.equals("true");
		}
	}

	/**
	 * Reads the first two comma-separated tokens and ignores any others, so "640,480" gives
	 * Dimension(640,480); "640" has no second token, and that exception is caught, so the default
	 * is returned.
	 */
	public static Dimension getDim(String name, Map properties, Dimension def) {
		ParseHolder ph = (ParseHolder) properties.get(name);

		if (ph == null) {
			return def;
		}
		try {
			StringTokenizer st = new StringTokenizer(ph.propertyValue, ",");
			int x = Integer.parseInt(st.nextToken());
			int y = Integer.parseInt(st.nextToken());
			Dimension ret = new Dimension(x, y);
			return ret;
		}
		catch (Exception exc) {
			outputMessage("getDim", ph, exc.getMessage());
			return def;
		}
	}

	public static double getDouble(String name, Map properties, double def) {
		ParseHolder ph = (ParseHolder) properties.get(name);

		if (ph == null) {
			return def;
		}
		try {
			return Double.parseDouble(ph.propertyValue);
		}
		catch (NumberFormatException exc) {
			outputMessage("getDouble", ph, exc.getMessage());
			return def;
		}
	}

	/**
	 * Plain alias of getString, paired with putHt.
	 */
	public static String getHt(String name, Map properties, String def) {
		return getString(name, properties, def);
	}

	public static int getInt(String propertyName, Map properties, int def) {
		ParseHolder ph = (ParseHolder) properties.get(propertyName);

		if (ph == null) {
			return def;
		}

		try {
			return Integer.parseInt(ph.propertyValue);
		}
		catch (NumberFormatException exc) {
			outputMessage("getInt", ph, exc.getMessage());
			return def;
		}
	}

	public static long getLong(String propertyName, Map properties, long def) {
		ParseHolder ph = (ParseHolder) properties.get(propertyName);

		if (ph == null) {
			return def;
		}
		try {
			return Long.parseLong(ph.propertyValue);
		}
		catch (NumberFormatException exc) {
			outputMessage("getLong", ph, exc.getMessage());
			return def;
		}
	}

	public static String getString(String propertyName, Map properties, String def) {
		ParseHolder ph = (ParseHolder) properties.get(propertyName);

		if (ph == null) {
			return def;
		}
		else {
			return ph.propertyValue;
		}
	}

	/**
	 * StringTokenizer treats each character of seperator as a delimiter and drops empty tokens, so
	 * "|a||b|" with "|" gives {"a","b"}; empty elements written by the matching putStringArray are
	 * lost on reading.
	 */
	public static String[] getStringArray(String propertyName, Map properties, String seperator, String[] def) {
		ParseHolder ph = (ParseHolder) properties.get(propertyName);
		String[] ret;

		if (ph == null) {
			return def;
		}
		StringTokenizer st = new StringTokenizer(ph.propertyValue, seperator);
		ret = new String[st.countTokens()];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = st.nextToken();
		}
		return ret;
	}

	public static String[] getStringArray(String propertyName, Map properties, String[] def) {
		ParseHolder ph = (ParseHolder) properties.get(propertyName);

		if (ph == null) {
			return def;
		}
		try {
			String propertyValue = ph.propertyValue;

			// Anything shorter than two separators (6 chars) cannot hold an element; "" quietly
			// gives an empty array, while other short text is logged first.
			if (propertyValue.length() < (2 * ASEP_SIZE)) {
				if (propertyValue.length() != 0) {
					outputMessage("getStringArray", ph, "Does not contain the necessary array seperator(" + ASEP + ")");
				}
				return new String[0];
			}

			// The first ASEP_SIZE characters are skipped as the leading separator, and each later
			// ASEP closes one element; for "|*|a|*|b|*|" the ends fall at 4 and 8, giving "a" and
			// "b", and text after the last separator is dropped.
			int counter = 0;
			int sLoc = ASEP_SIZE;
			int eLoc = 0;
			ArrayList retList = new ArrayList();

			// Empty elements survive here: "|*||*|" decodes to {""}.
			while ((eLoc = propertyValue.indexOf(ASEP, sLoc)) > -1) {
				retList.add(propertyValue.substring(sLoc, eLoc));
				sLoc = eLoc + ASEP_SIZE;
			}
			String ret[] = new String[retList.size()];

			return (String[]) retList.toArray(new String[retList.size()]);
		}
		catch (Exception exc) {
			outputMessage("getStrinsArray", ph, exc.getMessage());
		}
		return def;
	}

	/**
	 * Holders built from a string carry no UserCodeObject, so for them this returns null, not def.
	 */
	public static UserCodeObject getUserCodeObject(String propertyName, Map properties, UserCodeObject def) {
		ParseHolder ph = (ParseHolder) properties.get(propertyName);

		if (ph == null) {
			return def;
		}
		return ph.userCodeObject;
	}

	private static void outputMessage(String whichMethod, ParseHolder ph, String mesg) {
		System.err.println("ParseHolder." + whichMethod + " : Property \"" + ph.propertyName + "\" not properly formated. Value :\""
				+ ph.propertyValue + "\". Reason : " + mesg);
	}

	/**
	 * Writes "true"/"false", which is the form getBool reads.
	 */
	public static void putBool(String name, boolean value, Map properties) {
		properties.put(name, new ParseHolder(name, String.valueOf(value)));
	}

	public static void putDim(String name, Dimension dim, Map properties) {
		// Produces the "width,height" form that getDim and removeDim parse.
		String val = new StringBuffer().append(dim.width).append(",").append(dim.height).toString();
		properties.put(name, new ParseHolder(name, val));
	}

	public static void putHt(String name, String val, Map properties) {
		putString(name, val, properties, false);
	}

	public static void putInt(String name, int value, Map properties) {
		properties.put(name, new ParseHolder(name, String.valueOf(value)));
	}

	public static void putLong(String name, long value, Map properties) {
		properties.put(name, new ParseHolder(name, String.valueOf(value)));
	}

	/**
	 * A null value stores nothing and leaves any earlier entry for the name in place; allowNull
	 * only controls whether that is reported on stderr.
	 */
	public static void putString(String name, String val, Map properties, boolean allowNull) {
		if (val == null) {
			if (!allowNull) {
				System.err.println("********** Property " + name + " is null");
			}
			return;
		}
		properties.put(name, new ParseHolder(name, val));
	}

	/**
	 * An empty array is stored as "", which getStringArray reads back as an empty array without a
	 * message; a null element is written as the text "null", and an element containing ASEP would
	 * split into several elements on reading.
	 */
	public static void putStringArray(String name, String[] vals, Map properties) {
		String aVal = "";

		if (vals.length > 0) {
			aVal = ASEP;
		}
		for (int i = 0; i < vals.length; i++) {
			aVal += (vals[i] + ASEP);
		}
		properties.put(name, new ParseHolder(name, aVal));
	}

	/**
	 * Same layout as the ASEP form but with a caller-chosen separator; it is meant to be read with
	 * the separator overload of getStringArray.
	 */
	public static void putStringArray(String name, String[] vals, Map properties, String seperator) {
		String aVal = "";

		if (vals.length > 0) {
			aVal += seperator;
		}
		for (int i = 0; i < vals.length; i++) {
			aVal += (vals[i] + seperator);
		}
		properties.put(name, new ParseHolder(name, aVal));
	}

	/**
	 * Same null handling as putString, then delegates to the ASEP encoding.
	 */
	public static void putStringArray(String name, String[] vals, Map properties, boolean allowNull) {
		if (vals == null) {
			if (!allowNull) {
				System.err.println("********** Property " + name + " is null");
			}
			return;
		}
		putStringArray(name, vals, properties);
	}

	/**
	 * The stored holder has no propertyValue; XmlDumpConfig.addProperty fills it from
	 * getUserCodeId only for names starting with "UserCode_".
	 */
	public static void putUserCodeObject(String name, UserCodeObject uco, Map properties, boolean allowNull) {
		if (uco == null) {
			if (!allowNull) {
				System.err.println("********* Property " + name + "is null");
			}
			return;
		}
		properties.put(name, new ParseHolder(name, uco));
	}

	/**
	 * Same decoding as getBool; the entry leaves the map even if the caller only gets the default.
	 */
	public static boolean removeBool(String name, Map properties, boolean def) {
		ParseHolder ph = (ParseHolder) properties.remove(name);

		if (ph == null) {
			return def;
		}
		else {
			return ph.propertyValue.equals("true");
		}
	}

	/**
	 * The entry is removed before parsing, so a malformed dimension is both dropped from the map
	 * and replaced by def.
	 */
	public static Dimension removeDim(String name, Map properties, Dimension def) {
		ParseHolder ph = (ParseHolder) properties.remove(name);

		if (ph == null) {
			return def;
		}
		try {
			StringTokenizer st = new StringTokenizer(ph.propertyValue, ",");
			int x = Integer.parseInt(st.nextToken());
			int y = Integer.parseInt(st.nextToken());
			Dimension ret = new Dimension(x, y);
			return ret;
		}
		catch (Exception exc) {
			outputMessage("getDim", ph, exc.getMessage());
			return def;
		}
	}

	public static double removeDouble(String name, Map properties, double def) {
		ParseHolder ph = (ParseHolder) properties.remove(name);

		if (ph == null) {
			return def;
		}
		try {
			return Double.parseDouble(ph.propertyValue);
		}
		catch (NumberFormatException exc) {
			outputMessage("getDouble", ph, exc.getMessage());
			return def;
		}
	}

	public static int removeInt(String propertyName, Map properties, int def) {
		ParseHolder ph = (ParseHolder) properties.remove(propertyName);

		if (ph == null) {
			return def;
		}

		try {
			return Integer.parseInt(ph.propertyValue);
		}
		catch (NumberFormatException exc) {
			outputMessage("getInt", ph, exc.getMessage());
			return def;
		}
	}

	/**
	 * As with the other remove methods, a value that fails to parse is still removed from the map.
	 */
	public static long removeLong(String propertyName, Map properties, long def) {
		ParseHolder ph = (ParseHolder) properties.remove(propertyName);

		if (ph == null) {
			return def;
		}
		try {
			return Long.parseLong(ph.propertyValue);
		}
		catch (NumberFormatException exc) {
			outputMessage("getLong", ph, exc.getMessage());
			return def;
		}
	}

	public static String removeString(String propertyName, Map properties, String def) {
		ParseHolder ph = (ParseHolder) properties.remove(propertyName);

		if (ph == null) {
			return def;
		}
		else {
			return ph.propertyValue;
		}
	}

	public static UserCodeObject removeUserCodeObject(String propertyName, Map properties, UserCodeObject def) {
		ParseHolder ph = (ParseHolder) properties.remove(propertyName);

		if (ph == null) {
			return def;
		}
		return ph.userCodeObject;
	}

	/**
	 * Shows only the name and the text value; a UserCodeObject held by the holder is not shown.
	 */
	public String toString() {
		return new StringBuffer().append("ParseHolder [ ").append(propertyName).append(" :: ").append(propertyValue).append(" ] ")
				.toString();
	}
} // ParseHolder
