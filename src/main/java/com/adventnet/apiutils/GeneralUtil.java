package com.adventnet.apiutils;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * GeneralUtil holds small helpers shared by the builder's screens.
 */
public class GeneralUtil
{
	/**
	 * Sets all the fields of the given GridBagConstraints in one call.
	 */
	public static void setConstraints(GridBagConstraints cons, int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty, int anchor, int fill, Insets insets, int ipadx, int ipady)
	{
		cons.gridx=gridx;
		cons.gridy=gridy;
		cons.gridwidth=gridwidth;
		cons.gridheight=gridheight;
		cons.weightx=weightx;
		cons.weighty=weighty;
		cons.anchor=anchor;
		cons.fill=fill;
		cons.insets=insets;
		cons.ipadx=ipadx;
		cons.ipady=ipady;
	}
}
