package com.adventnet.components.autoui;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * PanelTemplate is the grid of TemplateLabels of one wizard panel.
 */
public class PanelTemplate extends JPanel {

	public PanelTemplate() {
		setLayout(new GridBagLayout());
	}

	public void setPanelTemplateBackground(int r, int g, int b) {
		setBackground(new Color(r, g, b));
	}

	/**
	 * Returns the selected label, or null.
	 */
	public TemplateLabel getSelectedIcon() {
		Component[] components = getComponents();
		for (int i = 0; i < components.length; i++) {
			if (components[i] instanceof TemplateLabel && ((TemplateLabel)components[i]).isSelected())
				return (TemplateLabel)components[i];
		}
		return null;
	}

	/**
	 * Selects the first label.
	 */
	public void setFirstIconSelected() {
		Component[] components = getComponents();
		for (int i = 0; i < components.length; i++) {
			if (components[i] instanceof TemplateLabel) {
				((TemplateLabel)components[i]).setSelected(true);
				return;
			}
		}
	}
}
