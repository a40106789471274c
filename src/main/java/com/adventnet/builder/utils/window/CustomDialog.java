package com.adventnet.builder.utils.window;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;

/**
 * CustomDialog is the base dialog of the builder: it listens to its own window events, so a subclass only
 * overrides the ones it needs (usually windowClosing).
 */
public class CustomDialog extends JDialog implements WindowListener
{
	public CustomDialog(Frame owner, boolean modal)
	{
		super(owner, modal);
		addWindowListener(this);
	}

	public CustomDialog(Frame owner, String title, boolean modal)
	{
		super(owner, title, modal);
		addWindowListener(this);
	}

	public void windowOpened(WindowEvent e)
	{
	}

	public void windowClosing(WindowEvent e)
	{
	}

	public void windowClosed(WindowEvent e)
	{
	}

	public void windowIconified(WindowEvent e)
	{
	}

	public void windowDeiconified(WindowEvent e)
	{
	}

	public void windowActivated(WindowEvent e)
	{
	}

	public void windowDeactivated(WindowEvent e)
	{
	}
}
