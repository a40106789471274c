package com.adventnet.builder.utils.guilogic;

import com.adventnet.builder.utils.file.BuilderFileChooser;
import com.adventnet.builder.utils.file.BuilderFileFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Browse is the action of a Browse button: it lets the user choose a file, puts its path into a text field and
 * then tells its listener with the action command given.
 */
public class Browse implements ActionListener
{
	private String actionCommand;
	private JTextField fileTxtFld;
	private JButton browseBttn;
	private String title = "Browse";
	private ActionListener listener;
	private BuilderFileFilter[] filters;
	private int selectionMode = JFileChooser.FILES_ONLY;

	public Browse(String actionCommand)
	{
		this.actionCommand = actionCommand;
	}

	public void setFileTxtFld(JTextField fileTxtFld)
	{
		this.fileTxtFld = fileTxtFld;
	}

	public void setBrowseBttn(JButton browseBttn)
	{
		this.browseBttn = browseBttn;
		browseBttn.addActionListener(this);
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setActionListener(ActionListener listener)
	{
		this.listener = listener;
	}

	public void setFileFilters(BuilderFileFilter[] filters)
	{
		this.filters = filters;
	}

	public void setSelectionMode(int selectionMode)
	{
		this.selectionMode = selectionMode;
	}

	/**
	 * Opens the chooser at the path in the field; on approval writes the chosen path into the field and sends the
	 * action command to the listener.
	 */
	public void actionPerformed(ActionEvent e)
	{
		BuilderFileChooser chooser = BuilderFileChooser.getBuilderFileChooser(title);
		if(filters != null && filters.length > 0)
			chooser.setFileFilters(filters, filters[0]);
		String dir = null;
		if(fileTxtFld != null && !fileTxtFld.getText().trim().equals(""))
		{
			File current = new File(fileTxtFld.getText().trim()).getAbsoluteFile();
			dir = current.isDirectory() ? current.getPath() : current.getParent();
			if(!current.isDirectory())
				chooser.setSelectedFile(current);
		}
		String path = chooser.showDialog(browseBttn != null ? SwingUtilities.getRoot(browseBttn) : null, JFileChooser.OPEN_DIALOG, selectionMode, dir, null);
		if(path == null)
			return;
		if(fileTxtFld != null)
			fileTxtFld.setText(path);
		if(listener != null)
			listener.actionPerformed(new ActionEvent(browseBttn != null ? (Object)browseBttn : this, ActionEvent.ACTION_PERFORMED, actionCommand));
	}
}
