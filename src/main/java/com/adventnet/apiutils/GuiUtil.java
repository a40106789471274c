package com.adventnet.apiutils;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * GuiUtil builds the standard button rows of the builder's dialogs; the action commands stay "OK", "Cancel" and
 * "Close" whatever the labels are.
 */
public class GuiUtil
{
	private static ResourceBundle resourceBundle = null;

	/**
	 * Sets the bundle the button labels are looked up in; null leaves them as they are.
	 */
	public static void setResourceBundle(ResourceBundle rb)
	{
		resourceBundle = rb;
	}

	/**
	 * Returns a panel with the OK and Cancel buttons, both sending their action to the listener.
	 */
	public static JPanel getOkCancelPanel(ActionListener listener)
	{
		JPanel actionPanel = new JPanel(new FlowLayout());
		actionPanel.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(5,5,5,5)));
		actionPanel.add(getButton("OK", listener));
		actionPanel.add(getButton("Cancel", listener));
		return actionPanel;
	}

	/**
	 * Returns a Close button sending its action to the listener.
	 */
	public static JButton getCloseBtn(ActionListener listener)
	{
		return getButton("Close", listener);
	}

	private static JButton getButton(String command, ActionListener listener)
	{
		JButton button = new JButton(getString(command));
		button.setActionCommand(command);
		button.addActionListener(listener);
		return button;
	}

	private static String getString(String key)
	{
		String res = null;
		if(resourceBundle != null) try { res = resourceBundle.getString(key); } catch (Exception exp) { }
		if((res == null) || (res.equals("")))
			res = key;
		return res;
	}
}
