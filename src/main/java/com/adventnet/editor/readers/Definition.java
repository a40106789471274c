package com.adventnet.editor.readers;

/**
 * Definition - a declared name with its type, such as a member or a method argument.
 */
public class Definition {
	public String type;
	public String name;

	public Definition(String type, String name) {
		this.type = type;
		this.name = name;
	}
}
