package com.adventnet.builder.gui;

import com.adventnet.builder.gui.guistate.DefaultState;
import com.adventnet.builder.gui.guistate.EmptyState;
import com.adventnet.builder.gui.guistate.GuiState;
import com.adventnet.builder.gui.guistate.MoveState;
import com.adventnet.builder.gui.guistate.MultipleState;
import com.adventnet.builder.gui.layoutcontrollers.LayoutController;
import com.adventnet.builder.gui.undo.DeleteEdit;
import com.adventnet.builder.gui.undo.MultipleDeleteEdit;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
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
		setKeyActions();
	}

	/**
	 * Ctrl+Z undoes, Ctrl+Y redoes and Delete deletes the selection while the
	 * focus is on the screen.
	 */
	private void setKeyActions()
	{
		JComponent screen = screenHandler.getHolderPanel();
		screen.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK), "Undo");
		screen.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK), "Redo");
		screen.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "Delete");
		screen.getActionMap().put("Undo", new AbstractAction()
		{
			public void actionPerformed(ActionEvent ae)
			{
				undo();
			}
		});
		screen.getActionMap().put("Redo", new AbstractAction()
		{
			public void actionPerformed(ActionEvent ae)
			{
				redo();
			}
		});
		screen.getActionMap().put("Delete", new AbstractAction()
		{
			public void actionPerformed(ActionEvent ae)
			{
				deleteSelected();
			}
		});
	}

	public void undo()
	{
		if(undoManager.canUndo())
		{
			resetToEmptyState();
			undoManager.undo();
			screenHandler.getHolderPanel().requestFocus();
		}
		else
		{
			GSE.showStatusMessage("Nothing to undo");
		}
	}

	public void redo()
	{
		if(undoManager.canRedo())
		{
			resetToEmptyState();
			undoManager.redo();
			screenHandler.getHolderPanel().requestFocus();
		}
		else
		{
			GSE.showStatusMessage("Nothing to redo");
		}
	}

	/**
	 * Deletes the selected beans that may be deleted, once the user agrees.
	 */
	public void deleteSelected()
	{
		ArrayList selection = new ArrayList();
		if(currentState == multipleState)
		{
			selection.addAll(multipleState.getSelectedComps());
		}
		else if(defaultState.getSelectedHandler() != null)
		{
			selection.add(defaultState.getSelectedHandler());
		}
		ArrayList toDelete = new ArrayList();
		for(int i = 0; i < selection.size(); i++)
		{
			BeanHandler h = (BeanHandler)selection.get(i);
			if(h.hasPermission(DELETE) && h.getParentHandler() != null)
			{
				toDelete.add(h);
			}
		}
		if(toDelete.size() == 0)
		{
			GSE.showStatusMessage("Nothing to delete");
			return;
		}
		if(JOptionPane.showConfirmDialog(screenHandler.getHolderPanel(), "Delete " + toDelete + " ?", "Delete",
			JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
		{
			return;
		}
		resetToEmptyState();
		ArrayList children = new ArrayList();
		ArrayList parents = new ArrayList();
		ArrayList constraints = new ArrayList();
		for(int i = 0; i < toDelete.size(); i++)
		{
			BeanHandler h = (BeanHandler)toDelete.get(i);
			BeanHandler parent = h.getParentHandler();
			Object cons = parent.getConstraints(h);
			try
			{
				h.removeFromGui(true);
			}
			catch(Exception e)
			{
				GSE.showError("Unable to delete " + h.getInstanceName(), e);
			}
			if(h.getCurrentStatus() == REMOVED_FROM_GUI)
			{
				children.add(h);
				parents.add(parent);
				constraints.add(cons);
				h.setScreenModified();
			}
		}
		// the focus was on a deleted bean; keep it on the screen for the keys
		screenHandler.getHolderPanel().requestFocus();
		if(children.size() == 1)
		{
			addNewEdit(new DeleteEdit((BeanHandler)children.get(0), (BeanHandler)parents.get(0), constraints.get(0), false));
		}
		else if(children.size() > 1)
		{
			addNewEdit(new MultipleDeleteEdit((BeanHandler[])children.toArray(new BeanHandler[0]),
				(BeanHandler[])parents.toArray(new BeanHandler[0]), constraints.toArray(), false));
		}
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
