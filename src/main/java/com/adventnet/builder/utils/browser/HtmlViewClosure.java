package com.adventnet.builder.utils.browser;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * HtmlViewClosure hides the HtmlView frame when it is closed, so that showPage can reuse it.
 */
final class HtmlViewClosure extends WindowAdapter
{
	private final HtmlView htmlView;

	HtmlViewClosure(final HtmlView htmlView)
	{
		this.htmlView = htmlView;
	}

	public void windowClosing(final WindowEvent event)
	{
		this.htmlView.setVisible(false);
	}
}
