/*
 * Builds a panel showing a fixed, read-only description of the status command for a selected
 * repository node. Both constructors run init straight away, which loads the resource bundle and,
 * once only, creates the widgets and lays them out in the order initVariables, setUpGUI,
 * setUpProperties, setUpConnections. The result is a transparent panel holding a wrapped text area
 * beneath an empty label, with the text area given a component name by showHelpFiles.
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
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public  class Status extends JPanel   
{
    private boolean        initialized         = false;
    private Applet         applet              = null;
    private String         localePropertiesFileName   = "CVSClientResources";
    /**
     * Static, shared by every Status instance; init loads it and initVariables then replaces it
     * with CVSUtil's bundle.
     */
    static  BuilderResourceBundle resourceBundle    = null;
    private boolean        running             = false;
    
    JPanel        Top  = null;
    JPanel        JPanel1  = null;
    JTextArea     JTextArea1 = null;
    JLabel	  JLabel1 = null;
    
    GridBagConstraints   cons= new GridBagConstraints();
    Insets               inset;
    
    public Status()
    {
	super();
	init();
    }
    
    public Status( Applet app )
    {
	super();
	applet = app;
	init();
    }
    
    /**
     * Uses the applet's parameter when hosted in an applet, otherwise Utility's; a missing
     * RESOURCE_LOCALE becomes en_US and a missing RESOURCE_PROPERTIES becomes CVSClientResources,
     * and any other missing name returns null.
     */
    public String getParameter(String paramName )
    {
	String         propertyValue       = null;
	String         overridedValue      = null;
	
	if (applet != null )
	{
	    propertyValue = applet.getParameter( paramName );
	}
	else
	{
	    propertyValue = (String) Utility.getParameter(paramName);
	}
	
	if (propertyValue == null)
	{
	    if (paramName.equals("RESOURCE_LOCALE"))
	    {
		propertyValue = "en_US";
	    }
	    
	    if (paramName.equals("RESOURCE_PROPERTIES"))
	    {
		propertyValue = "CVSClientResources";
	    }
	}
	return( propertyValue );
    }
    
    public void init()
    {
	if (getParameter("RESOURCE_PROPERTIES") != null)
	    localePropertiesFileName = getParameter("RESOURCE_PROPERTIES");
	
	resourceBundle   = Utility.getBundle(localePropertiesFileName, getParameter("RESOURCE_LOCALE"), applet );
	
	// Later calls only reload the bundle; the widgets are built once.
	if (initialized)
	{
	    return;
	}
	
	// Computed before any child is added, so this is the empty panel's preferred size plus fixed
	// margins.
	this.setPreferredSize(new Dimension(getPreferredSize().width+523, getPreferredSize().height+396));
	this.setSize(this.getPreferredSize());
	Container           container = this;
	container.setLayout(new BorderLayout());
	// A failure is printed and the panel is still marked initialized, so the build is not retried.
	try
	{
	    initVariables();
	    setUpGUI(container);
	    setUpProperties();
	    setUpConnections();
	    
	}
	catch(Exception e)
	{
	    showStatus(resourceBundle.getString("Error in init method"), e);
	}
	initialized = true;
	// Both this panel and Top are made transparent so the parent's background shows through.
	this.Top.setOpaque(false);
	super.setOpaque(false);
	showHelpFiles();
    }
    
    public void initVariables()
    {
	resourceBundle = CVSUtil.getResourceBundle();
	Top = new JPanel();
	JPanel1 = new JPanel();
	JTextArea1 = new JTextArea();
	JLabel1 = new JLabel();
    }
    
    public void setConstraints (int gridx,  int  gridy, int gridwidth,
    int gridheight, double weightx, double weighty, int anchor,
    int fill,   Insets insets, int ipadx, int ipady)
    {
	cons.gridx       =       gridx;
	cons.gridy       =       gridy;
	cons.gridwidth   =       gridwidth;
	cons.gridheight  =       gridheight;
	cons.weightx     =       weightx;
	cons.weighty     =       weighty;
	cons.anchor      =       anchor;
	cons.fill        =       fill;
	cons.insets      =       insets;
	cons.ipadx       =       ipadx;
	cons.ipady       =       ipady;
    }
    
    public void setProperties(Properties props)
    {
        
    }
    public void setUpConnections()
    {
    }
  
    /**
     * One grid cell with BOTH fill and nonzero weights, so JPanel1 stretches to fill Top; the text
     * area fills JPanel1 below the label.
     */
    public void setUpGUI( Container container)
    {
	container.add(Top, BorderLayout.CENTER);
	Top.setLayout( new GridBagLayout() );
	inset = new Insets(0, 0, 0, 0);
	setConstraints(0, 0, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, inset, 0, 0);
	Top.add(JPanel1, cons);
	JPanel1.setLayout( new BorderLayout(5, 5 ));
	JPanel1.add(JTextArea1,BorderLayout.CENTER);
	JPanel1.add(JLabel1,BorderLayout.NORTH);
    }
    public void setUpProperties()
    {
	
	try {JPanel1.setBackground(new Color(-984322)); JPanel1.setOpaque(false); }
	catch(Exception e){ showStatus( resourceBundle.getString("Exception while setting properties for bean ") + JPanel1, e);}
	
	// The area is disabled, so the disabled text colour is what shows; line wrap keeps the long
	// description within the panel width.
	try {JTextArea1.setEnabled(false); JTextArea1.setForeground(new Color(-16777216)); JTextArea1.setDisabledTextColor(new Color(-16764109)); JTextArea1.setEditable(false); JTextArea1.setLineWrap(true); JTextArea1.setBackground(new Color(-984322)); JTextArea1.setText(resourceBundle.getString("   This command will give the status of files related to selected node  in repository")); JTextArea1.setOpaque(false); }
	catch(Exception e){ showStatus( resourceBundle.getString("Exception while setting properties for bean ") + JTextArea1, e);}

// JLabel1 is never given text, so its size comes almost wholly from these additions and it serves
// as a spacer above the text.
JLabel1.setPreferredSize(new Dimension(JLabel1.getPreferredSize().width + 477, JLabel1.getPreferredSize().height + 26));
// Adds 231 pixels of height to the text area's preferred size.
JTextArea1.setPreferredSize(new Dimension(JTextArea1.getPreferredSize().width, JTextArea1.getPreferredSize().height + 231));
    }

    /**
     * Only sets the text area's component name; nothing is displayed.
     */
    private void showHelpFiles()
    {
	this.JTextArea1.setName("Status_Status");
    }
    
    public void showStatus(String statusMsg )
    {
	System.out.println("Internal Error :"+statusMsg);
    }
    /**
     * Message goes to standard output and the stack trace to standard error.
     */
    public void showStatus(String statusMsg, Exception exn)
    {
	System.out.println("Internal Error :"+statusMsg);
	exn.printStackTrace();
    }
    
    /**
     * Only sets running; a second call in a row does nothing.
     */
    public void start()
    {
	if(running)
	{
	    return;
	}
	running=true;
    }
    
    /**
     * Only clears running; calling it while already stopped does nothing.
     */
    public void stop()
    {
	if(!running)
	{
	    return;
	}
	running=false;
    }

}
