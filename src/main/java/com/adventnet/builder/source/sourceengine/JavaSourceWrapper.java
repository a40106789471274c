package com.adventnet.builder.source.sourceengine;

import java.util.Hashtable;
import java.util.Vector;

/**
 * JavaSourceWrapper collects the source that the plugins generate: the variable declarations, in the order added.
 */
public class JavaSourceWrapper
{
	private Vector names = new Vector();
	private Hashtable declarations = new Hashtable();
	private Hashtable comments = new Hashtable();

	public JavaSourceWrapper()
	{
	}

	/**
	 * Adds a variable declaration; a declaration of the same name replaces the earlier one.
	 * @param name the variable name
	 * @param declaration the declaration without the ';'
	 * @param comment a comment line put before the declaration, or null
	 */
	public void addVariables(String name, String declaration, String comment)
	{
		if (!declarations.containsKey(name))
			names.addElement(name);
		declarations.put(name, declaration);
		if (comment != null)
			comments.put(name, comment);
		else
			comments.remove(name);
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < names.size(); i++)
		{
			Object name = names.elementAt(i);
			String comment = (String)comments.get(name);
			if (comment != null)
				sb.append("\t// ").append(comment.trim()).append("\n");
			sb.append("\t").append(((String)declarations.get(name)).trim()).append(";\n");
		}
		return sb.toString();
	}
}
