/*
 * Creates a JMView for every element, and each view shares the factory's UIManager.
 */
package com.adventnet.editor.text;

import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

class JMViewFactory implements ViewFactory {
	UIManager uim;

	public JMViewFactory(UIManager uim) {
		this.uim = uim;
	}

	public View create(Element elem) {
		JMView View = null;
		View = new JMView(elem);
		View.uim = uim;
		return View;
	}
}
