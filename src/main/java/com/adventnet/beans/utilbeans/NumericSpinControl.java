/*
 * Wraps a JSpinner over a SpinnerNumberModel of Long values and relays each change the model
 * reports to the registered ActionListeners as an ActionEvent with the command
 * "NumericSpinControl".
 */
package com.adventnet.beans.utilbeans;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * NumericSpinControl is a spin field for whole numbers that fires an
 * ActionEvent each time its value changes.
 */
public class NumericSpinControl extends JPanel implements ChangeListener
{
	/**
	 * Value, minimum, maximum and step are all Long, so the model steps in long arithmetic; the
	 * upper bound is Integer.MAX_VALUE widened to long, giving the range 0 to 2147483647 with step
	 * 1.
	 */
	private SpinnerNumberModel model = new SpinnerNumberModel(Long.valueOf(0), Long.valueOf(0), Long.valueOf(Integer.MAX_VALUE), Long.valueOf(1));
	private JSpinner spinner = new JSpinner(model);
	private EventListenerList actionListeners = new EventListenerList();

	public NumericSpinControl()
	{
		setLayout(new BorderLayout());
		((JSpinner.DefaultEditor)spinner.getEditor()).getTextField().setColumns(5);
		add(spinner, BorderLayout.CENTER);
		spinner.addChangeListener(this);
	}

	public long getValue()
	{
		return model.getNumber().longValue();
	}

	public void setValue(long value)
	{
		// Boxed as Long to keep the model's value the same type as its bounds and step.
		model.setValue(Long.valueOf(value));
	}

	public void addActionListener(ActionListener l)
	{
		actionListeners.add(ActionListener.class, l);
	}

	public void removeActionListener(ActionListener l)
	{
		actionListeners.remove(ActionListener.class, l);
	}

	public void stateChanged(ChangeEvent ce)
	{
		ActionEvent ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "NumericSpinControl");
		ActionListener[] ls = actionListeners.getListeners(ActionListener.class);
		for(int i = 0; i < ls.length; i++)
		{
			ls[i].actionPerformed(ae);
		}
	}
}
