/*
 * Builds a Swing panel with a word-wrapping, scrollable text area for typing a check-in log
 * message, headed by a bold label and padded by empty labels. Construction calls init, which
 * resolves the bundle name and locale through getParameter and then runs initVariables, setUpGUI,
 * setUpProperties and setUpConnections in that order, so components are created first, placed
 * next, and styled and sized last. The static resourceBundle is shared by every instance and is
 * replaced by CVSUtil's bundle during initVariables. Setup errors are printed through showStatus,
 * not thrown.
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
import java.awt.Font;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;

public class Checkin extends JPanel
{
	/**
	 * Set once init has built the components; a later init call reloads the bundle but returns
	 * before rebuilding anything.
	 */
	private boolean                 initialized = false;
	/**
	 * When null, getParameter falls back to Utility.getParameter.
	 */
	private Applet                  applet = null;
	private String                  localePropertiesFileName = "CVSClientResources";
	/**
	 * Static, so every Checkin instance sees whichever bundle was assigned last.
	 */
	static BuilderResourceBundle    resourceBundle = null;
	/**
	 * Toggled by start and stop; it only makes repeated calls to either one a no-op.
	 */
	private boolean                 running = false;
    JPanel 						    Top = null;
    JPanel 					        JPanel1 = null;
    /**
     * JLabel1, JLabel2 and JLabel4 never get text; setUpProperties pads their preferred sizes so
     * they reserve space around the text area.
     */
    JLabel 					        JLabel1 = null;
    JLabel 		 	                JLabel2 = null;
    JLabel 			                JLabel3 = null;
    JLabel 			                JLabel4 = null;
    JPanel 		                    JPanel2 = null;
    JScrollPane			            logmessagePanel1 = null;
    /**
     * Holds the typed log message; it wraps at word boundaries and shows five rows.
     */
    JTextArea 		                logMsgText = null;  
	/**
	 * Creates a new Checkin.
	 */
	public Checkin()
	{
		super();
		init();
	}

	public Checkin(Applet applet)
	{
		super();
		this.applet = applet;
		init();
	}

	/**
	 * Asks the applet when one was given, otherwise Utility.getParameter, whose result is cast to
	 * String. Only RESOURCE_LOCALE (en_US) and RESOURCE_PROPERTIES (CVSClientResources) get
	 * defaults when the lookup returns null; any other missing key yields null.
	 */
	public String getParameter(String s)
	{
		String parameter=null;
		if(applet != null)
		   parameter=applet.getParameter(s);
		else
		   parameter=(String)Utility.getParameter(s);
		if(parameter==null)
		{
			if(s.equals("RESOURCE_LOCALE"))
				parameter="en_US";
			if(s.equals("RESOURCE_PROPERTIES"))
				parameter="CVSClientResources";
		}
		return parameter;
	}
	
	public void init()
	{
       if(getParameter("RESOURCE_PROPERTIES") !=  null)
		{
			localePropertiesFileName = getParameter("RESOURCE_PROPERTIES");
		}	
		// Runs on every init call, even after initialization, so a repeated call can load another
		// locale; on the first call initVariables overwrites it.
		resourceBundle = Utility.getBundle(localePropertiesFileName,getParameter("RESOURCE_LOCALE"),applet);
		if(initialized)return ;
		// Padding is applied before any child is added, so the base is the empty panel's preferred
		// size plus 521 by 396.
		setPreferredSize(new Dimension(getPreferredSize().width + 521,getPreferredSize().height + 396));
		setSize(getPreferredSize());
		Container contentPane=this;
		contentPane.setLayout(new BorderLayout());
		try
		{
			// Order matters: setUpGUI and setUpProperties dereference the fields initVariables
			// creates. A failure in any step skips the later ones, yet initialized is still set
			// below.
			initVariables();
			setUpGUI(contentPane);
			setUpProperties();
			setUpConnections();
		}
		catch(Exception MiniToolsException)
		{
			// The message text is itself a bundle key; the stack trace goes to standard error
			// through showStatus.
			showStatus(resourceBundle.getString("Error in init method"),MiniToolsException);
		}
		initialized = true;
        // Top and the panel itself are made transparent so the parent's background shows through.
        Top.setOpaque(false);
		super.setOpaque(false);
        showHelpFiles();
	}
    
    /**
	 * Method called when initializing the bean.
	 */ 
    public void initVariables()
	{
		// Replaces the bundle loaded in init, so every later getString in this class uses
		// CVSUtil's bundle.
		resourceBundle = CVSUtil.getResourceBundle();
		Top = new JPanel();
		JPanel1 = new JPanel();
		JLabel1 = new JLabel();
		JLabel2 = new JLabel();
		JLabel3 = new JLabel();
		JLabel4 = new JLabel();
		JPanel2 = new JPanel();
		logmessagePanel1 = new JScrollPane();
		logMsgText = new JTextArea();    
	}
	/**
	 * Called to set bean properties.
 	 * @param p java.util.Properties
	 */
	public void setProperties(java.util.Properties p)
	{
	}
	/**
	 * Method called to set up bean connections.
	 */ 
    public void setUpConnections()
	{
    
	}
	/**
	 * Called to set up layout
	 * @param contentPane  Container
	 */
	public void setUpGUI(Container contentPane)
	{
        /*Top*/
        contentPane.add(Top,"Center");
        // Top fills the panel and JPanel1 fills Top; JPanel1 puts the title label north, spacer
        // labels west, east and south, and JPanel2 in the center, which in turn centers the scroll
        // pane.
        Top.setLayout(new BorderLayout(5,5));
        Top.add(JPanel1,"Center");
        JPanel1.setLayout(new BorderLayout(5,0));
        JPanel1.add(JLabel1,"West");
        JPanel1.add(JLabel2,"East");
        JPanel1.add(JLabel3,"North");
        JPanel1.add(JLabel4,"South");
        JPanel1.add(JPanel2,"Center");
        JPanel2.setLayout(new BorderLayout(5,5));
        JPanel2.add(logmessagePanel1,"Center");
        // The text area goes into the scroll pane's viewport, so long messages scroll instead of
        // enlarging the layout.
        logmessagePanel1.getViewport().add(logMsgText); 
	}
	/**
	 * Called to set bean properties
	 */
	public void setUpProperties()
	{
		// Each component is styled in its own try block, so one failure is reported with that
		// component's toString and the remaining ones are still styled.
		try
        {
            JPanel1.setBackground(new Color(-984322));
            JPanel1.setOpaque(false);
        }
		catch(Exception e){
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+JPanel1,e);
		}
		try
	    {
		    JLabel1.setBackground(new Color(-3355444));
		}
		catch(Exception e){
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+JLabel1,e);
		}
        try
	    {
		    JLabel3.setFont(new Font("Dialog",Font.BOLD,12));
		    // The label text is a bundle key looked up in the current bundle.
		    JLabel3.setText(resourceBundle.getString("  Log Message "));
            JLabel3.setForeground(new Color(-16764109));
		}
		catch(Exception e){
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+JLabel3,e);
		}
        try
        {
            JPanel2.setOpaque(false);
        }
		catch(Exception e){
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+JPanel2,e);
		}
        try
        {
            logmessagePanel1.setBorder(new BevelBorder(1));
		}
		catch(Exception e){
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+logmessagePanel1,e);
		}
        try
	    {
		    logMsgText.setWrapStyleWord(true);
		    logMsgText.setRows(5);
		    logMsgText.setOpaque(true);
		    logMsgText.setToolTipText(resourceBundle.getString("Enter your log message"));
		    logMsgText.setLineWrap(true);
		}
		catch(Exception e){
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+logMsgText,e);
		}
		// Padding comes after text, font and rows are set because each getPreferredSize here
		// already reflects them; JLabel3, for example, asks for its text width plus 392 pixels.
		logmessagePanel1.setPreferredSize(new Dimension(logmessagePanel1.getPreferredSize().width + 28,logmessagePanel1.getPreferredSize().height + 14));
		JPanel2.setPreferredSize(new Dimension(JPanel2.getPreferredSize().width + 10,JPanel2.getPreferredSize().height + 10));
		JLabel4.setPreferredSize(new Dimension(JLabel4.getPreferredSize().width + 465,JLabel4.getPreferredSize().height + 92));
		JLabel3.setPreferredSize(new Dimension(JLabel3.getPreferredSize().width + 392,JLabel3.getPreferredSize().height + 17));
		JLabel2.setPreferredSize(new Dimension(JLabel2.getPreferredSize().width + 215,JLabel2.getPreferredSize().height + 176));
		JLabel1.setPreferredSize(new Dimension(JLabel1.getPreferredSize().width + 20,JLabel1.getPreferredSize().height + 78));
		JPanel1.setPreferredSize(new Dimension(JPanel1.getPreferredSize().width+ 45,JPanel1.getPreferredSize().height + 34));
	}
    /**
     * Gives JPanel2 a component name so it can be found by that string.
     */
    private void showHelpFiles()
	{
        JPanel2.setName("CheckIn_Log_Message");
	}
	/**
	 * Method to show status for build error or information
	 * @param  _status Build status string.
	 */
	public void showStatus(String _status)
	{
		System.out.println("Internal Error :"+_status);
	}
	/**
	 * Method to show status for build error or information
	 * @param  _status Build status string.
	 * @param  e       Exception object
	 */
	public void showStatus(String _status,Exception e)
	{
		// Prints the message to standard output and the stack trace to standard error; a null e
		// throws NullPointerException.
		System.out.println("Internal Error :"+_status);
		e.printStackTrace();
	}
	/**
	 * Called when bean is shown.
	 */
	public void start()
	{

		// A second start without a stop, or the reverse, returns at once.
		if (running)
			return ;
		running = true;
	}
	/**
	 * Called when bean is hidden.
	 */
	public void stop()
	{
		if (!running)
			return ;
		running = false;
	}
}
