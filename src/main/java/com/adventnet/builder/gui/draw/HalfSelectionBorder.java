package com.adventnet.builder.gui.draw;

import java.awt.Color;

/**
 * HalfSelectionBorder marks a selected bean that can be resized only from its
 * right and bottom edges: those handles are drawn enabled, the others disabled.
 */
public class HalfSelectionBorder extends SelectionBorder
{
	private Color enabledColor;

	public HalfSelectionBorder(Color disabledColor, Color enabledColor, int thickness)
	{
		super(disabledColor, thickness);
		this.enabledColor = enabledColor;
	}

	protected Color getHandleColor(int col, int row)
	{
		if((col == 2 && row >= 1) || (col == 1 && row == 2))
		{
			return enabledColor;
		}
		return color;
	}
}
