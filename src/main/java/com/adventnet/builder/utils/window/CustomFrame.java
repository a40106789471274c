package com.adventnet.builder.utils.window;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;

/**
 * CustomFrame is the base frame of the builder: it listens to its own window events, so a subclass only
 * overrides the ones it needs (usually windowClosing).
 */
public class CustomFrame extends JFrame implements WindowListener
{
	public CustomFrame()
	{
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
