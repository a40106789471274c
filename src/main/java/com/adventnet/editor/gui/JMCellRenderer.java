/*
 * Tree cell renderer that reuses a single monospaced JLabel for every cell. It first picks an open
 * or closed folder icon from the node's expansion state. For JMDoc values, it then replaces the
 * icon and colour according to parse state and document type. paint fills the background itself,
 * using light gray for the selected cell.
 */
package com.adventnet.editor.gui;

import com.adventnet.builder.utils.browser.PngIcon;
import com.adventnet.editor.global.JMPref;
import com.adventnet.editor.jmdoc.JMDoc;
import com.adventnet.editor.utils.JMacsUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

public class JMCellRenderer extends JLabel implements TreeCellRenderer
{
	/**
	 * Written on each render call and read by paint; because one label serves all cells, it always
	 * reflects the cell rendered most recently.
	 */
	private boolean selected;
	Color SelectedBackgroundColor = Color.lightGray;

	public JMCellRenderer()
	{
		setFont(new Font("Courier", Font.PLAIN, 12));
	}

	public Component getTreeCellRendererComponent(JTree tree, Object value,
												  boolean sel,
												  boolean expanded,
												  boolean leaf, int row,
												  boolean hasFocus)
	{
		selected = sel;
		if(leaf)
			setText(value.toString());
		else if(expanded)
		{
			setIcon(new PngIcon(JMacsUtilities.getImagePath("treeopen.png"), null));
			setText(value.toString());
		}
		else
		{
			setIcon(new PngIcon(JMacsUtilities.getImagePath("treeclose.png"), null));
			setText(value.toString());
		}

		if(value instanceof JMDoc) {
			JMDoc pointer = (JMDoc)value;
			int docType = pointer.getType();

			// doc types: 0 member, 1 method, 2 class
			if(!pointer.isParsed())
				setForeground(JMPref.color.tree_error);
			else
			{
				if (docType == 2)
				{
					setIcon(new PngIcon(JMacsUtilities.getImagePath("newclass_1.png"), null));
					setForeground(JMPref.color.tree_class);
				}
				else if(docType == 0)
				{
					setIcon(new PngIcon(JMacsUtilities.getImagePath("member.png"), null));
					setForeground(JMPref.color.tree_member);
				}
				else if(docType == 1)
				{
					setIcon(new PngIcon(JMacsUtilities.getImagePath("method.png"), null));
					setForeground(JMPref.color.tree_method);
				}
				else
					setForeground(JMPref.color.tree_foreground);
			}
		}
		return this;
	}

	/**
	 * Fills the whole label before super.paint so the text draws on top; an unselected cell takes
	 * its parent's background, or its own when no parent exists.
	 */
	public void paint(Graphics g)
	{
		Color color;
		if(selected)
			color = SelectedBackgroundColor;
		else if(getParent() != null)
			color = getParent().getBackground();
		else
			color = getBackground();
		g.setColor(color);
		g.fillRect(0,0,getWidth(),getHeight());
		super.paint(g);
	}

}
