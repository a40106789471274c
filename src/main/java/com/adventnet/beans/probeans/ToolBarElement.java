package com.adventnet.beans.probeans;

import javax.swing.JComponent;

/**
 * ToolBarElement is an entry of a ProToolBar: it gives the component the toolbar shows.
 */
public interface ToolBarElement {

	public JComponent getToolBarComponent();
}
