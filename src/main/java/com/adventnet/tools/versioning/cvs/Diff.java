/*
 * Builds a Swing panel of CVS diff options: a grid of settings check boxes and a group of
 * comparison-mode radio buttons, each paired with the text fields or date pickers it needs. Either
 * constructor runs init. init loads the resource bundle through getParameter, then, once per
 * instance, calls initVariables, setUpGUI, setUpProperties and setUpConnections in that order,
 * since each step uses components that the step before created or placed. Layout goes through one
 * shared GridBagConstraints that setConstraints overwrites before every add. Listeners added last
 * keep the context and unified check boxes from both being on, and they enable the inputs of a
 * radio button only while it is selected.
 */
package com.adventnet.tools.versioning.cvs;

import com.adventnet.apiutils.BuilderResourceBundle;
import com.adventnet.apiutils.Utility;
import com.adventnet.beans.probeans.ProDateTimeComponent;
import com.adventnet.tools.versioning.common.CVSUtil;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.Serializable;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class Diff extends javax.swing.JPanel
{
	/**
	 * Set to true at the end of the first init; later init calls still reload the bundle but no
	 * longer rebuild the components.
	 */
	private boolean initialized = false;
        /**
         * Stays null for the no-argument constructor, which makes getParameter read through
         * Utility instead of applet parameters.
         */
        private Applet applet = null;
	/**
	 * Bundle base name used when RESOURCE_PROPERTIES gives nothing; init replaces it with that
	 * parameter's value.
	 */
	private String localePropertiesFileName = "CVSClientResources";
	/**
	 * Static, so every Diff instance shares and overwrites the same bundle. init sets it from
	 * Utility.getBundle, and initVariables then replaces it with CVSUtil.getResourceBundle, so the
	 * latter is the bundle the labels read.
	 */
	static BuilderResourceBundle resourceBundle = null;

	/**
	 * Only start and stop read or write this flag.
	 */
	private boolean running = false;
	JPanel Top = null;
	JPanel diffPanel = null;
	JPanel diffSetPanel = null;
	JCheckBox diffSetCheckBox2 = null;
	JCheckBox diffSetCheckBox3 = null;
	JCheckBox diffSetCheckBox1 = null;
	JCheckBox diffSetCheckBox4 = null;
	JCheckBox diffSetCheckBox5 = null;
	JCheckBox colorCheckBox = null;
	JPanel diffCompPanel = null;
	JRadioButton diffRadio1 = null;
	JRadioButton diffRadio2 = null;
	JRadioButton diffRadio3 = null;
	JTextField diffOptionText1 = null;
	ProDateTimeComponent Calendar1 = null;
	JRadioButton diffRadio4 = null;
	JRadioButton diffRadio5 = null;
	JPanel revPanel = null;
	JTextField revText1 = null;
	JTextField revText2 = null;
	JPanel datePanel = null;
	ProDateTimeComponent revCalendar1 = null;
	ProDateTimeComponent revCalendar2 = null;
	JLabel JLabel1 = null;
	JLabel JLabel2 = null;


	/**
	 * One constraints object reused for every add in setUpGUI; GridBagLayout keeps its own copy
	 * for each component when it is added, so overwriting it for the next component leaves earlier
	 * ones unchanged.
	 */
	GridBagConstraints cons = new GridBagConstraints();
	/**
	 * Reassigned before each setConstraints call and handed on to cons.
	 */
	Insets inset;
	/**
	 * Groups the five diffRadio buttons so that selecting one clears the others.
	 */
	ButtonGroup bg = new ButtonGroup();


	/**
	 * Runs without an applet, so init's parameters come from Utility.
	 */
	public Diff()
	{
		super();
		init();
	}
        
        
        /**
         * Stores the applet before init so that init's getParameter calls read the applet's
         * parameters.
         */
        public Diff(Applet applet){
        super();
            this.applet = applet;
		init();
        }
        
        /**
         * Looks up a parameter from the applet when one was given, otherwise from Utility, and
         * supplies defaults for the two resource keys only. For example, with nothing set,
         * RESOURCE_LOCALE gives "en_US" and RESOURCE_PROPERTIES gives "CVSClientResources", while
         * any other unset name returns null.
         */
        public String getParameter(String param){
         String paramValue = null;
         if(applet != null){//If invoked as applet
            paramValue = applet.getParameter(param);
         }
        else{//If invoked as non-applet
            paramValue = (String)Utility.getParameter(param);
        }
         if(paramValue == null){//If the parameters are not set , use the default parameters.
                 if(param.equals("RESOURCE_LOCALE")){
                     paramValue = "en_US";
                 }
                 if(param.equals("RESOURCE_PROPERTIES")){
                     paramValue = "CVSClientResources";
                 }
         }
         return paramValue;
        }
        
	public void init()
	{
                // When the parameter is unset, getParameter returns its default name, so
                // localePropertiesFileName ends up "CVSClientResources" in that case, the same as
                // its starting value.
                if(getParameter("RESOURCE_PROPERTIES") != null){
                    localePropertiesFileName = getParameter("RESOURCE_PROPERTIES");
                }
                // Runs before the initialized check, so every call reloads the shared bundle even
                // when the components already exist.
                resourceBundle = Utility.getBundle(localePropertiesFileName,getParameter("RESOURCE_LOCALE"),applet);
		if(initialized)
		{
			return;
		}
		// Grows the preferred size of the still-empty panel. With JPanel's default FlowLayout and
		// its 5-pixel gaps the empty size is 10 by 10, so the result is 633 by 456, and setSize
		// applies it at once.
		setPreferredSize(new java.awt.Dimension( this.getPreferredSize().width + 623, this.getPreferredSize().height + 446 ));
		setSize (getPreferredSize());
		java.awt.Container container1 = this;
		BorderLayout layout1 = new java.awt.BorderLayout();
		// BorderLayout replaces the default FlowLayout before setUpGUI adds Top to the center.
		container1.setLayout(layout1);
		// These four steps must run in this order: setUpGUI adds the components initVariables
		// creates, setUpProperties sets their starting state, and setUpConnections adds listeners
		// last so that the setSelected calls in setUpProperties fire none of them.
		try
		{
			initVariables();
			setUpGUI(container1);
			setUpProperties();
			setUpConnections();
		}
		catch(Exception e)
		{
			// An exception from any step skips the steps after it, but init still goes on, marks
			// itself initialized and returns normally.
			showStatus(resourceBundle.getString("Error in init method"),e);
		}
		initialized = true;

		// Together with the setOpaque(false) calls in setUpProperties, this lets the parent's
		// background show through the whole panel.
		Top.setOpaque(false);
		super.setOpaque(false);

		// The color check box is disabled only when the Java specification version is exactly
		// "1.1" or "1.2"; any other value, such as "1.8", leaves it enabled.
		String jVersion = System.getProperty("java.specification.version");
		if (jVersion.equals("1.2") || jVersion.equals("1.1"))
		{

			colorCheckBox.setEnabled(false);

		}


		// Runs after setUpGUI because it names the panels created and placed there.
		showHelpFiles();

	}


	/**
	 * Creates every component field anew; setUpGUI and setUpProperties assume that all of them are
	 * non-null.
	 */
	public void initVariables()
			//Variable initialization method
	{
		// Replaces the bundle init just loaded; the static field now holds CVSUtil's bundle for
		// all instances.
		resourceBundle = CVSUtil.getResourceBundle();
		Top = new javax.swing.JPanel();
		diffPanel = new javax.swing.JPanel();
		diffSetPanel = new javax.swing.JPanel();
		diffSetCheckBox2 = new javax.swing.JCheckBox();
		diffSetCheckBox3 = new javax.swing.JCheckBox();
		diffSetCheckBox1 = new javax.swing.JCheckBox();
		diffSetCheckBox4 = new javax.swing.JCheckBox();
		diffSetCheckBox5 = new javax.swing.JCheckBox();
		colorCheckBox = new javax.swing.JCheckBox();
		diffCompPanel = new javax.swing.JPanel();
		diffRadio1 = new javax.swing.JRadioButton();
		diffRadio2 = new javax.swing.JRadioButton();
		diffRadio3 = new javax.swing.JRadioButton();
		diffOptionText1 = new javax.swing.JTextField();
		Calendar1 = new com.adventnet.beans.probeans.ProDateTimeComponent();
		diffRadio4 = new javax.swing.JRadioButton();
		diffRadio5 = new javax.swing.JRadioButton();
		revPanel = new javax.swing.JPanel();
		revText1 = new javax.swing.JTextField();
		revText2 = new javax.swing.JTextField();
		datePanel = new javax.swing.JPanel();
		revCalendar1 = new com.adventnet.beans.probeans.ProDateTimeComponent();
		revCalendar2 = new com.adventnet.beans.probeans.ProDateTimeComponent();
		JLabel1 = new javax.swing.JLabel();
		JLabel2 = new javax.swing.JLabel();
	}
  
	/**
	 * Overwrites all eleven fields of the shared cons, so no setting from one component carries
	 * into the next add. Anchor and fill are GridBagConstraints constants passed as numbers:
	 * anchors 10, 16, 17 and 18 are CENTER, SOUTHWEST, WEST and NORTHWEST, and fills 1 and 2 are
	 * BOTH and HORIZONTAL.
	 */
	public void setConstraints(int gridx,int gridy,int gridwidth,int gridheight,double weightx,double weighty,int anchor,int fill,Insets insets,int ipadx,int ipady)
	{
		cons.gridx = gridx;
		cons.gridy = gridy;
		cons.gridwidth = gridwidth;
		cons.gridheight = gridheight;
		cons.weightx = weightx;
		cons.weighty = weighty;
		cons.anchor = anchor;
		cons.fill = fill;
		cons.insets = insets;
		cons.ipadx = ipadx;
		cons.ipady = ipady;
	}

	public void setProperties(Properties properties)
	{
	}
	/**
	 * Must run after setUpProperties. The listeners react only to later changes, so each field
	 * keeps the enabled state setUpProperties gave it until its button next changes.
	 */
	public void setUpConnections()
			//Event handlers for all components are initialised here
	{
		// The two check box listeners make context and unified diff exclusive in both directions
		// while still allowing both to be off.
		diffSetCheckBox5_diffSetCheckBox5_conn checkBox5Listener = new diffSetCheckBox5_diffSetCheckBox5_conn();
		diffSetCheckBox5.addItemListener(checkBox5Listener);

		diffSetCheckBox4_diffSetCheckBox4_conn checkBox4Listener = new diffSetCheckBox4_diffSetCheckBox4_conn();
		diffSetCheckBox4.addItemListener(checkBox4Listener);

		// A ChangeListener fires on every button-model change, including rollover and press, not
		// only on selection; each handler re-derives its state from isSelected, so repeated calls
		// do no harm.
		diffRadio3_Calendar1_conn radio3Listener = new diffRadio3_Calendar1_conn();
		diffRadio3.addChangeListener(radio3Listener);
		diffRadio2_diffOptionText1_conn radio2Listener = new diffRadio2_diffOptionText1_conn();
		diffRadio2.addChangeListener(radio2Listener);
		diffRadio5_coOptPanel_conn radio5Listener = new diffRadio5_coOptPanel_conn();
		diffRadio5.addChangeListener(radio5Listener);
		diffRadio4_revText1_conn radio4Listener = new diffRadio4_revText1_conn();
		diffRadio4.addChangeListener(radio4Listener);
	}
	public void setUpGUI(Container container)
			//GUI Setup method
	{
		container.add(Top,BorderLayout.CENTER);

  // 1. Top
		Top.setLayout(new java.awt.BorderLayout(5, 5));
		Top.add(diffPanel, java.awt.BorderLayout.CENTER);

  // 1.1. diffPanel
		GridBagLayout layout2 = new GridBagLayout();
		diffPanel.setLayout(layout2);

  inset = new Insets(3,5,5,5);// top,left,bottom,right;

    // diffSetPanel goes in row 1, between the two labels added at the end of this method in rows 0
    // and 2.
    setConstraints(0,1,1,1,0.1,0.0,18,2,inset,0,0);
		diffPanel.add(diffSetPanel,cons);

  // 1.1.1. diffSetPanel
		GridBagLayout layout3 = new GridBagLayout();
		diffSetPanel.setLayout(layout3);


  // The settings check boxes form two columns of three: boxes 1, 2 and 3 down column 0, and boxes
  // 4, 5 and the color box down column 1. The top inset on row 0 and the bottom inset on row 2 pad
  // the block inside its border.
  inset = new Insets(0,5,0,5);// top,left,bottom,right;
    setConstraints(0,1,1,1,0.0,0.0,18,2,inset,0,0);
		diffSetPanel.add(diffSetCheckBox2,cons);
  inset = new Insets(0,5,7,5);// top,left,bottom,right;
    setConstraints(0,2,1,1,0.0,0.0,18,2,inset,0,0);
		diffSetPanel.add(diffSetCheckBox3,cons);
  inset = new Insets(7,5,0,5);// top,left,bottom,right;
    setConstraints(0,0,1,1,0.1,0.0,18,2,inset,0,0);
		diffSetPanel.add(diffSetCheckBox1,cons);
  inset = new Insets(7,5,0,5);// top,left,bottom,right;

     setConstraints(1,0,1,1,0.1,0.0,18,2,inset,0,0);
		diffSetPanel.add(diffSetCheckBox4,cons);
  inset = new Insets(0,5,0,5);// top,left,bottom,right;
    setConstraints(1,1,1,1,0.0,0.0,18,2,inset,0,0);
		diffSetPanel.add(diffSetCheckBox5,cons);
  inset = new Insets(0,5,7,5);// top,left,bottom,right;
    setConstraints(1,2,1,1,0.0,0.0,18,2,inset,0,0);
		diffSetPanel.add(colorCheckBox,cons);

  // diffCompPanel in row 3 is the only child of diffPanel with a nonzero weighty, so all spare
  // vertical space goes to it.
  inset = new Insets(0,5,2,5);// top,left,bottom,right;
    setConstraints(0,3,1,1,0.1,0.1,18,2,inset,0,0);

		diffPanel.add(diffCompPanel,cons);

  // 1.1.2. diffCompPanel
		GridBagLayout layout4 = new GridBagLayout();
		diffCompPanel.setLayout(layout4);



  // Radio buttons 1 to 5 fill column 0, rows 0 to 4, and each input sits in column 1 on its
  // button's row: the option text on row 1, Calendar1 on row 2, revPanel on row 3 and datePanel on
  // row 4. diffRadio1 has no input.
  inset = new Insets(5,7,0,5);// top,left,bottom,right;
    setConstraints(0,0,1,1,0.0,0.0,18,2,inset,0,0);
		diffCompPanel.add(diffRadio1,cons);
  inset = new Insets(2,7,0,5);// top,left,bottom,right;
    setConstraints(0,1,1,1,0.0,0.0,18,2,inset,0,0);
		diffCompPanel.add(diffRadio2,cons);
  inset = new Insets(2,7,0,5);// top,left,bottom,right;
    setConstraints(0,2,1,1,0.0,0.0,18,2,inset,0,0);

		diffCompPanel.add(diffRadio3,cons);
  inset = new Insets(2,0,0,5);// top,left,bottom,right;
    // ipady makes the field that many pixels taller than its minimum height.
    setConstraints(1,1,1,1,0.0,0.0,18,2,inset,0,3);
		diffCompPanel.add(diffOptionText1,cons);
  inset = new Insets(2,0,0,5);// top,left,bottom,right;
    setConstraints(1,2,1,1,0.1,0.0,18,2,inset,0,4);

		diffCompPanel.add(Calendar1,cons);
  inset = new Insets(2,7,0,5);// top,left,bottom,right;
    setConstraints(0,3,1,1,0.0,0.0,18,2,inset,0,0);

		diffCompPanel.add(diffRadio4,cons);
  // The 16-pixel top inset sets diffRadio5 apart from the rows above it.
  inset = new Insets(16,7,5,5);// top,left,bottom,right;
    setConstraints(0,4,1,1,0.1,0.0,18,2,inset,0,0);

		diffCompPanel.add(diffRadio5,cons);
  inset = new Insets(2,0,0,5);// top,left,bottom,right;
    // Anchor 16 (SOUTHWEST) keeps revPanel in the lower left of its cell.
    setConstraints(1,3,1,1,0.0,0.0,16,2,inset,0,0);
		diffCompPanel.add(revPanel,cons);

  // 2.1.2.2. revPanel
		GridBagLayout layout5 = new GridBagLayout();
		revPanel.setLayout(layout5);



  // revText2 sits in column 0 and revText1 in column 1, so revText2 is the left field; both use
  // fill BOTH and equal weightx, so they split the width evenly.
  inset = new Insets(2,2,2,2);// top,left,bottom,right;
    setConstraints(1,0,1,1,0.1,0.0,10,1,inset,0,2);
		revPanel.add(revText1,cons);
  inset = new Insets(2,2,2,2);// top,left,bottom,right;
    setConstraints(0,0,1,1,0.1,0.0,10,1,inset,0,2);
		revPanel.add(revText2,cons);
  inset = new Insets(2,0,5,5);// top,left,bottom,right;
    setConstraints(1,4,1,1,0.0,0.0,18,2,inset,0,5);

		diffCompPanel.add(datePanel,cons);

  // 2.1.2.3. datePanel
		GridBagLayout layout6 = new GridBagLayout();
		datePanel.setLayout(layout6);


  // The two date pickers stack in one column, revCalendar1 above revCalendar2, both anchored WEST.
  inset = new Insets(2,2,2,2);// top,left,bottom,right;
    setConstraints(0,0,1,1,0.1,0.0,17,2,inset,0,0);
		datePanel.add(revCalendar1,cons);
  inset = new Insets(3,2,2,2);// top,left,bottom,right;
    setConstraints(0,1,1,1,0.0,0.0,17,2,inset,0,0);
		datePanel.add(revCalendar2,cons);


  // The labels are added last but placed by gridy, so they still appear above their panels, in
  // rows 0 and 2.
  inset = new Insets(0,0,0,0);// top,left,bottom,right;
    setConstraints(0,0,1,1,0.1,0.0,18,2,inset,0,0);
		diffPanel.add(JLabel1,cons);
  inset = new Insets(0,0,0,0);// top,left,bottom,right;
    setConstraints(0,2,1,1,0.0,0.0,18,2,inset,0,0);
		diffPanel.add(JLabel2,cons);
	}
	/**
	 * Each component is configured in its own try block, so an exception on one is reported
	 * through showStatus and the rest are still set. The setSelected calls after the blocks run
	 * outside them and take effect even if a block failed.
	 */
	public void setUpProperties()
			//Set properties for all components
	{
		try
		{
			diffPanel.setBackground(new java.awt.Color(-984322));
			diffPanel.setOpaque(false);
		}
		catch(Exception e)
		{
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+diffPanel,e);
		}
		try
		{
			diffSetPanel.setFont(new java.awt.Font("Dialog",java.awt.Font.PLAIN,12));
			diffSetPanel.setBackground(new java.awt.Color(-3355444));
			diffSetPanel.setOpaque(false);
			// EtchedBorder(1) is EtchedBorder.LOWERED; the BevelBorder(1) used on the text fields
			// is likewise BevelBorder.LOWERED.
			diffSetPanel.setBorder(new javax.swing.border.EtchedBorder(1));
		}
		catch(Exception e)
		{
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+diffSetPanel,e);
		}
		try
		{
			diffSetCheckBox2.setFont(new java.awt.Font("SansSerif",java.awt.Font.PLAIN,12));
			diffSetCheckBox2.setHorizontalTextPosition(SwingConstants.RIGHT);
			diffSetCheckBox2.setText(resourceBundle.getString("Ignore whitespace"));


			diffSetCheckBox2.setBackground(new java.awt.Color(-3355444));
			diffSetCheckBox2.setOpaque(false);
		}
		catch(Exception e)
		{
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+diffSetCheckBox2,e);
		}
		diffSetCheckBox2.setSelected(false);
		try
		{
			diffSetCheckBox3.setFont(new java.awt.Font("SansSerif",java.awt.Font.PLAIN,12));
			diffSetCheckBox3.setHorizontalTextPosition(SwingConstants.RIGHT);
			diffSetCheckBox3.setText(resourceBundle.getString("Ignore case"));
			diffSetCheckBox3.setBackground(new java.awt.Color(-3355444));
			diffSetCheckBox3.setOpaque(false);
		}
		catch(Exception e)
		{
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+diffSetCheckBox3,e);
		}
		diffSetCheckBox3.setSelected(false);

		try
		{
			diffSetCheckBox1.setFont(new java.awt.Font("SansSerif",java.awt.Font.PLAIN,12));
			diffSetCheckBox1.setHorizontalTextPosition(SwingConstants.RIGHT);
			diffSetCheckBox1.setText(resourceBundle.getString("Do not recurse into the sub folders"));
			diffSetCheckBox1.setBackground(new java.awt.Color(-3355444));
			diffSetCheckBox1.setOpaque(false);
		}
		catch(Exception e)
		{
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+diffSetCheckBox1,e);
		}
		diffSetCheckBox1.setSelected(false);

		try
		{
			diffSetCheckBox4.setText(resourceBundle.getString("Context diff"));
			diffSetCheckBox4.setFont(new java.awt.Font("Dialog",java.awt.Font.PLAIN,12));
			diffSetCheckBox4.setBackground(new java.awt.Color(-3355444));
			diffSetCheckBox4.setOpaque(false);
		}
		catch(Exception e)
		{
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+diffSetCheckBox4,e);
		}
		diffSetCheckBox4.setSelected(false);

		try
		{
			diffSetCheckBox5.setText(resourceBundle.getString(" Unified diff"));
			diffSetCheckBox5.setFont(new java.awt.Font("Dialog",java.awt.Font.PLAIN,12));
			diffSetCheckBox5.setBackground(new java.awt.Color(-3355444));
			diffSetCheckBox5.setOpaque(false);
		}
		catch(Exception e)
		{
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+diffSetCheckBox5,e);
		}
		diffSetCheckBox5.setSelected(false);
		try
		{
			colorCheckBox.setText(resourceBundle.getString("Color diff"));
			colorCheckBox.setFont(new java.awt.Font("Dialog",java.awt.Font.PLAIN,12));
			colorCheckBox.setOpaque(false);

		}
		catch(Exception e)
		{
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+colorCheckBox,e);
		}
		try
		{
			diffCompPanel.setFont(new java.awt.Font("Dialog",java.awt.Font.PLAIN,12));
			diffCompPanel.setBackground(new java.awt.Color(-3355444));
			diffCompPanel.setOpaque(false);
			diffCompPanel.setBorder(new javax.swing.border.EtchedBorder(1));
		}
		catch(Exception e)
		{
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+diffCompPanel,e);
		}
		try
		{
			diffRadio1.setFont(new java.awt.Font("SansSerif",java.awt.Font.PLAIN,12));
			diffRadio1.setHorizontalTextPosition(SwingConstants.RIGHT);
			diffRadio1.setHorizontalAlignment(SwingConstants.LEFT);
			diffRadio1.setVerticalAlignment(SwingConstants.CENTER);
			diffRadio1.setVerticalTextPosition(SwingConstants.CENTER);
			diffRadio1.setOpaque(false);
			diffRadio1.setBackground(new java.awt.Color(-984322));
			diffRadio1.setText(resourceBundle.getString("Remote file with same revision"));
		}
		catch(Exception e)
		{
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+diffRadio1,e);
		}
		// diffRadio1 starts selected, and adding each button to bg keeps at most one selected from
		// then on.
		diffRadio1.setSelected(true);
		bg.add(diffRadio1);
		try
		{
			diffRadio2.setFont(new java.awt.Font("SansSerif",java.awt.Font.PLAIN,12));
			diffRadio2.setHorizontalTextPosition(SwingConstants.RIGHT);
			diffRadio2.setHorizontalAlignment(SwingConstants.LEFT);
			diffRadio2.setVerticalAlignment(SwingConstants.CENTER);
			diffRadio2.setVerticalTextPosition(SwingConstants.CENTER);
			diffRadio2.setOpaque(false);
			diffRadio2.setBackground(new java.awt.Color(-984322));
			diffRadio2.setText(resourceBundle.getString("Remote file with another revision/tag/branch"));
		}
		catch(Exception e)
		{
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+diffRadio2,e);
		}
		diffRadio2.setSelected(false);
		bg.add(diffRadio2);

		try
		{
			diffRadio3.setFont(new java.awt.Font("SansSerif",java.awt.Font.PLAIN,12));
			diffRadio3.setHorizontalTextPosition(SwingConstants.RIGHT);
			diffRadio3.setHorizontalAlignment(SwingConstants.LEFT);
			diffRadio3.setVerticalAlignment(SwingConstants.CENTER);
			diffRadio3.setVerticalTextPosition(SwingConstants.CENTER);
			diffRadio3.setOpaque(false);
			diffRadio3.setBackground(new java.awt.Color(-984322));
			diffRadio3.setText(resourceBundle.getString("Remote file with another date"));
		}
		catch(Exception e)
		{
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+diffRadio3,e);
		}
		diffRadio3.setSelected(false);
		bg.add(diffRadio3);

		// The option text starts enabled but not editable; its listener makes it editable only
		// while diffRadio2 is selected.
		try
		{
			diffOptionText1.setHorizontalAlignment(SwingConstants.LEFT);
			diffOptionText1.setFont(new java.awt.Font("SansSerif",java.awt.Font.PLAIN,12));
			diffOptionText1.setText(resourceBundle.getString(""));
			diffOptionText1.setEnabled(true);
			diffOptionText1.setEditable(false);
			diffOptionText1.setDisabledTextColor(new java.awt.Color(-16764109));
			diffOptionText1.setCaretColor(new java.awt.Color(-13369345));
			diffOptionText1.setOpaque(false);
			diffOptionText1.setBackground(new java.awt.Color(-1));
			diffOptionText1.setBorder(new javax.swing.border.BevelBorder(1));
		}
		catch(Exception e)
		{
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+diffOptionText1,e);
		}
		try
		{
			// Starts disabled, matching diffRadio3 being unselected; its listener enables it when
			// that button is selected.
			Calendar1.setEnabled(false);
			Calendar1.setPreferredSize(new java.awt.Dimension(208, 24));
			Calendar1.setMinimumSize(new java.awt.Dimension(132, 24));
			// A width of 2147483647 is Integer.MAX_VALUE, so the width is unbounded while the
			// height is fixed at 24.
			Calendar1.setMaximumSize(new java.awt.Dimension(2147483647, 24));
			Calendar1.setAMPMTimeView(false);
		}
		catch(Exception e)
		{
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+Calendar1,e);
		}
		try
		{
			diffRadio4.setFont(new java.awt.Font("Dialog",java.awt.Font.PLAIN,12));
			diffRadio4.setOpaque(false);
			diffRadio4.setBackground(new java.awt.Color(-984322));
			diffRadio4.setText(resourceBundle.getString("Between two revision/tag/branch(s) "));
		}
		catch(Exception e)
		{
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+diffRadio4,e);
		}
		diffRadio4.setSelected(false);
		bg.add(diffRadio4);

		try
		{
			diffRadio5.setFont(new java.awt.Font("SansSerif",java.awt.Font.PLAIN,12));
			diffRadio5.setOpaque(false);
			diffRadio5.setBackground(new java.awt.Color(-984322));
			diffRadio5.setText(resourceBundle.getString("Between two dates"));
		}
		catch(Exception e)
		{
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+diffRadio5,e);
		}
		diffRadio5.setSelected(false);
		bg.add(diffRadio5);

		try
		{
			revPanel.setBackground(new java.awt.Color(-3355444));
			revPanel.setOpaque(false);
		}
		catch(Exception e)
		{
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+revPanel,e);
		}
		try
		{

			// Both revision fields start disabled and not editable, matching diffRadio4 being
			// unselected.
			revText1.setEnabled(false);
			revText1.setEditable(false);
			revText1.setOpaque(false);
			revText1.setBackground(new java.awt.Color(-1));
			revText1.setBorder(new javax.swing.border.BevelBorder(1));
		}
		catch(Exception e)
		{
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+revText1,e);
		}
		try
		{
			revText2.setHorizontalAlignment(SwingConstants.LEFT);
			revText2.setFont(new java.awt.Font("SansSerif",java.awt.Font.PLAIN,12));
			revText2.setEnabled(false);
			revText2.setEditable(false);
			revText2.setOpaque(false);
			revText2.setBackground(new java.awt.Color(-1));
			revText2.setBorder(new javax.swing.border.BevelBorder(1));
		}
		catch(Exception e)
		{
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+revText2,e);
		}
		try
		{
			datePanel.setBackground(new java.awt.Color(-3355444));
			datePanel.setOpaque(false);
		}
		catch(Exception e)
		{
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+datePanel,e);
		}
		try
		{
			// revCalendar1 is set enabled here and revCalendar2 keeps its default until the
			// diffRadio5 listener first runs; from then on both follow that radio's state.
			revCalendar1.setEnabled(true);
			revCalendar1.setMaximumSize(new java.awt.Dimension(2147483647,24));
			revCalendar1.setPreferredSize(new java.awt.Dimension(206, 24));
			revCalendar1.setMinimumSize(new java.awt.Dimension(130, 24));
			revCalendar1.setAMPMTimeView(false);

			// The date format string comes from the bundle, so a locale's resource file can change
			// it.
			revCalendar1.setDateFormat(resourceBundle.getString("MMM:DD:YYYY"));
		}
		catch(Exception e)
		{
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+revCalendar1,e);
		}
		try
		{
			revCalendar2.setMaximumSize(new java.awt.Dimension(2147483647, 24));
			revCalendar2.setMinimumSize(new java.awt.Dimension(132, 24));
			revCalendar2.setPreferredSize(new java.awt.Dimension(208, 24));
			revCalendar2.setAMPMTimeView(false);

		}
		catch(Exception e)
		{
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+revCalendar2,e);
		}
		try
		{
			JLabel1.setText(resourceBundle.getString(" Diff Settings "));;
			JLabel1.setFont(new java.awt.Font("Dialog",java.awt.Font.BOLD,12));
			JLabel1.setForeground(new java.awt.Color(-16764109));

		}
		catch(Exception e)
		{
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+JLabel1,e);
		}
		try
		{
			JLabel2.setText(resourceBundle.getString(" Diff Comparison Options"));;
			JLabel2.setFont(new java.awt.Font("Dialog",java.awt.Font.BOLD,12));
			JLabel2.setForeground(new java.awt.Color(-16764109));


		}
		catch(Exception e)
		{
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+JLabel2,e);
		}

		// Adds 154 pixels to the width diffPanel reports now that all its children are in place;
		// the height stays as computed.
		diffPanel.setPreferredSize(new java.awt.Dimension(diffPanel.getPreferredSize().width + 154, diffPanel.getPreferredSize().height));

	}
	/**
	 * When unified diff is checked, this clears context diff. That setSelected(false) fires the
	 * context listener, which does nothing because its box is now unchecked, so the two listeners
	 * never loop.
	 */
	class diffSetCheckBox5_diffSetCheckBox5_conn implements ItemListener,Serializable
	{
		public void itemStateChanged(ItemEvent e)
		{
			if(diffSetCheckBox5.isSelected())
			{
				diffSetCheckBox4.setSelected(false);
			}
		}
	}
	/**
	 * Mirror of the unified listener: checking context diff clears unified diff.
	 */
	class diffSetCheckBox4_diffSetCheckBox4_conn implements ItemListener,Serializable
	{
		public void itemStateChanged(ItemEvent e)
		{
			if(diffSetCheckBox4.isSelected())
			{
				diffSetCheckBox5.setSelected(false);
			}
		}
	}
	/**
	 * Enables the date picker only while diffRadio3 is selected.
	 */
	class diffRadio3_Calendar1_conn implements javax.swing.event.ChangeListener,Serializable
	{
		public void stateChanged(javax.swing.event.ChangeEvent e)
		{
			if(diffRadio3.isSelected())
			{
				Calendar1.setEnabled(true);
			}
			else
			{
				Calendar1.setEnabled(false);
			}
		}
	}
	/**
	 * While diffRadio2 is selected, the option text is enabled, editable and opaque; otherwise all
	 * three are turned off, so an earlier value stays in the field but cannot be edited.
	 */
	class diffRadio2_diffOptionText1_conn implements javax.swing.event.ChangeListener,Serializable
	{
		public void stateChanged(javax.swing.event.ChangeEvent e)
		{
			if(diffRadio2.isSelected())
			{
				diffOptionText1.setEnabled(true);
				diffOptionText1.setEditable(true);
				diffOptionText1.setOpaque(true);
			}
			else
			{
				diffOptionText1.setEnabled(false);
				diffOptionText1.setEditable(false);
				diffOptionText1.setOpaque(false);
			}
		}
	}
	/**
	 * Turns both date pickers on or off together, following diffRadio5.
	 */
	class diffRadio5_coOptPanel_conn implements javax.swing.event.ChangeListener,Serializable
	{
		public void stateChanged(javax.swing.event.ChangeEvent e)
		{
			if(diffRadio5.isSelected())
			{
				revCalendar1.setEnabled(true);
				revCalendar2.setEnabled(true);
			}
			else
			{
				revCalendar1.setEnabled(false);
				revCalendar2.setEnabled(false);
			}
		}
	}
	/**
	 * Switches both revision fields together between enabled, editable and opaque and the reverse,
	 * following diffRadio4.
	 */
	class diffRadio4_revText1_conn implements javax.swing.event.ChangeListener,Serializable
	{
		public void stateChanged(javax.swing.event.ChangeEvent e)
		{
			if(diffRadio4.isSelected())
			{
				revText1.setEnabled(true);
				revText2.setEnabled(true);
				revText1.setEditable(true);
				revText2.setEditable(true);
				revText1.setOpaque(true);
				revText2.setOpaque(true);
			}
			else
			{
				revText1.setEnabled(false);
				revText2.setEnabled(false);
				revText1.setEditable(false);
				revText2.setEditable(false);
				revText1.setOpaque(false);
				revText2.setOpaque(false);
			}
		}
	}

	/**
	 * Assigns Component names to the two bordered panels; nothing else in this class reads those
	 * names.
	 */
	private void  showHelpFiles(){
	
		diffSetPanel.setName("Diff_Diff_Settings");
		diffCompPanel.setName("Diff_Diff_Comparison_Options");
		
	}	

	/**
	 * Writes the message to standard output only.
	 */
	public void showStatus(String s)
	{
		System.out.println("Internal Error :" + s);
	}
        
        /**
         * Prints the message to standard output and the stack trace to standard error; ex must not
         * be null.
         */
        public void showStatus(String s,Exception ex)
	{
		System.out.println("Internal Error :" + s);
                ex.printStackTrace();
	}


	/**
	 * Only sets running; a second call without stop returns early and changes nothing.
	 */
	public void start()
	{	
	    

		if(running)
		{
			return;
		}
		running = true;
	}

	/**
	 * Clears running; calling it when not running does nothing.
	 */
	public void stop()
	{
		if(! running)
		{
			return;
		}
		running = false;
	}

}
