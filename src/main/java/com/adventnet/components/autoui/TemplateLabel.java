package com.adventnet.components.autoui;

import com.adventnet.apiutils.Utility;
import com.adventnet.swing.Combiner;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * TemplateLabel is an icon of the wizard's panels standing for a card of the config; selecting
 * it passes it to the "selectedType" group and its description to the "descriptionGroup" group.
 */
public class TemplateLabel extends JLabel {

	private static Combiner typeCombiner = null;
	private static Combiner descriptionCombiner = null;

	private String description = null;
	private String templateFileName = null;
	private String javaTemplateFileName = null;
	private String className = null;
	private String panelName = null;
	private String type = null;
	private Icon normalIcon = null;
	private Icon selectionIcon = null;
	private boolean selected = false;

	public TemplateLabel() {
		setHorizontalAlignment(SwingConstants.CENTER);
		setHorizontalTextPosition(SwingConstants.CENTER);
		setVerticalTextPosition(SwingConstants.BOTTOM);
		setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				setSelected(true);
			}
		});
	}

	/**
	 * Sets the name, which is also the text shown under the icon.
	 */
	public void setName(String name) {
		super.setName(name);
		setText(name);
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTemplateFileName() {
		return templateFileName;
	}

	public void setTemplateFileName(String templateFileName) {
		this.templateFileName = templateFileName;
	}

	public String getJavaTemplateFileName() {
		return javaTemplateFileName;
	}

	public void setJavaTemplateFileName(String javaTemplateFileName) {
		this.javaTemplateFileName = javaTemplateFileName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getPanelName() {
		return panelName;
	}

	public void setPanelName(String panelName) {
		this.panelName = panelName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Sets the icon found under the image name; null shows no icon.
	 */
	public void setIcon(String image) {
		normalIcon = Utility.findImage(image, null, true);
		setIcon(selected && selectionIcon != null ? selectionIcon : normalIcon);
	}

	/**
	 * Sets the icon shown while the label is selected.
	 */
	public void setSelectionIcon(String image) {
		selectionIcon = Utility.findImage(image, null, true);
		if (selected && selectionIcon != null)
			setIcon(selectionIcon);
	}

	public void setBGColor(int r, int g, int b) {
		setBackground(new Color(r, g, b));
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * Selecting the label deselects the other labels of its panel and passes the label on.
	 */
	public void setSelected(boolean select) {
		selected = select;
		setIcon(select && selectionIcon != null ? selectionIcon : normalIcon);
		setBorder(select ? BorderFactory.createLineBorder(new Color(38, 32, 95), 2) : BorderFactory.createEmptyBorder(2, 2, 2, 2));
		if (!select)
			return;
		Container parent = getParent();
		if (parent != null) {
			Component[] components = parent.getComponents();
			for (int i = 0; i < components.length; i++) {
				if (components[i] != this && components[i] instanceof TemplateLabel && ((TemplateLabel)components[i]).isSelected())
					((TemplateLabel)components[i]).setSelected(false);
			}
		}
		getTypeCombiner().passObject(new Object[] {this});
		if (description != null)
			getDescriptionCombiner().passObject(description);
	}

	/**
	 * Selects the label as a click does.
	 */
	public void doClick() {
		setSelected(true);
	}

	private static synchronized Combiner getTypeCombiner() {
		if (typeCombiner == null) {
			typeCombiner = new Combiner();
			typeCombiner.setGroup("selectedType");
		}
		return typeCombiner;
	}

	private static synchronized Combiner getDescriptionCombiner() {
		if (descriptionCombiner == null) {
			descriptionCombiner = new Combiner();
			descriptionCombiner.setGroup("descriptionGroup");
		}
		return descriptionCombiner;
	}
}
