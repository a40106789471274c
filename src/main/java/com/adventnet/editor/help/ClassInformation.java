/*
 * Resolves a class name typed in the editor to a loadable class and lists that class's field names
 * and method signatures for help and completion. resolveClassName tries the name as given, then
 * the editor's imports, then a table of simple-to-qualified names. That table is read once from
 * the allclasses.txt resource and shared by all instances. loadClassInfo fills the instance's
 * fields and methods arrays, and getClassInfo calls it and then merges or filters them, so each
 * lookup overwrites the previous result.
 */
package com.adventnet.editor.help;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

public class ClassInformation{
Vector imports;
public String error;
String []fields;
String []methods;
String classname;

private static Hashtable javaclasses_ht=null;
static Class  classInfoClass;

public ClassInformation(Vector imports){
		this.imports = imports;
	}

String checkImports(String classname){
		int i = 0;
		boolean result = false;
		String curImport;
		// An exact import matches on '.' plus the name, so "java.util.Vector" answers "Vector"; a
		// wildcard import "java.util.*" yields "java.util.Vector" only if that class loads.
		while(!result && (i < imports.size())){
			curImport = (String)imports.elementAt(i);
			if(curImport.endsWith("."+classname)){
				return curImport;
			}
			else if(curImport.endsWith("*")){
				String fname = curImport.substring(0,curImport.length()-1)+classname;
				if(getClass(fname) != null){
					return fname;
				}
			}
			i++;
		}
	return null;
	}

// Loads a class by name, turning a missing class into an error
static Class classForName(String className) {
	try {
		return	Class.forName(className);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}

Class getClass(String classpath){
		Class cls = null;
		try{
			cls = Class.forName(classpath);
		}
		catch(ClassNotFoundException e){
			return null;
		}
		return cls;
	}

public String[] getClassInfo(String classPath, String prefix, boolean isHelpReq){
		boolean status = loadClassInfo(classPath,isHelpReq);
		if(!status)
			return null;
		// A null or empty prefix returns all fields followed by all methods; otherwise only
		// entries starting with the prefix are returned, fields first, and the array is empty when
		// nothing matches.
		if(prefix == null || prefix.equals("")){
			String []allElements = new String[fields.length+methods.length];
			System.arraycopy(fields,0,allElements,0,fields.length);
			System.arraycopy(methods,0,allElements,fields.length,methods.length);
			return allElements;
		}else{
			Vector matchingElements = new Vector();
			for(int i = 0; i < fields.length ;i++){
				if(fields[i].startsWith(prefix)){
					matchingElements.addElement(fields[i]);
				}
			}
			for(int i = 0; i < methods.length ;i++){
				if(methods[i].startsWith(prefix)){
					matchingElements.addElement(methods[i]);
				}
			}
			String []allElements = new String[matchingElements.size()];
			matchingElements.copyInto(allElements);
			return allElements;
		}
	}

Class getDeclaringClass(String classname){
	int lastIndexDot = classname.lastIndexOf('.');
	if(lastIndexDot <= 0) return null;
	String parentClass = classname.substring(0,lastIndexDot);
	String className = classname.substring(lastIndexDot+1);
	Class cls = getClass(parentClass);
	if(cls != null){
		Class[] appClasses = cls.getClasses();
		for(int i = 0; i < appClasses.length ; i++){
			String lastName = appClasses[i].getName();
			if(lastName.endsWith(className)) {
				return appClasses[i];
			}
		}
	}
	return null;
}

boolean loadClassInfo(String classPath, boolean isHelpReq){
	Class cls = null;
	classname = classPath;
	String actualClassPath = resolveClassName(classPath);
	if(actualClassPath != null)
		cls = getClass(actualClassPath);
	if(cls != null){
		Field[] fieldCol;
		// Help requests list every member declared in the class itself, whatever its access;
		// completion lists public members, inherited ones included.
		if(isHelpReq)
			fieldCol = cls.getDeclaredFields();
		else
			fieldCol = cls.getFields();
		fields = new String[fieldCol.length];
		for(int i=0;i<fieldCol.length;i++){
			fields[i] = fieldCol[i].getName();
		}
		Method[] methodCol;
		if(isHelpReq)
			methodCol = cls.getDeclaredMethods();
		else
			methodCol = cls.getMethods();
		methods = new String[methodCol.length];
		for(int i=0;i<methodCol.length;i++){
			Class[] params = methodCol[i].getParameterTypes();
			// Parameters are written with Class.getName, so foo(String s, int n) becomes
			// "foo(java.lang.String,int)" and a method with no parameters becomes "foo()"; the
			// loop puts a comma after every parameter but the last.
			StringBuffer buf = new StringBuffer(methodCol[i].getName()).append("(");
			for(int j=0;j<params.length-1;j++){
				buf.append(params[j].getName()).append(",");
			}
			if(params.length != 0)
				buf.append(params[params.length - 1].getName());
			buf.append(")");
			methods[i] = buf.toString();
		}
	}
	else {
		fields = null;
		methods = null;
		return false;
	}
	return true;
}

public  String resolveClassName(String classname){
	String actualClassName = null;
	if(getClass(classname) != null) {
		return classname;
	}
	actualClassName = checkImports(classname);
	if(actualClassName != null) {
		return actualClassName;
	}
	// The table is filled on first need; because it is assigned before reading, a missing or
	// unreadable resource leaves it empty and it is not read again.
	if(javaclasses_ht==null){
		updateJavaClassesHt();
	}
	actualClassName = (String)javaclasses_ht.get(classname);

	if(actualClassName != null)
		return actualClassName;
	return null;
}

private static void updateJavaClassesHt(){
	javaclasses_ht=new Hashtable();
	String classes = "allclasses.txt";
	String line;
	String classname = null;
	try{
		URL resource=(classInfoClass==null?(classInfoClass=classForName("com.adventnet.editor.help.ClassInformation")):classInfoClass).getResource("/com/adventnet/editor/"+classes);
		if(resource==null){
			System.err.println("Cant able to find "+classes);
		}
		else{
			BufferedReader in=new BufferedReader(new InputStreamReader(resource.openStream()));
			while ((line=in.readLine())!= null){
				classname = line.replace('/','.');
				// A line "java/util/Vector" maps the key "Vector" to "java.util.Vector"; a later
				// line with the same simple name replaces the earlier entry.
				String simpleClassName = classname.substring(classname.lastIndexOf(".")+1);
				javaclasses_ht.put(simpleClassName, classname);
			}
		}
	}
	catch(FileNotFoundException fe){
		System.out.println("File not found: "+fe);
	}
	catch(IOException ioe){
		System.out.println("IO exception occured: "+ioe);
	}
	return;
}
}
