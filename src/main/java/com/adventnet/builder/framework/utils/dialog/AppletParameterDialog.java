/*
 * A modal Swing dialog that edits name/value rows in a two-column table and converts them to and
 * from whitespace-separated "name=value" text. A caller fills the rows with setValues, calls
 * showDialog, which blocks until OK or Cancel hides the dialog, and then reads getValuesAsString
 * if it returned true. actionPerformed serves all four buttons, and it first ends any open cell
 * edit so that typed text is in the model before the rows change or are read.
 */
package com.adventnet.builder.framework.utils.dialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * AppletParameterDialog is a modal dialog that edits name/value pairs, given and read as "k=v k2=v2" text.
 */
public class AppletParameterDialog extends JDialog implements ActionListener {
	/**
	 * Column 0 holds names and column 1 holds values; every row is added with two strings, so
	 * neither cell starts out null.
	 */
	private DefaultTableModel model = new DefaultTableModel(new Object[] {"Name", "Value"}, 0);
	private JTable table = new JTable(model);
	private JButton addButton = new JButton("Add");
	private JButton removeButton = new JButton("Remove");
	private JButton okButton = new JButton("OK");
	private JButton cancelButton = new JButton("Cancel");
	/**
	 * Only the OK branch of actionPerformed sets this, so Cancel or closing the window leaves it
	 * false.
	 */
	private boolean okPressed = false;

	public AppletParameterDialog(Frame owner, String title) {
		// The true flag makes the dialog modal, which is what lets showDialog wait on
		// setVisible(true).
		super(owner, title, true);
		JPanel rowPanel = new JPanel(new GridLayout(2, 1, 5, 5));
		rowPanel.add(addButton);
		rowPanel.add(removeButton);
		JPanel eastPanel = new JPanel(new BorderLayout());
		eastPanel.add(rowPanel, BorderLayout.NORTH);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		getContentPane().add(eastPanel, BorderLayout.EAST);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		addButton.addActionListener(this);
		removeButton.addActionListener(this);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		// Enter in the dialog presses OK, which goes through the same actionPerformed path as a
		// click.
		getRootPane().setDefaultButton(okButton);
		setSize(400, 300);
	}

	/** Shows the dialog modally; returns true when OK was pressed. */
	public boolean showDialog() {
		// Reset on every call so a later Cancel cannot return the OK of an earlier showing.
		okPressed = false;
		setLocationRelativeTo(getOwner());
		// Returns only once actionPerformed hides the dialog, so okPressed holds the answer by
		// then.
		setVisible(true);
		return okPressed;
	}

	public void actionPerformed(ActionEvent ae) {
		// Commits the edited cell first; without it, OK would drop the value still being typed.
		if (table.isEditing()) {
			table.getCellEditor().stopCellEditing();
		}
		if (ae.getSource() == addButton) {
			model.addRow(new Object[] {"", ""});
			table.editCellAt(model.getRowCount() - 1, 0);
		} else if (ae.getSource() == removeButton) {
			int row = table.getSelectedRow();
			// getSelectedRow gives -1 when nothing is selected, and then no row is removed.
			if (row >= 0) {
				model.removeRow(row);
			}
		} else if (ae.getSource() == okButton) {
			okPressed = true;
			setVisible(false);
		} else if (ae.getSource() == cancelButton) {
			setVisible(false);
		}
	}

	/** Returns the rows as "name=value" pairs separated by spaces; rows without a name are left out. */
	public String getValuesAsString() {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < model.getRowCount(); i++) {
			String name = String.valueOf(model.getValueAt(i, 0)).trim();
			if (name.equals("")) {
				continue;
			}
			if (buf.length() > 0) {
				buf.append(" ");
			}
			// Rows ("a","1"), ("","x") and ("b","2") give "a=1 b=2", and a value "Hello World" is
			// written with its space, so setValues reads it back as one value.
			buf.append(name).append("=").append(String.valueOf(model.getValueAt(i, 1)).trim());
		}
		return buf.toString();
	}

	/** Replaces the rows with the "name=value" pairs of the text; a word without '=' belongs to the value before it. */
	public void setValues(String values) {
		if (table.isEditing()) {
			// The edit is cancelled, not committed, because the rows are about to be replaced
			// anyway.
			table.getCellEditor().cancelCellEditing();
		}
		model.setRowCount(0);
		if (values == null) {
			return;
		}
		// Runs of spaces, tabs or line breaks count as one separator and yield no empty tokens.
		StringTokenizer st = new StringTokenizer(values, " \t\n\r");
		while (st.hasMoreTokens()) {
			String pair = st.nextToken();
			int index = pair.indexOf('=');
			// For "Greeting=Hello World" the token "World" has no '=' and is appended to the value
			// "Hello", giving "Hello World"; several spaces between the words come back as one.
			if (index < 0 && model.getRowCount() > 0) {
				model.setValueAt(model.getValueAt(model.getRowCount() - 1, 1) + " " + pair, model.getRowCount() - 1, 1);
			} else if (index < 0) {
				// A first word without '=' becomes a name with an empty value.
				model.addRow(new Object[] {pair, ""});
			} else {
				// The split is at the first '=', so "a=b=c" gives name "a" and value "b=c"; "=x"
				// gives an empty name, which getValuesAsString then leaves out.
				model.addRow(new Object[] {pair.substring(0, index), pair.substring(index + 1)});
			}
		}
	}
}
