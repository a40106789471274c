/*
 * Carries a drag started in the default or multiple state through to the drop. startMove must come
 * first: it stores the beans and each bean's offset from the press point, in the screen holder's
 * coordinates. Drags only show the point under the mouse. The release moves one bean, possibly
 * into a new parent, or several beans within their shared parent. It then records one undo edit
 * and returns the caller's state.
 */
package com.adventnet.builder.gui.guistate;

import com.adventnet.builder.gui.BeanHandler;
import com.adventnet.builder.gui.BeanHolderPanel;
import com.adventnet.builder.gui.GSE;
import com.adventnet.builder.gui.ScreenModel;
import com.adventnet.builder.gui.undo.MoveEdit;
import com.adventnet.builder.gui.undo.MultipleMoveEdit;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * The state of the screen while beans are dragged: the release puts them at the
 * mouse, a single bean possibly into another container.
 */
public class MoveState extends GuiStateAdapter
{
	private BeanHandler[] handlers = null;
	private Point[] offsets = null;
	/**
	 * This is the state handed back after the release; the empty state is used when none was
	 * given.
	 */
	private GuiState returnState = null;

	public MoveState(ScreenModel model)
	{
		super(model);
	}

	/**
	 * Starts moving the beans; the press point is kept relative to each bean's
	 * top left corner.
	 */
	public void startMove(BeanHandler[] hs, Component pressSource, Point pressPoint, GuiState returnState)
	{
		this.handlers = hs;
		this.returnState = returnState;
		Component root = model.getScreenHandler().getHolderPanel();
		Point p = SwingUtilities.convertPoint(pressSource, pressPoint, root);
		offsets = new Point[hs.length];
		for(int i = 0; i < hs.length; i++)
		{
			BeanHolderPanel holder = hs[i].getHolderPanel();
			Point loc = SwingUtilities.convertPoint(holder.getParent(), holder.getLocation(), root);
			// For example, a press at 120,80 on a bean whose corner is at 100,60 gives the offset
			// 20,20. On release, the corner lands 20 left of and 20 above the mouse.
			offsets[i] = new Point(p.x - loc.x, p.y - loc.y);
		}
	}

	public GuiState mouseDragged(MouseEvent e, GuiState oldState, BeanHandler h)
	{
		GSE.showStatusMessage(model.getPointDesc(e.getPoint(), e.getComponent()));
		return null;
	}

	public GuiState mouseReleased(MouseEvent e, GuiState oldState, BeanHandler h)
	{
		if(handlers != null)
		{
			if(handlers.length == 1)
			{
				moveOne(e);
			}
			else
			{
				moveAll(e);
			}
		}
		// Clearing the beans means a later release without a new startMove moves nothing.
		handlers = null;
		GuiState next = (returnState != null) ? returnState : model.getEmptyState();
		returnState = null;
		return next;
	}

	private void moveOne(MouseEvent e)
	{
		BeanHandler child = handlers[0];
		Point p = new Point(e.getPoint());
		BeanHandler target = model.getParentHandlerFor(p, e.getComponent(), true);
		// The drop is rejected when there is no target, when the target lies inside the moved
		// bean, or when the kind does not match. Invisible beans may go only onto the screen, and
		// visible beans only elsewhere.
		if(target == null || isInside(target, child)
			|| child.isInvisibleBean() != (target == model.getScreenHandler()))
		{
			GSE.showStatusMessage("Cannot move " + child.getInstanceName() + " here");
			return;
		}
		// Subtracting the press offset places the bean's corner, rather than the press point, at
		// the drop.
		p.translate(-offsets[0].x, -offsets[0].y);
		BeanHandler oldParent = child.getParentHandler();
		// The old constraints are read before addChild changes them, so the edit can put the bean
		// back.
		Object oldConstraints = oldParent.getConstraints(child);
		try
		{
			target.addChild(p, child);
			model.addNewEdit(new MoveEdit(child, oldParent, oldConstraints, target, target.getConstraints(child)));
			child.setScreenModified();
		}
		catch(Exception ex)
		{
			GSE.showError("Unable to move " + child.getInstanceName(), ex);
		}
	}

	private void moveAll(MouseEvent e)
	{
		BeanHandler parent = handlers[0].getParentHandler();
		// All beans share the first bean's parent, which the multiple state checks before starting
		// the move. The mouse point is converted into that parent's component once, for all of
		// them.
		Point m = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), parent.getGuiRepresentation());
		Object[] oldConstraints = new Object[handlers.length];
		Object[] newConstraints = new Object[handlers.length];
		for(int i = 0; i < handlers.length; i++)
		{
			oldConstraints[i] = parent.getConstraints(handlers[i]);
		}
		try
		{
			for(int i = 0; i < handlers.length; i++)
			{
				parent.addChild(new Point(m.x - offsets[i].x, m.y - offsets[i].y), handlers[i]);
				newConstraints[i] = parent.getConstraints(handlers[i]);
			}
			model.addNewEdit(new MultipleMoveEdit(handlers, oldConstraints, newConstraints, parent));
			// One edit covers all the beans, and it is added only after every addChild has
			// succeeded.
			handlers[0].setScreenModified();
		}
		catch(Exception ex)
		{
			GSE.showError("Unable to move the beans", ex);
		}
	}

	/**
	 * Whether the target lies in the moved bean (or is that bean).
	 */
	private static boolean isInside(BeanHandler target, BeanHandler moved)
	{
		// Walks up from the target through its parents, so a drop onto any descendant of the moved
		// bean is caught.
		for(BeanHandler t = target; t != null; t = t.getParentHandler())
		{
			if(t == moved)
			{
				return true;
			}
		}
		return false;
	}

	public String toString()
	{
		return "MoveState";
	}
}
