package com.adventnet.editor.text;

/**
 * UIManager - a text component that the editor's views ask to bring its look up to date.
 */
public interface UIManager {
	/**
	 * javax.swing.UIManager has the same simple name, so code that uses both must name this one by
	 * its package.
	 */
	public void updateGUI();
}
