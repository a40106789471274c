/*
 * Modal dialog that shows a package name and an editable import list. setList loads a vector whose
 * first element is the package name and whose remaining elements become the list rows. Focus and
 * list-selection events switch the Add, Update and Delete buttons on and off. Every button press
 * only prints a message to standard output. The constructor assembles the layout with JMDialog's
 * helper panels, then calls addMainPanel and setup.
 */
package com.adventnet.editor.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DependenciesDialog extends JMDialog implements ActionListener,FocusListener,ListSelectionListener
{
	JTextField packagenametext,importtext;
	JList importlist;
	JButton addbutton,deletebutton,updatebutton,okbutton,cancelbutton;
	/**
	 * Row indices match importlist, which valueChanged relies on when copying the selected import
	 * into the text field.
	 */
	Vector importvector;
	
	public DependenciesDialog(JFrame parent)
	{
		// Passes modal true, so the dialog blocks its parent frame while it is shown.
		super(parent,true);
		
		GridBagConstraints gbc = new GridBagConstraints();
		
		JLabel packagelabel=new JLabel("Package: ");
		packagenametext=new JTextField(25);
		
		Container packagepanel = getCompoundEtchedPanel();
		packagenametext.addFocusListener(this);
		// The helper panel keeps JPanel's default FlowLayout, so components appear in the order
		// they are added: the label first, then the field.
		packagepanel.add(packagelabel,BorderLayout.EAST);
		packagepanel.add(packagenametext,BorderLayout.CENTER);
		
		JLabel importlabel = new JLabel("Import List: ");
		importlist=new JList();
		importlist.setVisibleRowCount(5);
		importlist.addListSelectionListener(this);
		JScrollPane importlistpanel=new JScrollPane(importlist);
		importtext=new JTextField(25);
		importtext.addFocusListener(this);
		addbutton=new JButton("Add");
		addbutton.addActionListener(this);
		updatebutton=new JButton("Update");
		updatebutton.addActionListener(this);
		deletebutton=new JButton("Delete");
		deletebutton.addActionListener(this);
		
		Container importpanel = getCompoundEtchedPanel();
		importpanel.setLayout(new GridBagLayout());
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = gbc.WEST;
		importpanel.add(importlabel,gbc);
		gbc.gridy = 1;
		importpanel.add(importlistpanel,gbc);
		gbc.gridy = 2;
		
		Container innerimportpanel = new JPanel();
		innerimportpanel.add(new JLabel("Import: "),BorderLayout.EAST);
		innerimportpanel.add(importtext,BorderLayout.CENTER);
		importpanel.add(innerimportpanel,gbc);
		gbc.gridy = 3;
		gbc.anchor = gbc.CENTER;
		importpanel.add(getButtonPanel(new JButton[]{addbutton,updatebutton,deletebutton}),gbc);
		
		
		okbutton = new JButton("OK");
		cancelbutton = new JButton("Cancel");
		
		JPanel buttonpanel = getButtonPanel(new JButton[]{okbutton,cancelbutton});
		okbutton.addActionListener(this);
		cancelbutton.addActionListener(this);
		
		JPanel mainpanel = new JPanel();
		mainpanel.setLayout(new GridBagLayout());
		
		// Reuses the constraints from the import panel, so anchor stays CENTER here; the
		// HORIZONTAL fill stretches all three panels to a common width.
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = gbc.HORIZONTAL;
		mainpanel.add(packagepanel,gbc);
		gbc.gridy = 1;
		mainpanel.add(importpanel,gbc);
		gbc.gridy = 2;
		mainpanel.add(buttonpanel,gbc);
		
		// setup comes last because it packs the finished layout before positioning the dialog.
		addMainPanel(mainpanel);
		setup();
	}
	
	/**
	 * Identifies the pressed button by its source. No branch edits the list or closes the dialog;
	 * each only writes a console message.
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object object = event.getSource();
		if ( object == addbutton)
		{
			System.out.println("Clicked ok");
		}
		else if ( object == updatebutton)
		{
			System.out.println("Clicked update");
		}
		else if ( object == deletebutton)
		{
			System.out.println("Clicked delete");
		}
		else if ( object == okbutton)
		{
			System.out.println("Okeyed");
		}
		else if ( object == cancelbutton)
		{
			System.out.println("Canceled");
		}
	}
	
	/**
	 * Focus on the package field clears any list selection and disables all three list buttons,
	 * while focus on the import field enables Add and Update but not Delete.
	 */
	public void focusGained(FocusEvent event)
	{
		Object object = event.getSource();
		if ( object == packagenametext)
		{
			importlist.clearSelection();
			setButtonStatus(false,false,false);
		}
		else if ( object == importtext)
		{
			setButtonStatus(true,true,false);
		}
	}
	
	public void focusLost(FocusEvent event)
	{}
	
	void setButtonStatus(boolean add,boolean update,boolean delete)
	{
		addbutton.setEnabled(add);
		updatebutton.setEnabled(update);
		deletebutton.setEnabled(delete);
	}
	
	// the first element is the package name, the rest are the imports
	public void setList(Vector v)
	{
		// Works on a copy so that removing the package element leaves the caller's vector intact;
		// an empty vector makes elementAt(0) throw ArrayIndexOutOfBoundsException.
		importvector = (Vector)v.clone();
		packagenametext.setText((String)importvector.elementAt(0));
		importvector.removeElementAt(0);
		importlist.setListData(importvector);
	}

	public void valueChanged(ListSelectionEvent event)
	{
		// A single selected row copies that import into the field, while no selection or several
		// selected rows clear it. Either way, only Delete is left enabled afterwards.
		int[] vec = importlist.getSelectedIndices();
		if ( vec.length == 1)
			importtext.setText((String)importvector.elementAt(vec[0]));
		else
			importtext.setText("");
		setButtonStatus(false,false,true);
	}
	
	/**
	 * Overrides JMDialog.windowClosing without calling it, so this path prints but does not
	 * dispose the dialog.
	 */
	public void windowClosing(WindowEvent event)
	{
		System.out.println("Canceled");
	}
}
