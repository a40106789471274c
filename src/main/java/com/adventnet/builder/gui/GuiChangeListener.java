/*
 * Callback contract through which single moves, grouped moves and resizes are reported as undoable
 * edits.
 */
package com.adventnet.builder.gui;

import com.adventnet.builder.gui.undo.MoveEdit;
import com.adventnet.builder.gui.undo.MultipleMoveEdit;
import com.adventnet.builder.gui.undo.ResizeEdit;

/**
 * Interface to notify about the GUI Edits.
 */
public interface GuiChangeListener {
	public void moved (MoveEdit moveEdit) ;
	public void multipleMoveEdit (MultipleMoveEdit moveEdit);
	public void resized (ResizeEdit resizeEdit);
}
