/*
 * Holds a type, a name and an optional extension, taken from a Definition or from strings, and
 * prints all three in brackets.
 */
package com.adventnet.editor.misc;

import com.adventnet.editor.readers.Definition;

public class Context{

	public String type=null;
	public String name=null;
	public String extension=null;

	public Context(Definition def){
		this(def.type,def.name);
	}

	public Context(String type,String name){
		this.type = type;
		this.name = name;
	}
	/**
	 * Only this form sets extension; otherwise it stays null.
	 */
	public Context(String type,String name,String extension){
		this(type,name);
		this.extension=extension;
	}

	public String toString(){
		return (new StringBuffer("Context: [").append(type).append(", ").append(name).append(", ").append(extension).append("]")).toString();
	}
}
