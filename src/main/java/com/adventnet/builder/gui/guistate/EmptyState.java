/*
 * Handles presses while nothing is selected. A selectable bean passes the press on to the default
 * state, which selects it; otherwise a popup trigger can still show the bean's popup.
 */
package com.adventnet.builder.gui.guistate;

import com.adventnet.builder.gui.BeanHandler;
import com.adventnet.builder.gui.BeanHandlerConstants;
import com.adventnet.builder.gui.ScreenModel;

import java.awt.event.MouseEvent;

/**
 * The state of the screen when no bean is selected.
 */
public class EmptyState extends GuiStateAdapter implements BeanHandlerConstants
{
	public EmptyState(ScreenModel model)
	{
		super(model);
	}

	public GuiState mousePressed(MouseEvent e, GuiState oldState, BeanHandler h)
	{
		if(h.hasPermission(SELECT))
		{
			return model.getDefaultState();
		}
		if(e.isPopupTrigger() && h.hasPermission(POPUP))
		{
			h.showPopup(e);
		}
		return null;
	}

	public String toString()
	{
		return "EmptyState";
	}
}
