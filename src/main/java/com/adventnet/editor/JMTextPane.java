/*
 * Wraps a JavaTextPane in a scroll pane whose row header is a disabled JList of line numbers, with
 * an optional FileInfoBar below it. Every document edit reaches undoableEditHappened, which files
 * it in the UndoManager (grouping the two halves of a replace into one JMCompoundEdit), refreshes
 * the Undo and Redo actions and notifies the EditListeners. Each caret move re-highlights the
 * matching brace and forwards a JMCaretEvent to the JMCaretListeners. F3 and searchNReplaceAction
 * run find and replace over a snapshot of the text and mark hits on the pane's shared highlighter.
 * A document must be attached with edit or openAction before editing, and after dispose the
 * instance is not usable.
 */
package com.adventnet.editor;

import com.adventnet.editor.event.ActionChangedListener;
import com.adventnet.editor.event.EditListener;
import com.adventnet.editor.event.JMCaretEvent;
import com.adventnet.editor.event.JMCaretListener;
import com.adventnet.editor.event.JMHelpListener;
import com.adventnet.editor.global.JMPref;
import com.adventnet.editor.global.SearchNReplaceInfo;
import com.adventnet.editor.gui.FileInfoBar;
import com.adventnet.editor.gui.JMPromptDialog;
import com.adventnet.editor.gui.Status;
import com.adventnet.editor.misc.Context;
import com.adventnet.editor.text.JMDocument;
import com.adventnet.editor.text.JavaEditorKit;
import com.adventnet.editor.text.JavaTextPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;
import javax.swing.text.TextAction;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;

/**
  * JMTextPane - this class contains the JavaTextPane, the scroll pane which contains the java text pane
  * and the RowHeader for the scroll. The RowHeader is a panel holding a JList with the line numbers.
  * The JMCaretListener, the EditListener, the JMHelpListener and the undoManager are other major 
  * items that this class would contain.
  * @see com.adventnet.editor.JMEditor
  */
public class JMTextPane extends JPanel
                       implements UndoableEditListener,
                                  CaretListener,
                                  JMEditor, FocusListener,
                                  MouseListener,KeyListener{

	/**
	 * Replaced by clear() and edit(); the undo and redo actions read this field each time they
	 * run, so they always act on the current manager.
	 */
	UndoManager undo = new UndoManager();
	Frame parent;
	File file;
	JavaTextPane jta;
	/**
	 * Subtracted from requested line numbers in gotoLine and passed in every JMCaretEvent; set by
	 * edit(Document, int).
	 */
	int lineoffset;
	/**
	 * Set by fireEdit on any edit, undo or redo, and cleared by openAction or setModified(false).
	 */
	boolean modified = false;
	FileInfoBar fib;
	Vector editListeners = new Vector();
	Vector helpListeners = new Vector();
	Vector jmCaretListeners = new Vector();
	/**
	 * These four actions carry the names "Undo", "Redo", "match-brace" and "indent-file", which
	 * become their keys in actionshash.
	 */
	UndoAction undoAction = new UndoAction(this);
	RedoAction redoAction = new RedoAction(this);
	MatchBrace braceMatchAction = new MatchBrace(this);
	IndentFile indentAction = new IndentFile(this);
	/**
	 * searchNReplaceAction raises isCompoundEdit and inProgress around a removal, so
	 * undoableEditHappened gathers the removal and the following insert into one edit named by
	 * compoundEditName.
	 */
	boolean isCompoundEdit = false;
	boolean inProgress = false;
	String compoundEditName = "";
	JMCompoundEdit cedit = null;
	/**
	 * Caret offset where the current search session began; restored when a search is cancelled and
	 * reused as the start of a non-incremental repeat.
	 */
	int savedPos = 0;
	/**
	 * True while a search session is running; any document edit, clear() or edit() ends the
	 * session.
	 */
	boolean searching = false;
	String searchtext = "";
	String searchstring = "";
	Action[] actions;
	Action[] myactions = {undoAction,redoAction,braceMatchAction,indentAction};  
	JPopupMenu popupmenu = new JPopupMenu();
	/**
	 * Maps each action's NAME value to the action; filled in the constructor and read by the popup
	 * menu and IndentFile.
	 */
	Hashtable actionshash = new Hashtable();
	public boolean hasfocus = false;
	Color braceMatchingColor = JMPref.color.bracematch;

	//highlighting for goto, find and the matching braces
	private DefaultHighlighter.DefaultHighlightPainter highlightgoto;
	private DefaultHighlighter.DefaultHighlightPainter highlightfind;
	private DefaultHighlighter.DefaultHighlightPainter highlightOpenBrace;
	private DefaultHighlighter.DefaultHighlightPainter highlightCloseBrace;
	/**
	 * Tags returned by addHighlight, kept so that the previous highlight of each kind can be
	 * removed before a new one is added.
	 */
	Object highlighttagfind = null;
	Object highlighttaggoto = null;
	Object highlightOpenBraceObj = null;
	Object highlightCloseBraceObj = null;
	/**
	 * The constructor points all four highlighters at the same object, the text pane's own
	 * highlighter.
	 */
	private Highlighter highlightergoto;
	private Highlighter highlighterfind;
	private Highlighter highlighterOpenBrace;
	private Highlighter highlighterCloseBrace;
	private boolean highlightflag = false;
	JScrollPane editorpane; 

	private boolean newLineEnterPressed = false; 
	private char newLineFirstChar = ' ';
	private char newLineLastChar = ' ';

        /**
         * A character matching any entry counts as a brace; only the first three, the opening
         * ones, get a forward search limit.
         */
        private String bracesToMatch[] = {"{",
                                  "(",
                                  "[",

                                  "}",
                                  ")",
                                  "]"};

        private String openingBracesToMatch[] = {"{",
                                                 "(",
                                                 "["};

	/**
	 * Shared search state: F3 reuses it, and each searchNReplaceAction call replaces it with the
	 * object passed in.
	 */
	private SearchNReplaceInfo snri = new SearchNReplaceInfo();

        //for the line number
        JList lineNumberList = null;
        JPanel lineNumberPanel = new JPanel();
        /**
         * Together with firstTime, lets paintLineNumbers skip the recomputation when the text
         * pane's height has not changed since the last call.
         */
        int previousListHeight = 0;
        private boolean firstTime = true;
        private Font currentFont = new Font (JMPref.font.fontName, JMPref.font.fontStyle,
                                                    JMPref.font.fontSize);
        /**
         * Line numbers use the editor font three points smaller.
         */
        private Font lineNumberFont = new Font (JMPref.font.fontName, JMPref.font.fontStyle,
                                                    (JMPref.font.fontSize - 3));

        /**
         * The last caret and matched-brace offsets, remembered so updateGUI can repaint the brace
         * highlight in a new colour.
         */
        private int matchBraceCaretLoc = 0;
        private int locationToPaint = 0;

	/**
	 * Builds the text pane, registers this panel as its caret, focus, mouse and key listener, and
	 * assembles the actions, scroll pane, line-number header and highlight painters.
	 */
	public JMTextPane (Frame parent){
		
		this.parent = parent;
		undo = undo;
		jta = new JavaTextPane();
		jta.setName("Source_Area");
		jta.addCaretListener(this);
		jta.setFont(currentFont);
		jta.addFocusListener(this);
		jta.addMouseListener(this);
		jta.addKeyListener(this);

		// A keymap registered under "JMACS_KEYMAP" is used as the base when present; setKeymaps
		// later wraps whichever keymap is current.
		if (JTextComponent.getKeymap("JMACS_KEYMAP") != null ) {
			jta.setKeymap(JTextComponent.getKeymap("JMACS_KEYMAP"));
		}

		lineoffset = 0;

		// augmentList lets actions in the second array replace same-named ones in the first, so
		// this panel's four actions override the pane's, and the combined list then overrides the
		// editor kit's.
		actions = TextAction.augmentList(jta.getActions(),myactions);
		actions = TextAction.augmentList(jta.getJavaEditorkit().getActions(),actions);

		// After augmentList each name occurs once, so every action gets its own entry in the hash.
		for(int i=0;i<actions.length;i++){
			Action a = actions[i];
			actionshash.put(a.getValue(Action.NAME),a);
		}

		//for the editor pane - scroll showing the line numbers as row header
		setLayout(new BorderLayout());
		editorpane = new JScrollPane();

                // The list is disabled so clicks on the line numbers select nothing.
                lineNumberList = new JList(new DefaultListModel());
                lineNumberList.setCellRenderer (new LineNumberCellRenderer(this));
                lineNumberList.setEnabled(false);

                // Recomputes the line numbers while the vertical scroll thumb is dragged.
                editorpane.getVerticalScrollBar().addAdjustmentListener(new Listen());

		// Row 0 holds an empty label drawn with a raised bevel; row 1 holds the number list,
		// stretched in both directions.
		lineNumberPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;

		JLabel l = new JLabel();

		Border b = new SoftBevelBorder (SoftBevelBorder.RAISED, 
                                                        new Color (230, 230, 230), new Color (204, 204, 204),
                                                        new Color (150, 150, 150), new Color (204, 204, 204));
        l.setBorder (b);
		lineNumberPanel.add(l, gbc);

		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.BOTH;
		lineNumberPanel.add(lineNumberList, gbc);
        	// As the row header, the panel scrolls vertically in step with the text in the
        	// viewport.
        	editorpane.setRowHeaderView (lineNumberPanel);
		//end for the editor with line number

		editorpane.getViewport().add(jta);
		add(editorpane,BorderLayout.CENTER);

		jta.setBackground(JMPref.color.background);
		jta.setForeground(JMPref.color.foreground);
		jta.setCaretColor(JMPref.color.cursor);
		jta.setTabSize(JMPref.tabsize);

		Color selectionColor = jta.getSelectionColor();
		// Goto lines are painted green, while find hits reuse the pane's selection colour.
		highlightgoto = new DefaultHighlighter.DefaultHighlightPainter(new Color(100,255,170));
		highlightfind=new DefaultHighlighter.DefaultHighlightPainter(selectionColor);
		highlightergoto = jta.getHighlighter(); 

		highlighterfind=highlightergoto;
		highlighterOpenBrace=highlightergoto;
		highlighterCloseBrace=highlightergoto;

		// Must run after the actions are hashed and before the popup menu is built, because
		// createPopupMenu looks actions up by name.
		setKeymaps();
		createPopupMenu();
	}

	/**
	 * Adds the FileInfoBar and registers it for caret updates; openAction and setFile call
	 * setFilename on it, so they require this constructor.
	 */
	public JMTextPane (Frame frame, boolean withInfoBar) {
		this(frame);
		fib = new FileInfoBar("");
		add(fib,BorderLayout.SOUTH);
		addJMCaretListener(fib);
	}
        public void addEditListener(EditListener el) {
		editListeners.addElement(el);
	}
	public void addHelpListener(JMHelpListener hl) {
		helpListeners.addElement(hl);
	}
	public void addJMCaretListener(JMCaretListener jmc) {
		jmCaretListeners.addElement(jmc);
	}

	/**
	 * Brace highlighting is refreshed before listeners run, and every listener receives the same
	 * event built with the current lineoffset.
	 */
	public void caretUpdate(CaretEvent e) {

		matchTheBrace();
		JMCaretEvent jce = new JMCaretEvent(jta,lineoffset);
		for (int i = 0; i < jmCaretListeners.size(); i++) {
			JMCaretListener jmc = (JMCaretListener)jmCaretListeners.elementAt(i);
			jmc.jmCaretUpdate(jce);

		}

	}

	/**
	 * A shift-click goes to the help listeners; otherwise the popup is shown when the platform's
	 * popup trigger fires, which is why press, release and click all call this; other events go to
	 * the panel's own processMouseEvent.
	 */
	public void checkPopup(MouseEvent e) {
		if (e.isShiftDown()) {
			fireCompleteHelp(e);
		} 
		else {
			if (e.isPopupTrigger()) {
				if(popupmenu != null){
					popupmenu.show(jta,e.getX(),e.getY());
				}
			}
			else
				super.processMouseEvent(e);
		}
	}
	/**
	 * The old document is detached first so its later edits no longer reach the undo manager; the
	 * fresh JMDocument is read-only and gets no undo listener, and the new manager disables both
	 * undo and redo.
	 */
	public void clear() {
		Document d = jta.getDocument();
		if (d != null) {
			d.removeUndoableEditListener(this);
		}
		jta.setDocument(new JMDocument());
		d = jta.getDocument();
		jta.setEditable(false);
		jta.setTabSize(JMPref.tabsize);
		undo = new UndoManager();
		undoAction.update();
		redoAction.update();
		revalidate();
		searching = false;

	}
	public void complete(String str) {
		jta.complete(str);
	}
	public boolean contentModified() {
		return modified;

	}
    protected ActionChangedListener createActionChangeListener(JMenuItem b) {
		return new ActionChangedListener(b);
	}

	/**
	 * Looks up five actions by name in actionshash, so the constructor must have filled the hash
	 * first; each menu item fires its action and follows its enabled state through an
	 * ActionChangedListener.
	 */
	void createPopupMenu() {

		JMenuItem undoitem = new JMenuItem(JMacs.getString("Undo"));
		JMenuItem redoitem = new JMenuItem(JMacs.getString("Redo"));

		JMenuItem copyitem = new JMenuItem(JMacs.getString("Copy"));
		JMenuItem cutitem = new JMenuItem(JMacs.getString("Cut"));
		JMenuItem pasteitem = new JMenuItem(JMacs.getString("Paste"));

		// The two arrays are parallel: item i is bound to the action named at index i.
		JMenuItem [] menuList = {undoitem, redoitem, copyitem, cutitem, pasteitem};
		String [] actionList = {"Undo", "Redo", "copy-to-clipboard",
				"cut-to-clipboard", "paste-from-clipboard" };


		for (int i =0; i < actionList.length; i++) {
           Action a = (Action)actionshash.get(actionList[i]);
           menuList[i].addActionListener(a);
           a.addPropertyChangeListener(createActionChangeListener(menuList[i]));
           menuList[i].setEnabled(a.isEnabled());
        }

		// The menu shows cut before copy even though the arrays list copy first.
		popupmenu.add(undoitem);
		popupmenu.add(redoitem);
		popupmenu.addSeparator();
		popupmenu.add(cutitem);
		popupmenu.add(copyitem);
		popupmenu.add(pasteitem);
		popupmenu.addSeparator();
    }

	/**
	 * Detaches this panel from the text pane and drops its references; afterwards only
	 * paintLineNumbers and setFocus check for the null pane and return early.
	 */
	public void dispose() {

		jta.removeKeyListener(this);
		jta.removeCaretListener(this);
		jta.removeKeyListener(this);
		jta.removeMouseListener(this);

		parent = null;
		file = null;
		jta = null;
		fib = null;
		editListeners = null;
		helpListeners = null;
		jmCaretListeners = null;
		undo = null;
		undoAction.dispose();
		undoAction = null;
		redoAction.dispose();
		redoAction = null;
		actions = null;
		myactions = null;
		popupmenu.removeAll();
		popupmenu = null;
		actionshash = null;
		highlightgoto = null;
		highlightfind = null;
		highlighttagfind = null;
		highlighttaggoto = null;
		highlightergoto = null;
		highlighterfind = null;
		editorpane = null;
		removeAll();
	}
    /**
     * Order matters: the old document loses the undo listener before the new one is attached, and
     * a fresh UndoManager means undo can never reach into the previous document.
     */
    public void edit(Document doc)
    {
 		Document d = jta.getDocument();
		if (d != null) {
			d.removeUndoableEditListener(this);
		}
		// Resets the editor kit's static content level before the document is shown.
		JavaEditorKit.setContentLevel(0);
		jta.setDocument(doc);
		jta.setTabSize(JMPref.tabsize);
		jta.setEditable(true);
		doc.addUndoableEditListener(this);
		undo = new UndoManager();
		undoAction.update();
		redoAction.update();
		paintLineNumbers();
		revalidate();
		// The caret starts at the top of the new document.
		jta.setCaretPosition(0);
		searching = false;
	}
	/**
	 * The offset is set before edit(d) so caret events raised while the document is attached
	 * already carry it.
	 */
	public void edit (Document d, int lineOffset)
	{
		lineoffset = lineOffset;
		edit(d);
	}

	void fireCompleteHelp(MouseEvent e) {
	  for(int i=0; i < helpListeners.size(); i++) {
		JMHelpListener help = (JMHelpListener)helpListeners.elementAt(i);
		help.completeHelp(e);
	  }

	}
	/**
	 * UndoAction passes true; RedoAction and ordinary edits pass false.
	 */
	public void fireEdit(boolean undoOrRedo) {
		if (!modified) {
			modified = true;
		}
		for(int i = 0; i < editListeners.size(); i++) {
			EditListener el = (EditListener)editListeners.elementAt(i);
			el.editUpdate(this,undoOrRedo);
		}
	}
    /**
     * Tracks focus for the text pane only; focus events on other components are ignored.
     */
    public void focusGained(FocusEvent fe) {
        if(fe.getComponent() == jta) {
    	    hasfocus = true;
        }
	}
    /**
     * A temporary loss, such as focus moving to another window, leaves hasfocus true.
     */
    public void focusLost(FocusEvent fe) {
        if(fe.getComponent() == jta && !fe.isTemporary()) {
            hasfocus = false;
        }

	}
    /**
     * Turns a list of [start, end] line pairs into the gaps between them, from offset to the
     * document's line count, and prints each pair to standard output. Example: offset 0, blocks
     * {{3,5},{8,10}} and 20 lines give {{0,3},{5,8},{10,20}}; an empty list gives {{offset, 20}}.
     */
    private  int[][] formatBlockArray (int offset, int[][] blk) {
        int bl[][] = blk;
        int l = bl.length;
        int[][] formatedblk = new int[l + 1][2];
        formatedblk[0][0] = offset;
        for (int i = 0;i < l; i++) {
            formatedblk[i][1] = blk[i][0];
            formatedblk[i + 1][0] = blk[i][1];
        }
        formatedblk[l][1] = ((JMDocument)getDocument()).totalNoOfLines();
        for (int i = 0; i < formatedblk.length; i++) {
            System.out.println ("====" + formatedblk[i][0] +  "====" + formatedblk[i][1]);
        }

        return formatedblk;
    }
    /**
     * Refreshes undo and redo enablement so callers see current states.
     */
    public Action[] getActions() {
		undoAction.update();
		redoAction.update();
		return actions;
	}
    public Hashtable getActionsHash() {
        return actionshash;
    }

    public void getAndSetBlocks () {
        setBlocks(getBlocks());
    }
    //offset added as a result of the inclusion of getAndSetBlocks
    public void getAndSetBlocks (int offset) {
        setBlocks(formatBlockArray (offset,getBlocks()));
    }


    /**
     * Returns an empty array in place of null so callers can read its length without checking.
     */
    public int[][] getBlocks () {

        int [][] tempBlock = JMPref.getBlocksForString(jta.getText()); 
		if  (tempBlock != null) {
			return tempBlock;
		}
		else {
			int [][] errorBlocks = new int[0][0];
			return errorBlocks;
		}
    }
    
    //Returns the limit for searching the matching brace: the document length
    //for an opening brace, 0 for a closing brace or any other character.
    private int getBraceSearchLimit(Document doc, String str) {
            int lim = 0;
            int bracesToMatchLength = bracesToMatch.length;
            for (int i = 0; i < bracesToMatchLength; i++ ) {
                if (str.equals(bracesToMatch[i])) {
                    jta.getVisibleRect();
                    lim = 0;
                    int openingBracesToMatchLength = openingBracesToMatch.length;
                    for (int j = 0; j < openingBracesToMatchLength; j++) {
                        if (str.equals(openingBracesToMatch[j])) {
                            lim = doc.getLength();
                        }
                    }
                }   
            }

            return lim;

    }
	public Context getContext() {
		return jta.getContext();
	}
	public Document getDocument() {
		return jta.getDocument();
	}

	public JPopupMenu getEditorPopupMenu() {
		return popupmenu;
	}
	public File getFile() {
		return file;
	}
    public Vector getImports() {
        return jta.getImports();
    }
	public JavaTextPane getJavaTextPane() {
		return jta;
	}
	public JMenuItem[] getMenuItems() {
		return null;
	}
    public String getParsingError() {
        return "";
    }
	/**
	 * With a selection, returns its trimmed text up to the first space, so "  foo bar " gives
	 * "foo". Without one, returns the context's extension, or its name when the extension is null,
	 * and an empty string when a NullPointerException is thrown.
	 */
	public String getWordSelOrAtLoc() {
		String aword = null;
		if (jta.getSelectedText() != null) {
			String sel = jta.getSelectedText().trim();
			if (sel.indexOf(" ") != -1) {	
				aword = sel.substring(0, sel.indexOf(" ")).trim();
			}
			else {
				aword = sel;
			}
			return aword;
		}
		else {
	                try {
        	                String classLanguage = (jta.getContext()).name;
                	        if((jta.getContext()).extension != null) { classLanguage = (jta.getContext()).extension; }
                        	return classLanguage;
               		 }
                	 catch(NullPointerException npe) {
                        	return "";
                	 }
		}
	}
	public void gotoLine(int line,boolean flag) {
		try{
			int reqLine = line - lineoffset;
			if (reqLine < 0) { Status.setStatus("warning: line number "+ (reqLine + lineoffset+1) + " out of scope. Try \"global\"."); reqLine = 0;}
			int totalLines = jta.getDocument().getDefaultRootElement().getElementCount();
			if (reqLine > totalLines - 1) {Status.setStatus("warning: line number "+ (reqLine + lineoffset+1) + " out of scope. Try \"global\".");
					reqLine = totalLines - 1;
			}
			int reqPosition = jta.getLineStartOffset(reqLine);
			// Ends one before the line end to leave out the newline; on an empty line that would
			// fall before the start, so it is clamped.
			int endoffset = jta.getLineEndOffset(reqLine) - 1;
			if (endoffset < reqPosition) {
				endoffset = reqPosition;
			}
			highlightflag = true;
			{
				// Moves the target half a visible height above or below its own position,
				// depending on whether it lies below the middle of the current view, and scrolls
				// only when it is more than half a view from the pane's top and bottom.
				TextUI ui = jta.getUI();
				Rectangle rect = jta.getVisibleRect();
				double rectHeight = rect.getHeight() / 2;
				int rectHeightIntValue = new Double (rect.getY()).intValue();
				try {
					// modelToView can return null before the pane is laid out; the
					// NullPointerException that follows is caught so the goto highlight below is
					// still added.
					rect = ui.modelToView(jta, reqPosition);
					int minY = new Double(rect.getY()).intValue();
					int rectHeightAbs = new Double (rectHeight).intValue();
					if (rectHeightIntValue + rectHeightAbs <= minY)
						rect.y = minY  + rectHeightAbs;
					else
						rect.y = minY  - rectHeightAbs;

					if (minY > rectHeight  && minY < jta.getBounds().height - rectHeight)
						jta.scrollRectToVisible(rect);
					jta.setCaretPosition(reqPosition);
				}catch(NullPointerException npe) {}
			}
			if (highlighttaggoto != null)
			{
				highlightergoto.removeHighlight(highlighttaggoto);
			}
			// Replaces the previous goto highlight, so at most one line is marked.
			highlighttaggoto=highlightergoto.addHighlight(reqPosition,endoffset,highlightgoto);
		}
		catch(BadLocationException ble) {
			System.out.println("BLE in JMTextPane->gotoLine: " + ble);
		}
	}
	public boolean isEnabled() {
		return jta.isEnabled();
	}
	/**
	 * Only ASCII letters, digits and underscore count; the 0 used for positions past the text
	 * edges is a non-word character.
	 */
	boolean isWordChar(char toCheck) {
		char curkey=toCheck;
		if((!(curkey >= '0' && curkey <= '9')) &&
		  (!(curkey >= 'A' && curkey <= 'Z')) &&
		  (curkey != '_') &&
		  (!(curkey >= 'a' && curkey <= 'z'))
		) {
		return false;
		}
		return true;
	}
    /**
     * Every key press clears wrap and removes the goto and find highlights. On F3 the search runs
     * again from the caret; if nothing is found it wraps to the start or end and tries once more.
     * Ctrl+F3 first takes the search string from the selection or getWordSelOrAtLoc.
     */
    public void keyPressed(KeyEvent ke) {
		ke.getKeyChar();
		snri.wrap = false;
		removeHighlight();
		if (ke.getKeyCode() == KeyEvent.VK_F3) {
			if (ke.isControlDown()) {
				if (jta.getSelectedText() != null) {
					snri.searchstring = jta.getSelectedText();
				}
				else if (!getWordSelOrAtLoc().equals("")) {
					snri.searchstring = getWordSelOrAtLoc();
				}
				if (snri.searchstring != null) {
					if (searchNReplaceAction(snri,true) == 0) {
						snri.wrap = true;
						searchNReplaceAction(snri,true);
					}
					else
						snri.wrap = false;
				}

			}
			else {
				if (searchNReplaceAction(snri,true) == 0) {
					snri.wrap = true;
					searchNReplaceAction(snri,true);
				}
				else
				{
					snri.wrap = false;
				}

		}
		}
	}
	public void keyReleased(KeyEvent e) {
	}
    public void keyTyped(KeyEvent e) {
	}
	/**
	 * Standalone demo that opens an empty JMDocument in a 400x400 frame.
	 */
	public static void main(String [] s) {
  	try {
			JFrame f =  new JFrame("My editor");
			f.getContentPane().setLayout(new BorderLayout());
			JMTextPane fra = new JMTextPane(f,true);
			fra.edit(new JMDocument());
			f.getContentPane().add("Center",fra);
			f.pack();
			f.setSize(400,400);
			f.setVisible(true);
			fra.setFocus();
		}
		catch(Throwable t)
		{
			t.printStackTrace();
			System.exit(1);
		}
	}
	/**
	 * The modified flag is cleared before the document is attached; fib must exist.
	 */
	public boolean openAction(File f, Document d){

		this.file = f;
		modified = false;
		edit(d);
		fib.setFilename(f.getName());
		return true;
	}

    /**
     * Fills the list with as many numbers as fit in the text pane's height, not with the
     * document's line count. Example: height 400 and a font height of 16 give 25 entries, drawn at
     * least as wide as "888" plus 3 pixels.
     */
    void paintLineNumbers() {
        // nothing to paint once the pane has been disposed
        if (jta == null ) {
            return;
        }
        int height = 0;
        int strLen = 0;
        int listLength = 0;

        FontMetrics metrics = null;

        // When the pane has graphics, the work is skipped unless this is the first call or the
        // height changed; without graphics the toolkit's metrics for currentFont are used and no
        // skip applies.
        Graphics g = jta.getGraphics();
        if (g != null) {
            metrics = g.getFontMetrics();
            height = metrics.getHeight();
            int viewheight = new Double(jta.getSize().getHeight()).intValue();
            if ( firstTime || previousListHeight != viewheight) {
                    firstTime = false;
                    previousListHeight = viewheight;
            } else {
            	return;
            }
        } else {
                metrics = Toolkit.getDefaultToolkit().getFontMetrics(currentFont);
            height = metrics.getHeight();
        }
        
        int viewheight = new Double(jta.getSize().getHeight()).intValue();
        /* The text pane may not have been sized yet.
        If so, use the preferred size of this panel instead. */
        if (viewheight == 0 ) {
        	viewheight = new Double(getPreferredSize().getHeight()).intValue();
        }
        strLen = viewheight ;
        int l = strLen / height;
        listLength = l;
        int maxWidth = metrics.stringWidth("888") + 3;
        String maxString = String.valueOf(l);
        int prefWidth = metrics.stringWidth(maxString) + 3;
        if (prefWidth < maxWidth) {
            prefWidth = maxWidth;
        }
        int prefHeight = viewheight;
        lineNumberList.setPreferredSize(new Dimension (prefWidth, prefHeight));

        lineNumberList.setFixedCellHeight(height);

        setLineNumbers(listLength);
	}
	/**
	 * Removes the previous pair first, so only one pair is marked at a time. The character before
	 * the caret is checked, so a caret at offset 0 does nothing, and a result of 0 from
	 * getMatchBracePos paints nothing.
	 */
	private void matchTheBrace() {
                if (highlightOpenBraceObj != null) {
                    highlighterOpenBrace.removeHighlight (highlightOpenBraceObj);
                }
                if (highlightCloseBraceObj != null) {
                    highlighterCloseBrace.removeHighlight (highlightCloseBraceObj);
                }
                Document doc = (Document) jta.getDocument();
                matchBraceCaretLoc = jta.getCaret().getDot();
                if (matchBraceCaretLoc != 0) {
                    try {
                        String str = doc.getText (matchBraceCaretLoc - 1, 1);
                            int lim = getBraceSearchLimit (doc, str);
                            locationToPaint = jta.getJavaEditorkit().getMatchBracePos (doc, str, matchBraceCaretLoc, lim);
                            paintTheBrace (locationToPaint, matchBraceCaretLoc);
                    } catch (BadLocationException e) {
                        System.out.println ("BLE in JMTextPane->matchTheBrace");
                    }
                }
    }
	/**
	 * A click also removes the find highlight left by the last search.
	 */
	public void mouseClicked(MouseEvent e) {

		checkPopup(e);
		if (highlighttagfind != null) {
					highlighterfind.removeHighlight(highlighttagfind);
		}
		highlighttagfind = null;
	}
	public void mouseEntered(MouseEvent e) {
	}
	public void mouseExited(MouseEvent e) {
	}
	public void mousePressed(MouseEvent e) {
		checkPopup(e);
	}
	public void mouseReleased(MouseEvent e) {
		checkPopup(e);

	}

    /**
     * New painters are made on each call so the current braceMatchingColor applies. The marks
     * cover the character before each offset: the matched brace at locMatch - 1 and the brace
     * before the caret at locCaret - 1, whether opening or closing.
     */
    private void paintTheBrace (int locMatch, int locCaret) throws BadLocationException {
        if (locMatch != 0) {
            highlightOpenBrace = new DefaultHighlighter.DefaultHighlightPainter (braceMatchingColor);
            highlightCloseBrace = new DefaultHighlighter.DefaultHighlightPainter (braceMatchingColor);

            highlightOpenBraceObj = highlighterOpenBrace.addHighlight (locMatch - 1, locMatch, highlightOpenBrace);
            highlightCloseBraceObj = highlighterCloseBrace.addHighlight (locCaret - 1, locCaret, highlightCloseBrace);
        }
    }
    public void removeBlocking () {
        JMDocument doc = (JMDocument) jta.getDocument();
        doc.setBlockingInterface (null);
    }
    /**
     * Removes both the goto and the find highlight and clears their tags.
     */
    public void removeHighlight() {
        if (highlighttaggoto != null)
        {
                highlightergoto.removeHighlight(highlighttaggoto);
        }
        highlighttaggoto = null;
        if (highlighttagfind != null)
        {
                highlighterfind.removeHighlight(highlighttagfind);
        }
        highlighttagfind = null;
    }

	/**
	 * Finds or replaces on a snapshot of the text, lowercased when the search ignores case.
	 * Returns 1 for a find hit, the number of replacements for replace actions, 0 when nothing
	 * matched or the search was cancelled, and -1 when the text cannot be read or a replace fails.
	 */
	public int searchNReplaceAction(SearchNReplaceInfo SearchNReplaceObj, boolean incremental) {
		this.snri = SearchNReplaceObj;

		int found = 0,foundend =0,replacedTotal=0;
		int desiredlen=0;
		Document doc = jta.getDocument();
		int nomatch = 0;
		boolean endornextfound=false;
		int startafterreplace = 0;
		// action -1 cancels the search and puts the caret back
		if (snri.action == -1 && searching == true) {
			jta.setCaretPosition(savedPos);
			searching = false;
			return(0);
		}
		int senddoc = 0;
		// A non-incremental repeat during a session starts again from savedPos; otherwise the
		// current caret is both the start and the new savedPos.
		if (incremental == false && searching)
			senddoc = savedPos;
		else {
			senddoc = jta.getCaretPosition();
			savedPos = senddoc;
		}
		searching = true;
		// Wrapping restarts at offset 0 going forward (direction 1) or at the end going backward.
		if (snri.wrap) {
			if(snri.direction == 1) {
				senddoc = 0;
			}
			else
				senddoc = doc.getLength();
		}
		try {
			searchtext = doc.getText(0,doc.getLength());
			searchstring = snri.searchstring;
			desiredlen = searchstring.length();
		} catch (Exception e) { return (-1); }
		if (!snri.casesensitive) {
			searchtext = searchtext.toLowerCase();
			searchstring = searchstring.toLowerCase();
		}
		while(!endornextfound) {
			nomatch = 0;
			// Repeats while the whole-word test rejects a hit, moving the start past it. Example:
			// "in" in "print in" is first found at 2, rejected because 'r' comes before it, the
			// start moves to 4, and the hit at 6 is accepted.
			while (nomatch == 0 && found != -1) {
				if(snri.searchstring == null || snri.searchstring.equals(""))
					found = -1;
				else {
					if(snri.direction == 1) {
						found = searchtext.indexOf(searchstring, senddoc);
						foundend = found + searchstring.length();

					}
					else {
						// lastIndexOf from senddoc minus the pattern length only finds matches
						// that end at or before senddoc.
						found = searchtext.lastIndexOf(searchstring, senddoc - searchstring.length());
						foundend = found + searchstring.length();
					}
				}
				nomatch = 1;
				char prev;
				char next;

				if (found >= 0 && snri.wordmatch) 
				{
					prev = (found>0) ? searchtext.charAt(found-1) : 0;
					next = (foundend<searchtext.length())?searchtext.charAt(foundend):0;

					if (isWordChar(prev) || isWordChar(next)) {

						nomatch = 0;
						if(snri.direction == 1) senddoc = foundend;
						else senddoc = found;
					}
				}
			} // end of while nomatch
			if (found != -1) {
				foundend = found + searchstring.length();
				// action 0: find and highlight
				if (snri.action == 0) {
					if(snri.direction == 1) {
						try {
							if (highlighttagfind != null)
								{
									highlighterfind.removeHighlight(highlighttagfind);
								}
							highlighttagfind = highlighterfind.addHighlight(found,foundend,highlightfind);
						} catch (BadLocationException ble) { ble.printStackTrace(); }
						jta.setCaretPosition(found);
						jta.moveCaretPosition(foundend);
						endornextfound=true;
						replacedTotal = 1;
					}
					else {
						try {
							if (highlighttagfind  != null)
							{
									highlighterfind.removeHighlight(highlighttagfind);
							}
							highlighttagfind=highlighterfind.addHighlight(found,foundend,highlightfind);
						} catch (BadLocationException ble) {ble.printStackTrace(); }
						jta.setCaretPosition(foundend);
						jta.moveCaretPosition(found);
						endornextfound=true;
						replacedTotal = 1;
					}
				} // end of if action = find highlight..
				// actions 1 and 2 replace; 1 stops after the first replacement
				else if (snri.action == 1
						||  snri.action == 2
						) {
					int tmpfound;
					if(snri.direction == 1) {
						tmpfound = found - startafterreplace;
					}
					else {
						tmpfound = found ;
					}
					jta.select(found-startafterreplace,foundend-startafterreplace);
					boolean doreplace = true;
					try {
						// ask before replacing if a prompt is required
						if (snri.prompt) {
							String message = snri.searchstring + " with " + snri.replacewithstring;
							JMPromptDialog jpd = new JMPromptDialog(this,3,message);
							jpd.show();
							if(jpd.getValue() == 1)
								doreplace = false;
							else if(jpd.getValue() == 2) {
								doreplace = false;
								endornextfound = true; // make sure the loop exits...
							}

						}
						if(doreplace == true) {
							// The removal is made while inProgress is true so it opens a compound
							// edit; clearing inProgress before the insert makes the insert's edit
							// close it, so the pair undoes as one "replace".
							isCompoundEdit = true;
							inProgress = true;
							compoundEditName = "replace";
							jta.getDocument().remove(tmpfound,desiredlen);
							inProgress = false;
							jta.getDocument().insertString(tmpfound, snri.replacewithstring, null);
							// Action 1 selects the new text and stops after one replacement;
							// action 2 keeps going.
							if (snri.action == 1)
							{
								foundend = found + snri.replacewithstring.length();
								if(snri.direction == 1) {
									jta.select(found,foundend);
								}
								else
									jta.select(foundend,found);
								endornextfound = true;
							}
							startafterreplace = startafterreplace + foundend - found - snri.replacewithstring.length();
							replacedTotal++;
						}		
						// The next start is computed in snapshot coordinates.
						if(snri.direction == 1)
							senddoc = found + searchstring.length();
						else
							senddoc = found;

					}
					catch (BadLocationException ble) 
					{ 
						// Clears the grouping flags so later edits are not folded into a compound
						// edit.
						inProgress = false;
						isCompoundEdit = false;
						return (-1); 
					}

				} //end of replace actions...

			}
			else {
				// For replace actions the selection collapses at senddoc; a failed find leaves the
				// selection as it was.
				if (snri.action != 0)
					jta.select(senddoc,senddoc);
				endornextfound = true;
			}
			// Replacing stops after more than 100 replacements, so the count returned is then 101.
			if(replacedTotal > 100) {
				endornextfound = true;
				Status.setStatus("too many replacements....");
			}
		} // end of while(!endornextfound) 
		return(replacedTotal);

	}

	/**
	 * Only a JMDocument takes blocks; the block interface from preferences is installed before the
	 * blocks are set.
	 */
	public void setBlocks(int[][] b ) {
        if (getDocument() instanceof JMDocument) {
		    ((JMDocument)jta.getDocument()).setBlockingInterface(JMPref.getBlockInterface());
            ((JMDocument)jta.getDocument()).setBlocks(b);
		}

	}

	/**
	 * Moves the caret's dot directly, which clears any selection.
	 */
	public void setCaretPosition(int val){
		jta.getCaret().setDot(val);
	}
	private void setCaretToEditor() {
		FontMetrics fm = jta.getFontMetrics(jta.getFont());
		int halfthefontheight = fm.getHeight()/2;
	}
	public void setEnabled(boolean value) {

		jta.setEnabled(value);
	}
	public void setFile(File f){
		file = f;
		fib.setFilename(file.getName());
		validate();
	}
	/**
	 * Requests focus for the text pane's parent and then for the pane itself; a disposed panel
	 * does nothing.
	 */
	public void setFocus() {
		if (jta == null) {
			return;
		}
		Container parent = jta.getParent();
		parent.requestFocus();
		jta.requestFocus();
	}
	/**
	 * Creates a keymap named "JMacsBindings" whose parent is the current keymap, so unbound keys
	 * fall back to it. Shift+Tab runs indent-line, Enter runs auto-indent-line and Shift+] runs
	 * close-brace.
	 */
	void setKeymaps() {
		Keymap defkeymap = JTextComponent.addKeymap("JMacsBindings",jta.getKeymap());
		Action baseactions[] = jta.getJavaEditorkit().getActions();
		for(int i = 0; i < baseactions.length; i++) {
			Action abaseaction = baseactions[i];
			String actionname = (String)abaseaction.getValue(Action.NAME);
			if(actionname.equals("indent-line")) {
				defkeymap.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,InputEvent.SHIFT_MASK), baseactions[i]);
			}
			else if(actionname.equals("auto-indent-line")) {
				defkeymap.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0), baseactions[i]);
			}
			else if(actionname.equals("close-brace")) {
				defkeymap.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_CLOSE_BRACKET,InputEvent.SHIFT_MASK), baseactions[i]);
			}

		}
		jta.setKeymap(defkeymap);
	}
    /**
     * Fills the list with "1" up to the given count; a count of 0 empties it.
     */
    private void setLineNumbers(int strLength) {
        String[] data = new String[strLength];
        for (int i = 1; i <= strLength; i++) {
           data[i-1] = String.valueOf(i);
        }
        lineNumberList.setListData(data);
	}
    public void setModified(boolean val) {
		modified = val;
	}

	/**
	 * Any edit ends a search session. While a compound edit is open, pieces are collected until
	 * inProgress is false; then the group is closed, added to the manager and reset. Every piece
	 * also refreshes undo and redo and notifies the edit listeners.
	 */
	public void undoableEditHappened(UndoableEditEvent e) {
		searching = false;
		if(isCompoundEdit) {
			if(cedit == null) cedit = new JMCompoundEdit(this,compoundEditName);
			cedit.addEdit(e.getEdit());
			if(!inProgress) {
				cedit.end();
				undo.addEdit(cedit);
				cedit = null;
				isCompoundEdit = false;
			}
		}
		else {
			undo.addEdit(e.getEdit());
		}
		undoAction.update();
		redoAction.update();
		fireEdit(false);
	}
	/**
	 * Applies the current preferences to the text pane, then removes the brace marks and paints
	 * them again at the remembered offsets so the new colour shows at once; a remembered match of
	 * 0 paints nothing.
	 */
	public void updateGUI() {
		jta.setBackground(JMPref.color.background);
		jta.setForeground(JMPref.color.foreground);
		jta.setCaretColor(JMPref.color.cursor);
		jta.setTabSize(JMPref.tabsize);
		braceMatchingColor = JMPref.color.bracematch;
        currentFont = new Font (JMPref.font.fontName, JMPref.font.fontStyle, JMPref.font.fontSize);
        lineNumberFont = new Font (JMPref.font.fontName, JMPref.font.fontStyle, (JMPref.font.fontSize - 3));
		jta.setFont(currentFont);
        try {
            if (highlightOpenBraceObj != null) {
                highlighterOpenBrace.removeHighlight (highlightOpenBraceObj);
            }
            highlightOpenBraceObj = null;
            if (highlightCloseBraceObj != null) {
                highlighterCloseBrace.removeHighlight (highlightCloseBraceObj);
            }
            highlightCloseBraceObj = null;
            paintTheBrace (locationToPaint, matchBraceCaretLoc);
        } catch (BadLocationException ble) {
            System.out.println (" BLE -> updateGUI of JMTextPane");
        }

        repaint();
	}

	/**
	 * Only TRACK adjustments, made while the thumb is dragged, trigger a recount; paintLineNumbers
	 * still returns early when the height is unchanged.
	 */
	class Listen implements AdjustmentListener {

		public void adjustmentValueChanged(AdjustmentEvent adjustmentEvent)
        {
            if (adjustmentEvent.getAdjustmentType() == AdjustmentEvent.TRACK) {
                paintLineNumbers();
            }
        }
    }


	/**
	 * Moves the caret to the brace matching the character before it, or beeps when
	 * getMatchBracePos returns 0; at offset 0 the text read fails and the BadLocationException is
	 * printed.
	 */
	static class MatchBrace extends AbstractAction {
		private final JMTextPane textPane;

		public MatchBrace(JMTextPane tPane) {
			super ("match-brace");
			this.textPane = tPane;
		}
		public void actionPerformed (ActionEvent ae) {
			try {
				int toreturn = 0;
				Document doc = textPane.jta.getDocument();
				Caret caret = textPane.jta.getCaret();
				int loc = caret.getDot();
				String str = doc.getText(loc - 1, 1);
				int lim = textPane.getBraceSearchLimit (doc, str);
				toreturn = textPane.jta.getJavaEditorkit().getMatchBracePos (doc, str, loc, lim);
				if (toreturn == 0)
					JMPref.generateBeep();
				else
					textPane.jta.getCaret().setDot(toreturn);

			} catch (BadLocationException ble) {
				System.out.println (" BLE -> in MatchBrace");
			}
		}
	}
	/**
	 * Runs the editor kit's indent action once per line with the caret placed at the end of that
	 * line, before its newline. The line count is read again on each pass, and the old caret
	 * offset is clamped to the new document length because indenting changes it.
	 */
	static class IndentFile extends AbstractAction {
		private final JMTextPane textPane;

		public IndentFile (JMTextPane tPane) {
			super ("indent-file");
			this.textPane = tPane;
		}
		public void actionPerformed (ActionEvent ae) {
			Document doc = textPane.jta.getDocument();
			Action indent = (Action) textPane.actionshash.get(JavaEditorKit.indentAction);
			int pos = textPane.jta.getCaret().getDot();
			Element map = doc.getDefaultRootElement();
			// indent each line with the caret at its end
			for (int i = 0; i < map.getElementCount(); i++) {
				textPane.jta.setCaretPosition(map.getElement(i).getEndOffset() - 1);
				indent.actionPerformed(new ActionEvent(textPane.jta, ActionEvent.ACTION_PERFORMED, JavaEditorKit.indentAction));
			}
			textPane.jta.setCaretPosition(Math.min(pos, doc.getLength()));
		}

	}
	/**
	 * Undoes the last edit in the panel's current UndoManager, then refreshes both actions and
	 * tells the edit listeners with undoOrRedo set to true.
	 */
	static class UndoAction extends AbstractAction {
		private final JMTextPane textPane;

		public UndoAction (JMTextPane pane) {
			super("Undo");
			this.textPane = pane;
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			try {
				textPane.undo.undo();
			} catch (CannotUndoException ex) {
				ex.printStackTrace();
			}
			update();
			textPane.redoAction.update();
			textPane.fireEdit(true);
		}
		/**
		 * Drops AbstractAction's change support and with it any property listeners, such as the
		 * popup menu's ActionChangedListener.
		 */
		public void dispose() {

			changeSupport = null;

		}

		/**
		 * Both branches keep the name "Undo"; only the enabled state follows canUndo().
		 */
		void update() {
			if (textPane.undo.canUndo()) {
				setEnabled(true);
				putValue(Action.NAME, "Undo");
			} else {
				setEnabled(false);
				putValue(Action.NAME, "Undo");
			}
		}
	}
	/**
	 * Mirrors UndoAction, but tells the edit listeners with undoOrRedo set to false.
	 */
	static class RedoAction extends AbstractAction {
		private final JMTextPane textPane;

		public RedoAction (JMTextPane pane) {
			super("Redo");
			this.textPane = pane;
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			try {
				textPane.undo.redo();
			} catch (CannotRedoException ex) {
				System.out.println("Unable to redo: " + ex);
		  	 ex.printStackTrace();
			}
			update();
			textPane.undoAction.update();
			textPane.fireEdit(false);
		}
		public void dispose() {

			changeSupport = null;
		}

		protected void update() {
			if (textPane.undo.canRedo()) {
				setEnabled(true);
				putValue(Action.NAME, "Redo");
			} else {
				setEnabled(false);
				putValue(Action.NAME,"Redo");
			}
		}
	}

	/**
	 * end() appends a DummyEdit before closing; CompoundEdit takes its presentation names from its
	 * last edit, so the group shows as "Undo replace" and "Redo replace".
	 */
	static class JMCompoundEdit extends CompoundEdit {

		/**
		 * Carries only names; undo and redo of it do nothing beyond AbstractUndoableEdit's own
		 * state checks.
		 */
		static class DummyEdit extends AbstractUndoableEdit {
			private final JMCompoundEdit owner;
			String presentationName;

			public DummyEdit(JMCompoundEdit aCompoundEdit, String pr) {
				super();
				this.owner = aCompoundEdit;
				this.presentationName = pr;
			}
			public String getPresentationName() {
				return presentationName;
			}

			public String redoPresentationName() {
				return "Redo " + presentationName;
			}
			public String undoPresentationName() {
				return "Undo " + presentationName;
			}

		}
		private final JMTextPane textPane;
		String presentationName;
		public JMCompoundEdit(JMTextPane tPane,String presentationName) {
			super();
			this.textPane = tPane;

			this.presentationName = presentationName;

		}
		public void end() {
			addEdit(new DummyEdit(this,presentationName));
			super.end();
		}
	}
    /**
     * A single label is reconfigured and returned for every cell: right aligned, bottom aligned,
     * in the smaller line-number font, with a new raised bevel border on each call.
     */
    static class LineNumberCellRenderer extends JLabel implements ListCellRenderer {
        private final JMTextPane textPane;

        public LineNumberCellRenderer(JMTextPane tPane) {
            super();
            this.textPane = tPane;
            setOpaque(true);
            setHorizontalAlignment(JLabel.RIGHT);
            setVerticalAlignment (JLabel.BOTTOM);
        }
        //   This is the only method defined by ListCellRenderer.  We just
        //   reconfigure the Jlabel each time we're called.
        public Component getListCellRendererComponent (
                JList list,
                Object value,          // value to display
                int index,             // cell index
                boolean isSelected,    // is the cell selected
                boolean cellHasFocus)  // does the cell have focus
        {
            setFont(textPane.lineNumberFont);
            setForeground(Color.black);
            setText(value.toString() );
            Border b = new SoftBevelBorder (SoftBevelBorder.RAISED, new Color (230, 230, 230),
                                            new Color (204, 204, 204),
                                            new Color (150, 150, 150),
                                            new Color (204, 204, 204));
            setBorder(b);
            return this;
        }
    }
}
