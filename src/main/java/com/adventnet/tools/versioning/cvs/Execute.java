/*
 * Builds a Swing frame for running CVS commands. A row of mutually exclusive toggle buttons picks
 * which command form a CardPanel shows. A Monitor strip at the bottom receives messages, and a
 * read-only pane at the top shows details of the current resource. setVisible(true) drives the
 * lifecycle: init builds the bundle, widgets, properties and listeners once, in that order, then
 * the resource pane is filled from the registered plugin and the frame is marked running.
 * executeCommand turns the selected card into an argument string through ArgumentBuilder and hands
 * it to the plugin, and closing the window hides the frame and tears it down in cleanUp.
 */
package com.adventnet.tools.versioning.cvs;

import com.adventnet.apiutils.BuilderResourceBundle;
import com.adventnet.apiutils.Utility;
import com.adventnet.beans.panels.CardPanel;
import com.adventnet.beans.utilbeans.OptionDialogInformer;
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
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.Serializable;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Execute extends JFrame implements VersioningInfoInterface,WindowListener 
{   
     /**
      * Set once init has built the widgets; later setVisible(true) calls still reload the bundle
      * but return before building anything again.
      */
     private boolean initialized = false;
    
    //properties for Applet
    private Applet applet = null;
    private String localePropertiesFileName = "CVSClientResources";
    /**
     * Static, so it is shared by every Execute and can be read by the static MenuToolBarAction;
     * init first loads it from the properties file and locale, then initVariables replaces it with
     * the bundle CVSUtil supplies.
     */
    static BuilderResourceBundle resourceBundle = null;        
    /**
     * Parameter names that main hands to Utility.parseAndSetParameters, so getParameter can find
     * their values when no applet is present.
     */
    private static final String[] param      = { "RESOURCE_LOCALE","RESOURCE_PROPERTIES"};
    
    /**
     * Changed only by start and stop, each of which returns early when the flag already has the
     * value it would set.
     */
    private boolean running = false;
	
    JPanel Top = null;
    JPanel executePanel = null;
    /**
     * Message strip at the bottom of executePanel; showCriticalErrorMessage, showErrorMessage,
     * showInfoMessage and showStatusMessage all write to it.
     */
    Monitor Monitor1 = null;
    CardPanel CardPanel1 = null;
    JPanel JPanel1 = null;
    JPanel toolBarPanel = null;
    JToggleButton addButton = null;
    JToggleButton ciButton = null;
    JToggleButton coButton = null;
    JToggleButton logButton = null;
    JToggleButton diffButton = null;
    JToggleButton statusButton = null;
    JToggleButton updateButton = null;
    JToggleButton importButton = null;
    JLabel JLabel1 = null;
    JPanel JPanel2 = null;
    JEditorPane resourceDispArea = null;
    /**
     * Shared constraints object that setConstraints refills before each toolbar add; reusing it
     * works because GridBagLayout keeps its own clone of the constraints given with each
     * component.
     */
    GridBagConstraints cons = new GridBagConstraints();
    Insets inset;

    private JToolBar toolBar; //toolbar 
    private ImageIcon icon; 
    JButton Add_FileButton = null;
    JButton Check_inButton = null;
    JButton Check_OutButton = null;

    //-------   Menu 
    
        
    MenuToolBarAction menuToolBarAction = new MenuToolBarAction(this);

    
    /**
     * Groups the eight toggle buttons so selecting one deselects the one selected before, which
     * fires that button's change listener and switches it back to its normal icon.
     */
    private ButtonGroup tbg = new ButtonGroup();
    /**
     * Set through registerPlugin. init, setVisible and cleanUp skip it when null, but
     * executeCommand calls it unchecked, so a plugin must be registered before commands run.
     */
    private VersioningFrameWorkInterface cvsbuildPlugin = null;

    /**
     * Listener instances are kept in fields so deregisterListeners can remove exactly the objects
     * setUpConnections added.
     */
    private statusButton_CardPanel1_conn1 statusButton_CardPanel1_conn12 = null;
    private diffButton_CardPanel1_conn1 diffButton_CardPanel1_conn12 = null;
    private importButton_CardPanel1_conn1 importButton_CardPanel1_conn12 = null;
    private logButton_CardPanel1_conn1 logButton_CardPanel1_conn12 = null;
    private coButton_CardPanel1_conn1 coButton_CardPanel1_conn12 = null;
    private updateButton_CardPanel1_conn1 updateButton_CardPanel1_conn12 = null;
    private executePanel_CardPanel1_conn executePanel_CardPanel1_conn12 = null;

    private addButton_CardPanel1_conn1 addButton_CardPanel1_conn12 = null;
    private ciButton_CardPanel1_conn1 ciButton_CardPanel1_conn12 = null;
    
    
    /**
     * pack() runs while the content pane is still empty; the widgets are built later by init,
     * which setVisible(true) triggers.
     */
    public Execute()
    {   
	pack();
    }
   /**
    * Execute constructor
    */
     public Execute(Applet applet)
     {   
       // When given, the applet is used for parameter lookup, for loading the bundle and for
       // finding images; without one, parameters come from the values stored by Utility.
       this.applet=applet; 
       pack();
     }
    /**
     * Puts the component's center on the screen center, clamps negative coordinates to zero, then
     * shifts it 50 pixels right and 20 up. For a 1280x800 screen and a 900x700 frame, x = 640 -
     * 450 = 190 and y = 400 - 350 = 50, so the frame lands at (240, 30). A frame taller than the
     * screen has y clamped to 0 and ends at -20.
     */
    private void centerWindow(Component parentComp) 
    {
        Dimension desktopSize = Toolkit.getDefaultToolkit().getScreenSize();
        Point topLeftFrame = new Point(desktopSize.width/2, desktopSize.height/2);
        int x = topLeftFrame.x - parentComp.getSize().width/2;
        int y = topLeftFrame.y - parentComp.getSize().height/2;
        if(x<0) 
        {
        x = 0;
        }
        if(y<0)
        {
        y=0;
        }
        parentComp.setLocation(x+50, y-20);
    }
    
    
	/**
	 * Teardown run from windowClosing. The plugin's instances are closed while the reference is
	 * still held, and listeners are removed before removePanels nulls the very fields
	 * deregisterListeners dereferences.
	 */
	public void cleanUp() {
        
        if (cvsbuildPlugin != null)
        cvsbuildPlugin.closeAllInstance();
        
        // Empties the content pane recursively, so every nested container loses its children
        // before the frame is disposed.
        removeAll(getContentPane());
        
        //remove menu bar 
        setJMenuBar(null);
        // A fresh button is placed in the emptied content pane and asked for focus before the root
        // pane is dropped.
        JComponent com=new JButton();
        getContentPane().add(com);
      
        com.requestFocus();

        setRootPane(null);


        
        deregisterListeners();

        removePanels();

        this.dispose();
        
        System.gc();
    }

    /**
     * Removes each connector from the widget setUpConnections attached it to, plus whatever
     * Monitor1 registered for itself, then clears the references. It needs setUpConnections to
     * have run, since every field here is dereferenced without a check.
     */
    private void deregisterListeners(){
        Monitor1.deregisterListeners();
        statusButton.removeChangeListener(statusButton_CardPanel1_conn12);
        diffButton.removeChangeListener(diffButton_CardPanel1_conn12);
        importButton.removeChangeListener(importButton_CardPanel1_conn12);
        logButton.removeChangeListener(logButton_CardPanel1_conn12);
        coButton.removeChangeListener(coButton_CardPanel1_conn12);
        updateButton.removeChangeListener(updateButton_CardPanel1_conn12);
        addButton.removeChangeListener(addButton_CardPanel1_conn12);
        ciButton.removeChangeListener(ciButton_CardPanel1_conn12);
        executePanel.removeComponentListener(executePanel_CardPanel1_conn12);
        

        statusButton_CardPanel1_conn12 = null;
        diffButton_CardPanel1_conn12 = null;
        importButton_CardPanel1_conn12 = null;
        logButton_CardPanel1_conn12 = null;
        coButton_CardPanel1_conn12 = null;
        updateButton_CardPanel1_conn12 = null;
        executePanel_CardPanel1_conn12 = null;

        addButton_CardPanel1_conn12 = null;
        ciButton_CardPanel1_conn12 = null;
    }
    
    /**
     * The card on show decides the command: its name and component go to ArgumentBuilder, whose
     * validateOptions returns null when the options are acceptable and an error text otherwise.
     * With an error text, a dialog is shown and nothing is sent. Otherwise the built argument
     * string goes to the plugin together with the card name, and Monitor1.setBackup receives the
     * same name.
     */
    public void executeCommand()
    {	
	String selectedCardName = CardPanel1.getSelectedCardName();
	Component selectedCard = CardPanel1.getSelectedCard();

	ArgumentBuilder argBuilder = new ArgumentBuilder(selectedCardName,selectedCard);

	String errorMsg = argBuilder.validateOptions();

	if(errorMsg != null) {
	   // No description is passed, so showMessageDialog takes its branch without a text area.
	   showMessageDialog(errorMsg,null,CVSUtil.getString("Error Message"),0,"com/adventnet/tools/versioning/cvs/images/error.png");
	    return;
	}

	String outputstring = argBuilder.getArgumentString();

	cvsbuildPlugin.executeCommand(selectedCardName,outputstring);
		
	Monitor1.setBackup(selectedCardName);

    }

    
    //Applet parameters
   
    public String getParameter(String lParam) {

        // Looks the name up in the applet's parameters when an applet was supplied, otherwise in
        // the values main stored through Utility. A missing RESOURCE_LOCALE becomes "en_US" and a
        // missing RESOURCE_PROPERTIES becomes "CVSClientResources"; any other missing name yields
        // null.
        String value = null;
        if (applet != null)
        {
          value = applet.getParameter(lParam);
        }
        else
        {
           value = (String)Utility.getParameter(lParam);
        }
          if(value == null)
          {
             if (lParam.equals("RESOURCE_LOCALE"))
             {
                value = "en_US";
             }
             if (lParam.equals("RESOURCE_PROPERTIES"))
             {
                 value = "CVSClientResources";
             }
          }
          return value;
    }
    
  
    
  /**
   * Runs on every setVisible(true). The bundle is reloaded on each call, but the widgets are built
   * only on the first. Because getParameter falls back to a default for RESOURCE_PROPERTIES, the
   * null check on the next line always passes and the file name always comes from getParameter.
   */
  public void init()
  {
     if(getParameter("RESOURCE_PROPERTIES")!=null)
       localePropertiesFileName  =  getParameter("RESOURCE_PROPERTIES"); 
     resourceBundle = Utility.getBundle(localePropertiesFileName,getParameter("RESOURCE_LOCALE"),applet); 
    
     if ( initialized ) {
        return;
     }
     // centerWindow measures this first size. The fixed 660x595 size applied after centering keeps
     // the top-left corner that centering chose.
     setSize(this.getPreferredSize().width+743,this.getPreferredSize().height+570);
     setTitle(resourceBundle.getString("Execute"));
     Container container = getContentPane(); 
     container.setLayout(new BorderLayout());
        
	// Widgets must exist before layout, properties and listeners use them. An exception in any
	// step skips the steps after it and is only printed, and initialized is still set afterwards.
	try {
            initVariables();
            setUpGUI(container); 
            setUpProperties();   
            setUpConnections(); 
        }        
        catch(Exception _exOb) {        
	  showStatus(resourceBundle.getString("Error in init method"),_exOb);
        }   
        

	// Later calls return at the initialized check before reaching the next line, so the frame
	// registers itself as a window listener only once.
	initialized = true;
	addWindowListener(this);
	setUpToolBar();
        executePanel.setBackground(new Color(204, 204, 204));
	toolBarPanel.setForeground(new Color(204, 204, 204));
        // Borrows the icon image of the plugin's parent frame when a plugin is registered.
        if(cvsbuildPlugin != null)
            super.setIconImage(cvsbuildPlugin.getParentFrame().getIconImage());
        Monitor1.setParent(this);
        centerWindow(this);
        setSize(new Dimension(660,595));	
        setTitle(CVSUtil.getString("CVS Client") );
	
    }  
	    
   /**
    * Creates every widget fresh and switches resourceBundle to the one CVSUtil supplies, which
    * setUpProperties then reads for tooltips, action commands and card names.
    */
   public void initVariables() 
   {
       resourceBundle = CVSUtil.getResourceBundle();
       Top = new JPanel();
	executePanel = new JPanel();
        Monitor1 = new Monitor(applet); 
        CardPanel1 = new CardPanel(applet); 
	JPanel1 = new JPanel();
        toolBarPanel = new JPanel();
       	addButton = new JToggleButton();
        ciButton = new JToggleButton();
        coButton = new JToggleButton();
        logButton = new JToggleButton();
        diffButton = new JToggleButton();
        statusButton = new JToggleButton();
        updateButton = new JToggleButton();
        importButton = new JToggleButton();
	JLabel1 = new JLabel();
        JPanel2 = new JPanel();
	resourceDispArea = new JEditorPane();
   }

   /**
    * True only when the Diff card is on show and its colour check box is ticked; for any other
    * card, the selected component is never cast.
    */
   public boolean isColorDiff()
   {
       if(CardPanel1.getSelectedCardName().equals("Diff") )
       {
	   Diff diffCard = (Diff)CardPanel1.getSelectedCard();
	   if((diffCard.colorCheckBox.isSelected()))
	   {
	       return true;
	   }
       }
       return false;
   }
	
    
    /**
     * Stand-alone entry point: command-line arguments are stored as parameters, then
     * setVisible(true) runs init and builds the frame. On closing, the frame's own listener hides
     * it and cleans up, and this adapter ends the JVM.
     */
    public static void main(String args[])
    {   
        Utility.parseAndSetParameters(param,args); 
        Execute execute = new Execute();       
        execute.setVisible(true);
        execute.addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent _wEvt) 
    {
		System.exit(0);
    } 
	} );	
    }
    
    /**
     * Stores the plugin that supplies resource details, the parent frame icon and command
     * execution. Call it before setVisible(true) so init and setVisible can use it.
     */
    public void registerPlugin(VersioningFrameWorkInterface  cvsbuildPlugin) 
    {
	this.cvsbuildPlugin = cvsbuildPlugin;                
    }
    
    /**
     * Depth first: each child container is emptied before it is removed, always taking index 0
     * until the count reaches zero, so shifting indices never skip a component.
     */
    private void removeAll(Container container)
    {
        while(container.getComponentCount()>0) {
            Component  comp = container.getComponent(0);
            if (comp instanceof Container) {removeAll((Container)comp);}
            container.remove(0);
        }
    }

    /**
     * Drops the references to every widget, the menu action and the plugin once cleanUp has
     * detached them; listeners must already be removed, since the fields they were read from
     * become null here.
     */
    private void removePanels()
    {   
        Top = null;
	executePanel = null;
        Monitor1 = null;
        CardPanel1 = null;
	JPanel1 = null;
        toolBarPanel = null;
       	addButton = null;
        ciButton = null;
        coButton = null;
        logButton = null;
        diffButton = null;
        statusButton = null;
        updateButton = null;
        importButton = null;
	JLabel1 = null;
        JPanel2 = null;
	resourceDispArea = null;
        menuToolBarAction  = null;

        cvsbuildPlugin = null;
    }
   /**
    * Copies all eleven arguments into the shared cons. Callers pass raw GridBagConstraints values:
    * anchors 10 (CENTER) and 17 (WEST), fills 3 (VERTICAL) and 2 (HORIZONTAL).
    */
   public void setConstraints(int grdx,int grdy,int grdwidth,int grdheight,
                                    double wtx,double wty,int anchr,int fill,Insets insets,
                                        int indx,int indy)
   {   
     cons.gridx = grdx;
     cons.gridy = grdy;
     cons.gridwidth = grdwidth;   
     cons.gridheight = grdheight;
     cons.weightx = wtx;
     cons.weighty = wty;
     cons.anchor = anchr;
     cons.fill = fill;
     cons.insets = insets;
     cons.ipadx = indx;  
     cons.ipady = indy;
     
   }
   
    
    /**
     * Accepts properties but sets nothing from them.
     */
    public void setProperties(Properties props){
				
    }

    /**
     * A null argument leaves the pane unchanged. For a version such as "1.8", the pane switches to
     * HTML and HTMLConvertor builds the text from the properties. On "1.2" or "1.1", the text is
     * built by hand from resourceType and resourceName, and a missing property appears as "null"
     * through StringBuffer.append.
     */
    public void setResourceDetails(Properties props){
	if(props == null) return;
	
	String text;
	HTMLConvertor defaultConv = new HTMLConvertor();  
	String java_home = System.getProperty("java.specification.version");
	String text1 = null;
	// HTML content unless the runtime is a 1.1 or 1.2 one
	if(!java_home.equals("1.2") && !java_home.equals("1.1")) 
	{
		
	    resourceDispArea.setContentType("text/html"); 
	    text1 = defaultConv.getResourceDetails(props);  
	}
	else
	{
	    resourceDispArea.setContentType("text/plain");
	    text = new StringBuffer("     Resource Details")
		.append("\n     Type  : ")
		.append(props.getProperty("resourceType"))                                   
		.append("\n     Name : ")                                              
		.append(props.getProperty("resourceName")).toString();
		text1 = text;
        }
	resourceDispArea.setText(text1);
    	
    }
 
        
    /**
     * Creates one change listener per toggle button plus the resize listener on executePanel,
     * registers each, and keeps them in the fields deregisterListeners reads. It runs after
     * setUpProperties, so selecting addButton there fires no listener.
     */
    public void setUpConnections()
    {
        statusButton_CardPanel1_conn1 statusButton_CardPanel12=new statusButton_CardPanel1_conn1();
        statusButton.addChangeListener(statusButton_CardPanel12);
        diffButton_CardPanel1_conn1 diffButton_CardPanel12=new diffButton_CardPanel1_conn1();
        diffButton.addChangeListener(diffButton_CardPanel12);
        importButton_CardPanel1_conn1 importButton_CardPanel12=new importButton_CardPanel1_conn1();
        importButton.addChangeListener(importButton_CardPanel12);
        coButton_CardPanel1_conn1 coButton_CardPanel12=new coButton_CardPanel1_conn1();
        coButton.addChangeListener(coButton_CardPanel12);
        logButton_CardPanel1_conn1 logButton_CardPanel12=new logButton_CardPanel1_conn1();
        logButton.addChangeListener(logButton_CardPanel12);
        updateButton_CardPanel1_conn1 updateButton_CardPanel12=new updateButton_CardPanel1_conn1();
        updateButton.addChangeListener(updateButton_CardPanel12);
        executePanel_CardPanel1_conn executePanel_CardPanel12=new executePanel_CardPanel1_conn(this);
        executePanel.addComponentListener(executePanel_CardPanel12);
        ciButton_CardPanel1_conn1 ciButton_CardPanel12=new ciButton_CardPanel1_conn1();
        ciButton.addChangeListener(ciButton_CardPanel12);
        addButton_CardPanel1_conn1 addButton_CardPanel12=new addButton_CardPanel1_conn1();
        addButton.addChangeListener(addButton_CardPanel12);
        statusButton_CardPanel1_conn12 = statusButton_CardPanel12;
        diffButton_CardPanel1_conn12 = diffButton_CardPanel12;
        importButton_CardPanel1_conn12 = importButton_CardPanel12;
        logButton_CardPanel1_conn12 = logButton_CardPanel12;
        coButton_CardPanel1_conn12 = coButton_CardPanel12;
        updateButton_CardPanel1_conn12 = updateButton_CardPanel12;
        executePanel_CardPanel1_conn12 = executePanel_CardPanel12;
        addButton_CardPanel1_conn12 = addButton_CardPanel12;
        ciButton_CardPanel1_conn12 = ciButton_CardPanel12;
    }
    
    /**
     * Nests the panels with BorderLayout. Top fills the content pane, and executePanel fills Top
     * with Monitor1 at the south, the card panel in the center and JPanel1 at the north. JPanel1
     * holds the button row on the west and the resource pane in its center.
     */
    public void setUpGUI(Container container)
    {
	container.add(Top,"Center");
        Top.setLayout(new BorderLayout(5,5));
	Top.add(executePanel,"Center");
	executePanel.setLayout(new BorderLayout(5,5));
	executePanel.add(Monitor1,"South");
	executePanel.add(CardPanel1,"Center");
	executePanel.add(JPanel1,"North");
        JPanel1.setLayout(new BorderLayout(10,5));  
	JPanel1.add(toolBarPanel,"West");
	toolBarPanel.setLayout(new GridBagLayout());
        // Column 0 gets a 20-pixel left inset so the row starts indented; the other seven buttons
        // take columns 1 to 7 with no inset.
        inset = new Insets(0,20,0,0);
        setConstraints(0,0,1,1,0,0.1,10,3,inset,0,0);
	toolBarPanel.add(addButton,cons);
        inset = new Insets(0,0,0,0);
        setConstraints(1,0,1,1,0,0.1,10,3,inset,0,0);
	toolBarPanel.add(ciButton,cons);
        inset = new Insets(0,0,0,0);
        setConstraints(2,0,1,1,0,0.1,10,3,inset,0,0);
	toolBarPanel.add(coButton,cons);
        inset = new Insets(0,0,0,0);
        setConstraints(3,0,1,1,0,0.1,10,3,inset,0,0);
	toolBarPanel.add(logButton,cons);
        inset = new Insets(0,0,0,0);
        setConstraints(4,0,1,1,0,0.1,10,3,inset,0,0);
	toolBarPanel.add(diffButton,cons);
        inset = new Insets(0,0,0,0);
        setConstraints(5,0,1,1,0,0.1,10,3,inset,0,0);
	toolBarPanel.add(statusButton,cons);
        inset = new Insets(0,0,0,0);
        setConstraints(6,0,1,1,0,0.1,10,3,inset,0,0);
	toolBarPanel.add(updateButton,cons);
        inset = new Insets(0,0,0,0);
        // Only importButton has a horizontal weight, so spare width goes to its column and the
        // WEST anchor keeps the button at the left of that space; the label in column 8 then
        // stretches horizontally.
        setConstraints(7,0,1,1,0.1,0.1,17,3,inset,0,0);
	toolBarPanel.add(importButton,cons);
        inset = new Insets(0,0,0,0);
        setConstraints(8,0,1,1,0,0,17,2,inset,0,0);
	toolBarPanel.add(JLabel1,cons);
	JPanel1.add(JPanel2,"Center");
	JPanel2.setLayout(new BorderLayout(5,5));
	JPanel2.add(resourceDispArea,"Center");
        
    }
    
   /**
    * Each widget is configured in its own try block. A failure is printed by showStatus with the
    * widget's toString appended, so one failing widget does not stop the rest from being set up.
    */
   public void setUpProperties()
   {
     
       try
       {
           Top.setOpaque(false);
       }
       catch(Exception ex)
       {
           showStatus(new StringBuffer(resourceBundle.getString("Exception while setting properties for bean ")).append(Top).toString(),ex);
       }
       try
       {
           executePanel.setOpaque(true);
           executePanel.setBackground(new Color(204, 204, 204));
       }
       catch(Exception ex)
       {
           showStatus(new StringBuffer(resourceBundle.getString("Exception while setting properties for bean ")).append(executePanel).toString(),ex);
       }
       try
       {
           Monitor1.setOpaque(false);
       }
       catch(Exception ex)
       {
           showStatus(new StringBuffer(resourceBundle.getString("Exception while setting properties for bean ")).append(Monitor1).toString(),ex);
       }
       try
       {
           // Each entry is a bundle string of the form Name=class, pairing a card name with a
           // class name. The buttons later pass their action commands, taken from the same bundle,
           // to showCard.
           String[]                     arrCards = {resourceBundle.getString("Add File=com.adventnet.tools.versioning.cvs.Add"),
                                                        resourceBundle.getString("Check in=com.adventnet.tools.versioning.cvs.Checkin"),
                                                        resourceBundle.getString("Check out=com.adventnet.tools.versioning.cvs.CheckOut"),
                                                        resourceBundle.getString("Diff=com.adventnet.tools.versioning.cvs.Diff"),
                                                        resourceBundle.getString("Import=com.adventnet.tools.versioning.cvs.Import"),
                                                        resourceBundle.getString("Log=com.adventnet.tools.versioning.cvs.Log"),
                                                        resourceBundle.getString("Status=com.adventnet.tools.versioning.cvs.Status"),
                                                        resourceBundle.getString("Update=com.adventnet.tools.versioning.cvs.Update")};
           CardPanel1.setCardAndClassNames(arrCards);                                      
           ((JComponent)CardPanel1).setBackground(new Color(204, 204, 204));                                      
           ((JComponent)CardPanel1).setOpaque(false);                                      
           ((JComponent)CardPanel1).setBorder(new EtchedBorder(EtchedBorder.LOWERED));
       }
       catch(Exception ex)
       {
           showStatus(new StringBuffer(resourceBundle.getString("Exception while setting properties for bean ")).append(CardPanel1).toString(),ex);
       }
       // Opens on the Add File card, matching addButton, which is selected with its pressed icon
       // further down.
       CardPanel1.showCard("Add File");
       try
       {
           JPanel1.setOpaque(false);
           JPanel1.setBackground(new Color(204, 204, 204));
           JPanel1.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
       }
       catch(Exception ex)
       {
           showStatus(new StringBuffer(resourceBundle.getString("Exception while setting properties for bean ")).append(JPanel1).toString(),ex);
       }
                // Despite its name, toolHt holds the panel's current preferred width, so only the
                // height is pinned, to 65 pixels. The enlargement step at the end adds 10 to each
                // dimension, leaving a height of 75.
                double toolHt = JPanel1.getPreferredSize().getWidth();
                JPanel1.setPreferredSize(new Dimension((int)toolHt,65));
       try
       {
           toolBarPanel.setOpaque(false);
           toolBarPanel.setBorder(new BevelBorder(BevelBorder.LOWERED,new Color(204, 204, 204),new Color(204, 204, 204),new Color(204, 204, 204),new Color(204, 204, 204)));
       }
       catch(Exception ex)
       {
           showStatus(new StringBuffer(resourceBundle.getString("Exception while setting properties for bean ")).append(toolBarPanel).toString(),ex);
       }
       try
       {
           addButton.setToolTipText(resourceBundle.getString("Add File"));
           addButton.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
           addButton.setContentAreaFilled(false);
           addButton.setBorderPainted(false);
           addButton.setActionCommand(resourceBundle.getString("Add File"));
           addButton.setIcon(Utility.findImage("com/adventnet/tools/versioning/cvs/images/addfile_normal.png", applet,true));
                        
       }
       catch(Exception ex)
       {
           showStatus(new StringBuffer(resourceBundle.getString("Exception while setting properties for bean ")).append(addButton).toString(),ex);
       }
           // These calls sit outside the try, so the button still joins the group and starts
           // selected even if the block above failed. The pressed icon is set directly because no
           // listener is attached yet.
           tbg.add(addButton);
           addButton.setPreferredSize(new Dimension(55,63));
           addButton.setSelected(true);
           addButton.setIcon(Utility.findImage("com/adventnet/tools/versioning/cvs/images/addfile_pressed.png", applet,true));
           addButton.setBorderPainted(false);
           addButton.setFocusPainted(false);
       try
       {
           ciButton.setToolTipText(resourceBundle.getString("Check in"));
           ciButton.setBorderPainted(false);
           ciButton.setContentAreaFilled(false);
           ciButton.setActionCommand(resourceBundle.getString("Check in"));
           ciButton.setIcon(Utility.findImage("com/adventnet/tools/versioning/cvs/images/checkin_normal.png", applet,true));
       }
       catch(Exception ex)
       {
           showStatus(new StringBuffer(resourceBundle.getString("Exception while setting properties for bean ")).append(ciButton).toString(),ex);
       }
           tbg.add(ciButton);
           ciButton.setPreferredSize(new Dimension(55,63));
       try
       {
           coButton.setToolTipText(resourceBundle.getString("Check out"));
           coButton.setContentAreaFilled(false);
           coButton.setBorderPainted(false);
           coButton.setActionCommand(resourceBundle.getString("Check out"));
           coButton.setIcon(Utility.findImage("com/adventnet/tools/versioning/cvs/images/checkout_normal.png", applet,true));
       }
       catch(Exception ex)
       {
           showStatus(new StringBuffer(resourceBundle.getString("Exception while setting properties for bean ")).append(coButton).toString(),ex);
       }
           tbg.add(coButton);
           coButton.setPreferredSize(new Dimension(55,63));
       try
       {
           logButton.setToolTipText(resourceBundle.getString("Log"));
           logButton.setBorderPainted(false);
           logButton.setContentAreaFilled(false);
           logButton.setActionCommand(resourceBundle.getString("Log"));
           logButton.setIcon(Utility.findImage("com/adventnet/tools/versioning/cvs/images/log_normal.png", applet,true));
       }
       catch(Exception ex)
       {
           showStatus(new StringBuffer(resourceBundle.getString("Exception while setting properties for bean ")).append(logButton).toString(),ex);
       }
           tbg.add(logButton);
           logButton.setPreferredSize(new Dimension(55,63));
       try
       {
           diffButton.setText(resourceBundle.getString(""));
           diffButton.setToolTipText(resourceBundle.getString("Diff"));
           diffButton.setBorderPainted(false);
           diffButton.setContentAreaFilled(false);
           diffButton.setActionCommand(resourceBundle.getString("Diff"));
           diffButton.setIcon(Utility.findImage("com/adventnet/tools/versioning/cvs/images/diff_normal.png", applet,true));
       }
       catch(Exception ex)
       {
           showStatus(new StringBuffer(resourceBundle.getString("Exception while setting properties for bean ")).append(diffButton).toString(),ex);
       }
           tbg.add(diffButton);
           diffButton.setPreferredSize(new Dimension(55,63));
       try
       {
           statusButton.setToolTipText(resourceBundle.getString("Status"));
           statusButton.setBorderPainted(false);
           statusButton.setContentAreaFilled(false);
           statusButton.setActionCommand(resourceBundle.getString("Status"));
           statusButton.setIcon(Utility.findImage("com/adventnet/tools/versioning/cvs/images/status_normal.png", applet,true));
       }
       catch(Exception ex)
       {
           showStatus(new StringBuffer(resourceBundle.getString("Exception while setting properties for bean ")).append(statusButton).toString(),ex);
       }
           tbg.add(statusButton);
           statusButton.setPreferredSize(new Dimension(55,63));
       try
       {
           updateButton.setToolTipText(resourceBundle.getString("Update"));
           updateButton.setBorderPainted(false);
           updateButton.setContentAreaFilled(false);
           updateButton.setActionCommand(resourceBundle.getString("Update"));
           updateButton.setIcon(Utility.findImage("com/adventnet/tools/versioning/cvs/images/update_normal.png", applet,true));
       }
       catch(Exception ex)
       {
           showStatus(new StringBuffer(resourceBundle.getString("Exception while setting properties for bean ")).append(updateButton).toString(),ex);
       }
           tbg.add(updateButton);
           updateButton.setPreferredSize(new Dimension(55,63));
       try
       {
           importButton.setToolTipText(resourceBundle.getString("Import"));
           importButton.setBorderPainted(false);
           importButton.setContentAreaFilled(false);
           importButton.setActionCommand(resourceBundle.getString("Import"));
           importButton.setIcon(Utility.findImage("com/adventnet/tools/versioning/cvs/images/import_normal.png", applet,true));
       }
       catch(Exception ex)
       {
           showStatus(new StringBuffer(resourceBundle.getString("Exception while setting properties for bean ")).append(importButton).toString(),ex);
       }
           tbg.add(importButton);
           importButton.setPreferredSize(new Dimension(55,63));
       try
       {
           JPanel2.setOpaque(false);
           JPanel2.setBorder(new BevelBorder(BevelBorder.LOWERED,new Color(204, 204, 204),new Color(204, 204, 204),new Color(204, 204, 204),new Color(204, 204, 204)));
       }
       catch(Exception ex)
       {
           showStatus(new StringBuffer(resourceBundle.getString("Exception while setting properties for bean ")).append(JPanel2).toString(),ex);
       }
           // Keeps the current preferred width and pins the height to 60; the enlargement below
           // adds 43, giving 103.
           toolHt = JPanel2.getPreferredSize().getWidth();
           JPanel2.setPreferredSize(new Dimension((int)toolHt,60));
       try
       {
           // setResourceDetails sets the content type again from the Java version each time the
           // frame is shown. The pane is disabled so it cannot be edited, and the disabled text
           // colour keeps it readable.
           resourceDispArea.setContentType(resourceBundle.getString("text/html"));
           resourceDispArea.setEnabled(false);
           resourceDispArea.setBackground(new Color(240, 250, 254));
           resourceDispArea.setOpaque(false);
           resourceDispArea.setDisabledTextColor(new Color(0, 51, 51));
       }
       catch(Exception ex)
       {
           showStatus(new StringBuffer(resourceBundle.getString("Exception while setting properties for bean ")).append(resourceDispArea).toString(),ex);
       }
           // Each call reads the current preferred size, which for JPanel1 and JPanel2 is the one
           // pinned above, and adds a fixed amount to it.
           resourceDispArea.setPreferredSize(new Dimension(resourceDispArea.getPreferredSize().width+5,resourceDispArea.getPreferredSize().height+19));
           JPanel2.setPreferredSize(new Dimension(JPanel2.getPreferredSize().width+158,JPanel2.getPreferredSize().height+43));
           JPanel1.setPreferredSize(new Dimension(JPanel1.getPreferredSize().width+10,JPanel1.getPreferredSize().height+10));
           Monitor1.setPreferredSize(new Dimension(Monitor1.getPreferredSize().width+88,Monitor1.getPreferredSize().height));
           executePanel.setPreferredSize(new Dimension(executePanel.getPreferredSize().width+10,executePanel.getPreferredSize().height+172));
   
   }
    public void setUpToolBar(){
    }
	    
    
    
    /**
     * Showing runs init, refreshes the resource pane from the plugin and marks the frame running
     * before the superclass makes it visible; hiding only clears the running flag. Because init
     * runs on every show, the bundle is reloaded and the details refreshed each time.
     */
    public void setVisible(boolean b)
    {
	

	if (b)
	{
	    init();
	    if(cvsbuildPlugin != null)
	        setResourceDetails(cvsbuildPlugin.getResourceDetails());
            start();
        }	    
        else
        {
            stop();
        }
        super.setVisible(b);
    }
    
    public void showCriticalErrorMessage(String str)
    {
       // Passes the text to Monitor1 at its CRITICAL level; the three sibling message methods
       // differ only in the level they pass.
       Monitor1.showCVSMessage(str,Monitor1.CRITICAL);
    }
    
    public void showErrorMessage(String str)
    {   
	Monitor1.showCVSMessage(str,Monitor1.ERROR);	
    }
    
    public void showInfoMessage(String str)
    {
       Monitor1.showCVSMessage(str,Monitor1.INFO);
      
    }
    
    /**
     * With a description, the text goes into a wrapping, read-only text area passed as the last
     * argument after the icon. Without one, the null description takes the icon's place and the
     * icon goes last, which selects a different showOptionDialog overload. The icon path is
     * resolved with Utility.findImage against the applet, if any.
     */
    private void showMessageDialog(String msg,String desc,String title,int buttons,String iconPath)
    {
      OptionDialogInformer od = new OptionDialogInformer(CVSUtil.getOriginalBundle());
      if (desc != null)
      {
        JTextArea ta = new JTextArea();
	ta.setText(desc);
        ta.setLineWrap(true); 
	ta.setEnabled(false);
	ta.setDisabledTextColor(new Color(0, 0, 0));
        ta.setEditable(false);
        ta.setWrapStyleWord(true);
       
        od.showOptionDialog(this, title, buttons, msg, Utility.findImage(iconPath, applet,true), ta);
        
      }
      else
      {
        od.showOptionDialog(this, title, buttons, msg, desc, Utility.findImage(iconPath, applet,true));
      }
      od = null;
    }

    
    /**
     * Prints to standard output with an "Internal Error :" prefix. The two-argument form below
     * also prints the exception's stack trace; every setup step uses that form for failures.
     */
    public void showStatus(String str)
    {
	System.out.println(new StringBuffer("Internal Error :")
			   .append(str).toString());
    }
    
    public void showStatus(String str,Exception exp)
    {     
	System.out.println(new StringBuffer("Internal Error :")
			   .append(str).toString());
	exp.printStackTrace();
    }
    
    public void showStatusMessage(String str)
    {
     Monitor1.showCVSMessage(str,Monitor1.STATUS);       
    }
    
    /**
     * A second start or stop without the opposite call in between changes nothing.
     */
    public void start() 
    {
       if (running) 
        {
          return;
        }
        running = true;
    }
    public void stop()
    {
	if (!running) {
	    return;
	}
	running = false;
    }



    /**
     * Runs on every change of the button's model, not only selection. So while the button is
     * selected, each press or other model change shows its card again and reloads the pressed
     * icon; once deselected, the normal icon is restored. The card name is the action command set
     * in setUpProperties.
     */
    class statusButton_CardPanel1_conn1 implements ChangeListener,Serializable 
    {
	public void stateChanged(ChangeEvent ChEvt) 
	{   statusButton.setFocusPainted(false);
        if(statusButton.isSelected())
        {   
	    String cardName = statusButton.getActionCommand();
	    statusButton.setIcon(Utility.findImage("com/adventnet/tools/versioning/cvs/images/status_pressed.png", applet,true));
	    CardPanel1.showCard(cardName);
	}
	else if(!statusButton.isSelected())
	    statusButton.setIcon(Utility.findImage("com/adventnet/tools/versioning/cvs/images/status_normal.png", applet,true));	
	}
    }
    
    class diffButton_CardPanel1_conn1 implements ChangeListener,Serializable 
    {
	public void stateChanged(ChangeEvent ChEvt) 
	{   diffButton.setFocusPainted(false);
        if(diffButton.isSelected())
        {   String cardName = diffButton.getActionCommand();
	    diffButton.setIcon(Utility.findImage("com/adventnet/tools/versioning/cvs/images/diff_pressed.png", applet,true));
	    CardPanel1.showCard(cardName);
	}
	else if(!diffButton.isSelected())
	    diffButton.setIcon(Utility.findImage("com/adventnet/tools/versioning/cvs/images/diff_normal.png", applet,true));	
	}
    }
    
    class importButton_CardPanel1_conn1 implements ChangeListener,Serializable 
    {
	public void stateChanged(ChangeEvent ChEvt) 
	{   importButton.setFocusPainted(false);
        if(importButton.isSelected())
        {   String cardName = importButton.getActionCommand();
	    importButton.setIcon(Utility.findImage("com/adventnet/tools/versioning/cvs/images/import_pressed.png", applet,true));
	    CardPanel1.showCard(cardName);
	}
	else if(!importButton.isSelected())
	    importButton.setIcon(Utility.findImage("com/adventnet/tools/versioning/cvs/images/import_normal.png", applet,true));	
	}
    }
    
    class coButton_CardPanel1_conn1 implements ChangeListener,Serializable 
    {
	public void stateChanged(ChangeEvent ChEvt) 
	{   coButton.setFocusPainted(false);
        if(coButton.isSelected())
        {   String cardName = coButton.getActionCommand();
	    coButton.setIcon(Utility.findImage("com/adventnet/tools/versioning/cvs/images/checkout_pressed.png", applet,true));
	    CardPanel1.showCard(cardName);
	}
	else if(!coButton.isSelected())
	    coButton.setIcon(Utility.findImage("com/adventnet/tools/versioning/cvs/images/checkout_normal.png", applet,true));	
	}
    }
    
    class logButton_CardPanel1_conn1 implements ChangeListener,Serializable 
    {
	public void stateChanged(ChangeEvent ChEvt) 
	{   logButton.setFocusPainted(false);
        if(logButton.isSelected())
        {   String cardName = logButton.getActionCommand();
	    logButton.setIcon(Utility.findImage("com/adventnet/tools/versioning/cvs/images/log_pressed.png", applet,true));
	    CardPanel1.showCard(cardName);
	}
	else if(!logButton.isSelected())
	    logButton.setIcon(Utility.findImage("com/adventnet/tools/versioning/cvs/images/log_normal.png", applet,true));	
	}
    }
    
    class updateButton_CardPanel1_conn1 implements ChangeListener,Serializable 
    {
	public void stateChanged(ChangeEvent ChEvt) 
	{   updateButton.setFocusPainted(false);
        if(updateButton.isSelected())
        {   String cardName = updateButton.getActionCommand();
	    updateButton.setIcon(Utility.findImage("com/adventnet/tools/versioning/cvs/images/update_pressed.png", applet,true));
	    CardPanel1.showCard(cardName);
	}
	else if(!updateButton.isSelected())
	    updateButton.setIcon(Utility.findImage("com/adventnet/tools/versioning/cvs/images/update_normal.png", applet,true));	
	}
    }
    
    /**
     * Attached to executePanel by setUpConnections and removed by deregisterListeners; its resize
     * handler takes no action.
     */
    static class executePanel_CardPanel1_conn extends ComponentAdapter implements Serializable 
    {
	private final Execute owner;
	executePanel_CardPanel1_conn(Execute owner) {
	    this.owner = owner;
	}
	public void componentResized(ComponentEvent ComEvt) 
	{
	}
    }
    
    class ciButton_CardPanel1_conn1 implements ChangeListener,Serializable 
    {
	public void stateChanged(ChangeEvent ChEvt) 
	{   ciButton.setFocusPainted(false);
        if(ciButton.isSelected())
        {   String cardName = ciButton.getActionCommand();
	    ciButton.setIcon(Utility.findImage("com/adventnet/tools/versioning/cvs/images/checkin_pressed.png", applet,true));
	    CardPanel1.showCard(cardName);
	}
	else if(!ciButton.isSelected())
	    ciButton.setIcon(Utility.findImage("com/adventnet/tools/versioning/cvs/images/checkin_normal.png", applet,true));	
	}
    }
    
    /**
     * Follows the same pattern as the other connectors, and also keeps the border unpainted while
     * selected, as the initial setup in setUpProperties does.
     */
    class addButton_CardPanel1_conn1 implements ChangeListener,Serializable 
    {
	public void stateChanged(ChangeEvent ChEvt) 
	{   addButton.setFocusPainted(false);
        if(addButton.isSelected())
        {   String cardName = addButton.getActionCommand();
	    addButton.setIcon(Utility.findImage("com/adventnet/tools/versioning/cvs/images/addfile_pressed.png", applet,true));
	    addButton.setBorderPainted(false);
	    CardPanel1.showCard(cardName);
	}
	if(!addButton.isSelected())
	    addButton.setIcon(Utility.findImage("com/adventnet/tools/versioning/cvs/images/addfile_normal.png", applet,true));	
	}
    }

    
    public static class PopupMenuMouseListener extends MouseAdapter {
	private final Execute owner;
	public PopupMenuMouseListener(Execute owner) {
	    this.owner = owner;
	}
	public void mouseClicked(MouseEvent mouseEvent) {
	    if (mouseEvent.isMetaDown()) {}
	}
    }
	
    public static class MenuToolBarAction extends AbstractAction {
	private final Execute owner;
	public MenuToolBarAction(Execute owner) {
	    this.owner = owner;
	}
	// the commands are compared but no action is bound to them
	public void actionPerformed(ActionEvent actionEvent) {
	    if(actionEvent.getActionCommand().equals(resourceBundle.getString("Add File")))
	    {
	    }
	    if(actionEvent.getActionCommand().equals(resourceBundle.getString("Check in")))
	    {
	    }
	    if(actionEvent.getActionCommand().equals(resourceBundle.getString("Check Out")))
	    { 
	    }	
	}

    }
  public void windowActivated(WindowEvent windowEvent) {}

  public void windowClosed(WindowEvent windowEvent) {}

  /**
   * Hiding first runs stop through setVisible, then cleanUp detaches and disposes everything; when
   * started from main, that method's adapter also ends the JVM.
   */
  public void windowClosing(WindowEvent windowEvent) {
	setVisible(false);
	cleanUp();
  }

  public void windowDeactivated(WindowEvent windowEvent) {}

  public void windowDeiconified(WindowEvent windowEvent) {}

  public void windowIconified(WindowEvent windowEvent) {}

  public void windowOpened(WindowEvent windowEvent) {}
}
