/*
 * Scroll pane whose view is a null-layout panel holding a single WorkPanel placed at (20,20).
 * createWorkPanel builds the panel, sizes it, shows it and scrolls toward its far corner. clean
 * detaches the panel again and expects a previous createWorkPanel.
 */
package com.adventnet.builder.gui.layoutcontrollers.customize;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class WorkAreaPanel extends JScrollPane{

	private WorkPanel work;
	private JPanel jp; 
	public WorkAreaPanel(CustomizeWindow window)
	{
		// Setting the scrollpanes policies
		setHorizontalScrollBarPolicy(HORIZONTAL_SCROLLBAR_AS_NEEDED);
		setVerticalScrollBarPolicy(VERTICAL_SCROLLBAR_AS_NEEDED);

		// Setting the border for the Scrollpane
		setBorder(BorderFactory.createEtchedBorder());

		// The null layout lets the WorkPanel keep the explicit location set in createWorkPanel.
		jp = new JPanel(null);
	}

	public void clean(){
		jp.remove(work);
		work = null;
	}

	public void createWorkPanel(CustomizeWindow window)
	{
		work = new WorkPanel(window);
		work.setLocation(20, 20);

		jp.add(work);
		work.refreshPanelSize();

		// Adding the panel holding the workpanel to the scrollpane
		getViewport().add(jp);

		Dimension jpSize = jp.getPreferredSize();
		Rectangle viewSize = getViewport().getViewRect();
		// Builds a rectangle starting at the current view's bottom-right corner. Example: a
		// 300x200 view of a 500x400 panel gives (300,200,200,200), so the viewport scrolls toward
		// the bottom-right.
		viewSize.x += viewSize.width;
		viewSize.y += viewSize.height;
		viewSize.width = jpSize.width - viewSize.width;
		viewSize.height = jpSize.height - viewSize.height;

		getViewport().scrollRectToVisible(viewSize);
	}

	public WorkPanel getWorkPanel()
	{
		return work;
	} 
}
