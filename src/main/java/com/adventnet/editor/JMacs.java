/*
 * JMacs is a Swing frame that edits text and Java source files. It keeps every open editor in the
 * buffers Vector and displays one of them at a time as the single child of editorPanel. Opening a
 * file reads it into a JMDocument, and createEditor picks an OOBrowser or a JMTextPane, adds it to
 * buffers and lists it in the Windows menu; openEditor then puts it in the panel, and updateMenus
 * rebuilds the menu bar and rebinds the Edit and Class Edit items to that editor's own Actions.
 * Closing goes from killEditor to removeEditor (prompt, save, drop from buffers) and then
 * closeEditor, after which the last remaining buffer is shown. Hosts that embed the editor rather
 * than run it standalone can swap in their own menu items through the set...MenuItems methods.
 */
package com.adventnet.editor;

import com.adventnet.editor.event.ActionChangedListener;
import com.adventnet.editor.event.EditListener;
import com.adventnet.editor.event.JMacsEvent;
import com.adventnet.editor.event.JMacsListener;
import com.adventnet.editor.global.JMPref;
import com.adventnet.editor.global.SearchNReplaceInfo;
import com.adventnet.editor.gui.DeclarationDialog;
import com.adventnet.editor.gui.JMPreferencesDialog;
import com.adventnet.editor.gui.JMPromptDialog;
import com.adventnet.editor.gui.SearchNReplacePanel;
import com.adventnet.editor.gui.Status;
import com.adventnet.editor.gui.WarningDialog;
import com.adventnet.editor.help.CompletionHelp;
import com.adventnet.editor.help.ContextHelp;
import com.adventnet.editor.misc.HistQueue;
import com.adventnet.editor.mapper.Mapper;
import com.adventnet.editor.readers.JMStringOps;
import com.adventnet.editor.text.JMDocument;
import com.adventnet.editor.text.JavaTextPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Segment;

/**
 * Registers itself as EditListener on every editor it creates, so edits reach editUpdate, and as
 * MouseListener on editorPanel, so popup triggers show textpopup.
 */
public class JMacs  extends JFrame implements EditListener,MouseListener
{
    /**
     * Owner frame for dialogs and file choosers; the constructor sets it to this frame, and
     * setParentForFindDialog can replace it.
     */
    public JFrame parent;
    public Container content;
    /**
     * When false, the Windows menu, the Exit item and the file history are left out, and history
     * stays null.
     */
    public boolean standalone = true;
    JPanel editorPanel;
    JLabel status;
    JPanel statusbar;
    /**
     * Maps each Action.NAME of the displayed editor to its Action; updateMenus rebuilds it and
     * first uses it to detach the previous editor's actions.
     */
    Hashtable commands;
    /**
     * Parallel to actionMenus: entry i is the editor action name that drives menu item i, so both
     * arrays must keep the same order and length.
     */
    String []actionStrings;
    JMenuItem [ ]actionMenus;
      
    // Menu.
    public JMenuBar menuBar;
    JMenu mFile;
    JMenuItem miNew, miOpen, miSave, miSaveAs, miReload,miClose, miExit;
    JMenu mEdit;
    JMenuItem miUndo, miRedo, miCopy, miCut, miBraceMatch,miIndent, miPaste, miSearch, miReplace,miReplacePopup, miGoto, miGotoPopup,miOptions, miPreferences,miPrefPopup, miKeymapPreferences;
    JMenu mClassEdit;
    JMenuItem miInsertMember,miInsertMethod,miInsertClass,miEditClassModifiers,miEditDependencies,miDeleteObject,miUndoDeleteObject;
    public  JMenu mMyOptions;
    JMenu mExpansionLevel;
    ButtonGroup levelgroup;
    JMenuItem mlevel1, mlevel2, mlevel3,mcomplete;
    JSplitPane js;
    JMenu mOptions;
    JRadioButtonMenuItem rbmiOOBrowserView, rbmiSourceView;
    ButtonGroup viewGroup;
    JMPreferencesDialog preferencesDialog;
    JMenu mWindows;
    /**
     * One listener shared by every Windows menu item; it identifies the clicked item by its
     * position.
     */
    BufferChangeAdapter bufferchangelistener = new BufferChangeAdapter( );
    JMenu mHelp;
    JMenuItem miContextHelp, miJavaDoc, miContextComplete;         
    //PopupMenu
    JPopupMenu textpopup = new JPopupMenu( );
    // File chooser.
    JFileChooser fileChooser = null;
    /**
     * Created only in standalone mode, so every use is guarded against null.
     */
    HistQueue history;
    boolean showhistory = true;
    SearchNReplacePanel searchNReplacePanel;
    /**
     * Every open editor, in opening order; after a close the last element becomes the displayed
     * one.
     */
    Vector buffers = new Vector( );

    /**
     * The two views are 0 and 1 in this order, and setCurrentView checks its argument against
     * exactly this range.
     */
    static int OOBROWSER_VIEW = 0;
    static int SOURCE_VIEW = 1;
    /**
     * Set by openFile from the file extension on each open; createEditor uses it together with
     * forceCurrentView.
     */
    int currentView = SOURCE_VIEW;
    /**
     * Set through setCurrentView; when it is OOBROWSER_VIEW, createEditor builds an OOBrowser
     * whatever view was asked for.
     */
    int forceCurrentView = SOURCE_VIEW;
    
    File currentfile;
    boolean isnewfile;
    /**
     * Once a backup has succeeded, later backupFile calls keep the existing backup instead of
     * replacing it.
     */
    boolean backedup = false;
    MainPanel mainPanel;
    WarningDialog generalwarning;

    SearchNReplaceInfo snri = new SearchNReplaceInfo( );
    /**
     * Keyed by the File of the editor that was displayed when the listener was registered.
     */
    Hashtable listenerHt = new Hashtable( ); //(<Object>file - <Object>(mgr))
    /**
     * Filled by setBlockingInterface with blocks computed from the displayed text.
     */
    int[ ][ ] blocks, saveblocks;
    
    public File file ;

    /**
     * Maps each menu item to its one ActionChangedListener, so rebinding reuses that listener
     * rather than creating more.
     */
    private  Hashtable listenerHash =   new Hashtable( );
    /**
     * Button labels for the yes/no option dialogs; obj[1] ("NO") is passed as the default choice.
     */
    Object []obj={"YES","NO"};
    private Hashtable actionHashtable = new Hashtable(20);	
    private Action []actionArray = null;
    /**
     * Static, so the bundle given to the most recent constructor serves every getString call,
     * including calls from other instances.
     */
    private static ResourceBundle pRBundle;

    public JMacs(String filename) {
        this(filename, null);
    }

    /**
     * Builds a standalone editor and then opens the file by absolute path, so it matches the
     * absolute Files that other open paths store in buffers.
     */
    public JMacs(String filename, ResourceBundle rbundle) {
        this(true, rbundle);
        openFile(new File(filename).getAbsoluteFile( ));
    }

    /** Starts the editor on the files given. */
    public static void main(String[ ] files) {
        // Closing the window does nothing by default, so the close request goes through
        // exitHandler and its save prompts.
        final JMacs jmacs = new JMacs(true);
        jmacs.setTitle("JMacs");
        jmacs.setSize(JMPref.width, JMPref.height);
        jmacs.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        jmacs.addWindowListener(new java.awt.event.WindowAdapter( ) {
            public void windowClosing(java.awt.event.WindowEvent e) {
                jmacs.exitHandler( );
            }
        });
        // Files open in argument order; each open displays its buffer, so the last one given is
        // shown at start-up.
        for(int i = 0; i < files.length; i++) {
            jmacs.openFile(new File(files[i]).getAbsoluteFile( ));
        }
        jmacs.setVisible(true);
    }

    public JMacs(boolean isStandAlone) {
        this(isStandAlone, null);
    }

    /**
     * Preferences and the keymap are loaded first because menu construction reads JMPref (for
     * example historysize). The menus are built before the status bar and the search panel exist,
     * which works because no editor is open yet.
     */
    public JMacs(boolean isStandAlone, ResourceBundle rbundle) {
        JMacs.pRBundle = rbundle;
        this.standalone = isStandAlone;
        JMPref.loadPreferences( );
        Mapper.loadTextKeymap( );

        // Create outer frame.
        content = new JPanel( );
        content.setLayout(new BorderLayout( ));
        parent = this;
        // Create inner components.
        editorPanel = new JPanel( );
        editorPanel.setLayout(new BorderLayout( ));
        // Popup triggers on the empty editor area reach checkPopup through this listener.
        editorPanel.addMouseListener(this);
        commands = new Hashtable( );
        mainPanel = new MainPanel(this);
        // mainPanel listens to its own children; each removal calls setFocus so the displayed
        // editor gets focus back.
        mainPanel.addContainerListener(mainPanel);
        mainPanel.setLayout(new BorderLayout( ));
        mainPanel.add(editorPanel, BorderLayout.CENTER);
        content.add(mainPanel, BorderLayout.CENTER);
        createToolBarNMenu( );
        Status.initialize( );
        content.add(Status.getPanel(), BorderLayout.SOUTH);
        // Shares the frame's snri so the search state persists between searches; openEditor later
        // points the panel at each displayed editor.
        searchNReplacePanel = new SearchNReplacePanel(snri, null, parent,mainPanel);
        generalwarning = new WarningDialog(parent);
        // Layout the main window.
        getContentPane( ).setLayout(new BorderLayout( ));
        getContentPane( ).add(content, BorderLayout.CENTER);
        validate( );
    }
    
// End of Constructor

    void addActions( ) {
        // Runs at the end of createToolBarNMenu, once every item exists; miSaveAs and miClose
        // already carry the JMActionAdapter added there, and this adds another listener to each.
        miNew.addActionListener(new NewFileAction(this));
        miOpen.addActionListener(new OpenFileAction(this));
        miSave.addActionListener(new SaveFileAction(this));
        miSaveAs.addActionListener(new SaveAsFileAction(this));
        miClose.addActionListener(new CloseFileAction(this));
        miExit.addActionListener(new ExitAction(this));
        // The menu item and its popup copy share one action instance, so both open the same tool.
        ReplaceAction rAction = new ReplaceAction(this);
        miReplace.addActionListener(rAction);
        miReplacePopup.addActionListener(rAction);
        miReplace.setAccelerator(
            KeyStroke.getKeyStroke(KeyEvent.VK_F,
            InputEvent.CTRL_MASK));
        GotoAction gotoAction = new GotoAction(this);
        miGoto.addActionListener(gotoAction);
        miGotoPopup.addActionListener(gotoAction);
        miGoto.setAccelerator(
            KeyStroke.getKeyStroke(KeyEvent.VK_G,
            InputEvent.CTRL_MASK));
        miPrefPopup.addActionListener(new PreferencesAction(this));
	// The Context Help item and the popup's Help item are both wired to a ContextHelpAction.
	miContextHelp.addActionListener(new ContextHelpAction(this));
	miJavaDoc.addActionListener(new ContextHelpAction(this));
	miContextComplete.addActionListener(new ContextCompletionAction(this));
    }

    /** Adds a listener for the events generated by JMacs
     */
    public void addJMacsListener(JMacsListener listener) {
        // A null listener is ignored. Because the key is the displayed editor's file, the listener
        // receives events only for that file, and a second registration for the same file replaces
        // the first.
        if(listener != null) {
            listenerHt.put(getEditor().getFile(), listener);
        }
    }

    /**
     * Renames the file to its name plus "~~" in the same folder; for example, /src/A.java becomes
     * /src/A.java~~. A missing file or a relative path returns false without touching anything.
     */
    boolean backupFile(File file) {
        if((!file.exists()) || (!file.isAbsolute( ))) {
	    return false;
	} else {
	    String baseDir = file.getParent( );
	    String name = file.getName( );
	    String backupname = name + new String("~~");
	    File backupFile = new File(baseDir,backupname);

	    // After a successful backup in this session, an existing backup is kept as the copy of the
	    // file's first write.
	    if (backupFile.exists() && backedup) {
                return true;
            }
	    // Make a backup copy of the first write.
	    if (backupFile.exists( )) {
                // A backup from an earlier session is deleted first so the rename has a free
                // target name.
                backupFile.delete( );
            }
	    // The rename moves the original, so after it succeeds nothing remains at the file's own
	    // path until it is written again.
	    boolean rename = file.renameTo(backupFile);
	    if((!rename)) {
	        generalwarning.show("Warning", "Could not backup the original file to " +backupFile.getAbsolutePath());
		return false;
	    } else {
                backedup = true;
                return true;
	    }
        }
    }

    /**
     * isPopupTrigger is true on press on some platforms and on release on others, so the mouse
     * handlers call this for pressed, released and clicked events. The event's x and y are passed
     * with this frame as the invoker.
     */
    public void checkPopup(MouseEvent e) { 
        if(e.isPopupTrigger( )) {
	    textpopup.show(this,e.getX( ),e.getY( ));
	}
    }

    /**
     * Walks from the end so removing an element never shifts an entry not yet visited. Modified
     * buffers are discarded without prompting or saving, and no editor is shown afterwards.
     */
    public void closeAllFilesWithOutPrompting( ) {  
        for(int i = buffers.size( ) -1; i >= 0; i--) {
            JMEditor buf = (JMEditor)buffers.elementAt(i); 
            buffers.removeElement(buf);
            updateWindowsMenu( );
            closeEditor(buf); 
            buf.dispose( );
        }
    }
    
    /**
     * Only detaches the editor from editorPanel; keeping buffers up to date and disposing the
     * editor are left to the caller.
     */
    public void closeEditor(JMEditor editor) {
        if(editor != null) {
            editorPanel.remove((Component)editor);
            validate( );
            editorPanel.repaint( );
            editorPanel.validate( );
        }
    }
    
    /**
     * Acts on the first buffer whose file equals the argument. It returns false when the file is
     * not open or when the user cancels the close prompt.
     */
    public boolean closeFile(File file) {
        for(int i = 0; i < buffers.size( ); i++) {
            JMEditor editor = (JMEditor)buffers.elementAt(i);
            if(file.equals(editor.getFile( ))) {
                return killEditor(editor);
            }
        }
        return false;
    }

    /**
     * Closes the matching buffer without prompting, so unsaved changes are lost, and returns true
     * even if the buffer was modified.
     */
    public boolean closeFileWithOutPrompting(File file) {
        for(int i = 0; i < buffers.size( ); i++) {
            JMEditor editor = (JMEditor)buffers.elementAt(i);
            if(file.equals(editor.getFile( ))) { 
                Status.setStatus("closed" + editor.getFile( ).getAbsolutePath( ));
                buffers.removeElement(editor);
                updateWindowsMenu( );
                closeEditor(editor); 
                editor.dispose( );
                // openEditor swaps out whatever is displayed for the last buffer, so even closing
                // a background buffer brings the most recently opened one forward.
                if(buffers.size( ) > 0) {
                    openEditor((JMEditor)buffers.lastElement( ));
                }
                return true;
            }
        }
        return false;
    }
    
    public void closeOpenDialogs( ) {
        // The search tool is closed here only when it runs as a dialog (srgtype 1); in panel mode
        // it is left as it is.
        if((getSearchNReplacePanel( ).getSRGDialogInstance( ) != null) && (JMPref.srgtype == 1) ) {
            getSearchNReplacePanel( ).close( );
        }
        if(getJMPreferencesDialog( ) != null) {
            getJMPreferencesDialog( ).close( );
        }
    }
    
    /**
     * a stub method for compiling files.
     */ 
    public void compileFile(String filename) {
    }

    /**
     * Copies the first two columns row by row. The target needs at least as many rows as from,
     * each with two or more slots; a null from copies nothing.
     */
    private void copyBlocks(int[ ][ ] from, int[ ][ ] to) {
        if(from != null) {
            for(int i = 0; i< from.length; i++) {
                to[i][0] = from[i][0];
                to[i][1] = from[i][1];
            }
        }
    }
    
    // call this to add or replace an action changed listener.
    protected void createActionChangeListener(JMenuItem b, Action a) {
        // Removing before adding keeps repeated updateMenus calls from attaching the same listener
        // to one action twice. Only the action passed in is cleaned, not one the item was bound to
        // before.
        PropertyChangeListener l = (PropertyChangeListener)listenerHash.get(b);
        if (l == null) {
            l = new ActionChangedListener(b);
            listenerHash.put(b, l);
        } else {
	    a.removePropertyChangeListener(l); // otherwise we'll be added twice
	}
        a.addPropertyChangeListener(l);
    }
    
    /**
     * Builds the editor but does not display it; callers follow with openEditor. An OOBrowser is
     * chosen when the requested view or the forced view is OOBROWSER_VIEW, and otherwise a
     * JMTextPane in source view.
     */
    JMEditor createEditor(int view, File file, Document doc, int [ ][ ] blocks) {
        JMEditor editor;
        file.getName( );
        if (((view == OOBROWSER_VIEW) || (forceCurrentView == OOBROWSER_VIEW))) {
            if(JMPref.getBlockInterface( ) != null) {
                if(blocks == null) {
                    // With a block interface set, null blocks become an empty 0x0 array so the
                    // blocks constructor always receives an array.
                    blocks = new int[0][0];
                }
                editor = new OOBrowser(parent, blocks);
            } else {
                editor = new OOBrowser(parent);
            }
        } else {
            editor = new JMTextPane(parent, true);
        }
        // Binds the editor to its file and to the document already filled with the contents.
        editor.openAction(file, doc);
        editor.addEditListener(this);
        buffers.addElement(editor);
        updateWindowsMenu( );
        Status.setStatus("Opened File: " + file.getAbsolutePath( ));
        return editor;
    }
    
    /**
     * Builds the whole menu bar. Most File, Edit and Options items get the shared JMActionAdapter,
     * while the expansion-level items get an OOBActionAdapter. Popup copies take their labels
     * through getString so a resource bundle can translate them; the main menu labels are fixed
     * strings.
     */
    void createToolBarNMenu( ) { 
        // MENU COMPONENTS
        JMActionAdapter jmActions = new JMActionAdapter(this);
	OOBActionAdapter oobActions = new OOBActionAdapter( );
        menuBar = new JMenuBar( );       
        //FILE MENU
        mFile = new JMenu("File");
        miNew = new JMenuItem("New...");
        miNew.setAccelerator(
                KeyStroke.getKeyStroke(KeyEvent.VK_N,
                InputEvent.CTRL_MASK));
        miOpen = new JMenuItem("Open...");
        miOpen.setAccelerator(
                KeyStroke.getKeyStroke(KeyEvent.VK_O,
                InputEvent.CTRL_MASK));
        miSave = new JMenuItem("Save");
        miSave.setAccelerator(
                KeyStroke.getKeyStroke(KeyEvent.VK_S,
                InputEvent.CTRL_MASK));
        // Save stays disabled until editUpdate reports an edit or updateMenus finds modified
        // content.
        miSave.setEnabled(false);
	miSaveAs = new JMenuItem("Save As...");
        miSaveAs.addActionListener(jmActions);
	miReload = new JMenuItem("Reload");
	miReload.setEnabled(false);
	miReload.addActionListener(jmActions);
        miClose = new JMenuItem("Close File");
        miClose.addActionListener(jmActions);
        miExit = new JMenuItem("Exit");
        miExit.setEnabled(true);
        mFile.add(miNew);
        mFile.add(miOpen);
	mFile.add(miReload);
        mFile.add(miSave);
        mFile.add(miSaveAs);
        mFile.add(miClose);
        mFile.addSeparator( );
        //EDIT MENU
        mEdit = new JMenu("Edit");
        miUndo = new JMenuItem("Undo");
        miRedo = new JMenuItem("Redo");
        miCut = new JMenuItem("Cut");
        miCopy = new JMenuItem("Copy");
        miPaste = new JMenuItem("Paste");
        miBraceMatch = new JMenuItem("Match Brace");
        miIndent = new JMenuItem("Indent File");
        miSearch = new JMenuItem("Find");       
        miReplace = new JMenuItem("Find/Replace");
        miGoto = new JMenuItem("Goto");
	// Separate popup items are needed because a Swing component can have only one parent, and
	// these live in the editors' popups while the originals stay in the Edit menu.
	miReplacePopup = new JMenuItem(getString("Find/Replace"));
	miGotoPopup = new JMenuItem(getString("Goto"));
	miPreferences = new JMenuItem("Preferences...");
        miPrefPopup = new JMenuItem(getString("Preferences")); 			        	  	  
        miPreferences.addActionListener(jmActions);
        miKeymapPreferences = new JMenuItem("Keymap Preferences...");
        miKeymapPreferences.addActionListener(jmActions);
        mEdit.add(miUndo);
        mEdit.add(miRedo);
        mEdit.addSeparator( ); 
        mEdit.add(miCut);
        mEdit.add(miCopy);
        mEdit.add(miPaste);
        mEdit.addSeparator( ); 
        mEdit.add(miBraceMatch);
        mEdit.add(miIndent);
        mEdit.addSeparator( ); 
        mEdit.add(miReplace);
        mEdit.add(miGoto);
        mEdit.addSeparator( ); 
	mEdit.add(miPreferences);
	mEdit.add(miKeymapPreferences);
        miUndo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK));
        miRedo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK));
	miBraceMatch.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_CLOSE_BRACKET, InputEvent.CTRL_MASK));
	miIndent.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_CLOSE_BRACKET, InputEvent.ALT_MASK));
        //ClassEdit MENU
	mClassEdit = new JMenu("Class Edit");
        miInsertMember = new JMenuItem("Add Member...");
        miInsertMethod = new JMenuItem("Add Method...");
        miInsertClass = new JMenuItem("Add Class...");
        miEditClassModifiers = new JMenuItem("Edit Class Modifiers...");
        miEditDependencies = new JMenuItem("Edit Dependencies...");
        miDeleteObject = new JMenuItem("Delete");
        miUndoDeleteObject = new JMenuItem("Undo Delete");
        mClassEdit.add(miInsertMember);
	mClassEdit.add(miInsertMethod);
	mClassEdit.add(miInsertClass);
	mClassEdit.add(miEditClassModifiers);
	mClassEdit.add(miDeleteObject);
	mClassEdit.add(miUndoDeleteObject);
       // EXPANSION LEVEL MENU
	mMyOptions = new JMenu("Browser");
        mExpansionLevel = new JMenu("Expansion Level");
        mlevel1 = new JMenuItem("1");
	mlevel1.addActionListener(oobActions);
        mlevel2 = new JMenuItem("2");
	mlevel2.addActionListener(oobActions);
        mlevel3 = new JMenuItem("3");
	mlevel3.addActionListener(oobActions);
	// Level 3 starts as the selected choice in levelgroup.
	mlevel3.setSelected(true); 
        mcomplete = new JMenuItem("Complete");
	mcomplete.addActionListener(oobActions);
	// Ctrl+T selects Complete, which OOBActionAdapter turns into expansion level 5.
	mcomplete.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK));
	mExpansionLevel.add(mlevel1);
	mExpansionLevel.add(mlevel2);
	mExpansionLevel.add(mlevel3);
	mExpansionLevel.add(mcomplete);
	
	// The group keeps a single expansion level selected at a time.
	levelgroup = new ButtonGroup();
	levelgroup.add(mlevel1);
	levelgroup.add(mlevel2);
	levelgroup.add(mlevel3);
	levelgroup.add(mcomplete);
        //OPTIONS MENU
	mMyOptions.add(mExpansionLevel);
        mOptions = new JMenu("Options");
	rbmiOOBrowserView = new JRadioButtonMenuItem("OOBrowser view");
	rbmiOOBrowserView.addActionListener(jmActions);
	// Only the starting state; updateMenus reselects the radio button to match the type of the
	// displayed editor.
	rbmiOOBrowserView.setSelected(true);
        rbmiSourceView = new JRadioButtonMenuItem("Source view");
        rbmiSourceView.addActionListener(jmActions);
        viewGroup = new ButtonGroup( );
	viewGroup.add(rbmiOOBrowserView);
	viewGroup.add(rbmiSourceView);
	// At this point buffers is empty and history is still null, so the call changes nothing during
	// construction.
	setPreferences( );
	preferencesDialog = null; 
	mOptions.add(rbmiOOBrowserView);
	mOptions.add(rbmiSourceView);
	mOptions.addSeparator( );
	mWindows = new JMenu("Windows"); 
	mHelp = new JMenu("Help");
	miContextHelp = new JMenuItem("Context Help");
	// Not placed in the Help menu; openEditor adds it to the displayed editor's popup.
	miJavaDoc = new JMenuItem(getString("Help"));
	miContextComplete = new JMenuItem("Context Complete");
	mHelp.add(miContextHelp);
	mHelp.add(miContextComplete);

        //ADD ALL MENUS TO MENUBAR
        menuBar.add(mFile);
        menuBar.add(mEdit);
        menuBar.add(mOptions);
	// The Windows menu exists only for standalone use, matching the standalone check in
	// updateWindowsMenu.
	if (standalone) {
            menuBar.add(mWindows);
        }
	menuBar.add(mHelp);
        // These names must equal the Action.NAME values returned by the editor's getActions; entry
        // i drives actionMenus[i], so Cut is driven by "cut-to-clipboard".
        actionStrings = new String[ ]{"cut-to-clipboard",
                "copy-to-clipboard", "paste-from-clipboard","Undo", "Redo",
                "insertMemberAction", "insertMethodAction","insertClassAction",
                "editClassModifiersAction","editDependenciesAction",
		"deleteObjectAction","undoDeleteObjectAction",
		"match-brace", "indent-file"}; 
        actionMenus = new JMenuItem[ ]{miCut,miCopy, miPaste,miUndo, miRedo, miInsertMember,miInsertMethod,miInsertClass,
                miEditClassModifiers, miEditDependencies, miDeleteObject,miUndoDeleteObject, miBraceMatch, miIndent};
        // No editor exists yet, so this disables the file items and every action-bound item.
        updateMenus( );
        setJMenuBar(menuBar);
      	// The history is handed mFile after the Exit item and a separator have been appended.
      	if (standalone)	{
 	    mFile.add(miExit);
	    mFile.addSeparator();
	    history = new HistQueue(this, mFile, JMPref.historysize);
	    history.loadHistory();
	}
	addActions( );
    }
    
    /**
     * Enables Save on any edit report, whichever editor sent it and whatever isModified says.
     */
    public void editUpdate(JMEditor src, boolean isModified) {
        miSave.setEnabled(true);
    }
    
    /**
     * Each pass closes the displayed editor, and killEditor then shows the last remaining buffer,
     * so the loop works through all buffers. A cancelled prompt returns and leaves the editor
     * running; once none remain, the frame is hidden, disposed, and the JVM exits with status 1.
     */
    public void exitHandler( ) {
	// Get the manager for the current buffer.
	while(true) {
	    JMEditor bufmgr = getEditor( );
	    if (bufmgr == null) {
		setVisible(false);
		dispose( );
		System.exit(1);
		return;
	    } else if (!killEditor(bufmgr)) {
                return;
            }
	}
    }
    
    /**
     * Maps an operation to the name of the matching editor action. Cut, Copy and Paste use the
     * item's action command, which updateMenus sets to the action name, while Undo and Redo use
     * the item text; for example, "Undo" gives "Undo", which matches the editor action named
     * "Undo". It returns null for any other operation, when no editor is shown, or when no action
     * matches.
     */
    public Action getAction(String operation) {
        String name = null;
        Action action = null;
        Object obj = null;
        if(operation.equals("Cut")) {
            name = miCut.getActionCommand( );
        } else if(operation.equals("Copy")) {
            name = miCopy.getActionCommand( );
        } else if(operation.equals("Paste")) {
            name = miPaste.getActionCommand( );
        } else if(operation.equals("Undo")) {
            name = miUndo.getText( );
        } else if(operation.equals("Redo")) {
            name = miRedo.getText( );
        } else {
            return null;
        }
        actionHashtable.clear( );
        if(getEditor( ) != null) {
            actionArray = getEditor( ).getActions( );
        } else {
            return null;
        }
        for(int i=0; i< actionArray.length; i++) {
            action = actionArray[i];
            if((action.getValue(Action.NAME)).equals(name)) {
                return action;
            }
        }
        return null;
    }
    
    public BlockInterface getBlockingInterface( ){
        return JMPref.getBlockInterface( );
    }
    
    /**
     * Returns an empty string when no text pane can be found.
     */
    public String getCodeBetweenTag(String startTag, String endTag, boolean isBlockInclude) {
        if(getJavaTextPane( ) == null) {
	    return "";
	} else {
	    return getJavaTextPane( ).getCodeBlockBetTag(startTag,endTag,isBlockInclude);
	}
    }
    
    /**
     * Delegates to the displayed text pane, so an editor must be displayed.
     */
    public String getCodeBlockBetLines(int startLine, int endLine){
	       return  getJavaTextPane( ).getCodeBlockBetLines(startLine,endLine);
    }
    
    public void getCompletion( ) {
	CompletionHelp.getCompletion(parent, getEditor( ));
    }
    
    public void getContextHelp( ) {
	ContextHelp.getHelp(parent, getEditor( ));
    }
    
    /**
     * openEditor keeps at most one editor in editorPanel, so child 0 is the displayed editor; with
     * no child the result is null.
     */
    public JMEditor getEditor( ) {
        if(editorPanel.getComponentCount( ) > 0) {
            return (JMEditor)editorPanel.getComponent(0);
        }
        return null;
    }
    
    /**
     * File.equals compares abstract pathnames, so a relative File does not match the absolute one
     * stored for the same file.
     */
    public JMEditor getEditorIfPresent(File file) {
        for(int i = 0; i < buffers.size( ); i++) {
            JMEditor editor = (JMEditor)buffers.elementAt(i);
            if(file.equals(editor.getFile( ))) {
                return editor;
            }
        }
        return null;
    }
    
    /**
     * Puts editorPanel back into mainPanel (BorderLayout center by default) and returns mainPanel,
     * so an embedding host gets the editor together with the area where the search panel can open.
     */
    public JPanel getEditorPanel( ) {
        mainPanel.add(editorPanel);
        return mainPanel;
    }
    
    public JMPreferencesDialog getJMPreferencesDialog( ){
        return preferencesDialog;
    }
    
    /**
     * In source view the text pane is the panel's child itself and also receives focus. In browser
     * view it is found through the browser's layout: its first child is a split pane whose right
     * side is a panel holding the text pane first. The split pane is also stored in js.
     */
    public JMTextPane getJMTextPane( ) {
        if(editorPanel.getComponentCount( ) <= 0)  {
            return null;
        }
        JMTextPane jmta;
        
        if(editorPanel.getComponent(0) instanceof JMTextPane) {
            jmta = (JMTextPane)editorPanel.getComponent(0);
            jmta.setFocus( );
        } else {
            // the text pane sits in the right half of the browser's split pane
            js = (JSplitPane)((OOBrowser)editorPanel.getComponent(0)).getComponent(0);
            jmta =(JMTextPane)((JPanel)js.getRightComponent( )).getComponent(0);
        }
        return jmta;
    }
    
    /**
     * Returns the jta field of the text pane found by getJMTextPane, or null when no editor is
     * shown.
     */
    public JavaTextPane getJavaTextPane( ) {
        if(getJMTextPane( ) == null) {
            return null;
        }
        return getJMTextPane( ).jta;
    }
    
    /**
     * Relies on a displayed editor, like the other text delegates.
     */
    public String getMarkedCode(String tagid) {
        return getJavaTextPane( ).getCodeBlockBetTag(tagid);
    }
    
    /**
     * Returns the browser's tree scroll pane only when an OOBrowser is displayed.
     */
    public JScrollPane getOOBrowserTreeSp() {
        if(getEditor( ) != null && (getEditor( ) instanceof OOBrowser)) {
            return ((OOBrowser)getEditor( )).getTreeScrollPane( );
        } else {
            return null;
        }
    }
    
    public SearchNReplacePanel getSearchNReplacePanel( ) {
        return searchNReplacePanel;
    }

    /**
     * Looks the key up in the shared bundle and swallows a missing-key exception. With no bundle,
     * no key or an empty value it returns the trimmed key; for example, getString("Goto") with no
     * bundle gives "Goto".
     */
    public static String getString(String propertyKey) {
        String toReturn = null;
        if (pRBundle != null) {
            try {
                toReturn = pRBundle.getString(propertyKey);
            } catch(Exception e) { //If there is no such key
            }
        }
        if(toReturn == null || toReturn.equals("")) {
            return propertyKey.trim( );
        }
        return toReturn;
    }
    
    public String getText( ) {
        return getJavaTextPane( ).getText( );
    }
    
    /**
     * Returns the displayed editor's own popup menu, so an editor must be displayed.
     */
    public JPopupMenu getTextAreaPopup( ) {
	if(getEditor( ) instanceof OOBrowser) {
	    return (((OOBrowser)editorPanel.getComponent(0)).getEditorPopupMenu( ));
	} else {
	    return ((JMTextPane)editorPanel.getComponent(0)).getEditorPopupMenu( );
	}
    }
    
    public String getWord( ) {
        return getJMTextPane( ).getWordSelOrAtLoc( );
    }

    /**
     * The keymap editor needs an owner frame; without one, only a console message is printed.
     */
    void keymapPreferencesAction( ) {
        if (parent != null) {
	    Mapper.edit(parent);
	} else {
	    System.out.println("No parent frame");
	}
    }

    /**
     * removeEditor prompts and drops the editor from buffers before anything else, so lastElement
     * can no longer be the closing editor. The editor is then detached, the last remaining buffer
     * is shown, and the closed editor is disposed; false means the user cancelled.
     */
    public boolean killEditor(JMEditor editor) {
        if (removeEditor(editor)) {
            closeEditor(editor); 
	    if (buffers.size( ) > 0) {
                openEditor((JMEditor)buffers.lastElement( ));
            }
            editor.dispose( );
            editorPanel.repaint( );
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Clicks, presses and releases all go to checkPopup because platforms differ on which of them
     * is the popup trigger.
     */
    public void mouseClicked(MouseEvent e) {
        checkPopup(e);
    }
    
    public void mouseEntered(MouseEvent event) {
    }

    public void mouseExited(MouseEvent event) {
    }

    public void mousePressed(MouseEvent e) {
        checkPopup(e);
    } 
    
    public void mouseReleased(MouseEvent e) {
        checkPopup(e);
    } 
    
    /**
     * Does nothing when no file is open. editoption 0 selects the find/replace tab and 1 the goto
     * tab; srgtype 0 opens the tool in mainPanel's north area, and any other value opens it as a
     * dialog. The word at the caret or the selection seeds the tool.
     */
    void openEditTool(int editoption) {
        if(buffers.size( ) > 0) {
            SwingUtilities.invokeLater(new FocusGainer( ));
            searchNReplacePanel.selectTab(editoption);
            if(JMPref.srgtype == 0)  {
                searchNReplacePanel.openInPanel(mainPanel, BorderLayout.NORTH, editoption, getWord( ));
            } else {
                searchNReplacePanel.openAsDialog(parent, editoption, getWord( ) );
            }
            validate( );
        }
    }
    
    /**
     * Swaps the shown editor for this one and points the search panel at it. Adding the shared
     * popup items moves them into this editor's popup, since a component can have only one parent.
     * Focus is queued with invokeLater so it is requested after layout.
     */
    public void openEditor(JMEditor editor) {
        JMEditor prevBuf;
	if ((prevBuf = getEditor( )) != null) {
            closeEditor(prevBuf);
        }
	editorPanel.add((Component)editor);
        searchNReplacePanel.setEditor(editor);
        getTextAreaPopup( ).add(miReplacePopup);
	getTextAreaPopup( ).add(miGotoPopup);
	getTextAreaPopup( ).add(miPrefPopup);
	getTextAreaPopup( ).add(miJavaDoc);
        updateMenus();// Menu items are updated based on filetype.
	updateWindowsMenu( );
	validate( );	
        editorPanel.repaint( );
	editorPanel.validate( );
	SwingUtilities.invokeLater(new FocusGainer( ));
    }
    
    public JMEditor openFile(File file) {
	// The view depends only on the extension; for example, "Foo.java" gives OOBROWSER_VIEW and
	// "notes.txt" gives SOURCE_VIEW.
	if (file.getName( ).endsWith(".java")) { 
            currentView = OOBROWSER_VIEW;
	} else {
            currentView = SOURCE_VIEW;
	}
        if(file.exists( )) {
            // A readable file goes on; an unreadable one shows an error and opens nothing.
            if(file.canRead( )) {
	    } else {
                new WarningDialog(parent,"Error","File \""+file.getAbsolutePath( )+" \"" +" is not readable."+"Unable to open."   ).show( ); 
                return null;
	    } 
	    // A file that is already open is displayed again without being reread, so unsaved changes
	    // in that buffer are kept.
	    for(int i = 0; i < buffers.size( ); i++) {
                JMEditor editor = (JMEditor)buffers.elementAt(i);
                if(file.equals(editor.getFile( ))) {
                    openEditor(editor);
                    return editor;
                }
            }
            // Added to the history only after the duplicate check, so showing an already open file
            // leaves the history alone.
            if (standalone) {
                history.add(file);
	    }
            String bufContents = new String(readFile(file));
	    int [ ][ ] blocks = null;
            Document doc;
            // With a block interface set, the document is built with the file's blocks, and the
            // same blocks then go to createEditor.
            if(JMPref.getBlockInterface( ) != null) {
	        blocks = JMPref.getBlocksForFile(file);
                doc = new JMDocument(blocks, JMPref.getBlockInterface( ));
            } else {
 	        doc = new JMDocument( );
            }
            try {
                doc.insertString(0, bufContents, null);
            } catch(BadLocationException e) {
                System.out.println("BLE JMacs.openNewFile:" + e);
                return null;
            }
            // Returns null instead of an editor when the file is missing, unreadable, or the text
            // cannot be inserted.
            JMEditor bufmgr =createEditor(currentView, file, doc, blocks );  
            openEditor(bufmgr);
            return bufmgr;
        } else {
            new WarningDialog(parent,"Warning",new String[ ] { "File "+file.getName( )+" does not exist.",
                                              "Use File->New to open new file.",}).show( );
            return null;
        }
    }
    
    public void openFile(File file, int lineNo ){
        JMEditor editor = openFile(file);
        editor = getEditor( );
        editor.gotoLine(lineNo - 1, true);
        Status.setStatus("Opened File: " + file.getAbsolutePath( )+" @ line number "+lineNo);
    }
    
    public void openFile(File file, String matchString) {
        JMEditor editor = openFile(file);
        editor = getEditor( );
	// Uses its own SearchNReplaceInfo, not the shared snri, so the search panel's settings are
	// left alone; action 0 with the given string finds the text.
	SearchNReplaceInfo info = new SearchNReplaceInfo( );
	info.searchstring = matchString;
	info.action = 0;
	editor.searchNReplaceAction(info, false);
        Status.setStatus("Opened File: " + file.getAbsolutePath( )+" @ string "+matchString);
    }
    
    /**
     * Opens a file that already exists normally. Otherwise a .java name gets a class skeleton with
     * an empty constructor, named by the text before the first dot; for example, "Foo.java" gives
     * "public class Foo {" indented with DeclarationDialog.offset. The new buffer is written to
     * disk at once and displayed only if that write succeeds.
     */
    public JMEditor openNewFile(File file) {
        if(file.exists( )) {
            return openFile(file);
        } else {
            String bufContents = "";
            String fileName = file.getName( );
            if(fileName.endsWith(".java")) {
	        String className = fileName.substring(0, fileName.indexOf(".")); 
	        bufContents = "public class "+ className +" {\n" + DeclarationDialog.offset + "public "+ className +"() {\n" + DeclarationDialog.offset + "}\n}\n";
		currentView = OOBROWSER_VIEW;
	    	rbmiOOBrowserView.setSelected(true);
            } else {
	    	currentView = SOURCE_VIEW;
	    	rbmiSourceView.setSelected(true);
            }
            Document doc;
	    try {
		// Load the file.
		doc = new JMDocument( );
		doc.insertString(0, bufContents, null);
	    } catch(BadLocationException e) {
		System.out.println("BLE JMacs.openNewFile:" + e);
		return null;
	    }
       	    JMEditor bufmgr =createEditor(currentView, file, doc, null);
            if(saveFile(bufmgr)) {
		openEditor(bufmgr);
            } else {
		return null;
	    }
	    return bufmgr;
	} 
    }
    
    /**
     * Creates a buffer from a string without reading or writing the file; file_type is used as the
     * view (0 browser, 1 source). It does not check whether the file is already open.
     */
    public void openStringAsFile(File file, String file_str,int file_type){
        Document doc;
	    try
        { 
	        doc = new JMDocument( );
	        doc.insertString(0, file_str, null);
	    }
        catch(BadLocationException e)
        {
	        System.out.println("BLE JMacs.openStringAsFile :" + e);
	        return;
	    }
	    JMEditor obj = createEditor(file_type, file, doc, null);
	    openEditor(obj);
    }
    
    /**
     * The dialog is created once and reused; later calls just show it again.
     */
    void preferencesAction( ) {
	if(preferencesDialog == null)
	{
            preferencesDialog = new JMPreferencesDialog( this ,true);
            preferencesDialog.setVisible(true); 
	}
	else
	{
	    preferencesDialog.setVisible(true); 
	}
    }
    
    /**
     * Every mouse event delivered to the frame itself goes through checkPopup.
     */
    public void processMouseEvent(MouseEvent e) {
        checkPopup(e);
    }
    
    /**
     * Asks about each modified buffer in turn and saves it to its own file when the answer is 0.
     * It only prompts and saves; buffers stay open and nothing exits here.
     */
    public void promptSaveAndExit( ) {
        for(int i = 0; i < buffers.size( ); i++) {
            JMEditor editor = (JMEditor)buffers.elementAt(i);
            if(editor.contentModified( )) {
                JMPromptDialog promptDialog = new JMPromptDialog(parent, 0,editor.getFile( ).getName( ));
                promptDialog.show( );
                if(promptDialog.getValue( ) == 0) {
                    saveEditor(editor, null);
                }
            }
        }
    }
    
    /**
     * Reads the whole file with FileReader, which decodes with the platform default charset. If
     * opening fails the result is null; if a read fails midway the array is returned untrimmed.
     */
    public char[] readFile(File file) {
        char[] ar = null ;
        Reader reader = null;
        try {
            reader = new FileReader(file);  
            // file.length() counts bytes, which is an upper bound on the number of decoded chars.
            int size = (int)file.length( );
            ar = new char[size];
            int actualSize = 0;
            int count;
            // Stops when the array is full or when read returns -1 at end of file.
            while(actualSize < ar.length && (count = reader.read(ar, actualSize, ar.length - actualSize)) > 0) {
                actualSize += count;
            }
            // Multi-byte characters decode to fewer chars than bytes; for example, 10 bytes
            // holding two 2-byte UTF-8 characters decode to 8 chars, so the array is trimmed to 8.
            if(actualSize != ar.length) {
               char [] temp = ar;
               ar = new char[actualSize];	     
               System.arraycopy(temp, 0, ar, 0, ar.length);
            }
        } catch (FileNotFoundException e) {
            System.out.println("File Not Found: " + file.getName( ));
        } catch(IOException e) {
            System.out.println("IOException: " + file.getName( ));
        } finally {
            // Closed in finally so the reader is released on success and on failure alike.
            if(reader != null) {
                try {
                    reader.close( );
                } catch(IOException e) {
                    System.out.println("IOException: " + file.getName( ));
                }
            }
        }
        return ar;
    }
    
    /**
     * For a modified buffer the user must confirm, with NO as the default; declining keeps the
     * buffer and still returns true.
     */
    boolean reloadEditor(JMEditor editor) {
        File file = editor.getFile( );  
        if(editor.contentModified( )) {
            if( JOptionPane.showOptionDialog(null,"Reloading the file will discard the changes made after the last saved version.\nDo you want to reload ?","Warning",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE,null ,obj, obj[1])== JOptionPane.YES_OPTION) {
		return reloadEditorFile(editor,file);
	    } else {
	    	return true;
	    }
	} else {
	    return reloadEditorFile(editor,file);
	}
    }
    
    /**
     * Rereads only a regular, readable file; otherwise it returns true and nothing changes. A
     * browser with a block interface gets fresh blocks before the new document is bound, and the
     * buffer is then displayed and focused.
     */
    private boolean reloadEditorFile(JMEditor editor,File file){
        Document doc;
        file.getName( );
        if(file.isFile( ) && file.canRead( )) {
                    String bufContents = new String(readFile(file));
                    int [ ][ ] blocks = null;
                    try {
			if(JMPref.getBlockInterface( ) != null && (editor instanceof OOBrowser)) {
			    blocks = JMPref.getBlocksForFile(file);  
			    ((OOBrowser)editor).setBlocks(blocks);
			    doc = new JMDocument(blocks,JMPref.getBlockInterface( ));
			} else {
		       		doc = new JMDocument( );
                    	}
                    	doc.insertString(0, bufContents, null);
			editor.openAction(file,doc);
			updateMenus();// Menu items are updated based on filetype.
                    } catch(BadLocationException e) {
                    	System.out.println("BLE JMacs.openNewFile:" + e);
			return false;
                    }
	    	openEditor(editor);
	    	SwingUtilities.invokeLater(new FocusGainer( ));
        }
	return true;
    }
    
    public boolean reloadFile(File file) {
        for(int i = 0; i < buffers.size( ); i++) {
            JMEditor editor = (JMEditor)buffers.elementAt(i);
            if(file.equals(editor.getFile( ))) {
                return reloadEditor(editor);
            }
        }
        return false;
    }
    
    /**
     * Unmodified buffers close at once. For a modified one, prompt value 0 saves and closes only
     * if the save succeeded, 1 discards the changes, and anything else cancels. On close the
     * editor leaves buffers and the Windows menu, but it is neither detached nor disposed here; a
     * null editor counts as closed.
     */
    boolean removeEditor(JMEditor editor) {
        if (editor == null) {
            return true;
        }else {
            int result = 0;
            if(editor.contentModified( )) {
                JMPromptDialog promptDialog = new JMPromptDialog(parent, 1,editor.getFile( ).getName( ));
                promptDialog.show( );
                if(promptDialog.getValue( ) == 0) {
                    if(saveFile(editor)) {
                        result = 1;
                    } else {
                        result = 0;
                    }
                } else if(promptDialog.getValue( ) == 1) {
                    result = 1; 
                } else {
                    result = 0;
                }
            } else {
                result = 1;
            }  
	    if(result  != 0 ) {
                Status.setStatus("Closed " + editor.getFile( ).getAbsolutePath( ));
		buffers.removeElement(editor);
		updateWindowsMenu( );
		return true;
	    } else {
                return false;
            }
        }
    }
    
    /**
     * Delegates to the displayed text pane, so an editor must be displayed.
     */
    public void replaceCodeBetweenLines(int st, int ed, String cb) {
        getJavaTextPane( ).replaceCodeBetweenLines(st, ed, cb);
    }
    
    public void replaceCodeBetweenTags(String startTag, String endTag,String cb) {
        getJavaTextPane( ).replaceCodeBetweenTags(startTag, endTag, cb);
    }
    
    /**
     * Saves a modified buffer without asking, then removes and disposes it. Unlike
     * closeFileWithOutPrompting, it does not bring another buffer forward.
     */
    public void saveAndCloseFile(File file) {
        int length=buffers.size( );
        for(int i = 0; i < length; i++) {
            JMEditor editor = (JMEditor)buffers.elementAt(i);
            if(file.equals(editor.getFile( ))) {
                if (editor.contentModified( )) {
                    saveEditor(editor, null);
                }
                buffers.removeElement(editor);
                closeEditor(editor); 
                editor.dispose( );
                // length was read before the loop and the Vector has just shrunk, so the loop has
                // to stop here.
                break;
            }
        }
    }
    
    /**
     * compileFile receives the absolute path even when the save failed.
     */
    public void saveAndCompile(JMEditor editor) {
        saveFile(editor);
        if(editor != null) {
            compileFile(editor.getFile( ).getAbsolutePath( ));
        }
    }
    
    /**
     * A null target means the editor's own file. A missing parent folder is created after the user
     * confirms. The document is written whole with FileWriter, which replaces the file's previous
     * contents; afterwards the buffer is marked unmodified and bound to the target, so a Save As
     * moves the buffer to the new path.
     */
    public boolean saveEditor(JMEditor editor, File ofile) {
        if (ofile == null) {
            ofile = editor.getFile( );
        }
        File dir = new File(ofile.getParent( ));
        if(!dir.exists( )) {
        	if(JOptionPane.showOptionDialog(null,"The directory "+ofile.getParent( )+ " doesnot exist." +"\nDo you want create it?","Warning ",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE,null ,obj, obj[1]) != JOptionPane.YES_OPTION)
		    return false;
        	if (!dir.mkdirs()) {
	    		generalwarning.show("Warning",new String[ ]{"CouldNot create directory  "+ dir});
		    	return false;
        	}
        }
	try {
            Document doc = editor.getDocument( );
            // The Segment gives getText a view of the document's characters without building a
            // String; array, offset and count describe that slice.
            Segment s = new Segment( );
            doc.getText(0, doc.getLength( ), s);
            //Save changes to file.
            Writer writer = new FileWriter(ofile);
            writer.write(s.array, s.offset, s.count);
            writer.flush( );
            writer.close( );
            // The modified flag and the file binding change only after the write and close have
            // completed.
            editor.setModified(false);
            editor.setFile(ofile);
	    	return true;
	} catch(BadLocationException e) {
	    generalwarning.show("Warning",new String[ ]{"File " + ofile.getAbsolutePath( )+ " not saved!" ,e.toString()});
	    return false;
	} catch(FileNotFoundException e) {
	    generalwarning.show("Warning",new String[ ]{"File " + ofile.getAbsolutePath( )+ " not saved!" ,e.toString()});
	    return false;
	} catch(IOException e) {
	    generalwarning.show("Warning",new String[ ]{"File " + ofile.getAbsolutePath( )+ " not saved!" ,e.toString()});
	    return false;
	}
    }
    
    /**
     * A null editor only disables Save and reports success. Otherwise the status line reports the
     * result, and Save is disabled only when the write succeeded.
     */
    public boolean saveFile(JMEditor editor) {
        if(editor == null) {
	    miSave.setEnabled(false);
	    return true;
	} else {
	    boolean flag;
	    if(saveEditor(editor, null)) {
	    	Status.setStatus(editor.getFile( ).getAbsolutePath( )+" saved");
	    	miSave.setEnabled(false);
	    	flag = true;
	    } else {
	    	Status.setStatus(editor.getFile( ).getAbsolutePath( )+" not saved!!");
	    	flag = false;
	    }
	    return flag;
	} 
    }
    
    /**
     * Unlike saveFile(JMEditor), it changes neither the status line nor the Save item.
     */
    public boolean saveFile(File file) {
        for(int i = 0; i < buffers.size( ); i++) {
            JMEditor editor = (JMEditor)buffers.elementAt(i);
            if(file.equals(editor.getFile( ))) {
                return saveEditor(editor, null);
            }
        }
        return false;
    }
    
    public boolean saveFileAs(File file) {
        // Saves the displayed editor to the given file, which then becomes its file.
        return saveEditor(getEditor( ), file);        
    }
    
    /**
     * Saves the buffer open on afile to nfile; false when afile is not open.
     */
    public boolean saveFileAs(File afile, File nfile) {
        for(int i = 0; i < buffers.size( ); i++) {
            JMEditor editor = (JMEditor)buffers.elementAt(i);
            if(afile.equals(editor.getFile( ))) {
                return saveEditor(editor, nfile);
            }
        }
        return false;
    }
    
    public static void setAccessSpecifiers(String[ ] names) {
        JMStringOps.setAccessSpecifiers(names);
    }
    
    /**
     * Stores the interface in JMPref for all later opens. With an editor displayed, blocks are
     * recomputed from its text and given to its document; a null interface is removed from the
     * document.
     */
    public void setBlockingInterface(BlockInterface bi) {
        JMPref.setBlockInterface(bi);
        if(bi != null) {
            if(getEditor( ) != null) //to adjust the blocks
            {
                blocks = JMPref.getBlocksForString(getText( ));
	    	((JMDocument)getJavaTextPane( ).getDocument( )).setBlockingInterface(JMPref.getBlockInterface( ));
            	((JMDocument)getJavaTextPane( ).getDocument( )).setBlocks(blocks);
            }
        }  
	else
	{
	    ((JMDocument)getJavaTextPane( ).getDocument( )).setBlockingInterface(null);
	}
        if(editorPanel.getComponentCount( ) != 0) {
            getJavaTextPane( ).repaint( );
        }
    }
    
    /**
     * Only 0 and 1 are accepted. Forcing OOBROWSER_VIEW makes every later createEditor build a
     * browser, while SOURCE_VIEW leaves the extension-based choice; for example, after
     * setCurrentView(1), A.java still opens as a browser because openFile sets currentView to 0.
     */
    public void setCurrentView(int viewType) throws IllegalArgumentException {
        if ((viewType >=OOBROWSER_VIEW) && (viewType <=SOURCE_VIEW)){
            forceCurrentView = viewType;
        } else {
	    throw new IllegalArgumentException(" trying to set unSupported value " + viewType);
        }
    }
    
    /**
     * Expects at least ten items in this order: undo, redo, copy, cut, paste, search, replace,
     * goto, brace match, indent. actionMenus is rebuilt so each entry still lines up with
     * actionStrings.
     */
    public void setEditMenuItems(JMenuItem [ ] items) {
        miUndo = items [0];
	miRedo = items[1];
	miCopy = items[2];
	miCut = items[3];
	miPaste = items[4];
	miSearch = items[5];
	miReplace = items[6];
	miGoto = items[7];
        miBraceMatch = items[8];
        miIndent  = items[9];
	actionMenus = new JMenuItem[ ]{miCut,miCopy, miPaste,miUndo, miRedo, miInsertMember,miInsertMethod,miInsertClass,miEditClassModifiers,miEditDependencies, miDeleteObject,miUndoDeleteObject, miBraceMatch, miIndent};
	new JMActionAdapter(this);
	miReplace.addActionListener(new ReplaceAction(this));
	miGoto.addActionListener(new GotoAction(this));
    }
    
    /**
     * Later lookups such as getEditor read the new panel.
     */
    public void setEditorPanel(JPanel ep) {
        editorPanel = ep;
    }
    
    /**
     * Uses indexes 0 to 4 and 6 (index 5 is skipped), so at least seven items are needed.
     */
    public void setFileMenuItems(JMenuItem [ ] items) {
	JMActionAdapter jmActions = new JMActionAdapter(this);
        miNew = items[0];
	       miNew.addActionListener(new NewFileAction(this));
        miOpen = items[1];
	    miOpen.addActionListener(new OpenFileAction(this));
	miReload = items[2];
        miReload.addActionListener(jmActions);
        miSave = items[3];
	    miSave.addActionListener(new SaveFileAction(this));
        miSaveAs = items[4];
	    miSaveAs.addActionListener(new SaveAsFileAction(this));
        miClose = items[6];
	    miClose.addActionListener(new CloseFileAction(this));
    }
    
    /**
     * Does nothing when no editor is shown; otherwise focus goes to the text pane's parent and
     * then to the pane.
     */
    public void setFocus( ){
        if(editorPanel.getComponentCount( ) == 0) {
            return;
        }
        getJMTextPane().getParent( ).requestFocus( );
	getJMTextPane( ).setFocus( );
    }
    
    public static void setKeywords(String[ ] names) {
        JMStringOps.setKeywords(names);
    }
    
    public static void setModifiers(String[ ] names) {
        JMStringOps.setModifiers(names);
    } 
    
    /**
     * Index 6 (keymap preferences) is optional. actionMenus is rebuilt so the new items line up
     * with actionStrings.
     */
    public void setOtherMenuItems(JMenuItem [ ] items) {
        miInsertMember = items[0];
	miInsertMethod = items[1];
	miInsertClass = items[2];
	miDeleteObject = items[3];
	miUndoDeleteObject = items[4]; 
        JMActionAdapter jmActions = new JMActionAdapter(this);
	miPreferences = items[5];
	miPreferences.addActionListener(jmActions);
	if (items.length > 6) {
            miKeymapPreferences = items[6];
	    miKeymapPreferences.addActionListener(jmActions);
	}
	actionMenus = new JMenuItem[ ]{miCut,miCopy, miPaste,miUndo, miRedo, miInsertMember,miInsertMethod,miInsertClass,miEditClassModifiers,miEditDependencies, miDeleteObject,miUndoDeleteObject, miBraceMatch, miIndent}; 
    }
    
    /**
     * The first item selects the browser view and the second the source view.
     */
    public void setOtherRBMenuItems(JRadioButtonMenuItem [ ] items) {
        JMActionAdapter jmActions = new JMActionAdapter(this);
	rbmiOOBrowserView = items[0];
	rbmiOOBrowserView.addActionListener(jmActions);
	rbmiSourceView = items[1];
	rbmiSourceView.addActionListener(jmActions);
    }
    
    /**
     * Every dialog opened with parent after this call gets the new owner, not just the find
     * dialog; generalwarning keeps the frame it was built with.
     */
    public void setParentForFindDialog(JFrame parent) {
        this.parent = parent;
    }
    
    /**
     * Refreshes each open editor's GUI and applies the history size when a history exists.
     */
    public void setPreferences( ) {
        for ( int i = 0; i < buffers.size( ); i++) {
            JMEditor editor = (JMEditor)buffers.elementAt(i);
	        editor.updateGUI( );
	}
        if(history != null) {
            history.setHistSize(JMPref.historysize);
        }
    }
    
    /**
     * Sets a static field, so the label applies to all instances.
     */
    public void setStatusLabel(JLabel highlightslabel) {
        Status.toolstatuslabel = highlightslabel;
    }
    
    public void setText(String str) {
        getJavaTextPane( ).setText(str);
    }
    
    public void setWindowMenu(JMenu Windows) {
        this.mWindows = Windows;
    }
    
    /**
     * Entry i applies to undo, redo, cut, copy and paste in that order: -1 disables, 1 enables,
     * anything else leaves the item as it is. For example, {1, -1, 0} enables undo, disables redo
     * and leaves cut alone. At most five entries may be passed.
     */
    public void updateEditMenu(int [ ] updates) {
        JMenuItem [ ] items= {miUndo, miRedo,  miCut, miCopy, miPaste};
        for (int i = 0 ; i < updates.length; i++) {
            if( updates[i] == -1) {
                items[i].setEnabled(false);
            } else if(updates[i] == 1) {
                items[i].setEnabled(true);
            }
        }
    }
    
    /**
     * Rebuilds the menu bar for the displayed editor's type; a browser adds the Class Edit and
     * Browser menus. File items are enabled when an editor is shown. Each action-bound item is
     * then rebound to the current editor's action of the same name.
     */
    void updateMenus( ) {
	int thisview;
	boolean save;
	JMEditor editor = getEditor( );
	
	if(editor instanceof OOBrowser) {
	    thisview = OOBROWSER_VIEW;
	} else {
	    thisview = SOURCE_VIEW;
	}

	if(thisview == OOBROWSER_VIEW){
	    menuBar.removeAll( );
	    menuBar.add(mFile);
            menuBar.add(mEdit);
            menuBar.add(mClassEdit);
            menuBar.add(mMyOptions);
    	    menuBar.add(mOptions);
	    rbmiOOBrowserView.setSelected(true);
            if (standalone){
                menuBar.add(mWindows);
	    }
	    menuBar.add(mHelp);
	} else {
	    menuBar.removeAll( );
            menuBar.add(mFile);
	    menuBar.add(mEdit);
	    menuBar.add(mOptions);
            rbmiSourceView.setSelected(true);
            if (standalone) {
		menuBar.add(mWindows);
            }
            menuBar.add(mHelp);
        }
	menuBar.validate( ); 

	if (editor != null) {
	    save = editor.contentModified( );
	    miSave.setEnabled(save);
	    miReload.setEnabled(true);
	    miSaveAs.setEnabled(true);
	    miClose.setEnabled(true);
        } else {
            miSave.setEnabled(false);
	    miReload.setEnabled(false);
	    miSaveAs.setEnabled(false);
	    miClose.setEnabled(false);
        }

        // Remove all previous menu listeners.
        for(int i = 0; i < actionMenus.length; i++) {
            // The old actions must be detached before commands is cleared, since commands is where
            // the previously attached actions are found.
            Action act = (Action)commands.get(actionStrings[i ]);
            if (act != null) {
                actionMenus[i ].removeActionListener(act);
            }
        }
        Action act = null;
        commands.clear( );
	if (getEditor( ) != null) {
	    Action[ ] actions = getEditor( ).getActions( );
	    for (int i = 0; i < actions.length; i++) {
	        act = actions[i ];
	        // Keyed by action name; if two actions share a name, the later one wins.
	        commands.put(act.getValue(Action.NAME), act);
	    }
	}
        for(int i= 0; i< actionStrings.length; i++) {
            act = (Action)commands.get(actionStrings[i ]);
            // Items whose action this editor lacks are disabled; for example, the Class Edit items
            // are disabled in source view.
            if (act == null) {
                actionMenus[i].setEnabled(false);
            } else {
                // Setting the action command to the action name is what lets getAction find Cut,
                // Copy and Paste.
                actionMenus[i].setActionCommand(actionStrings[i ]);
                 actionMenus[i].addActionListener(act);
                createActionChangeListener(actionMenus[i ], act);
                // The enabled state starts equal to the action's, and the change listener keeps it
                // in step afterwards.
                actionMenus[i].setEnabled(act.isEnabled( ));
            }
        }
        updateWindowsMenu( );
    }
    
    void updateWindowsMenu( ) {
        if(standalone) {
            // Deferred to the event thread after the current changes. Items are built in buffers
            // order, so menu index i is buffers index i, which BufferChangeAdapter relies on; with
            // no buffers the menu is disabled.
            SwingUtilities.invokeLater(new Runnable( ) {
	    	public void run( ) {
	            if(mWindows.getItemCount( ) > 0) {
                        mWindows.removeAll( );
	            }
                    if(buffers.size( ) != 0) {
                        mWindows.setEnabled(true);
		    	for(int i = 0; i < buffers.size( ); i++) {
                            // Labels use the bare file name, so files with the same name in
                            // different folders look identical in the menu.
                            JMenuItem menuItem = new JMenuItem(((JMEditor)buffers.elementAt(i)).getFile( ).getName( ));
		            menuItem.addActionListener(bufferchangelistener);
			    mWindows.add(menuItem);
			} 
	    	    } else {
			mWindows.setEnabled(false);
	    	    }
	    	}
            });
	}
    }
    
    /**
     * Replaces the displayed editor with one of the other type that shares the same Document, so
     * unsaved text and the modified flag carry over. The new editor takes the old one's place in
     * buffers, so the Windows menu keeps its order. If the editor already has the requested view,
     * only the menus are refreshed; with no editor, nothing happens.
     */
    void viewChangeAction(int view) {
	JMEditor neweditor;
	JMEditor oldeditor = getEditor( );
	Document doc;
	boolean retainModifiedFlag;
	int bufIndex;

	if (oldeditor != null) {
	    doc = oldeditor.getDocument( );
	    if (view == OOBROWSER_VIEW) {
		if (oldeditor instanceof JMTextPane) {
		    // The old editor is detached before its replacement is shown.
		    closeEditor(oldeditor);
		    retainModifiedFlag = oldeditor.contentModified( );
		    // switch to OOBROWSER_VIEW
		    neweditor = new OOBrowser(parent);
		    neweditor.openAction(oldeditor.getFile( ), doc);
		    neweditor.addEditListener(this);
		    neweditor.setModified(retainModifiedFlag);
		    bufIndex = buffers.indexOf(oldeditor);
		    buffers.removeElement(oldeditor);
		    buffers.insertElementAt(neweditor, bufIndex);
		    openEditor(neweditor);
		}
            }
	    else if (view == SOURCE_VIEW) {
		if (oldeditor instanceof OOBrowser) {
		    closeEditor(oldeditor);
		    retainModifiedFlag = oldeditor.contentModified( );
		    // switch to SOURCE_VIEW
		    neweditor = new JMTextPane(parent, true);
		    neweditor.openAction(oldeditor.getFile( ), doc);
		    neweditor.addEditListener(this);
		    neweditor.setModified(retainModifiedFlag);
		    bufIndex = buffers.indexOf(oldeditor);
		    buffers.removeElement(oldeditor);
		    buffers.insertElementAt(neweditor, bufIndex);
		    openEditor(neweditor);
		}
	    }
	    validate( );
	    updateMenus( );
	}
    }
    
    /**
     * The chooser is shared by the file actions and created on first use, starting in the working
     * folder. A folder or the file already displayed is refused with a status message; other paths
     * go to openNewFile.
     */
    static class NewFileAction extends AbstractAction {
        
        private final JMacs jmacs;
        
        public NewFileAction(JMacs jmacs) {
            super("new-file");
            this.jmacs = jmacs;
        }
        
        public void actionPerformed(ActionEvent evt) { 
            if(jmacs.fileChooser == null) {
                jmacs.fileChooser = new JFileChooser( );
                jmacs.fileChooser.setCurrentDirectory(new File("."));
            }
            if(jmacs.fileChooser.showSaveDialog(jmacs.parent) != JFileChooser.APPROVE_OPTION) {
	        	return;
            }
            File file = jmacs.fileChooser.getSelectedFile( );
            if(file == null) {
	        	return;
            }
            if(file.isDirectory( )) {
                Status.setStatus(file.getAbsolutePath( )+" is a directory!");
	    	return;
            }
            if (jmacs.getEditor( ) != null && file.equals(jmacs.getEditor( ).getFile( ))) {
                Status.setStatus(file.getAbsolutePath( )+" already open!");
	            return;
	    	}
	    	jmacs.openNewFile(file);
	   }
    }
    
    /**
     * A chosen folder gets a warning; any other file goes to openFile, which shows it again if it
     * is already open.
     */
    static class OpenFileAction extends AbstractAction {
    
        private final JMacs jmacs;
    	public OpenFileAction(JMacs jmacs) {
            super("open-file");
            this.jmacs = jmacs;
        }
	
	    public void actionPerformed(ActionEvent evt) {           
            if(jmacs.fileChooser == null) {
                jmacs.fileChooser = new JFileChooser( );
                jmacs.fileChooser.setCurrentDirectory(new File("."));
            }
            if(jmacs.fileChooser.showOpenDialog(jmacs.parent) != JFileChooser.APPROVE_OPTION) {
	        return;
            }
            File file = jmacs.fileChooser.getSelectedFile( ); 
	    // Verify the file parameter is valid.
            if(file == null) {
	        return;
            }
            if(file.isDirectory( )) {
		new WarningDialog(jmacs.parent,"Warning","Cannot edit directories: " + file.getName( ) ).show( );
		return;
	    } else {
		jmacs.openFile(file);
	    }
	}
    }
    
    static class SaveFileAction extends AbstractAction {
    
        private final JMacs jmacs;
	
	public SaveFileAction(JMacs jmacs) {
	    super("save-file");
	    this.jmacs = jmacs;
	}
	
	/**
	 * saveFile also handles a null editor, so this works with nothing open.
	 */
	public void actionPerformed(ActionEvent evt) {
	    // File must already be open.
	    JMEditor editor = jmacs.getEditor( );
	    jmacs.saveFile(editor);
	}
    }
    
    static class SaveAsFileAction extends AbstractAction {
    
        private final JMacs jmacs;
	
	public SaveAsFileAction(JMacs jmacs) { 
	    super("save-as-file");
	    this.jmacs = jmacs;
	}
	
	/**
	 * The chooser starts at the current file; setSelectedFile also moves it to that file's folder.
	 * An existing target needs confirmation. After a successful save the Windows menu is rebuilt
	 * because the buffer's name may have changed.
	 */
	public void actionPerformed(ActionEvent evt) {
	    // Get the default name (current file name).
	    int result; 
	    File file = jmacs.getEditor( ).getFile( );
            if(jmacs.fileChooser == null) {
		jmacs.fileChooser = new JFileChooser( );
	    }
	    jmacs.fileChooser.setSelectedFile(file);
	    result = jmacs.fileChooser.showSaveDialog(jmacs.parent);
            if(result != JFileChooser.APPROVE_OPTION) {
	        return;
	    }
            file = jmacs.fileChooser.getSelectedFile( );
            if (file == null) {
                return;
            } else {
                if(file.isDirectory( )) {
                    jmacs.generalwarning.show("Warning","Cannot save to a directory: " + file.getName( ));
	            return;
	        }
                if(file.exists( ))
                {
		    if(JOptionPane.showOptionDialog(null,"The file  \""+file.getAbsolutePath( )+"\""+"  already exists." +"\nDo you want overwrite it?","Warning ",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE,null ,jmacs.obj, jmacs.obj[1]) != JOptionPane.YES_OPTION)
		        return;
	        }
                if(jmacs.saveEditor(jmacs.getEditor( ), file)) {
                    jmacs.updateWindowsMenu( );
                }
            }
        }
    }
    
    static class CloseFileAction extends AbstractAction {
    
        private final JMacs jmacs;
	
	public CloseFileAction(JMacs jmacs) {
	    super("close-file");
	    this.jmacs = jmacs;
	}
	
	/**
	 * Goes through killEditor, so a modified buffer gets the save prompt.
	 */
	public void actionPerformed(ActionEvent evt) {
	    // Get the editor to be closed.
	    JMEditor editor = jmacs.getEditor( );
	    jmacs.killEditor(editor);
	}
    }
    
    static class ExitAction extends AbstractAction {
    
        private final JMacs jmacs;
	
	public ExitAction(JMacs jmacs) {
	    super("exit");
	    this.jmacs = jmacs;
	}
	
	/**
	 * Shares exitHandler with the window-closing handler in main.
	 */
	public void actionPerformed(ActionEvent ev) {
	    jmacs.exitHandler( );
	}
    }
    
    static class ReplaceAction extends AbstractAction{
    
        private final JMacs jmacs;
	
	public ReplaceAction(JMacs jmacs)
	{
	    super("replace");
	    this.jmacs = jmacs;
	}
	
	/**
	 * Opens the search tool on tab 0, find/replace.
	 */
	public void actionPerformed(ActionEvent ev)
	{		
	    jmacs.openEditTool(0);
	}
    }
    
    // end of replace action
    static class GotoAction extends AbstractAction {
    
        private final JMacs jmacs;
	
	public GotoAction(JMacs jmacs) {
	    super("goto");
	    this.jmacs = jmacs;
	}
	
	/**
	 * Opens the search tool on tab 1, goto.
	 */
	public void actionPerformed(ActionEvent ev) {		
	    jmacs.openEditTool(1);
	}
    }
    
    static class ContextHelpAction extends AbstractAction {
    
        private final JMacs jmacs;
	
	public ContextHelpAction(JMacs jmacs) {
	    super("context-help");
	    this.jmacs = jmacs;
	}
	
	/**
	 * Context help works on the displayed editor.
	 */
	public void actionPerformed(ActionEvent ev) {		
	    jmacs.getContextHelp( );
	}
    }
    
    static class ContextCompletionAction extends AbstractAction {
    
        private final JMacs jmacs;
	
	public ContextCompletionAction(JMacs jmacs) {
	    super("context-completion");
	    this.jmacs	= jmacs;
	}
	
	/**
	 * Completion works on the displayed editor.
	 */
	public void actionPerformed(ActionEvent ev) {
	    jmacs.getCompletion( );
	}
    }
    
    static class PreferencesAction extends AbstractAction {
    
        private final JMacs jmacs;
	
	public PreferencesAction(JMacs jmacs) {
	    super("preferences-action");
	    this.jmacs = jmacs;
	}
	
	/**
	 * Shows the single shared preferences dialog.
	 */
	public void actionPerformed(ActionEvent ev) { 
	    jmacs.preferencesAction( );
	}
    }
    
    class BufferChangeAdapter implements ActionListener {
    
        /**
         * The clicked item's position in mWindows is the same index into buffers, because
         * updateWindowsMenu builds them in the same order. Choosing the editor already shown does
         * nothing.
         */
        public void actionPerformed(ActionEvent event) {
	    JMEditor bufmgr, tmpbufmgr;
	    int index = -1;
            bufmgr = getEditor( );
            Object src = event.getSource( );
	    for(int i = 0; i < mWindows.getItemCount( ); i++) {
	        if(src == mWindows.getItem(i)) {
		    index = i;
	        }
	    }
	    if (index > -1) {
	        tmpbufmgr = (JMEditor)buffers.elementAt(index);
	        if (tmpbufmgr != bufmgr) {
		    openEditor(tmpbufmgr);
                    editorPanel.repaint( );
                }
	    }
        }
    }
    
// Editing actionPerformed...
    class LocalActionAdapter implements ActionListener {
    
        /**
         * Sends a COMPILE event to the listener registered for the displayed file; nothing happens
         * without an editor or a listener.
         */
        public void actionPerformed(ActionEvent event) {
	    JMEditor bufManager = getEditor( );
	    if (bufManager == null) {
	        return;
	    } else {
	        JMacsListener mgr = (JMacsListener)listenerHt.get(bufManager.getFile( ));
	        if(mgr != null) {
	   	    mgr.update(new JMacsEvent(JMacs.this, JMacsEvent.EventType.COMPILE, bufManager.getFile( )));
	        }
	    }
        }
    }
    
    //------------------------------------------------------------------------- 
    //SaveCompileActionAdapter
    class SaveCompileActionAdapter implements ActionListener {
    
        /**
         * Saves the displayed editor and then passes its path to compileFile.
         */
        public void actionPerformed(ActionEvent event) {
	    JMEditor bufManager = getEditor( );
	    saveAndCompile(bufManager);
        }
    }
    
    /**
     * Refocuses the displayed editor each time a child is removed from this panel.
     */
    static class MainPanel extends JPanel implements ContainerListener {
    
        private final JMacs jmacs;
	
	MainPanel(JMacs jmacs) {
	    this.jmacs = jmacs;
	}
	
	public void componentAdded(ContainerEvent e) {
	}
	
	public void componentRemoved(ContainerEvent e) {
	    jmacs.setFocus( );
	}
    }
    
    class OOBActionAdapter implements ActionListener {
    
        /**
         * Only acts when a browser is displayed. Levels 1 to 3 map directly; Complete asks for
         * level 5.
         */
        public void actionPerformed(ActionEvent event) {
	    if (getEditor( ) instanceof OOBrowser) {
		OOBrowser browser = (OOBrowser)getEditor( );
		Object src = event.getSource( );
		if (src == mlevel1) {
		    browser.changeExpansionLevel(1);
		} else if (src == mlevel2) {
		    browser.changeExpansionLevel(2);
		} else if (src == mlevel3) {
		    browser.changeExpansionLevel(3);
		} else if(src == mcomplete) {
		    browser.changeExpansionLevel(5);
		}
	    }
        }
    }

    class FocusGainer implements Runnable {
    
        /**
         * Posted with invokeLater so the focus request runs after pending layout.
         */
        public void run( ) {
            setFocus( );
        }
    }

}
