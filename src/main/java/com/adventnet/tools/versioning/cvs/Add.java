/*
 * Builds the panel shown for the CVS add command: a read-only description, a check-in checkbox and
 * a log-message text area that is editable only while the checkbox is ticked. Construction runs
 * init, which loads the resource bundle, then creates the widgets, lays them out, sets their texts
 * and styles, and finally wires the checkbox listener. The checkbox and text area are
 * package-visible so that ArgumentBuilder can read them directly when it turns the panel into CVS
 * arguments.
 */
package com.adventnet.tools.versioning.cvs;

import com.adventnet.apiutils.BuilderResourceBundle;
import com.adventnet.apiutils.Utility;
import com.adventnet.tools.versioning.common.CVSUtil;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Add extends JPanel
{
	/**
	 * Lets init build the widget tree only once, even though init itself can be called again.
	 */
	private boolean initialized = false;
	private Applet applet = null;
	private String localePropertiesFileName ="CVSClientResources"; //NO I18N
	/**
	 * Static, so every Add instance shares one bundle; both init and initVariables reassign it,
	 * and the last assignment wins for all instances.
	 */
	static BuilderResourceBundle resourceBundle = null;
	private boolean running = false;
	JPanel Top = null;

	JPanel JPanel1 = null;
	JPanel checkinPanel = null;
	JLabel JLabel11 = null;
	JLabel JLabel2 = null;
	JLabel JLabel3 = null;
	JLabel JLabel4 = null;
	JPanel JPanel2 = null;
	JScrollPane logmessagePanel1 = null;
	JTextArea logMsgText = null;
	JPanel infoPanel = null;
	JLabel JLabel1 = null;
	JTextArea JTextArea1 = null;
	JCheckBox checkinCheckBox = null;
	
	/**
	 * One constraints object is reused for every GridBag add; GridBagLayout keeps its own copy
	 * when a component is added, so later setConstraints calls do not move components already
	 * placed.
	 */
	GridBagConstraints cons = new GridBagConstraints();
	Insets inset;

	
	public Add()
	{
    		init();
	}

	public Add(Applet applet)
	{
		super();
		this.applet=applet;
    		init();
	}
	/**
	 * Reads from the applet when there is one, otherwise from Utility, and fills in defaults for
	 * the two resource keys.
	 */
	public String getParameter(String key)
	{
		String value=null;
		if(applet != null)
			value=applet.getParameter(key);
		else
		value = (String)Utility.getParameter(key);
		if (value == null)
		{
			if (key.equals("RESOURCE_LOCALE"))
				value = "en_US"; //NO I18N
			if (key.equals("RESOURCE_PROPERTIES"))
				value = "CVSClientResources"; //NO I18N
		}
		return value;
	}
	public void init()
	{
		// getParameter supplies a default for this key, so this branch always runs and the file
		// name is only ever the parameter or the default.
		if (getParameter("RESOURCE_PROPERTIES") != null) //No Internationalization
		{
			localePropertiesFileName = getParameter("RESOURCE_PROPERTIES"); //No Internationalization
		}
		resourceBundle = Utility.getBundle(localePropertiesFileName,getParameter("RESOURCE_LOCALE"),applet); //No Internationalization
		// The bundle is reloaded on every init call, but the widgets are built only on the first
		// one.
		if (initialized)
			return;
		// Grows the preferred size by a fixed 571 by 509 pixels over whatever the empty panel
		// reports.
		setPreferredSize(new java.awt.Dimension(getPreferredSize().width+571,getPreferredSize().height+509));
		setSize(getPreferredSize());
		Container contentPane = this;
		contentPane.setLayout(new BorderLayout());
		// These calls must run in this order: initVariables creates the components that the next
		// three touch, so running any of them first would hit null fields. An exception is printed
		// and init still marks itself initialized.
		try
		{
			initVariables();
			setUpGUI(contentPane);
			setUpProperties();
			setUpConnections();
		}
		catch (Exception e)
		{
			showStatus(resourceBundle.getString("Error in init method"), e); //No Internationalization
		}
		initialized = true;
		Top.setOpaque(false);
		super.setOpaque(false);
		setHelpFiles();
	}
	
	public void initVariables()
	{
		// Replaces the bundle that init just loaded, so the texts set in setUpProperties come from
		// CVSUtil's bundle.
		resourceBundle = CVSUtil.getResourceBundle();
		Top = new JPanel();
		JPanel1 = new JPanel();
		checkinPanel = new JPanel();
		JLabel11 = new JLabel();
		JLabel2 = new JLabel();
		JLabel3 = new JLabel();
		JLabel4 = new JLabel();
		JPanel2 = new JPanel();
		logmessagePanel1 = new JScrollPane();
		logMsgText = new JTextArea();
		infoPanel = new JPanel();
		JLabel1 = new JLabel();
		JTextArea1 = new JTextArea();
		checkinCheckBox = new JCheckBox();
		

	}

	/**
	 * Fills the shared cons before each GridBag add; every GridBagConstraints field is
	 * overwritten, so nothing carries over from the previous call.
	 */
	public void setConstraints(int x,int y,int width,int height,double weightx,double weighty,int anchor,int fill,Insets insets,int ipadx,int ipady)
	{
		cons.gridx = x;
		cons.gridy = y;
		cons.gridwidth = width;
		cons.gridheight = height;
		cons.weightx = weightx;
		cons.weighty = weighty;
		cons.anchor = anchor;
		cons.fill = fill;
		cons.insets = insets;
		cons.ipadx = ipadx;
		cons.ipady = ipady;
	}
	private void setHelpFiles()
	{
		// Gives the checkbox and the log-message panel fixed component names, which they keep
		// whatever the locale.
		checkinCheckBox.setName("Add_CheckIn");
		JPanel2.setName("CheckIn_Log_Message");
	}
	public void setProperties(Properties helpFileProperties)
	{
	}
	public void setUpConnections()
	{
		ChangeListener clistener = new ChangeListener()
		{
			public void stateChanged(ChangeEvent ce)
			{
				// Change events also fire on rollover and press, but the result depends only on
				// isSelected, so the repeated calls are harmless.
				if(checkinCheckBox.isSelected())
				{
					logMsgText.setEnabled(true);	
					logMsgText.setEditable(true);
					logMsgText.setOpaque(true);
				}
				else
				{
					logMsgText.setEnabled(false);	
					logMsgText.setEditable(false);
					logMsgText.setOpaque(false);
				}
			}
		};
		checkinCheckBox.addChangeListener(clistener);
	}
		
	// <p>Build the GUI qua RAD</p>
	public void setUpGUI(Container contentPane)
	{

		contentPane.add(Top,BorderLayout.CENTER); // NO i18N
		Top.setLayout(new GridBagLayout());
		
		inset = new Insets(0,0,0,0);
		setConstraints(0,0,1,1,0.1,0.1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,inset,0,0);
		Top.add(JPanel1,cons);
		JPanel1.setLayout(new BorderLayout(5,0));
		
		JPanel1.add(checkinPanel,BorderLayout.CENTER); // NO i18N
		checkinPanel.setLayout(new BorderLayout(5,0));
				// The west, east and south labels hold no text and are sized only by the offsets
				// in setUpProperties, so they act as margins around JPanel2; the north label
				// carries the log-message heading.
				checkinPanel.add(JLabel11,BorderLayout.WEST); // NO i18N
				checkinPanel.add(JLabel2,BorderLayout.EAST); // NO i18N
				checkinPanel.add(JLabel3,BorderLayout.NORTH); // NO i18N
				checkinPanel.add(JLabel4,BorderLayout.SOUTH); // NO i18N
				checkinPanel.add(JPanel2,BorderLayout.CENTER); // NO i18N
				JPanel2.setLayout(new BorderLayout(5,5));
					JPanel2.add(logmessagePanel1,BorderLayout.CENTER); // NO i18N
					logmessagePanel1.getViewport().add(logMsgText,null);

		// infoPanel sits in the north slot, so it gets only its preferred height and checkinPanel
		// in the centre takes the remaining space.
		JPanel1.add(infoPanel,BorderLayout.NORTH); // NO i18N
		infoPanel.setLayout(new GridBagLayout());
		inset = new Insets(5,5,5,5);
		// infoPanel stacks three rows: the label in row 0, the description in row 1 and the
		// checkbox in row 2.
		setConstraints(0,0,1,1,0.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
		infoPanel.add(JLabel1,cons);
		inset = new Insets(5,5,10,5);
		setConstraints(0,1,1,1,0.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
		infoPanel.add(JTextArea1,cons);
		inset = new Insets(5,5,5,0);
		setConstraints(0,2,1,1,0.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
		infoPanel.add(checkinCheckBox,cons);
	}
	public void setUpProperties()
	{ 
		// Each widget gets its own try block, so one failing setter leaves the other widgets'
		// properties applied.
		try
		{
			JPanel1.setOpaque(false); // NO i18N
			JPanel1.setBackground(new java.awt.Color(-984322)); // NO i18N
		}
		catch (Exception e)
		{
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+JPanel1, e); // NO i18N
		}
		try
		{
			checkinPanel.setBackground(new java.awt.Color(-3355444)); // NO i18N
			checkinPanel.setOpaque(false); // NO i18N
		}
		catch (Exception e)
		{
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+checkinPanel, e); // NO i18N
		}
		try
		{
			JLabel11.setBackground(new java.awt.Color(-3355444)); // NO i18N
		}
		catch (Exception e)
		{
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+JLabel11, e); // NO i18N
		}
		
		try
		{
			// Font style 1 is Font.BOLD; the checkbox further down uses 0, Font.PLAIN.
			JLabel3.setFont(new java.awt.Font("Dialog", 1, 12)); // NO i18N
			JLabel3.setForeground(new java.awt.Color(-16764109)); // NO i18N
			JLabel3.setText(resourceBundle.getString(" Log Message ")); //No Internationalization
		}
		catch (Exception e)
		{
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+JLabel3, e); // NO i18N
		}
		try
		{
			JPanel2.setOpaque(false); // NO i18N
		}
		catch (Exception e)
		{
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+JPanel2, e); // NO i18N
		}
		try
		{
			logmessagePanel1.setBorder(new BevelBorder(1)); // NO i18N
		}
		catch (Exception e)
		{
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+logmessagePanel1, e); // NO i18N
		}
	
		try
		{
			logMsgText.setWrapStyleWord(true);
			logMsgText.setRows(5);
			logMsgText.setToolTipText(resourceBundle.getString("Enter your log message"));
			logMsgText.setLineWrap(true); // NO i18N
			// Starts disabled to match the unselected checkbox; the listener from setUpConnections
			// switches it on when the box is ticked.
			logMsgText.setEnabled(false);
			logMsgText.setEditable(false);
			logMsgText.setOpaque(false);
		}
		catch (Exception e)
		{
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+logMsgText, e); // NO i18N
		}
		try
		{
			infoPanel.setOpaque(false); // NO i18N
		}
		catch (Exception e)
		{
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+infoPanel, e); // NO i18N
		}
		try
		{
			// Used as a read-only, wrapping description; the disabled text colour is set so the
			// text is not greyed out by setEnabled(false).
			JTextArea1.setEnabled(false); // NO i18N
			JTextArea1.setForeground(new java.awt.Color(-16777216)); // NO i18N
			JTextArea1.setDisabledTextColor(new java.awt.Color(-16764109)); // NO i18N
			JTextArea1.setEditable(false); // NO i18N
			JTextArea1.setLineWrap(true); // NO i18N
			JTextArea1.setBackground(new java.awt.Color(-984322)); // NO i18N
			JTextArea1.setText(resourceBundle.getString("This command will add all the related files of the selected node  in repository")); //No Internationalization
			JTextArea1.setOpaque(false); // NO i18N
		}
		catch (Exception e)
		{
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+JTextArea1, e); // NO i18N
		}
		try
		{
			checkinCheckBox.setOpaque(false); // NO i18N
			checkinCheckBox.setFont(new java.awt.Font("Dialog", 0, 12)); // NO i18N
			checkinCheckBox.setText(resourceBundle.getString("Select to  Check in files after adding")); // NO i18N
		}
		catch (Exception e)
		{
			showStatus(resourceBundle.getString("Exception while setting properties for bean ")+checkinCheckBox, e); // NO i18N
		}
	
		// These offsets are added to the current preferred sizes, so they must run after setRows
		// and setText. For example, the scroll pane ends up 17 pixels wider and 39 taller than its
		// five-row text area needs.
		logmessagePanel1.setPreferredSize(new java.awt.Dimension(
		logmessagePanel1.getPreferredSize().width+17,logmessagePanel1.getPreferredSize().height+39));
		JPanel2.setPreferredSize(new java.awt.Dimension(
		JPanel2.getPreferredSize().width+10,JPanel2.getPreferredSize().height+10));
		JLabel4.setPreferredSize(new java.awt.Dimension(
		JLabel4.getPreferredSize().width+507,JLabel4.getPreferredSize().height+47));
		JLabel3.setPreferredSize(new java.awt.Dimension(
		JLabel3.getPreferredSize().width+395,JLabel3.getPreferredSize().height+17));
		JLabel2.setPreferredSize(new java.awt.Dimension(
		JLabel2.getPreferredSize().width+211,JLabel2.getPreferredSize().height+208));
		JLabel11.setPreferredSize(new java.awt.Dimension(
		JLabel11.getPreferredSize().width+20,JLabel11.getPreferredSize().height+78));
		checkinPanel.setPreferredSize(new java.awt.Dimension(
		checkinPanel.getPreferredSize().width+61,checkinPanel.getPreferredSize().height+24));
		}
	
	/**
	 * Reports only to standard output; nothing is shown in the UI.
	 */
	public void showStatus(String name)
	{
		System.out.println("Internal Error :" + name); // NO i18N
	}

	public void showStatus(String name,Exception e)
	{
		System.out.println("Internal Error :" + name); // NO i18N
		e.printStackTrace();
	}
	/**
	 * Only toggles the running flag; a second start or stop has no effect.
	 */
	public void start() 
	{
		if(running)
			return;
		running = true;
	}
	public void stop()
	{
		if(!running)
			return;
		running = false;
	}
}
