package com.adventnet.builder.gui.guistate;

import com.adventnet.builder.gui.BeanHandler;
import com.adventnet.builder.gui.layoutcontrollers.LayoutController;
import com.adventnet.builder.utils.browser.PngIcon;
import com.adventnet.builder.utils.menu.CustomPopupMenu;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;

/**
* Provides right-click functionality to multiple selection.
* Supports multiple moving and multiple resizing
* features.
*/

public class PopUp extends CustomPopupMenu
{
	private MultipleState mlState;
	private PopupListener popuplistener;
	private ResourceBundle bundle = null;

	private JMenuItem rightAlign = null;
	private JMenuItem leftAlign = null;
	private JMenuItem hcenterAlign = null;
	private JMenuItem topAlign = null;
	private JMenuItem bottomAlign = null;
	private JMenuItem vcenterAlign = null;

	private JMenuItem verticalSpace = null;
	private JMenuItem horizontalSpace = null;

	private JMenuItem sameWidth = null;
	private JMenuItem sameHeight = null;
	/**
	 * Creates a context menu for multiple selection.
	 * @param mlState the multiple state that will be used to obtain
	 * the reference bean as well as the selected components.
	 */
	public PopUp(MultipleState mlState)
	{
		initialize(mlState);
	}

	public PopUp(MultipleState mlState,ResourceBundle bundle)
	{
			this.bundle = bundle;
			initialize(mlState);
	}

	private void addNewMenu(JMenuItem jmi){
		jmi.addActionListener(popuplistener);
		add(jmi);
	}

	protected String getString(String key) {
			try {
            	String ret = null;
               	if (bundle != null) {
					String tmp = bundle.getString(key);
					if ((tmp == null) || (tmp.trim().equals(""))) {
							tmp = key;
					}
					ret = tmp;
				}
				if (ret != null) {
					return ret;
				}
				return key;
			} catch (MissingResourceException mre) {
            	return key;
			}
	}

	private void initialize(MultipleState mlState)
	{
		this.mlState = mlState;
		popuplistener = new PopupListener(mlState);

		rightAlign = new JMenuItem(getString("RightAlign"),
			new PngIcon("com/adventnet/builder/images/right.png"));
    rightAlign.setActionCommand("RightAlign");

		leftAlign = new JMenuItem(getString("LeftAlign"),
			new PngIcon("com/adventnet/builder/images/left.png"));
    leftAlign.setActionCommand("LeftAlign");

		hcenterAlign = new JMenuItem(getString("Horizontal CenterAlign"),
			new PngIcon("com/adventnet/builder/images/hor_center.png"));
    hcenterAlign.setActionCommand("Horizontal CenterAlign");

		topAlign = new JMenuItem(getString("TopAlign"),
			new PngIcon("com/adventnet/builder/images/top.png"));
    topAlign.setActionCommand("TopAlign");

		bottomAlign = new JMenuItem(getString("BottomAlign"),
			new PngIcon("com/adventnet/builder/images/bottom.png"));
		bottomAlign.setActionCommand("BottomAlign");

		vcenterAlign = new JMenuItem(getString("Vertical CenterAlign"),
			new PngIcon("com/adventnet/builder/images/ver_center.png"));
    vcenterAlign.setActionCommand("Vertical CenterAlign");

		verticalSpace = new JMenuItem(getString("Vertical Spacing"),
			new PngIcon("com/adventnet/builder/images/ver_spacing.png"));
    verticalSpace.setActionCommand("Vertical Spacing");

		horizontalSpace = new JMenuItem(getString("Horizontal Spacing"),
			new PngIcon("com/adventnet/builder/images/hor_spacing.png"));
    horizontalSpace.setActionCommand("Horizontal Spacing");

		sameWidth = new JMenuItem(getString("Same Width"),
			new PngIcon("com/adventnet/builder/images/samewidth.png"));
    sameWidth.setActionCommand("Same Width");

		sameHeight = new JMenuItem(getString("Same Height"),
			new PngIcon("com/adventnet/builder/images/sameheight.png"));
    sameHeight.setActionCommand("Same Height");

		addNewMenu(rightAlign);
		addNewMenu(leftAlign);
		addNewMenu(hcenterAlign);
		addSeparator();
		addNewMenu(topAlign);
		addNewMenu(bottomAlign);
		addNewMenu(vcenterAlign);
		addSeparator();
		addNewMenu(verticalSpace);
		addNewMenu(horizontalSpace);
		addSeparator();
		addNewMenu(sameWidth);
		addNewMenu(sameHeight);
	}

	private void setMoveEnabled(boolean flag)
	{
		rightAlign.setEnabled(flag);
		leftAlign.setEnabled(flag);
		hcenterAlign.setEnabled(flag);
		topAlign.setEnabled(flag);
		bottomAlign.setEnabled(flag);
		vcenterAlign.setEnabled(flag);
		verticalSpace.setEnabled(flag);
		horizontalSpace.setEnabled(flag);
	}

	private void setResizeEnabled(boolean flag)
	{
		sameWidth.setEnabled(flag);
		sameHeight.setEnabled(flag);
	}

	void show(MouseEvent me)
	{
		ArrayList selectedComps = mlState.getSelectedComps();

		BeanHandler refComp = mlState.getReferenceBean();
		BeanHandler parent = refComp.getParentHandler();
		LayoutController parentController = parent.getLayoutController();

		boolean moveFlag = true;
		boolean resizeFlag = true;
		int size = selectedComps.size();
		BeanHandler selectedBean = null;

		for(int i = 0; i < size; i++)
		{
			// determining the flags which will enable/disable the respective menu
			// items based on the selected components and its permissions
			selectedBean = (BeanHandler)selectedComps.get(i);
			if(moveFlag)
			{
				// if selected component's parent is different OR it does not have the move permission (2) OR
				// the parent component has not allowed multiple moving
				// the move flag will be disabled.
				if((selectedBean.getParentHandler() != parent) || (!selectedBean.hasPermission(2L)) ||
					(!parentController.allowsMultipleMoving()))
				{
					moveFlag = false;
				}
			}

			if(resizeFlag)
			{
				// if the selected component does not have the resize permission (1) OR
				// the parent component has not allowed multiple resizing
				// the resize flag will be disabled
				if(!selectedBean.hasPermission(1L) || (!parentController.allowsMultipleResizing()))
				{
					resizeFlag = false;
				}
			}

			if(!moveFlag && !resizeFlag)
			{
				// both flags are already false, so checking the
				// remaining components cannot change the result
				break;
			}
		}
		setMoveEnabled(moveFlag);
		setResizeEnabled(resizeFlag);
		show((Component)me.getSource(), me.getX(), me.getY());
	}
}
