/*
 * Turns a supplied frame into a small editor where beans chosen on a toolbar are dropped onto a
 * design area, and the screen is saved to or loaded from XML. The constructor wires a File menu
 * and a hidden toolbar to actionPerformed, which dispatches on event source and action command. A
 * toolbar bean action shows a glass panel, whose "MOVED" and "FINISHED" commands report the
 * pointer position and drop a new bean. Loading parses a file into a hashtable that
 * openFile(Hashtable) hands to a fresh PersistentScreenModel, and saving collects the model's and
 * all beans' tables through getScreenHash. The frame, glass panel and applet are static, so all
 * instances share them.
 */
package com.adventnet.builder.persistentgui;

import com.adventnet.builder.framework.utils.errorhandling.StatusAndErrorInterface;
import com.adventnet.builder.gui.GSE;
import com.adventnet.builder.gui.GuiInfo;
import com.adventnet.builder.gui.GuiStatusAndErrorListener;
import com.adventnet.builder.gui.draw.GlassIconPanel;
import com.adventnet.builder.loader.BeanAction;
import com.adventnet.builder.xmlparser.XmlDumpConfig;
import com.adventnet.builder.xmlparser.XmlParseConfig;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * This class is useful for creating a <b><i>design-time persistent</i></b> GUI
 * (<i>i.e., a GUI which can be stored in a file. the data can be stored into the file
 * <b>(<i>serialized</i>)</b> and once stored, can be read from the file and reproduced in
 * GUI form <b>(<i>deserialized</i>)</b>
 */

public class PersistentGUI implements ActionListener
{

	Vector beansVector;
	XmlParseConfig parse;
	/**
	 * Once false, openFile removes the current draw area before building a new model.
	 */
	private boolean firstTime = true;

	/**
	 * Shared overlay that captures the mouse while a bean is placed; actionPerformed reads its
	 * last mouse event.
	 */
	private static final GlassIconPanel gip = new GlassIconPanel();
	/**
	 * main builds on this default frame, the constructor replaces it with the caller's frame, and
	 * getTopFrame returns whichever was set last.
	 */
	private static JFrame parentFrame = new JFrame();
	protected ArrayList runTimeBeansList = new ArrayList(5);
	PersistentScreenModel persistantScreenModel;
	StatusAndErrorInterface statusAndErrorInterface;
	private JMenuBar menuBar = new JMenuBar();
	private JMenu fileMenu = new JMenu("File");
	private JMenuItem openFile = new JMenuItem("Open");
	private JMenuItem saveFile = new JMenuItem("Save");
	private JMenuItem saveAsFile = new JMenuItem("Save As");
	private JMenuItem exit = new JMenuItem("Exit");
	private PersistentToolBar toolBar;
	/**
	 * Path of the last file opened or saved; while null, "Save" falls through to the file chooser
	 * used by "Save As".
	 */
	private String currentFile = null;
	
	/**
	 * When set, bean classes load through the applet's class loader instead of the system class
	 * loader, here and in PersistentToolBar.
	 */
	public static Applet applet = null;
	/**
	 * Constructor that takes <tt>JFrame</tt> as an argument and "paints" it with a given
	 * GUI.
	 */
	public PersistentGUI(JFrame frame) {
		this(frame,null);
	}
	/**
	 * constructor that takes <tt>JFrame</tt> and <tt>Applet</tt> as arguments and "paints" it with a given
	 * GUI.
	 */
	public PersistentGUI(JFrame frame,Applet applet)
	{
		// Set before setUpGui, which attaches the menu bar and toolbar to this frame.
		parentFrame = frame;
		PersistentGUI.applet = applet;
		setUpGui();
	}

	public void actionPerformed(ActionEvent ae)
	{
		Object eventSource = ae.getSource();
		// Bean actions are matched by source before any command string is compared.
		if (eventSource instanceof BeanAction)
		{
			toolBar.setSelectedBeanAction((BeanAction)eventSource);
			// Picking a bean records it on the toolbar, resets the model's state and shows the
			// glass panel with the bean's icon.
			persistantScreenModel.resetToDefaultState();
			showGlassPanel(toolBar.getSelectedBeanAction());
		}
		else if (ae.getActionCommand().equals("Open"))
		{
			JFileChooser chooser = new JFileChooser(".");
			// Only an approved choice that names an existing regular file is loaded; the content
			// pane is then revalidated so the new draw area appears.
			if (chooser.showOpenDialog(parentFrame) == JFileChooser.APPROVE_OPTION && chooser.getSelectedFile().isFile())
			{
				openFile(chooser.getSelectedFile().getPath());
				parentFrame.getContentPane().validate();
				parentFrame.repaint();
			}
		}
		else if (ae.getActionCommand().equals("Save") && currentFile != null)
		{
			saveFile(currentFile);
		}
		else if (ae.getActionCommand().startsWith("Save"))
		{
			JFileChooser chooser = new JFileChooser(".");
			if (chooser.showSaveDialog(parentFrame) == JFileChooser.APPROVE_OPTION)
			{
				saveFile(chooser.getSelectedFile().getPath());
			}
		}
		else if (ae.getActionCommand().equals("Exit"))
		{
			System.exit(0);
		}
		else if (ae.getActionCommand().equals("MOVED"))
		{
			// The glass panel's last mouse event gives the point and the component it happened
			// over.
			MouseEvent me = gip.getLastEvent();
			GSE.showStatusMessage
			(
				persistantScreenModel
					.getPointDesc(
					me.getPoint(),
					(Component) me.getSource()));
		}
		else if (ae.getActionCommand().equals("FINISHED"))
		{
			MouseEvent me = gip.getLastEvent();
			// The bean dropped is the one last selected on the toolbar.
			dropBean(toolBar.getSelectedBeanAction(),
			me.getPoint(),(Component) me.getSource());
		}
	}

	/**
	 * drops the bean into the design area.
	 */
	private void dropBean(BeanAction beanAction, Point location,
	Component source)
	{
		try
		{
			// The instance name is the simple class name: for "javax.swing.JButton" the last dot
			// is at index 11, giving "JButton"; a name with no dot (index -1) or only a leading
			// dot (index 0) is kept whole.
			Object beanInstance = beanAction.createNewInstance();
			String instanceName = beanInstance.getClass().getName();
			if (instanceName.lastIndexOf('.') > 0)
			{
				instanceName = instanceName.substring(instanceName.lastIndexOf('.') + 1);
			}
			persistantScreenModel.addNewBean(beanInstance, instanceName,
			location, source);
		}
		catch (Exception e)
		{
			// Failures while creating or adding the bean become a status message instead of an
			// exception.
			GSE.showStatusMessage
			("Unable to drop bean. " + e.getMessage());
		}
	}

	/**
	 * used for storing the GUI into a file.
	 */
	public Hashtable getScreenHash()
	{
		// The model writes its screen-level entries, then the bean tables go under "bean", the key
		// openFile reads.
		Hashtable screenHash = new Hashtable();
		persistantScreenModel.sync(screenHash);
		screenHash.put("bean", persistantScreenModel.syncAllBeans());
		return screenHash;
	}

	/**
	 * get the tool box containing all the needed JButtons.
	 */
	public PersistentToolBar getToolBar()
	{
		return toolBar;
	}

	/**
	 * Return the tpoLevel Frame.
	 */
	public static JFrame getTopFrame()
	{
		return parentFrame;
	}

	/**
	 * main()
	 */
	public static void main(String[] args)
	{
		// main uses the static default frame and opens the first argument, if given, before
		// showing it.
		PersistentGUI persistantGUI = new PersistentGUI(parentFrame);

		if (args.length > 0)
		{
			persistantGUI.openFile(args[0]);
		}
		parentFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		parentFrame.setSize(500, 500);
		parentFrame.setVisible(true);
	}
	
	/**
	 *  open a file
	 */
	public void openFile(String fileName)
	{
		Hashtable screenHash = new Hashtable();
		// The parser fills screenHash; currentFile changes only after the screen has been rebuilt
		// from it.
		parse = new XmlParseConfig(fileName, screenHash);
		openFile(screenHash);
		currentFile = fileName;
	}

	/**
	 *  open a file
	 */
	public void openFile(Hashtable screenHash)
	{
		// setUpGui already sets firstTime to false, so every call removes the existing draw area
		// before replacing the model.
		if (firstTime == false)
		{
			persistantScreenModel.removeDrawArea();
		}
		firstTime = false;
		persistantScreenModel = new PersistentScreenModel(parentFrame);
		Vector beanList = (Vector) screenHash.get("bean");
		// Screen-level entries are applied before the beans listed under "bean" are created.
		persistantScreenModel.setup(screenHash);
		if(applet != null)
			persistantScreenModel.setUpBeans(beanList,applet.getClass().getClassLoader());
		else
			persistantScreenModel.setUpBeans(beanList,ClassLoader.getSystemClassLoader());
	}

	/**
	 *  save a file
	 */
	public void saveFile(String FileName)
	{
		// getScreenHash builds the table at call time, so the output reflects the current design;
		// the path then becomes the target for later "Save" commands.
		XmlDumpConfig xdc = new XmlDumpConfig(FileName, getScreenHash(),
		"screen", false, "Saved file : " + FileName,
		statusAndErrorInterface);
		currentFile = FileName;
	}

	/**
	 * <tt>ErrorInterface</tt>
	 */
	public void setErrorInterface(StatusAndErrorInterface status)
	{
		statusAndErrorInterface = status;
	}

	/**
	 * <tt>GuiStatusAndErrorListener</tt>
	 */
	public void setGuiStateErrorListener(GuiStatusAndErrorListener gse)
	{
		GSE.setGuiStatusAndErrorListener(gse);
	}

	/**
	 * Sets the JButtons to be displayed in the tool bar.
	 */
	public void setToolBarItems(String[] classNameArg,
	JButton[] imageIconArgs)
	{
		// Existing buttons are removed first, so a length mismatch leaves the toolbar empty apart
		// from the reported error.
		toolBar.removeAll();
		int size = classNameArg.length;
		int size2 = imageIconArgs.length;
		if (size != size2)
		{
			GSE.showError
			(
				"setToolItems : Error while creating tool bar classNameArg = "
					+ size
					+ " and imageIconArgs = "
					+ size2
					+ " are not equal ");
			return;
		}
		for (int i = 0; i < size; i++)
		{
			// Each class name is paired with the button at the same index.
			toolBar.add(classNameArg[i], imageIconArgs[i]);
		}
	}

	private void setUpGui()
	{
		// Registers GuiFrameImpl with GuiInfo before any menus or models are created.
		GuiInfo.setGuiInfoInterface(new GuiFrameImpl());
		
		fileMenu.add(openFile);
		openFile.addActionListener(this);
		fileMenu.add(saveFile);
		saveFile.addActionListener(this);
		fileMenu.add(saveAsFile);
		saveAsFile.addActionListener(this);
		fileMenu.add(exit);
		exit.addActionListener(this);
		toolBar = new PersistentToolBar(this);
		parentFrame.getContentPane().add(toolBar, BorderLayout.NORTH);
		// Kept hidden until PersistentToolBar.add makes it visible.
		toolBar.setVisible(false);
		menuBar.add(fileMenu);
		parentFrame.setJMenuBar(menuBar);
		// An initial empty model exists before any file is opened.
		persistantScreenModel = new PersistentScreenModel(parentFrame);
		firstTime = false;
	}

	private void showGlassPanel(BeanAction beanAction)
	{
		// This object is passed as the first argument, and actionPerformed reads the panel's last
		// event when the "MOVED" and "FINISHED" commands arrive.
		gip.showGlassPanel(
		this,
		parentFrame,
		0,
		beanAction.getIcon(),
		"");
	}

}
