package com.adventnet.builder.utils.guilogic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;

/**
 * ListHelper gives Up and Down buttons that move the selected item of a list
 * one place and keep it selected.
 */
public class ListHelper implements ActionListener
{
	private JList list = null;
	private JButton upButton = null;
	private JButton downButton = null;

	public ListHelper()
	{
	}

	public JButton getUpButton(String text)
	{
		if(upButton == null)
		{
			upButton = new JButton(text);
			upButton.addActionListener(this);
		}
		return upButton;
	}

	public JButton getDownButton(String text)
	{
		if(downButton == null)
		{
			downButton = new JButton(text);
			downButton.addActionListener(this);
		}
		return downButton;
	}

	public void setList(JList list)
	{
		this.list = list;
	}

	public void actionPerformed(ActionEvent ae)
	{
		if(list == null || !(list.getModel() instanceof DefaultListModel))
		{
			return;
		}
		DefaultListModel model = (DefaultListModel)list.getModel();
		int index = list.getSelectedIndex();
		int to = (ae.getSource() == upButton) ? index - 1 : index + 1;
		if(index < 0 || to < 0 || to >= model.getSize())
		{
			return;
		}
		// swap in place: the selection must not become empty on the way
		Object item = model.get(index);
		model.set(index, model.get(to));
		model.set(to, item);
		list.setSelectedIndex(to);
		list.ensureIndexIsVisible(to);
	}
}
