package com.adventnet.editor.gui;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/** A Dialog object to get the file name & path.
 **/
public class NewFileDialog {

	Object[] options = {"Ok","Cancel"};
	public static final int OK = 0;
	public static final int CANCEL = 1;
	
	JOptionPane pane;
	JDialog dialog;

	JTextField filename;
	
	/** Creates a New File Dialog.
	 @param parent, parent component.
	 **/
	public NewFileDialog(Component parent) {		
		// Create the message.
		JLabel fileNameLabel = new JLabel("File name: ");
		filename = new JTextField("");

		// Create a message pane.
		Object[] jpanecontent = { fileNameLabel, filename };

		// Create a Option pane.			
		pane = new JOptionPane(jpanecontent, JOptionPane.QUESTION_MESSAGE, JOptionPane.DEFAULT_OPTION, null, options, jpanecontent[1]);
				
		// Create a dialog.
		dialog = pane.createDialog(parent, "New file...");
	}

	/** Gets the filename that was entered.
	 @return filename 
	 **/
	public String getFilename() {
		return filename.getText();
	}
	
	/** Gets the value that was selected.
	 @return value, OK/CANCEL
	 **/
	public int getValue() {
		for(int i=0; i < options.length; i++)
			if((options[i]).equals(pane.getValue()))
				return i;
		return (options.length - 1);
	}

	public void show() {
		dialog.pack();
		dialog.show();
	}
}
