/*
 * A Swing frame that shows one form per CVS command in a card panel, with OK, Cancel and Help
 * buttons under it. setVisible asks the registered plugin which command is selected, builds the
 * GUI once through init, and brings that command's card to the front. OK turns the selected card
 * into an argument string through ArgumentBuilder, validates it, and passes it to the plugin's
 * executeCommand. Both OK and Cancel then hide the frame and tear it down with cleanUp.
 * registerPlugin must be called before OK is pressed, because the OK handler calls the plugin
 * without a null check.
 */
package com.adventnet.tools.versioning.cvs;

import com.adventnet.apiutils.BuilderResourceBundle;
import com.adventnet.apiutils.Utility;
import com.adventnet.beans.panels.CardPanel;
import com.adventnet.beans.utilbeans.OptionDialogInformer;
import com.adventnet.beans.utilbeans.help.ContextSensitiveHelpButton;
import com.adventnet.tools.versioning.common.CVSUtil;
import com.adventnet.tools.versioning.common.VersioningFrameWorkInterface;
import com.adventnet.tools.versioning.common.VersioningInfoInterface;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.Serializable;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

/**
 * Implements VersioningInfoInterface so the versioning framework can report messages here; most of
 * those callbacks do nothing, and the two showStatus overloads print to standard output.
 */
public class IndExecute extends JFrame  implements VersioningInfoInterface
    {
	//private beans
	
	private boolean initialized = false;
    /**
     * Stays null when the frame runs standalone; getParameter then reads its values from Utility
     * instead of applet parameters.
     */
    private Applet applet = null;
    private String localePropertiesFileName = "CVSClientResources";
    static BuilderResourceBundle resourceBundle = null;        
    /**
     * Parameter names that main parses out of the command-line arguments before the frame is
     * built.
     */
    private static final String [] param = {"RESOURCE_LOCALE","RESOURCE_PROPERTIES"};
    /**
     * Toggled by start and stop; the guards in both methods make repeated calls no-ops.
     */
    private boolean running=false;
    JPanel Top = null; 
	CardPanel indCardPanel = null;
	JPanel closePanel = null;
	JButton okButton = null;
	JButton cancelButton = null;
	ContextSensitiveHelpButton helpButton = null;
	/**
	 * A single constraints object is reused for every button; setConstraints overwrites all of its
	 * fields before each add, so no value leaks from one button to the next.
	 */
	GridBagConstraints cons = new GridBagConstraints();
    Insets inset;

	VersioningFrameWorkInterface cvsBuilderPlugin = null;
	private JFrame intExecuteFrame = null;
	/**
	 * Set on every setVisible call and read later by the OK handler, which decides what to run and
	 * whether the Diff-specific path applies.
	 */
	private String command = null;
        
	//constructor
    public IndExecute() 
 	{
	    // Packs a frame that has no content yet; init later sets the real size by adding fixed
	    // amounts to this preferred size.
	    pack();
    }

	//to initialize applet
    public IndExecute(Applet appl) 
    {
        this.applet = appl;
        pack();
    }

	/**
	 * Centres the component on the screen, clamping at the top-left corner. Example: a 1920x1080
	 * screen and a 540x353 window give cx=960-270=690 and cy=540-176=364. A window larger than the
	 * screen gets 0 on that axis.
	 */
	private void centerWindow(Component comp)
	{
		Dimension scr = Toolkit.getDefaultToolkit().getScreenSize();
		Point center = new Point(scr.width/2,scr.height/2);
		int cx = center.x - (comp.getSize().width)/2;
		int cy = center.y - (comp.getSize().height)/2;

		if (cx < 0) cx = 0;
		if (cy < 0) cy = 0;

		comp.setLocation(cx,cy);
	}
	/**
	 * Teardown runs in this order: the plugin's instances are closed, every component is removed
	 * recursively, the menu bar is dropped, and a fresh button is added to take focus. The root
	 * pane is then detached and the frame disposed.
	 */
	private void cleanUp()
	{
		
		if(cvsBuilderPlugin != null)
			cvsBuilderPlugin.closeAllInstance();
		
		
		removeAll(getContentPane());
		
		
		setJMenuBar(null);
	
		 
		
		JButton b=new JButton();
		
		getContentPane().add(b);
		
		b.requestFocus();
		
		this.setRootPane(null);
		
		this.dispose();
		System.gc();
	}

	public String getParameter(String key)
	{        
		String value = null;
		String def = null;

        if (applet != null) 
        {
		    value = applet.getParameter(key);
        }
        else 
        {
		    value = (String)Utility.getParameter(key);
        }
        // Only the two resource keys get defaults; any other missing parameter comes back as null.
        if (value==null)
	    {    def = null;
	        if (key.equals("RESOURCE_LOCALE")) 
	        value = "en_US";
	        if (key.equals("RESOURCE_PROPERTIES")) 
	        value = "CVSClientResources";
    	}

        return value;
	}
//initialize
	public void init() 
	{
		
		// getParameter always supplies a default for this key, so the file name is taken from the
		// parameter or falls back to CVSClientResources.
		if(getParameter("RESOURCE_PROPERTIES") != null)
            localePropertiesFileName = getParameter("RESOURCE_PROPERTIES");
        // The bundle is loaded before the initialized check, so it is reloaded on every
        // setVisible(true), even after the GUI already exists.
        resourceBundle = Utility.getBundle(localePropertiesFileName,getParameter("RESOURCE_LOCALE"), applet);
	
	 // The GUI is built only once per frame; later calls stop here.
	 if( initialized ) 
	 return;

	 // Adds 540x353 to the size left by the constructor's pack of an empty frame.
	 setSize(getPreferredSize().width + 540, getPreferredSize().height + 353);
	 setTitle(resourceBundle.getString("IndExecute"));
	 Container container = getContentPane();
	 container.setLayout(new BorderLayout());

	 // The order matters: initVariables creates the components, setUpGUI lays them out,
	 // setUpProperties styles them, and setUpConnections attaches listeners. An exception skips
	 // the remaining steps and is only reported, and initialized is still set to true.
	 try { 
		 initVariables();
		 setUpGUI(container);
		 setUpProperties();
		 setUpConnections();

	 }	
	 catch (Exception exception) 
	 { showStatus( resourceBundle.getString("Error in init method"),exception);
	  }

	 initialized = true;
     // Closing the window only hides it and closes the plugin's instances; unlike OK and Cancel,
     // it does not call cleanUp.
     addWindowListener(new WindowAdapter()
	 {
		public void windowClosing(WindowEvent e)
		{
			IndExecute.this.setVisible(false);
			if(cvsBuilderPlugin != null)
				cvsBuilderPlugin.closeAllInstance();
		}
	 });
	 // Copies the icon from the plugin's parent frame when a plugin is registered.
	 if(cvsBuilderPlugin != null)
	 	super.setIconImage(cvsBuilderPlugin.getParentFrame().getIconImage());
	} 

//set up initial visibility of the properties and the variables to be used
	public void initVariables() 
	{
		// Replaces the bundle init just loaded; the title was already read from the earlier one,
		// while the remaining labels use this one.
		resourceBundle = CVSUtil.getResourceBundle();
	    Top = new JPanel(); 
		indCardPanel = new CardPanel(applet); 
		closePanel = new JPanel(); 
		okButton = new JButton(); 
		cancelButton = new JButton(); 
		helpButton = new ContextSensitiveHelpButton(); 
		// Replaces the button created on the line above with the one the factory returns for these
		// help resources.
		helpButton = ContextSensitiveHelpButton.getHelpButton("help/version_control/cvsclient.xml", "help/version_control/cvsclient.html");
		helpButton.setName("Help");
	}

	/**
	 * Run standalone, no plugin is registered, so setVisible falls back to the "Add File" card.
	 * The exit listener is added after init has registered its own closing listener.
	 */
	public static void main(String args[]) 
	{
        Utility.parseAndSetParameters(param,args);
        IndExecute a = new IndExecute();
		a.setVisible(true);
		a.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				System.exit(0);
			}
		});
        
	}
//to be implmented VersioningInfoInterface
	public void registerPlugin(VersioningFrameWorkInterface cvsBuilderPlugin)
	{
		this.cvsBuilderPlugin = cvsBuilderPlugin;
	}
	
	/**
	 * Empties the container depth-first, always taking index 0 until nothing is left, so nested
	 * panels are cleared before being detached.
	 */
	private void removeAll(Container c)
	{
		while(c.getComponentCount() > 0 )
		{
			Component comp = c.getComponent(0);
			if (comp instanceof Container)
			{
				removeAll((Container)comp);
			}
			c.remove(0);
		}
	}
//connections for the action performed for the permanent components(cancelButton and OkButton)
	public void setUpConnections() 
	{
		okButton_indCardPanel_conn okButton_indCardPanel_conn = new okButton_indCardPanel_conn(); 
		okButton.addActionListener(okButton_indCardPanel_conn );

		cancelButton_indCardPanel_conn cancelButton_indCardPanel_conn = new cancelButton_indCardPanel_conn(); 
		cancelButton.addActionListener(cancelButton_indCardPanel_conn );
	} 

//SEt the position and the gridbaglayout
	public void setConstraints(int x,int y,int width,int height,double wx,double wy,int anchor,int fill,Insets inset,int ipx,int ipy)
	{
		cons.gridx=x;
		cons.gridy=y;
		cons.gridwidth = width;
		cons.gridheight = height;
		cons.weightx = wx;
		cons.weighty = wy;
		cons.anchor = anchor;
		cons.fill = fill;
		cons.insets = inset;
		cons.ipadx = ipx;
		cons.ipady = ipy;
	}

	/**
	 * Accepts properties but ignores them.
	 */
	public void setProperties(Properties props)
    {
        ;
    }
 
//Add the components to the Jframe
	public void setUpGUI(Container container)
    {
		// Top fills the content pane; the card panel takes its centre and the button row sits at
		// the south edge.
		container.add(Top, "Center");
		Top.setLayout(new BorderLayout(5, 5)); 
		Top.add(indCardPanel, "Center");
		Top.add(closePanel, "South");
		closePanel.setLayout(new GridBagLayout()); 
	
		inset = new Insets(5,5,5,5);
		// OK goes in column 0 and Cancel in column 1 with 4 px of extra width. Help uses RELATIVE,
		// so it is placed after the last component.
		setConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, inset, 0, 0);
		closePanel.add(okButton, cons);	

		inset = new Insets(5,5,5,5);
		setConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, inset, 4, 0);
		closePanel.add(cancelButton, cons);	

		inset = new Insets(0,0,0,0);
		setConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, inset, 0, 0);
		closePanel.add(helpButton, cons);	
	}
 
//set up properties for the different components in the IndExecute
	public void setUpProperties()
    {
	try 
	{
		Top.setOpaque(true);
		Top.setBackground(new Color(204,204,204));
	} 
	catch (Exception ex) 
	{ 
		showStatus(resourceBundle.getString("Exception while setting properties for bean ") + this.Top, ex); 
	}

	try {
	// Each entry is looked up in the bundle, so a locale can change it. The card names must match
	// the command strings later passed to showCard.
	String[] strresourceBundle = new String[] {resourceBundle.getString("Add File=com.adventnet.tools.versioning.cvs.Add"), 
		resourceBundle.getString("Check in=com.adventnet.tools.versioning.cvs.Checkin"), 
		resourceBundle.getString("Check out=com.adventnet.tools.versioning.cvs.CheckOut"), 
		resourceBundle.getString("Diff=com.adventnet.tools.versioning.cvs.Diff"), 
		resourceBundle.getString("Import=com.adventnet.tools.versioning.cvs.Import"), 
		resourceBundle.getString("Log=com.adventnet.tools.versioning.cvs.Log"), 
		resourceBundle.getString("Status=com.adventnet.tools.versioning.cvs.Status"), 
		resourceBundle.getString("Update=com.adventnet.tools.versioning.cvs.Update")};
	this.indCardPanel.setCardAndClassNames(strresourceBundle);
	this.indCardPanel.setBackground(new java.awt.Color(204,204,204));
	this.indCardPanel.setOpaque(false);
	// Fixes the panel at 69x25 for now; the last line of this method grows it by 469x168, to
	// 538x193.
	this.indCardPanel.setMaximumSize(new Dimension(69, 25));
	this.indCardPanel.setMinimumSize(new Dimension(69, 25));
	this.indCardPanel.setPreferredSize(new Dimension(69, 25));
	this.indCardPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
	}
	catch (Exception ex) 
		{ showStatus(this.resourceBundle.getString("Exception while setting properties for bean ") + this.indCardPanel, ex); }
	// Runs outside the try so a card is shown even if styling failed.
	this.indCardPanel.showCard("Add File");

	try {
	this.closePanel.setBackground(new java.awt.Color(204,204,204));
	this.closePanel.setOpaque(false);
	}
	catch (Exception ex) 
	{ showStatus(this.resourceBundle.getString("Exception while setting properties for bean ") + this.closePanel, ex); }

	try {
	this.okButton.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
	this.okButton.setHorizontalTextPosition(SwingConstants.RIGHT);
	this.okButton.setEnabled(true);
	this.okButton.setMaximumSize(new Dimension(69, 25));
	this.okButton.setMinimumSize(new Dimension(69, 25));
	this.okButton.setPreferredSize(new Dimension(69, 25));
	this.okButton.setText(resourceBundle.getString(" Ok"));
	this.okButton.setBorderPainted(true);
	this.okButton.setContentAreaFilled(true);
	this.okButton.setBorder(new BevelBorder(BevelBorder.RAISED));
	}
	catch (Exception ex) 
		{ showStatus(this.resourceBundle.getString("Exception while setting properties for bean ") + this.okButton, ex); }
	this.okButton.setPreferredSize(new java.awt.Dimension(69, 25));

	try {
	this.cancelButton.setText(resourceBundle.getString("Cancel"));
	this.cancelButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
	this.cancelButton.setBorderPainted(true);
	this.cancelButton.setContentAreaFilled(true);
	this.cancelButton.setBorder(new BevelBorder(BevelBorder.RAISED));
	this.cancelButton.setPreferredSize(new Dimension(69, 25));
	this.cancelButton.setMaximumSize(new Dimension(69, 25));
	this.cancelButton.setMinimumSize(new Dimension(69, 25));
	}
	catch (Exception ex) 
		{ showStatus(this.resourceBundle.getString("Exception while setting properties for bean ") + this.cancelButton, ex); }

	try {
	this.helpButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
	this.helpButton.setBorderPainted(true);
	this.helpButton.setContentAreaFilled(true);
	this.helpButton.setBorder(new BevelBorder(BevelBorder.RAISED));
	this.helpButton.setPreferredSize(new Dimension(69, 25));
	this.helpButton.setMaximumSize(new Dimension(69, 25));
	this.helpButton.setMinimumSize(new Dimension(69, 25));
	this.helpButton.setText(resourceBundle.getString("Help"));
	}
	catch (Exception ex) 
		{ showStatus(this.resourceBundle.getString("Exception while setting properties for bean ") + this.helpButton, ex); }
	this.helpButton.setMnemonic('H');
	// Adds 6 px of height below the buttons.
	this.closePanel.setPreferredSize(new java.awt.Dimension(this.closePanel.getPreferredSize().width, this.closePanel.getPreferredSize().height+6));
	this.indCardPanel.setPreferredSize(new java.awt.Dimension(this.indCardPanel.getPreferredSize().width+469, this.indCardPanel.getPreferredSize().height+168));
   }

	/**
	 * Each call, including hiding, re-reads the selected command from the plugin. "Status" is
	 * executed at once with no arguments and the frame is neither built nor shown. Without a
	 * plugin, the command is "Add File".
	 */
	public void setVisible(boolean b)
	{
		command = cvsBuilderPlugin != null ? cvsBuilderPlugin.getSelectedCommand() : "Add File";
		this.setTitle(command);
		if(command.equals("Status"))
		{
			cvsBuilderPlugin.executeCommand(command,null);
			return;
		}
		if(b)
		{
			init();
			start();
		}
		else
		{
			stop();
		}
		super.setVisible(b);	
		// Runs after the frame is shown or hidden, so the card matching the command is in front
		// when the user sees it.
		Top.setBackground(new Color(204,204,204));
		indCardPanel.showCard(command);
		centerWindow(this);
		
		
	}
	//handler for ok button
	class okButton_indCardPanel_conn implements ActionListener, Serializable
    {
		public okButton_indCardPanel_conn()
        {   ;   }
		/**
		 * Builds arguments from whichever card is in front and validates them first. On an error,
		 * a dialog appears and the frame stays open so the user can correct the input. On success,
		 * the command runs and the frame is hidden and torn down.
		 */
		public void actionPerformed(ActionEvent event) 
        {
			okButton.setFocusPainted(false);
			Component c = indCardPanel.getSelectedCard();
			ArgumentBuilder cmdArgBuilder =  new ArgumentBuilder(command,c);
			String errorMessage =cmdArgBuilder.validateOptions();
			if(errorMessage != null)
			{
				showMessageDialog(errorMessage, null,CVSUtil.getString("Error Message"),InformDialog.OK_OPTION,"com/adventnet/tools/versioning/cvs/images/error.png");
				
			}
			else
			{
				String commandArgument = cmdArgBuilder.getArgumentString();
				if(command.equals("Diff"))
				{
					// For Diff, a selected colour check box sends the output to an Editor owned by
					// the plugin's parent frame. The editor is disposed once executeCommand
					// returns.
					Diff detailPanel = (Diff)c;
					if(detailPanel.colorCheckBox.isSelected())
					{
						Editor editor = new Editor(cvsBuilderPlugin.getParentFrame());
						cvsBuilderPlugin.executeCommand(command,commandArgument,editor);
						editor.dispose();
						editor=null;
					}
					else
					{
						cvsBuilderPlugin.executeCommand(command,commandArgument);
					}
				}
				else
				{
					cvsBuilderPlugin.executeCommand(command,commandArgument);
				}
	            // Hides the frame before cleanUp disposes it; hiding goes through the overridden
	            // setVisible, which queries the plugin again.
	            okButton.getTopLevelAncestor().setVisible(false);
				cleanUp();
			}
		}
	}
        //Shows an option dialog with the given message; when a detailed
        //message is given it is shown in a read-only text area
          private void showMessageDialog(String errorMessage,String detailedErrorMessage,String title,int type,String imgpath)
	  {
	            OptionDialogInformer InformDialog = new OptionDialogInformer( CVSUtil.getOriginalBundle());
	            JTextArea detailMessage = null;
	            if( detailedErrorMessage != null )
                {
	            detailMessage = new JTextArea();
		    detailMessage.setText(detailedErrorMessage);
		    detailMessage.setLineWrap(true);
		    detailMessage.setEnabled(false);
		    // The text area is disabled to block interaction, and a black disabled-text colour
		    // keeps the message readable.
		    detailMessage.setDisabledTextColor(new Color(0,0,0));
                    detailMessage.setEditable(false);
	            detailMessage.setWrapStyleWord(true);
		    InformDialog.showOptionDialog( this, title, type, errorMessage,
						  Utility.findImage( imgpath, applet,true ),detailMessage );

            }
	 else{
	            // With no detail, the null detail string is passed straight to the dialog.
	            InformDialog.showOptionDialog( this, title, type, errorMessage,
						  detailedErrorMessage,
						  Utility.findImage( imgpath, applet,true ));
	                }
	        detailMessage = null;
	 }

	//handler for cancel button

	class cancelButton_indCardPanel_conn implements ActionListener, Serializable
    {
		public cancelButton_indCardPanel_conn()
		{
            ;
		}		

		/**
		 * Hides the frame and tears it down without running any command.
		 */
		public void actionPerformed(ActionEvent event) 
        {
			cancelButton.getTopLevelAncestor().setVisible(false);
			cancelButton.setFocusPainted(false);
			cleanUp();
		}
	}
	/**
	 * Status messages from the framework are dropped.
	 */
	public void showStatusMessage(String string){
    }
    
    //to be implemented VersioningInfoInterface
    public void showCriticalErrorMessage(String string){
    }
    
    //to be implemted VersioningInfoInterface
    public void showErrorMessage(String string)
    {
        ;
    }
    
    //to be implemented VersioningInfoInterface
    public void showInfoMessage(String text)
    {
        ;
    }
    
    //to be implemented VersioningInfoInterface
    public void showStatus(String text)
    {
       System.out.println("Internal Error :"+text);
        
    }
    
    //to be implemented VersioningInfoInterface
    public void showStatus(String text, Exception exc) 
    {
          // Prints the message and the stack trace to standard output and error; no dialog is
          // shown.
          System.out.println("Internal Error :"+text);
          exc.printStackTrace();
    }
    
    /**
     * Only flips the running flag; no work is started.
     */
    public void start(){
     if ( running ){
         return;
     }
     running = true;
    }
    
    /**
     * Only clears the running flag; it is called when setVisible(false) hides the frame.
     */
    public void stop(){
        if ( !running ){
            return;
        }
        running = false;
    }    

	
}
