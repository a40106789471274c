/*
 * Builds a Swing panel for entering import settings: a scrolling multi-line log message area,
 * vendor and release tag fields, and a check box to check out files after import. Its label text
 * comes from a locale resource bundle. Construction calls init, which resolves resource parameters
 * from the applet or from Utility and loads the bundle. On the first call only, init then runs
 * initVariables, setUpGUI, setUpProperties and setUpConnections in that order, because each later
 * step uses the components the earlier one created. The panel attaches no listeners of its own;
 * start and stop only toggle a flag.
 */
package com.adventnet.tools.versioning.cvs;

import com.adventnet.apiutils.BuilderResourceBundle;
import com.adventnet.apiutils.Utility;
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
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * The widget fields have package access, so classes in this package can read the entered values
 * directly; the class itself offers no getters for them.
 */
public class Import
	extends JPanel {

	/**
	 * Guards init so the component tree is built at most once; a repeated init call still reloads
	 * the bundle but returns before rebuilding.
	 */
	private boolean initialized = false;
	private Applet applet=null;
	/**
	 * Base name of the resource bundle; init overwrites it with the RESOURCE_PROPERTIES parameter,
	 * which getParameter defaults to this same name.
	 */
	private String localePropertiesFileName = "CVSClientResources";

    /**ResourceBundle cotaining GUIElements with locale specific values*/
    static BuilderResourceBundle resourceBundle = null;
	

	/**
	 * Set by start and cleared by stop; nothing else in the class reads it.
	 */
	private boolean running = false;
	
  
	JPanel Top=null;
	JPanel importPanel=null;
	JPanel JPanel1=null;
	JScrollPane messagePanel=null;
	JTextArea messageText=null;
	JLabel JLabel2=null;
	JLabel logMsgLabel=null;
	JLabel JLabel4=null;
	JLabel JLabel1=null;
	JPanel JPanel2=null;
	JPanel tagPanel=null;
	JLabel vendorLabel=null;
	JTextField vendorText=null;
	JLabel releaseLabel=null;
	JTextField releaseText=null;
	JLabel titLabel=null;
	JLabel JLabel6=null;
	JLabel JLabel7=null;
	JPanel JPanel8=null;
	JCheckBox checkoutCheckBox=null;
	/**
	 * One GridBagConstraints is shared by every tagPanel cell; setConstraints overwrites all of
	 * its fields before each add, which works because GridBagLayout copies the constraints when a
	 * component is added.
	 */
	GridBagConstraints cons=new GridBagConstraints(); 
	/**
	 * Holds the Insets passed to the most recent setConstraints call.
	 */
	Insets inset;

	public Import() {
		init();
	}

	/**
	 * When an applet is given, getParameter reads from it and Utility.getBundle receives it too.
	 */
	public Import(Applet applet) {
		this.applet=applet;
		init();
	}
	/**
	 * Reads from the applet when one is set, otherwise from Utility.getParameter, then fills
	 * defaults for the two resource keys only; any other missing name returns null. Example: with
	 * no applet and nothing configured, "RESOURCE_LOCALE" returns "en_US".
	 */
	public String getParameter(String name) {
		String val = null;
		if(applet != null) {
			val=applet.getParameter(name);
		} else {
			val = (String)Utility.getParameter(name);
		}
		/**
		*	If the parameter fetched is null returns the values set
		*	as default here.
		*/
		if (val == null) {
			if(name.equals("RESOURCE_LOCALE"))
				val = "en_US";
			if(name.equals("RESOURCE_PROPERTIES"))
				val = "CVSClientResources";	
		}
		return val;
	}
	
	public void init() 
    {
		// getParameter never returns null for this key because of its default, so the bundle name
		// is always replaced by the parameter or by that default.
		if (getParameter("RESOURCE_PROPERTIES")!=null) {
			localePropertiesFileName=getParameter("RESOURCE_PROPERTIES");
		}	
        // Loaded before the initialized check, so every init call reloads it; on the first call
        // initVariables then replaces it with CVSUtil.getResourceBundle(), and the labels set
        // later use that bundle.
        resourceBundle=Utility.getBundle(localePropertiesFileName, getParameter("RESOURCE_LOCALE"),applet);
		
		if (initialized)
			{
			return;
			}

		// Adds a fixed 524 by 366 pixels to the empty panel's preferred size; with the default
		// FlowLayout's 5-pixel gaps an empty JPanel reports 10 by 10, giving 534 by 376.
		setPreferredSize(new java.awt.Dimension(getPreferredSize().width + 524, getPreferredSize().height + 366));
		setSize(getPreferredSize());
		java.awt.Container container = this;
		container.setLayout(new java.awt.BorderLayout(0,0));
		// The four build steps run in order inside one try; an exception from any of them is
		// reported through showStatus, and init still marks itself initialized, so a partial build
		// is not retried.
		try {
			initVariables();
			setUpGUI(container);
			setUpProperties();
			setUpConnections();
		}
		catch (Exception exc) {
			showStatus(resourceBundle.getString("Error in init method"), exc);
		}
		initialized = true;

        // The outer panel and Top are both made transparent so the background behind this panel
        // shows through.
        Top.setOpaque(false);
        super.setOpaque(false);


		// Runs after the build because it names components created in initVariables.
		showHelpFiles();
	}

	public void initVariables() 
    {
        // Replaces the bundle loaded in init, so every label text below is looked up in the
        // CVSUtil bundle.
        resourceBundle=CVSUtil.getResourceBundle();
		Top = new JPanel();
		importPanel = new JPanel();
		JPanel1 = new JPanel();
		messagePanel = new JScrollPane();
		messageText = new JTextArea();
		JLabel2 = new JLabel();
		logMsgLabel = new JLabel();
		JLabel4 = new JLabel();
		JLabel1 = new JLabel();
		JPanel2 = new JPanel();
		tagPanel = new JPanel();
		vendorLabel = new JLabel();
		vendorText = new JTextField();
		releaseLabel = new JLabel();
		releaseText = new JTextField();
		titLabel = new JLabel();
		JLabel6 = new JLabel();
		JLabel7 = new JLabel();
		JPanel8 = new JPanel();
		checkoutCheckBox = new JCheckBox();
	}
	/**
	 * Copies all eleven arguments into the shared cons; each caller passes cons to add immediately
	 * afterwards.
	 */
	public void setConstraints(int x,int y,int width,int height,double weightx,double weighty,int anchor,int fill,Insets ins,int padx,int pady){
		cons.gridx  =x;
		cons.gridy  =y;
		cons.gridwidth=width;
		cons.gridheight=height;
		cons.weightx=weightx;
		cons.weighty=weighty;
		cons.anchor=anchor;
		cons.fill=fill;
		cons.insets=ins;
		cons.ipadx=padx;
		cons.ipady=pady;
	}

	/**
	 * Accepts a Properties object and ignores it.
	 */
	public void setProperties (Properties data)
	{
	}

	/**
	 * Registers no listeners; init still calls it as the last build step.
	 */
	public void setUpConnections() 
    {

    }

	/**
	 * Nests the panels: container holds Top, which holds importPanel; importPanel puts JPanel1
	 * (message area in the centre, four spacer labels around it) in its centre and JPanel2 (tag
	 * grid, title, spacers, check box row) at its south edge.
	 */
	public void setUpGUI (java.awt.Container container)
	{
		
		container.add(Top, java.awt.BorderLayout.CENTER);
		
		Top.setLayout(new java.awt.BorderLayout(5,5));
		
		Top.add(importPanel, java.awt.BorderLayout.CENTER);
		
		importPanel.setLayout(new java.awt.BorderLayout(5,5));
		
		importPanel.add(JPanel1, java.awt.BorderLayout.CENTER);
		
		JPanel1.setLayout(new java.awt.BorderLayout(10,10));
		
		JPanel1.add(messagePanel, java.awt.BorderLayout.CENTER);
		// The text area is placed in the viewport so the scroll pane scrolls it.
		messagePanel.getViewport().add(messageText, null);
		
		JPanel1.add(JLabel2, java.awt.BorderLayout.EAST);
		
		JPanel1.add(logMsgLabel, java.awt.BorderLayout.NORTH);
		
		JPanel1.add(JLabel4, java.awt.BorderLayout.SOUTH);
		
		JPanel1.add(JLabel1, java.awt.BorderLayout.WEST);
		
		importPanel.add(JPanel2, java.awt.BorderLayout.SOUTH);
		
		JPanel2.setLayout(new java.awt.BorderLayout(5,5));
		
		JPanel2.add(tagPanel, java.awt.BorderLayout.CENTER);
		
		tagPanel.setLayout(new java.awt.GridBagLayout());
		
		
		// In the tag grid, labels in column 0 get zero weight, while text fields in column 1 get
		// weight 0.10 and 500 pixels of internal width padding and fill only vertically, so the
		// fields stay wide even when the grid is narrow.
		inset = new Insets(5,5,5,5);
		setConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,0);		
		tagPanel.add(vendorLabel, cons);
		
		inset = new Insets(5,5,5,5);
		setConstraints(1,0,1,1,0.10,0.0,GridBagConstraints.WEST,GridBagConstraints.VERTICAL,inset,500,0);		
		tagPanel.add(vendorText, cons);
		
		inset = new Insets(5,5,5,5);
		setConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,0);		
		tagPanel.add(releaseLabel, cons);
		
		inset = new Insets(5,5,5,5);
		setConstraints(1,1,1,1,0.10,0.0,GridBagConstraints.WEST,GridBagConstraints.VERTICAL,inset,500,0);		
		tagPanel.add(releaseText, cons);
		
		JPanel2.add(titLabel, java.awt.BorderLayout.NORTH);
		
		JPanel2.add(JLabel6, java.awt.BorderLayout.EAST);
		
		JPanel2.add(JLabel7, java.awt.BorderLayout.WEST);
		
		JPanel2.add(JPanel8, java.awt.BorderLayout.SOUTH);
		
		// Alignment 0 is FlowLayout.LEFT, with 5-pixel horizontal and vertical gaps.
		JPanel8.setLayout(new java.awt.FlowLayout(0,5,5));
		
		JPanel8.add(checkoutCheckBox);
		
	}

	
	/**
	 * Each component is styled in its own try, so a failure on one is logged through showStatus
	 * and the rest are still styled; the bundle keys are the English texts themselves, including
	 * their leading and trailing spaces.
	 */
	public void setUpProperties() 
    {
		try{
			importPanel.setBackground(new Color(-984322));
			importPanel.setOpaque(false);
		}catch(Exception e){
			showStatus(new StringBuffer().append(resourceBundle.getString("Exception while setting properties for bean ")).append( importPanel).toString(),e);
		}
		try{
			JPanel1.setBackground(new Color(-3355444));
			JPanel1.setOpaque(false);
		}catch(Exception e){
			showStatus(new StringBuffer().append(resourceBundle.getString("Exception while setting properties for bean ")).append( JPanel1).toString(),e);
		}
		try{
			messagePanel.setBackground(new Color(-984322));
			// Border type 1 is BevelBorder.LOWERED; the SoftBevelBorder(1) used below is lowered
			// too.
			messagePanel.setBorder(new BevelBorder(1));
		}catch(Exception e){
			showStatus(new StringBuffer().append(resourceBundle.getString("Exception while setting properties for bean ")).append( messagePanel).toString(),e);
		}
		try{
			messageText.setWrapStyleWord(true);
			// Five rows sets the text area's preferred height, which the scroll pane uses to size
			// itself.
			messageText.setRows(5);
		}catch(Exception e){
			showStatus(new StringBuffer().append(resourceBundle.getString("Exception while setting properties for bean ")).append( messageText).toString(),e);
		}
		try{
			JLabel2.setBackground(new Color(-984322));
		}catch(Exception e){
			showStatus(new StringBuffer().append(resourceBundle.getString("Exception while setting properties for bean ")).append( JLabel2).toString(),e);
		}
		
		try{
			logMsgLabel.setFont(new Font("Dialog", Font.BOLD, 12));
			logMsgLabel.setText(resourceBundle.getString(" Log Message  "));
			logMsgLabel.setForeground(new Color(-16764109));
		}catch(Exception e){
			showStatus(new StringBuffer().append(resourceBundle.getString("Exception while setting properties for bean ")).append( logMsgLabel).toString(),e);
		}
		try{
			JPanel2.setOpaque(false);
		}catch(Exception e){
			showStatus(new StringBuffer().append(resourceBundle.getString("Exception while setting properties for bean ")).append( JPanel2).toString(),e);
		}
		
		try{
			tagPanel.setBackground(new Color(-3355444));
			tagPanel.setOpaque(false);
			tagPanel.setBorder(new EtchedBorder());
		}catch(Exception e){
			showStatus(new StringBuffer().append(resourceBundle.getString("Exception while setting properties for bean ")).append( tagPanel).toString(),e);
		}
		try{
			vendorLabel.setHorizontalAlignment(SwingConstants.LEFT);
			vendorLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
			vendorLabel.setForeground(new Color(-16777216));
			vendorLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
			vendorLabel.setText(resourceBundle.getString("Vendor Tag"));
		}catch(Exception e){
			showStatus(new StringBuffer().append(resourceBundle.getString("Exception while setting properties for bean ")).append( vendorLabel).toString(),e);
		}
		try{
			vendorText.setHorizontalAlignment(SwingConstants.LEFT);
			vendorText.setFont(new Font("SansSerif", Font.PLAIN, 12));
			vendorText.setBorder(new SoftBevelBorder(1));
		}catch(Exception e){
			showStatus(new StringBuffer().append(resourceBundle.getString("Exception while setting properties for bean ")).append( vendorText).toString(),e);
		}
		try{
			releaseLabel.setHorizontalAlignment(SwingConstants.LEFT);
			releaseLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
			releaseLabel.setForeground(new Color(-16777216));
			releaseLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
			releaseLabel.setText(resourceBundle.getString("Release Tag"));
		}catch(Exception e){
			showStatus(new StringBuffer().append(resourceBundle.getString("Exception while setting properties for bean ")).append( releaseLabel).toString(),e);
		}
		try{
			releaseText.setHorizontalAlignment(SwingConstants.LEFT);
			releaseText.setFont(new Font("SansSerif", Font.PLAIN, 12));
			releaseText.setBorder(new BevelBorder(1));
		}catch(Exception e){
			showStatus(new StringBuffer().append(resourceBundle.getString("Exception while setting properties for bean ")).append( releaseText).toString(),e);
		}
		
		try{
			titLabel.setHorizontalTextPosition(SwingConstants.CENTER);
			titLabel.setText(resourceBundle.getString(" Initial Tags "));
			titLabel.setFont(new Font("Dialog", Font.BOLD, 12));
			titLabel.setForeground(new Color(-16764109));
		}catch(Exception e){
			showStatus(new StringBuffer().append(resourceBundle.getString("Exception while setting properties for bean ")).append( titLabel).toString(),e);
		}
		
		try{
			JPanel8.setOpaque(false);
		}catch(Exception e){
			showStatus(new StringBuffer().append(resourceBundle.getString("Exception while setting properties for bean ")).append( JPanel8).toString(),e);
		}
		
		try{
			checkoutCheckBox.setText(resourceBundle.getString(" Check out files after import"));
			checkoutCheckBox.setFont(new Font("Dialog", Font.PLAIN, 12));
			checkoutCheckBox.setOpaque(false);
		}catch(Exception e){
			showStatus(new StringBuffer().append(resourceBundle.getString("Exception while setting properties for bean ")).append( checkoutCheckBox).toString(),e);
		}

		// Grow the default preferred sizes to the laid-out dimensions
		checkoutCheckBox.setPreferredSize(new java.awt.Dimension(checkoutCheckBox.getPreferredSize().width + 29, checkoutCheckBox.getPreferredSize().height));
		// Children are sized before their parents: each parent's getPreferredSize is computed from
		// its children's current preferred sizes, and setPreferredSize then fixes that value. For
		// example, JPanel8 grows by 241 on top of a width that already includes the check box's
		// extra 29.
		JPanel8.setPreferredSize(new java.awt.Dimension(JPanel8.getPreferredSize().width + 241, JPanel8.getPreferredSize().height + 5));
		JLabel7.setPreferredSize(new java.awt.Dimension(JLabel7.getPreferredSize().width + 20, JLabel7.getPreferredSize().height + 57));
		JLabel6.setPreferredSize(new java.awt.Dimension(JLabel6.getPreferredSize().width + 231, JLabel6.getPreferredSize().height + 65));
		titLabel.setPreferredSize(new java.awt.Dimension(titLabel.getPreferredSize().width + 395, titLabel.getPreferredSize().height));
		tagPanel.setPreferredSize(new java.awt.Dimension(tagPanel.getPreferredSize().width, tagPanel.getPreferredSize().height + 4));
		JPanel2.setPreferredSize(new java.awt.Dimension(JPanel2.getPreferredSize().width + 10, JPanel2.getPreferredSize().height + 10));
		JLabel1.setPreferredSize(new java.awt.Dimension(JLabel1.getPreferredSize().width + 14, JLabel1.getPreferredSize().height + 125));
		JLabel4.setPreferredSize(new java.awt.Dimension(JLabel4.getPreferredSize().width + 450, JLabel4.getPreferredSize().height + 8));
		logMsgLabel.setPreferredSize(new java.awt.Dimension(logMsgLabel.getPreferredSize().width + 377, logMsgLabel.getPreferredSize().height));
		JLabel2.setPreferredSize(new java.awt.Dimension(JLabel2.getPreferredSize().width + 226, JLabel2.getPreferredSize().height + 13));
		messagePanel.setPreferredSize(new java.awt.Dimension(messagePanel.getPreferredSize().width + 312, messagePanel.getPreferredSize().height));
		JPanel1.setPreferredSize(new java.awt.Dimension(JPanel1.getPreferredSize().width + 68, JPanel1.getPreferredSize().height + 10));
		// importPanel comes last, after JPanel1 and JPanel2, the two children it contains.
		importPanel.setPreferredSize(new java.awt.Dimension(importPanel.getPreferredSize().width + 91, importPanel.getPreferredSize().height + 60));


	}
	
	/**
	 * Gives the log message area, the tag panel and the check box fixed component names, which
	 * other code can read back through getName.
	 */
	private void showHelpFiles() {
	messagePanel.setName("Import_Log_Message");
	tagPanel.setName("Import_Initial_Tags");
	checkoutCheckBox.setName("Import_CheckOut");
	}

	/**
	 * Reports only to standard output, with an "Internal Error :" prefix.
	 */
	public void showStatus(String msg) {
		System.out.println(new StringBuffer().append("Internal Error :").append(msg).toString());
	}

	/**
	 * Prints the same prefixed message, then the exception's stack trace.
	 */
	public void showStatus(String msg,Exception ex) {
		System.out.println(new StringBuffer().append("Internal Error :").append(msg).toString());
		ex.printStackTrace();
	}

	/**
	 * Returns early when already running, so repeated calls leave the flag unchanged; stop mirrors
	 * this.
	 */
	public void start() {
		if (running)
			return;
		running = true;
	}

	public void stop() {
		if (!running)
			return;
		running = false;
	}
  
}
