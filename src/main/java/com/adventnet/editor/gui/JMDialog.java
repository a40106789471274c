/*
 * Base dialog whose helpers let subclasses assemble a form. getCompoundEtchedPanel and
 * getButtonPanel build bordered panels and rows of buttons, addMainPanel puts one finished panel
 * into the content pane, and setup packs and positions the dialog. Subclasses build their panels,
 * call addMainPanel, then call setup, as DependenciesDialog does.
 */
package com.adventnet.editor.gui;

import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class JMDialog extends CustomDialog
{
	/**
	 * Cached content pane that addMainPanel fills.
	 */
	Container content;
	
	/**
	 * The titled constructor also makes the dialog non-resizable; the untitled one keeps the
	 * default.
	 */
	public JMDialog(JFrame frame,String title,boolean modal)
	{
		super(frame,title,modal);
		content = getContentPane();
		setResizable(false);
	}
	
	public JMDialog(JFrame frame, boolean modal)
	{
		super(frame,modal);
		content = getContentPane();
	}
	
	public void addMainPanel(JPanel panel)
	{
		// Resets the layout on each call, and every panel goes into cell (0,0), filling both ways
		// with a 5-pixel margin.
		content.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = gbc.BOTH;
		gbc.insets = new Insets(5,5,5,5);
		content.add(panel,gbc);
	}
	
	JPanel getButtonPanel(JButton[] buttons)
	{
		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(3,3,3,3);
		// Each button gets its own column in array order, so the buttons form one row with 3-pixel
		// gaps.
		for(int i=0;i<buttons.length;i++)
		{
			gbc.gridx = i;
			gbc.gridy = 0;
			panel.add(buttons[i],gbc);
		}
		return panel;
	}
	
	JPanel getCompoundEtchedPanel()
	{
		Insets insets = new Insets(3,3,3,3);
		JPanel panel = new JPanel();
		// An outer 3-pixel empty margin surrounds a raised etched line.
		panel.setBorder(new CompoundBorder(new EmptyBorder(insets), new EtchedBorder(EtchedBorder.RAISED)));
		return panel;
	}
	
	/**
	 * Packing must come first so the size is known; the dialog is then placed a quarter of the
	 * parent's width and height in from the parent's origin.
	 */
	public void setup()
	{
		pack();
		Rectangle rec=getParent().getBounds();
		getBounds();
		setLocation(rec.x+rec.width/4,rec.y+rec.height/4);
	}

	public void windowClosing(WindowEvent event)
	{
		// Disposes only when the closing window is this dialog itself.
		if ( event.getWindow().equals(this) )
		{
			dispose();
		}
	}
}
