package com.adventnet.builder.utils.components;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * TreeSearch gives a JTree type-ahead search: the typed characters select the next node,
 * collapsed ones included, whose name starts with them.
 */
public class TreeSearch extends KeyAdapter {

	/** Told before and after the search changes the tree's selection. */
	public interface TreeSearchObserver {
		public void setToListen(boolean listen);
	}

	// Idle time after which the typed prefix starts afresh.
	static final long RESET_TIME = 1000;

	JTree tree;
	DefaultMutableTreeNode root;
	TreeSearchObserver observer;

	StringBuffer prefix = new StringBuffer();
	long lastTyped = 0;

	public TreeSearch(JTree tree, DefaultMutableTreeNode root, TreeSearchObserver observer) {
		this.tree = tree;
		this.root = root;
		this.observer = observer;
		tree.addKeyListener(this);
	}

	public void keyPressed(KeyEvent e) {
		if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
			prefix.setLength(0);
	}

	public void keyTyped(KeyEvent e) {
		char c = e.getKeyChar();
		if(Character.isISOControl(c) || e.isControlDown() || e.isAltDown())
			return;
		long now = e.getWhen();
		if(now - lastTyped > RESET_TIME)
			prefix.setLength(0);
		lastTyped = now;
		prefix.append(c);
		if(search(prefix.toString()))
			e.consume();
	}

	/**
	 * Selects the first node after the selection (wrapping round) whose name starts with
	 * the given text, ignoring case. Returns false when no node matches.
	 */
	public boolean search(String text) {
		// The tree may have been given a new model since this search was made.
		Object r = tree.getModel().getRoot();
		if(r instanceof DefaultMutableTreeNode)
			root = (DefaultMutableTreeNode) r;
		if(root == null)
			return false;

		Vector nodes = new Vector();
		for(Enumeration en = root.preorderEnumeration(); en.hasMoreElements();)
			nodes.addElement(en.nextElement());

		int start = 0;
		TreePath sel = tree.getSelectionPath();
		if(sel != null) {
			int idx = nodes.indexOf(sel.getLastPathComponent());
			// Typing more of the same name stays on the selected node.
			start = (idx < 0) ? 0 : (text.length() > 1 ? idx : idx + 1);
		}

		String lower = text.toLowerCase();
		for(int i = 0; i < nodes.size(); i++) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.elementAt((start + i) % nodes.size());
			String name = String.valueOf(node.toString()).trim();
			if(name.toLowerCase().startsWith(lower)) {
				TreePath path = new TreePath(node.getPath());
				if(observer != null)
					observer.setToListen(false);
				tree.expandPath(path.getParentPath());
				tree.setSelectionPath(path);
				tree.scrollPathToVisible(path);
				if(observer != null)
					observer.setToListen(true);
				return true;
			}
		}
		return false;
	}
}
