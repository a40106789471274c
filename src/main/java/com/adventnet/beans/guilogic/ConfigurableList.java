package com.adventnet.beans.guilogic;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Array;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * ConfigurableList is a list the user edits through an entry field: its model holds the items followed by one
 * entry row. Enter in the field adds the value when the entry row is selected and replaces the selected item
 * otherwise; Remove, Up and Down buttons act on the selected item.
 * <p>
 * Its single property change listener follows the current item: "CUR_INDEX" (old, new index) when another item
 * becomes current, "INCREMENTED" after an item is added (then CUR_INDEX to it), "REMOVE" (new = index) after a
 * CUR_INDEX away from the item removed, and "INSERT" (old = from, new = to) after an item is moved.
 */
public class ConfigurableList extends JList implements ListSelectionListener, ActionListener
{
	private static final String ENTRY_ROW = " ";

	private DefaultListModel model = new DefaultListModel();
	private JTextField enterValueTxtFld;
	private int currentIndex = 0;
	private boolean selecting = false;
	private PropertyChangeListener listener;
	private ResourceBundle resourceBundle;

	public ConfigurableList()
	{
		setModel(model);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		addListSelectionListener(this);
		model.addElement(ENTRY_ROW);
	}

	/**
	 * Replaces the items with the given values (null for none); the first item becomes the current one.
	 */
	public void initialize(Object[] values)
	{
		selecting = true;
		model.clear();
		if(values != null)
			for(int i=0;i<values.length;i++)
				model.addElement(values[i]);
		model.addElement(ENTRY_ROW);
		currentIndex = 0;
		setSelectedIndex(model.size() - 1);
		selecting = false;
		getEnterValueTxtFld().setText("");
	}

	/**
	 * Returns the items in an array of the given type.
	 */
	public Object[] getValues(Class type)
	{
		Object[] values = (Object[])Array.newInstance(type, getItemCount());
		for(int i=0;i<values.length;i++)
			values[i] = model.getElementAt(i);
		return values;
	}

	public JTextField getEnterValueTxtFld()
	{
		if(enterValueTxtFld == null)
		{
			enterValueTxtFld = new JTextField();
			enterValueTxtFld.addActionListener(this);
		}
		return enterValueTxtFld;
	}

	public JTextField getEnterValueTxtFld(String text)
	{
		getEnterValueTxtFld().setText(text);
		return enterValueTxtFld;
	}

	/**
	 * Returns true if the entry row, or nothing, is selected.
	 */
	public boolean isLastIndex()
	{
		int sel = getSelectedIndex();
		return sel == -1 || sel == model.size() - 1;
	}

	/**
	 * Adds the value after the items, or puts it in place of the selected item; an empty value is ignored.
	 */
	public void processValue(String value, boolean add)
	{
		if(value == null || value.trim().equals(""))
			return;
		value = value.trim();
		if(add)
		{
			int index = getItemCount();
			model.insertElementAt(value, index);
			fire("INCREMENTED", null, new Integer(index));
			changeCurrentIndex(index);
			select(model.size() - 1);
			getEnterValueTxtFld().setText("");
		}
		else
		{
			int sel = getSelectedIndex();
			if(sel >= 0 && sel < getItemCount())
				model.setElementAt(value, sel);
		}
	}

	public JButton getRemoveButton(String text, Icon icon)
	{
		return createButton(text, icon, "Remove");
	}

	public JButton getUpButton(String text, Icon icon)
	{
		return createButton(text, icon, "Up");
	}

	public JButton getDownButton(String text, Icon icon)
	{
		return createButton(text, icon, "Down");
	}

	/**
	 * Returns a panel with the list, the entry field and the Add and Remove buttons.
	 */
	public JComponent getSimpleListPanel()
	{
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();
		Insets insets = new Insets(2,2,2,2);
		gc.insets = insets;
		gc.gridx = 0;
		gc.gridy = 0;
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gc.weightx = 0.1;
		gc.weighty = 0.1;
		gc.fill = GridBagConstraints.BOTH;
		panel.add(new JScrollPane(this), gc);

		gc.gridy = 1;
		gc.gridwidth = 1;
		gc.weightx = 0.0;
		gc.weighty = 0.0;
		gc.fill = GridBagConstraints.NONE;
		gc.anchor = GridBagConstraints.WEST;
		panel.add(new JLabel(getString("Enter : ")), gc);

		gc.gridx = 1;
		gc.weightx = 0.1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		panel.add(getEnterValueTxtFld(), gc);

		gc.gridx = 2;
		gc.weightx = 0.0;
		gc.fill = GridBagConstraints.NONE;
		panel.add(createButton(getString("Add"), null, "Add"), gc);

		gc.gridx = 3;
		panel.add(getRemoveButton(getString("Remove"), null), gc);
		return panel;
	}

	public void setResourceBundle(ResourceBundle resourceBundle)
	{
		this.resourceBundle = resourceBundle;
	}

	/**
	 * Selects the item at index and makes it the current one, telling the listener if notify is true.
	 */
	public void selectIndex(int index, boolean notify)
	{
		select(index);
		if(index >= 0 && index < getItemCount())
		{
			getEnterValueTxtFld().setText(model.getElementAt(index).toString());
			if(notify)
			{
				int old = currentIndex;
				currentIndex = index;
				fire("CUR_INDEX", new Integer(old), new Integer(index));
			}
			else
				currentIndex = index;
		}
	}

	/**
	 * Returns the index of the current item: the last item selected, added or moved.
	 */
	public int getCurrentIndex()
	{
		return currentIndex;
	}

	public void setPropertyChangeListener(PropertyChangeListener listener)
	{
		this.listener = listener;
	}

	public void valueChanged(ListSelectionEvent e)
	{
		if(selecting || e.getValueIsAdjusting())
			return;
		int sel = getSelectedIndex();
		if(sel == -1)
			return;
		if(sel == model.size() - 1)
		{
			getEnterValueTxtFld().setText("");
			return;
		}
		getEnterValueTxtFld().setText(model.getElementAt(sel).toString());
		changeCurrentIndex(sel);
	}

	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();
		if(e.getSource() == enterValueTxtFld)
			processValue(enterValueTxtFld.getText(), isLastIndex());
		else if(command.equals("Add"))
			processValue(getEnterValueTxtFld().getText(), true);
		else if(command.equals("Remove"))
			removeSelected();
		else if(command.equals("Up"))
			move(-1);
		else if(command.equals("Down"))
			move(1);
	}

	private int getItemCount()
	{
		return model.size() - 1;
	}

	private void removeSelected()
	{
		int index = getSelectedIndex();
		if(index < 0 || index >= getItemCount())
			return;
		if(getItemCount() > 1)
			changeCurrentIndex(index < getItemCount() - 1 ? index + 1 : index - 1);
		fire("REMOVE", null, new Integer(index));
		model.removeElementAt(index);
		if(currentIndex > index)
			currentIndex--;
		if(getItemCount() == 0)
		{
			currentIndex = 0;
			select(0);
			getEnterValueTxtFld().setText("");
		}
		else
		{
			select(currentIndex);
			getEnterValueTxtFld().setText(model.getElementAt(currentIndex).toString());
		}
	}

	private void move(int step)
	{
		int from = getSelectedIndex();
		int to = from + step;
		if(from < 0 || from >= getItemCount() || to < 0 || to >= getItemCount())
			return;
		Object value = model.remove(from);
		model.insertElementAt(value, to);
		fire("INSERT", new Integer(from), new Integer(to));
		currentIndex = to;
		select(to);
	}

	private void changeCurrentIndex(int index)
	{
		if(index == currentIndex)
			return;
		int old = currentIndex;
		currentIndex = index;
		fire("CUR_INDEX", new Integer(old), new Integer(index));
	}

	private void select(int index)
	{
		selecting = true;
		setSelectedIndex(index);
		ensureIndexIsVisible(index);
		selecting = false;
	}

	private void fire(String name, Object oldValue, Object newValue)
	{
		if(listener != null)
			listener.propertyChange(new PropertyChangeEvent(this, name, oldValue, newValue));
	}

	private JButton createButton(String text, Icon icon, String command)
	{
		JButton button = new JButton(text, icon);
		button.setActionCommand(command);
		button.addActionListener(this);
		return button;
	}

	private String getString(String key)
	{
		String res = null;
		if(resourceBundle != null) try { res = resourceBundle.getString(key); } catch (Exception exp) { }
		if((res == null) || (res.equals("")))
			res = key.trim();
		return res;
	}
}
