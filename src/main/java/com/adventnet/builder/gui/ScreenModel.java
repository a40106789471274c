package com.adventnet.builder.gui;

import com.adventnet.builder.gui.guistate.DefaultState;
import com.adventnet.builder.gui.guistate.EmptyState;
import com.adventnet.builder.gui.guistate.GuiState;
import com.adventnet.builder.gui.guistate.MoveState;
import com.adventnet.builder.gui.guistate.MultipleState;
import com.adventnet.builder.gui.layoutcontrollers.LayoutController;
import com.adventnet.builder.gui.undo.DeleteEdit;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

/**
 * The model of a screen being designed: its handler tree, the mouse state the
 * screen is in, and the edits that can be undone.
 */
public class ScreenModel implements BeanHandlerVisitor, BeanHandlerConstants
{
	protected ScreenHandler screenHandler;
	private EmptyState emptyState;
	private DefaultState defaultState;
	private MultipleState multipleState;
	private MoveState moveState;
	private GuiState currentState;
	private boolean gridOn = false;
	private boolean runTimeView = false;
	protected UndoManager undoManager = new UndoManager();

	public ScreenModel()
	{
		screenHandler = new ScreenHandler(this, GuiVariables.NONUIAREA);
		setDefaultStates();
	}

	public ScreenHandler getScreenHandler()
	{
		return screenHandler;
	}

	protected void setDefaultStates()
	{
		emptyState = new EmptyState(this);
		defaultState = new DefaultState(this);
		multipleState = new MultipleState(this);
		moveState = new MoveState(this);
		currentState = emptyState;
	}

	public GuiState getCurrentState()
	{
		return currentState;
	}

	public void setCurrentState(GuiState state)
	{
		currentState = state;
	}

	public EmptyState getEmptyState()
	{
		return emptyState;
	}

	public DefaultState getDefaultState()
	{
		return defaultState;
	}

	public MultipleState getMultipleState()
	{
		return multipleState;
	}

	public MoveState getMoveState()
	{
		return moveState;
	}

	/**
	 * Deselects everything.
	 */
	public void resetToEmptyState()
	{
		defaultState.clear();
		multipleState.clear();
		currentState = emptyState;
	}

	/**
	 * Ends any multiple selection or move; a single selection stays.
	 */
	public void resetToDefaultState()
	{
		multipleState.clear();
		currentState = (defaultState.getSelectedHandler() != null) ? (GuiState)defaultState : emptyState;
	}

	/**
	 * Adds a new bean at the location (in the coordinates of source).
	 * Returns false if the location is not on the screen.
	 */
	public boolean addNewBean(Object bean, String instanceName, Point location, Component source) throws Exception
	{
		BeanHandler parent = getParentHandlerFor(location, source, false);
		if(parent == null)
		{
			return false;
		}
		addNewHandler(new BeanHandler(this, bean, instanceName), location, parent);
		return true;
	}

	/**
	 * Adds the handler to the parent at the location (in the parent's coordinates)
	 * and selects it. Beans without a GUI go to the non-UI area.
	 */
	public void addNewHandler(BeanHandler h, Point location, BeanHandler parent) throws Exception
	{
		if(h.isInvisibleBean())
		{
			parent = screenHandler;
		}
		else if(parent == screenHandler)
		{
			throw new Exception(h.getInstanceName() + " has a GUI and can be dropped only in the UI area.");
		}
		parent.addChild(location, h);
		addNewEdit(new DeleteEdit(h, parent, parent.getConstraints(h), true));
		multipleState.clear();
		defaultState.setSelectedHandler(h);
		h.setScreenModified();
	}

	/**
	 * Returns the container handler under the location (in the coordinates of
	 * source) and sets location to that point in the container's coordinates.
	 * Returns null if the location is not on the screen.
	 * @param excludeSelection true to look through the selected bean
	 */
	public BeanHandler getParentHandlerFor(Point location, Component source, boolean excludeSelection)
	{
		JComponent root = screenHandler.getHolderPanel();
		Point p = SwingUtilities.convertPoint(source, location, root);
		Component excluded = null;
		if(excludeSelection && defaultState.getSelectedHandler() != null)
		{
			excluded = defaultState.getSelectedHandler().getHolderPanel();
		}
		BeanHolderPanel bhp = GuiUtils.getDeepestBeanHolderPanel(root, p.x, p.y, excluded);
		if(bhp == null)
		{
			return null;
		}
		BeanHandler h = bhp.getBeanHandler();
		while(h != null && !h.hasPermission(CHILDREN))
		{
			h = h.getParentHandler();
		}
		if(h == null)
		{
			return null;
		}
		location.setLocation(SwingUtilities.convertPoint(root, p, h.getGuiRepresentation()));
		return h;
	}

	/**
	 * Describes the location (in the coordinates of source) for the status line.
	 */
	public String getPointDesc(Point p, Component source)
	{
		Point q = new Point(p);
		BeanHandler h = getParentHandlerFor(q, source, false);
		return (h == null) ? "" : h.getPointDesc(q);
	}

	public boolean isGridOn()
	{
		return gridOn;
	}

	public boolean isRunTimeView()
	{
		return runTimeView;
	}

	public boolean canRemoveFromGui(BeanHandler h)
	{
		return true;
	}

	/**
	 * The recorded edits no longer fit the container's new layout.
	 */
	public void layoutChanged(BeanHandler container, LayoutController oldLC, LayoutController newLC)
	{
		undoManager.discardAllEdits();
	}

	public void addNewEdit(UndoableEdit edit)
	{
		undoManager.addEdit(edit);
	}

	public boolean check(BeanHandler h, String command, Object arg)
	{
		return true;
	}

	public Object visit(BeanHandler h, String command, Object arg)
	{
		if(command.equals("VIEW"))
		{
			h.getHolderPanel().setBorder(h.getHolderPanel().getCurrentBorder());
		}
		return arg;
	}
}
