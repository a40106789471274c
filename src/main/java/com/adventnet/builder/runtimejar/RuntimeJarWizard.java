/*
 * Runs a Swing wizard that collects a target jar file, main class names, search paths, excluded
 * package prefixes, excluded paths and hard-coded used classes and resources, then builds that jar
 * on a background thread. A WizardController steps through the cards named in cardNames and calls
 * showCard on each move, which checks the current card's input before going forward. Entering the
 * last card builds a RuntimeClassesExtractor from the values currently in the lists. The finish
 * button starts run() on generateThread and is relabelled "Stop". The Stop branch and run() both
 * read and write generateThread under the frame's lock, so a cancelled run ends without reporting
 * success.
 */
package com.adventnet.builder.runtimejar;

import com.adventnet.apiutils.DebugUtil;
import com.adventnet.apiutils.GeneralUtil;
import com.adventnet.apiutils.GuiUtil;
import com.adventnet.apiutils.WindowUtil;
import com.adventnet.beans.guilogic.ConfigurableList;
import com.adventnet.builder.loader.ClassFileAnalizer;
import com.adventnet.builder.utils.browser.PngIcon;
import com.adventnet.builder.utils.errorhandling.ProcessedException;
import com.adventnet.builder.utils.file.BuilderFileChooser;
import com.adventnet.builder.utils.file.BuilderFileFilter;
import com.adventnet.builder.utils.general.OSAndJVMUtils;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.builder.utils.guilogic.Browse;
import com.adventnet.builder.utils.guilogic.MainSubList;
import com.adventnet.builder.utils.string.TagExtractor;
import com.adventnet.builder.utils.window.CustomFrame;
import com.adventnet.builder.utils.wizard.WizardController;
import com.adventnet.builder.utils.wizard.WizardControllerListener;

import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class RuntimeJarWizard extends CustomFrame implements WizardControllerListener,ActionListener,Runnable
{
	/**
	 * Package prefixes excluded by default; the "[" entry matches names that begin with a bracket,
	 * as JVM array type names do.
	 */
	private static final String []DEFAULT_EXCLUDE_PACKAGES={"[","java.","javax.","sun.io."};

	private JTextArea descTA=new JTextArea();
	private boolean updateJar=false;
	/**
	 * One static constraints object shared by every screen builder, including the static
	 * createPathListScreen; each setConstraints call overwrites it, so any field set afterwards
	 * (as with weightx) applies only to the next add.
	 */
	private static final GridBagConstraints gc=new GridBagConstraints();
	private JTextField jarFileTxtFld=new JTextField();
	private ConfigurableList classNamesList=new ConfigurableList();
	private static Icon upIcon=new PngIcon("com/adventnet/builder/runtimejar/images/toggleUp.png");
	private static Icon downIcon=new PngIcon("com/adventnet/builder/runtimejar/images/toggleDown.png");
	private ConfigurableList pathList=new ConfigurableList();
	private MainSubList excludePathsMSList=new MainSubList();
	private ConfigurableList excludedPackagesList=new ConfigurableList();
	
	private JLabel statusBar=new JLabel(" ");
	private CardLayout cardLyt=new CardLayout();
	JPanel cardPanel=new JPanel(cardLyt);
	private RuntimeClassesExtractor rce;
	private TagExtractor descExtractor=new TagExtractor();
	private InfoPanel infoScreen=new InfoPanel();
	/**
	 * Must be declared before usedClasses and usedResources, whose initialisers read it;
	 * getBuilderDataDir also assigns this field as a side effect.
	 */
	private String builderDataDirectory=getBuilderDataDir();
	private UsedListScreen usedClasses=new UsedListScreen(builderDataDirectory+File.separator+"HardCodedUsedClasses.list",true);
	private UsedListScreen usedResources=new UsedListScreen(builderDataDirectory+File.separator+"HardCodedUsedResources.list",false);
	private WizardController wizController=new WizardController();
	private Thread generateThread;
 	/**
 	 * Order defines the wizard sequence, and each index lines up with the entry at the same index
 	 * in titles.
 	 */
 	private String []cardNames={"JarFileScreen","ClassListScreen","PathListScreen","PackagesScreen","ExcludePathScreen","UsedClassesScreen","UsedResourcesScreen","GenerateScreen"};
	/**
	 * Border title for the card at the same index in cardNames; an empty string leaves the border
	 * untitled.
	 */
	private String []titles={"","Enter Main Class Names :","Enter The Paths to search for Classes:","Enter The Package prefixes to be Excluded","","","",""};
	private TitledBorder cardBorder=new TitledBorder(new EtchedBorder(),titles[0]);
			

	public RuntimeJarWizard()
	{
		setTitle("AdventNet Smart Jar Wizard");
		setIconImage(new PngIcon("com/adventnet/builder/runtimejar/runtimejar16.png").getImage());
		// Builds the cards and buttons before the lists below are given their starting values.
		setUpGui();
		wizController.setWizardControllerListener(this);
		classNamesList.initialize(null);
		usedClasses.setSubListTitle("Indirectly Referenced Classes : ");
		usedResources.setSubListTitle("Resources Used : ");
		pathList.initialize(OSAndJVMUtils.getCurrentClasspathArray());
		excludedPackagesList.initialize(DEFAULT_EXCLUDE_PACKAGES);
		// Seeds the available-paths side with the current classpath and leaves the excluded side
		// empty; showCard re-seeds it once the user has edited the search paths.
		excludePathsMSList.initialize(OSAndJVMUtils.getCurrentClasspathArray(),new Object[0]);
		// If the description tag file cannot be set, the error is shown in the status bar and the
		// wizard still opens.
		try
		{
			descExtractor.setTagFileURL(getClass().getResource("RuntimeJarWizard.info"));
		}
		catch(ProcessedException ex)
		{
			ex.printStackTrace();
			showStatus(ex.getMessage(),true);
		}
		descTA.setText(descExtractor.getTagValue(cardNames[0]));
		wizController.setCardNames(cardNames);
		// Registers the final card with a null next card, so no card follows the generate screen.
		wizController.setNextCardFor(cardNames[cardNames.length-1],null,false);
		
	}
	
	public void actionPerformed(ActionEvent e)
	{
		if(e.getActionCommand().equals("PathBrowse"))
		{
			// The browse dialog has put the chosen path in the entry field; its text is added to
			// the path list.
			pathList.processValue(pathList.getEnterValueTxtFld().getText(),pathList.isLastIndex());
		}
		else if(e.getActionCommand().equals("ClassBrowse"))
		{
			String className="";
			// The entry field holds the path of the chosen .class file; ClassFileAnalizer reads
			// the class name from that file.
			String fileName = classNamesList.getEnterValueTxtFld().getText();
			try
			{
				className = ClassFileAnalizer.getClassName(fileName);

			} catch (IOException e1)
			{
				// On a read failure the status bar shows the exception type and message, and
				// className is still "" when processValue runs.
				showStatus((e1.getClass().getName())+" occured when trying to parse the class."+"Message :"+e1.getMessage(),true);
			}
			classNamesList.processValue(className,true);
		}
		else if(e.getActionCommand().equals("Generate Jar"))
		{
			showStatus("Please wait... Generating jar.....",false);
			generateRuntimeJar();
		}
		else if(e.getActionCommand().equals("Stop"))
		{
			// Same lock that run() takes, so clearing generateThread here cannot interleave with
			// run()'s identity check and success report.
			synchronized (this)
			{
				if(generateThread != null)
				{
					generateThread.interrupt();
				}
				generateThread=null;
			}
			showStatus("Jar generation cancelled",false);
			resetButtons();
		}
		else if(e.getActionCommand().equals("Close"))
		{
			endCleanUp();
		}
	}
	
	/**
	 * Resolves a class by name and rethrows a missing class as NoClassDefFoundError; callers use
	 * it to pass String as the element type that getValues needs to return a String array.
	 */
	static Class class$(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	/**
	 * Uses its own constraints object rather than the shared gc; the Browse helper sends
	 * "ClassBrowse" to actionPerformed after a file is picked.
	 */
	public JPanel createClassListScreen()
	{
		//------Layout settings--
		JPanel panel=new JPanel(new GridBagLayout());
		GridBagConstraints gc1=new GridBagConstraints();
		Insets insets=new Insets(2,2,2,2);
		
		//------List--------------
		GeneralUtil.setConstraints(gc1,0,1,0,-1,0,0.1,GridBagConstraints.CENTER,1,insets,0,0);
		panel.add(new JScrollPane(classNamesList),gc1);
		
		//------Enter---------------
		GeneralUtil.setConstraints(gc1,0,2,1,1,0.0,0.0,GridBagConstraints.WEST,0,insets,0,0);
		panel.add(new JLabel("Enter : "),gc1);
		
		GeneralUtil.setConstraints(gc1,1,2,1,1,0.1,0.0,GridBagConstraints.WEST,1,insets,0,0);
		panel.add(classNamesList.getEnterValueTxtFld(""),gc1);
		
		JButton browseBtn=new JButton("Browse");
		GeneralUtil.setConstraints(gc1,2,2,1,1,0,0,GridBagConstraints.WEST,0,insets,0,0);
		panel.add(browseBtn,gc1);
		
		Browse browse = new Browse("ClassBrowse");
		browse.setFileTxtFld(classNamesList.getEnterValueTxtFld());
		browse.setBrowseBttn(browseBtn);
		browse.setTitle("Add Class ");
		browse.setActionListener(this);
		browse.setFileFilters(new BuilderFileFilter[] {BuilderFileChooser.JAVA_CLASS});
		
		GeneralUtil.setConstraints(gc1,3,2,1,1,0,0,GridBagConstraints.WEST,0,insets,0,0);
		panel.add(classNamesList.getRemoveButton("Remove",null),gc1);
		
		return panel;
	}
	
	/**
	 * Excluded paths go in the upper list and available paths in the lower one; the add and remove
	 * buttons between them carry up and down arrow icons.
	 */
	public JPanel createExcludePathsScreen()
	{
		JPanel panel=new JPanel(new GridBagLayout());
		Insets insets=new Insets(2,2,2,2);
		
		GeneralUtil.setConstraints(gc,0,0,0,1,0.0,0.0,GridBagConstraints.WEST,0,insets,0,0);
		panel.add(new JLabel("List of Paths to be Excluded from Copying: "),gc);
		
		GeneralUtil.setConstraints(gc,0,1,0,1,0.0,0.1,GridBagConstraints.CENTER,1,insets,0,0);
		panel.add(new JScrollPane(excludePathsMSList.getSubList()),gc);
		
		GeneralUtil.setConstraints(gc,0,3,1,1,0.1,0.0,GridBagConstraints.EAST,0,insets,0,0);
		panel.add(excludePathsMSList.getAddButton(null,upIcon),gc);
		
		GeneralUtil.setConstraints(gc,2,3,1,1,0.1,0.0,GridBagConstraints.WEST,0,insets,0,0);
		panel.add(excludePathsMSList.getRemoveButton(null,downIcon),gc);
		
		GeneralUtil.setConstraints(gc,0,4,0,1,0.0,0.0,GridBagConstraints.WEST,0,insets,0,0);
		panel.add(new JLabel("Available Paths : "),gc);
		
		GeneralUtil.setConstraints(gc,0,5,0,1,0.0,0.2,GridBagConstraints.CENTER,1,insets,0,0);
		panel.add(new JScrollPane(excludePathsMSList.getMainList()),gc);
		
		return panel;
		
	}
	private JComponent createJarFileScreen()
	{
		JPanel mainPanel=new JPanel(new GridBagLayout());
		Insets insets=new Insets(2,5,2,5);
		
		GeneralUtil.setConstraints(gc,0,0,1,1,0.0,0.0,GridBagConstraints.CENTER,1,insets,0,0);
		mainPanel.add(new JLabel("Enter Jar File : "),gc);
		
		GeneralUtil.setConstraints(gc,-1,0,-1,1,0.1,0.0,GridBagConstraints.CENTER,1,insets,0,0);
		mainPanel.add(jarFileTxtFld,gc);
		
		JButton jarBrowseBtn=new JButton("Browse");
		GeneralUtil.setConstraints(gc,-1,0,0,1,0.0,0.0,GridBagConstraints.CENTER,0,insets,0,0);
		mainPanel.add(jarBrowseBtn,gc);
		
		// No action listener is set, so picking a jar only fills jarFileTxtFld and never reaches
		// actionPerformed.
		Browse browse=new Browse("JarFile");
		browse.setFileTxtFld(jarFileTxtFld);
		browse.setBrowseBttn(jarBrowseBtn);
		browse.setTitle("Select the Jar File");
		browse.setFileFilters(new BuilderFileFilter []{BuilderFileChooser.JAR});
		
		return mainPanel;
	}

	/**
	 * Creates a Screen with textfield, browse button, a list of paths and up,down and remove buttons for the paths.
	 * This screen can be used to implement the functionality to specify the classpath or the Runtime class Directing Points
	 * Normally the browse action,Jlist, buttons and the action listeners are added , hence only the paths field has to be added.
	 * @param list used to specify the paths and to add the element to jlist
	 * @param listener
	 */
	public static JComponent createPathListScreen(ConfigurableList list,ActionListener listener)
	{
		// Delegates with a null bundle, so every label uses its literal text.
		return createPathListScreen(list,listener,null);
	}	
	/**
	 * Creates a Screen with textfield, browse button, a list of paths and up,down and remove buttons for the paths.
	 * This screen can be used to implement the functionality to specify the classpath or the Runtime class Directing Points
	 * Normally the browse action,Jlist, buttons and the action listeners are added , hence only the paths field has to be added.
	 * @param list used to specify the paths and to add the element to jlist
	 * @param listener
	 * @param rb used to provide labels for the components
	 */

	public static JComponent createPathListScreen(ConfigurableList list, ActionListener listener, ResourceBundle rb)
	{
		JPanel panel=new JPanel(new GridBagLayout());
		Insets insets=new Insets(2,2,2,2);
		
		
		GeneralUtil.setConstraints(gc,0,0,-1,-1,0,0,GridBagConstraints.CENTER,1,insets,0,0);
		gc.weightx=0.1;
		panel.add(new JScrollPane(list),gc);
		
		GeneralUtil.setConstraints(gc,0,3,1,1,0,0,GridBagConstraints.WEST,0,insets,0,0);
		gc.weightx=0.0;
		
		panel.add(new JLabel(getPassedString("Enter : ",rb)),gc);
		
		GeneralUtil.setConstraints(gc,1,3,1,1,0.1,0,GridBagConstraints.WEST,1,insets,0,0);
		panel.add(list.getEnterValueTxtFld(""),gc);
		
		//the browse button has to be part of the panel but the action has to be given explicitly
		
		Browse browse = new Browse("PathBrowse");
		JButton browseBtn=new JButton(getPassedString("Browse",rb));
		browse.setFileTxtFld(list.getEnterValueTxtFld(""));
		// Files and directories can both be chosen, as a search path may be a directory or an
		// archive.
		browse.setFileFilters(BuilderFileChooser.CLASSPATH_ARRAY);
		browse.setSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		browse.setBrowseBttn(browseBtn);
		browse.setTitle(getPassedString("Add Path : ",rb));
		browse.setActionListener(listener);
		
		
		
		GeneralUtil.setConstraints(gc,2,3,1,1,0.0,0.0,GridBagConstraints.WEST,0,insets,0,0);
		panel.add(browseBtn,gc);
		
		GeneralUtil.setConstraints(gc,2,0,1,1,0.0,0.1,GridBagConstraints.SOUTH,0,insets,0,0);
		panel.add(list.getUpButton(null,upIcon),gc);
		
		GeneralUtil.setConstraints(gc,2,1,1,1,0.0,0.0,GridBagConstraints.CENTER,0,insets,0,0);
		panel.add(list.getDownButton(null,downIcon),gc);
		
		GeneralUtil.setConstraints(gc,2,2,1,1,0.0,0.1,GridBagConstraints.NORTH,0,insets,0,0);
		
		panel.add(list.getRemoveButton(getPassedString("Remove",rb),null),gc);
		return panel;
	}

	/**
	 * Covers the back and next buttons plus the info screen's buttons; the finish button is not
	 * touched here.
	 */
	private void enableButtons(boolean enable)
	{
		wizController.getNextBtn().setEnabled(enable);
		wizController.getBackBtn().setEnabled(enable);
		if(enable)
			infoScreen.enableButtons();
		else	
			infoScreen.disableAllButtons();
	}

	/**
	 * Interrupts any running generation, hides the frame and ends the JVM; both the Close button
	 * and windowClosing come here.
	 */
	private void endCleanUp()
	{
		if(generateThread!=null)
			generateThread.interrupt();
		this.setVisible(false);
		System.exit(0);
	}
	
	/**
	 * Each press starts a new thread over the extractor that showCard built on entering the last
	 * card, and relabels the finish button so the same button offers Stop.
	 */
	private void generateRuntimeJar()
	{
		wizController.getFinishBtn().setText("Stop");
		generateThread=new Thread(this);
		generateThread.start();
	}
	
	public String getBuilderDataDir()
	{
		// Reads the SMARTJAR_CONF_DIR system property and falls back to "./conf", which resolves
		// against the working directory.
		builderDataDirectory=System.getProperty("SMARTJAR_CONF_DIR");
		
		if(builderDataDirectory==null)
			builderDataDirectory="./conf";
		return builderDataDirectory;
	}
		

	/**
	 * Looks str up as a key in rb; with no bundle, a missing key (the exception is swallowed) or
	 * an empty value, it returns str trimmed, so "Enter : " becomes "Enter :".
	 */
	private static String getPassedString(String str,ResourceBundle rb)
	{
		String passedString = null;
		if (rb != null)
		{
			// Prints each looked-up key to standard output whenever a bundle is given.
			System.out.println(" "+str);
			try
			{
				passedString = rb.getString(str);
			}
			catch (Exception ex)
			{
			}
		}
		if (passedString == null || passedString.equals(""))
		{
			return str.trim();
		}
		else
			return passedString;
	}

	public static void main(String []args)
	{
		RuntimeJarWizard wiz=new RuntimeJarWizard();
		WindowUtil.positionWindow(wiz,4,90,70);
		wiz.setVisible(true);
	}
	
	/**
	 * Restores the state from before generation: navigation and info buttons enabled and the
	 * finish button relabelled "Generate Jar".
	 */
	private void resetButtons()
	{
		enableButtons(true);
		wizController.enableButtons();
		wizController.getFinishBtn().setText("Generate Jar");
	}
	
	/**
	 * Locks on rce, so rce must already have been built by setUpRuntimeClassesExtractor when the
	 * generate card was entered.
	 */
	public void run()
	{
		synchronized (rce)
		{
			rce.refreshUsedClasses(false);
			rce.closeRuntimeJar();
			rce.closePathZips();
		}
	
		synchronized (this)
		{
			// If Stop cleared generateThread or a newer thread replaced it, this run ends quietly
			// and does not overwrite the cancel message.
			if(generateThread!=Thread.currentThread())
				return;
			generateThread=null;
		}	
		showStatus("Successfully generated jar "+rce.getDestFile(),false);
		resetButtons();
	}
	
	public void setBuilderDataDir(String dir)
	{
		builderDataDirectory=dir;
	}
	
	public void setUpGui()
	{
		Insets layoutInsets=new Insets(2,2,2,2);
		Container pane=getContentPane();
		pane.setLayout(new GridBagLayout());
		JPanel bttnPnl=new JPanel();

		EtchedBorder etchedBorder=new EtchedBorder();
		cardPanel.setBorder(cardBorder);
		bttnPnl.setBorder(etchedBorder);
		statusBar.setBorder(etchedBorder);
		descTA.setBorder(new TitledBorder("Description : "));
		descTA.setEditable(false);
		descTA.setLineWrap(true);
		descTA.setWrapStyleWord(true);
		descTA.setBackground(pane.getBackground());
		descTA.setOpaque(false);
		descTA.setFont(new Font("MonoSpace",Font.PLAIN,11));

		
		GeneralUtil.setConstraints(gc,0,0,0,1,0.1,0.1,GridBagConstraints.CENTER,1,layoutInsets,0,0);
		pane.add(cardPanel,gc);
		
		GeneralUtil.setConstraints(gc,0,1,0,1,0.0,0.0,GridBagConstraints.CENTER,1,layoutInsets,0,0);
		pane.add(descTA,gc);
		
		GeneralUtil.setConstraints(gc,0,2,0,1,0.0,0.0,GridBagConstraints.CENTER,1,layoutInsets,0,0);
		pane.add(bttnPnl,gc);
		
		GeneralUtil.setConstraints(gc,0,3,0,1,0.0,0.0,GridBagConstraints.CENTER,1,layoutInsets,0,0);
		pane.add(statusBar,gc);
		
		cardPanel.add(createJarFileScreen(),cardNames[0]);
		cardPanel.add(createClassListScreen(),cardNames[1]);
		cardPanel.add(createPathListScreen(pathList,this),cardNames[2]);
		cardPanel.add(createExcludePathsScreen(),cardNames[4]);
		cardPanel.add(excludedPackagesList.getSimpleListPanel(),cardNames[3]);
		cardPanel.add(usedClasses,cardNames[5]);
		cardPanel.add(usedResources,cardNames[6]);
		cardPanel.add(infoScreen,cardNames[7]);
		
		
		bttnPnl.add(wizController.getBackBtn("Back",null,'B'));
		bttnPnl.add(wizController.getNextBtn("Next",null,'N'));
		// Passing this as listener routes the finish button's "Generate Jar" and "Stop" commands
		// to actionPerformed.
		bttnPnl.add(wizController.getFinishBtn("Generate Jar",null,'G',this),gc);
		bttnPnl.add(GuiUtil.getCloseBtn(this));
	}
	
	/**
	 * Builds a new extractor each time the last card is entered, so it always reflects the lists'
	 * current values.
	 */
	void setUpRuntimeClassesExtractor()
	{
		rce=new RuntimeClassesExtractor(true,jarFileTxtFld.getText());
		rce.addPaths((String [])pathList.getValues(class$("java.lang.String")));
		rce.setPathsExcludedFromCopying((String [])excludePathsMSList.getSubListData(class$("java.lang.String")));

		String []packages=(String [])excludedPackagesList.getValues(class$("java.lang.String"));
		// Turns dotted prefixes into slash form, so "java." becomes "java/" and "[" stays
		// unchanged.
		for(int i=0;i<packages.length;i++)
			packages[i]=packages[i].replace('.','/');
		rce.setHardCodedUsedClassesMapping(usedClasses.getUsedMapping());
		rce.setHardCodedUsedResourcesMapping(usedResources.getUsedMapping());
		rce.setExcludedPackages(packages);
		rce.setClassesToRefresh((String [])classNamesList.getValues(class$("java.lang.String")));
		infoScreen.setRuntimeClassesExtractor(rce);
	}
	
	/**
	 * Returning false keeps the wizard on the current card; checks run only when moving forward.
	 */
	public boolean showCard(String cardToShow,String currentCard,int currentCardNum,boolean isNext)
	{
		if(isNext)
		{
			if(currentCard.equals(cardNames[0]))
			{
				if(jarFileTxtFld.getText().equals(""))
				{
					showStatus("Please enter the Jar File name.",true);
					return false;
				}
			}
			else if(currentCard.equals(cardNames[1]))
			{
				// A model size of one is treated as no class entered, as the message shows.
				if(((JList)classNamesList).getModel().getSize()==1)
				{
					showStatus("Please enter atleast one class name.",true);
					return false;
				}
			}
			else if(currentCard.equals(cardNames[2]))
			{
				if(((JList)pathList).getModel().getSize()==1)
				{
					showStatus("Please enter atleast one valid directory/jar/zip.",true);
					return false;
				}
				// Resets the exclude screen's available paths to the paths just entered, passing
				// null for the excluded side.
				excludePathsMSList.initialize(pathList.getValues(class$("java.lang.String")),null);
			}
			else if(currentCard.equals(cardNames[4]))
			{
				// Blocks going on when the excluded list holds as many entries as the available
				// list.
				if(excludePathsMSList.getSubList().getModel().getSize()==excludePathsMSList.getMainList().getModel().getSize())
				{
					showStatus("All paths cannot be excluded!!.",true);
				
					return false;
				}
			}
			else if(cardToShow.equals(cardNames[cardNames.length-1]))
				setUpRuntimeClassesExtractor();
				
		}
		
		
		// Index of the card being shown; going forward from card 2 gives 3, whose title is "Enter
		// The Package prefixes to be Excluded".
		int showIndex=currentCardNum+(isNext?1:-1);
		cardBorder.setTitle(titles[showIndex]);
		// The generate card hides the description area; every other card shows its tag text from
		// the info file.
		if(!cardToShow.equals(cardNames[cardNames.length-1]))
		{
			descTA.setVisible(true);
			descTA.setText(descExtractor.getTagValue(cardNames[showIndex]));
		}
		else
			descTA.setVisible(false);
		cardPanel.repaint();
		cardLyt.show(cardPanel,cardToShow);
		return true;
	}
	
	private void showStatus(String status,Throwable t)
	{
		// Appends the throwable's message to the status bar text and beeps, then prints a fuller
		// error text to standard output.
		showStatus(status+".Message : "+t.getMessage(),true);
		System.out.println(PureUtils.getCorrectErrorMsg(status,t));
	}
	
	private void showStatus(String status,boolean beep)
	{
		statusBar.setText(status);
		if(beep)
			Toolkit.getDefaultToolkit().beep();
	}

	/**
	 * Closing the window ends the process the same way as the Close button.
	 */
	public void windowClosing(WindowEvent e)
	{
		endCleanUp();
	}
	
}
