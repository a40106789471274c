/*
 * Builds a Swing panel of log options: a group of five check boxes and a filter group that pairs
 * four check boxes with two text fields, a date-time picker and a state combo box. Construction
 * calls init, which loads the resource bundle from applet or utility parameters. Then, once per
 * instance, it creates the components, places them with one shared GridBagConstraints, sets texts,
 * fonts and colours, and finally attaches listeners. The listeners enable the inputs beside the
 * first, third and fourth filter check boxes only while those boxes are ticked. getSelectedItem
 * maps the chosen combo entry to a short state code, and setup errors are printed rather than
 * thrown.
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
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel holding the log settings and log filter settings of the CVS client.
 */
public class Log  extends JPanel  {
	/**
	 * Set at the end of init so that a repeated init call reloads the bundle but does not rebuild
	 * or re-add any components.
	 */
	private boolean initialized = false;
	private Applet applet = null;
	private String localePropertiesFileName = "CVSClientResources";
	/**
	 * Static, so every instance shares one bundle and each init or initVariables call replaces it
	 * for all of them.
	 */
	static BuilderResourceBundle resourceBundle = null;
	private boolean running = false;
	JPanel Top = null;
	JPanel JPanel1 = null;
	JPanel logSetPanel = null;
	JCheckBox logSetCheckBox2 = null;
	JCheckBox logSetCheckBox3 = null;
	JCheckBox logSetCheckBox4 = null;
	JCheckBox logSetCheckBox1 = null;
	JCheckBox logSetCheckBox5 = null;
	JPanel logFilterPanel = null;
	JCheckBox logFilterCheckBox1 = null;
	JCheckBox logFilterCheckBox2 = null;
	JTextField logFilterText1 = null;
	JCheckBox logFilterCheckBox3 = null;
	JComboBox logFilterText2 = null;
	JCheckBox logFilterCheckBox4 = null;
	JTextField logFilterText3 = null;
	ProDateTimeComponent logCalendar = null;
	JLabel logSetLabel = null;
	JLabel JLabel2 = null;
	/**
	 * One constraints object reused for every add; setConstraints overwrites all of its fields
	 * before each use.
	 */
	GridBagConstraints cons=new GridBagConstraints();
	Insets inset;

public Log() {
    init();
    
}

/**
 * The applet is stored before init runs, so getParameter already reads the applet's parameters
 * while the bundle is being loaded.
 */
public Log(Applet source) {
    applet = source;
    init();
}
/**
 * Returns the named parameter from the applet or the utility parameters,
 * with defaults for the resource locale and properties.
 * @return java.lang.String
 * @param param java.lang.String
 */
public String getParameter(String param) {
	// The applet takes priority; Utility is consulted only when there is no applet. Only
	// RESOURCE_LOCALE and RESOURCE_PROPERTIES get defaults, so any other missing key returns null.
	// For example, with no applet and no utility value, RESOURCE_LOCALE yields "en_US".
	String value = null;
	if(applet != null) {
		value = applet.getParameter(param);
	    } else {
		value = (String)Utility.getParameter(param);
	    }
	if(value == null) {
		if(param.equals("RESOURCE_LOCALE")) {
			value = "en_US";
		}
		if(param.equals("RESOURCE_PROPERTIES")) {
			value = "CVSClientResources";
		}
	}
	return value;
}

public String getSelectedItem()
{
    // Indices follow the order in which setUpProperties adds the combo items, so index 2 ("Release
    // (Rel)") gives "Rel". With no selection the index is -1, no case matches and null is
    // returned.
    String state = null;
	int index = logFilterText2.getSelectedIndex();
	
	switch(index)
	{
	    case 0:
		    state = "Exp";
			break;
	    case 1:
		    state = "stab";
			break;
	    case 2:
		    state = "Rel";
			break;
	    case 3:
		    state = "dead";
			break;
	}
	return  state;	    
	
    
}

public void init() {
  // getParameter is called twice, but its default means it never returns null for this key, so the
  // file name is always replaced.
  if(getParameter("RESOURCE_PROPERTIES") != null)
    localePropertiesFileName = getParameter("RESOURCE_PROPERTIES");
    resourceBundle = Utility.getBundle(localePropertiesFileName,getParameter("RESOURCE_LOCALE"),applet);
	// The bundle is reloaded even on repeated calls; only the component construction below is
	// skipped.
	if (initialized) return;
	// Adds 526 by 300 pixels to the panel's preferred size as it stands before any children are
	// added, then sizes the panel to match.
	setPreferredSize(new Dimension(getPreferredSize().width+526,getPreferredSize().height+300));
	setSize(getPreferredSize());
	Container contentPane;
	contentPane = this;
	contentPane.setLayout(new BorderLayout());
	// Order matters: initVariables creates the components that setUpGUI places, setUpProperties
	// styles them, and setUpConnections attaches listeners last. An exception stops the remaining
	// steps and is only printed, and initialized is still set afterwards.
	try {
		initVariables();
		setUpGUI(contentPane);
		setUpProperties();
		setUpConnections();
	} catch (Exception e) {
		showStatus(resourceBundle.getString("Error in init method"), e);
	}
	initialized = true;
	Top.setOpaque(false);
	super.setOpaque(false);
	showHelpFiles();
	}
	//Initialize the variables for the gui
	public void initVariables()
	{
	    // Replaces the bundle that init just loaded, so every text set in setUpProperties comes
	    // from the CVSUtil bundle.
	    resourceBundle = CVSUtil.getResourceBundle(); 
		Top = new JPanel();
		JPanel1 = new JPanel();
		logSetPanel = new JPanel();
		logSetCheckBox2 = new JCheckBox();
		logSetCheckBox3 = new JCheckBox();
		logSetCheckBox4 = new JCheckBox();
		logSetCheckBox1 = new JCheckBox();
		logSetCheckBox5 = new JCheckBox();
		logFilterPanel = new JPanel();
		logFilterCheckBox1 = new JCheckBox();
		logFilterCheckBox2 = new JCheckBox();
		logFilterText1 = new JTextField();
		logFilterCheckBox3 = new JCheckBox();
		logFilterText2 = new JComboBox();
		logFilterCheckBox4 = new JCheckBox();
		logFilterText3 = new JTextField();
		logCalendar = new ProDateTimeComponent();
		logSetLabel = new JLabel();
		JLabel2 = new JLabel();
	}
	//Method which will set the constraints for the gui
	public void setConstraints(int gridx,int gridy,int gridwidth,int gridheight,double weightx,double weighty,int anchor,int fill,Insets insets,int ipadx,int ipady)
	{
	    // Every field is assigned on each call, so values from an earlier component never carry
	    // over to the next one. GridBagLayout copies the constraints when a component is added, so
	    // later changes to cons or inset do not move components that are already placed.
	    cons.gridx=gridx;
		cons.gridy=gridy;
		cons.gridwidth=gridwidth;
		cons.gridheight=gridheight;
		cons.weightx=weightx;
		cons.weighty=weighty;
		cons.anchor=anchor;
		cons.fill=fill;
		cons.insets=insets;
		cons.ipadx=ipadx;
		cons.ipady=ipady;
	}
public void setProperties(Properties props) {
}

public void setUpConnections()
{
   // A ChangeListener fires on every button model change, including rollover and press, so each
   // handler reads isSelected rather than toggling. Enabled, editable and opaque are switched
   // together, so an unticked field looks flat and accepts no input.
   ChangeListener checkBox = new ChangeListener()
   {
       public void stateChanged(ChangeEvent e)  
       {
	       if(logFilterCheckBox4.isSelected())
		   {
		      logFilterText3.setEnabled(true);
			  logFilterText3.setEditable(true);
			  logFilterText3.setOpaque(true);
		   }  
           else
		   {
		      logFilterText3.setEnabled(false);
			  logFilterText3.setEditable(false);
			  logFilterText3.setOpaque(false);
		   } 
       }
   };
   logFilterCheckBox4.addChangeListener(checkBox); 
   
   // The combo box is only enabled and disabled; its editable flag stays false from
   // setUpProperties.
   ChangeListener checkBox3 = new ChangeListener()
   {
       public void stateChanged(ChangeEvent e)  
       {
	       if(logFilterCheckBox3.isSelected())
		   {
		      logFilterText2.setEnabled(true);
		   }  
           else
		   {
		      logFilterText2.setEnabled(false);
		   } 
       }
   };
   logFilterCheckBox3.addChangeListener(checkBox3); 
   
   ChangeListener checkBox1 = new ChangeListener()
   {
        public void stateChanged(ChangeEvent e)  
        {
	        if(logFilterCheckBox1.isSelected())
		    {
		       logFilterText1.setEnabled(true);
			   logFilterText1.setEditable(true);
			   logFilterText1.setOpaque(true);
		    }  
            else
		    {
		       logFilterText1.setEnabled(false);
			   logFilterText1.setEditable(false);
			   logFilterText1.setOpaque(false);
		     } 
        }
   };
   logFilterCheckBox1.addChangeListener(checkBox1);      
}
   
   
   
	
/**
 * Method which will set up the gui
 * @param contentPane
*/
public void setUpGUI(Container contentPane){
		// JPanel1 stacks four rows in column 0: the settings label (row 0), the settings group
		// (row 1), the filter label (row 2) and the filter group (row 3). The two groups get
		// weight 0.1 so they take any extra space.
		contentPane.add(Top, "Center");
		Top.setLayout(new BorderLayout(5, 5));
		Top.add(JPanel1, "Center");
		JPanel1.setLayout(new GridBagLayout());
  	    inset = new Insets(0,5,5,5);
        setConstraints(0,1,1,1,0.1,0.1,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,inset,0,0);
	    JPanel1.add(logSetPanel, cons);
		logSetPanel.setLayout(new GridBagLayout());
		// Settings group grid: column 0 holds checkboxes 1, 2 and 3 in rows 0 to 2, and column 1
		// holds checkboxes 4 and 5 in rows 0 and 1. Only checkbox 1 has a horizontal weight, which
		// gives column 0 the extra width.
		inset = new Insets(2,7,2,5);
        setConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,inset,0,0);
	    logSetPanel.add(logSetCheckBox2, cons);
		inset = new Insets(2,7,7,5);
        setConstraints(0,2,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,inset,0,0);
	    logSetPanel.add(logSetCheckBox3, cons);
		inset = new Insets(7,5,2,5);
        setConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,inset,0,0);
	    logSetPanel.add(logSetCheckBox4, cons);
		inset = new Insets(7,7,2,5);
        setConstraints(0,0,1,1,0.1,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,inset,0,0);
	    logSetPanel.add(logSetCheckBox1, cons);
		inset = new Insets(2,5,2,5);
        setConstraints(1,1,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,inset,0,0);
	    logSetPanel.add(logSetCheckBox5, cons);
		inset = new Insets(0,5,5,5);
        setConstraints(0,3,1,1,0.1,0.1,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,inset,0,0);
	    JPanel1.add(logFilterPanel, cons);
		logFilterPanel.setLayout(new GridBagLayout());
		// Filter group: column 0 holds filter checkboxes 1 to 4 in rows 0 to 3, and column 1 holds
		// the input for each row at the same gridy. The inputs are text1 (row 0), the calendar
		// (row 1, added last below), the combo (row 2) and text3 (row 3).
		inset = new Insets(7,7,2,5);
        setConstraints(0,0,1,1,0.1,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,inset,0,0);
	    logFilterPanel.add(logFilterCheckBox1, cons);
		inset = new Insets(2,7,2,5);
        setConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,inset,0,0);
	    logFilterPanel.add(logFilterCheckBox2, cons);
		inset = new Insets(0,5,2,5);
        // ipady 5 makes the text field 5 pixels taller than its preferred height.
        setConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,inset,0,5);
	    logFilterPanel.add(logFilterText1, cons);
		inset = new Insets(2,7,2,5);
        setConstraints(0,2,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,inset,0,0);
	    logFilterPanel.add(logFilterCheckBox3, cons);
		inset = new Insets(0,5,2,5);
        // Fill is NONE so the combo is not stretched. Its width is its 50-pixel preferred width
        // from setUpProperties plus ipadx 100, about 150 pixels.
        setConstraints(1,2,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,inset,100,5);
	    logFilterPanel.add(logFilterText2, cons);
		inset = new Insets(2,7,7,5);
        setConstraints(0,3,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,inset,0,0);
	    logFilterPanel.add(logFilterCheckBox4, cons);
		inset = new Insets(0,5,7,5);
        setConstraints(1,3,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,inset,0,5);
	    logFilterPanel.add(logFilterText3, cons);
		inset = new Insets(0,5,2,5);
        setConstraints(1,1,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,inset,0,0);
		logFilterPanel.add(logCalendar, cons);
		inset = new Insets(0,0,0,0);
        setConstraints(0,0,1,1,0.1,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,inset,0,0);
	    JPanel1.add(logSetLabel, cons);
		inset = new Insets(0,0,0,0);
        setConstraints(0,2,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,inset,0,0);
	    JPanel1.add(JLabel2, cons);
	
}
/**
 * Method which will set up the properties for the gui
*/
public void setUpProperties()
{
   // Each component is styled in its own try block, so a missing bundle key or other failure is
   // printed and the remaining components are still configured.
   try{
	    JPanel1.setBackground(new Color(240,250,254));
		JPanel1.setOpaque(false);
	   }
	   catch (Exception e)  {
            showStatus(resourceBundle.getString("Exception while setting properties for bean ")+JPanel1, e);
	   }
	try{
		logSetPanel.setBackground(new Color(204,204,204));
		logSetPanel.setOpaque(false);
		logSetPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
	   }
	   catch (Exception e)  {
            showStatus(resourceBundle.getString("Exception while setting properties for bean ") + logSetPanel, e);
	   }
	  try{
		     logSetCheckBox2.setHorizontalTextPosition(SwingConstants.RIGHT);
			logSetCheckBox2.setText(resourceBundle.getString("Do not recurse into the sub folders"));
		    logSetCheckBox2.setBackground(new Color(204,204,204));
		   logSetCheckBox2.setOpaque(false);
		   	    logSetCheckBox2.setFont(new Font("Dialog", Font.PLAIN, 12));
		   }
		   catch (Exception e)  {
               showStatus(resourceBundle.getString("Exception while setting properties for bean ") + logSetCheckBox2, e);
		   }
		   // The initial selection sits outside the try, so it applies even when styling failed.
		   logSetCheckBox2.setSelected(false);
	try{
	     logSetCheckBox3.setFont(new Font("SansSerif", Font.PLAIN, 12));
		     logSetCheckBox3.setHorizontalTextPosition(SwingConstants.RIGHT);
			logSetCheckBox3.setText(resourceBundle.getString("Display only the file names"));
		    logSetCheckBox3.setBackground(new Color(204,204,204));
		   logSetCheckBox3.setOpaque(false);
 		   }
		   catch (Exception e)  {
               showStatus(resourceBundle.getString("Exception while setting properties for bean ") + logSetCheckBox3, e);
		   }
		   logSetCheckBox3.setSelected(false);
	try{
	     logSetCheckBox4.setFont(new Font("SansSerif", Font.PLAIN, 12));
		     logSetCheckBox4.setHorizontalTextPosition(SwingConstants.RIGHT);
			logSetCheckBox4.setText(resourceBundle.getString("Display without tags"));
		    logSetCheckBox4.setBackground(new Color(204,204,204));
		   logSetCheckBox4.setOpaque(false);
 		   }
		   catch (Exception e)  {
               showStatus(resourceBundle.getString("Exception while setting properties for bean ") + logSetCheckBox4, e);
		   }
		   logSetCheckBox4.setSelected(false);
	try{
	     logSetCheckBox1.setFont(new Font("SansSerif", Font.PLAIN, 12));
		     logSetCheckBox1.setHorizontalTextPosition(SwingConstants.RIGHT);
			logSetCheckBox1.setText(resourceBundle.getString("Log on the default branch"));
		    logSetCheckBox1.setBackground(new Color(204,204,204));
		   logSetCheckBox1.setOpaque(false);
 		   }
		   catch (Exception e)  {
               showStatus(resourceBundle.getString("Exception while setting properties for bean ") + logSetCheckBox1, e);
		   }
		   logSetCheckBox1.setSelected(false);
	try{
  	     logSetCheckBox5.setFont(new Font("SansSerif", Font.PLAIN, 12));
		     logSetCheckBox5.setHorizontalTextPosition(SwingConstants.RIGHT);
			logSetCheckBox5.setText(resourceBundle.getString("Display without user logs"));
		    logSetCheckBox5.setBackground(new Color(204,204,204));
		   logSetCheckBox5.setOpaque(false);
	   }
	   catch (Exception e)  {
              showStatus(resourceBundle.getString("Exception while setting properties for bean ") + logSetCheckBox5, e);
	   }
	   logSetCheckBox5.setSelected(false);
  	try{
		logFilterPanel.setBackground(new Color(204,204,204));
		logFilterPanel.setOpaque(false);
		logFilterPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
	   }
	   catch (Exception e)  {
              showStatus(resourceBundle.getString("Exception while setting properties for bean ") + logFilterPanel, e);
	   }
	  try{
		     logFilterCheckBox1.setFont(new Font("SansSerif", Font.PLAIN, 12));
		     logFilterCheckBox1.setHorizontalTextPosition(SwingConstants.RIGHT);
			logFilterCheckBox1.setText(resourceBundle.getString("By revision/tag"));
		    logFilterCheckBox1.setBackground(new Color(204,204,204));
		   logFilterCheckBox1.setOpaque(false);
 		   }
		   catch (Exception e)  {
               showStatus(resourceBundle.getString("Exception while setting properties for bean ") + logFilterCheckBox1, e);
		   }
		   logFilterCheckBox1.setSelected(false);
		   
		   try{
		   logFilterCheckBox2.setHorizontalTextPosition(SwingConstants.RIGHT);
			logFilterCheckBox2.setText(resourceBundle.getString("By date"));
		     logFilterCheckBox2.setBackground(new Color(204,204,204));
		     logFilterCheckBox2.setOpaque(false);
	   		    logFilterCheckBox2.setFont(new Font("Dialog", Font.PLAIN, 12));
		   }
		   catch (Exception e)  {
               showStatus(resourceBundle.getString("Exception while setting properties for bean ") + logFilterCheckBox2, e);
		   }
		   logFilterCheckBox2.setSelected(false);
		   
		   try{
		   			logFilterText1.setHorizontalAlignment(JTextField.LEFT);
		            logFilterText1.setFont(new Font("SansSerif", Font.PLAIN, 12));
		     // The field starts disabled yet editable; the listener from setUpConnections switches
		     // both flags together once the first filter box changes state.
		     logFilterText1.setEnabled(false);
		     logFilterText1.setEditable(true);
		     logFilterText1.setBackground(new Color(255,255,255));
		     logFilterText1.setOpaque(false);
		     logFilterText1.setBorder(new BevelBorder(BevelBorder.LOWERED));
		   }
		   catch (Exception e)  {
               showStatus(resourceBundle.getString("Exception while setting properties for bean ") + logFilterText1, e);
		   }
		   
		   try{
		  logFilterCheckBox3.setFont(new Font("SansSerif", Font.PLAIN, 12));
		     logFilterCheckBox3.setHorizontalTextPosition(SwingConstants.RIGHT);
			logFilterCheckBox3.setText(resourceBundle.getString("By state"));
		    logFilterCheckBox3.setBackground(new Color(204,204,204));
		   logFilterCheckBox3.setOpaque(false);
		   			   }
		   catch (Exception e)  {
               showStatus(resourceBundle.getString("Exception while setting properties for bean ") + logFilterCheckBox3, e);
		   }
		   logFilterCheckBox3.setSelected(false);
		   
		   	try{
			 logFilterText2.setFont(new Font("SansSerif", Font.PLAIN, 12));
		     logFilterText2.setEnabled(false);
		     logFilterText2.setOpaque(false);
			 logFilterText2.setBackground(new Color(204,204,204));
			 logFilterText2.setEditable(false);
			 // Preferred, minimum and maximum sizes are all fixed at 50 by 25, so only the ipadx
			 // from setUpGUI widens the combo.
			 logFilterText2.setPreferredSize(new Dimension(50,25));
			 logFilterText2.setMaximumSize(new Dimension(50,25));
			 logFilterText2.setMinimumSize(new Dimension(50,25));
		   }
		   catch (Exception e)  {
               showStatus(resourceBundle.getString("Exception while setting properties for bean ") + logFilterText2, e);
		   }
		   // These four items must stay in this order to match the index-to-code mapping in
		   // getSelectedItem.
		   logFilterText2.addItem("Experimental (Exp)");
		   logFilterText2.addItem("Stable (stab)");
		   logFilterText2.addItem("Release (Rel)");
		   logFilterText2.addItem("Dead (dead)");
		   
		   		   try{
		   logFilterCheckBox4.setHorizontalTextPosition(SwingConstants.RIGHT);
		     logFilterCheckBox4.setBackground(new Color(204,204,204));
		     logFilterCheckBox4.setOpaque(false);
	   		 logFilterCheckBox4.setFont(new Font("Dialog", Font.PLAIN, 12));
			 logFilterCheckBox4.setText(resourceBundle.getString("By user"));
		   }
		   catch (Exception e)  {
               showStatus(resourceBundle.getString("Exception while setting properties for bean ") + logFilterCheckBox4, e);
		   }
		   logFilterCheckBox4.setSelected(false);
		   
		   
		   try{
		   logFilterText3.setHorizontalAlignment(JTextField.LEFT);
		logFilterText3.setFont(new Font("SansSerif", Font.PLAIN, 12));
		     logFilterText3.setEnabled(false);
		     logFilterText3.setEditable(true);
		     logFilterText3.setText(resourceBundle.getString(""));
		     logFilterText3.setBackground(new Color(255,255,255));
		     logFilterText3.setOpaque(false);
		      logFilterText3.setBorder(new BevelBorder(BevelBorder.LOWERED));
		   }
		   catch (Exception e)  {
               showStatus(resourceBundle.getString("Exception while setting properties for bean ") + logFilterText3, e);
		   }
		   
		   	   try{
		 logCalendar.setAMPMTimeView(false);
		   }
		   catch (Exception e)  {
               showStatus(resourceBundle.getString("Exception while setting properties for bean ") + logCalendar, e);
		   }
		   try{
		   logSetLabel.setText(resourceBundle.getString(" Log Settings "));
		    logSetLabel.setFont(new Font("Dialog", Font.BOLD, 12));
		    logSetLabel.setForeground(new Color(0,51,51));
		   }
		   catch (Exception e)  {
               showStatus(resourceBundle.getString("Exception while setting properties for bean ") + logSetLabel, e);
		   }
		   try{
		   JLabel2.setText(resourceBundle.getString(" Log Filter Settings "));
		    JLabel2.setFont(new Font("Dialog", Font.BOLD, 12));
		    JLabel2.setForeground(new Color(0,51,51));
		   }
		   catch (Exception e)  {
               showStatus(resourceBundle.getString("Exception while setting properties for bean ") + JLabel2, e);
		   }
		   // Runs after all children are placed, so the extra 112 by 74 pixels is added to the
		   // size that the grid computes from them.
		   JPanel1.setPreferredSize(new Dimension(JPanel1.getPreferredSize().width+112,JPanel1.getPreferredSize().height+74));
}


private void showHelpFiles()
 {
	 // Gives the two group panels fixed component names that getName returns.
	 logSetPanel.setName("Log_Log_Settings");
	 logFilterPanel.setName("Log_Log_Filter_Settings");
 }

	/**
	* This method will display the status message in the native output window
	* @param message java.lang.String
	*/

    public void showStatus(String message) {
		// Prints to standard output only; no dialog or applet status bar is used.
		System.out.println("Internal Error :" + message);
	}

	/**
	* This method will display status message and the stack trace into the debug output console
	* @param message java.lang.String
	* @param e java.lang.Exception
	*/

	public void showStatus(String message, Exception e) {
		System.out.println("Internal Error :" + message);
		// The message goes to standard output and the stack trace to standard error, so the two
		// can be split in a console.
		e.printStackTrace();
	}

	public void start() {
			// A repeated start is ignored; the running flag only records whether start was called
			// more recently than stop.
			if (running)
				return;
			running = true;
	}

	public void stop() {
			// Calling stop while not running is ignored.
			if (!running) return;
			running = false;
	}
}
