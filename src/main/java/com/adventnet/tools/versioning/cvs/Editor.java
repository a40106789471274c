/*
 * Shows text in a modal, read-only dialog: either a message and content type given to the
 * constructor (showOutput) or collected status text rendered as a colour-coded HTML diff
 * (showStatusMessage). Calling setVisible(true) runs init, which reloads the resource bundle on
 * every call but builds the components only once, through initVariables, setUpGUI, setUpProperties
 * and setUpConnections in that order. The editor pane exists only after that first init, so both
 * show methods need it to have run. The Close button and the window's close box both hide and
 * dispose the dialog.
 */
package com.adventnet.tools.versioning.cvs;

import com.adventnet.apiutils.BuilderResourceBundle;
import com.adventnet.apiutils.Utility;
import com.adventnet.tools.versioning.common.CVSUtil;
import com.adventnet.tools.versioning.common.VersioningFrameWorkInterface;
import com.adventnet.tools.versioning.common.VersioningInfoInterface;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

public class Editor extends JDialog implements VersioningInfoInterface
{
	/**
	 * Set at the end of the first init so that the components and the window listener are created
	 * only once.
	 */
	private boolean                 initialized = false;
	private Applet                  applet = null;
	private String                  localePropertiesFileName = "CVSClientResources";
	/**
	 * Static, so every Editor shares the bundle loaded by the most recent init or initVariables.
	 */
	static BuilderResourceBundle resourceBundle = null;
	private boolean                 running = false;
    JPanel 						Top = null;
    JScrollPane			        zoomScrollPanel = null;
    JEditorPane 					editorPane = null;
    JPanel 					        JPanel1 = null;
    JButton 		 	              closeButton = null;
    private String              msgType  =null;
    private String              message = null;
    /**
     * Starts empty; showStatusMessage adds to it and re-renders the whole text on each call.
     */
    private String          statusMessage = "";
	/**
	 * Creates a new Editor.
	 */
	public Editor()
	{
		super();
		pack();
	}

	public Editor(Applet applet)
	{
		super();
		this.applet = applet;
		pack();
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	}
	public Editor(JFrame frame)
	{
		super(frame,true);
	}

	/**
	 * Stores the content type and text that showOutput later puts into the editor pane.
	 */
	public Editor(javax.swing.JFrame frame,String msgType,String message,boolean modal)
	{
		super(frame,modal);
		this.msgType  =msgType;
		this.message = message;
	}
	/**
	 * Places the window about 80 pixels right of and 60 below true centre; e.g. a 1280x720 window
	 * on a 1920x1080 screen gives p=(990,620), x=350, y=260, and a final location of (400,240).
	 */
	private void centerWindow(java.awt.Component c)
	{
		Dimension d = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		Point p = new Point( d.width / 2 + 30, d.height / 2 + 80 );
		Dimension s = c.getSize();
		int x = p.x - ( s.width / 2 );
		int y = p.y - ( s.height / 2 );
		// The clamp is applied before the final offsets, so the last step can still shift y to
		// -20.
		if ( x < 0 ) x = 0;
		if ( y < 0 ) y = 0;
		c.setLocation(x + 50, y - 20 );
	}
	/**
	 * Reads from the applet when one was given, otherwise from Utility; only RESOURCE_LOCALE and
	 * RESOURCE_PROPERTIES fall back to defaults, and other missing keys return null.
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
	protected void goToTop()
	{
		if (editorPane != null)
		{
			editorPane.scrollRectToVisible(new Rectangle(0,0,1,1));
		}
	}	

	public void init()
	{
		if(getParameter("RESOURCE_PROPERTIES") !=  null)
		{
			localePropertiesFileName = getParameter("RESOURCE_PROPERTIES");
		}
		// Runs before the initialized check, so the bundle is reloaded on every show.
		resourceBundle = Utility.getBundle(localePropertiesFileName,getParameter("RESOURCE_LOCALE"),applet);
		if(initialized)return ;
		// This size is replaced by initVariables and again by the fixed 450x300 below.
		setSize(getPreferredSize().width + 494,getPreferredSize().height + 195);
		setTitle(resourceBundle.getString("Editor"));
		Container contentPane=getContentPane();
		contentPane.setLayout(new BorderLayout());
		// A failure in any setup step is only printed, and initialized is still set afterwards.
		try
		{
			initVariables();
			setUpGUI(contentPane);
			setUpProperties();
			setUpConnections();
		}
		catch(Exception MiniToolsException)
		{
			showStatus(resourceBundle.getString("Error in init method"),MiniToolsException);
		}
		initialized = true;
        setModal(true);
        // Replaces the title set from the bundle above.
        setTitle(CVSUtil.getString("Status Output"));
        // Centring uses the size set by initVariables (two thirds of the screen), since the
        // 450x300 size is applied only afterwards.
        centerWindow(this);
        setSize(new Dimension(450,300));
        Top.setBackground(new Color(204,204,204));
        editorPane.scrollRectToVisible(new Rectangle(0,0,1,1));
		// Added only once, because later calls return at the initialized check.
		addWindowListener(new WindowAdapter()
        { 
	    	public void windowClosing(WindowEvent e) 
	    	{
		    		setVisible(false);
				 	dispose();
		            		
        	}	
        });
	}
	/**
	 * Method called when initializing the bean.
	 */
	public void initVariables()
	{
		// Replaces the bundle that init just loaded, so the component texts set in setUpProperties
		// come from this one.
		resourceBundle = CVSUtil.getResourceBundle();
		Top = new JPanel();
		zoomScrollPanel = new JScrollPane();
		editorPane = new JEditorPane();
		JPanel1 = new JPanel();
		closeButton = new JButton();
		setSize(new Dimension(Toolkit.getDefaultToolkit().getScreenSize().width*2/3,Toolkit.getDefaultToolkit().getScreenSize().height*2/3));
	}
	/**
	 * Static, so the last plugin registered is shared by every Editor instance.
	 */
	static  VersioningFrameWorkInterface        cvsBuildPlugin    =null;
    public  void        registerPlugin(VersioningFrameWorkInterface plugIn)
    {
        cvsBuildPlugin = plugIn;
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
        ActionListener closeListener  = new ActionListener(){
										public void actionPerformed(ActionEvent event)
										{
                                            setVisible(false);
			                                dispose();
										}
		};
		// Closing through setVisible(false) also runs stop before the dialog is hidden.
		closeButton.addActionListener(closeListener);
	}
	/**
	 * Called to set up layout
	 * @param contentPane  Container
	 */
	public void setUpGUI(Container contentPane)
	{
		contentPane.add(Top,"Center");
        Top.setLayout(new BorderLayout(5,5));
        Top.add(zoomScrollPanel,"Center");
        // The editor pane becomes the scroll pane's view, so long text scrolls vertically;
        // horizontal scrolling is turned off in setUpProperties.
        zoomScrollPanel.getViewport().add(editorPane);
        Top.add(JPanel1,"South");
        // Alignment 2 is FlowLayout.RIGHT, so the Close button sits at the right of the bottom
        // strip.
        JPanel1.setLayout(new FlowLayout(2,5,5));
        JPanel1.add(closeButton); 
	}
	/**
	 * Called to set bean properties
	 */
	public void setUpProperties()
	{
		// Each component has its own try block, so a failure in one does not skip the settings for
		// the rest.
		try
		{
            Top.setOpaque(true);
            Top.setBackground(new Color(-3355444));
        }
		catch(Exception e){
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+Top,e);
		}
        try
		{
            zoomScrollPanel.setOpaque(false);
            zoomScrollPanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        }
		catch(Exception e){
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+zoomScrollPanel,e);
		}
        try
		{
            editorPane.setEditable(false);
            // With setEnabled(true) just after it, this disabled colour has no effect while the
            // pane stays enabled.
            editorPane.setDisabledTextColor(new Color(-16764109));
            editorPane.setEnabled(true);
        }
		catch(Exception e){
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+editorPane,e);
		}
        try
		{
            JPanel1.setOpaque(false);
            JPanel1.setBackground(new Color(-3355444));
            JPanel1.setBorder(new EtchedBorder(1));
        }
		catch(Exception e){
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+JPanel1,e);
		}
        try
        {
            closeButton.setFocusPainted(false);
		    closeButton.setBorder(new BevelBorder(0));
		    closeButton.setFont(new Font("Dialog",Font.PLAIN,12));
		    closeButton.setText(resourceBundle.getString(" Close"));
		    closeButton.setBorderPainted(true);
		    closeButton.setContentAreaFilled(true);
		    closeButton.setPreferredSize(new Dimension(69,25));
		    closeButton.setMaximumSize(new Dimension(69,25));
		    closeButton.setMinimumSize(new Dimension(69,25));
		}
		catch(Exception e){
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+closeButton,e);
		}
        // These sizes are added to the current preferred sizes, so calling this method again would
        // enlarge them again.
        closeButton.setPreferredSize(new Dimension(69,25));
		JPanel1.setPreferredSize(new Dimension(JPanel1.getPreferredSize().width + 472,JPanel1.getPreferredSize().height));
		zoomScrollPanel.setPreferredSize(new Dimension(zoomScrollPanel.getPreferredSize().width + 15,zoomScrollPanel.getPreferredSize().height + 311));
		
	}
	/**
	 * Initializes and starts the dialog when shown, stops it when hidden.
	 * @param bState boolean
	 */
    public void setVisible(boolean bState)
    {
	    // Showing always runs init (which builds the components the first time) before the window
	    // appears; hiding runs stop first.
	    if(bState)
	    {
		    init();
		    start();
	    }else stop();
		super.setVisible(bState);
	    // Runs after the super call so the scroll reset applies once the content is laid out.
	    goToTop();  
    }
    public void showCriticalErrorMessage(String _status) 
	{
		
	}
     public  void showErrorMessage(String _status)
	{
	    
	}
     public  void showInfoMessage(String _status)
	{
	    
	}
	/**
	 * Shows the message given at construction with its content type.
	 */
    public void showOutput() 
    {
		// editorPane is null until init has run, so call this only after the dialog has been shown
		// or init called.
		editorPane.setContentType(msgType);
        editorPane.setText(message);    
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
		// e must be non-null, since its stack trace is printed.
		System.out.println("Internal Error :"+_status);
		e.printStackTrace();
	}

	/**
	 * Appends to the collected status text and shows it as a colour-coded diff.
	 * @param _status java.lang.String
	 */
    public void showStatusMessage(String _status) 
	{

        // Text that is empty or only whitespace is replaced rather than appended; otherwise pieces
        // are joined with no separator, so "a" then "b" gives "ab".
        if (statusMessage.trim().equals("")) {
            statusMessage = _status;
        }
        else {
            statusMessage +=_status;
        }
        // The whole collected text is converted again on each call, not just the new part.
        HTMLConvertor  htmlConvertor = new HTMLConvertor();
        String line = htmlConvertor.getColorCodedDiff(statusMessage);
        editorPane.setContentType("text/html");
        editorPane.setText(line);    
        setTitle("Color Diff for "+htmlConvertor.getVersionDetails());
        // Cursor type 0 is Cursor.DEFAULT_CURSOR.
        setCursor(new java.awt.Cursor(0));
	}
	/**
	 * Called when bean is shown.
	 */
	public void start()
	{

		// The running flag makes repeated start calls do nothing; stop clears it the same way.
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
