/*
 * Declares how the GUI obtains an image icon from a file name.
 */
package com.adventnet.builder.gui;

import javax.swing.ImageIcon;

public interface CommonUIInterface {
	public ImageIcon getImage(String fileName);
}
