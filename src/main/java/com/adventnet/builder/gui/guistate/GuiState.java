package com.adventnet.builder.gui.guistate;

import com.adventnet.builder.gui.BeanHandler;

import java.awt.event.MouseEvent;

/**
 * A state of the screen's mouse state machine. Each method returns the state
 * the same event is handed on to, or null when the event is consumed.
 */
public interface GuiState
{
	GuiState mouseClicked(MouseEvent e, GuiState oldState, BeanHandler h);

	GuiState mousePressed(MouseEvent e, GuiState oldState, BeanHandler h);

	GuiState mouseReleased(MouseEvent e, GuiState oldState, BeanHandler h);

	GuiState mouseMoved(MouseEvent e, GuiState oldState, BeanHandler h);

	GuiState mouseEntered(MouseEvent e, GuiState oldState, BeanHandler h);

	GuiState mouseExited(MouseEvent e, GuiState oldState, BeanHandler h);

	GuiState mouseDragged(MouseEvent e, GuiState oldState, BeanHandler h);
}
