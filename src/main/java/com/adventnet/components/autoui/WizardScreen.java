/*
 * Runs a modal, multi-step wizard whose panels come from a parsed configuration hash and from
 * plugin classes loaded by reflection. init parses the config into mainHash, getAndSetFrameProps
 * reads its "rootvalues" and builds the first panel through XMLToUI, and each panel goes into the
 * CardLayout of cardScreen under its own name. Choosing an icon reaches infoFromTemplateLabel
 * through the type combiner; that method picks the plugin (autoui) and the next panel name. Next
 * and Back then walk generatedPanelVec as a history stack, moving through config panels and the
 * plugin's own panel list (implClassPanelNames, indexed by implPanelNo). Finish validates, runs
 * AutoUIInvoker, keeps its results and resets shared state through clearWizardParams;
 * setWizardConfigFile and setBundle must be called before startWizard.
 */
package com.adventnet.components.autoui;

import com.adventnet.apiutils.BuilderResourceBundle;
import com.adventnet.apiutils.Utility;
import com.adventnet.apiutils.WindowUtil;
import com.adventnet.swing.Combiner;
import com.adventnet.swing.CombinerEvent;
import com.adventnet.swing.CombinerListener;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;

/**
 * This class is for creating the wizard for the Builder.
 * Say the <b>"BuilderTitle.config"</b>, <b>"Application.xml"</b>, <b>"Applet.xml"</b>
 * files are present in the <b>"launch/wizard/"</b>  directory.
 *      <pre>
 *      String basePath = "./launch/wizard/";
 *      WizardScreen ws = new WizardScreen();
 *      ws.setWizardConfigFile(basePath + "BuilderTitle.config");
 *      ws.setDefaultTemplate(basePath + "Application.xml");
 *      ws.startWizard();
 *      </pre>
 */
public class WizardScreen extends JDialog implements ActionListener, WindowListener,WizardAPI {

    /**
     * Guards init so the GUI is built and the config parsed only once per instance; it becomes
     * true after setup even if a setup step threw.
     */
    private boolean initialized = false;
    private Applet applet=null;
    private String localePropertiesFileName="UIWizardResources";
    /**
     * Static, so it is shared by every instance; init loads it from the properties file and
     * initVariables replaces it with the bundle given to setBundle.
     */
    static BuilderResourceBundle resourceBundle=null;
    /**
     * Flipped only by start and stop; nothing else reads it.
     */
    private boolean running = false;

    JPanel topPanel=null;
    JPanel buttonPanel=null;
    JButton backButton=null;
    JButton nextButton=null;
    JButton finishButton=null;
    JButton cancelButton=null;
    JPanel centerPanel=null;
    JPanel wrapperPanel=null;
    JPanel templatePanel=null;
    JPanel cardScreen=null;
    JPanel descriptionPanel=null;
    JScrollPane descriptionScrollPane=null;
    JTextArea descriptionArea=null;
    JLabel descImageLabel=null;
    JLabel imageLabel=null;
    Combiner descriptionCombiner=null;
    Combiner typeCombiner=null;
    GridBagConstraints cons=new GridBagConstraints();
    Insets inset;
    /**
     * firstPanelName stays empty until getAndSetFrameProps reads "panelName" from the config root
     * values.
     */
    String[] nextCard=null;
    String firstPanelName="";
    /**
     * templateFile is the template of the current selection; defaultTemplateFile is what
     * clearWizardParams restores it to.
     */
    String templateFile=null;
    String javaTemplateFile=null;
    String defaultTemplateFile=null;
    /**
     * Set from the invoker after Finish and returned by startWizard; only a cancel resets it to
     * false, so a finished run keeps it.
     */
    boolean screenDumped=false;
    /**
     * Handed unchanged to AutoUIInvoker when Finish is pressed; setKeywords replaces the whole
     * table.
     */
    private Hashtable keyWords=new Hashtable();
    /**
     * Parsed config: "rootvalues" holds frame settings, and each level lists child panel names
     * under "keys", with a nested map stored under each name.
     */
    HashMap mainHash=null;
    XMLToUI xmlToUI=null;
    /**
     * Plugin behind the most recently chosen icon; it drives validation, descriptions and plugin
     * panels, and is null after clearWizardParams.
     */
    public BasePluginInterface autoui;
	private boolean cfrname=false;
    private String buildType="Application";
    /**
     * Used by init unless setWizardConfigFile replaced it before the first show.
     */
    private String wizardInfoFilePath="./projects/AutoUIDemo/classes/AutoUIInfo.config";
    private String  screenFilePath=null;
    AutoUIErrorInterface autouiErr;
    private String className=null;

    /**
     * Ordered panel names reported by the plugin; set only when the chosen icon names no panel of
     * its own.
     */
    String[] implClassPanelNames=null;
    /**
     * Visit history, with the first panel at index 0 after init; Next appends, Back removes the
     * current name.
     */
    Vector generatedPanelVec=null;
    /**
     * nextPanelName is the panel Next will show; currentPanelName is the panel on screen and is
     * also the panel named in fired events.
     */
    String nextPanelName=null;
    String currentPanelName=null;
    /**
     * Panel name to the JPanel already added to cardScreen, so a revisit shows the cached card
     * instead of building it again.
     */
    HashMap generatedPanels=null;
    /**
     * Panel name to the icon chosen on that panel; XMLToUI receives it so a regenerated panel can
     * mark that icon.
     */
    HashMap selectedIconsMap=null;

    /**
     * Index into implClassPanelNames of the next plugin panel; it equals the array length once the
     * last plugin panel is shown.
     */
    int implPanelNo=0;
    String defJavaFilePath =null;
    String title=null;
    String titleImage=null;
    String descImage=null;
    String helpImage=null;
    String nonUIJavaFilePath=null;
    /**
     * canProceed and finalUIMap carry the result of the recursive search in getHashForPanel, and
     * generateUIAndShow resets them after each search.
     */
    boolean canProceed=true;
    /**
     * Final screen table from the invoker; getScreenHashtable hides it when dumping to config is
     * on.
     */
    Hashtable finalScreenHt=null;
	HashMap finalUIMap=null;
    /**
     * First panel built by init; startWizard puts it back on later runs because clearWizardParams
     * removes every card.
     */
    JPanel initialPanel=null;
    /**
     * Parsed from the config's "dumpToConfig" value and passed to the invoker.
     */
    boolean canDumpBool = false;
	/**
	 * Cleared by init just before parsing, so startWizard can tell a failed parse (mainHash still
	 * null) apart from a wizard that has never been shown.
	 */
	boolean isFirstTime = true;

    /**
     * Registered AutoUIEventListener instances, kept free of null and duplicates by
     * addAutoUIEventListener.
     */
    private Vector listenerVector=new Vector();
    private TemplateLabel icon=null;
    /**
     * Plugin class name to its instance, so each class is created only once per run; it is emptied
     * by clearWizardParams.
     */
    private HashMap iconClassesHM=new HashMap();
    /**
     * Bundle from setBundle; it takes effect only when initVariables runs during the first init.
     */
    private BuilderResourceBundle i18nBundle=null;

    /**Default constructor.
     *
     */
    public WizardScreen() {
        // Default constructor: the wizard is modal, so setVisible(true) in startWizard blocks
        // until the dialog is hidden.
        super();
        setModal(true);
        pack();
        xmlToUI=new XMLToUI();
		addWinListenerWithEscSupport();
    }
    /**
     * Initializes the wizard with the given "Applet".
     *
     * @param a Applet to create the wizard with.
     */
    public WizardScreen(Applet a){
        // Applet constructor: not made modal, and parameters and images are resolved through the
        // applet.
        super();
        applet=a;
        pack();
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        xmlToUI=new XMLToUI();
		// Sets DO_NOTHING_ON_CLOSE and installs this as window listener, so the close box and Esc
		// are handled by windowClosing.
		addWinListenerWithEscSupport();
    }
    /**
     * Created a <code>WizardScreen</code> with the give frame as
     * its parent.
     *
     * @param frame <code>Frame</code> which owns this dialog.
     * @param modal Specifies whether dialog blocks input to other
     * top-level windows when shown.
     */
    public WizardScreen(JFrame frame, boolean modal){
        // Frame constructor: modality is the caller's choice; main passes true so startWizard
        // waits for the result.
        super( frame, modal );
        xmlToUI=new XMLToUI();
		addWinListenerWithEscSupport();
        pack();
    }
    /**
     * Handles the clicks of the next and back buttons.
     *
     * @param evt ActionEvent
     */
    public void actionPerformed(ActionEvent evt) {
        // Only Next and Back are routed here; Finish and Cancel get their own listeners in
        // setUpConnections.
        if(evt.getSource()==nextButton){
			nextBttnClicked();
        }else if(evt.getSource()==backButton){
            backBttnClicked();
        }
    }

	/**
	 * Rejects null and already registered listeners with AutoUIFrameworkException rather than
	 * ignoring them.
	 */
	public void addAutoUIEventListener(AutoUIEventListener AutoUIEventListener){
		if(AutoUIEventListener == null)
			throw new AutoUIFrameworkException("Given Listener is null.Unable to register");
		if(listenerVector.contains(AutoUIEventListener))
			throw new AutoUIFrameworkException("Given Listener already registered for AutoUIEvent.");
		listenerVector.add(AutoUIEventListener);
	}
	/**For installing Escape key to the Wizard.
	 */
	public void addWinListenerWithEscSupport(){
		//To block the normal Dispose of the Dialog on clicking the Close button.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		//To attach .WindowListener. for capturing the Dialog Close Event.
		addWindowListener(this);

		//To close the wizard on the esc key.
		KeyStroke escKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		(getRootPane()).registerKeyboardAction( new EscListenerClass(), " ",
												escKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
	}
	/** Listener class for esc key of the Wizard.
	 */
	public class EscListenerClass implements ActionListener{
		/**
		 * Esc behaves like Cancel: it fires the cancel event and resets state first, then closes;
		 * the second hide in windowClosing only calls the idempotent stop again.
		 */
		public void actionPerformed( ActionEvent evt ){
			clearWizardParams(false);
			windowClosing( new WindowEvent(WizardScreen.this, WindowEvent.WINDOW_CLOSING ) );
		}
	}

    /**
     * Steps back one entry in the visit history, e.g. history [first, A, B] with B current becomes
     * [first, A], with A current and B as nextPanelName.
     */
    private void backBttnClicked(){
		// 0: back button clicked
		fireWizardEvent( 0 );

		String previousPanelName = null;
		nextButton.setEnabled(true);

		int currentPanelPos = generatedPanelVec.indexOf(currentPanelName);
		// Index 0 means the current panel is the oldest entry; on a second run the history does
		// not hold the first panel, so the first panel is the target.
		if(currentPanelPos == 0){
			previousPanelName = firstPanelName;
		}else{
			previousPanelName = (String)generatedPanelVec.get(currentPanelPos - 1);
		}

		//changing the vector
		generatedPanelVec.remove(currentPanelName);

		// The panel being left becomes nextPanelName, so pressing Next again returns to it.
		String tempPanelName = currentPanelName;
		currentPanelName = previousPanelName;
		nextPanelName = tempPanelName;


		// Back on the first panel resets history and the plugin index and disables Back, since
		// there is nothing earlier to return to.
		if(currentPanelName.equals(firstPanelName)){
			generatedPanelVec.clear();
			generatedPanelVec.add(firstPanelName);
			implPanelNo = 0;
			backButton.setEnabled(false);
			nextButton.setEnabled(true);
		}

		// Leaving a plugin panel moves the plugin index back one, so Next shows that panel again;
		// returning to the first panel was already reset to 0 above.
		boolean isImplpanel = checkForImplPanel(tempPanelName);
		if(isImplpanel && !currentPanelName.equals(firstPanelName)){
			implPanelNo--;
		}
		String descrToSet = null;
		// Plugin descriptions replace the text only when the plugin returns one for this panel.
		if(autoui!=null){
			descrToSet = autoui.getPanelDescr(currentPanelName);
			if(descrToSet != null){
				descriptionArea.setText(descrToSet);
			}
		}
		// For a config panel, its selected icon is clicked again after the card switch
		// (invokeLater), restoring its description and selection; plugin panels have no icons.
		boolean isImpl = checkForImplPanel(currentPanelName);
		if(!isImpl){
			SwingUtilities.invokeLater(new Runnable(){
												public void run(){
													clickTheIcon(currentPanelName);
												}
											}
											);
		}

		showThePanel(currentPanelName);
    }

    /**
     * Builds and adds the plugin's panel for nextPanelName only once; later visits use the cached
     * card.
     */
    private void checkAndAddImplPanel(){
       if(!(generatedPanels.containsKey(nextPanelName))){
			JPanel tpanel=autoui.getPanel(nextPanelName);
			cardScreen.add(tpanel,nextPanelName);
			generatedPanels.put(nextPanelName,tpanel);
		}
	}

    /**
     * Linear name match against the plugin's panel list; with no list, no panel counts as a plugin
     * panel.
     */
    private boolean checkForImplPanel(String panelName){
		if(implClassPanelNames != null){
			for(int i=0;i<implClassPanelNames.length;i++){
				if(panelName.equals(implClassPanelNames[i])){
					return true;
				}
			}
			return false;
		}else{
			return false;
		}
	}

    
    /**
     * Resets the wizard for the next run; the cancel path (false) also fires event 3 and clears
     * screenDumped, while the finish path keeps screenDumped for startWizard to return.
     */
    final void clearWizardParams(boolean isFinishClicked)
    {
	if(!isFinishClicked)
	{
		// 3: cancel button clicked
		fireWizardEvent( 3 );
		cfrname = false;
		screenDumped = false;
	}
	// All cards are removed, including the first panel, which is why startWizard re-adds
	// initialPanel on later runs.
	removeCardsFromCardLayout();
	backButton.setEnabled(false);
	nextButton.setEnabled(true);
	// Hides the dialog, which lets a blocked modal setVisible(true) in startWizard return.
	setVisible(false);
	generatedPanelVec.clear();
	implPanelNo = 0;
	templateFile = defaultTemplateFile;
	// Listeners are unregistered before the plugin map is cleared, because the map is the source
	// of which plugins to remove.
	unregisterEventListeners(iconClassesHM);
	autoui=null;
	iconClassesHM.clear();
	generatedPanels.clear();
    }
    /**
     * Expects a generated panel whose second child is a JScrollPane viewing a PanelTemplate;
     * clicks that template's selected icon and shows its description.
     */
    private void clickTheIcon(String panelName){
		JPanel panelToDo =(JPanel) generatedPanels.get(panelName);
		if((panelToDo.getName()).equals(panelName)){
			PanelTemplate pT = (PanelTemplate) ((JScrollPane)panelToDo.getComponent(1)).getViewport().getView();
			icon = pT.getSelectedIcon();
			icon.doClick();
			setDescr(icon.getDescription());
		}
	}


    /**
     * Debug helper that prints each history entry with its position to standard output.
     */
    private void debugCardToShow(){
		Enumeration panelNames = generatedPanelVec.elements();
		while(panelNames.hasMoreElements()){
			String stName = (String) panelNames.nextElement();
			System.out.println(" in generatedPanelVec:"+stName+"At position:"+generatedPanelVec.indexOf(stName));
		}
	}

    /**
     * Debug helper that prints each key of the map, prefixed by leadStr.
     */
    private void debugPrint(String leadStr,HashMap hm){
		Set keys = hm.keySet();
		for(Iterator i=keys.iterator();i.hasNext();){
			System.out.println(leadStr+" debug Print:"+(String)i.next());
	    }
	}

	/**
	 * Asks the current plugin whether Next must be disabled on that panel; autoui must be
	 * non-null.
	 */
	private boolean disableNextButton(String panelName){
		if(autoui.disableNextButton(panelName)){
			return true;
		}
		return false;
	}
	/**
	 * Fires to every listener registered at the start of the call; codes are 0 back, 1 next, 2
	 * finish, 3 cancel, and the event names the panel being left.
	 */
	private void fireWizardEvent(int action ){
		int i = 0;
		int vecSize =  listenerVector.size();
		AutoUIEventListener listenerAtI = null;
		AutoUIEvent autouiEvent = new AutoUIEvent(this,action,currentPanelName);
		for(;i<vecSize;i++){
			listenerAtI=(AutoUIEventListener)listenerVector.get(i);
			listenerAtI.wizardStateChanged(autouiEvent);
		}
	}


    /**
     *For generating the GUI for the given "panelName" and showing it.
     * @param panelName Which panel to generate the UI.
     * @param setInitial If true, the generated panel is added as Initial panel.
     */

    public void generateUIAndShow(String panelName,boolean setInitial){
        // Picks the config map for the panel: the whole mainHash for the first panel, or the
        // nested map found by the recursive search otherwise.
        HashMap hm=new HashMap();
        JPanel currentPanel=null;

		if(panelName.equals(firstPanelName)){
			hm=mainHash;
		}else{
			hm=getHashForPanel(mainHash,panelName);
			// Search state is reset after the call, since hm already holds the result, so the next
			// search starts fresh.
			finalUIMap = null;
			canProceed = true;
		}
        // A panel name not found in the config adds no card; CardLayout.show then leaves the
        // current card on screen.
        if(hm!=null){
			String iconName=(String)selectedIconsMap.get(panelName);
            currentPanel=xmlToUI.generateUIfromHash(hm,autouiErr,iconName,panelName,resourceBundle);
			generatedPanels.put(panelName,currentPanel);
			if(setInitial)
				initialPanel=currentPanel;
            if(currentPanel!=null)
                cardScreen.add(currentPanel,panelName);
        }

		showThePanel(panelName);
    }



    /**
     * To get the frame properties from the config file and to set
     * those properties to the wizard.
     */

    public void getAndSetFrameProps(){
		// Reads the frame settings from the config root values and builds the first panel; it runs
		// from init.
		try{
			//Getting different rootvalues from the ConfigFile.
			HashMap rootVal=(HashMap)mainHash.get("rootvalues");
			title=(String)rootVal.get("title");
			firstPanelName=(String)rootVal.get("panelName");
			currentPanelName =  firstPanelName;
			// The first panel becomes history entry 0, which backBttnClicked relies on.
			generatedPanelVec.add(firstPanelName);
			String mainImage=(String)rootVal.get("image");
			setImage(mainImage);
			String frameWidth=(String)rootVal.get("frameWidth");
			String frameHeight=(String)rootVal.get("frameHeight");
			// A missing or non-numeric frameWidth or frameHeight throws here, which skips the rest
			// of the setup, including building the first panel.
			int frameW=Integer.parseInt(frameWidth);
			int frameH=Integer.parseInt(frameHeight);
			Dimension frameDim=new Dimension(frameW,frameH);
			setSize(frameDim);
			titleImage=(String)rootVal.get("titleImage");
			helpImage=(String)rootVal.get("helpImage");
			descImage=(String)rootVal.get("descImage");
			setDefaultTemplate((String)rootVal.get("defaultConfigTemplate"));
			setDefaultJavaTemplateFile((String)rootVal.get("defaultJavaTemplate"));
			descImageLabel.setIcon(Utility.findImage(descImage,applet, true));
			// Builds the first panel and keeps it as initialPanel for later runs.
			generateUIAndShow(firstPanelName,true);

		}catch(Exception e){
			// Any exception from this setup ends up here and is shown only if an error interface
			// was set.
			showErrorMessage("Background color format given in the config file is wrong.Please correct it.",e);
		}
    }

     /**
      * Target path for the generated screen, set by the caller and overwritten with the invoker's
      * dump path after Finish.
      */
     public String getFileNameAbsPath(){
		return screenFilePath;
	}

    /**
     * Depth-first search of the nested config for panelName, e.g. root keys [A,B] with A keys [C]:
     * C is not at root, so A is searched and finalUIMap becomes A's entry C.
     */
    private HashMap getHashForPanel(HashMap hm,String panelName){
		HashMap panelHM=null;
		ArrayList keysInHm=(ArrayList)hm.get("keys");
		// The canProceed check stops recursion once a match is found; deeper results come back
		// only through the shared field finalUIMap.
		if((keysInHm!=null) && (canProceed)){
			if(!(keysInHm.contains(panelName))){
				for(int i=0;i<keysInHm.size();i++){
					if(canProceed){
						Object innerPanelName=keysInHm.get(i);
						panelHM=(HashMap)hm.get(innerPanelName);
						getHashForPanel(panelHM,panelName);
					}
				}
			}else{
				panelHM=(HashMap)hm.get(panelName);
				canProceed = false;
				finalUIMap = panelHM;
			}
		}
		// Returns the shared field, so a match found deep in the recursion reaches the outer
		// caller; it is null when no level lists the name.
		return finalUIMap;
	}

	/**
	 * Path of the non-UI Java file saved by the invoker on Finish, or null before then.
	 */
	public String getNonUIJavaFileAbsPath(){
		return nonUIJavaFilePath;
	}

    /**
     * To get the parameters from the applet, or from the utility
     * parameters when there is no applet.
     * @param paramName Name of the parameter.
     */
    public String getParameter(String paramName){
		String val=null;
		if(applet!=null){
			val=applet.getParameter(paramName);
		}else{
			val=(String)Utility.getParameter(paramName);
		}
		// Fallbacks apply only to the two resource keys; any other missing parameter stays null.
		if(val==null){
	   		if(paramName.equals("RESOURCE_LOCALE"))
	                val = "en_US";
			if(paramName.equals("RESOURCE_PROPERTIES"))
				val = "UIWizardResources";
		}
		return val;
    }


    /**
     * To get the Screen Hashtable from the User.The method returns
     * null if the dumpToConfig key in the Config file is set to true,
     * or else returns the Hashtable.
     */

	public Hashtable getScreenHashtable(){
		if(canDumpBool){
			return null;
		}else{
			return finalScreenHt;
		}
	}

    /**
     * Handles an icon selection; only element 0 of the array, a TemplateLabel, is used.
     */
    private void infoFromTemplateLabel(Object[] valuesArray){
        int i=0;

        icon=(TemplateLabel)valuesArray[i];
        String className=icon.getClassName();
        try{
			// Plugins are created once per class name through their no-argument constructor and
			// reused for later selections of the same class.
			if(iconClassesHM.get(className)==null){
				autoui=(BasePluginInterface)Class.forName(className).newInstance();
				autoui.setWizardAPI(this);
				// Plugins that also listen for wizard events are registered so they hear Next,
				// Back, Finish and Cancel.
				if( autoui instanceof  AutoUIEventListener )
					addAutoUIEventListener( (AutoUIEventListener) autoui );
				iconClassesHM.put(className,autoui);
			}else{
				autoui=(BasePluginInterface)iconClassesHM.get(className);
			}
		}catch(ClassNotFoundException cnf){
			showErrorMessage("Class "+className+ "  not found.",cnf);
		}catch(IllegalAccessException ie){
			showErrorMessage("IllegalAccessException while trying to create newInstance for "+className,ie);
		}catch(InstantiationException ine){
			showErrorMessage("InstantiationException while trying to create newInstance for "+className,ine);
		}

		String implPanelName=icon.getPanelName();
		// An icon without a panel name hands navigation to the plugin's panel list, starting at
		// its first entry; otherwise that single panel comes next and the icon's build type is
		// kept.
		if(implPanelName==null){
			String[] panelNames=autoui.getPanelNames();
			implClassPanelNames=panelNames;
			nextPanelName=implClassPanelNames[0];
		}else{
			nextPanelName=implPanelName;
			buildType=icon.getType();

		}

		templateFile=icon.getTemplateFileName();
		javaTemplateFile=icon.getJavaTemplateFileName();

        String selectedIconName=icon.getName();
		// Remembers the chosen icon against the panel it was chosen on, for regeneration and
		// reselection.
		selectedIconsMap.put(currentPanelName,selectedIconName);
    }
    /**
     * To initialize the variables and the GUI of the wizard.
     */
    public void init() {
		// Resolves the resource bundle, builds the GUI, then parses the config; it returns early
		// on every call after the first.
		if (initialized) return;
		if(getParameter("RESOURCE_PROPERTIES")!=null){
			localePropertiesFileName=getParameter("RESOURCE_PROPERTIES");
		}
		resourceBundle=Utility.getBundle(localePropertiesFileName,getParameter("RESOURCE_LOCALE"),applet);
		if (initialized) return;
		Dimension prefSize = getPreferredSize();
		// Grows the packed size by fixed amounts, e.g. a 0x0 preferred size gives 631x495;
		// getAndSetFrameProps later replaces it with the config's frame size.
		setSize(prefSize.width+631,prefSize.height+495);
		setTitle(resourceBundle.getString("WizardScreen"));
		Container cp=getContentPane();
		cp.setLayout(new BorderLayout());
		try {
		    // Order matters: components are created, laid out, styled and then wired, and each
		    // step uses the previous one's components.
		    initVariables();
		    setUpGUI(cp);
		    setUpProperties();
		    setUpConnections();
		}catch(Exception e){
			showStatus(resourceBundle.getString("Error in init method"),e);
		}
		// Marked initialized even if a setup step threw, so a failed GUI build is not retried.
		initialized = true;
		setTitle(resourceBundle.getString("WizardScreen"));

		ParseXML pXML = new ParseXML();
		// Cleared before parsing, so a null mainHash after this point tells startWizard the config
		// failed to parse.
		isFirstTime = false;
		mainHash = pXML.parseConfig(wizardInfoFilePath);
		if(mainHash == null)
			return;
		pXML.getPanelsList();
		getAndSetFrameProps();
		// The config title is used as a bundle key, not as literal text.
		setTitle(resourceBundle.getString(title));
		WindowUtil.positionWindow(this,4); 
		HashMap rootVal=(HashMap)mainHash.get("rootvalues");
		String canDumpValue = (String) rootVal.get("dumpToConfig");
		// Boolean's string constructor gives true only for "true" in any case; a missing value
		// gives false.
		canDumpBool = (new Boolean(canDumpValue)).booleanValue();
		addWindowListener(new WizardScreenClosure(this));


    }

    /**
     * Method to initialize the Variables.
     * This method will be called from the init method only.
     */
    public void initVariables() {
	if(i18nBundle != null)
	{
		resourceBundle = i18nBundle;
	}

        topPanel	= new JPanel();
        buttonPanel	= new JPanel();
        backButton	= new JButton();
        nextButton	= new JButton();
        finishButton	= new JButton();
        cancelButton	= new JButton();
        centerPanel	= new JPanel();
        wrapperPanel	= new JPanel();
        templatePanel	= new JPanel();
        cardScreen	= new JPanel();
        descriptionPanel	= new JPanel();
        descriptionScrollPane	= new JScrollPane();
        descriptionArea	= new JTextArea();
        descImageLabel	= new JLabel();
        imageLabel	= new JLabel();
        descriptionCombiner	= new Combiner();
        typeCombiner	= new Combiner();
    }


    /**
     * Restores the first panel on runs after the first, since clearWizardParams removed every
     * card, and selects its first icon.
     */
    private void initializeCardLayoutPanel(){
        CardLayout cl=(CardLayout)(cardScreen.getLayout());
        cardScreen.add(initialPanel,firstPanelName);
        cl.show(cardScreen, firstPanelName);
        PanelTemplate pT=(PanelTemplate)((JScrollPane)initialPanel.getComponent(1)).getViewport().getView();
        pT.setFirstIconSelected();
        currentPanelName=firstPanelName;
        generatedPanels.put(firstPanelName,initialPanel);
    }


    /**
     * Exact, case-sensitive match against the eight build type names.
     */
    public boolean isSupportedBuildType(String type){
		String buildTypes[]={"Application","Applet","Frame","Nms Frame","Panel","Nms Panel","Console Application","Dialog"};
		for(int  i=0;i<buildTypes.length;i++){
			if(buildTypes[i].equals(type)){
				return true;
			}
		}
		return false;
	}

	/**
	 * Command-line entry: one argument names the config file, and the exit code is 0 if a screen
	 * was created, 1 otherwise.
	 */
	public static void main(String args[]){
		if(args.length < 1){
			System.out.println(" Format:<AutoUI.config>");
			System.exit(0);
			
		}else{
			WizardScreen testUI = new WizardScreen((JFrame)null, true);
			testUI.setWizardConfigFile(args[0]);
			System.exit(testUI.startWizard() ? 0 : 1);

		}
	}

    /**
     * Advances one step. Example with plugin panels [P1,P2]: from a config panel, Next shows P1,
     * sets implPanelNo 1 and nextPanelName P2; Next again validates P1, shows P2, sets implPanelNo
     * 2 and disables Next.
     */
    private void nextBttnClicked(){
		// 1: next button clicked
		fireWizardEvent( 1 );
		backButton.setEnabled(true);
		boolean validated=true;
		boolean isNextImplPanel=checkForImplPanel(nextPanelName);
		if(isNextImplPanel){//if the nextPanel is an implemented panel.
			// Moving between two plugin panels requires the current one to validate; on failure
			// the wizard stays put.
			boolean isImplPanel=checkForImplPanel(currentPanelName);
			if(isImplPanel){//if both the nextPanel and current panel are impplemented panels.
				validated=validateImplClass(currentPanelName,false);
				if(validated){
					generatedPanelVec.add(nextPanelName);
					currentPanelName = nextPanelName;
					checkAndAddImplPanel();
					implPanelNo++;
					String descToSet=autoui.getPanelDescr(currentPanelName);
					setDescr(descToSet);
					showThePanel(nextPanelName);
					// Past the last plugin panel there is no further target, so Next is disabled.
					if(implPanelNo == implClassPanelNames.length){
						nextButton.setEnabled(false);
						backButton.setEnabled(true);
					}else{
 						nextPanelName = implClassPanelNames[implPanelNo];
					}

				}else{
					showThePanel(currentPanelName);
				}
			}else{// nextpanel is implclass ,and currentPanel isn't implclass
				autoui.getPanel(nextPanelName);
				checkAndAddImplPanel();
				// Guards against a second history entry when the panel was reached before.
				if(!(generatedPanelVec.contains(nextPanelName)))
					generatedPanelVec.add(nextPanelName);
				String descToSet=autoui.getPanelDescr(nextPanelName);
				setDescr(descToSet);

				boolean disableButton=disableNextButton(nextPanelName);

				if(disableButton)
					nextButton.setEnabled(false);
				showThePanel(nextPanelName);

				currentPanelName = nextPanelName;
				implPanelNo++;
				if(implPanelNo == implClassPanelNames.length){
					nextButton.setEnabled(false);
					backButton.setEnabled(true);
				}else
					nextPanelName = implClassPanelNames[implPanelNo];
			}
		}else{//end of if  ,if next panel is impl clas.
			// A config panel built earlier is shown again from the cache and its stored icon is
			// clicked after the card switch.
			if(generatedPanels.containsKey(nextPanelName)){
				showThePanel(nextPanelName);
				SwingUtilities.invokeLater(new Runnable(){                                                 
												public void run(){                                             
														clickTheIcon(nextPanelName);                      
												}                                                              
								}
							);
				generatedPanelVec.add(nextPanelName);
				currentPanelName =  nextPanelName;
			}else{
				// First visit to a config panel: it is built from its config map and shown.
				generatedPanelVec.add(nextPanelName);
				currentPanelName =  nextPanelName;
				generateUIAndShow(nextPanelName,false);
			}
		}
	}


    /**
     * Debug helper that prints the current and next panel names.
     */
    private void printCards(){
        System.out.println(" currentPanelName:"+currentPanelName);
        System.out.println(" nextPanelName:"+nextPanelName);
    }

    /**
     * To print the results in readable form
     * @param resultHashMap Hashmap which has the UI results.
     */
    public void printResults(HashMap resultHashMap){

        HashMap rootValues=(HashMap)resultHashMap.get("rootvalues");
        printRootValues(rootValues);

        ArrayList tempList=(ArrayList)resultHashMap.get(("keys"));

        for(int i=0;i<tempList.size();i++){
            HashMap hmToPrint=(HashMap)resultHashMap.get(tempList.get(i));
            printValues(hmToPrint,"");
        }
    }


    private void printRootValues(HashMap rootValues){
        System.out.println("Title  "+(String)rootValues.get("title"));
        System.out.println("FrameWidth      "+(String)rootValues.get("width"));
        System.out.println("FrameHeight     "+(String)rootValues.get("height"));
        System.out.println("Image           "+(String)rootValues.get("image"));
        System.out.println("PanelName       "+(String)rootValues.get("panelname"));
        System.out.println("NumberOfColumns "+(String)rootValues.get("noofcolumns"));
    }

    private void printValues(HashMap valHashMap,String leadingStr){
        System.out.println(leadingStr+"name         "+(String)valHashMap.get("name"));
        System.out.println(leadingStr+"templatefile "+(String)valHashMap.get("templatefile"));
        System.out.println(leadingStr+"javatemplatefile "+(String)valHashMap.get("javatemplatefile"));
        System.out.println(leadingStr+"image        "+(String)valHashMap.get("image"));
        System.out.println(leadingStr+"description  "+(String)valHashMap.get("description"));
        System.out.println(leadingStr+"classname    "+(String)valHashMap.get("classname"));
        System.out.println(leadingStr+"noofcolumns  "+(String)valHashMap.get("noofcolumns"));

        String lead=leadingStr+"   ";
        // Only maps with more than eight entries are descended into through their "keys" list;
        // smaller maps are printed as leaves.
        if(valHashMap.size()>8){
            ArrayList labels=(ArrayList)valHashMap.get("keys");
            for(int i=0;i<labels.size();i++){
                if(valHashMap.get(labels.get(i)) instanceof HashMap){
                    HashMap temp=(HashMap)valHashMap.get(labels.get(i));
                    printValues(temp,lead);
                }
            }
        }
    }

	/**
	 * Throws AutoUIFrameworkException for a listener that is not registered, including null.
	 */
	public void removeAutoUIEventListener(AutoUIEventListener AutoUIEventListener){
		if(!(listenerVector.contains(AutoUIEventListener))){
			throw new AutoUIFrameworkException("Listener not registered.Unable to remove.");
		}
		listenerVector.remove(AutoUIEventListener);
	}

    private void removeCardsFromCardLayout(){
		cardScreen.removeAll();
    }


    /**
     * This method sets the Bundle for which the resource locale
     * is set. This method should be called before calling startWizard()
     * method.
     *
     * @param bundle ResourceBundle to get the values from.
     */
    public void setBundle( ResourceBundle bundle ){
		i18nBundle = new BuilderResourceBundle(bundle);

    }

    /**
     * Specifies how the layout works.
     *
     * @param gridx the initial gridx value.
     * @param gridy the initial gridy value.
     * @param gridwidth the initial gridwidth value.
     * @param gridheight the initial gridheight value.
     * @param weightx the initial weightx value.
     * @param weighty the initial weighty value.
     * @param anchor the initial anchor value.
     * @param fill the initial fill value.
     * @param inset the initial insets value.
     * @param ipadx the initial ipadx value.
     * @param ipady the initial ipady value.
     * @see java.awt.GridBagConstraints
     */
    public void setConstraints( int gridx,
                                int gridy,
                                int gridwidth,
                                int gridheight,
                                double weightx,
                                double weighty,
                                int anchor,
                                int fill,
                                Insets inset,
                                int ipadx,
                                int ipady )
    {
        cons.gridx=gridx;
        cons.gridy=gridy;
        cons.gridwidth=gridwidth;
        cons.gridheight=gridheight;
        cons.weightx=weightx;
        cons.weighty=weighty;
        cons.anchor=anchor;
        cons.fill=fill;
        cons.insets=inset;
        cons.ipadx=ipadx;
        cons.ipady=ipady;
    }

    /**
     * Sets the defaultJava Template file absolute path.
     * @param fileNameAbsPath java Template file absolute path
     */
    public void setDefaultJavaTemplateFile(String fileNameAbsPath){
		// Sets both the remembered default and the template in use.
		defJavaFilePath  = fileNameAbsPath;
		javaTemplateFile = defJavaFilePath;
	}

    /**
     * To set the default template file absolute path, which will
     * be used for displaying whenever the type is changed.
     * @param fileNameAbsPath Name of the Template file absolute path.
     */
    public void setDefaultTemplate(String fileNameAbsPath){
		// Sets the template in use and the default that clearWizardParams restores after each run.
		defaultTemplateFile=fileNameAbsPath;
		templateFile=fileNameAbsPath;
    }

    /**
     * Sets the Description for the given passed key(i18nkey).
     * @param key the key of the resource bundle.
     */
    public void setDescr(String key){
		// The argument is a bundle key, so plugin and icon descriptions must be keys in the
		// resource bundle.
		descriptionArea.setText(resourceBundle.getString(key));
    }

    /**
     * This methods sets the error interface to which all the errors
     * will be pumped by the <code>WizardScreen</code>
     *
     * @param errInf a instance of AutoUIErrorInterface class.
     */

    public void setErrorInterface(AutoUIErrorInterface errInf){
        // Without an error interface, showErrorMessage and showStatusMessage discard their
        // messages.
        autouiErr=errInf;
    }
     public void setFileNameAbsPath(String fileName){
		screenFilePath=fileName;
	}

    /**
     * Sets the image icon to the wizard.
     * @param imageName Name of the image file.
     */
    public void setImage(String imageName){
        // A null image removes the image label from the center panel instead of clearing its icon.
        if(imageName==null){
            centerPanel.remove(imageLabel);
        }else{
            imageLabel.setIcon(Utility.findImage(imageName,applet, true));
        }
    }
    /**
	 * This method allows the keywords be defined at the builder level and then passed to the
	 * wizard for one time declaration
	 */
	public void setKeywords(Hashtable keywds){
		keyWords = keywds;
	}

    /**
     * Initializes and connects the event handlers
     * of the beans contained in this wizard.
     */
    public void setUpConnections() {
        // Wires icon selections to infoFromTemplateLabel, Cancel and Finish to their handlers, and
        // description events to the text area.
        TypeCombiner_TypeCombiner_conn1 con70 = new TypeCombiner_TypeCombiner_conn1();
        typeCombiner.addCombinerListener(con70);

        cancelButton_cancelButton_conn11 con75 = new cancelButton_cancelButton_conn11();
        cancelButton.addActionListener(con75);

	finishButton_finishButton_conn11 con62 = new finishButton_finishButton_conn11();
        finishButton.addActionListener(con62);

	DescriptionCombiner_DescriptionCombiner_conn descCombiner = new DescriptionCombiner_DescriptionCombiner_conn();
        descriptionCombiner.addCombinerListener(descCombiner);
    }
    /**
     * Setups the GUI of the wizard,
     * @param cp Content pane of the wizard.
     */
    public void setUpGUI ( Container cp ) {

        // Buttons sit right-aligned at the bottom; the center grid holds the image at column 0 and
        // the wrapper at column 1, with the card area above the description panel.
        cp.add(topPanel,"Center");
        topPanel.setLayout(new BorderLayout(5,5));
        topPanel.add(buttonPanel,"South");
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT,5,5));
        buttonPanel.add(backButton);
        buttonPanel.add(nextButton);
        buttonPanel.add(finishButton);
        buttonPanel.add(cancelButton);
        topPanel.add(centerPanel,"Center");
        centerPanel.setLayout(new GridBagLayout());
		inset=new Insets(5,0,5,3);
        setConstraints(1,0,1,1,0.1,0.1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,inset,0,0);
        centerPanel.add(wrapperPanel,cons);
        wrapperPanel.setLayout(new GridBagLayout());
		inset=new Insets(0,5,5,5);
        setConstraints(0,1,1,1,0.1,0.1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,inset,0,0);
        wrapperPanel.add(templatePanel,cons);
        templatePanel.setLayout(new GridBagLayout());
		inset=new Insets(0,10,0,10);
		setConstraints(0, 1,1,1,0.1,0.1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,inset,100, 100);
        templatePanel.add(cardScreen,cons);
        cardScreen.setLayout(new CardLayout(0,0));
		inset=new Insets(5,10,5,10);
	    setConstraints(0, 2,1,1,0.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,100, 15);
        templatePanel.add(descriptionPanel,cons);
        descriptionPanel.setLayout(new GridBagLayout());
		inset=new Insets(10,10,0,0);
        setConstraints(1,0,1,1,0.1,0.1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,inset,0,0);
        descriptionPanel.add(descriptionScrollPane,cons);
        descriptionScrollPane.getViewport().add(descriptionArea);
	    inset=new Insets(2,2,0,0);
        setConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.VERTICAL,inset,0,0);
        descriptionPanel.add(descImageLabel,cons);
        inset=new Insets(5,5,5,5);
        setConstraints(0,0,1,1,0.0,0.1,GridBagConstraints.CENTER,GridBagConstraints.VERTICAL,inset,0,0);
        centerPanel.add(imageLabel,cons);

    }

    /**
     *Sets the properties for the beans.
     */
    public void setUpProperties() {
        // Each bean is styled in its own try block, so one failure does not stop the styling of
        // the rest.
        try{topPanel.setPreferredSize(new Dimension(10,10));}
        catch(Exception e){showStatus(resourceBundle.getString("Exception while setting properties for bean ")+topPanel,e);}
        try{buttonPanel.setBorder(new EtchedBorder(javax.swing.border.EtchedBorder.LOWERED));}
        catch(Exception e){showStatus(resourceBundle.getString("Exception while setting properties for bean ")+buttonPanel,e);}
        try{backButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
            backButton.setHorizontalTextPosition(SwingConstants.RIGHT);
            backButton.setText(resourceBundle.getString("<<Back"));
            backButton.setActionCommand(resourceBundle.getString("Back"));
            backButton.setEnabled(false);}
        catch(Exception e){showStatus(resourceBundle.getString("Exception while setting properties for bean ")+backButton,e);}
        try{nextButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
            nextButton.setHorizontalTextPosition(SwingConstants.RIGHT);
            nextButton.setText(resourceBundle.getString("Next>>"));
            nextButton.setActionCommand(resourceBundle.getString("Next"));}
        catch(Exception e){showStatus(resourceBundle.getString("Exception while setting properties for bean ")+nextButton,e);}
        try{finishButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
            finishButton.setHorizontalTextPosition(SwingConstants.RIGHT);
            finishButton.setText(resourceBundle.getString("Finish"));
	    finishButton.setEnabled(true);}
        catch(Exception e){showStatus(resourceBundle.getString("Exception while setting properties for bean ")+finishButton,e);}
        try{cancelButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
            cancelButton.setHorizontalTextPosition(SwingConstants.RIGHT);
            cancelButton.setText(resourceBundle.getString("Cancel"));}
        catch(Exception e){showStatus(resourceBundle.getString("Exception while setting properties for bean ")+cancelButton,e);}
        try{centerPanel.setAutoscrolls(true);}
        catch(Exception e){showStatus(resourceBundle.getString("Exception while setting properties for bean ")+centerPanel,e);}
        try{wrapperPanel.setBorder(new TitledBorder(
            new EtchedBorder(javax.swing.border.EtchedBorder.RAISED),
            resourceBundle.getString("Please choose a type"),
            javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
            javax.swing.border.TitledBorder.DEFAULT_POSITION,
            new Font("Dialog", Font.PLAIN, 12),
            new Color(38, 32, 95)));}
        catch(Exception e){showStatus(resourceBundle.getString("Exception while setting properties for bean ")+wrapperPanel,e);}
        try{cardScreen.setBackground(new Color(219, 230, 236));
            cardScreen.setBorder(new SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));}
        catch(Exception e){showStatus(resourceBundle.getString("Exception while setting properties for bean ")+cardScreen,e);}
        try{descriptionPanel.setPreferredSize(new Dimension(715,125));
            descriptionPanel.setMinimumSize(new Dimension(101,85));
            descriptionPanel.setBackground(new Color(219, 230, 236));
            descriptionPanel.setBorder(new BevelBorder(javax.swing.border.BevelBorder.LOWERED));}
        catch(Exception e){showStatus(resourceBundle.getString("Exception while setting properties for bean ")+descriptionPanel,e);}
        try{descriptionScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            descriptionScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
            descriptionScrollPane.setBorder(new LineBorder(new Color(204, 204, 204), 0));}
        catch(Exception e){showStatus(resourceBundle.getString("Exception while setting properties for bean ")+descriptionScrollPane,e);}
        try{descriptionArea.setWrapStyleWord(true);
            descriptionArea.setLineWrap(true);
            descriptionArea.setEditable(false);
            descriptionArea.setText(resourceBundle.getString("This is for test1.This is for test2.This is for test3.This is for test4.This for test5.This is for test6.This is for test7.This is for test8.This is for test9.This is for test10.This is for test11.This is for test12"));
            descriptionArea.setFont(new Font("SansSerif", Font.PLAIN, 14));
            descriptionArea.setBackground(new Color(219, 230, 236));}
        catch(Exception e){showStatus(resourceBundle.getString("Exception while setting properties for bean ")+descriptionArea,e);}
        try{descImageLabel.setHorizontalAlignment(SwingConstants.LEFT);
            descImageLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
            descImageLabel.setForeground(Color.black);
            descImageLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
            descImageLabel.setVerticalAlignment(SwingConstants.TOP);
            descImageLabel.setOpaque(true);
            descImageLabel.setBackground(new Color(219, 230, 236));}
        catch(Exception e){showStatus(resourceBundle.getString("Exception while setting properties for bean ")+descImageLabel,e);}
        try{imageLabel.setHorizontalAlignment(SwingConstants.LEFT);
            imageLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
            imageLabel.setForeground(Color.black);
            imageLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
            imageLabel.setBorder(new BevelBorder(javax.swing.border.BevelBorder.LOWERED));}
        catch(Exception e){showStatus(resourceBundle.getString("Exception while setting properties for bean ")+imageLabel,e);}
        try{descriptionCombiner.setGroup(resourceBundle.getString("descriptionGroup"));}
        catch(Exception e){showStatus(resourceBundle.getString("Exception while setting properties for bean ")+descriptionCombiner,e);}
        try{typeCombiner.setGroup(resourceBundle.getString("selectedType"));}
        catch(Exception e){showStatus(resourceBundle.getString("Exception while setting properties for bean ")+typeCombiner,e);}


	// Buttons and the button row are widened by fixed pixel amounts beyond their packed preferred
	// sizes.
	cancelButton.setPreferredSize(new Dimension(cancelButton.getPreferredSize().width + 10, cancelButton.getPreferredSize().height));
	finishButton.setPreferredSize(new Dimension(finishButton.getPreferredSize().width + 14, finishButton.getPreferredSize().height));
	nextButton.setPreferredSize(new Dimension(nextButton.getPreferredSize().width + 10, nextButton.getPreferredSize().height));
	backButton.setPreferredSize(new Dimension(backButton.getPreferredSize().width + 8, backButton.getPreferredSize().height));
	buttonPanel.setPreferredSize(new Dimension(buttonPanel.getPreferredSize().width + 218, buttonPanel.getPreferredSize().height+1));
        // These literal group names run after the bundle lookups above and replace them.
        try{descriptionCombiner.setGroup("descriptionGroup");}
        catch(Exception e){
            showStatus(resourceBundle.getString("Exception while setting properties for bean ")+descriptionCombiner,e);
        }
        try{typeCombiner.setGroup("selectedType");}
        catch(Exception e){
            showStatus(resourceBundle.getString("Exception while setting properties for bean ")+typeCombiner,e);
        }

	// Next and Back go through actionPerformed here; Finish and Cancel were wired in
	// setUpConnections.
	nextButton.addActionListener(this);
	backButton.addActionListener(this);

	backButton.setMnemonic('B');
	nextButton.setMnemonic('N');
	finishButton.setMnemonic('F');
    }

    /**
     * Puts the Wizard on the focus.
     * @param b a boolean where true makes the wizard Visible.
     */
    public void setVisible(boolean b){
		// Showing runs init first, and a failed config parse aborts without showing; on a modal
		// dialog super.setVisible(true) blocks until the wizard is hidden.
		if (b == true) {
			init();
			if (mainHash == null)
				return;
			start();
		}else {
			stop();
		}
		super.setVisible(b);
    }

    /**
     * Sets the Configuration filename to the AutoUI.java
     * @param fileNameAbsPath Name of the ConfigFile absolute path.
     */
    public void setWizardConfigFile(  String fileNameAbsPath )
    {
		// Read only by the first init; changing it after the wizard has been shown has no effect.
		wizardInfoFilePath = fileNameAbsPath;
    }

    /**
     * A Utility method for displaying error messages.
     * @param errorMessage Message string.
     * @param e Exception, if any.
     */
    public void showErrorMessage(String errorMessage,Exception e){
		// Dropped silently when no error interface was set.
		if(autouiErr!=null){
	    	autouiErr.showErrorMessage(errorMessage,e);
		}
    }

    /**
     * Shows the status message.
     *
     * @param statusMsg String to be shown.
     */
    public void showStatus( String statusMsg ) {
        // Both showStatus overloads write to standard output; the second also prints the stack
        // trace.
        System.out.println("Internal Error :" + statusMsg);
    }

    /**
     * Shows the status message with Exception.
     *
     * @param statusMsg String to be shown.
     * @param e Exception that has to be shown.
     */
    public void showStatus( String statusMsg, Exception e ) {
        System.out.println("Internal Error :" + statusMsg);
        e.printStackTrace();
    }

    /**
     * A Utility method for displaying status messages.
     * @param statusMessage Message string.
     */
    public void showStatusMessage(String statusMessage){
		// Dropped silently when no error interface was set.
		if(autouiErr!=null){
	    	autouiErr.showStatusMessage(statusMessage);
		}
    }

    private void showThePanel(String panelName){
        CardLayout cl=(CardLayout)(cardScreen.getLayout());
	    cl.show(cardScreen, panelName);
    }

    /**
     * Method for starting the wizard.
     */
    public void start() {
	// Only flips the running flag; nothing else happens here.
	if ( running ) return;
	running = true;
    }

	/**
	 * Starts the Working of the Wizard GUI. If andy errors happens
	 * during the execution, it is not shown in the Wizard itself,
	 * the error interface is filled with the error will returned.
	 *
	 */

	public boolean startWizard(){
		// A second call after a failed parse reports the syntax error instead of trying to show
		// the wizard.
		if((!isFirstTime) && (mainHash == null)){
			showErrorMessage("SAXParseException: Problem in the config file syntax. Unable to bring up the wizard.\nPlease correct the syntax errors.",null);
			isFirstTime = false;
			return false;
		}
		// Fresh collections must exist before setVisible, because init adds the first panel to the
		// history and clearWizardParams clears them.
		generatedPanels=new HashMap();
        selectedIconsMap=new HashMap();
        generatedPanelVec=new Vector();
		implPanelNo=0;
		// The first panel exists only after an earlier init, so on the first call this is skipped
		// and init builds and adds it.
		if(initialPanel!=null)
			initializeCardLayoutPanel();
		setVisible(true);
		if(!screenDumped){
			showStatusMessage("Screen not created");
		}
		// Returns once the modal dialog is hidden; it is true only if Finish produced a screen.
		return screenDumped;

	}

    /**
     * Method for stoping the wizard.
     */
    public void stop() {
	// Only clears the running flag.
	if (!running) return;
	running = false;
    }

	/**
	* This method removes all the registered  listeners
	* with the builder
	*
	*/
	private void unregisterEventListeners(HashMap autoUiHM){
		// Removes every plugin that is an event listener; one already removed by the caller makes
		// removeAutoUIEventListener throw.
		Collection objects = autoUiHM.values();
		for(Iterator iterator = objects.iterator();iterator.hasNext();){
			BasePluginInterface autouiObj = (BasePluginInterface)iterator.next();
			if(autouiObj instanceof AutoUIEventListener){
				removeAutoUIEventListener((AutoUIEventListener) autouiObj);
			}
		}
	}


    /**
     * With no plugin chosen the panel counts as valid; a valid panel may still have Next disabled
     * by the plugin.
     */
    private boolean validateImplClass(String currentPanelName,boolean isFinish){
		boolean validate=true;
		if(autoui!=null){
			validate=autoui.validate(currentPanelName,isFinish);
			if(validate){
				boolean disable=disableNextButton(currentPanelName);
				if(disable){
					nextButton.setEnabled(false);
				}
			}
		}
		return validate;
    }

    //Empty Implemented Methods from the WindowInterface
    public void windowActivated(WindowEvent eve){}
    public void windowClosed(WindowEvent eve){}
    /**
     * Only hides the dialog: unlike Esc and Cancel, this path fires no cancel event and resets no
     * state here.
     */
    public void windowClosing(WindowEvent eve){
		setVisible(false);
	}
    public void windowDeactivated(WindowEvent eve){}
    public void windowDeiconified(WindowEvent eve){}
    public void windowIconified(WindowEvent eve){}
    public void windowOpened(WindowEvent eve){}

    class TypeCombiner_TypeCombiner_conn1 implements CombinerListener,java.io.Serializable {
        public void objectPassed(CombinerEvent newEvent) {
            // The combiner delivers an Object[] whose first element is the chosen TemplateLabel.
            Object[] valuesArray=(Object[])newEvent.getOriginalObject();
            infoFromTemplateLabel(valuesArray);
        }
    }

    class cancelButton_cancelButton_conn11 implements ActionListener,java.io.Serializable {
        public void actionPerformed(ActionEvent newEvent) {
            // Cancel resets state, fires event 3 and hides the dialog, so startWizard returns
            // false.
            clearWizardParams(false);
        }
    }
    class finishButton_finishButton_conn11 implements ActionListener,java.io.Serializable {
        public void actionPerformed(ActionEvent newEvent) {
            // Finish first validates the current panel with the finish flag; on failure the wizard
            // stays open.
            boolean validateCurImpl=validateImplClass(currentPanelName,true);
			if(validateCurImpl){
				// 2: finish button clicked
				fireWizardEvent( 2 );
            	HashMap rootVal = (HashMap)mainHash.get("rootvalues");
            	// The invoker gets the current template, keywords, build type, target path, Java
            	// template and dump flag, and runs against the current plugin.
            	AutoUIInvoker ai = new AutoUIInvoker(autouiErr,templateFile,keyWords,buildType,getFileNameAbsPath(),javaTemplateFile,canDumpBool);

            	ai.invoke(autoui);
            	screenDumped = ai.dumpedResult();
            	nonUIJavaFilePath = ai.getSavedJavaFilePath();
            	screenFilePath=ai.getScreenDumpedPath();
				finalScreenHt = ai.getFinalHt();
				// Clearing with true keeps screenDumped so startWizard can return it after the
				// dialog hides.
				clearWizardParams(true);
			}
	    }
    }
    class DescriptionCombiner_DescriptionCombiner_conn implements CombinerListener,java.io.Serializable {
        public void objectPassed(CombinerEvent newEvent) {
            // The passed object is a bundle key, and its localized text becomes the description.
            String descr= (String)newEvent.getOriginalObject();
            descriptionArea.setText(resourceBundle.getString(descr));
        }
    }
}
