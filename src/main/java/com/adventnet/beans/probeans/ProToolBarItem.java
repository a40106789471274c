package com.adventnet.beans.probeans;

import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * ProToolBarItem is an entry of a ProToolBar; a TOOLBAR_BUTTON item shows a ProToolBarButton.
 */
public class ProToolBarItem implements ToolBarElement {

	public static final int TOOLBAR_BUTTON = 0;

	private int type = TOOLBAR_BUTTON;
	private ProToolBarButton button = null;

	/**
	 * Creates the item with its button; popupItems (PopupObjects) may be null.
	 */
	public ProToolBarItem(int type, String text, Icon icon, Vector popupItems) {
		this.type = type;
		button = new ProToolBarButton(text, icon);
		if (popupItems != null) {
			for (int i = 0; i < popupItems.size(); i++)
				button.addPopupItem((PopupObject)popupItems.elementAt(i));
		}
	}

	public int getType() {
		return type;
	}

	public JComponent getToolBarComponent() {
		return button;
	}
}
