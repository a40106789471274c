/*
 * Shows a modal JOptionPane with a single OK button, whose label comes from the resource bundle.
 * Plain-text details are put in a read-only, word-wrapping JTextArea and handed to the component
 * overload. That overload places the message above a scrolled details area.
 */
package com.adventnet.beans.utilbeans;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A modal message dialog with an icon, a message, optional details and an OK button.
 */
public class OptionDialogInformer
{
	private ResourceBundle bundle = null;

	public OptionDialogInformer(ResourceBundle bundle)
	{
		this.bundle = bundle;
	}

	public int showOptionDialog(Component parent, String title, int optionType, String message, String details, Icon icon)
	{
		JTextArea area = null;
		if (details != null)
		{
			area = new JTextArea(details);
			area.setEditable(false);
			area.setLineWrap(true);
			area.setWrapStyleWord(true);
		}
		return showOptionDialog(parent, title, optionType, message, icon, area);
	}

	public int showOptionDialog(Component parent, String title, int optionType, String message, Icon icon, JComponent details)
	{
		Object body = message;
		if (details != null)
		{
			JPanel panel = new JPanel(new BorderLayout(0, 8));
			panel.add(new JLabel(message), BorderLayout.NORTH);
			JScrollPane scroll = new JScrollPane(details);
			// Fixes the preferred size of the details area, so long details scroll instead of
			// enlarging the dialog.
			scroll.setPreferredSize(new Dimension(380, 120));
			panel.add(scroll, BorderLayout.CENTER);
			body = panel;
		}
		Object[] options = { getString("OK") };
		JOptionPane.showOptionDialog(parent, body, title, JOptionPane.DEFAULT_OPTION,
			JOptionPane.PLAIN_MESSAGE, icon, options, options[0]);
		// The dialog's own result is discarded, so this method returns 0 however the dialog is
		// closed.
		return 0;
	}

	private String getString(String key)
	{
		try
		{
			if (bundle != null)
			{
				return bundle.getString(key);
			}
		}
		catch (Exception ex)
		{
		}
		// A null bundle, a missing key or any other failure during lookup gives back the key
		// itself.
		return key;
	}
}
