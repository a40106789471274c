package com.adventnet.editor.gui;

import com.adventnet.builder.framework.utils.dialog.FontDlgPanel;
import com.adventnet.editor.JMacs;
import com.adventnet.editor.global.JMPref;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** This class displays a dialog box to configure the editor options such as
 ** a) change colors
 ** b) set fonts etc.
 **/
public class JMPreferencesDialog extends JMDialog implements ActionListener, ChangeListener {

	/**
	 * The editor reference is used to apply preferences after OK or Apply.
	 */
	JMacs jmacs;
	
	// Buttons for the dialog
	JButton okbutton = new JButton(JMacs.getString("OK"));
	JButton applybutton = new JButton(JMacs.getString("Apply"));
	JButton cancelbutton = new JButton(JMacs.getString("Cancel"));

	// Main dialog.
	JPanel mainpanel = new JPanel();
	
	// The tab pane.
	JTabbedPane maintabpane = new JTabbedPane();
	
	// Pane which contains color setting options.
	JPanel colorpanel = new JPanel();
	// Pane which contains font setting option.
	JPanel fontpanel = new JPanel(new BorderLayout());
	// The color chooser widget.
	ColorChooser colorchooser;
	
	// A list of options for which we have to set colors.
	JComboBox colorlist;
	// The item whose color is currently shown in the color chooser.
	String editedcolor;
	
	// Pane which contains general settings
	JPanel generalpanel = new JPanel();

	// History size list
	JComboBox histlist;
	// Search and replace dialog type list
	JComboBox srgtypelist;
	// Tab size list.
	JComboBox tabsizelist;

	// Help panel.
	JPanel helppanel = new JPanel();
	// The option to use local javadoc or not.
	JCheckBox uselocaljavadoc = new JCheckBox("");
	// the directory fields.
	JTextField javadocdir1 = new JTextField(14);
	JTextField javadocdir2 = new JTextField(14);
	// javadoc server options.
	JCheckBox usejavadocserver = new JCheckBox("");
	JTextField javadocserver = new JTextField(25);

	// Font & size selection dialog.
	FontDlgPanel fontdialog = new FontDlgPanel();

	// Color list - Key is color name and value is the Color object
	Hashtable colorhash;
	/**
	 * The color names, in the order shown in the color combo.
	 */
	Vector colorvec;

	// The font.
	Font font;
	
	// Get Default Preferences
	JCheckBox defaultpref = new JCheckBox();
	JLabel defaultLabel = new JLabel(JMacs.getString("Reset Default Settings"));

	/** Constructs a new dialog and gives the main frame as parent.
	 @param jmacs, reference to the editor.
	 @param modality, wheather true or false
	 **/
	public JMPreferencesDialog(JMacs jmacs, boolean modality) {
		// Use the super constructor.
		super(jmacs.parent, JMacs.getString("Editor Preferences"), false);

		// Store the jmacs reference.
		this.jmacs = jmacs;

		// Initialize the font dialog panel.
		JComponent ctrpanel = fontdialog.getCenterPanel();
		JPanel northpanel = fontdialog.getNorthPanel();
		ctrpanel.setPreferredSize(new Dimension(40, 20));
		fontpanel.add(ctrpanel, BorderLayout.CENTER);
		fontpanel.add(northpanel, BorderLayout.NORTH);
		fontdialog.updateValue(new Font(JMPref.font.fontName, JMPref.font.fontStyle, JMPref.font.fontSize));

		// Initialize all the panes.
		colors();
		general();
		help();

		// A constraints object common for all.
		GridBagConstraints gbc = new GridBagConstraints();

		// Add all the tabs to the tab pane
		maintabpane.setMinimumSize(new Dimension(300, 300));
		maintabpane.addTab(JMacs.getString("Colors"), colorpanel);
		maintabpane.addTab(JMacs.getString("Fonts"), fontpanel);
		// The listener is added after the Colors and Fonts tabs. Adding the first tab selects it
		// and fires a change event, which this dialog does not receive. stateChanged treats index
		// 1 as the Fonts tab, so reordering these tabs breaks it.
		maintabpane.addChangeListener(this);
		maintabpane.addTab(JMacs.getString("Help Setup"), helppanel);
		maintabpane.addTab(JMacs.getString("General"), generalpanel);

		// Set panel layout for the main dialog.
		mainpanel.setLayout(new GridBagLayout());

		// Add the tabpane to the dialog
		gbc.gridx = 0;
		gbc.gridy = 0;
		mainpanel.add(maintabpane, gbc);

		// Create the buttons pane.
		JPanel buttonpane = new JPanel();
		buttonpane.setLayout(new GridBagLayout());

		// Add the buttons to the button pane.
		gbc.gridwidth = 1;
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.insets = new Insets(3,3,3,3);
		buttonpane.add(okbutton, gbc);
		okbutton.addActionListener(this);
		gbc.gridx = 1;
		gbc.gridy = 1;
		buttonpane.add(applybutton, gbc);
		applybutton.addActionListener(this);
		gbc.gridx = 2;
		gbc.gridy = 1;
		buttonpane.add(cancelbutton, gbc);
		cancelbutton.addActionListener(this);

		// Add the button pane to the main panel.
		gbc.gridx = 0;
		gbc.gridy = 1;
		mainpanel.add(buttonpane, gbc);

		// Add this pane to the default window region.
		addMainPanel(mainpanel);

		// Initialize the color chooser dialog.
		editColor();

		// Set up values to default values.
		setup();
	}

	public void actionPerformed(ActionEvent ev) {
		Object selsource = ev.getSource();
		// The combo has already switched, so the chooser still shows the previous item's color.
		// Store it under editedcolor before editColor loads the new item, or the edit is lost.
		if(selsource == colorlist) {
			if(editedcolor != null)
				setColorPreference(editedcolor);
			editColor();
		} else if(selsource == okbutton) {
			// Order matters: setFont fills the font field that updatePreferences reads. Running
			// updatePreferences first would dereference a null font.
			setColor();
			setFont();
			updatePreferences();
			// This runs after updatePreferences has saved the dialog values, so a ticked reset box
			// overrides them with the defaults. The extra setPreferences call then applies the
			// defaults to the editor.
			loadDefaultPreferences();
			jmacs.setPreferences();
			setVisible(false);
		} else if(selsource == applybutton) {
			setColor();
			setFont();
			updatePreferences();
			loadDefaultPreferences();
			jmacs.setPreferences();
		} else if(selsource == cancelbutton)
			setVisible(false);
	}

	/** Closes this dialog.
	 **/
	public void close() { setVisible(false);}

	void colors() {		
		GridBagConstraints gbc = new GridBagConstraints();

		colorpanel.setLayout(new GridBagLayout());
		gbc.gridx = 0;
		gbc.gridy = 0;
		colorpanel.add(new JLabel(JMacs.getString("Select: ")), gbc);

		gbc.gridx = 1;

		// This must run before the combo is built, because the combo's items come from colorvec.
		// colorhash must also be filled before editColor looks up the selected name.
		getColorPreferences();
		// Show the list of items which we can change color of.
		colorlist = new JComboBox(colorvec);
		colorlist.addActionListener(this);
		colorpanel.add(colorlist, gbc);

		gbc.gridx = 2;

		// Add a color chooser widget.
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5,3,3,3);
		colorchooser = new ColorChooser(this);
		colorpanel.add(colorchooser, gbc);
	}

	public void editColor() {
		// A non-empty Vector makes the combo select its first item, so this is not null once
		// colors() has run.
		String colorname = (colorlist.getSelectedItem()).toString();		
		editedcolor = colorname;
		// Every name in colorvec has an entry in colorhash. A name added to only one of them gives
		// a null Color here, and setColor then fails on it.
		colorchooser.setColor((Color) colorhash.get(colorname));		
	}

	void general() {
		// Layout for the generalpane.
		generalpanel.setLayout(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(2,0,2,0);
		
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridx = 1;
		String s_tabsize[] = {"1","2","3","4","5","6","7","8"};
		tabsizelist = new JComboBox(s_tabsize);
		// Tab sizes 1..8 map to indices 0..7. For example, a tabsize of 4 selects index 3, and
		// updatePreferences adds the 1 back.
		tabsizelist.setSelectedIndex(JMPref.tabsize - 1);		

		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.gridx = 1;
		String s_history[] = {"1","2","3","4","5","6","7","8","9"};
		histlist = new JComboBox(s_history);
		// History sizes 1..9 map to indices 0..8, and updatePreferences reverses this with +1.
		histlist.setSelectedIndex(JMPref.historysize - 1);

		gbc.gridx = 0;
		gbc.gridy = 1;
		generalpanel.add(new JLabel(JMacs.getString("Show Edit Prompts as: ")), gbc);

		gbc.gridx = 1;
		String s_srgtype[] = {JMacs.getString("Part of Editor"), JMacs.getString("Dialog")};
		srgtypelist = new JComboBox(s_srgtype);
		// srgtype is used directly as the index: 0 is "Part of Editor" and 1 is "Dialog".
		srgtypelist.setSelectedIndex(JMPref.srgtype);
		generalpanel.add(srgtypelist, gbc);
		
		gbc.gridy = 2;
		gbc.gridx = 0;
		generalpanel.add(defaultLabel,gbc);
		
		gbc.gridx = 1;
		generalpanel.add(defaultpref,gbc);
	}
	
	 /**
	  * This takes a snapshot of the current JMPref colors. The order of colorvec is the order
	  * shown in the combo. Each name must match the string tested in setColorPreference exactly,
	  * or edits to it only reach colorhash.
	  */
	 public void getColorPreferences() {
		 colorhash = new Hashtable();
		 colorhash.put("foreground",JMPref.color.foreground);
		 colorhash.put("background",JMPref.color.background);
		 colorhash.put("cursor",JMPref.color.cursor);
		 colorhash.put("comment",JMPref.color.comment);
		 colorhash.put("modifier",JMPref.color.modifier);
		 colorhash.put("keyword",JMPref.color.keyword);
		 colorhash.put("quote",JMPref.color.quote);
		 colorhash.put("noneditableblocks",JMPref.color.noneditableblocks);
		 colorhash.put("bracematch",JMPref.color.bracematch);
		 colorhash.put("tree_foreground",JMPref.color.tree_foreground);
		 colorhash.put("tree_background",JMPref.color.tree_background);
		 colorhash.put("tree_method",JMPref.color.tree_method);
		 colorhash.put("tree_member",JMPref.color.tree_member);
		 colorhash.put("tree_class",JMPref.color.tree_class);
		 colorhash.put("tree_error",JMPref.color.tree_error);
		 colorvec = new Vector();
		 colorvec.addElement("foreground");
		 colorvec.addElement("background");
		 colorvec.addElement("cursor");
		 colorvec.addElement("comment");
		 colorvec.addElement("modifier");
		 colorvec.addElement("keyword");
		 colorvec.addElement("quote");
		 colorvec.addElement("noneditableblocks");
		 colorvec.addElement("bracematch");
		 colorvec.addElement("tree_foreground");
		 colorvec.addElement("tree_background");
		 colorvec.addElement("tree_method");
		 colorvec.addElement("tree_member");
		 colorvec.addElement("tree_class");
		 colorvec.addElement("tree_error");
	 } 

	void help() {
		// Layout for the helppane.
		helppanel.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		helppanel.add(uselocaljavadoc, gbc);
		uselocaljavadoc.setSelected(JMPref.uselocaljavadoc);
		gbc.gridx = 1;
		gbc.gridwidth = 2;
		helppanel.add(new JLabel(JMacs.getString("Use Local Java Doc files")), gbc);
		gbc.gridwidth = 1;
		gbc.gridy = 1; gbc.gridx = 1;
		gbc.insets = new Insets(0,0,2,0);
		helppanel.add(new JLabel(JMacs.getString("Directory 1: ")), gbc);
		gbc.gridx = 2;
		gbc.ipady = 5;
		gbc.gridwidth = 2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		helppanel.add(javadocdir1, gbc);
		javadocdir1.setText(JMPref.javadoc_dir1);
		gbc.gridy = 2; gbc.gridx = 1;
		gbc.gridwidth = 1;
		helppanel.add(new JLabel(JMacs.getString("Directory 2: ")), gbc);
		gbc.gridx = 2;
		gbc.gridwidth = 2;
		helppanel.add(javadocdir2, gbc);
		javadocdir2.setText(JMPref.javadoc_dir2);
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.gridwidth = 1;
		helppanel.add(usejavadocserver, gbc);
		usejavadocserver.setSelected(JMPref.usejavadocserver);
		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.gridwidth = 2;
		helppanel.add(new JLabel(JMacs.getString("Use Java Doc Webserver")), gbc);
		gbc.gridy = 4; gbc.gridx = 1;
		gbc.gridwidth = 1;
		helppanel.add(new JLabel(JMacs.getString("Web server: http://")), gbc);
		gbc.gridx = 2;
		helppanel.add(javadocserver, gbc);
		javadocserver.setText(JMPref.javadoc_server);
	}
	
	/**
	 * Defaults are set and saved only while the box is ticked. Otherwise this does nothing.
	 */
	void loadDefaultPreferences() {
		if(defaultpref.isSelected()) {
			JMPref.setDefaultPreferences();
			JMPref.savePreferences();
		}
	}

	void savePreferences() {
	}

	/** Sets the color to the selected component. 
	 **/
	public void setColor() {
		// An index of -1 means nothing is selected, and then no color is stored.
		if((colorlist.getSelectedIndex() != -1))
			setColorPreference(colorlist.getSelectedItem().toString());
	}
	
	/**
	 * Updating colorhash too means that switching back to this item shows the edited color, not
	 * the one loaded at startup. A name that matches no branch changes only the hash.
	 */
	void setColorPreference(String colorname) {
		Color  color = colorchooser.getColor();
		colorhash.put(colorname,color);
		if(colorname.equals("foreground"))
			JMPref.color.foreground = color;
		else if(colorname.equals("background"))
			JMPref.color.background = color;
		else if(colorname.equals("cursor"))
			JMPref.color.cursor = color;
		else if(colorname.equals("comment"))
			JMPref.color.comment = color;
		else if(colorname.equals("modifier"))
			JMPref.color.modifier = color;
		else if(colorname.equals("keyword"))
			JMPref.color.keyword = color;
		else if(colorname.equals("quote"))
			JMPref.color.quote = color;
		else if(colorname.equals("noneditableblocks"))
			JMPref.color.noneditableblocks =color;
		else if(colorname.equals("bracematch"))
			JMPref.color.bracematch =color;
		else if(colorname.equals("tree_foreground"))
			JMPref.color.tree_foreground = color;
		else if(colorname.equals("tree_background"))
			JMPref.color.tree_background = color;
		else if(colorname.equals("tree_method"))
			JMPref.color.tree_method = color;
		else if(colorname.equals("tree_member"))
			JMPref.color.tree_member = color;
		else if(colorname.equals("tree_class"))
			JMPref.color.tree_class = color;
		else if(colorname.equals("tree_error"))
			JMPref.color.tree_error = color;
	}
	

	/** Sets the font to the one selected currently. 
	 **/
	public void setFont() {
		// updatePreferences reads this field, so this must run before it on every OK or Apply.
		font = fontdialog.getCurrentFont();
		JMPref.font.fontName = font.getName();
		JMPref.font.fontSize = font.getSize();
		JMPref.font.fontStyle = font.getStyle();
	}

	/** Updates the fontdialog values when the font tab is shown.
	 * See method documentation for ChangeListener. 
	 **/
	public void stateChanged(ChangeEvent ev) {
		// This reloads the font panel from JMPref on every switch to the Fonts tab, so the panel
		// shows the font that was last applied.
		int selindx = maintabpane.getSelectedIndex();
		// The fonts tab is the second tab.
		if(selindx == 1)
			fontdialog.updateValue(new Font(JMPref.font.fontName, JMPref.font.fontStyle, JMPref.font.fontSize));
	}

	void updatePreferences() {

		JMPref.historysize = histlist.getSelectedIndex() + 1;
		
		JMPref.srgtype = srgtypelist.getSelectedIndex();
		
		JMPref.historysize = histlist.getSelectedIndex() + 1;
		
		JMPref.tabsize = tabsizelist.getSelectedIndex() + 1;
		
		JMPref.uselocaljavadoc = uselocaljavadoc.isSelected();
		JMPref.usejavadocserver = usejavadocserver.isSelected();
		JMPref.javadoc_dir1 = javadocdir1.getText();
		JMPref.javadoc_dir2 = javadocdir2.getText();
		JMPref.javadoc_server = javadocserver.getText();		

		// This copies again the font values that setFont already wrote. It needs font to be
		// non-null.
		JMPref.font.fontName = font.getName();
		JMPref.font.fontSize = font.getSize();
		JMPref.font.fontStyle = font.getStyle();

		// The preferences are applied to the editor first and then written out.
		jmacs.setPreferences();
		JMPref.savePreferences();
	}

	/** An inner class which provides the color chooser panel. The color is
	 ** selected using the sliders or the text fields.
	 **/
	static class ColorChooser extends JPanel implements ChangeListener, 
	ActionListener {

		private final JMPreferencesDialog owner;
		JSlider red, green, blue;
		JTextField redtext, greentext, bluetext;
		JPanel colorpanel;

		public ColorChooser(JMPreferencesDialog owner) {

			// Set the color dialog as the owner.
			this.owner = owner;

			GridBagConstraints gbc = new GridBagConstraints();
			setLayout(new GridBagLayout());

			// Add components for red, green and blue differently.
			gbc.gridy = 0;
			JComponent component;
			component = new JLabel(JMacs.getString("Red: "));
			component.setForeground(Color.red);
			// The 0..255 slider range matches the range Color accepts for each component, so
			// getColor never gets an out-of-range value.
			red = new JSlider(SwingConstants.HORIZONTAL, 0, 255, 0);
			red.addChangeListener(this);
			redtext = new JTextField("0", 3);
			redtext.addActionListener(this);
			gbc.gridx = 0;
			add(component, gbc);
			gbc.gridx = 1;
			add(red, gbc);
			gbc.gridx = 2;
			add(redtext, gbc);

			gbc.gridy = 1;
			component = new JLabel(JMacs.getString("Green: "));
			component.setForeground(Color.green);
			green = new JSlider(SwingConstants.HORIZONTAL, 0, 255, 0);
			green.addChangeListener(this);
			greentext = new JTextField("0", 3);
			greentext.addActionListener(this);
			gbc.gridx = 0;
			add(component, gbc);
			gbc.gridx = 1;
			add(green, gbc);
			gbc.gridx = 2;
			add(greentext, gbc);

			gbc.gridy = 2;
			component = new JLabel(JMacs.getString("Blue: "));
			component.setForeground(Color.blue);
			blue = new JSlider(SwingConstants.HORIZONTAL, 0, 255, 0);
			blue.addChangeListener(this);
			bluetext = new JTextField("0", 3);
			bluetext.addActionListener(this);
			gbc.gridx = 0;
			add(component, gbc);
			gbc.gridx = 1;
			add(blue, gbc);
			gbc.gridx = 2;
			add(bluetext, gbc);

			// Last area display color panel.
			colorpanel = new JPanel();
			colorpanel.setBackground(Color.black);
			colorpanel.setBorder(new LineBorder(Color.black, 2));
			gbc.gridx = 3; gbc.gridy = 0;
			gbc.gridheight = 3;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.insets = new Insets(3,5,3,3);
			add(colorpanel, gbc);

			// Set the default border.
			setBorder(new CompoundBorder(new EtchedBorder(EtchedBorder.RAISED), new EmptyBorder(3,3,3,3)));
		}

		/** Acts according to the event generated by the components. See
		 ** method documentation for ActionListener.
		 **/
		public void actionPerformed(ActionEvent ev) {
			Object selsource = ev.getSource();
			// What caused the event? Check with sources, if it is something
			// else, handle differently.
			if(selsource instanceof JTextField) {
				JTextField tf = (JTextField) selsource;
				String datastr = tf.getText();
				try {
					// Get the integer value, and put in the respective slider.
					int datainteger = Integer.parseInt(datastr);
					// Same bounds as the sliders. An out-of-range or non-numeric entry leaves the
					// slider unchanged and selects the text for retyping. A valid value moves the
					// slider, whose change event rewrites the text and repaints the swatch.
					if(datainteger >= 0 && datainteger <= 255) {
						if(tf == redtext)
							red.setValue(datainteger);
						else if(tf == greentext)
							green.setValue(datainteger);
						else if(tf == bluetext)
							blue.setValue(datainteger);
					}
					else
						// Select the text in the textfield.
						tf.selectAll();

				} catch(NumberFormatException nfe) {
					// Select the text in the textfield.
					System.out.println("nfe:" + nfe);
					tf.selectAll();
				}
			} else if(selsource instanceof JButton) {
				colorpanel.setBackground(getColor());
				colorpanel.repaint();
			}
		}

		/** Return the colour which is represented by this colour chooser.
		 **/
		public Color getColor() {
			// Each component comes from a slider bounded to 0..255.
			return(new Color(red.getValue(), green.getValue(), blue.getValue()));
		}

		/** Set the color which is to be represented by thos colour chooser
		 **/
		public void setColor(Color color) {
			// Each setValue that changes a slider fires stateChanged, so the text fields and
			// swatch follow without extra calls.
			red.setValue(color.getRed());
			green.setValue(color.getGreen());
			blue.setValue(color.getBlue());
		}

		/** Acts according to change in state of a slider. Changes the
		 ** values of the appropriate text field and updates the colorpanel
		 **/
		public void stateChanged(ChangeEvent ev) {
			// Only the three sliders register this listener, so the cast holds.
			JSlider source = (JSlider) ev.getSource();
			if(source == red)
				redtext.setText(String.valueOf(source.getValue()));
			else if(source == green)
				greentext.setText(String.valueOf(source.getValue()));
			else if(source == blue)
				bluetext.setText(String.valueOf(source.getValue()));
			// The swatch is recolored on every slider move, including moves caused by typed values
			// and by setColor.
			colorpanel.setBackground(getColor());
			colorpanel.repaint();
		}
	}
}
