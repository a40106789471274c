package com.adventnet.builder.gui;

import com.adventnet.builder.gui.layoutcontrollers.NullLayoutController;
import com.adventnet.builder.gui.layoutcontrollers.ScreenLayoutController;

import javax.swing.JPanel;

/**
 * The handler of the whole screen: its top part holds the UI area ("Top"), its
 * bottom part the beans without a GUI ("Bottom").
 */
public class ScreenHandler extends BeanHandler
{
	private BeanHandler uiHandler;

	public ScreenHandler(ScreenModel screenModel, String title)
	{
		this(screenModel, new JPanel(), title);
	}

	private ScreenHandler(ScreenModel screenModel, JPanel screenPanel, String title)
	{
		super(screenModel, screenPanel, title, new ScreenLayoutController(screenPanel, new JPanel(null), new JPanel()));
		setPermissions(CHILDREN);
		uiHandler = new BeanHandler(screenModel, new BasePanel(screenModel), GuiVariables.UIAREA, new NullLayoutController());
		uiHandler.removePermissions(MOVE | DELETE | MULTIPLE_SELECT);
		try
		{
			addChild(ScreenLayoutController.TOP, uiHandler);
		}
		catch(Exception e)
		{
			GSE.showError("Unable to create the UI area", e);
		}
	}

	/**
	 * Returns the handler of the UI area.
	 */
	public BeanHandler getUIHandler()
	{
		return uiHandler;
	}
}
