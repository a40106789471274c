package com.adventnet.builder.gui.guistate;

import com.adventnet.builder.gui.BeanHandler;
import com.adventnet.builder.gui.GSE;
import com.adventnet.builder.gui.ScreenModel;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * GuiStateAdapter consumes every event; moving the mouse shows where it is and
 * a double click is passed to the bean.
 */
public abstract class GuiStateAdapter implements GuiState
{
	protected ScreenModel model;

	protected GuiStateAdapter(ScreenModel model)
	{
		this.model = model;
	}

	public GuiState mouseClicked(MouseEvent e, GuiState oldState, BeanHandler h)
	{
		if(e.getClickCount() == 2)
		{
			h.doubleClicked(e);
		}
		return null;
	}

	public GuiState mousePressed(MouseEvent e, GuiState oldState, BeanHandler h)
	{
		return null;
	}

	public GuiState mouseReleased(MouseEvent e, GuiState oldState, BeanHandler h)
	{
		return null;
	}

	public GuiState mouseMoved(MouseEvent e, GuiState oldState, BeanHandler h)
	{
		GSE.showStatusMessage(h.getPointDesc(SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), h.getGuiRepresentation())));
		return null;
	}

	public GuiState mouseEntered(MouseEvent e, GuiState oldState, BeanHandler h)
	{
		return null;
	}

	public GuiState mouseExited(MouseEvent e, GuiState oldState, BeanHandler h)
	{
		return null;
	}

	public GuiState mouseDragged(MouseEvent e, GuiState oldState, BeanHandler h)
	{
		return null;
	}

	/**
	 * Whether the press adds to or takes from a multiple selection.
	 */
	protected static boolean isMultipleSelectKey(MouseEvent e)
	{
		return e.isControlDown() || e.isShiftDown();
	}
}
