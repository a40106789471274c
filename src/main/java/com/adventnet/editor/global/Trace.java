/*
 * Prints tagged trace lines to a shared stream, filtered by a static level; entry sets a name
 * prefix that is added to every later line until exit clears it.
 */
package com.adventnet.editor.global;

import java.io.PrintStream;

public class Trace {

	public static int ENTRY=6;
	public static int EXIT=5;
	public static int WARNING=4;
	public static int ERROR=3;
	public static int EXCEPTION=2;
	public static int FATAL=1;
	public static int INFO=0;

	public static PrintStream trace = System.out;
	public static int level = 7;

	static String prefix="";

	public static void entry(String name) {
		prefix=name+" ";
		print(ENTRY,name);
	}
	public static void exit() {
		print(EXIT,"");
		prefix="";
	}
	public static void print(int type,String mess) {
		// Lower types pass, so with level 4 only INFO, FATAL, EXCEPTION and ERROR print, and the
		// default 7 lets every type print.
		if(type >= level)
			return;

		switch(type) {
			case 1:trace.println("FATL: "+prefix+mess);
					break;
			case 2:trace.println("EXPT: "+prefix+mess);
					break;
			case 3:trace.println("ERRR: "+prefix+mess);
					break;
			case 4:trace.println("WARN: "+prefix+mess);
					break;
			case 5:trace.println("EXIT: "+prefix);
					break;
			case 6:trace.println("ENTR: "+prefix);
					break;
			default:trace.println("INFO: "+prefix+mess);
		}
	}
	public static void print(String mess) {
		print(INFO,mess);
	}
}
