package com.adventnet.builder.utils.browser;

import java.awt.Desktop;
import java.net.URI;
import java.net.URL;

import javax.swing.SwingUtilities;

/**
 * BrowserControl shows a URL in the desktop's web browser, or in the HtmlView when the machine has none.
 */
public class BrowserControl
{
	/**
	 * Shows the page.
	 *
	 * @param url a file:// or http:// URL
	 */
	public static void displayURL(String url)
	{
		try
		{
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
			{
				Desktop.getDesktop().browse(new URI(url));
				return;
			}
		}
		catch (Exception ex)
		{
		}
		try
		{
			Process process = Runtime.getRuntime().exec(new String[] {"xdg-open", url});
			if (process.waitFor() == 0)
			{
				return;
			}
		}
		catch (Exception ex)
		{
		}
		try
		{
			final URL page = new URL(url);
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					HtmlView.showPage(page, false);
				}
			});
		}
		catch (Exception ex)
		{
			System.out.println("Unable to display the URL " + url + " Message : " + ex.getMessage());
		}
	}
}
