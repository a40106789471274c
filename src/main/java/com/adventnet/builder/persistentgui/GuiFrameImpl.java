package com.adventnet.builder.persistentgui;

import com.adventnet.builder.gui.GuiInfoInterface;

import javax.swing.JFrame;

/**
 * Implements GuiInfoInterface. Returns the TopLevel component(JFrame) of the GUI.
 */
public class GuiFrameImpl implements GuiInfoInterface
{
	/**
	 * Returns the TopLevel component.
	 */
	public JFrame getMainFrame()
	{
		return PersistentGUI.getTopFrame();
	}

}
