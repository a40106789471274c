package com.adventnet.apiutils;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;

/**
 * WindowUtil places windows on the screen. The position is a cell of a 3x3 grid over the screen: 0 is the top left,
 * 4 the centre and 8 the bottom right.
 */
public class WindowUtil
{
	/**
	 * Moves the window, at its present size, to the given cell of the screen.
	 */
	public static void positionWindow(Window w, int pos)
	{
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = w.getSize();
		int x = getStart(pos % 3, screen.width, size.width);
		int y = getStart(pos / 3, screen.height, size.height);
		w.setLocation(x,y);
	}

	/**
	 * Sizes the window to the given percentages of the screen width and height, then places it as above.
	 */
	public static void positionWindow(Window w, int pos, int widthPercent, int heightPercent)
	{
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		w.setSize(screen.width * widthPercent / 100, screen.height * heightPercent / 100);
		positionWindow(w, pos);
	}

	private static int getStart(int cell, int screen, int size)
	{
		int start = 0;
		if(cell == 1)
			start = (screen - size) / 2;
		else if(cell == 2)
			start = screen - size;
		return start < 0 ? 0 : start;
	}
}
