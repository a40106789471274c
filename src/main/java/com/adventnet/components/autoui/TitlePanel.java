/*
 * Builds a title strip: a bold localized label on the left and a help button on the right, inside
 * a lowered bevel panel. Each constructor stores an optional applet or bundle and calls init,
 * which loads the resource bundle from the RESOURCE_PROPERTIES and RESOURCE_LOCALE parameters. On
 * the first call only, init then runs initVariables, setUpGUI, setUpProperties and
 * setUpConnections in that order, because each step uses the components made by the one before.
 * The public setters change colors, icons, the title and the help path afterwards. Clicking the
 * button opens the help path in a browser on a new thread.
 */
package com.adventnet.components.autoui;

import com.adventnet.apiutils.BuilderResourceBundle;
import com.adventnet.apiutils.Utility;
import com.adventnet.builder.utils.browser.BrowserControl;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.Serializable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;

public class TitlePanel extends JPanel {
	private boolean initialized=false;

	/** An applet is using this bean. */
	private Applet applet = null;
    
	/** Name of the properties file to be read for locale specific resources.*/
	private String localePropertiesFileName = "UIWizardResources";

	/**
	 * Static, so all instances share one bundle, and each init overwrites it with the bundle of
	 * the panel initialized most recently.
	 */
	static BuilderResourceBundle  resourceBundle = null;
    
	private boolean running=false;

JPanel Top = null;
JPanel JPanel5111 = null;
JButton JButton211 = null;
JLabel JLabel2111 = null;
/**
 * One constraints object is refilled by setConstraints before each add; GridBagLayout copies the
 * constraints when a component is added, so reusing it is fine.
 */
GridBagConstraints cons = new GridBagConstraints();
Insets inset;

private BuilderResourceBundle i18nBundle=null;

	public TitlePanel() {
		init();
	}

	/**
	 * @param i18n the BuilderResourceBundle used to look up localized texts.
	 */
	public TitlePanel(BuilderResourceBundle i18n) {
		i18nBundle=i18n;
		init();
	}

	/**
	 *Constructor for the TitlePanel object 
	 */
	public TitlePanel(Applet applet) {
		this.applet = applet;
		init();
	}		
                 
	/**
	 * @param parameterName Name of the parameter whose value is to be returned.
	 * @return Parameter set using specified name.
	 */
	public String getParameter(String parameterName) {
		// Asks the applet when there is one, otherwise Utility; a missing RESOURCE_LOCALE becomes
		// "en_US" and a missing RESOURCE_PROPERTIES becomes "UIWizardResources", while any other
		// missing name stays null.
		String parameterValue=null;
		if(applet!=null) {
			parameterValue=applet.getParameter(parameterName);
		}
		else {
			parameterValue = (String)Utility.getParameter(parameterName);
		}
		if(parameterValue==null) {
			if(parameterName.equals("RESOURCE_LOCALE")) {
				parameterValue="en_US";
			}
			if(parameterName.equals("RESOURCE_PROPERTIES")) {
				parameterValue="UIWizardResources";
			}
		}
		return parameterValue;
	}

	/**
	 * Initializes the bean.
	 */
	public void init() {
		if(getParameter("RESOURCE_PROPERTIES")!=null) {
			localePropertiesFileName=getParameter("RESOURCE_PROPERTIES");
		}
		// The bundle is reloaded on every init call, including later calls that return before
		// building anything.
		resourceBundle = Utility.getBundle(localePropertiesFileName,getParameter("RESOURCE_LOCALE"),applet);
		if(initialized) {
			return;
		}
		else {
			// Grows the default preferred size by 565 by 65 pixels.
			this.setPreferredSize(new Dimension(this.getPreferredSize().width + 565,this.getPreferredSize().height + 65));
			this.setSize(this.getPreferredSize());
			Container c = this;
			c.setLayout(new BorderLayout());
			// If one setup step throws, the remaining steps are skipped and the error is printed;
			// even that message is looked up in the bundle.
			try {
				initVariables();
				setUpGUI( c );
				setUpProperties();
				setUpConnections();
			}
			catch(Exception e) {
				showStatus(resourceBundle.getString("Error in init method"),e);
			}
                  
		}
	// Set after the try, so a failed setup still counts as initialized and is not retried.
	initialized=true;
	}
	public void initVariables() {
		// keep the bundle loaded in init when no bundle was passed in
		if(i18nBundle!=null) {
			resourceBundle=i18nBundle;
		}
		// The setters below dereference these components, so they rely on init having run in the
		// constructor.
		Top = new JPanel();
		JPanel5111 = new JPanel();
		JButton211 = new JButton();
		JLabel2111 = new JLabel();
		
	}

	public void setBttnColor(int r,int g,int b){
		// r, g and b must each be 0 to 255; the Color constructor throws IllegalArgumentException
		// otherwise.
		JButton211.setBackground(new Color(r,g,b));
	}
	public void setConstraints(int gridx,int gridy,int gridwidth,int gridheight,double wx,double wy,int anchor,int fill,Insets i,int padx,int pady){
		cons.gridx=gridx;
		cons.gridy=gridy;
		cons.gridwidth=gridwidth;
		cons.gridheight=gridheight;
		cons.weightx=wx;
		cons.weighty=wy;
		cons.anchor=anchor;
		cons.fill=fill;
		cons.insets=i;
		cons.ipadx=padx;
		cons.ipady=pady;
	}
	public void setHelpBttnIcon(String icon){
		JButton211.setIcon(Utility.findImage(icon,applet,true));
	}
	String helpLocation=null;
	public void setHelpURLToDisplay(String filePath){
		if(filePath != null){
		File file=new File(filePath);
		helpLocation="file://"+file.getAbsolutePath();
		}
	}
	public void setLabelColor(int r,int g,int b){
		// The background only shows because setUpProperties makes the label opaque.
		JLabel2111.setBackground(new Color(r,g,b));
	}
	public void setLabelIcon(String image){
		JLabel2111.setIcon(Utility.findImage(image,applet,true));
	}
	public void setLabelTitle(String title){
                // The argument is a bundle key, not display text.
                JLabel2111.setText(resourceBundle.getString(title));
	}
	public void setUpConnections(){
JButton211_JButton211_conn jbttn=new JButton211_JButton211_conn();
JButton211.addActionListener(jbttn);
	}
	class JButton211_JButton211_conn implements ActionListener, Serializable, Runnable {
		public void actionPerformed( ActionEvent event ) {

		// Until setHelpURLToDisplay gets a non-null path, clicks do nothing.
		if(helpLocation!=null){
			
		// Each click starts a new thread that runs displayURL, so the event thread does not make
		// the call.
		Thread thread = new Thread(this);
		thread.start();
		}
			
		}
	
	public void run(){
		BrowserControl.displayURL(helpLocation);
		}
	}
	public void setUpGUI( Container c  ) {
c.add(Top,BorderLayout.CENTER);
Top.setLayout(new BorderLayout(5,5));
Top.add(JPanel5111,BorderLayout.CENTER);
JPanel5111.setLayout(new GridBagLayout());
inset = new Insets(0,0,0,10);
// The button sits in column 1 with a 10 pixel right inset and fills vertically; anchor 10 is
// GridBagConstraints.CENTER.
setConstraints(1,0,1,1,0.0,0.1,10,GridBagConstraints.VERTICAL,inset,0,0);
JPanel5111.add(JButton211,cons);
inset = new Insets(0,0,0,0);
// The label sits in column 0, and its weightx of 0.1 gives it the spare horizontal space.
setConstraints(0,0,1,1,0.1,0.1,10,GridBagConstraints.BOTH,inset,0,0);
JPanel5111.add(JLabel2111,cons);
        }
	public void setUpProperties(){

	try {
		JPanel5111.setBackground(new Color(-2365716));
		JPanel5111.setBorder(new BevelBorder(BevelBorder.LOWERED));//NoI18N
	}
	catch(Exception e) {
		// Each component is set up in its own try block, so a failure on one still lets the others
		// be configured.
		showStatus(resourceBundle.getString("Exception while setting properties for bean ") + JPanel5111,e);
	}
	try {
		JButton211.setFont(new Font("SansSerif",Font.PLAIN,12));
		JButton211.setHorizontalTextPosition(SwingConstants.RIGHT);
		JButton211.setBackground(new Color(-2365716));
		JButton211.setForeground(new Color(-2365716));
		JButton211.setDebugGraphicsOptions(-1);
		JButton211.setBorder(new LineBorder(new Color(-2365716),0));
		JButton211.setFocusPainted(false);
		JButton211.setPreferredSize(new Dimension(36,36));
	}
	catch(Exception e) {
		showStatus(resourceBundle.getString("Exception while setting properties for bean ") + JButton211,e);
	}
	try {
                JLabel2111.setText(resourceBundle.getString("Build Types"));
		JLabel2111.setFont(new Font("Dialog",Font.BOLD,16));
		JLabel2111.setOpaque(true);
		JLabel2111.setBackground(new Color(-2365716));
		JLabel2111.setForeground(new Color(-16307042));
		JLabel2111.setIconTextGap(4);
		JLabel2111.setHorizontalTextPosition(SwingConstants.RIGHT);
		JLabel2111.setHorizontalAlignment(SwingConstants.LEADING);
		JLabel2111.setBorder(new LineBorder(new Color(-3873044),1));

	}
	catch(Exception e) {
		showStatus(resourceBundle.getString("Exception while setting properties for bean ") + JLabel2111,e);
	}
// Widens the inner panel's preferred size by 319 pixels and raises it by 7 after its contents are
// set.
JPanel5111.setPreferredSize(new Dimension(JPanel5111.getPreferredSize().width + 319,JPanel5111.getPreferredSize().height + 7));
// These calls sit outside the try blocks, so an exception here leaves setUpProperties and is
// caught by init.
JButton211.setContentAreaFilled(false);
JButton211.setCursor(new Cursor(Cursor.HAND_CURSOR));
         }
	/** Prints the message to standard output. */
	public void showStatus(String mesg) {
		System.out.println("Internal Error :"+mesg);
	}
	/** Prints the message to standard output and also prints the stack trace
	 *  of the exception.
	 */
	public void showStatus(String mesg, Exception e) {
		System.out.println("Internal Error :"+mesg);
		e.printStackTrace();
	}
	/** Marks the bean as running. */
	public void start() {
		// A repeated start call changes nothing.
		if(running) {
			return;
		}
		running=true;
	}
	/** Marks the bean as stopped. */
	public void stop() {
		// stop acts only when running; otherwise it returns at once.
		if(running) {
		}
		else {
			return;
		}
		running=false;
	}

}
