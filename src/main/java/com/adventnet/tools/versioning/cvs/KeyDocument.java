/*
 * Text model that caps total content length, rejecting whole insertions that would exceed the cap
 * with a beep instead of truncating them.
 */
package com.adventnet.tools.versioning.cvs;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class KeyDocument extends PlainDocument 
{
	   int maxLength;
       public KeyDocument(int length) 
{
        super();
        maxLength=length;
   }
   public void insertString(int offset,String s,AttributeSet attributeset) throws BadLocationException 
{
        // With a limit of 10 and 8 characters present, pasting 5 is refused entirely.
        if(((this.getLength()+s.length())<=maxLength)) 
		{
	 		super.insertString(offset,s,attributeset);
        }
        else
   		{
    		Toolkit.getDefaultToolkit().beep();
        }

    }//end of insertString

}
