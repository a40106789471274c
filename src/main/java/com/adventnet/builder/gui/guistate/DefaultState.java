/*
 * Handles the mouse while one bean is selected. mousePressed selects the bean, or hands over to
 * the multiple or empty state, and records the press. For a resizable bean it also records which
 * holder edges the press hit. mouseDragged then either resizes against the bounds saved at the
 * press or hands the drag to the move state. mouseReleased records one undoable resize. The press
 * fields are shared by these three calls, and a null pressComp means no drag may act.
 */
package com.adventnet.builder.gui.guistate;

import com.adventnet.builder.gui.BeanHandler;
import com.adventnet.builder.gui.BeanHandlerConstants;
import com.adventnet.builder.gui.BeanHolderPanel;
import com.adventnet.builder.gui.GuiVariables;
import com.adventnet.builder.gui.ScreenModel;
import com.adventnet.builder.gui.undo.ResizeEdit;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * The state of the screen when exactly one bean is selected: a press selects,
 * a drag on an edge resizes the bean and a drag inside it starts a move.
 */
public class DefaultState extends GuiStateAdapter implements BeanHandlerConstants
{
	/**
	 * These are bit flags combined with OR, so a corner press such as RIGHT | BOTTOM (10) resizes
	 * two edges at once.
	 */
	private static final int LEFT = 1, RIGHT = 2, TOP = 4, BOTTOM = 8;

	private BeanHandler selected = null;
	private Component pressComp = null;
	private Point pressPoint = null;
	private Point pressInParent = null;
	private Rectangle origBounds = null;
	private Rectangle newBounds = null;
	private int resizeDir = 0;

	public DefaultState(ScreenModel model)
	{
		super(model);
	}

	public BeanHandler getSelectedHandler()
	{
		return selected;
	}

	/**
	 * Selects the given bean, deselecting the previous one.
	 */
	public void setSelectedHandler(BeanHandler h)
	{
		// Only a different bean is deselected, so selecting the same bean again does not reset its
		// cursor.
		if(selected != null && selected != h)
		{
			deselect();
		}
		selected = h;
		h.setSelected();
		// Makes this the current state even when another state calls it, as MultipleState does
		// when its selection falls to one bean.
		model.setCurrentState(this);
	}

	public void clear()
	{
		if(selected != null)
		{
			deselect();
		}
		selected = null;
		pressComp = null;
		resizeDir = 0;
	}

	private void deselect()
	{
		selected.getHolderPanel().setCursor(null);
		selected.setDeselected();
	}

	public GuiState mousePressed(MouseEvent e, GuiState oldState, BeanHandler h)
	{
		if(oldState == model.getMultipleState() && isMultipleSelectKey(e))
		{
			// the multiple selection has come down to the one bean selected here
			return null;
		}
		if(h != selected)
		{
			if(!h.hasPermission(SELECT))
			{
				clear();
				return model.getEmptyState();
			}
			if(isMultipleSelectKey(e) && selected != null
				&& selected.hasPermission(MULTIPLE_SELECT) && h.hasPermission(MULTIPLE_SELECT))
			{
				// The old bean becomes the reference of a new multiple selection without being
				// deselected, so it stays drawn as selected. The same press is then handed to the
				// multiple state, which adds h.
				BeanHandler reference = selected;
				selected = null;
				model.getMultipleState().setReferenceBean(reference);
				return model.getMultipleState();
			}
			setSelectedHandler(h);
		}
		BeanHolderPanel holder = h.getHolderPanel();
		holder.requestFocus();
		// These are reset before the popup and button checks, so a drag after a popup or non-left
		// press does nothing.
		pressComp = null;
		resizeDir = 0;
		if(e.isPopupTrigger())
		{
			if(h.hasPermission(POPUP))
			{
				h.showPopup(e);
			}
			return null;
		}
		if(!SwingUtilities.isLeftMouseButton(e))
		{
			return null;
		}
		pressComp = e.getComponent();
		pressPoint = e.getPoint();
		origBounds = holder.getBounds();
		newBounds = null;
		if(holder.getParent() != null)
		{
			pressInParent = SwingUtilities.convertPoint(pressComp, pressPoint, holder.getParent());
		}
		if(h.hasPermission(RESIZE))
		{
			// The point is converted to holder coordinates because getEdges compares it with the
			// holder's width and height.
			resizeDir = getEdges(SwingUtilities.convertPoint(pressComp, pressPoint, holder), h);
		}
		return null;
	}

	/**
	 * The edges of the holder panel the point lies on; left and top ones only
	 * for a bean that may move.
	 */
	private int getEdges(Point p, BeanHandler h)
	{
		BeanHolderPanel holder = h.getHolderPanel();
		int t = GuiVariables.BORDER_THICKNESS;
		int dir = 0;
		// For example, with a thickness of 4 on a 100-wide holder, x from 96 to 99 hits the right
		// edge.
		if(p.x >= holder.getWidth() - t)
		{
			dir |= RIGHT;
		}
		if(p.y >= holder.getHeight() - t)
		{
			dir |= BOTTOM;
		}
		// Dragging the left or top edge moves the bean's origin, so those edges also need MOVE.
		if(h.hasPermission(MOVE))
		{
			if(p.x < t)
			{
				dir |= LEFT;
			}
			if(p.y < t)
			{
				dir |= TOP;
			}
		}
		return dir;
	}

	public GuiState mouseDragged(MouseEvent e, GuiState oldState, BeanHandler h)
	{
		if(pressComp == null || h != selected)
		{
			return null;
		}
		BeanHandler parent = h.getParentHandler();
		if(resizeDir != 0)
		{
			// Resizing is done through the parent's resizeChild, so a bean without a parent
			// handler is not resized.
			if(parent == null)
			{
				return null;
			}
			// Deltas are measured in the holder's parent coordinates from pressInParent, so they
			// do not shift as the holder itself moves during a left or top resize.
			Point now = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), h.getHolderPanel().getParent());
			int dx = now.x - pressInParent.x;
			int dy = now.y - pressInParent.y;
			Dimension min = GuiVariables.getMinBeanSize();
			Rectangle r = new Rectangle(origBounds);
			if((resizeDir & RIGHT) != 0)
			{
				r.width = Math.max(min.width, origBounds.width + dx);
			}
			if((resizeDir & BOTTOM) != 0)
			{
				r.height = Math.max(min.height, origBounds.height + dy);
			}
			// For example, with x 10 and width 50, dx -5 gives width 55 and x 5, keeping the right
			// edge at 60. With a minimum width of 20, dx 40 clamps the width to 20 at x 40.
			if((resizeDir & LEFT) != 0)
			{
				r.width = Math.max(min.width, origBounds.width - dx);
				r.x = origBounds.x + origBounds.width - r.width;
			}
			if((resizeDir & TOP) != 0)
			{
				r.height = Math.max(min.height, origBounds.height - dy);
				r.y = origBounds.y + origBounds.height - r.height;
			}
			parent.resizeChild(r, h);
			// This is kept only for the release. It stays null when no resize drag happened, so a
			// plain click records no edit.
			newBounds = r;
			return null;
		}
		if(h.hasPermission(MOVE) && parent != null)
		{
			// Clearing pressComp stops later drags in this state from starting a second move. This
			// state is passed in as the one to return to after the drop.
			model.getMoveState().startMove(new BeanHandler[] { h }, pressComp, pressPoint, this);
			pressComp = null;
			return model.getMoveState();
		}
		return null;
	}

	public GuiState mouseReleased(MouseEvent e, GuiState oldState, BeanHandler h)
	{
		if(resizeDir != 0 && newBounds != null && selected != null)
		{
			// One undo step covers the whole drag, from the bounds at the press to the last bounds
			// applied.
			model.addNewEdit(new ResizeEdit(selected, origBounds, new Rectangle(newBounds)));
			selected.setScreenModified();
		}
		resizeDir = 0;
		newBounds = null;
		pressComp = null;
		return null;
	}

	public GuiState mouseMoved(MouseEvent e, GuiState oldState, BeanHandler h)
	{
		// The resize cursor is shown only over the selected, resizable bean. The superclass call
		// still shows the point's description.
		if(h == selected && h.hasPermission(RESIZE))
		{
			BeanHolderPanel holder = h.getHolderPanel();
			int dir = getEdges(SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), holder), h);
			holder.setCursor(Cursor.getPredefinedCursor(getCursorType(dir)));
		}
		return super.mouseMoved(e, oldState, h);
	}

	/**
	 * Combinations not listed fall to the default cursor. These include 0, or LEFT | RIGHT, which
	 * getEdges gives on a holder narrower than two border thicknesses.
	 */
	private static int getCursorType(int dir)
	{
		switch(dir)
		{
			case RIGHT: return Cursor.E_RESIZE_CURSOR;
			case LEFT: return Cursor.W_RESIZE_CURSOR;
			case TOP: return Cursor.N_RESIZE_CURSOR;
			case BOTTOM: return Cursor.S_RESIZE_CURSOR;
			case RIGHT | BOTTOM: return Cursor.SE_RESIZE_CURSOR;
			case RIGHT | TOP: return Cursor.NE_RESIZE_CURSOR;
			case LEFT | BOTTOM: return Cursor.SW_RESIZE_CURSOR;
			case LEFT | TOP: return Cursor.NW_RESIZE_CURSOR;
			default: return Cursor.DEFAULT_CURSOR;
		}
	}

	public String toString()
	{
		return "DefaultState[" + selected + "]";
	}
}
