/*
 * A lazily created singleton walks a container's component tree depth first. Each descendant gets
 * the look-and-feel's Label.font, and each JPanel is made opaque; the container passed in is
 * itself left unchanged.
 */
package com.adventnet.builder.framework.utils.general;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * LFStandardsSetter gives a container and everything in it the builder's
 * standard look: the default font and opaque panels.
 */
public class LFStandardsSetter
{
	private static LFStandardsSetter instance = null;

	private LFStandardsSetter()
	{
	}

	public static synchronized LFStandardsSetter getInstance()
	{
		if(instance == null)
		{
			instance = new LFStandardsSetter();
		}
		return instance;
	}

	public void setLandFProps(Container container)
	{
		Font font = UIManager.getFont("Label.font");
		Component[] comps = container.getComponents();
		for(int i = 0; i < comps.length; i++)
		{
			// If the look-and-feel defines no Label.font, fonts are left alone and only opacity is
			// set.
			if(font != null)
			{
				comps[i].setFont(font);
			}
			if(comps[i] instanceof JPanel)
			{
				((JPanel)comps[i]).setOpaque(true);
			}
			// Every Swing component is a Container, so the walk also descends into buttons and
			// other non-panel components.
			if(comps[i] instanceof Container)
			{
				setLandFProps((Container)comps[i]);
			}
		}
	}
}
