/*
 * Builds a Swing panel for setting up a CVS checkout: a project text field, plus option checkboxes
 * for a before-date, a revision/branch/tag string and a fall back to the most recent match. Each
 * constructor calls init, which loads a resource bundle and then runs initVariables, setUpGUI,
 * setUpProperties and setUpConnections in that order, since each step uses the widgets the one
 * before it made. Layout goes through the shared GridBagConstraints field, which setConstraints
 * refills before each add. Two change listeners enable the date picker and the revision field only
 * while their checkboxes are ticked.
 */
package com.adventnet.tools.versioning.cvs;

import com.adventnet.apiutils.BuilderResourceBundle;
import com.adventnet.apiutils.Utility;
import com.adventnet.beans.probeans.ProDateTimeComponent;
import com.adventnet.tools.versioning.common.CVSUtil;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.Serializable;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class is used as the CheckOut UI for CVS.<br>
 */

public class CheckOut extends JPanel {

     /**
      * Set to true after the first init, even if setup threw, so a later init call reloads the
      * bundle but does not rebuild the widgets.
      */
     private boolean initialized = false;
     /**
      * Stays null with the no-argument constructor, and getParameter then reads from Utility
      * instead.
      */
     private Applet applet = null;
     private String localePropertiesFileName = "CVSClientResources";
     /**
      * Static, so every CheckOut instance shares one bundle, and each init or initVariables call
      * replaces it for all of them.
      */
     static BuilderResourceBundle resourceBundle = null;

    /**
     * Changed only by start and stop; nothing else in this class reads it.
     */
    private boolean running = false;

    JPanel Top = null;
    JPanel coPanel = null;
    JPanel modulePanel = null;
    JLabel moduleLabel = null;
    JTextField moduleText = null;
    JPanel JPanel3 = null;
    JLabel coSetLabel = null;
    JPanel JPanel1 = null;
    JPanel JPanel2 = null;
    JLabel coOptLabel = null;
    JPanel coSetPanel = null;
    JCheckBox coOptionCheckBox1 = null;
    JCheckBox coOptionCheckBox2 = null;
    JCheckBox coOptionCheckBox3 = null;
    JTextField coOptionText = null;
    ProDateTimeComponent coCalendar = null;
    JPanel JPanel4 = null;
    JPanel JPanel5 = null;
     /**
      * Reused for every GridBag add; GridBagLayout copies the constraints when a component is
      * added, so refilling this object later does not move components already placed.
      */
     GridBagConstraints cons = new GridBagConstraints(); 
     Insets inset;

    /**
     * Creates a new instance of CheckOut
     */
    public CheckOut() {
	init();
    }
    public CheckOut(Applet applet) {
	this.applet = applet;
	init();
    }
    /**
     * Reads from the applet if there is one, otherwise from Utility. Only a null result gets a
     * default, and only for two keys: with no value for RESOURCE_LOCALE it returns en_US, and for
     * RESOURCE_PROPERTIES it returns CVSClientResources. Any other missing key returns null.
     */
    public String getParameter(String key) {
	String val = null;
	if (applet != null) {
	    val = applet.getParameter(key);
	} else {
	    val = (String) Utility.getParameter(key);
	}
	if (val == null) {
	    if (key.equals("RESOURCE_LOCALE")) {
		val = "en_US";
	    }
	    if (key.equals("RESOURCE_PROPERTIES")) {
		val = "CVSClientResources";
	    }
	}
	return val;
    }

    /**
     * The bundle is loaded before the initialized check, so calling init again refreshes it
     * without rebuilding the layout.
     */
    public void init() {
	// support for resource bundles 
	if (getParameter("RESOURCE_PROPERTIES") != null) {
	    localePropertiesFileName = getParameter("RESOURCE_PROPERTIES");
	}
	resourceBundle = Utility.getBundle(localePropertiesFileName, getParameter("RESOURCE_LOCALE"), applet);

	if (initialized) {
	     return;
	}


	// Adds a fixed 568 by 381 to whatever the still-empty panel reports. For example, a reported
	// 10 by 10 becomes 578 by 391.
	setPreferredSize(new Dimension(this.getPreferredSize().width + 568, this.getPreferredSize().height + 381));
	this.setSize(this.getPreferredSize());
	Container container = this; // Return panel
	container.setLayout(new BorderLayout());
	// An exception in any of these steps skips the steps after it. It is reported through
	// showStatus, and init still goes on to mark itself initialized.
	try {
	     initVariables();

	     setUpGUI(container);

	     setUpProperties();

	     setUpConnections();
	   
	} catch (Exception e) {
	     showStatus(resourceBundle.getString("Error in init method"), e);
	}

	 initialized = true;
      
	Top.setOpaque(false);
	this.setOpaque(false);

	    // Runs after the try block, so it needs modulePanel and coSetPanel to have been created by
	    // initVariables.
	    setHelpFiles();
    }


     /**
      * Replaces the bundle that init just loaded, so the texts set later in setUpProperties come
      * from CVSUtil's bundle. The widgets must be created here before setUpGUI adds them.
      */
     public void initVariables() {
      resourceBundle=CVSUtil.getResourceBundle();

	

	
	
	
	Top = new JPanel();
	
	
	
	
	
	
	
	coPanel = new JPanel();
	
	
	
	
	
	modulePanel = new JPanel();
	
	
	
	
	moduleLabel = new JLabel();
	moduleText = new JTextField();
	JPanel3 = new JPanel();
	coSetLabel = new JLabel();
	JPanel1 = new JPanel();
	JPanel2 = new JPanel();
	coOptLabel = new JLabel();
	coSetPanel = new JPanel();
	coOptionCheckBox1 = new JCheckBox();
	coOptionCheckBox2 = new JCheckBox();
	coOptionCheckBox3 = new JCheckBox();
	coOptionText = new JTextField();
	coCalendar = new ProDateTimeComponent();
	JPanel4 = new JPanel();
	JPanel5 = new JPanel();

     }

     
     /**
      * Overwrites every field of cons, so no value from an earlier component carries over. The
      * given Insets object is stored by reference, not copied.
      */
     public void setConstraints(int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty, int anchor, int fill, Insets inset, int ipadx, int ipady) {
        cons.gridx = gridx;
        cons.gridy = gridy;
        cons.gridwidth = gridwidth;
        cons.gridheight = gridheight;
        cons.weightx = weightx;
        cons.weighty = weighty;
        cons.anchor = anchor;
        cons.fill = fill;
        cons.insets = inset;
        cons.ipadx = ipadx;
        cons.ipady = ipady;
    }
     
    /**
     * Gives the two bordered panels fixed, untranslated names as identifiers.
     */
    private void setHelpFiles() {
	modulePanel.setName("CheckOut_Checkout_Settings");//No I18N
	coSetPanel.setName("CheckOut_Checkout_Options");//No I18N

    }

     public void setProperties(Properties properties) {
     }

     /**
      * Must run after setUpProperties so that setting the checkboxes unselected there does not
      * fire these listeners.
      */
     public void setUpConnections() {

	coOptionCheckBox2_coOptionText_conn text_conn = new coOptionCheckBox2_coOptionText_conn();
	coOptionCheckBox2.addChangeListener(text_conn);

	coOptionCheckBox1_coCalendar_conn coCal_conn = new coOptionCheckBox1_coCalendar_conn();
	coOptionCheckBox1.addChangeListener(coCal_conn);



     }

 /**
  * coPanel stacks four rows: the settings label in row 0, the project row in row 1, the options
  * block in row 2, and an empty filler panel in row 3.
  */
 public void setUpGUI(Container container) {
	container.add(Top, BorderLayout.CENTER);
	
	Top.setLayout(new BorderLayout(5, 5));
	Top.add(coPanel, BorderLayout.CENTER);

	coPanel.setLayout(new GridBagLayout());

	// The 25-pixel left and right insets indent the project box from the edges of coPanel.
	inset = new Insets( 2, 25, 10, 25 );
	setConstraints( 0, 1, 1, 1, 0.2, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, inset, 0, 0 );
	coPanel.add(modulePanel, cons);

	modulePanel.setLayout(new GridBagLayout());
	    
	inset = new Insets( 5, 5, 5, 5 );
	setConstraints( 0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, inset, 0, 0 );
	modulePanel.add(moduleLabel, cons);

	inset = new Insets( 5, 5, 5, 5 );
	// The ipady of 5 makes the project field 5 pixels taller than its minimum.
	setConstraints( 1, 0, 1, 1, 0.3, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, inset, 0, 5 );
	modulePanel.add(moduleText, cons);

	inset = new Insets( 0, 0, 0, 0 );
	// The weights split extra width 3 to 1 between the text field and this spacer panel; the label
	// has weight 0, so it keeps its natural width.
	setConstraints( 2, 0, 1, 1, 0.1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, inset, 0, 0 );
	modulePanel.add(JPanel3, cons);
	JPanel3.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));


	inset = new Insets( 10, 3, 3, 5 );
	// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the label ends its row and spans
	// the full width.
	setConstraints( 0, 0, 0, 1, 0.1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, inset, 0, 0 );
	coPanel.add(coSetLabel, cons);

	inset = new Insets( 0, 0, 0, 0 );
	// This filler is the only row with a nonzero weighty and fill BOTH, so it takes all extra
	// height and keeps the rows above it at the top.
	setConstraints( 0, 3, 0, 1, 0.1, 0.3, GridBagConstraints.CENTER, GridBagConstraints.BOTH, inset, 0, 0 );
	coPanel.add(JPanel1, cons);
	JPanel1.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));


	inset = new Insets( 2, 2, 2, 2 );
	setConstraints( 0, 2, 0, 1, 0.1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, inset, 0, 0 );
	coPanel.add(JPanel2, cons);
	JPanel2.setLayout(new BorderLayout(5, 5));

	JPanel2.add(coOptLabel, BorderLayout.NORTH);
	JPanel2.add(coSetPanel, BorderLayout.CENTER);

	// Checkboxes go in column 0. The date picker sits beside checkbox 1 in row 0, and the revision
	// field sits beside checkbox 2 in row 1; checkbox 3 has row 2 to itself.
	coSetPanel.setLayout(new GridBagLayout());

	inset = new Insets( 5, 15, 3, 3 );
	setConstraints( 0, 0, 1, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, inset, 0, 0 );
	coSetPanel.add(coOptionCheckBox1, cons);
	
	inset = new Insets( 2, 15, 3, 3 );
	setConstraints( 0, 1, 1, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, inset, 0, 0 );
	coSetPanel.add(coOptionCheckBox2, cons);
	
	inset = new Insets( 2, 15, 3, 3 );
	setConstraints( 0, 2, 1, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, inset, 0, 0 );
	coSetPanel.add(coOptionCheckBox3, cons);
	
	inset = new Insets( 2, 2, 3, 5 );
	setConstraints( 1, 1, 1, 1, 0.1, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, inset, 0, 5 );
	coSetPanel.add(coOptionText, cons);
	
	inset = new Insets( 5, 2, 3, 5 );
	setConstraints( 1, 0, 1, 1, 0.1, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, inset, 0, 0 );
	coSetPanel.add(coCalendar, cons);

	// Empty side panels; their size, set at the end of setUpProperties, decides the margins and
	// height of the options block.
	JPanel2.add(JPanel4, BorderLayout.WEST);
	JPanel4.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

	JPanel2.add(JPanel5, BorderLayout.EAST);
	JPanel5.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

    }
     

     /**
      * Each component is styled in its own try block, so a failure is logged and the remaining
      * components are still styled. Where setOpaque(false) follows setBackground, Swing does not
      * paint that background color.
      */
     public void setUpProperties() { 
	try {
	     Top.setBackground(new Color(0xfff0fafe));
	     Top.setOpaque(false);
	} catch (Exception ex) {
	    showStatus(resourceBundle.getString("Exception while setting properties for bean ")+Top, ex);
	}
	try {
	     coPanel.setBackground(new Color(0xfff0fafe));
	     coPanel.setOpaque(false);
	} catch (Exception ex) {
	    showStatus(resourceBundle.getString("Exception while setting properties for bean ")+coPanel, ex);
	}
	try {
	    modulePanel.setBackground(new Color(0xffcccccc));
	     modulePanel.setOpaque(false);
	    modulePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
	} catch (Exception ex) {
	    showStatus(resourceBundle.getString("Exception while setting properties for bean ")+modulePanel, ex);
	}
	try {
	    moduleLabel.setHorizontalAlignment(SwingConstants.LEFT);
	    moduleLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
	    moduleLabel.setForeground(new Color(0xff000000));
	    moduleLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
	    moduleLabel.setText(resourceBundle.getString("Checkout Project"));
	} catch (Exception ex) {
	    showStatus(resourceBundle.getString("Exception while setting properties for bean ")+moduleLabel, ex);
	}
	try {
	    moduleText.setHorizontalAlignment(SwingConstants.LEFT);
	    moduleText.setFont(new Font("SansSerif", Font.PLAIN, 12));
	    moduleText.setToolTipText(resourceBundle.getString("Enter the project"));
	   moduleText.setBorder(new BevelBorder(BevelBorder.LOWERED));
	} catch (Exception ex) {
	    showStatus(resourceBundle.getString("Exception while setting properties for bean ")+moduleText, ex);
	}
        try {
	    JPanel3.setOpaque(false);
	} catch (Exception ex) {
	    showStatus(resourceBundle.getString("Exception while setting properties for bean ")+JPanel3, ex);
	}
	try {
	    coSetLabel.setText(resourceBundle.getString(" Checkout Settings"));
	    coSetLabel.setFont(new Font("Dialog", Font.BOLD, 12));
	    coSetLabel.setForeground(new Color(0xff003333));
	} catch (Exception ex) {
	    showStatus(resourceBundle.getString("Exception while setting properties for bean ")+coSetLabel, ex);
	}
        try {
	    JPanel1.setOpaque(false);
	} catch (Exception ex) {
	    showStatus(resourceBundle.getString("Exception while setting properties for bean ")+JPanel1, ex);
	}   
        try {
	    JPanel2.setOpaque(false);
	} catch (Exception ex) {
	    showStatus(resourceBundle.getString("Exception while setting properties for bean ")+JPanel2, ex);
	}
	try {
	    coOptLabel.setFont(new Font("Dialog", Font.BOLD, 12));
	    coOptLabel.setText(resourceBundle.getString(" Checkout Options "));
	    coOptLabel.setForeground(new Color(0xff003333));
	} catch (Exception ex) {
	    showStatus(resourceBundle.getString("Exception while setting properties for bean ")+coOptLabel, ex);
	}
	try {
	    coSetPanel.setBackground(new Color(0xffcccccc));
	     coSetPanel.setOpaque(false);
	    coSetPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
	} catch (Exception ex) {
	    showStatus(resourceBundle.getString("Exception while setting properties for bean ")+coSetPanel, ex);
	}
	try {
	    coOptionCheckBox1.setFont(new Font("SansSerif", Font.PLAIN, 12));
	    coOptionCheckBox1.setHorizontalTextPosition(SwingConstants.RIGHT);
	     coOptionCheckBox1.setBackground(new Color(0xfff0fafe));
	     coOptionCheckBox1.setOpaque(false);
	    coOptionCheckBox1.setText(resourceBundle.getString(" Before Date"));
	} catch (Exception ex) {
	    showStatus(resourceBundle.getString("Exception while setting properties for bean ")+coOptionCheckBox1, ex);
	}
	// Done outside the try blocks, so all three checkboxes start unselected even if styling them
	// failed.
	coOptionCheckBox1.setSelected(false);
	try {
	    coOptionCheckBox2.setFont(new Font("SansSerif", Font.PLAIN, 12));
	    coOptionCheckBox2.setHorizontalTextPosition(SwingConstants.RIGHT);
	     coOptionCheckBox2.setBackground(new Color(0xfff0fafe));
	     coOptionCheckBox2.setOpaque(false);
	    coOptionCheckBox2.setText(resourceBundle.getString(" Retrieve revision/branch/tag"));
	} catch (Exception ex) {
	    showStatus(resourceBundle.getString("Exception while setting properties for bean ")+coOptionCheckBox2, ex);
	}
	coOptionCheckBox2.setSelected(false);
	try {
	    coOptionCheckBox3.setFont(new Font("SansSerif", Font.PLAIN, 12));
	    coOptionCheckBox3.setHorizontalTextPosition(SwingConstants.RIGHT);
	     coOptionCheckBox3.setBackground(new Color(0xfff0fafe));
	     coOptionCheckBox3.setOpaque(false);
	    coOptionCheckBox3.setText(resourceBundle.getString(" If no matching found use most recent one"));
	} catch (Exception ex) {
	    showStatus(resourceBundle.getString("Exception while setting properties for bean ")+coOptionCheckBox3, ex);
	}
	coOptionCheckBox3.setSelected(false);
	try {
	    coOptionText.setHorizontalAlignment(SwingConstants.LEFT);
	    coOptionText.setFont(new Font("SansSerif", Font.PLAIN, 12));
	    // Starts disabled to match checkbox 2 being unselected. Although it is editable, a
	    // disabled field takes no input until the listener enables it.
	    coOptionText.setEnabled(false);
	    coOptionText.setEditable(true);
	     coOptionText.setBackground(new Color(0xfff0fafe));
	     coOptionText.setOpaque(false);
	    coOptionText.setBorder(new BevelBorder(BevelBorder.LOWERED));
	} catch (Exception ex) {
	    showStatus(resourceBundle.getString("Exception while setting properties for bean ")+coOptionText, ex);
	}

	try {
	    // Turns off the AM/PM time view on the date picker.
	    coCalendar.setAMPMTimeView(false);
	} catch (Exception ex) {
	    showStatus(resourceBundle.getString("Exception while setting properties for bean ")+coCalendar, ex);
	}
	try {
	    JPanel4.setOpaque(false);
	} catch (Exception ex) {
	    showStatus(resourceBundle.getString("Exception while setting properties for bean ")+JPanel4, ex);
	}
	try {
	    JPanel5.setOpaque(false);
	} catch (Exception ex) {
	    showStatus(resourceBundle.getString("Exception while setting properties for bean ")+JPanel5, ex);
	}
	
	// BorderLayout gives JPanel2 a preferred height of at least the tallest of its west, center
	// and east parts. These spacers are 113 pixels taller than their default, which sets a minimum
	// height for the options block and adds 6 pixels of side margin.
	JPanel5.setPreferredSize(new Dimension(JPanel5.getPreferredSize().width + 6, JPanel5.getPreferredSize().height + 113));
	JPanel4.setPreferredSize(new Dimension(JPanel4.getPreferredSize().width + 6, JPanel4.getPreferredSize().height + 113));
	// Widens the options heading by 44 pixels beyond its text width.
	coOptLabel.setPreferredSize(new Dimension(coOptLabel.getPreferredSize().width + 44, coOptLabel.getPreferredSize().height));
    }


    public void showStatus(String str) {
	System.out.println("Internal Error :"+str);//No I18N
    }

    /**
     * Prints the message to standard output and the stack trace to standard error.
     */
    public void showStatus(String str, Exception ex) {
	System.out.println("Internal Error :"+str);//No I18N
	ex.printStackTrace();
    }

    /**
     * Calling start twice has no further effect; stop works the same way in reverse.
     */
    public void start() {
	if (running) {
	    return;
	}
	running = true;
    }

    public void stop() {
	if (!running) {
	    return;
	}
	running = false;
    }

    /**
     * A JCheckBox fires change events for rollover and press as well as for selection. The handler
     * therefore works out the state again from isSelected each time, so repeated events leave the
     * field consistent. When unselected, the field is disabled, read-only and transparent.
     */
    class coOptionCheckBox2_coOptionText_conn implements ChangeListener, Serializable {
	public void stateChanged(ChangeEvent e) {
	    
	    if(coOptionCheckBox2.isSelected()){
		coOptionText.setEnabled(true);
		coOptionText.setEditable(true);
		coOptionText.setOpaque(true);
	    }
	    else{
		coOptionText.setEnabled(false);
		coOptionText.setEditable(false);
		coOptionText.setOpaque(false);
	    }
	}
    }


    /**
     * Enables the date picker only while checkbox 1 is selected. Like the other listener, it reads
     * isSelected on every change event.
     */
    class coOptionCheckBox1_coCalendar_conn implements ChangeListener,Serializable{
	public void stateChanged(ChangeEvent e){
	    if(coOptionCheckBox1.isSelected()){
		coCalendar.setEnabled(true);			
	    }else{
		coCalendar.setEnabled(false);			
	    }
	}
    }

}
