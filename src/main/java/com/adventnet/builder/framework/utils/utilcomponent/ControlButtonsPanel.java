/*
 * Builds one button per command, in order, inside an etched and padded flow panel. Each label is
 * looked up in the resource bundle, but the action command stays the raw key, so the listener
 * always receives the key. Each button reports to this panel, which forwards the command together
 * with the owner window.
 */
package com.adventnet.builder.framework.utils.utilcomponent;

import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * ControlButtonsPanel is the row of dialog buttons (OK, Cancel, Apply ...) that
 * tells its listener the command of the button pressed.
 */
public class ControlButtonsPanel extends JPanel implements ActionListener
{
	private ControlButtonsPanelListener listener;
	private Window owner;

	public ControlButtonsPanel(String[] commands, char[] mnemonics, ControlButtonsPanelListener listener, Window owner)
	{
		this(commands, mnemonics, listener, owner, null);
	}

	public ControlButtonsPanel(String[] commands, char[] mnemonics, ControlButtonsPanelListener listener, Window owner, ResourceBundle rb)
	{
		this.listener = listener;
		this.owner = owner;
		setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(5, 5, 5, 5)));
		setLayout(new FlowLayout());
		for(int i = 0; i < commands.length; i++)
		{
			JButton button = new JButton(getString(rb, commands[i]));
			button.setActionCommand(commands[i]);
			// A mnemonic is set only when one exists at that index and is not a space. A ' ' marks
			// a button without one, and a short or null array leaves the remaining buttons without
			// one.
			if(mnemonics != null && i < mnemonics.length && mnemonics[i] != ' ')
			{
				button.setMnemonic(mnemonics[i]);
			}
			button.addActionListener(this);
			add(button);
			// The first command's button becomes the default button of a JDialog or JFrame owner,
			// so Enter triggers it. Other owners get no default button.
			if(i == 0)
			{
				if(owner instanceof JDialog)
				{
					((JDialog)owner).getRootPane().setDefaultButton(button);
				}
				else if(owner instanceof JFrame)
				{
					((JFrame)owner).getRootPane().setDefaultButton(button);
				}
			}
		}
	}

	public void actionPerformed(ActionEvent ae)
	{
		// With a null listener, clicks are ignored.
		if(listener != null)
		{
			listener.setControlAction(ae.getActionCommand(), owner);
		}
	}

	private static String getString(ResourceBundle rb, String key)
	{
		if(rb == null)
		{
			// A null bundle or a missing key shows the key itself as the label.
			return key;
		}
		try
		{
			return rb.getString(key);
		}
		catch(MissingResourceException mre)
		{
			return key;
		}
	}
}
