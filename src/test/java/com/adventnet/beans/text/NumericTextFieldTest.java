/*
 * Checks that NumericTextField refuses any text holding a non-digit and takes digits up to the
 * maximum, with 9999 itself included.
 */
package com.adventnet.beans.text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumericTextFieldTest {
	@Test
	public void takesOnlyDigitsUpToTheMaximum() {
		NumericTextField field = new NumericTextField();
		field.setMaxValue(9999L);
		field.setText("7070");
		field.replaceSelection("x");
		assertEquals("7070", field.getText());
		// The whole text is refused, so 12 is not kept.
		field.setText("12a");
		assertEquals("", field.getText());
		field.setText("999");
		field.setCaretPosition(3);
		field.replaceSelection("9");
		field.replaceSelection("9");
		assertEquals("9999", field.getText());
	}
}
