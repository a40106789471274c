/*
 * Builds each requested icon directly from the given location string.
 */
package com.adventnet.builder.gui;

import javax.swing.ImageIcon;

public class CommonUIInterfaceImpl implements CommonUIInterface {
	public ImageIcon getImage (String imageLoc) {
		return new ImageIcon(imageLoc);
	}
}
