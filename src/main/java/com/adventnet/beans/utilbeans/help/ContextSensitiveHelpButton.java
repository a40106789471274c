package com.adventnet.beans.utilbeans.help;

import com.adventnet.builder.utils.browser.HtmlView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;

import javax.swing.JButton;

/**
 * A Help button that shows its help page (from the class path, or else under the working folder) in the HtmlView.
 */
public class ContextSensitiveHelpButton extends JButton implements ActionListener
{
	private String helpHtml = null;

	public ContextSensitiveHelpButton()
	{
		super("Help");
		addActionListener(this);
	}

	/** The help map (helpXml) is not read: the page itself is shown. */
	public static ContextSensitiveHelpButton getHelpButton(String helpXml, String helpHtml)
	{
		ContextSensitiveHelpButton button = new ContextSensitiveHelpButton();
		button.helpHtml = helpHtml;
		return button;
	}

	public void actionPerformed(ActionEvent ae)
	{
		if (helpHtml == null)
		{
			return;
		}
		try
		{
			URL url = ContextSensitiveHelpButton.class.getResource("/" + helpHtml);
			if (url == null)
			{
				url = new File(System.getProperty("user.dir"), helpHtml).toURI().toURL();
			}
			HtmlView.showPage(url, false);
		}
		catch (Exception ex)
		{
			System.out.println("Unable to show the help page " + helpHtml + " : " + ex.getMessage());
		}
	}
}
