/*
 * Keeps the list of selected beans while several are selected, with the first one as the reference
 * bean. Ctrl or Shift presses add or remove beans, and when one bean is left, control passes to
 * the default state with that bean selected. A plain press on a selected bean arms a drag. The
 * drag hands all the beans to the move state if they share a parent whose layout controller allows
 * moving several together.
 */
package com.adventnet.builder.gui.guistate;

import com.adventnet.builder.gui.BeanHandler;
import com.adventnet.builder.gui.BeanHandlerConstants;
import com.adventnet.builder.gui.ScreenModel;
import com.adventnet.builder.gui.layoutcontrollers.LayoutController;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

/**
 * The state of the screen when several beans are selected (Ctrl or Shift and
 * click); the first one is the reference bean that alignments follow.
 */
public class MultipleState extends GuiStateAdapter implements BeanHandlerConstants
{
	/**
	 * Holds BeanHandler objects. The reference bean is added first, and no press removes it.
	 */
	private ArrayList selectedComps = new ArrayList();
	private BeanHandler referenceBean = null;
	private PopUp popUp;
	private Component pressComp = null;
	private Point pressPoint = null;

	public MultipleState(ScreenModel model)
	{
		super(model);
		popUp = new PopUp(this);
	}

	public ArrayList getSelectedComps()
	{
		return selectedComps;
	}

	public BeanHandler getReferenceBean()
	{
		return referenceBean;
	}

	/**
	 * Starts a new multiple selection with the given bean as its reference.
	 */
	public void setReferenceBean(BeanHandler reference)
	{
		clear();
		referenceBean = reference;
		selectedComps.add(reference);
		reference.setSelected();
	}

	public void clear()
	{
		for(int i = 0; i < selectedComps.size(); i++)
		{
			((BeanHandler)selectedComps.get(i)).setDeselected();
		}
		selectedComps.clear();
		referenceBean = null;
		pressComp = null;
	}

	public GuiState mousePressed(MouseEvent e, GuiState oldState, BeanHandler h)
	{
		pressComp = null;
		boolean isSelected = selectedComps.contains(h);
		if(e.isPopupTrigger())
		{
			if(isSelected)
			{
				popUp.show(e);
				return null;
			}
			clear();
			return model.getDefaultState();
		}
		if(isMultipleSelectKey(e))
		{
			if(isSelected)
			{
				// The reference bean cannot be removed this way, so the selection always keeps its
				// reference while this state is active.
				if(h != referenceBean)
				{
					selectedComps.remove(h);
					h.setDeselected();
				}
			}
			else if(h.hasPermission(SELECT) && h.hasPermission(MULTIPLE_SELECT))
			{
				selectedComps.add(h);
				h.setSelected();
			}
			// Because the reference bean stays, the one remaining bean is the reference. The list
			// is emptied without deselecting it, and the default state selects it.
			if(selectedComps.size() == 1)
			{
				BeanHandler last = referenceBean;
				selectedComps.clear();
				referenceBean = null;
				model.getDefaultState().setSelectedHandler(last);
				return model.getDefaultState();
			}
			return null;
		}
		if(!isSelected)
		{
			clear();
			return model.getDefaultState();
		}
		pressComp = e.getComponent();
		pressPoint = e.getPoint();
		return null;
	}

	public GuiState mouseDragged(MouseEvent e, GuiState oldState, BeanHandler h)
	{
		if(pressComp == null || !selectedComps.contains(h))
		{
			return null;
		}
		BeanHandler parent = referenceBean.getParentHandler();
		LayoutController lc = (parent == null) ? null : parent.getLayoutController();
		// Without a layout controller that allows moving several beans, the drag does nothing and
		// the beans stay selected.
		if(lc == null || !lc.allowsMultipleMoving())
		{
			return null;
		}
		for(int i = 0; i < selectedComps.size(); i++)
		{
			BeanHandler each = (BeanHandler)selectedComps.get(i);
			// Every bean must share the reference bean's parent and allow moving, because the move
			// state places them all in that one parent.
			if(each.getParentHandler() != parent || !each.hasPermission(MOVE))
			{
				return null;
			}
		}
		BeanHandler[] all = (BeanHandler[])selectedComps.toArray(new BeanHandler[0]);
		model.getMoveState().startMove(all, pressComp, pressPoint, this);
		pressComp = null;
		return model.getMoveState();
	}

	public GuiState mouseReleased(MouseEvent e, GuiState oldState, BeanHandler h)
	{
		pressComp = null;
		return null;
	}

	public String toString()
	{
		return "MultipleState" + selectedComps;
	}
}
