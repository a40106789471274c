/*
 * Restricts a JTextField to digit strings whose value is at most a settable limit.
 * createDefaultModel installs NumericDocument, and its insertString rejects an unwanted insertion
 * by returning without inserting anything.
 */
package com.adventnet.beans.text;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * NumericTextField is a text field that takes only digits, up to its maximum value.
 */
public class NumericTextField extends JTextField
{
	private long maxValue = Long.MAX_VALUE;

	public NumericTextField()
	{
	}

	public void setMaxValue(long maxValue)
	{
		this.maxValue = maxValue;
	}

	protected Document createDefaultModel()
	{
		return new NumericDocument();
	}

	class NumericDocument extends PlainDocument
	{
		public void insertString(int offset, String str, AttributeSet a) throws BadLocationException
		{
			if (str == null)
			{
				return;
			}
			for (int i = 0; i < str.length(); i++)
			{
				if (!Character.isDigit(str.charAt(i)))
				{
					return;
				}
			}
			String text = getText(0, getLength());
			// Builds the text as it would read after the insert. For example, "12" with "5" at
			// offset 1 gives "152", so the limit is checked against the whole number.
			text = text.substring(0, offset) + str + text.substring(offset);
			try
			{
				if (Long.parseLong(text) > maxValue)
				{
					return;
				}
			}
			catch (NumberFormatException nfe)
			{
				// A value too large for a long, such as twenty digits, fails to parse and is
				// rejected like any value over the limit.
				return;
			}
			super.insertString(offset, str, a);
		}
	}
}
