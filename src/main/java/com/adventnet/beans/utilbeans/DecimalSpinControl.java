/*
 * Wraps a JSpinner over a SpinnerNumberModel of doubles. It turns every change the model reports
 * into an ActionEvent with the command "DecimalSpinControl" for each registered listener. The
 * spinner passes the model's change events on, so stateChanged is the single route from the model
 * to the listeners.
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
 * DecimalSpinControl is a spin field for decimal numbers, with a step and a
 * range, that fires an ActionEvent each time its value changes.
 */
public class DecimalSpinControl extends JPanel implements ChangeListener
{
	/**
	 * Starts at 0.0, with range 0.0 to Double.MAX_VALUE and step 1.0; setStep, setMin and setMax
	 * replace these later.
	 */
	private SpinnerNumberModel model = new SpinnerNumberModel(0.0, 0.0, Double.MAX_VALUE, 1.0);
	private JSpinner spinner = new JSpinner(model);
	private EventListenerList actionListeners = new EventListenerList();

	public DecimalSpinControl()
	{
		setLayout(new BorderLayout());
		((JSpinner.DefaultEditor)spinner.getEditor()).getTextField().setColumns(5);
		add(spinner, BorderLayout.CENTER);
		spinner.addChangeListener(this);
	}

	public double getValue()
	{
		return model.getNumber().doubleValue();
	}

	public void setValue(double value)
	{
		// A value that differs from the current one makes the model fire a change, so listeners
		// get an ActionEvent for changes made in code too, not only for user clicks.
		model.setValue(Double.valueOf(value));
	}

	public void setStep(double step)
	{
		model.setStepSize(Double.valueOf(step));
	}

	public void setMin(double min)
	{
		model.setMinimum(Double.valueOf(min));
	}

	public void setMax(double max)
	{
		model.setMaximum(Double.valueOf(max));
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
		ActionEvent ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "DecimalSpinControl");
		ActionListener[] ls = actionListeners.getListeners(ActionListener.class);
		for(int i = 0; i < ls.length; i++)
		{
			ls[i].actionPerformed(ae);
		}
	}
}
