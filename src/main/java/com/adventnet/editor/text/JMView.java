/*
 * Paints each line with the ColorPoint spans that setSyntax stored under "color" in the line
 * element, uses the foreground colour when a line has none, and calls updateGUI on the shared
 * UIManager after drawing.
 */
package com.adventnet.editor.text;

import com.adventnet.editor.global.JMPref;

import java.awt.Graphics;
import java.util.Vector;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.PlainView;
import javax.swing.text.Segment;
import javax.swing.text.Utilities;

class JMView extends PlainView {
	UIManager uim;

	JMView(Element elem) {
		super(elem);
	}

	protected int drawUnselectedText(Graphics g, int x, int y, int p0, int p1) throws BadLocationException {
		Document doc = getDocument();
		Element root = doc.getDefaultRootElement();
		Element e = root.getElement(root.getElementIndex(p0));
		int lnStart = e.getStartOffset();
		Vector v = (Vector) e.getAttributes().getAttribute("color");

		if (v != null) {
			// Spans are line-relative and inclusive, so p1 becomes the last index drawn; e.g. a
			// line starting at 100 drawn from 100 to 110 covers 0 to 9, and a span from 3 to 15 is
			// clipped to 3 to 9, seven characters.
			p0 = p0 - lnStart;
			p1 = p1 - lnStart - 1;

			for (int i = 0; i < v.size(); i++) {
				ColorPoint point = (ColorPoint) v.elementAt(i);
				if (point.y < p0 || point.x > p1) {
					continue;
				}
				Segment segment = new Segment();
				int tempStart = point.x;
				int tempEnd = point.y;
				if (point.x < p0)
					tempStart = p0;
				if (point.y > p1)
					tempEnd = p1;
				doc.getText(tempStart + lnStart, tempEnd - tempStart + 1, segment);
				g.setColor(JMTokens.getColor(point.colortype));
				x = Utilities.drawTabbedText(segment, x, y, g, this, segment.offset);
			}
		} else {
			Segment segment = this.getLineBuffer();
			doc.getText(p0, p1 - p0, segment);
			g.setColor(JMPref.color.foreground);
			x = Utilities.drawTabbedText(segment, x, y, g, this, p0);
		}

		if (uim != null) {
			uim.updateGUI();

		}

		return x;
	}

}
