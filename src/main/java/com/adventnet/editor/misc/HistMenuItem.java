/*
 * A menu item tied to a file that shows the file's absolute path as temporary status while the
 * mouse is over it.
 */
package com.adventnet.editor.misc;

import com.adventnet.editor.gui.Status;

import java.awt.AWTEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JMenuItem;

class HistMenuItem extends JMenuItem
{
	
	public File file;
		
	public HistMenuItem(String str, File file)
	{
		super(str);
		this.file = file;
	}

	protected void processEvent(AWTEvent ae)
	{
		super.processEvent(ae);
		int id = ae.getID();
		// With a null file nothing is shown on entry, but exit still resets the status.
		if(id == MouseEvent.MOUSE_ENTERED && file != null)
		{
			Status.setTemporaryStatus(file.getAbsolutePath());
		}
		else if(id == MouseEvent.MOUSE_EXITED)
			Status.resetTemporaryStatus();
	}
}
