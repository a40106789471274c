/*
 * Shows a Swing prompt for one of four editor situations, chosen by the type passed to the
 * constructor. The constructor picks the button labels, builds the message labels in the preferred
 * message font from JMPref, and wraps them in a JOptionPane and a dialog. Callers call show() and
 * then getValue() to learn which button was pressed.
 */
package com.adventnet.editor.gui;

import com.adventnet.editor.global.JMPref;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/** A class which handles messages when saving a file etc.
 **/
public class JMPromptDialog {

	/**
	 * Each prompt-type constant is paired with the label array below it.
	 */
	public static final int EXIT_SAVE_PROMPT = 0;
	Object[] exitsaveoptions = { "Yes", "No", "Cancel" };

	public static final int CLOSE_SAVE_PROMPT = 1;
	Object[] closesaveoptions = { "Yes", "No", "Cancel" };

	public static final int OPEN_NEW_PROMPT = 2;
	Object[] opennewoptions = { "Yes", "No" };

	public static final int REPLACE_PROMPT = 3;
	Object[] replaceoptions = { "Yes", "No", "Cancel" };

	/**
	 * These match indexes into the option arrays, which is how getValue() results are read.
	 */
	public static final int YES = 0;
	public static final int NO = 1;
	public static final int CANCEL = 2;

	JOptionPane pane;
	JDialog dialog;
	Object[] options;

	JLabel mainmessage, othermessage;

	/**
	 * The type must be one of the four prompt constants. The message text is put into the label
	 * text.
	 */
	public JMPromptDialog(Component parent, int type, String message) {

		if(type == EXIT_SAVE_PROMPT) {
			options = exitsaveoptions;

			// Create the message.
			mainmessage = new JLabel("File " + message + " modified. Save?");
			mainmessage.setForeground(Color.black);
			mainmessage.setFont(JMPref.font.message);

			// Create a message pane.
			Object[] jpanecontent = { mainmessage };

			// Create a Option pane.			
			pane = new JOptionPane(jpanecontent, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION, null, options);
		}

		else if(type == CLOSE_SAVE_PROMPT) {
			options = closesaveoptions;

			// Create the message.
			mainmessage = new JLabel("File " + message + " modified. Do you want to save changes?");
			mainmessage.setForeground(Color.black);
			mainmessage.setFont(JMPref.font.message);

			// Create a message pane.
			Object[] jpanecontent = { mainmessage };

			// Create an option pane.			
			pane = new JOptionPane(jpanecontent, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION, null, options);
		}

		else if(type == OPEN_NEW_PROMPT) {
			options = opennewoptions;
			
			// Create the message.
			mainmessage = new JLabel("File " + message + " does not exist.");
			othermessage = new JLabel("Open as new file?");
			mainmessage.setForeground(Color.black);
			mainmessage.setFont(JMPref.font.message);
			othermessage.setForeground(Color.black);
			othermessage.setFont(JMPref.font.message);

			// Create a JPane.		
			Object[] jpanecontent = { mainmessage, othermessage };

			// Create an option pane.			
			pane = new JOptionPane(jpanecontent, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION, null, options);
		}
		
		else if(type == REPLACE_PROMPT) {
			options = replaceoptions;

			// Create the message.
			JComponent replace = new JLabel("Replace " + message + "?");
			replace.setForeground(Color.black);
			replace.setFont(JMPref.font.message);

			// Create a JPane.		
			Object[] jpanecontent = { replace };

			// Create an option pane.			
			pane = new JOptionPane(jpanecontent, JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION, null, options);			
		}

		// Create a dialog.
		dialog = pane.createDialog(parent, "JMacs");
	}

	/**
	 * Returns the index of the button whose label equals the pane's value. If none matches, for
	 * example when the dialog was closed without a button, it returns the last index: CANCEL (2)
	 * for three-button prompts, but NO (1) for the open-new prompt.
	 */
	public int getValue() {
		for(int i=0; i < options.length; i++)
			if((options[i]).equals(pane.getValue()))
				return i;
		return (options.length - 1);
	}

	public void show() {
		// Packing sizes the dialog to fit the label content before it appears.
		dialog.pack();
		dialog.show();
	}
}
