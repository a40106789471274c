/*
 * Builds a form for editing the title, icon and tooltip that each component in a tabbed container
 * is shown with. The constructor lays out a combo box of instance names, three text fields and a
 * browse button, then calls setConstraints(Hashtable), which copies the
 * component-to-constraint-string table and fills the combo box. A combo box action parses the
 * selected component's stored string into the fields. Losing focus on any field rebuilds the
 * string and stores it under that component, and getConstraints hands back the edited table.
 */
package com.adventnet.builder.gui.layoutcontrollers.customize;

import com.adventnet.builder.gui.BeanHolderPanel;
import com.adventnet.builder.gui.layoutcontrollers.TabLayoutController;
import com.adventnet.builder.utils.file.BuilderFileChooser;
import com.adventnet.builder.utils.file.BuilderFileFilter;
import com.adventnet.builder.utils.file.FilePreviewer;
import com.adventnet.builder.utils.general.PureUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * <code>TabLayoutPanel</code> contains the GUI for customizing 
 * constraints of a JTabbedPane.
 * Here the constraints of each JComponent instance that are present in 
 * the JTabbedPane can be edited by choosing the JComponent instance from
 * the JComboBox and specifying the Tab's Title, Icon and ToolTip.
 */

public class TabLayoutPanel extends JPanel implements FocusListener, ActionListener{

    /**
     * The JTextFields for title, icon, tooltip are declared. 
     */

    private JTextField title, icon, tooltip;

    /**
     * The JButton for calling icon editor panel.
     */

    private JButton iconeditor;

    /** 
     * JComboBox for choosing a JComponent inside the JTabbedPane.
     */

    private JComboBox instanceCbx;

    /** 
     * All the Tab Constraints that are changed are stored in a Hashtable
     */
    private Hashtable consHash = new Hashtable();

    /** 
     * The JComponent instances added into the JTabbedPane, keyed by
     * instance name.
     */
    private Hashtable compInstanceHt = new Hashtable();

    private File file; 

    /**
     * Created on the first browse click and reused for every later one.
     */
    private BuilderFileChooser chooser = null;

    /**
     * The filters and previewer are rebuilt on every browse click, replacing the earlier ones.
     */
    private BuilderFileFilter jpgFilter = null;

    private BuilderFileFilter gifFilter = null;

    private BuilderFileFilter bothFilter = null;

    private FilePreviewer previewer = null;

    /**
     * Each of these strings is both the bundle key and the fallback text, because getString
     * returns the key when no usable translation is found.
     */
    private static final String RB_TITLE = "TabLayout Constraints";
    private static final String RB_CHOOSE = "Select the Icon";
    private static final String RB_JPG = "JPEG Compressed Image Files";
    private static final String RB_GIF = "GIF Image Files";
    private static final String RB_BOTH = "JPEG and GIF Image Files";

    /**
     * Used only as the browse button's action command, never looked up in the bundle, so
     * actionPerformed can tell the button apart from the combo box.
     */
    private static final String RB_EDITOR = "editor";
    private static final String RB_ENTITLE = "Title : ";
    private static final String RB_ENICON = "Icon : ";
    private static final String RB_ENTIP = "ToolTip : ";

    /**
     * The constructor that initialises the gui with the params given 
     * @param hashtable the Hashtable from which the constraints
     * for defaults and initialisation of the components is taken
     * @param bundle the ResourceBundle with the language conversion needed
     * for internationalization
     */

    public TabLayoutPanel(Hashtable hashtable, ResourceBundle bundle)
    {	
        file = new File("."+ File.separator+"images");
        // Setting the Title of the Panel
        setBorder(new TitledBorder(getString(bundle, RB_TITLE)));

        // Setting the LayoutManager
        setLayout(new GridBagLayout());

        // One constraints object is reused for every cell, so each add inherits every value set
        // earlier unless it is reset, such as weightx, weighty and insets.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.BOTH;

        // Row 0
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0.1;
        gbc.weighty = 0.1;
        gbc.insets = new Insets(5,5,5,0);
        gbc.ipadx = 30;
        gbc.gridwidth = 3;
        // With fill NONE and ipadx 30, the combo box keeps its preferred width plus 30 pixels,
        // centred across all three columns.
        gbc.fill = GridBagConstraints.NONE;

        instanceCbx = new JComboBox();

        add(instanceCbx, gbc);
        instanceCbx.addActionListener(this);

        // Row 1
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.ipadx = 0;
        gbc.gridwidth = 1;
        // Fill goes back to BOTH for the labels and fields, while the insets of 5,5,5,0 carry over
        // from row 0.
        gbc.fill = GridBagConstraints.BOTH;
        add(new JLabel(getString(bundle, RB_ENTITLE)), gbc);		

        // Row 2
        gbc.gridx = 0;
        gbc.gridy = 2;
        add(new JLabel(getString(bundle, RB_ENICON)), gbc);			

        // Row 3
        gbc.gridx = 0;
        gbc.gridy = 3;
        add(new JLabel(getString(bundle, RB_ENTIP)), gbc);

        // Row 1
        gbc.gridx = 1;
        gbc.gridy = 1;
        // The insets are mirrored so the field column sits flush against the label column.
        gbc.insets = new Insets(5,0,5,5);
        gbc.weightx = 0.2;
        gbc.gridwidth = 2;
        gbc.ipadx = 20;
        gbc.ipady = 0;
        title = new JTextField();
        title.addFocusListener(this);
        add(title, gbc);		

        // Row 2
        gbc.gridx = 1;
        gbc.gridy = 2;
        // The icon field spans one column, which leaves column 2 for the browse button.
        gbc.gridwidth = 1;
        gbc.ipadx = 60;
        gbc.ipady = 0;
        icon = new JTextField();
        icon.addFocusListener(this);
        add(icon, gbc);	

        gbc.gridx = 2;
        gbc.gridy = 2;
        gbc.ipadx = 0;
        gbc.ipady = 0;
        iconeditor = new JButton("...");
        iconeditor.setActionCommand(RB_EDITOR);
        iconeditor.addActionListener(this);
        add(iconeditor, gbc);	

        // Row 3
        gbc.gridx = 1;
        gbc.gridy = 3;
        gbc.ipady = 0;
        // Gridwidth is widened back to 2 for the tooltip field, and ipadx stays 0 from the button
        // cell.
        gbc.gridwidth = 2;
        tooltip = new JTextField();
        tooltip.addFocusListener(this);
        add(tooltip, gbc);				

        // The combo box is filled last, so any action event fired while items are added finds the
        // text fields already built.
        setConstraints(hashtable);
    }

    public void actionPerformed(ActionEvent e)
    {
        // The button and the combo box both report here, and any command other than "editor"
        // reloads the fields for the selected instance.
        if(e.getActionCommand().equals(RB_EDITOR))
        {
            String imageToUse = null;
            String imageBase = null;
            if(chooser == null)
            {
                chooser = BuilderFileChooser.getBuilderFileChooser(RB_CHOOSE);
            }
            // The JPEG filter is passed as the one initially selected.
            jpgFilter = new BuilderFileFilter("jpg", RB_JPG);
            gifFilter = new BuilderFileFilter("gif", RB_GIF); 
            bothFilter = new BuilderFileFilter(new String[] { "jpg", "gif" }, RB_BOTH);

            chooser.setFileFilters(new BuilderFileFilter[] { jpgFilter, gifFilter, bothFilter }, jpgFilter);										
            previewer = new FilePreviewer(chooser);										
            chooser.setAccessory(previewer);

            imageBase = "images";
            imageToUse = chooser.showDialog(this, 0, 0, imageBase, imageBase);

            String appBase = null;
            String outImage = null;
            // A null or blank result leaves outImage null, and setText(null) at the end then
            // empties the icon field.
            if(imageToUse != null && !imageToUse.trim().equals(""))
            {
                appBase = new File(".").getAbsolutePath();
                imageToUse = new File(imageToUse).getAbsolutePath();
                // If the canonical lookup throws, the absolute paths set just above are kept.
                try{
                    appBase = new File(".").getCanonicalPath();
                    imageToUse = new File(imageToUse).getCanonicalPath();
                }catch(Exception e2){}
                outImage = PureUtils.getRelativePath(appBase, imageToUse, ".");
            }
            // Strip the working directory so that the icon path stays relative
            if(outImage != null && !outImage.equals(""))
            {
                // Backslashes are normalised first so the prefix test against user.dir also works
                // for Windows paths. For example, with user.dir /home/app and outImage
                // /home/app/images/a.gif, this yields images/a.gif.
                outImage = outImage.replace('\\', '/');
                appBase = System.getProperty("user.dir");
                appBase = appBase.replace('\\', '/');
                if(outImage.startsWith(appBase))					
                    outImage = outImage.substring(appBase.length() + 1);
            }		
            icon.setText(outImage);
            // Focus is moved into the icon field so that leaving it later fires focusLost, which
            // stores the new path.
            icon.requestFocus();
        }
        else
            setConstraints((String)instanceCbx.getSelectedItem());
    }

    public void focusGained(FocusEvent e){}		

    public void focusLost(FocusEvent fe)
    {
        // An empty title is filled with the instance name before the null check, so it is set even
        // when nothing is selected.
        String selectedInstance = (String)instanceCbx.getSelectedItem();		
        if(title.getText().equals(""))
            title.setText(selectedInstance);
        if(selectedInstance == null)
            return;
        Component component = (Component)compInstanceHt.get((selectedInstance));
        String constraints = "";
        // Empty icon and tooltip values are stored as the literal "null", which
        // setConstraints(String) maps back to an empty field.
        String mIcon = icon.getText().equals("")?"null":icon.getText();
        String mTooltip = tooltip.getText().equals("")?"null":tooltip.getText();

        // Commas in the title and tooltip are escaped as "\," but the icon path is not. For
        // example, title "A,B", an empty icon and tooltip "tip" give "A\,B,null,tip".
        constraints = new String(title.getText().replace(",", "\\,") +","+ mIcon +","+ mTooltip.replace(",", "\\,"));
        // The entry is keyed by the component object rather than its name, matching the keys of
        // the table passed to setConstraints(Hashtable).
        consHash.put(component, constraints);
    }

    /**
     * This is the same table that focusLost keeps updating, not a copy.
     */
    public Hashtable getConstraints(){	
        return consHash;
    }

    /**
     * Falls back to the key itself when the bundle is null, the key is missing, or the translation
     * is blank.
     */
    private String getString(ResourceBundle rb,String compareKey)
    {
        try
        {
            String returnstr = null;
            if(rb!=null)
            {
                String strLabel = rb.getString(compareKey);
                if(strLabel==null || strLabel.trim().equals(""))
                    returnstr = compareKey;
                else
                    returnstr = strLabel;
            }
            return (returnstr==null)?compareKey:returnstr;
        }
        catch (MissingResourceException mre)
        {
            return compareKey;
        }
    }

    /**
     * Finds the component by a linear scan over the names. If no name matches, tempCons stays
     * empty, and if the component has no entry, it becomes null.
     */
    private void setConstraints(String instanceName)
    {
        Enumeration keys = compInstanceHt.keys();
        String tempCons = "";

        while(keys.hasMoreElements())
        {
            String key = (String)keys.nextElement();
            if(key.equals(instanceName))
            {
                tempCons = (String)consHash.get(compInstanceHt.get(key));
                break;
            }	
        }
        // Indexes 0 to 2 are read directly, so splitConstraints must return at least three tokens
        // for the string it is given.
        String[] tokens = TabLayoutController.splitConstraints(tempCons);
        title.setText(tokens[0]);
        // Icon and tooltip tokens are trimmed and "null" becomes empty, reversing focusLost's
        // encoding, but the title is used untrimmed.
        String dummyIcon = tokens[1].trim();
        if(dummyIcon.equals("null"))
            icon.setText("");
        else
            icon.setText(dummyIcon);
        String dummyToolTip = tokens[2].trim();
        if(dummyToolTip.equals("null"))
            tooltip.setText("");
        else
            tooltip.setText(dummyToolTip);	
    }

    /**
     * Hashtable.clone makes a shallow copy, so later puts do not change the caller's table, though
     * the component keys are shared with it.
     */
    public void setConstraints(Hashtable hash)
    { 
        consHash = (Hashtable)hash.clone();
        Enumeration keys  = hash.keys();

        while(keys.hasMoreElements())
        {	
            Component component = (Component)keys.nextElement();
            // Every key must be a BeanHolderPanel, or this cast throws.
            String instance = ((BeanHolderPanel)component).getBeanHandler().getInstanceName();
            // Components with duplicate instance names each add a combo entry, but only the last
            // one is kept in the name table.
            compInstanceHt.put(instance, component);
            instanceCbx.addItem(instance);
            // The index is reset to 0 on every pass, so the first item added stays selected.
            instanceCbx.setSelectedIndex(0);
        }
    }

}
