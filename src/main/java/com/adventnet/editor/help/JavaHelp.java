/*
 * Opens the javadoc page for a fully qualified class name in the system browser. The name is
 * turned into an HTML path using the bundled allclasses.txt list, or by swapping dots for slashes
 * if it is not listed. Three sources are tried from JMPref settings in order: local directory one,
 * local directory two, then a javadoc server. When a member is given, a redirect page named
 * tmp.html is written in the working directory so the browser opens the page at that anchor. If no
 * page is found, a warning dialog is shown and the status bar is updated.
 */
package com.adventnet.editor.help;

import com.adventnet.editor.global.JMPref;
import com.adventnet.editor.gui.Status;
import com.adventnet.editor.gui.WarningDialog;
import com.adventnet.builder.utils.browser.BrowserControl;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public class JavaHelp
{
	Frame parent;
	public JavaHelp(Frame parent)
	{
		this.parent=parent;
	}
	/**
	* opens the javadoc HTML page of the given class (and member, if any) in the browser
	*
	*/
	public void getHelpOn(String item,String member)
	{
		Status.setStatus("Getting help on: "+item);
			try
			{
				URL allclasses=getClass().getResource("/com/adventnet/editor/allclasses.txt");
				if(allclasses==null)
				{
					System.err.println("Cant able to find allclasses.txt");
					return;
				}
				BufferedReader br=new BufferedReader(new InputStreamReader(allclasses.openStream()));
				String line=null;
				String pathtohtml=null;
				while((line=br.readLine())!=null)
				{
					// Lines in the list use slashes, so "java/lang/String" matches item
					// "java.lang.String"; the loop does not break, so the last matching line wins.
					if(line.replace('/','.').equals(item))
					{
						pathtohtml=line;
					}
				}
				br.close();
				if(pathtohtml==null)
					pathtohtml=item.replace('.', '/'); //pathtohtml is null if the class is not listed in allclasses.txt
				pathtohtml+=".html";
				String buffer="";
				// For example, directory "/docs/api" and item java.lang.String give
				// "/docs/api/java/lang/String.html".
				String docpath=JMPref.javadoc_dir1+"/"+pathtohtml;
				File doc=new File(docpath);
				// A local file is used only when local javadoc is enabled, the directory setting
				// is non-empty and the file exists.
				if((JMPref.uselocaljavadoc&&!JMPref.javadoc_dir1.equals(""))&&doc.exists())
					buffer="file://"+docpath;
				else
				{
						//if javadoc_dir1 failed, try javadoc_dir2
					docpath=JMPref.javadoc_dir2+"/"+pathtohtml;
					doc=new File(docpath);
					if((JMPref.uselocaljavadoc&&!JMPref.javadoc_dir2.equals(""))&&doc.exists())
						buffer="file://"+docpath;
					else if(JMPref.usejavadocserver&&!JMPref.javadoc_server.equals(""))
					{
						if(JMPref.javadoc_server.startsWith("http://"))
							buffer=JMPref.javadoc_server+"/"+pathtohtml;
						else
							buffer="http://"+JMPref.javadoc_server+"/"+pathtohtml;
					}
				}
				// An empty buffer means that no source matched, so control drops through to the
				// warning below.
				if(!buffer.equals(""))
				{
					if(member!=null)
					{
						buffer+="#"+member;
						// The anchor reaches the browser through a meta refresh in a local page;
						// the file is relative to the working directory and is overwritten on each
						// call.
						File tmpfile=new File("tmp.html");
						FileWriter fw=new FileWriter(tmpfile);
						StringBuffer content=new StringBuffer("<html>");
						content.append("<meta http-equiv=\"Refresh\" content=\"0; url='" + buffer + "'\">");
						content.append("<head><title><title>JMacs Help:</title></head><body>");
						content.append("If the javadoc file is not loaded automaticaly, click <a href=\""+buffer+"\">"+buffer+"</a>");
						content.append("</body></html>");
						String forfile=content.toString();
						fw.write(forfile,0,forfile.length());
						fw.flush();
						fw.close();
						buffer="file://"+tmpfile.getAbsolutePath();
					}

					BrowserControl.displayURL(buffer);
					br.close();
					// Returning here skips the warning dialog, which is only for the not-found and
					// failure paths.
					return;
				}
			}catch(FileNotFoundException fe)
			{
			}catch(IOException ie)
			{
				System.out.println("IO exception occured: "+ie);
			}
		// Reached when no page was found, when the list file was missing, or when reading or
		// writing failed.
		new WarningDialog(parent,"Error",new String[]
					{
				"Could not locate the java doc file for '"+item+"'",
						"Files missing?"
					}).show();
		Status.setStatus("No java doc file found for: "+item);
	}
}
