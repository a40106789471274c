/*
 * Asks the user for a CVS password in a small dialog and passes the outcome to a registered
 * versioning plugin. Showing the dialog runs init, which reloads the resource bundle each time and
 * builds the widgets only once, in the order initVariables, setUpGUI, setUpProperties,
 * setUpConnections. setParameters fills the disabled user name field from a Properties object and
 * keeps that object. getParameters writes the encrypted password back into it. OK runs login,
 * which calls the plugin and closes everything on success; Cancel and the window close button hide
 * the dialog and tell the plugin to close its instances.
 */
package com.adventnet.tools.versioning.cvs;

import com.adventnet.apiutils.BuilderResourceBundle;
import com.adventnet.apiutils.Utility;
import com.adventnet.beans.utilbeans.OptionDialogInformer;
import com.adventnet.tools.versioning.common.CVSUtil;
import com.adventnet.tools.versioning.common.VersioningFrameWorkInterface;
import com.adventnet.tools.versioning.common.VersioningParamInterface;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;

public class Login extends JDialog implements VersioningParamInterface 
{
    /**
     * Set after the first init, so later calls only reload the bundle and skip rebuilding the
     * widgets.
     */
    private boolean        initialized         = false ;
    private Applet         applet              = null;
    /**
     * Bundle base name; init replaces it with the RESOURCE_PROPERTIES parameter, which
     * getParameter defaults to this same name.
     */
    private String         localePropertiesFileName = "CVSServerResources";
    /**
     * Static, so every Login instance shares and overwrites the same bundle; init assigns it and
     * initVariables then replaces it with the bundle from CVSUtil.
     */
    static  BuilderResourceBundle resourceBundle    = null;
    private boolean        running         = false;
    
    JPanel        Top = null;
    JPanel        JPanel1 = null;
    JTextField    userTextField = null;
    JLabel        userNameLabel = null;
    JLabel        passwdLabel = null;
    JPasswordField passwordField = null;
    JPanel        JPanel2 = null;
    JButton       okButton1 = null;
    JButton       cancelButton1 = null;
    JLabel        loginLabel = null;
    
    /**
     * Shared GridBag constraints filled by setConstraints before each add; GridBagLayout copies
     * the constraints when a component is added, so reusing one object is fine.
     */
    GridBagConstraints   cons     = new GridBagConstraints();
    Insets               inset;
    /**
     * Set by registerPlugin; OK, Cancel and window closing all call it, so it must be registered
     * before the dialog is used.
     */
    VersioningFrameWorkInterface builderPlugin = null;
    String       userName = null;
    String       password = null;
    /**
     * Parameter set exchanged with the caller: setParameters replaces it with the caller's own
     * object, and getParameters stores the encrypted password in it under Password.
     */
    Properties   userProps = new Properties();
    
    public Login()
    {
	super();
	pack();
    }
    
    /**
     * Applet-hosted variant: the applet supplies parameters and images, and closing disposes the
     * dialog.
     */
    public Login( Applet app )
    {
	super();
	applet = app;
	pack();
	setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);	
    }
    /**
     * Owned by the given frame; unlike the other two constructors it does not pack.
     */
    public Login(JFrame parent )
    {
	
	super( parent );
    }
    
    /**
     * Centres the window on the screen, clamping at the top-left corner. Example: a 300x200 window
     * on a 1280x1024 screen goes to (490, 412); a 1400-wide window gives x = 640 - 700 = -60,
     * which is clamped to 0.
     */
    private void centerWindow( Component targetWindow )
    {
	Dimension     screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	Point           centerPoint = new Point(screenSize.width / 2, screenSize.height / 2);
	// Same Point object as centerPoint, so the subtractions below change it in place.
	Point           targetPoint = centerPoint;
	Dimension     targetSize = targetWindow.getSize();
	int                corrected_X = 0;
	int                corrected_Y = 0;
	
	targetPoint.x -= (targetSize.width /2);
	targetPoint.y -= (targetSize.height /2);
	corrected_X = (targetPoint.x < 0 ? 0  : targetPoint.x);
	corrected_Y = (targetPoint.y < 0 ? 0  : targetPoint.y);
	targetWindow.setLocation(new Point(corrected_X , corrected_Y));
    }
    
    public void dispose()
    {
	super.dispose();
    }
    
    
    /**
     * Reads the parameter from the applet when one was given, otherwise from Utility; when nothing
     * is found, RESOURCE_LOCALE falls back to en_US and RESOURCE_PROPERTIES to CVSServerResources,
     * and any other name returns null.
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
		propertyValue = "CVSServerResources";
	    }
	}
	return( propertyValue );
    }
    
    /**
     * Reads both fields but stores only the encrypted password in userProps; the user name goes to
     * the userName field alone. The fields exist only after init has run.
     */
    public Properties getParameters()
    {
	userName=userTextField.getText();
	password = passwordField.getText();
	userProps.setProperty("Password",Encryptor.encryptPassword(password));
	return userProps;        
    }
    
    /**
     * Runs on every setVisible(true): the bundle is reloaded each time, but everything after the
     * initialized check happens once.
     */
    public void init()
    {
	
	if (getParameter("RESOURCE_PROPERTIES") != null)
	    localePropertiesFileName = getParameter("RESOURCE_PROPERTIES");
	
	resourceBundle   =
	    Utility.getBundle(localePropertiesFileName, getParameter("RESOURCE_LOCALE"), applet );
	
	if (initialized)
	{
	    return;
	}
	
	// Sized from the empty dialog's preferred size plus fixed margins, since no widgets have been
	// added yet; centerWindow below uses this size.
	setSize(getPreferredSize().width+226, getPreferredSize().height+142);
	setTitle(resourceBundle.getString("Login"));
	Container           container = getContentPane();
	container.setLayout(new BorderLayout());
	// Any exception while building is printed to the console and the dialog is still marked
	// initialized, so a failed build is not retried.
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
	
	centerWindow(this);
	setResizable(false);
	// Replaces the title set earlier with the CVSUtil string.
	setTitle(CVSUtil.getString("CVS Login"));
	Top.setBackground(new Color(204,204,204));
	// Closing the window hides the dialog and closes the plugin's instances; setUpConnections
	// registers a second closing handler as well.
	addWindowListener(new  WindowAdapter (){public void windowClosing (WindowEvent e){Login.this.setVisible(false);builderPlugin.closeAllInstance();}});
    }
    
    /**
     * Creates the widgets that setUpGUI lays out; the password field uses a KeyDocument and is 9
     * columns wide.
     */
    public void initVariables()
    {
	resourceBundle = CVSUtil.getResourceBundle();
	Top = new JPanel();
	JPanel1 = new JPanel();
	userTextField = new JTextField();
	userNameLabel = new JLabel();
	passwdLabel = new JLabel();
	passwordField = new JPasswordField( new KeyDocument(8), "", 9);
	JPanel2 = new JPanel();
	okButton1 = new JButton();
	cancelButton1 = new JButton();
	loginLabel=new JLabel();
    }
    /**
     * Rejects an empty password without calling the plugin. Otherwise a true result from
     * builderPlugin.login shows a success message, updates the user profile, closes the plugin
     * instances and disposes this dialog; a false result shows a failure message and leaves the
     * dialog open for another try.
     */
    private void login()
    {
	if(passwordField.getText().equals(""))
	{
	    showMessageDialog(CVSUtil.getString("Please enter the password."), null, CVSUtil.getString("Invalid password"), JOptionPane.ERROR_MESSAGE,"com/adventnet/tools/versioning/cvs/images/warning.png");
	}
	else if( builderPlugin.login())
	{
	    showMessageDialog(CVSUtil.getString("Login successful"), null, CVSUtil.getString("Successful login"), JOptionPane.ERROR_MESSAGE,"com/adventnet/tools/versioning/cvs/images/info.png");	    
	    builderPlugin.updateUserProfile();
	    builderPlugin.closeAllInstance();
	    this.dispose();
	}
	else
	    showMessageDialog(CVSUtil.getString("Login Failed"), null, CVSUtil.getString("Authentication Failed"), JOptionPane.ERROR_MESSAGE,"com/adventnet/tools/versioning/cvs/images/error.png");
    }
    public void registerPlugin( VersioningFrameWorkInterface versioningPlugin )
    {
        builderPlugin  = versioningPlugin;
    }
    
    /**
     * Overwrites every field of the shared cons, so each add gets a full set of values rather than
     * leftovers from the previous one.
     */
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
    
    /**
     * A null argument changes nothing. The caller's object itself is kept, so getParameters later
     * writes into it; the text field must exist, so call this after init.
     */
    public void setParameters(Properties params)
    {
	if(params!= null)
        {
	    userProps = params;
	    userTextField.setText((String)params.get("UserName"));
        }     
    }
    
    public void setProperties(Properties props)
    {
        
    }
    /**
     * Wires OK to login and Cancel to closing, plus a window-closing handler that hides, disposes
     * and closes the plugin instances.
     */
    public void setUpConnections()
    {
	cancelButton1_JPanel1_conn        cancelButton1_JPanel1_conn_lvar   = new cancelButton1_JPanel1_conn();
	cancelButton1.addActionListener(cancelButton1_JPanel1_conn_lvar);
	okButton1_JPanel1_conn        okButton1_JPanel1_conn_lvar   = new okButton1_JPanel1_conn();
	okButton1.addActionListener(okButton1_JPanel1_conn_lvar);
	this.addWindowListener(new  WindowAdapter (){public void windowClosing (WindowEvent e){Login.this.setVisible(false);Login.this.dispose();builderPlugin.closeAllInstance();}});
    }
    
    /**
     * Two-column grid: labels in column 0, fields in column 1 with weightx 0.1 so only the fields
     * take extra width, and a right inset of 10 on the fields. Buttons sit centred below, the
     * heading label above.
     */
    public void setUpGUI( Container container)
    {
	container.add(Top, BorderLayout.CENTER);
	Top.setLayout( new BorderLayout( 10, 5 ));
	Top.add(JPanel1, BorderLayout.CENTER);
	JPanel1.setLayout( new GridBagLayout() );
	inset = new Insets(5, 5, 5, 10);
	setConstraints(1, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, inset, 0, 0);
	JPanel1.add(userTextField, cons);
	inset = new Insets(5, 5, 5, 5);
	setConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, inset, 0, 0);
	JPanel1.add(userNameLabel, cons);
	inset = new Insets(5, 5, 5, 5);
	setConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, inset, 0, 0);
	JPanel1.add(passwdLabel, cons);
	inset = new Insets(5,5, 5, 10);
	setConstraints(1, 1, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, inset, 0, 0);
	JPanel1.add(passwordField, cons);
	Top.add(JPanel2, BorderLayout.SOUTH);
	JPanel2.setLayout( new FlowLayout( FlowLayout.CENTER, 5, 5 ));
	JPanel2.add(okButton1);
	JPanel2.add(cancelButton1);
	Top.add(loginLabel,BorderLayout.NORTH);
    }
    
    /**
     * Each widget is styled in its own try block, so a failure on one is reported and the rest are
     * still styled.
     */
    public void setUpProperties()
    {
	
	try {Top.setBackground(new Color(-3355444)); }
	catch(Exception e){ showStatus( resourceBundle.getString("Exception while setting properties for bean ") + Top, e);}
	
	try {JPanel1.setOpaque(false); JPanel1.setBorder(new EtchedBorder(1)); }
	catch(Exception e){ showStatus( resourceBundle.getString("Exception while setting properties for bean ") + JPanel1, e);}
	
	// Disabled, so the user name can only come from setParameters.
	try {userTextField.setEnabled(false); userTextField.setBorder(new BevelBorder(1)); }
	catch(Exception e){ showStatus( resourceBundle.getString("Exception while setting properties for bean ") + userTextField, e);}
	
	try {userNameLabel.setFont(new Font("Dialog", Font.PLAIN, 12)); userNameLabel.setForeground(new Color(-16764109)); userNameLabel.setText(resourceBundle.getString(" User Name ")); }
	catch(Exception e){ showStatus( resourceBundle.getString("Exception while setting properties for bean ") + userNameLabel, e);}
	
	try {passwdLabel.setFont(new Font("Dialog", Font.PLAIN, 12)); passwdLabel.setForeground(new Color(-16764109)); passwdLabel.setText(resourceBundle.getString(" Password ")); }
	catch(Exception e){ showStatus( resourceBundle.getString("Exception while setting properties for bean ") + passwdLabel, e);}
	
	try {passwordField.setEchoChar('*'); passwordField.setBorder(new BevelBorder(1)); }
	catch(Exception e){ showStatus( resourceBundle.getString("Exception while setting properties for bean ") + passwordField, e);}
        
	try {JPanel2.setOpaque(false); }
	catch(Exception e){ showStatus( resourceBundle.getString("Exception while setting properties for bean ") + JPanel2, e);}
	
	// Both buttons are fixed at 69x25 by equal minimum, maximum and preferred sizes.
	try {okButton1.setText(resourceBundle.getString(" OK")); okButton1.setBorderPainted(true); okButton1.setContentAreaFilled(true); okButton1.setFont(new Font("Dialog", Font.PLAIN, 12)); okButton1.setBorder(new SoftBevelBorder(0)); okButton1.setMaximumSize(new Dimension(69, 25)); okButton1.setMinimumSize(new Dimension(69, 25)); okButton1.setPreferredSize(new Dimension(69, 25)); }
	catch(Exception e){ showStatus( resourceBundle.getString("Exception while setting properties for bean ") + okButton1, e);}
	
	try {cancelButton1.setBorderPainted(true); cancelButton1.setText(resourceBundle.getString(" Cancel")); cancelButton1.setFont(new Font("Dialog", Font.PLAIN, 12)); cancelButton1.setBorder(new SoftBevelBorder(0)); cancelButton1.setContentAreaFilled(true); cancelButton1.setMinimumSize(new Dimension(69, 25)); cancelButton1.setMaximumSize(new Dimension(69, 25)); cancelButton1.setPreferredSize(new Dimension(69, 25)); }
	catch(Exception e){ showStatus( resourceBundle.getString("Exception while setting properties for bean ") + cancelButton1, e);}
	try {loginLabel.setText(resourceBundle.getString(" Login"));loginLabel.setForeground(new Color(-16764109)); }
	catch(Exception e){showStatus( resourceBundle.getString("Exception while setting properties for bean ") + loginLabel, e);}
	// Widens the heading by 15 pixels and the button row by 53 beyond their natural preferred
	// widths.
	loginLabel.setPreferredSize(new Dimension(loginLabel.getPreferredSize().width + 15, loginLabel.getPreferredSize().height));    
	JPanel2.setPreferredSize(new Dimension(JPanel2.getPreferredSize().width + 53, JPanel2.getPreferredSize().height));    
    }
    /**
     * Showing runs init and start before the dialog appears; hiding only runs stop.
     */
    public void setVisible(boolean visible)
    {
	if(visible)
	{
	    init();
	    start();
	}else
	{
	    stop();
	}
	super.setVisible(visible);
    }
    
    /**
     * Shows the message through OptionDialogInformer with CVSUtil's original bundle and an icon
     * found by Utility, looked up through the applet when there is one.
     */
    private void showMessageDialog(String message, String details, String title, int optionType, String image_path)
    {
	OptionDialogInformer       msgDlg    = null;
	ImageIcon                  infoIcon  = null;
	
	msgDlg   = new OptionDialogInformer(CVSUtil.getOriginalBundle());
	infoIcon = Utility.findImage( image_path , applet, true);
	msgDlg.showOptionDialog(this, title, optionType, message, details, infoIcon);
	msgDlg = null;
	infoIcon = null;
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
    
    /**
     * Cancel: hides the dialog, asks the plugin to close its instances, then disposes the dialog.
     */
    class cancelButton1_JPanel1_conn implements java.awt.event.ActionListener, java.io.Serializable
{
	public void actionPerformed(java.awt.event.ActionEvent eaction)
	{
	    Login.this.setVisible(false);
	    builderPlugin.closeAllInstance();
	    Login.this.dispose();
	}
    }
    
    /**
     * OK: delegates to login, which checks the password and contacts the plugin.
     */
    class okButton1_JPanel1_conn implements java.awt.event.ActionListener, java.io.Serializable
    {
	public void actionPerformed(java.awt.event.ActionEvent eaction)
	{
	    login();
	}
    }
}
