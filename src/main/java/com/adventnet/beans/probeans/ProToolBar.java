package com.adventnet.beans.probeans;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * ProToolBar is a JToolBar of ToolBarElements with etched or blank separators, rows or columns
 * of items, and a controller button that offers the items the toolbar has no room to show.
 */
public class ProToolBar extends JToolBar {

	private Vector elements = new Vector();
	private boolean controllerNeeded = false;
	private JButton controller = null;

	public ProToolBar(String name) {
		super(name);
		setName(name);
	}

	/**
	 * Type 1 adds an etched separator, any other type a blank gap of the width given.
	 */
	public void addSeparator(int type, int width) {
		if (type == 1) {
			JSeparator separator = new JSeparator(getOrientation() == VERTICAL ? SwingConstants.HORIZONTAL : SwingConstants.VERTICAL);
			Dimension size = getOrientation() == VERTICAL ? new Dimension(20, width) : new Dimension(width, 20);
			separator.setPreferredSize(size);
			separator.setMaximumSize(size);
			add(separator);
		} else {
			addSeparator(getOrientation() == VERTICAL ? new Dimension(1, width) : new Dimension(width, 1));
		}
	}

	public void addToolBarElement(ToolBarElement element) {
		elements.addElement(element);
		add(element.getToolBarComponent());
	}

	public Vector getToolBarElements() {
		return elements;
	}

	/**
	 * Inserts the element before the element now at the index (or at the end).
	 */
	public boolean insertToolBarElement(ToolBarElement element, int index) {
		if (element == null || index < 0 || index > elements.size())
			return false;
		int componentIndex = -1;
		if (index < elements.size())
			componentIndex = getComponentIndex(((ToolBarElement)elements.elementAt(index)).getToolBarComponent());
		elements.insertElementAt(element, index);
		add(element.getToolBarComponent(), componentIndex);
		revalidate();
		repaint();
		return true;
	}

	public boolean removeToolBarElement(ToolBarElement element) {
		if (element == null || !elements.removeElement(element))
			return false;
		remove(element.getToolBarComponent());
		revalidate();
		repaint();
		return true;
	}

	public void setFloaterVisible(boolean visible) {
		setFloatable(visible);
	}

	/**
	 * orientation 1 is vertical, else horizontal; more than one row (or column) lays the items
	 * out in a grid.
	 */
	public void setOrientationVariable(int orientation, int noOfColOrRow) {
		setOrientation(orientation == 1 ? VERTICAL : HORIZONTAL);
		if (noOfColOrRow > 1)
			setLayout(orientation == 1 ? new GridLayout(0, noOfColOrRow) : new GridLayout(noOfColOrRow, 0));
	}

	/**
	 * With the controller, items cut off at the toolbar's end are offered by a "\u00BB" button.
	 */
	public void setControllerNeeded(boolean needed) {
		controllerNeeded = needed;
		if (needed && controller == null) {
			controller = new JButton("\u00BB");
			controller.setMargin(new java.awt.Insets(0, 2, 0, 2));
			controller.setFocusable(false);
			controller.setVisible(false);
			controller.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					showHiddenItems();
				}
			});
			super.addImpl(controller, null, -1);
		}
		if (!needed && controller != null)
			controller.setVisible(false);
		revalidate();
	}

	/**
	 * Keeps the controller the last component.
	 */
	protected void addImpl(Component component, Object constraints, int index) {
		if (controller != null && component != controller && index == -1)
			index = getComponentIndex(controller);
		super.addImpl(component, constraints, index);
	}

	public void doLayout() {
		super.doLayout();
		if (controller == null)
			return;
		boolean show = controllerNeeded && !(getLayout() instanceof GridLayout) && getHiddenItems().size() > 0;
		if (show != controller.isVisible())
			controller.setVisible(show);
		if (show) {
			boolean vertical = getOrientation() == VERTICAL;
			Dimension size = controller.getPreferredSize();
			java.awt.Insets in = getInsets();
			if (vertical)
				controller.setBounds(in.left, getHeight() - in.bottom - size.height, getWidth() - in.left - in.right, size.height);
			else
				controller.setBounds(getWidth() - in.right - size.width, in.top, size.width, getHeight() - in.top - in.bottom);
		}
	}

	/**
	 * The buttons of the items that reach past the room the toolbar has.
	 */
	private Vector getHiddenItems() {
		Vector hidden = new Vector();
		boolean vertical = getOrientation() == VERTICAL;
		int end = vertical ? getHeight() - getInsets().bottom : getWidth() - getInsets().right;
		if (controller != null && controller.isVisible())
			end -= vertical ? controller.getPreferredSize().height : controller.getPreferredSize().width;
		for (int i = 0; i < elements.size(); i++) {
			JComponent component = ((ToolBarElement)elements.elementAt(i)).getToolBarComponent();
			int last = vertical ? component.getY() + component.getHeight() : component.getX() + component.getWidth();
			if (component instanceof ProToolBarButton && last > end && ((ProToolBarButton)component).getEmbbededButton().isVisible())
				hidden.addElement(((ProToolBarButton)component).getEmbbededButton());
		}
		return hidden;
	}

	private void showHiddenItems() {
		Vector hidden = getHiddenItems();
		JPopupMenu menu = new JPopupMenu();
		for (int i = 0; i < hidden.size(); i++) {
			final AbstractButton target = (AbstractButton)hidden.elementAt(i);
			JMenuItem item = new JMenuItem(target.getText(), target.getIcon());
			item.setEnabled(target.isEnabled());
			item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					target.doClick();
				}
			});
			menu.add(item);
		}
		menu.show(controller, 0, controller.getHeight());
	}
}
