/*
 * Builds one card per "name=class" spec by reflection, adds it to the CardLayout under that name,
 * and keeps a name-to-card table so that showCard only switches to known names and getSelectedCard
 * can return the shown component. With an applet set, each class needs a constructor taking an
 * Applet, and otherwise a no-argument one. The first card added becomes the selected name, as
 * CardLayout first shows the first component added.
 */
package com.adventnet.beans.panels;

import java.applet.Applet;
import java.awt.CardLayout;
import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JPanel;

/**
 * A panel of cards made by class name ("Card Name=fully.qualified.Class"), shown one at a time by name.
 */
public class CardPanel extends JPanel
{
	private Applet applet = null;
	private CardLayout layout = new CardLayout();
	private Hashtable cards = new Hashtable();
	private String selectedName = null;

	public CardPanel()
	{
		this(null);
	}

	public CardPanel(Applet applet)
	{
		this.applet = applet;
		setLayout(layout);
	}

	public void setCardAndClassNames(String[] specs)
	{
		for (int i = 0; i < specs.length; i++)
		{
			// A spec without '=' gives -1 here, so the substring below throws outside the try.
			int eq = specs[i].indexOf('=');
			String name = specs[i].substring(0, eq).trim();
			String className = specs[i].substring(eq + 1).trim();
			Component card;
			try
			{
				Class c = Class.forName(className);
				if (applet != null)
				{
					card = (Component)c.getConstructor(new Class[] { Applet.class }).newInstance(new Object[] { applet });
				}
				else
				{
					card = (Component)c.newInstance();
				}
			}
			catch (Exception ex)
			{
				// Any reflection failure ends the loop. Cards from earlier specs stay added.
				throw new IllegalArgumentException("Cannot create card " + specs[i] + ": " + ex);
			}
			card.setName(name);
			// A repeated name makes the table hold only the latest card.
			cards.put(name, card);
			add(card, name);
			if (selectedName == null)
			{
				selectedName = name;
			}
		}
	}

	public void showCard(String name)
	{
		if (cards.get(name) != null)
		{
			layout.show(this, name);
			selectedName = name;
		}
	}

	public String getSelectedCardName()
	{
		return selectedName;
	}

	public Component getSelectedCard()
	{
		return selectedName == null ? null : (Component)cards.get(selectedName);
	}
}
