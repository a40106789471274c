package com.adventnet.editor.gui;

import com.adventnet.builder.utils.components.TreeSearch;
import com.adventnet.editor.jmdoc.JMDoc;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;

/**
 * This class provides tooltip capability for a JTree.
 * It overrides getToolTipText to return the tooltip of the JMDoc node
 * under the mouse.
 */
public class JMTree extends JTree implements TreeSearch.TreeSearchObserver {

	TreeSearch search;
	
	public JMTree(TreeModel mdl) {
		super(mdl);

		// Add a search object.
		search = new TreeSearch(this, (DefaultMutableTreeNode) mdl.getRoot(), this);
	}
	
	/**
	 * Returns the tooltip text of the JMDoc node at the mouse location.
	 */
	public String getToolTipText(MouseEvent e) {
		if(e!= null) {
			Point p = e.getPoint();
			int row = getRowForLocation(p.x,p.y);
			TreeCellRenderer r = getCellRenderer();
			if(row != -1 && r!=null) {
				Object pathcomp = getPathForRow(row).getLastPathComponent();
				if(pathcomp instanceof JMDoc) {
					return ((JMDoc) pathcomp).getToolTipText();
				}
			}
		}
		return null;
	}

	public void setToListen(boolean tip) {
	}
}
