package com.adventnet.builder.framework.utils.dialog;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

/**
 * FontDlgPanel lets the user choose a font's family, style and size, and previews it.
 */
public class FontDlgPanel implements ActionListener {

	static final String[] STYLES = { "Plain", "Bold", "Italic", "Bold Italic" };
	static final String[] SIZES = { "8", "9", "10", "11", "12", "13", "14", "16", "18", "20", "24", "28", "32", "36" };

	JComboBox familyCombo = new JComboBox(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
	JComboBox styleCombo = new JComboBox(STYLES);
	JComboBox sizeCombo = new JComboBox(SIZES);

	JPanel northPanel = new JPanel();
	JLabel preview = new JLabel("AaBbYyZz 0123 {}();", SwingConstants.CENTER);

	public FontDlgPanel() {
		sizeCombo.setEditable(true);
		northPanel.add(new JLabel("Font"));
		northPanel.add(familyCombo);
		northPanel.add(new JLabel("Style"));
		northPanel.add(styleCombo);
		northPanel.add(new JLabel("Size"));
		northPanel.add(sizeCombo);
		preview.setBorder(new EtchedBorder());
		familyCombo.addActionListener(this);
		styleCombo.addActionListener(this);
		sizeCombo.addActionListener(this);
	}

	/** Returns the panel holding the family, style and size choices. */
	public JPanel getNorthPanel() {
		return northPanel;
	}

	/** Returns the preview of the current font. */
	public JComponent getCenterPanel() {
		return preview;
	}

	/** Shows the given font in the choices and the preview. */
	public void updateValue(Font font) {
		if(font == null)
			return;
		familyCombo.setSelectedItem(font.getFamily());
		if(familyCombo.getSelectedIndex() < 0 || !font.getFamily().equals(familyCombo.getSelectedItem())) {
			// A logical name such as "Monospaced" is not among the family names.
			familyCombo.addItem(font.getName());
			familyCombo.setSelectedItem(font.getName());
		}
		styleCombo.setSelectedIndex(font.getStyle() & (Font.BOLD | Font.ITALIC));
		sizeCombo.setSelectedItem(String.valueOf(font.getSize()));
		preview.setFont(font);
	}

	/** Returns the font now chosen. */
	public Font getCurrentFont() {
		int size = 12;
		try {
			size = Integer.parseInt(String.valueOf(sizeCombo.getSelectedItem()).trim());
		}
		catch(NumberFormatException e) {
		}
		return new Font((String) familyCombo.getSelectedItem(), styleCombo.getSelectedIndex(), size);
	}

	public void actionPerformed(ActionEvent e) {
		preview.setFont(getCurrentFont());
	}
}
