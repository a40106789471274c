/*
 * Shows a source file as a tree of JMDoc nodes beside a JMTextPane that edits the text of one
 * node, and keeps the two in step. openAction builds a root JMDoc over the file's Document and
 * loads it into the pane. Each edit in the pane reaches editUpdate, which marks the tree stale and
 * drops the edited node's children. updateObject later reparses the pane text with JMClassReader,
 * writes it into the node and fires the matching tree-model events. Readers such as getDocument,
 * treeClick and getSelectedNode call updateObject first. The class-editing actions change nodes
 * through dialogs, then classEdited refreshes the tree and the pane and reports the edit to
 * listeners.
 */
package com.adventnet.editor;

import com.adventnet.editor.event.ActionChangedListener;
import com.adventnet.editor.event.EditListener;
import com.adventnet.editor.event.JMHelpEvent;
import com.adventnet.editor.event.JMHelpListener;
import com.adventnet.editor.global.JMPref;
import com.adventnet.editor.global.OOBrowserOptions;
import com.adventnet.editor.global.SearchNReplaceInfo;
import com.adventnet.editor.gui.ClassEditorDialog;
import com.adventnet.editor.gui.DeclarationDialog;
import com.adventnet.editor.gui.FileInfoBar;
import com.adventnet.editor.gui.JMCellRenderer;
import com.adventnet.editor.gui.JMTree;
import com.adventnet.editor.gui.Status;
import com.adventnet.editor.jmdoc.JMDoc;
import com.adventnet.editor.misc.Context;
import com.adventnet.editor.readers.Definition;
import com.adventnet.editor.readers.JMClassReader;
import com.adventnet.editor.text.JMDocument;
import com.adventnet.editor.text.JavaEditorKit;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Segment;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Tree on the left, text pane on the right and a FileInfoBar at the bottom; the browser is also
 * the pane's own EditListener.
 */
public class OOBrowser extends JPanel implements JMEditor,EditListener, 
						 TreeSelectionListener {
  static int WIDTH = 600;
  /**
   * HEIGHT is the tree pane's preferred height.
   */
  static int HEIGHT = 400;
  
  final static int NONE = 0;
  final static int ONE = 1;
  final static int MULTIPLE = 2;
  
  /**
   * Start/end pairs given to each JMDocument when JMPref has a block interface; setBlocks stores a
   * copy, the two-argument constructor the caller's array itself.
   */
  int[][] blocks;
  
  String PARSING_ERROR = "";
  
  File file;
  Vector editListeners = new Vector ();
  Vector helpListeners = new Vector ();
  JSplitPane mainpane;
  JScrollPane treepane;
  JScrollPane textpane;
  FileInfoBar fib;
  JMTree tree = null;
  DefaultTreeModel treeModel;
  /**
   * A plain placeholder node until openAction replaces it with a JMDoc for the file.
   */
  DefaultMutableTreeNode parentnode;
  TreePath oldSelectionPath = null;
  JMTextPane jta;
  /**
   * Node whose text is loaded in the pane; null when nothing is being edited.
   */
  JMDoc currenteditobject = null;
  /**
   * Turns true on the first edit after editObject, once that node's children are removed, so later
   * keystrokes skip that step.
   */
  boolean  ceo_tainted = false;
  Document maindoc;
  /**
   * Fresh JMDocument from editObject holding only the edited node's text; this is what
   * updateObject parses.
   */
  Document editdoc;
  String filecontent;
  AbstractDocument contentdocument;
  
  JFrame parent;
  
  /**
   * Text-pane actions first, then one ClassEditAction per NAMES entry in that order.
   */
  Action[] actions;
  byte[] snapshot;
  JPopupMenu popupmenu = new JPopupMenu();
  /**
   * Keyed by each action's NAME; if two actions share a name, the later one in the array wins.
   */
  Hashtable actionshash = new Hashtable();
  OOBMouseAdapter jmma;
  /**
   * Set by every edit and cleared by updateObject, so a batch of edits is reparsed once.
   */
  private boolean treeUpdate = false;

  public OOBrowser (JFrame parent) {
    this.parent = parent;
    treepane = new JScrollPane ();
    parentnode = new DefaultMutableTreeNode ("No File Open");
    treeModel = new DefaultTreeModel (parentnode);
    tree = new JMTree (treeModel);
    tree.setBackground (JMPref.color.tree_background);
    tree.setRootVisible (true);
    tree.setName ("FirstPanel");

    // A JTree shows per-node tooltips only once it is registered with the ToolTipManager.
    ToolTipManager.sharedInstance().registerComponent (tree);
    treepane.getViewport ().add (tree);
			 
    JMCellRenderer jcr = new JMCellRenderer ();
    tree.setCellRenderer (jcr);
    jmma = new OOBMouseAdapter (this,tree);
    tree.addMouseListener (jmma);
    tree.addTreeSelectionListener (this);
		
    jta = new JMTextPane (parent);

    // Stays disabled until editObject loads a node.
    jta.setEnabled (false);
    treepane.setPreferredSize (new Dimension (200,HEIGHT));
     			
    Action[] textactions = jta.getActions();
    // ClassEditAction kind i lands at index textactions.length + i.
    actions = new Action[textactions.length + ClassEditAction.NAMES.length];
    System.arraycopy (textactions, 0, actions, 0, textactions.length);
    for (int i = 0; i < ClassEditAction.NAMES.length; i++) {
      actions[textactions.length + i] = new ClassEditAction (this, i);
    }
    int len = actions.length;
    for (int i = 0; i < len; i++) {
      Action a = actions[i];	
      actionshash.put (a.getValue(Action.NAME),a);
    }

    mainpane = new JSplitPane (JSplitPane.HORIZONTAL_SPLIT);
    Container con = new JPanel ();
    con.setLayout (new BorderLayout ());
    con.add (jta, BorderLayout.CENTER);
    mainpane.setRightComponent (con);
    // On a horizontal split the top component is the left one.
    mainpane.setTopComponent(treepane);
    mainpane.setDividerLocation (200);
    mainpane.setDividerSize(2);
    
    setLayout (new BorderLayout ());
    add (mainpane, BorderLayout.CENTER);
    fib = new FileInfoBar ("");
    add (fib, BorderLayout.SOUTH);
    jta.addJMCaretListener (fib);
    jta.addEditListener (this);
    Status.setStatus ("Click on tree node to edit");
  }

  /**
   * Keeps the caller's array itself, so later changes to btblocks reach documents built
   * afterwards.
   */
  public OOBrowser (JFrame parent,int[][]  btblocks) {
    this (parent);
    blocks = btblocks;
  }

  /**
   * Held here for fireEdit and also added to the pane, so the listener hears both sources of edit
   * events.
   */
  public void addEditListener (EditListener listener) {
    editListeners.addElement (listener);
    jta.addEditListener (listener);
  }

  public void addHelpListener (JMHelpListener listener) {
    helpListeners.addElement (listener);
    jta.addHelpListener (listener);
  }

  public void changeExpansionLevel (int level) {
    expandTree (parentnode,level);
  }

  /**
   * Resets state so no node is current and the next edit counts as the first.
   */
  void clearTextPane () {
    jta.setEnabled (false);
    jta.clear ();
    currenteditobject = null;
    ceo_tainted = false;
  }

  /**
   * Completion reaches the pane only while a node is loaded.
   */
  public void complete (String resultset) {
    if (currenteditobject != null) {
      jta.complete (resultset);
    }
  }

  public boolean contentModified () {
    return jta.contentModified ();
  }

  protected ActionChangedListener
             createActionChangeListener(JMenuItem item) {
    return new ActionChangedListener(item);
  }

  /**
   * Detaches listeners and nulls most fields, so the browser cannot be used afterwards.
   */
  public void dispose () {
    file = null;
    editListeners = null;
    helpListeners = null;
    remove (mainpane);
    mainpane = null;
    treepane = null;
    textpane = null;
    remove (fib);
    fib = null;
    // Only a JMDoc root is disposed; the startup placeholder is a plain node.
    if (parentnode instanceof JMDoc) {
      ( (JMDoc) parentnode).dispose();
    }
    parentnode = null;
    if (currenteditobject != null) {
      currenteditobject.dispose();
    }
    currenteditobject = null;
    // Listeners come off before the tree reference is cleared.
    tree.removeMouseListener (jmma);
    tree.removeTreeSelectionListener (this);
    tree = null;
    treeModel = null;
    oldSelectionPath = null;
    jta.dispose();
    jta = null;
    maindoc = null;
    editdoc = null;
    contentdocument = null;
    parent = null;
    actions = null;
    snapshot = null;
    popupmenu = null;
    actionshash = null;
  }

  /**
   * Returns true on every path. A null node just clears the pane, and a failed insert is only
   * printed.
   */
  boolean editObject (JMDoc namespace) {
    currenteditobject = namespace;
    file.getName();
    ceo_tainted = false;									
    if (currenteditobject != null) {
      try {
	// With a block interface the document gets the blocks table; otherwise it is built plain.
	if (JMPref.getBlockInterface () != null) {	 	 		
	  editdoc = new JMDocument (blocks, JMPref.getBlockInterface());
	}
	else {
	  editdoc = new JMDocument();
	}
	editdoc.insertString (0, currenteditobject.getText(),null);
	jta.edit (editdoc, currenteditobject.getLineOffset());
	// Content level is depth below the root minus one: a class at depth 1 gives 0 and a method
	// inside it at depth 2 gives 1. The root itself gets 0.
	if (currenteditobject != parentnode) {
	  JavaEditorKit.setContentLevel (currenteditobject.getLevel() - parentnode.getLevel() - 1);
	}
	else {
	  JavaEditorKit.setContentLevel (0); 
	}							 
	jta.setEnabled (true);
	Status.setStatus ("Editing: "+ currenteditobject.getLineage());
	if (fib != null) {
	  fib.setLineNumber (currenteditobject.getLineOffset()+1);
	}
	else {
	  System.out.println ("Fib");
	}
      }
      catch (BadLocationException ble) {
	System.out.println ("BLE OOBrowser.editObject(): "+ble);
      }
    }
    else {
      jta.clear ();
    }
    return true;
  }

  /**
   * The first edit since editObject removes every child of the edited node, so the tree holds no
   * children built from the old text. updateObject rebuilds them from the new text.
   */
  public void editUpdate (JMEditor editor, boolean oldstate) {
    if (treeUpdate == false) {
      treeUpdate = true;
    }
    if (ceo_tainted == false) {
      ceo_tainted = true;
      int childcount = currenteditobject.getChildCount();
      if (childcount > 0) {
	int[] childindices = new int[childcount];
	TreeNode[] removednodes = new TreeNode[childcount];
	for (int i = 0; i < childcount; i++) {
	  childindices[i] = i;
	  removednodes[i] = currenteditobject.getChildAt (i);
	}
	currenteditobject.removeAllChildren ();
	// Indices 0..n-1 with the nodes captured before removeAllChildren tell the model which rows
	// vanished.
	treeModel.nodesWereRemoved (currenteditobject, childindices, removednodes);
      }
    }
  }

  void expandTree () {
    expandTree (parentnode,OOBrowserOptions.parselevel);
  }

  /**
   * Recursive. A node whose depth is below level - 1 is expanded and its children visited; any
   * other node is collapsed. With level 2 the root expands and depth-1 nodes collapse, so only the
   * root's children show. Level 0 or 1 collapses the root.
   */
  void expandTree (DefaultMutableTreeNode treenode, int level) {
    Enumeration enumeration = treenode.children(); 
    if (treenode.getLevel() < (level - 1)) {
      tree.expandPath (new TreePath (treenode.getPath ()));
      for (;enumeration.hasMoreElements();) {
	expandTree ((DefaultMutableTreeNode)enumeration.nextElement(), level);
      } 
    }
    else {
      tree.collapsePath (new TreePath (treenode.getPath ()));
    }
  }

  /**
   * Searches the edited node's ancestors, skipping the root and the node itself. Only type-2
   * ancestors are checked, and only their direct type-0 children whose definition name matches.
   * Because the path runs from root to leaf, a deeper match overwrites an outer one. The result is
   * null if nothing is found or the match has no type.
   */
  String findVariableType1 (String string) {
    String retstring = null;
    JMDoc tempobj;
    TreeNode[] path;
    if (currenteditobject != null) {
      tempobj = currenteditobject;
      path = tempobj.getPath ();
      for (int i=1;i < (path.length - 1);i++) {
	tempobj = (JMDoc)path[i];
	int childcount = tempobj.getChildCount ();
	// type 2: method node, type 0: variable node
	if (tempobj.getType() == 2) {
	  for (int j = 0; j< childcount;j++) {
	    JMDoc  childobj = (JMDoc) tempobj.getChildAt (j);
	    if (childobj.getType() == 0) {
	      Definition def = childobj.getDefinition ();
	      if (def.name.equals (string)) {
		if (def.type != null) {
		  retstring = def.type;
		}
	      }
	    }
	  }
	}
      }		
    }
    return retstring;
  }

  /**
   * Notifies each listener, then marks the pane modified whatever editstate is.
   */
  public void fireEdit (boolean editstate) {
    for (int i=0; i<editListeners.size(); i++) {
      ((EditListener) editListeners.elementAt (i)).editUpdate (this, editstate);
    }
    setModified (true);
  }

  void fireHelp (JMHelpEvent ee) {
    for (int i = 0; i < helpListeners.size(); i++) {
      ((JMHelpListener) helpListeners.elementAt (i)).help (ee);
    }
  }

  public Action[] getActions () {
    return actions;
  }

  /**
   * Descends to the deepest node that consists of lineoffset, taking the first matching child at
   * each level. If no child matches, node itself is returned.
   */
  JMDoc getConsistingNode (JMDoc node, int lineoffset) {
    JMDoc child;
    Enumeration visitenum;
    if (!node.isLeaf()) {
      visitenum = node.children();
      while (visitenum.hasMoreElements()) {
	child = (JMDoc)visitenum.nextElement();
	if (child.consists (lineoffset)) {
	  node = getConsistingNode (child, lineoffset);
	  return node;
	}
      }
    }
    return node;
  }

  /**
   * With the pane focused, its context is used. Otherwise the edited node's definition is wrapped,
   * or null is returned when no node is loaded.
   */
  public Context getContext () {
    if (jta.hasfocus) {
      Context retcont = jta.getContext();
      if (retcont == null) {
	return null;
      }
      if (retcont.type == null) {
	// Only a plain name without a dot is looked up as a local; the type stays null if none is
	// found.
	if (retcont.name.indexOf (".") == -1) {
	  retcont.type = findVariableType1 (retcont.name);
	  return retcont;
	}
      }
      return retcont;
    }
    else {
      if (currenteditobject != null) {
	JMDoc editobject = currenteditobject;
	Definition actualobject = editobject.getDefinition ();
	return new Context (actualobject);
      }
      else {
	return null;
      }
    }
  }

  /**
   * Pending pane edits are flushed through updateObject before maindoc is returned.
   */
  public Document getDocument () {
    if (currenteditobject != null)
      updateObject (true);
    return maindoc;
  }

  public JPopupMenu getEditorPopupMenu () {
    return jta.getEditorPopupMenu ();
  }

  public File getFile () {
    return file;
  }

  /**
   * When the root is loaded, the pane supplies the imports. Otherwise the root JMDoc's package is
   * added as a wildcard, e.g. package a.b gives "a.b.*", followed by each import in order. Either
   * may be null.
   */
  public Vector getImports () {
    //Imports should be from roots are not from individual nodes
    if ((currenteditobject != null) && (currenteditobject.isRoot())) {
      return jta.getImports ();
    }
    else {
      JMDoc root = (JMDoc) treeModel.getRoot ();
      Vector ret = new Vector ();
      if (root.packagename != null) {
	ret.addElement (root.packagename+".*");
      }
      if (root.imports != null) {
	for (int i = 0; i<root.imports.length; i++) {
	  ret.addElement (root.imports[i]);
	}
	return ret;
      }
      else {
	return ret;
      }
    }
  }
  
  public String getParsingError () {
    return PARSING_ERROR;
  }

  public JMTextPane getTextPane () {
    return jta;
  }

  public JScrollPane getTreeScrollPane () {
    return treepane;
  }

  public void gotoLine (int lineoffset,boolean selected) {
    jta.gotoLine (lineoffset,selected);
  }

  /**
   * The browser ignores help events itself.
   */
  public void help (JMHelpEvent kk) {}

  /**
   * Replaces the whole tree with one built over the new document, clears the modified flag and
   * loads the root so the whole file is in the pane.
   */
  public boolean openAction (File file, Document doc) {
    this.file = file;
    maindoc = doc;
    setModified (false);
    String filename = file.getName();
	
    parentnode.removeAllChildren ();
    parentnode = new JMDoc (filename, maindoc);
    treeModel = new DefaultTreeModel (parentnode);
    tree.setModel (treeModel);
    treeModel.reload();
    tree.setRootVisible(true);
    tree.setShowsRootHandles (false);
    expandTree (parentnode,OOBrowserOptions.parselevel);
	
    fib.setFilename (filename);
    jta.clear ();
    TreePath treepath = new TreePath (parentnode.getPath ());
    // The root is loaded explicitly because valueChanged does no loading.
    editObject ((JMDoc)parentnode);
    tree.setSelectionPath (treepath);
    return true;
  }

  public int searchNReplaceAction (SearchNReplaceInfo info,boolean critical) {
    return jta.searchNReplaceAction (info,critical);
  }

  /**
   * Copies only the first two entries of each row, so every row needs at least two. Later changes
   * to btblocks do not reach this browser.
   */
  public void setBlocks (int[][] btblocks) {
    blocks = new int[btblocks.length][2];
    if (btblocks != null) {
      for (int i = 0; i < btblocks.length; i++) {
	blocks[i][0] = btblocks[i][0];
	blocks[i][1] = btblocks[i][1];
      }
    }
  }

  /**
   * Renames without reloading; only the reference and the info bar change.
   */
  public void setFile (File file) {
    this.file = file;
    fib.setFilename (file.getName());
    validate();
  }

  public void setModified (boolean state) {
    jta.setModified (state);
  }

  /**
   * Runs on a left press over a row. The pane moves to the clicked node's line offset with a
   * selection, but the edited node stays the same.
   */
  void treeClick () {
    
    TreePath treepath = tree.getSelectionPath ();
    if (treepath == null) {		
      return;
    }
    DefaultMutableTreeNode tempobject = (DefaultMutableTreeNode)treepath.getPathComponent (treepath.getPathCount () -1); 
    // Flushing can fire structure-change events that drop the selection, so the path is captured
    // first and set again afterwards.
    updateObject (true);
    gotoLine ( ((JMDoc)tempobject).getLineOffset(), true);
    tree.setSelectionPath (treepath);
  }

  void treeRightClick () {
    
  }

  // The class the selected node is in (or, for the file node, its first class).
  JMDoc getSelectedClass () {
    JMDoc node = getSelectedNode ();
    if (node.isRoot () && node.getChildCount () > 0) {
      node = (JMDoc) node.getChildAt (0);
    }
    // Climbs until a class node is found. Past the root the parent is null, so null comes back and
    // callers beep.
    while (node != null && node.getType() != JMClassReader.JM_CLASS) {
      node = (JMDoc) node.getParent ();
    }
    return node;
  }

  /**
   * Flushes edits first so the returned node holds current text. With no JMDoc selected, the root
   * is returned.
   */
  JMDoc getSelectedNode () {
    updateObject (true);
    TreePath treepath = tree.getSelectionPath ();
    if (treepath == null || !(treepath.getLastPathComponent () instanceof JMDoc)) {
      return (JMDoc) treeModel.getRoot ();
    }
    return (JMDoc) treepath.getLastPathComponent ();
  }

  // Shows the changed file in the tree and in the text pane.
  void classEdited (JMDoc node) {
    // Rebuilds node's subtree and reapplies the configured expansion. Reloading the root into the
    // pane also resets ceo_tainted, and listeners then hear of the change.
    treeModel.nodeStructureChanged (node);
    expandTree ();
    editObject ((JMDoc) parentnode);
    fireEdit (true);
  }

  /**
   * type is the ClassEditAction kind (0 insertMemberAction, 1 insertMethodAction) and goes
   * straight to DeclarationDialog. Only when addaction is set is the text added and the tree
   * refreshed.
   */
  void insertDeclaration (int type) {
    JMDoc classnode = getSelectedClass ();
    if (classnode == null) {
      JMPref.generateBeep ();
      return;
    }
    DeclarationDialog dialog = new DeclarationDialog (parent, type, true);
    dialog.setIndent (classnode.getLevel ());
    dialog.setVisible (true);
    if (dialog.addaction) {
      classnode.add (dialog.text, -1);
      classEdited (classnode);
    }
  }

  void insertClass () {
    // a class goes into the selected class, or into the file when the file node is selected
    JMDoc node = getSelectedNode ();
    // The loop stops at the root, so node is never null.
    while (!node.isRoot () && node.getType() != JMClassReader.JM_CLASS) {
      node = (JMDoc) node.getParent ();
    }
    ClassEditorDialog dialog = new ClassEditorDialog (parent, true, true, null);
    dialog.setIndent (node.getLevel ());
    dialog.setVisible (true);
    if (!dialog.canceled) {
      node.add (dialog.newclassdef, -1);
      if (node.isRoot ()) {
	node.parseRoot ();
      }
      classEdited (node);
    }
  }

  /**
   * The header is the text before the first '{'. For "public class A extends B { ... }" the dialog
   * edits "public class A extends B " and the result is joined to the text from the brace on. The
   * text must contain '{', or substring fails.
   */
  void editClassModifiers () {
    JMDoc classnode = getSelectedClass ();
    if (classnode == null) {
      JMPref.generateBeep ();
      return;
    }
    String text = classnode.getText ();
    int brace = text.indexOf ('{');
    ClassEditorDialog dialog = new ClassEditorDialog (parent, true, false, text.substring (0, brace));
    dialog.setVisible (true);
    if (!dialog.canceled) {
      classnode.setText (dialog.newclassdef + text.substring (brace), true);
      classEdited ((JMDoc) classnode.getParent ());
    }
  }

  /**
   * The file node only beeps. Any other node is removed through its parent, which is then
   * refreshed.
   */
  void deleteObject () {
    JMDoc node = getSelectedNode ();
    if (node.isRoot ()) {
      JMPref.generateBeep ();
      return;
    }
    JMDoc parentobject = (JMDoc) node.getParent ();
    parentobject.delete (node);
    classEdited (parentobject);
  }

  /**
   * Deleted nodes are kept on the root. It beeps if none are stored or undoDelete returns null;
   * otherwise the next-to-last entry returned is refreshed.
   */
  void undoDeleteObject () {
    JMDoc root = (JMDoc) parentnode;
    TreeNode[] restored = root.deletednodes == null ? null : root.undoDelete ();
    if (restored == null) {
      JMPref.generateBeep ();
      return;
    }
    classEdited ((JMDoc) restored[restored.length - 2]);
  }

  public void updateGUI() {
    tree.setBackground (JMPref.color.tree_background);
    tree.setForeground (JMPref.color.tree_error);
    tree.setForeground (JMPref.color.tree_class);
    tree.setForeground (JMPref.color.tree_member);
    tree.setForeground (JMPref.color.tree_method);
    tree.setForeground (JMPref.color.tree_foreground);
    jta.updateGUI ();
    repaint ();
  }

  /**
   * Reparses only when a node is loaded and an edit happened since the last call. Otherwise it
   * returns a one-element array holding the current node, which may be null. The flag is cleared
   * before reading, so a failed read still counts as handled.
   */
  DefaultMutableTreeNode[] updateObject(boolean forcejmupdate) {
    DefaultMutableTreeNode[] popnodes = 
    { (DefaultMutableTreeNode)currenteditobject };
    boolean parsable;
    if (currenteditobject != null && treeUpdate) {
      treeUpdate = false;
      String edittext = null;
      Segment seg = new Segment();
      try {
	// Read twice: as a String for setText and as a Segment for JMClassReader.
	edittext = editdoc.getText(0,editdoc.getLength());
	editdoc.getText(0,editdoc.getLength(),seg);
      }
      catch (BadLocationException e) {
	System.out.println ("BLE OOBrowser.updateObject():"+e);
	return popnodes;
      }
      JMClassReader cp = new JMClassReader(seg);	
      parsable = cp.isParsable();		
      if (parsable) {
	Status.setStatus (" ");
	if (Status.toolstatuslabel != null) {
	  Status.setStatusOnTool(" ");
	}
	JMDoc parent = (JMDoc)currenteditobject.getParent ();
	popnodes = currenteditobject.setText (edittext, forcejmupdate);
	// For one returned node, a leaf only needs its row redrawn and a node with children gets its
	// subtree rebuilt. For several, a constructor rebuilds itself and anything else rebuilds its
	// parent.
	if (popnodes.length == 1) {
	  if (popnodes[0].isLeaf ()) {
	    treeModel.nodeChanged (popnodes[0]);		    
	  }
	  else {
	    treeModel.nodeStructureChanged (popnodes[0]);
	  }
	}
	else {
	  // type 3: constructor node
	  if (currenteditobject.getType() == 3) {
	    treeModel.nodeStructureChanged (currenteditobject);
	  }
	  else {
	    treeModel.nodeStructureChanged (parent);
	  }
	}
      }
      else {
	// The syntax-error message appears only for .java files.
	if (file.getName().endsWith (".java")) {
	  if (Status.toolstatuslabel != null) {
	    Status.setStatusOnTool("File Has Syntax Errors. Could Not Construct Tree");
	  }
	  Status.setStatus("File Has Syntax Errors. Could Not Construct Tree");
	}
	// Unparsable text is still stored in the node, then the tree collapses to the root (level 0).
	popnodes = currenteditobject.setText (edittext, forcejmupdate);
	treeModel.nodeChanged (popnodes[0]);
	expandTree (parentnode,0);
      }
    }
    return popnodes;
  }

  /**
   * Selection events do no work; loading and jumping happen on mouse presses.
   */
  public void valueChanged(TreeSelectionEvent e) {
    if (e.isAddedPath() == false) {
      return;
    }
  }
  /** The Class Edit actions on the selected tree node. */
  static class ClassEditAction extends AbstractAction {
    static final String[] NAMES = { "insertMemberAction", "insertMethodAction", "insertClassAction",
				    "editClassModifiersAction", "deleteObjectAction", "undoDeleteObjectAction" };
    private final OOBrowser browser;
    int kind;

    ClassEditAction (OOBrowser browser, int kind) {
      super (NAMES[kind]);
      this.browser = browser;
      this.kind = kind;
    }

    public void actionPerformed (ActionEvent e) {
      // Kinds 0 and 1 share insertDeclaration. Kind 5, or any larger value, undoes a delete.
      switch (kind) {
      case 0:
      case 1:
	browser.insertDeclaration (kind);
	break;
      case 2:
	browser.insertClass ();
	break;
      case 3:
	browser.editClassModifiers ();
	break;
      case 4:
	browser.deleteObject ();
	break;
      default:
	browser.undoDeleteObject ();
      }
    }
  }

  static class OOBMouseAdapter extends MouseAdapter {
    private final OOBrowser browser;
    JComponent parent;
    
    public OOBMouseAdapter (OOBrowser browser,JComponent parent) {
      this.browser = browser;
      this.parent = parent;
    }
    /**
     * Called on click, press and release because platforms differ in which event is the popup
     * trigger. The menu opens at the mouse position in the tree.
     */
    public void checkpopup (MouseEvent e) {
      if (e.isPopupTrigger() && browser.popupmenu != null) {
	browser.popupmenu.show (parent,e.getX(),e.getY());
      }
    }

    public void mouseClicked (MouseEvent e) {
      checkpopup (e);
    }

    public void mousePressed (MouseEvent e) {
      if (e.isPopupTrigger()) {
	checkpopup (e);
      }
      if (e.getSource() == browser.tree) {	
	// Presses outside every row (row -1) are ignored. A meta-down press, which Swing reports for
	// the right button, goes to treeRightClick and any other press to treeClick.
	if ( browser.tree.getRowForLocation (e.getX(),e.getY()) != -1) {
	  if ( e.isMetaDown ()) {
	    browser.treeRightClick ();
	  }
	  else {
	    browser.treeClick ();
	  }
	}
      }
    }

    public void mouseReleased (MouseEvent e) {
      checkpopup (e);
    }
  }
}
