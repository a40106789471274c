package com.adventnet.editor.text;

import java.awt.Point;

/**
 * This Wrapper class is used to associate colortype and x,y points in a document.
 * This class is useful for the purpose of Syntax highlighting. The color type gives
 * the Color code that can be used to retrieve a color, while x and y points mark the
 * text in the document to be associated with that color.
 */

public class ColorPoint extends Point {

	/**
	 *  The color type associated to those x,y points.
	 */
	public int colortype;

	public ColorPoint(int x, int y, int color) {
		super.x = x;
		super.y = y;
		this.colortype = color;
	}

	public void print() {
		System.out.println("x:" + x + " y:" + y + " col:" + colortype);
	}

}
