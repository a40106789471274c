/*
 * Holds the main button in the centre of a BorderLayout panel. The first popup item adds an arrow
 * button on the east side, which opens a popup menu under the main button. Choosing an entry calls
 * the main button's Action with an event that carries the entry's own command, so one Action can
 * tell the entries apart by command. The arrow and popup are created together on first use and
 * stay null until then, so getPopupMenu returns null for a button without entries.
 */
package com.adventnet.beans.probeans;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

/**
 * ProToolBarButton is a toolbar button; with popup items it gets a drop-down arrow whose entries
 * fire the button's action with their own command.
 */
public class ProToolBarButton extends JPanel {

	private JButton button = null;
	private JButton arrowButton = null;
	private JPopupMenu popup = null;

	public ProToolBarButton(String text, Icon icon) {
		setLayout(new BorderLayout());
		setOpaque(false);
		button = new JButton(text, icon);
		button.setFocusPainted(false);
		add(button, BorderLayout.CENTER);
		// Position 0 puts the text below the icon.
		setTextPosition(0);
	}

	public JButton getEmbbededButton() {
		return button;
	}

	public void setButtonAction(Action action) {
		// The Action then also supplies the button's properties, such as its text and icon.
		button.setAction(action);
	}

	/**
	 * 1 shows the text beside the icon, 0 below it.
	 */
	public void setTextPosition(int position) {
		if (position == 1) {
			button.setHorizontalTextPosition(SwingConstants.RIGHT);
			button.setVerticalTextPosition(SwingConstants.CENTER);
		} else {
			button.setHorizontalTextPosition(SwingConstants.CENTER);
			button.setVerticalTextPosition(SwingConstants.BOTTOM);
		}
	}

	public void setBorderNeeded(boolean borderNeeded) {
		button.setBorderPainted(borderNeeded);
		// The arrow does not exist until the first popup item is added.
		if (arrowButton != null)
			arrowButton.setBorderPainted(borderNeeded);
	}

	/**
	 * Adds an entry to the drop-down; null is ignored.
	 */
	public void addPopupItem(final PopupObject popupObject) {
		if (popupObject == null)
			return;
		if (popup == null) {
			popup = new JPopupMenu();
			arrowButton = new JButton("\u25BE");
			arrowButton.setFocusPainted(false);
			arrowButton.setMargin(new java.awt.Insets(0, 1, 0, 1));
			// The new arrow copies the border setting, so the order of setBorderNeeded and
			// addPopupItem does not matter.
			arrowButton.setBorderPainted(button.isBorderPainted());
			arrowButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The menu is anchored to the main button's lower-left corner, not to the
					// arrow.
					popup.show(button, 0, button.getHeight());
				}
			});
			add(arrowButton, BorderLayout.EAST);
		}
		JMenuItem item = new JMenuItem(popupObject.getText(), popupObject.getIcon());
		item.setActionCommand(popupObject.getActionCommand());
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Action action = button.getAction();
				// With no Action or a disabled button, the entry does nothing. The entry's
				// keyboard modifiers are passed on.
				if (action != null && button.isEnabled())
					action.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, popupObject.getActionCommand(), e.getModifiers()));
			}
		});
		popup.add(item);
	}

	public JPopupMenu getPopupMenu() {
		return popup;
	}
}
