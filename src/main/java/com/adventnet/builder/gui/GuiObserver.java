package com.adventnet.builder.gui;

import com.adventnet.builder.gui.layoutcontrollers.LayoutController;
import com.adventnet.builder.gui.undo.MoveEdit;

/**
 * Observer interface that can be used 
 * to extend the application functionality.
 */
public interface GuiObserver{
	/**
	 * Called when the layout under a container has been changed by the user.
	 * @param container The container panel.
	 * @param oldLayoutController The old layout controller.
	 * @param newLayoutController The new layout controller.
	 */
	public void layoutChanged(BeanHandler container, LayoutController oldLayoutController, LayoutController newLayoutController);
	/**
	 * Called when an undoable GUI change happens.
	 */
	public void undoableChangeEdit(MoveEdit undoableEdit);
}
