package com.adventnet.beans.probeans;

import javax.swing.Icon;

/**
 * PopupObject describes an entry of a toolbar button's drop-down: its text, icon and command.
 */
public class PopupObject {

	private String text = null;
	private Icon icon = null;
	private String actionCommand = null;

	public PopupObject(String text, Icon icon, String actionCommand) {
		this.text = text;
		this.icon = icon;
		this.actionCommand = actionCommand;
	}

	public String getText() {
		return text;
	}

	public Icon getIcon() {
		return icon;
	}

	public String getActionCommand() {
		return actionCommand;
	}
}
