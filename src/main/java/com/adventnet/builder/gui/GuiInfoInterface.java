package com.adventnet.builder.gui;

import javax.swing.JFrame;

/**
 * A class can implement this interface to provide information
 * about the Gui info to the backend.
 */
public interface GuiInfoInterface{
	/**
	 * Returns the Main Frame of this Application.
	 */
	public JFrame getMainFrame();
}
