/*
 * Combines two optional borders into one nested border. The outer border is painted at the full
 * bounds and the inner border inside the outer border's insets, so the total insets are the sum of
 * both. Either border may be null, and a null border adds no insets and paints nothing.
 */
package com.adventnet.builder.gui.draw;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * DefaultBorder is the border of a bean holder panel: an outer border (the
 * selection decoration) around an inner border (the extra insets of a container).
 */
public class DefaultBorder implements Border
{
	private Border outerBorder = null;
	private Border innerBorder = null;

	public void setOuterBorder(Border outerBorder)
	{
		this.outerBorder = outerBorder;
	}

	public void setInnerBorder(Border innerBorder)
	{
		this.innerBorder = innerBorder;
	}

	public Insets getBorderInsets(Component c)
	{
		// A fresh Insets is built on each call, so adding into it never changes the insets objects
		// returned by the wrapped borders.
		Insets insets = new Insets(0, 0, 0, 0);
		if(outerBorder != null)
		{
			add(insets, outerBorder.getBorderInsets(c));
		}
		if(innerBorder != null)
		{
			add(insets, innerBorder.getBorderInsets(c));
		}
		return insets;
	}

	private static void add(Insets to, Insets from)
	{
		to.top += from.top;
		to.left += from.left;
		to.bottom += from.bottom;
		to.right += from.right;
	}

	public boolean isBorderOpaque()
	{
		return false;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
	{
		if(outerBorder != null)
		{
			outerBorder.paintBorder(c, g, x, y, width, height);
			Insets in = outerBorder.getBorderInsets(c);
			x += in.left;
			y += in.top;
			width -= in.left + in.right;
			height -= in.top + in.bottom;
		}
		if(innerBorder != null)
		{
			innerBorder.paintBorder(c, g, x, y, width, height);
		}
	}
}
