/*
 * Keeps a text field to names built from Java identifier characters, with no whitespace and no
 * leading digit. Its document checks each inserted string, then inserts it whole or rejects it
 * whole and shows a dialog giving the reason. Dialogs sit on a window set with setTopFrame, or
 * else one found through the parent chain. Their texts come from an optional resource bundle and
 * fall back to the key.
 */
package com.adventnet.builder.utils;

import java.awt.Component;
import java.awt.Window;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class ScreenNameTextField extends JTextField
{

	 public ScreenNameTextField()
	 {
	 }

	 private int col;
	 public ScreenNameTextField(int col)
	 {
		 super(col);
		 this.col = col;
	 }

	private ResourceBundle resourceBundle = null;
	 public ScreenNameTextField(int col, ResourceBundle resourceBundle)
	 {
		 super(col);
		 this.resourceBundle = resourceBundle;
		 this.col = col;
	 }

	public ScreenNameTextField(ResourceBundle resourceBundle)
	 {
		this.resourceBundle = resourceBundle;
	 }

	/**
	 * JTextField's constructor calls this before this class's fields are assigned, so the document
	 * holds the field itself and reads its bundle and frame only at insert time.
	 */
	protected Document createDefaultModel()
	{
		return new ScreenNameDocument(this);
	}

	static class ScreenNameDocument extends PlainDocument
	{
		private final ScreenNameTextField textField;

		ScreenNameDocument(ScreenNameTextField textField)
		{
		  this.textField = textField;
		}

		public void insertString(int offset, String str, AttributeSet a)throws BadLocationException
		{
		if(str == null)
		  {
			return;
		  }

		  char[] chr = str.toCharArray();
		 boolean space = true;
		 boolean alpha = true;
		 boolean firstCharaterAlpha = false;
		 // Only text inserted at the very start is checked for a leading digit; the loop below
		 // still runs afterwards.
		 if((offset == 0) && chr.length > 0)
		   {
			 firstCharaterAlpha = Character.isDigit(chr[0]);
			 if(firstCharaterAlpha)
			   {
				 JOptionPane.showMessageDialog(this.textField.getTopFrame(),this.textField.getString(" First Character should be an Alphabet "),this.textField.getString("Error Message"),JOptionPane.INFORMATION_MESSAGE );
			   }
		   }

		  // stop at the first invalid character so it blocks the insert
		  for(int i=0;i<chr.length;i++)
		  {
		    // After a break, space and alpha describe the offending character; for "a b" the loop
		    // stops at the space with space true.
		    space = Character.isWhitespace(chr[i]);
		    alpha = Character.isJavaIdentifierPart(chr[i]);
		    if(space)
		    {
		    	JOptionPane.showMessageDialog(this.textField.getTopFrame(),this.textField.getString("Enter a valid Name. Spaces are not allowed"),this.textField.getString("Error Message"),JOptionPane.INFORMATION_MESSAGE );
		    	break;
		    }
		    else if(!alpha)
		    {
		      JOptionPane.showMessageDialog(this.textField.getTopFrame(),MessageFormat.format(this.textField.getString("Enter a valid Name. {0} character is not valid "),new String[] {new String(new char[]{chr[i]})}),this.textField.getString("Error Message"),JOptionPane.INFORMATION_MESSAGE );
		      break;
		    }
		  }
		  // An empty string skips the loop, leaving space true, so nothing is inserted; "1a" at
		  // offset 0 passes the loop but the first-character flag blocks it.
		  if(!space && !firstCharaterAlpha && alpha )
		    super.insertString(offset,new String(str), a);
		}
	}
	Window topFrame = null;

	public Window getTopFrame()
	{
	  if(topFrame != null)
	  {
		  return topFrame;
	  }
	  else
	  {
		  // May return null while the field is not inside a window.
		  return findTheTopFrame();
	  }
	}

	public void setTopFrame(Window frame)
	{
	  // Null is ignored, so a stored window can be replaced but not cleared.
	  if(frame != null)
	  {
		  topFrame = frame;
	  }
	}

	public Window findTheTopFrame() {
		return findTheTopFrame(this);
	}

	public Window findTheTopFrame(Component comp) {

		if(comp instanceof Window){
			return (Window)comp;
		}
		Component parent = comp.getParent();
		while(parent != null)
		   {
			if(parent instanceof Window)
				return (Window) parent;
			else
				parent = parent.getParent();
		}
		return (Window) null;
	}

	private String getString(String strOriginal)
	{
		try{
			String s = null;
			if(this.resourceBundle != null)
			{
				String str = this.resourceBundle.getString(strOriginal);
				// A blank value counts as absent; a missing key throws and is caught below, so the
				// key text is shown either way.
				if(str == null || str.trim().equals(""))
				{
					s = strOriginal;
				}
				else
				{
					s = str;
				}
			}

			if(s != null)
		 		return s;
			else
				return strOriginal;
		}
		catch (MissingResourceException miss) {
			return strOriginal;
		}

	}
}
