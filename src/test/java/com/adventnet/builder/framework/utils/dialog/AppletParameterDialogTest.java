/*
 * Checks that AppletParameterDialog parses name=value text into rows and writes it back, on the
 * event thread.
 */
package com.adventnet.builder.framework.utils.dialog;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class AppletParameterDialogTest {
	@Test
	public void valuesTextRoundTripsThroughTheRows() throws Exception {
		final String[] result = new String[2];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				AppletParameterDialog dialog = new AppletParameterDialog((Frame) null, "Properties");
				// Tabs and runs of blanks become single spaces, the split is at the first '=', and
				// an empty value is kept; null gives an empty text.
				dialog.setValues(" Backlog=20\tOwner=ad=min  Empty= ");
				result[0] = dialog.getValuesAsString();
				dialog.setValues(null);
				result[1] = dialog.getValuesAsString();
				dialog.dispose();
			}
		});
		assertEquals("Backlog=20 Owner=ad=min Empty=", result[0]);
		assertEquals("", result[1]);
	}
}
