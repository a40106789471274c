package com.adventnet.builder.utils.guilogic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Array;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JList;

/**
 * MainSubList pairs a list of all the choices (main) with a list of the chosen ones (sub): Add copies the selected
 * main items into the sub list, Remove takes the selected sub items out. The main list keeps all its items.
 */
public class MainSubList
{
	private DefaultListModel mainModel = new DefaultListModel();
	private DefaultListModel subModel = new DefaultListModel();
	private JList mainList = new JList(mainModel);
	private JList subList = new JList(subModel);

	public MainSubList()
	{
	}

	/**
	 * Fills the lists; sub may be null for an empty sub list.
	 */
	public void initialize(Object[] main, Object[] sub)
	{
		mainModel.clear();
		subModel.clear();
		if(main != null)
			for(int i=0;i<main.length;i++)
				mainModel.addElement(main[i]);
		if(sub != null)
			for(int i=0;i<sub.length;i++)
				subModel.addElement(sub[i]);
	}

	public JList getMainList()
	{
		return mainList;
	}

	public JList getSubList()
	{
		return subList;
	}

	public JButton getAddButton(String text, Icon icon)
	{
		JButton button = new JButton(text, icon);
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Object[] selected = mainList.getSelectedValues();
				for(int i=0;i<selected.length;i++)
				{
					if(!subModel.contains(selected[i]))
						subModel.addElement(selected[i]);
				}
			}
		});
		return button;
	}

	public JButton getRemoveButton(String text, Icon icon)
	{
		JButton button = new JButton(text, icon);
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Object[] selected = subList.getSelectedValues();
				for(int i=0;i<selected.length;i++)
					subModel.removeElement(selected[i]);
			}
		});
		return button;
	}

	/**
	 * Returns the items of the sub list in an array of the given type.
	 */
	public Object[] getSubListData(Class type)
	{
		Object[] data = (Object[])Array.newInstance(type, subModel.size());
		subModel.copyInto(data);
		return data;
	}
}
