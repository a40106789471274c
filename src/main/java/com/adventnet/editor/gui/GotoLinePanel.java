/*
 * Panel with a line-number field and a Go button that moves an editor to the entered line. Only
 * the Go button has a listener; the key and change listener methods are empty. The target editor
 * can be swapped later through setEditor, and the checkbox passed in is read each time Go is
 * pressed.
 */
package com.adventnet.editor.gui;

import com.adventnet.editor.JMEditor;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class GotoLinePanel extends JPanel
	implements ActionListener,KeyListener,ChangeListener
{
	JMEditor editor;

	JLabel gotolabel;
	JTextField linetext;
	JButton gotobutton,cancelbutton;
	/**
	 * Owned by the caller; its state becomes the second argument of gotoLine.
	 */
	JCheckBox globalcheck;
	
	public GotoLinePanel(JMEditor editor,JCheckBox globalcheck)
	{
		gotolabel = new JLabel("Goto line: ");
		linetext = new JTextField("",5);
		gotobutton = new JButton("Go");
		cancelbutton = new JButton("Canel");
		GridBagConstraints gbc=new GridBagConstraints();
		
		this.editor = editor;
		this.globalcheck = globalcheck;
		
		Container content = new JPanel();
		content.setLayout(new GridBagLayout());
		
		gbc.gridx=0;
		gbc.gridy=0;
		gbc.insets=new Insets(13,3,0,0);
		gbc.anchor = gbc.WEST;
		content.add(gotolabel,gbc);
		
		gbc.gridx=1;
		// Pads the field 150 pixels wider and 6 pixels taller than its five-column preferred size;
		// the next column resets the padding.
		gbc.ipadx=150;gbc.ipady=6;
		content.add(linetext,gbc);
		
		gbc.gridx=2;
		gbc.ipady=0;gbc.ipadx=0;
		content.add(gotobutton,gbc);
		gotobutton.addActionListener(this);
		
		add(content);
	}
	
	/**
	 * Does nothing when no editor is set or the field is blank.
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object object = event.getSource();
		
		if ( object == gotobutton && editor != null)
		{
			String str = linetext.getText();
			if ( str==null || str.trim().equals("") )
				return;
			
			int lineno = 0;
			
			try
			{
				// Non-numeric input leaves lineno at 0, so "abc" goes to the first line.
				lineno = Integer.parseInt(str);
			}
			catch ( Exception e)
			{}
			
			// Converts the typed one-based number to the editor's zero-based index: "10" becomes
			// 9, and zero or negative numbers become 0.
			if ( lineno <= 0)
				lineno=0;
			else
				lineno--; //since the first line starts in '0'
			
			editor.gotoLine(lineno,globalcheck.isSelected());
		}	
	}
	
	public void keyPressed(KeyEvent event)
	{}

	public void keyReleased(KeyEvent event)
	{}

	public void keyTyped(KeyEvent event)
	{}
	
	public void setEditor(JMEditor editor)
	{
		this.editor = editor;
	}

	public void stateChanged(ChangeEvent event)
	{}
}
