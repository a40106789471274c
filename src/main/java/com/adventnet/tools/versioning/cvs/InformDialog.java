/*
 * Builds and shows a modal information dialog with an icon, a wrapped message, an OK button and an
 * optional Details button that expands a scrollable details area. Callers store settings through
 * the setters and then call showDialog, which runs init, copies the stored message, details, title
 * and icon into the components, and shows the window. init loads a resource bundle, and then, only
 * on the first call, initVariables creates the components, setUpGUI nests them, setUpProperties
 * styles them and setUpConnections attaches the two button listeners. The inner listeners share
 * the firstTime flag and change the dialog height to collapse or expand the details panel.
 */
package com.adventnet.tools.versioning.cvs;

import com.adventnet.apiutils.BuilderResourceBundle;
import com.adventnet.apiutils.Utility;
import com.adventnet.tools.versioning.common.CVSUtil;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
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

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class InformDialog extends JDialog 
{
	/**
	 * Guards the one-time build in init. Later calls still reload the resource bundle, but they
	 * return before creating or adding components again.
	 */
	private boolean initialized=false;
    private Applet applet=null;
    private  String localePropertiesFileName = "CVSClientResources";
    /**
     * Static, so every instance shares one bundle, and each init call reassigns it.
     */
    static BuilderResourceBundle resourceBundle=null;
    /**
     * Toggled only by start and stop, which setVisible calls when showing and hiding the window.
     */
    private boolean running = false;
	JPanel Top=null;
	JPanel informPanel=null;
	JPanel closePanel=null;
	JButton okButton=null;
	JButton detailsButton=null;
	JPanel JPanel1=null;
	JLabel iconLabel=null;
	JTextArea messageLabel=null;
	JPanel detailsPanel=null;
	JScrollPane scrollPane=null;
	JTextArea detailsText=null;
	/**
	 * Reused for every GridBagLayout add. GridBagLayout keeps its own copy of the constraints, so
	 * overwriting cons for the next component does not move components already added.
	 */
	GridBagConstraints cons=new GridBagConstraints(); 
	Insets inset;
	
	private InformDialog parent=null;
	
		// fields for information
		
		public static int OK_DETAILS_OPTION=0;
		public static int OK_OPTION=1;
		private int optionType=InformDialog.OK_OPTION; 	
		private String message="InformDialog message";
		private String title="InformDialog";
		private String details="";
		private Color bgColor=null;
		private Color fgColor=new Color(0,0,0);
		private boolean showDetails=true;
		private boolean focusPainted=true;
		private boolean borderPainted=true;
		private boolean contentAreaFilled=true;
		private Dimension buttonsSize=new Dimension(69,25);
		private Dimension iconSize=new Dimension(42,50);
		private Border border=null;
		/**
		 * True while the details panel is collapsed. The next Details click then expands it. The
		 * OK listener and the collapse branch reset it to true.
		 */
		private boolean firstTime=true;
		private ImageIcon icon=null;
		private ImageIcon okIcon=null;
		private ImageIcon detailsIcon=null;
		private boolean showicon = true;
  /**
   * Only packs the window. Components stay null until init runs, which happens on the first
   * setVisible(true) or showDialog.
   */
  public InformDialog()
  {
  	pack();
  }
  /**
   * The applet, when given, becomes the source for getParameter and for image lookups in
   * Utility.findImage.
   */
  public InformDialog(Applet applet)
  {
  	this.applet = applet;
  	pack();
  	setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
  }
  public InformDialog(String message)
  {
  	this(message,"");
  }
  
  public InformDialog(String message, String details)
  {
  	this(message,details,"InformDialog");
  }
  public InformDialog(String message, String details, String title)
  {
  	this(message, details,title, OK_OPTION);
  	
  }
  /**
   * The only constructor that builds the components right away. setTitle here is the overridden
   * one, so the title is stored and reaches the window caption only in showDialog.
   */
  public InformDialog(String message, String details, String title, int optionType)
  {
  		super((Frame)null);
  		init();
  		setMessage(message);
  		setDetails(details);
  		setTitle(title);
  		setOptionType(optionType);
  }
  
  /**
   * Centers w on the screen using its current size, with negative origins clamped to zero. For
   * example, a 1920x1080 screen and a 480x300 window give (960-240, 540-150) = (720, 390).
   */
  private void centerWindow(Component w) 
	{
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Point center = new Point(screen.width/2,screen.height/2);
			
		
		int x = center.x - w.getSize().width/2;
		int y = center.y - w.getSize().height/2;
		if(x<0) x=0;
		if(y<0) y=0;
		w.setLocation(x,y);
	}
  public void dispose()
  {
  	
    super.dispose(); 
   
  }
  /**
   * Reads from the applet when one was given, otherwise from Utility.getParameter. Only
   * RESOURCE_LOCALE and RESOURCE_PROPERTIES get defaults (en_US and CVSClientResources) when
   * nothing is found. Any other missing key returns null.
   */
  public String getParameter(String key)
	{
		String obj=null;
		if(applet!=null)
		{
			obj = applet.getParameter(key);
		}
		else
		{
   		obj = (String)Utility.getParameter(key);
		}
		if(obj==null)
		{
			if(key.equals("RESOURCE_LOCALE"))
				obj="en_US";
			if(key.equals("RESOURCE_PROPERTIES"))
				obj= "CVSClientResources";
		}
 		return obj;
	}
  public void init() {
  	
  	if(getParameter("RESOURCE_PROPERTIES")!=null)  
		localePropertiesFileName = getParameter("RESOURCE_PROPERTIES");
	resourceBundle = Utility.getBundle(localePropertiesFileName, getParameter("RESOURCE_LOCALE"), applet);
	if(initialized) return;
		// Enlarges the still-empty dialog by 448x131 over its packed preferred size, before
		// initVariables centers it.
		this.setSize((this.getPreferredSize()).width+448,(this.getPreferredSize()).height+131);
		// This calls the overridden setTitle, which only stores the text in the title field and
		// leaves the window caption unchanged.
		this.setTitle(resourceBundle.getString("InformDialog"));
		Container cp = this.getContentPane();
		cp.setLayout(new BorderLayout());
		try {
			
			 
			initVariables();
			setUpGUI(cp);
			
			setUpProperties();
			setUpConnections();
			// the height of the filled panel (initVariables measured it empty)
			setPreferredSize_2(new Dimension(432,(int)informPanel.getPreferredSize().getHeight()));
		}

		catch (Exception e) {
			// A failure part way through is only printed. initialized is still set to true below,
			// so a later init never retries the build.
			showStatus(resourceBundle.getString("Error in init method"), e);
		}
		
		initialized = true;
	}


	public void initVariables() {
		// Replaces the bundle that init just loaded with the one held by CVSUtil. The rest of the
		// build reads its strings from this bundle.
		resourceBundle = CVSUtil.getResourceBundle();
		Top = new JPanel();
		informPanel = new JPanel();
		closePanel = new JPanel();
		okButton = new JButton();
		detailsButton = new JButton();
		JPanel1 = new JPanel();
		iconLabel = new JLabel();
		messageLabel = new JTextArea();
		detailsPanel = new JPanel();
		scrollPane = new JScrollPane();
		detailsText = new JTextArea();
		// Kept so the inner listeners can refresh the whole dialog's component tree.
		parent = this;
		// Because the dialog is modal, super.setVisible(true) blocks the caller until the dialog
		// is hidden or disposed.
		this.setModal(true);
		//Setting  the center of the Screeen to the current dialog
		centerWindow(this);	
		Top.setBackground(new Color(204, 204, 204));
		// informPanel has no children yet, so this uses its empty preferred height. Only the
		// height changes; the width set in init is kept.
		this.setPreferredSize_2(new Dimension(432,(int)informPanel.getPreferredSize().getHeight()));
		detailsPanel.setVisible(false);
		
		//Handling Window Closing Actions
		
		this.addWindowListener(new WindowAdapter()
										{
										// setVisible(false) goes through the override below, so
										// stop runs before the window is disposed.
										public void windowClosing(WindowEvent evt)
											{
												setVisible(false);	
												dispose();
											}
										});
												
		
	}
  public static void main(String args[])
    {
    	SwingUtilities.invokeLater(new Runnable()
    	{
    		public void run()
    		{
    			InformDialog inform = new InformDialog();
    			inform.setVisible(true);
    		}
    	});
    }	
  /**
   * Only records the color in bgColor and does not pass it to the window.
   */
  public void setBackground(Color color)
  {
      
   this.bgColor=color;
  }
  
  /**
   * Method for setting the border of the DetailsPanel if it is visibile to the user
   * else it use the null
   */
  public void setBorderForDetailsPanel(Border border)
  {
   	this.border=border;
  }
  public void setBorderPainted(boolean ispaint)
  {
   borderPainted = ispaint;
  }
  public void setButtonsSize(Dimension dim)
  {
   this.buttonsSize=dim;
  }
  /**
   * Writes all eleven fields of cons, so no value from the previous add carries over into the next
   * one.
   */
  public void setConstraints(int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty, int anchor, int fill, Insets insets, int ipadx, int ipady)
    {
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

    }//end of setConstraints
  public void setContentAreaFilled(boolean isfill)
  {
  	contentAreaFilled=isfill;
  }

  /**
   * Method for setDetails of information. 
   * It can be the string the String which is the complete information of the message.
   */
  public void setDetails(String text)
	{
    details = text;
  }

  /**
   * Sets the button's detailsButton icon
   */
  public void setDetailsButtonIcon(String msg)
  {
    // Dereferences detailsButton, so init must already have run. This holds for every button
    // setter here.
    detailsButton.setText("");
    detailsIcon = Utility.findImage(msg,applet,true);
    detailsButton.setIcon(Utility.findImage(msg,applet,true));
  } 
  public void setDetailsButtonIcon(ImageIcon icon)
  {
   detailsButton.setText("");
   detailsIcon=icon;
   detailsButton.setIcon(icon);
     
  }
  
  /**    
   * Sets the button's detailsButton text
   */   
  public void setDetailsButtonText(String msg)
  {
  	detailsButton.setText(msg);
  } 
  public void setFocusPainted(boolean isfocus)
  {
   focusPainted=isfocus;
  }
  /**
   * Sets the Foreground color of the message and view 
   */
  public void setForeground(Color fgColor)
    {
        this.fgColor=fgColor;
    }//end of setForeground
    
    /**
     * Sets the  icon of the message panel
     */
  public void setIcon(String msg)
  {
    icon= Utility.findImage(msg,applet,true); 
  }
  public void setIcon(ImageIcon icon)
  {
  	this.icon=icon;
  }
  public void setIconSize(Dimension dim)
  {
  iconSize=dim;
  }
  /**
   * Sets the message 
   */
  public void setMessage(String text)
  {
    message = text;
  }

	/**  
   *  Sets the button's okButton icon
   */        
  public void setOKButtonIcon(String msg)
  {
   okButton.setText("");
    
   okIcon= Utility.findImage(msg,applet,true);
  
   okButton.setIcon(Utility.findImage(msg,applet,true));        
    

  }
  public void setOKButtonIcon(ImageIcon icon)
  {
  	
   okButton.setText("");	
   okIcon= icon;
   okButton.setIcon(icon);
   
  } 
	/**        
   * Sets the button's okButton text
   */
         
  public void setOKButtonText(String msg)
  {
  	 okButton.setText(msg);
  } 

  /**
   * Accepts only 0 (OK_DETAILS_OPTION) or 1 (OK_OPTION) and throws a RuntimeException for any
   * other value.
   */
  public void setOptionType(int option)
  {
    // Error handling
  	if((option!=InformDialog.OK_DETAILS_OPTION)&&(option!=InformDialog.OK_OPTION))
  	{
  		throw new RuntimeException("InformDialog:option type must be InformDialog.OK_OPTION or InformDialog.OK_DETAILS_OPTION");
  	}
   this.optionType = option;
  }
  /**
   * Despite its name, this resizes the window: it keeps the current width and takes only d's
   * height. For example, a 480-wide window given a height of 140 becomes 480x140.
   */
  private void setPreferredSize_2(Dimension d)
  {
		super.setSize(new Dimension(super.getWidth(),(int)d.getHeight()));
			
  }

  public void setProperties(Properties prop)
  {
  }	
  
  /**
   * Title of the panel
   */
  public void setTitle(String msg)
  {
    title = msg;
  }
  
  /**
   * Needs the buttons created by initVariables. Each call adds another listener, so it relies on
   * the init guard to run only once.
   */
  public void setUpConnections()
	{
		okButton_JLabel1_conn okButton_JLabel1_conn = new okButton_JLabel1_conn();
		okButton.addActionListener(okButton_JLabel1_conn);
		
		detailsButton_JLabel1_conn detailsButton_JLabel1_conn = new detailsButton_JLabel1_conn();
		detailsButton.addActionListener(detailsButton_JLabel1_conn);
	}
	
	/**
	 * Top fills the content pane. informPanel sits at Top's north and holds JPanel1 (icon and
	 * message) at its north and closePanel (buttons) at its center. detailsPanel takes Top's
	 * center.
	 */
	public void setUpGUI(Container cp)
	{

		// *****************************Top Panel
			
		cp.add(Top,BorderLayout.CENTER);
		Top.setLayout(new BorderLayout(5,15));
		
		//******************************//informPanel
		
		Top.add(informPanel,"North");
		informPanel.setLayout(new BorderLayout(5,5));
		
		 // ****************************//closePanel
		
		informPanel.add(closePanel,"Center");
		closePanel.setLayout(new GridBagLayout());
						inset = new Insets(5,5,5,5);
					// In GridBagConstraints, anchor 10 is CENTER and fill 2 is HORIZONTAL. The
					// same values are used for every component here.
					setConstraints(0,0,1,1,0.0,0.0,10,2,inset,0,0);
		closePanel.add(okButton, cons);
						inset = new Insets(5,5,5,5);
					// ipadx of 4 widens the Details button by 4 pixels beyond its preferred width.
					setConstraints(1,0,1,1,0.0,0.0,10,2,inset,4,0);
		closePanel.add(detailsButton, cons);
		
		
		//**********************************JPanel1
		
		informPanel.add(JPanel1,"North");
		JPanel1.setLayout(new GridBagLayout());
						inset = new Insets(5,15,5,10);
					setConstraints(0,0,1,1,0.1,0.1,10,2,inset,0,0);
		JPanel1.add(iconLabel, cons);
						inset = new Insets(5,5,5,5);
					setConstraints(1,0,1,1,0.1,0.1,10,2,inset,0,0);
		JPanel1.add(messageLabel, cons);
		
		// *************************detailsPanel
		
		Top.add(detailsPanel,"Center");
		detailsPanel.setLayout(new BorderLayout(5,0));
		detailsPanel.add(scrollPane,"Center");
		scrollPane.getViewport().add(detailsText);
		
		
		
}

 public void setUpProperties()
	{
		try {
			Top.setBackground(new Color(-3355444));
			Top.setMaximumSize(new Dimension(432,232));
			Top.setMinimumSize(new Dimension(432,135));
			Top.setPreferredSize(new Dimension(432,135));
		} catch (Exception e) {
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+Top,e);
		}
		
		try {
			informPanel.setOpaque(false);
			informPanel.setMinimumSize(new Dimension(432,130));
			informPanel.setMaximumSize(new Dimension(432,130));
			informPanel.setPreferredSize(new Dimension(432,130));
		} catch (Exception e) {
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+informPanel,e);
		}
		
		try {
			closePanel.setBackground(new Color(-3355444));
			closePanel.setOpaque(false);
		} catch (Exception e) {
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+closePanel,e);
		}
		
		try {
			okButton.setHorizontalTextPosition(SwingConstants.RIGHT);
			okButton.setEnabled(true);
			okButton.setFont(new Font("Dialog", Font.BOLD, 12));
			okButton.setBorderPainted(true);
			okButton.setContentAreaFilled(true);
			okButton.setBorder(new BevelBorder(BevelBorder.RAISED));
			okButton.setPreferredSize(new Dimension(69,25));
			okButton.setMaximumSize(new Dimension(69,25));
			okButton.setMinimumSize(new Dimension(69,25));
			okButton.setText(resourceBundle.getString("OK"));
		} catch (Exception e) {
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+okButton,e);
		}
		
		try {
			detailsButton.setText(resourceBundle.getString(" Details"));
			detailsButton.setBorderPainted(true);
			detailsButton.setContentAreaFilled(true);
			detailsButton.setBorder(new BevelBorder(BevelBorder.RAISED));
			detailsButton.setMaximumSize(new Dimension(69,25));
			detailsButton.setMinimumSize(new Dimension(69,25));
			detailsButton.setPreferredSize(new Dimension(69,25));
		} catch (Exception e) {
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+detailsButton,e);
		}
		
		try {
			JPanel1.setOpaque(false);
		} catch (Exception e) {
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+JPanel1,e);
		}
		
		try {
			iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
		} catch (Exception e) {
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+iconLabel,e);
		}
		// showDialog later overwrites this with the configurable iconSize.
		iconLabel.setPreferredSize(new Dimension(42,50));
		try {
			messageLabel.setEditable(false);
			// A disabled text area paints its text in the disabled text color, so the color set on
			// the next lines decides how the message looks.
			messageLabel.setEnabled(false);
			messageLabel.setLineWrap(true);
			messageLabel.setDisabledTextColor(new Color(-16764109));
			messageLabel.setFont(new Font("Dialog", Font.BOLD, 12));
			messageLabel.setWrapStyleWord(true);
			messageLabel.setBackground(new Color(-3355444));
			messageLabel.setOpaque(false);
		} catch (Exception e) {
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+messageLabel,e);
		}
		
		try {
			detailsPanel.setOpaque(false);
		} catch (Exception e) {
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+detailsPanel,e);
		}
		
		try {
			scrollPane.setOpaque(false);
		} catch (Exception e) {
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+scrollPane,e);
		}
		
		try {
			detailsText.setEditable(false);
			detailsText.setEnabled(false);
			detailsText.setForeground(new Color(-16764109));
			detailsText.setDisabledTextColor(new Color(-16764109));
			detailsText.setText(resourceBundle.getString(""));
			detailsText.setLineWrap(true);
			detailsText.setWrapStyleWord(true);
			detailsText.setBackground(new Color(-3355444));
			detailsText.setOpaque(false);
		} catch (Exception e) {
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+detailsText,e);
		}
		// Each of these adds to the component's current preferred size. informPanel was fixed at
		// 432x130 above, so it becomes 519x140. informPanel's height then drives the dialog height
		// in init and in the listeners.
		scrollPane.setPreferredSize(new Dimension(scrollPane.getPreferredSize().width + 15,scrollPane.getPreferredSize().height+0));
		detailsPanel.setPreferredSize(new Dimension(detailsPanel.getPreferredSize().width + 10,detailsPanel.getPreferredSize().height+10));
		JPanel1.setPreferredSize(new Dimension(JPanel1.getPreferredSize().width + 92,JPanel1.getPreferredSize().height+5));
		closePanel.setPreferredSize(new Dimension(closePanel.getPreferredSize().width + 234,closePanel.getPreferredSize().height+0));
		informPanel.setPreferredSize(new Dimension(informPanel.getPreferredSize().width + 87,informPanel.getPreferredSize().height+10));
	}
	/**
	 * A true call runs init (twice; the second run only reloads the bundle), then shows
	 * detailsButton only for OK_DETAILS_OPTION and hides it for OK_OPTION. For any other value,
	 * the button keeps its previous visibility.
	 */
	public void setVisible(boolean b)
    {
    
      if(b)
      {
    	  init();	// the buttons are made there
    	  if(this.optionType==OK_OPTION)
    	  {
    	  	detailsButton.setVisible(false);
    	  }
    	  else if(this.optionType==OK_DETAILS_OPTION)
    	  {
    	  	detailsButton.setVisible(true);
    	  }
      }
  		if (b)
		{
			init();
			// start and stop only flip running, and each one ignores a repeated call.
			start();
		}
		else
		{
			stop();
		}
		super.setVisible(b);
    }
   public void showDetails(boolean showdetails)
    {
    	showDetails=showdetails;
    }
   public void showDialog()
  {
   	showDialog(this.message);
  }

  /**
   * The dialog can be shown using this method. If the panel is already visible,
   * then using this method, the panel will be refreshed. 
   */
	public void showDialog(String message)
  {
  	showDialog(message,this.details);
  }
  public void showDialog(String message, String details)
  {
  	showDialog(message,details,this.title);
  }
  
   public void showDialog(String message, String details, String title)
  {
  	showDialog(message,details,title,this.optionType);
  }
   /**
    * Stores all four values so the shorter overloads reuse them next time. The caption is set
    * through super.setTitle, because this class's setTitle only stores the text. option is
    * assigned without setOptionType's range check.
    */
   public void showDialog(String message, String details, String title, int option)
   {

     init();	// the components are made there
     this.message = message;
     this.details = details;
     this.title = title;
     // setting up the message into the component
   	 messageLabel.setText(message);
   	 detailsText.setText(details);
   	 super.setTitle(title);
   	 this.optionType = option;
   	 
   	 // Setting the Icon
   	  iconLabel.setPreferredSize(iconSize);
   	  Top.setBackground(new Color(204,204,204));
   	  scrollPane.setBorder(border);
   	 
   	 // When icon display is on and no icon was set, the bundled info.png is loaded once and cached
   	 // in icon, so later calls reuse it.
   	 if(showicon)
	 {
	 	if(icon==null)
			{
				   icon =  Utility.findImage("com/adventnet/tools/versioning/cvs/images/info.png",applet,true);
			}
				iconLabel.setIcon(icon);
	 }
	 
	 
	 
     // Blocks here because the dialog is modal. The component tree refresh below runs only after
     // the dialog closes.
     this.setVisible(true);
     SwingUtilities.updateComponentTreeUI(Top);
   }
   public void showIcon(boolean showicon)
    {
    	this.showicon = showicon;
    }
    /**
	 * Displays a single message.
	*/
	public void showStatus(String message)
	{
		// Writes to standard output only; nothing is shown in the dialog.
		System.out.println("Internal Error :"+message);
	}

	/**
	 * Displays an error message and stack trace.
	 */
	public void showStatus(String message,Exception e)
	{
		System.out.println("Internal Error :"+message);
		e.printStackTrace();
	}
	
	public void start()
	{
 		if(running) return;	
 		running = true;
	}
	public void stop()
	{
 		if(!running) return;
 		running = false;
	}
	
	/**
	 * Collapses the details panel, disposes the window, restores the collapsed height and resets
	 * firstTime. A later showDialog therefore starts collapsed, and the next Details click expands
	 * again.
	 */
	class okButton_JLabel1_conn implements ActionListener, Serializable
    {
    	public void actionPerformed(ActionEvent e)
    {
    okButton.setFocusPainted(false);
    detailsPanel.setVisible(false);
    dispose();
    setPreferredSize_2(new Dimension(432,(int)informPanel.getPreferredSize().getHeight()));
    firstTime=true;
    
    
    
    
    
}
    }
    
    
    /**
     * Does nothing while showDetails is false. Otherwise it alternates on firstTime: expanding
     * sets the height to informPanel's height plus 100, and collapsing sets it to that height plus
     * 20. With a 140 preferred height, that gives 240 and then 160. The button texts Hide and
     * Details come from the code, not from the bundle.
     */
    class detailsButton_JLabel1_conn implements ActionListener, Serializable
    {
    	public void actionPerformed(ActionEvent e)
    {
    	detailsButton.setFocusPainted(false);
    
    if(showDetails==true)
    {
    	
    	if(firstTime==true)
    	{
    	detailsPanel.setVisible(true);
    	detailsButton.setText("Hide");
    	Top.setBackground(new Color(204,204,204));
    	setPreferredSize_2(new Dimension(432,(int)informPanel.getPreferredSize().getHeight()+100));
    	firstTime=false;
    	// Reloads the details text from the field on every expand, so a new setDetails value shows
    	// up even while the dialog is open.
    	detailsText.setText(details);
    	SwingUtilities.updateComponentTreeUI(parent);
    	
    }
    	else
    	{
    	detailsPanel.setVisible(false);
    	detailsButton.setText("Details");
    	Top.setBackground(new Color(204,204,204));
    	setPreferredSize_2(new Dimension(432,(int)informPanel.getPreferredSize().getHeight()+20));
    	firstTime=true;
    	
    }
    }
    
}
    }
}
