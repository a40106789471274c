package com.adventnet.builder.gui.draw;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * SelectionBorder marks a selected bean: an outline with a handle at each
 * corner and at the middle of each edge.
 */
public class SelectionBorder implements Border
{
	protected Color color;
	protected int thickness;

	public SelectionBorder(Color color, int thickness)
	{
		this.color = color;
		this.thickness = thickness;
	}

	public Insets getBorderInsets(Component c)
	{
		return new Insets(thickness, thickness, thickness, thickness);
	}

	public boolean isBorderOpaque()
	{
		return false;
	}

	/**
	 * Returns the colour of a handle; col and row are 0, 1 or 2 for
	 * left/top, middle and right/bottom.
	 */
	protected Color getHandleColor(int col, int row)
	{
		return color;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
	{
		Color old = g.getColor();
		g.setColor(color);
		int half = thickness / 2;
		g.drawRect(x + half, y + half, width - 2 * half - 1, height - 2 * half - 1);
		int[] xs = { x, x + (width - thickness) / 2, x + width - thickness };
		int[] ys = { y, y + (height - thickness) / 2, y + height - thickness };
		for(int col = 0; col < 3; col++)
		{
			for(int row = 0; row < 3; row++)
			{
				if(col == 1 && row == 1)
				{
					continue;
				}
				g.setColor(getHandleColor(col, row));
				g.fillRect(xs[col], ys[row], thickness, thickness);
			}
		}
		g.setColor(old);
	}
}
