/*
 * Turns screen properties, plus optional bean and connection lists, into a text of wrapping tags
 * and param lines, then writes that text to a file, either on the caller's thread or on a new one.
 * The constructor stores its inputs and then calls run. run calls save, which builds the text
 * through dump, dumpHtVector and phDump, writes it, and reports the outcome through the error
 * interface. run then clears the stored inputs.
 */
package com.adventnet.builder.xmlparser;

import com.adventnet.builder.framework.utils.errorhandling.StatusAndErrorInterface;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DumpConfig implements Runnable
{
	private static String multiLine = "__MULTILINE__" ;
	
	String fileNameAbsPath ;
	
	StatusAndErrorInterface error = null;

	Hashtable screenProps;

	Vector beansHt;

	Vector connectionHt;

	/**
	 * Tag names: index 0 wraps the screen properties, index 1 wraps each bean and index 2 wraps
	 * each connection; index 1 and 2 are read only when their vector is non-null.
	 */
	String[] arr;
	
	String successFull = null;

	public DumpConfig(Hashtable screenProps,Vector beansHt ,Vector connectionHt, String fileNameAbsPath,String[] arr,boolean runInBackground, StatusAndErrorInterface error) 
	{
		this(screenProps, beansHt,connectionHt, fileNameAbsPath, arr,runInBackground, null, error);
	}	
	
	public DumpConfig(Hashtable screenProps,Vector beansHt ,Vector connectionHt, 
			String fileNameAbsPath,String[] arr,
			boolean runInBackground, String successFull, StatusAndErrorInterface error) 
	{
		this.fileNameAbsPath = fileNameAbsPath ;
		this.arr = arr;
		this.screenProps = screenProps;
		this.beansHt = beansHt;
		this.connectionHt = connectionHt;
		this.error = error;
		this.successFull = successFull;
		// With runInBackground true the constructor returns before the file is written, so the
		// result is seen only through the error interface.
		if(runInBackground)
		{
			Thread t = new Thread(this);
			t.start();
		}
		else
		{
			run();
		}
	}


	private	StringBuffer dump ()
	{
		StringBuffer dSb = new StringBuffer();
		
		dSb.append("<"+arr[0]+">"+"\n");
		
		// Hashtable.elements gives no defined order, so param lines need not follow insertion
		// order.
		Enumeration kE = screenProps.elements();
		
		while (kE.hasMoreElements())
		{
			phDump((ParseHolder)kE.nextElement(),dSb);
		}
		
		dSb.append("</"+arr[0]+">"+"\n");
		
		if(beansHt != null)
			dumpHtVector(dSb,beansHt,arr[1]);
		if(connectionHt != null)
			dumpHtVector(dSb,connectionHt,arr[2]);

		return dSb;
					
	}
	
	private	void dumpHtVector (StringBuffer dSb, Vector beans, String key)
	{
		Enumeration beanE = beans.elements();

		while (beanE.hasMoreElements())
		{
			dSb.append("<"+key+">"+"\n");
			Hashtable beanHt = (Hashtable)(beanE.nextElement());

			Enumeration kE = beanHt.elements();
			
			while (kE.hasMoreElements())
			{
				phDump((ParseHolder)kE.nextElement(),dSb);
			}
			dSb.append("</"+key+">"+"\n");
		}
	}
	
	private void phDump (ParseHolder pH, StringBuffer dSb)
	{
		String pV = pH.propertyValue;
		String pN = pH.propertyName;
		
		// A property with a null value produces no output at all.
		if(pV == null)
			return;
		
		// For "a\nb" this writes the header param, a quoted __MULTILINE__ marker, quoted lines a
		// and b, then a quoted /__MULTILINE__ marker; a trailing newline adds a final empty quoted
		// line.
		if (pV.indexOf("\n") != -1)
		{
			String line = "" ;
			String lastLine = "" ;
			
			dSb.append("<param name=\""+pN+"\" value=\""+multiLine+"\" >\n");

			dSb.append("\""+multiLine+"\"\n");
			
			for (int i = 0 ; i < pV.length() ; ++i)
			{
				String chSub = pV.substring(i,i+1); //NO I18N
				
				if (chSub.equals("\n"))
				{
					dSb.append("\""+escape(line)+"\"\n");
					
					line = "" ;
				}
				else
				{
					line = line + chSub ;
				}
			}
			
			dSb.append("\""+escape(line)+"\"\n");
			
			lastLine = "" ;
			
			dSb.append("\""+"/"+multiLine+"\"\n");
		}
		else
		{
			dSb.append("<param name=\""+pN+"\""+" value=\""+escape(pV)+"\" >\n");
		}
	}

	// ParseConfig reads values as quoted strings, where a backslash escapes the next character
	private static String escape(String value)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0 ; i < value.length() ; ++i)
		{
			char ch = value.charAt(i);
			// For example, a"b becomes a\"b and a\b becomes a\\b.
			if (ch == '"' || ch == '\\')
				sb.append('\\');
			sb.append(ch);
		}
		return sb.toString();
	}

	public final void resetAll()
	{
		fileNameAbsPath = null;
		screenProps = null;
		beansHt = null;
		connectionHt = null;
		arr = null;
	}

	public void run() 
	{
		save(fileNameAbsPath); 	
		// Drops the references once the file has been saved.
		resetAll();
	}


	/**
	* 
	* @param fileNameAbsPath the absolute path of the file
	*/	

	private void save(String fileNameAbsPath)
	{
		
		StringBuffer dump = dump();
		
		dump.append('\n');

		File saveFile = new File(fileNameAbsPath);
		DataOutputStream dS = null ;
		try
		{
			dS= new DataOutputStream(new FileOutputStream(saveFile)) ;
			// writeBytes keeps only the low eight bits of each char.
			dS.writeBytes(dump.toString());
			dS.close();
			// The shorter constructor passes null, so no success message is shown in that case.
			if (successFull != null)
				error.showStatusMessage(successFull);
		}
		catch(IOException e) 
		{ 
			error.showCriticalErrorMessage("IOException occurred when trying to write to file : "+fileNameAbsPath,e); //NO I18N
			error.showInfoMessage("IOException occurred when trying to write to file : "+fileNameAbsPath);//NO I18N
		}
	}

}
