/*
 * Status-bar panel showing, from left to right, a modified marker, the file name, and the line and
 * column. As a JMCaretListener it receives caret events and refreshes the two numbers. The setters
 * can also be called directly by the owner.
 */
package com.adventnet.editor.gui;

import com.adventnet.editor.event.JMCaretEvent;
import com.adventnet.editor.event.JMCaretListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class FileInfoBar extends JPanel implements JMCaretListener
{
	JLabel filenamelabel,modifiedlabel;
	JLabel lineno,colno;
	
	public FileInfoBar(String filename)
	{
		super();
		
		filenamelabel=new JLabel("");
		modifiedlabel=new JLabel("");
		// The trailing spaces reserve width so the labels do not collapse before the first caret
		// update.
		lineno=new JLabel("0    ");
		colno=new JLabel("0   ");
		
		filenamelabel.setText(filename);
		
		setLayout(new GridBagLayout());
		GridBagConstraints gbc=new GridBagConstraints();
		gbc.gridx=0;
		gbc.gridy=0;
		
		gbc.insets=new Insets(0,5,0,5);
		add(modifiedlabel,gbc);
		
		gbc.gridx++;
		add(filenamelabel,gbc);
		
		gbc.insets=new Insets(0,10,0,5);
		gbc.gridx++;
		add(new JLabel("Line:"),gbc);
		
		gbc.insets=new Insets(0,0,0,0);
		gbc.gridx++;
		add(lineno,gbc);
		
		gbc.gridx++;
		gbc.insets=new Insets(0,5,0,5);
		add(new JLabel("Col:"),gbc);
		
		gbc.fill = gbc.NONE;
		gbc.insets=new Insets(0,0,0,0);
		gbc.gridx++;
		add(colno,gbc);
	}
	
	public void jmCaretUpdate(JMCaretEvent event)
	{
		setLineNumber(event.getLine()+1);
		setColumnNumber(event.getCol());
		validate();
	}
	
	public void setColumnNumber(int no)
	{
		colno.setText(String.valueOf(no));
		colno.validate();
	}
	
	public void setFilename(String filename)
	{
		filenamelabel.setText(filename);
		validate();
	}
	
	public void setLineNumber(int no)
	{
		lineno.setText(String.valueOf(no));
		lineno.validate();
	}
	
	public void setModified(boolean modified)
	{
		// Any true value shows "**", and false clears it, leaving an empty label in the row.
		if ( modified == true)
			modifiedlabel.setText("**");
		else
			modifiedlabel.setText("");
	}
}
