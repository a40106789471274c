/*
 * Builds an about dialog with name, version and author labels stacked in one centred grid column
 * above an Ok button, places it relative to the parent's bounds and shows it from the constructor
 * itself, so no separate show call is needed.
 */
package com.adventnet.editor.gui;

import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
* This class implements the About dialog for JMacs.
* It shows the name, version and author.
*/

public class AboutJMacs extends CustomDialog implements ActionListener {
	//The OK button
	JButton okbutton=new JButton("Ok");

	//Our c'tor
	public AboutJMacs(Frame parent) {
		super(parent,"About JMacs",true);
		//The dialog content
		JPanel panel=new JPanel();
		JLabel label1=new JLabel("JMacs");
		label1.setFont(new Font("TimesRoman",Font.BOLD,16));
		label1.setForeground(Color.black);
		JLabel label2=new JLabel("Version 1.1");
		label2.setFont(new Font("Helvetica",Font.BOLD,12));
		label2.setForeground(Color.black);
		JLabel label4=new JLabel("Author: Alex Sample");
		label4.setFont(new Font("TimesRoman",Font.ITALIC,12));
		label4.setForeground(Color.black);
		okbutton.setFont(new Font("Helvetica",Font.BOLD,10));
		okbutton.addActionListener(this);
		panel.setLayout(new GridBagLayout());
		GridBagConstraints gbc=new GridBagConstraints();
		gbc.gridx=0;
		gbc.gridy=0;
		// The top inset is 5 for the first label, 0 for the middle rows and 10 above the button,
		// which sets the button apart from the text.
		gbc.insets=new Insets(5,5,2,5);
		gbc.anchor=GridBagConstraints.CENTER;
		panel.add(label1,gbc);
		gbc.insets=new Insets(0,5,2,5);
		gbc.gridy=1;
		panel.add(label2,gbc);
		gbc.gridy=2;
		panel.add(label4,gbc);
		gbc.insets=new Insets(10,5,2,5);
		gbc.gridy=3;
		panel.add(okbutton,gbc);
		panel.setBorder(new CompoundBorder(new EmptyBorder(2,2,2,2),new BevelBorder(BevelBorder.RAISED)));
		getContentPane().add(panel);
		//Setting the size and loc
		Rectangle r=getParent().getBounds();
		Rectangle dimsize=getBounds();
		setLocation(r.x+r.width/4,r.y+r.height/4);
		// The pack call sizes the dialog to its content and leaves the location set above
		// unchanged.
		pack();
		show();
	}
	public void actionPerformed(ActionEvent e) {
		// The Ok button is the only source registered, so this check just guards the dispose call.
		if(e.getSource()==okbutton)
		    dispose();
	}
}
