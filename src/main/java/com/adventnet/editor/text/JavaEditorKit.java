/*
 * Supplies a Swing editor kit for Java source that creates JMDocument documents, builds views
 * through JMViewFactory, and adds four text actions for indenting a line, auto-indenting after
 * Enter, aligning a closing brace and reacting to a typed dot. The indent path runs doIndent, then
 * getDesiredIndentation to count open brackets before the line's first character, then
 * indentLineBy to rewrite the line's leading whitespace as tabs. The two static ints are state
 * shared by every kit and action: doIndent writes locToGetDoc, which bounds the text
 * getDesiredIndentation reads, and contentlevel is added to every computed indent. The kit's
 * brace-matching methods scan the document one character at a time and treat text after a "//" on
 * a line as comment.
 */
package com.adventnet.editor.text;

import com.adventnet.editor.readers.JMReader3;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.Segment;
import javax.swing.text.TextAction;
import javax.swing.text.ViewFactory;

public class JavaEditorKit extends DefaultEditorKit
{
  /**
   * Action names used as keys when getActions merges these actions with the inherited ones.
   */
  public static final String indentAction = "indent-line";
  public static final String autoIndentAction = "auto-indent-line";
  public static final String dotKeyTypedAction = "dot-typed";
  public static final String closeBraceAction = "close-brace";
  /**
   * Static, so shared across all kits; doIndent must set it before getDesiredIndentation runs,
   * because only text from offset 0 up to this offset is tokenized.
   */
  public static int locToGetDoc = 0;
  /**
   * Extra indent levels added to every line that indentLineBy rewrites; set through
   * setContentLevel and shared by all instances.
   */
  public static int contentlevel = 0;
  public UIManager uim = null;
  /**
   * One instance of each action, shared by every kit through getActions.
   */
  private static final Action[] defaultActions =  {
    new IndentAction(), new AutoIndentAction(),new DotKeyTypedAction(),new CloseBraceAction() };

  public JavaEditorKit()
  {
    super();
  }

  public JavaEditorKit(UIManager uim)
  {
    super();
    this.uim = uim;
  }

  public  Document createDefaultDocument()
  {
    return new JMDocument();
  }

  public Action[] getActions()
  {
    // augmentList lets entries in the second list replace inherited actions that have the same
    // name.
    return TextAction.augmentList( super.getActions(), defaultActions );
  }

  /**
   * Scans forward from startloc to endloc inclusive for the bracket closing ch, counting nested
   * opens, and returns the offset just past the match; for "{a}" with startloc 1, the '}' at
   * offset 2 makes close equal open, so it returns 3, and with no match it returns 1.
   */
  public int getCloseBraceLoc(String ch, int startloc, int endloc, Document doc) throws BadLocationException
  {
      // A "//" anywhere between the start of startloc's line and startloc makes the whole search
      // give up with 0.
      if(isLineHasComment(doc,startloc,false) != 0) return 0;
      int open = 1, close=0, loc=0,i;
      String str=null;
      if(ch.equals("{"))
        str = "}";
      else if(ch.equals("("))
        str = ")";
      else if(ch.equals("["))
        str = "]";

      boolean done = false;
      boolean iscomment = false;
       // iscomment is set at a "/" preceded by another "/" and cleared at the next newline, so
       // brackets inside line comments are not counted.
       for( i=startloc; ((i<=endloc) && (!done)); i++)
        {
           String tempch = doc.getText(i,1);
           if(tempch.equals("\n"))
             iscomment = false;
           else if(tempch.equals("/"))
           {
             if(isLineHasComment(doc,i,true) != 0)
               iscomment = true;
           }
           else if(tempch.equals(str))
           {
              if(iscomment == false) close++;
              // The match is tested even when the bracket was skipped as comment, but because
              // close did not change it can only succeed on a counted bracket.
              if(close == open)
                {
                    loc = i; done = true;
                }
           }
           else if(tempch.equals(ch))
           {
              if(iscomment == false)  open++;
           }

        }
     // loc stays 0 when no match is found, so a failed search returns 1, not 0.
     return (loc+1);
  }

  /**
   * Despite the parameter name, opening brackets are searched forward toward limit and closing
   * brackets backward; any other string returns 0.
   */
  public int getMatchBracePos(Document doc,String closebrace, int pos ,int limit) throws BadLocationException
  {
    int loc=0;
    if(closebrace.equals("{"))
       loc = getCloseBraceLoc("{",pos, limit,doc);
    else if(closebrace.equals("("))
       loc = getCloseBraceLoc("(",pos, limit, doc);
    else if(closebrace.equals("["))
       loc = getCloseBraceLoc("[",pos, limit, doc);
    else if(closebrace.equals("}"))
       loc = getOpenBraceLoc("}", pos, limit, doc);
    else if(closebrace.equals(")"))
       loc = getOpenBraceLoc(")", pos, limit, doc);
    else if(closebrace.equals("]"))
       loc = getOpenBraceLoc("]", pos, limit, doc);

    return loc;

  }

  /**
   * Scans backward for the opening bracket that matches ch, starting with close at 1 for the
   * bracket itself, and returns the offset just after the match, or 0 if none is found before
   * limit.
   */
  public int getOpenBraceLoc(String ch, int startloc, int limit, Document doc) throws BadLocationException
  {

     // Returns 0 at once if the line holds a "//" before startloc.
     if(isLineHasComment(doc,startloc,false) != 0) return 0;
     int close = 1, open = 0, loc=0, i=0;
     String str = null;
     if(ch.equals("}"))
        str = "{";
     else if(ch.equals(")"))
        str = "(";
     else if(ch.equals("]"))
        str = "[";

       boolean done = false;
       String tempch=null;
       boolean iscomment = false;
       // Each step reads the character before offset i, so the first character examined is at
       // startloc-2 and the scan stops once i reaches limit.
       for( i=startloc-1; ((i> limit) && (!done)); i--)
       {
          tempch = doc.getText(i-1,1);
          if(tempch.equals("\n"))
            iscomment = false;
          else if(tempch.equals(str))
          {
             // If the bracket's line has a "//" before it, i jumps to that comment marker and
             // scanning resumes before it, so commented brackets are not counted.
             int last = isLineHasComment(doc,i,false);
             if(last != 0) i = last;
             else open++;
             if(close == open)
             {
                 loc = i; done = true;
             }
          }
          else if(tempch.equals(ch))
          {
              int index = isLineHasComment(doc,i,false);
              if(index != 0) i = index;
              else close++;

          }

       }
      return loc;
   }

  public final ViewFactory getViewFactory() { return new JMViewFactory(uim); }

  /**
   * Returns the offset of the second slash of a "//" or 0 for none; with dothis set it only checks
   * whether the character before index is "/" and returns that offset.
   */
  private int isLineHasComment(Document doc, int index, boolean dothis)
  {
     try
     {
         if(dothis == true)
         {
           int index2 = 0;
           String ch = doc.getText(index-1,1);
           if(ch.equals("/")) { index2 = index -1; return index2;}
        }
        else
        {
           String ch;
           int i=index; boolean dothis2 = false;
           // Walks backward from index-1, and the loop ends after the newline that starts the line
           // has been checked.
           while(dothis2 == false)
           {
              ch = doc.getText(i-1,1);
              if(ch.equals("\n")) dothis2 = true;
              // On the first line no newline exists, so the walk reads before offset 0, and the
              // BadLocationException caught below makes the result 0.
              if((ch.equals("/")) && (doc.getText(i,1).equals("/"))) return i;
              i--;
           }
         }
     }
     catch(BadLocationException ble)
      {
          System.out.println(" BLE -> isLineHasComment");
      }
    return 0;
  }
  public static void setContentLevel(int level)
  {
    contentlevel = level;
  }

  /**
   * Reindents the caret's line to the bracket depth at its first non-whitespace character;
   * pressing it on a read-only component only beeps.
   */
  static class IndentAction extends  TextAction
  {

    public IndentAction() { super(indentAction); }
    public IndentAction(String id) { super(id); }

    public void  actionPerformed(ActionEvent e)
    {
        JTextComponent target = getTextComponent(e);
        if (target != null &&
            (target.isEditable())) {
          Document doc = target.getDocument();
          Caret    caret  = target.getCaret();
          int dotPos = caret.getDot();
          doIndent(doc, dotPos, caret);
        } else {
          Toolkit.getDefaultToolkit().beep();
        }
      }

    /**
     * Must set locToGetDoc first, because getDesiredIndentation reads the shared field, not
     * dotpos.
     */
    public void doIndent(Document doc,int dotpos,Caret caret)
    {
        locToGetDoc = dotpos;// new location to get doc;
        final Element map = doc.getDefaultRootElement();
        int elemIndex = map.getElementIndex(dotpos); // gives the number of line
        final Element elem = map.getElement(elemIndex);//gives corresponds element of line
        final int start = elem.getStartOffset();// starting offset for element (line no. from document)
        final int end = elem.getEndOffset(); // ending offset
        try
        {
            final Element elem2 = map.getElement(getLastSignificantLine(doc, elemIndex));
            int prevIndent = getIndentation(elem2, true);
            int actualIndent = getIndentation(elem, false);
            String ch = "";
            if((start + actualIndent) < doc.getLength())
              ch = doc.getText(start + actualIndent,1);
            // Depth is measured at the line's first non-whitespace character, so a "}" there is
            // counted and pulls its own line out one level, provided it lies before the caret.
            int newIndent = getDesiredIndentation(doc, (start + actualIndent));
            // A negative depth is raised by one unless the line starts with "}", for example -1
            // becomes 0.
            if((newIndent < 0) && (!(ch.equals("}"))) )
               newIndent++;
            indentLineBy(doc,elemIndex, newIndent, dotpos, caret);
        }
        catch(BadLocationException ble)
        {
           System.out.println("BLE in IndentAction");
        }
    }

     /**
      * Returns the net count of "{" and "(" minus "}" and ")" tokens from the document start up to
      * position, with JMReader3 deciding what counts as a character token.
      */
     int getDesiredIndentation(final Document doc, final int position)
    {
      int indents = 0;
      try
      {
        final Element map = doc.getDefaultRootElement();
        int elemIndex = map.getElementIndex(position);
        final int last = getLastSignificantLine(doc, elemIndex);
        final Element elem2 = map.getElement(last);
        int prevIndent = getIndentation(elem2, true);

        JMReader3 reader;
        Segment docText = new javax.swing.text.Segment();

        // Tokens after locToGetDoc are never seen, even when position lies beyond it.
        doc.getText(0, locToGetDoc,docText);
        reader = new JMReader3(docText);
        reader.blockIsSignificant(false);

        boolean nomore = false;
        int token;
        // nomore is only checked before the next token is read, so the token that reaches position
        // is still counted.
        while (!nomore && (token = reader.nextToken()) != reader.TT_EOF &&
               token != reader.TT_ERROR)
        {
            if (reader.startindex >= position || reader.endindex >= position)
                nomore = true;
            if (token == reader.TT_CHAR )
            {
            if ( (reader.token_value.equals("{")) ||  (reader.token_value.equals("(")))
              indents++;
             else if ((reader.token_value.equals("}"))||(reader.token_value.equals(")")) )
              {
                indents--;
              }
         }
        }
      }
      catch(BadLocationException ble)
      {
         System.out.println("BLE in JMTextPane->IndentAction->acitonPerformed()");
      }
      return indents;
    }

    /**
     * Counts the line's leading tabs and spaces; for "\t  x" the result is 10 with useTabs8 and 3
     * without, the latter equal to the number of whitespace characters.
     */
    int getIndentation( final Element elem, boolean useTabs8)
      throws BadLocationException
    {
      final int start = elem.getStartOffset();
      final int end = elem.getEndOffset();

      int indent = 0;
      final Segment segment = new Segment();
      elem.getDocument().getText(start, end - start, segment);

      boolean done = false;
      for (int i=segment.offset;
           i<(segment.offset+segment.count) && !done;
           i++)
      {

        if (segment.array[i] == '\t')
        {
          if (useTabs8) indent += 8;
          else indent++;
        }
        else if (segment.array[i] == ' ')
        {
          indent ++;
        }
        else
        {
          done = true;
        }
      }
      return indent;
    }

    /**
     * Finds the nearest earlier line that holds any non-whitespace character by walking backward
     * over spaces, tabs, CR and LF from the end of the text before line index.
     */
    int getLastSignificantLine(final Document doc, final int index) throws BadLocationException
    {
      if (index <= 0) return 0;

      int prevIndent = 0;
      final Element map = doc.getDefaultRootElement();
      final Element elem2 = map.getElement(index);
      final int start2 = elem2.getStartOffset();
      final int end2 = elem2.getEndOffset();

      final Segment docText = new Segment();
      doc.getText(0, start2, docText);
      int i = docText.count -1;

      boolean done = false;
      while (i > docText.offset
             && !done)
        {
          if  (docText.array[i] == ' '
               || docText.array[i] == '\t'
               || docText.array[i] == '\r'
               || docText.array[i] == '\n')
            {
              i--;
            }
          else
            {
              done = true;
            }
        }

      return
        map.getElementIndex(
                            (i - docText.offset)
                            );
    }



    /**
     * Returns the run of whitespace characters at startoffset up to the first non-whitespace one
     * before endoffset, keeping tabs as tabs; trim treats any character up to ' ' as whitespace.
     */
    public StringBuffer getStartOffsetSpaceBuffer(Document doc, int startoffset, int endoffset) throws BadLocationException
    {
       boolean done = false;
       StringBuffer spaces = new StringBuffer();
       for(int i = startoffset; i < endoffset ; i++)
       {
           String temp = doc.getText(i,1);
           if((temp.trim().length() == 0) && (done == false))
           {
             spaces.append(temp);
           }
           else done = true;
       }
       return spaces;
    }

  /**
   * Replaces the line's leading whitespace with one tab per level, where the levels are amount
   * plus contentlevel; with depth 2 and contentlevel 1 the line gets three tabs, and a negative
   * total gives no tabs.
   */
  void indentLineBy( Document doc, int index, int amount, int loc, Caret caret)
  {
    final Element map = doc.getDefaultRootElement();
    final Element elem = map.getElement(index);
    final int start = elem.getStartOffset();
    final int end = elem.getEndOffset();

    amount+=contentlevel; /*adds the content level*/

    // Because amount is multiplied by 4, amount%4 below is always zero and only tabs are written.
    amount = amount *4;//multiple by tabsize

    try
    {
      final int curIndent = getIndentation(elem, false);
      final int iTabs = amount/4;
      final int iSpaces = amount%4;
      StringBuffer newString =new StringBuffer("");
      for(int i=0;i<iTabs;i++)
        newString.append('\t');
      for(int j=0;j<iSpaces;j++)
        newString.append(' ');
      // curIndent was counted with tabs as one, so it equals the number of whitespace characters
      // removed.
      doc.remove(start,curIndent);
      doc.insertString(start,newString.toString(),null);
    }
    catch(BadLocationException ble)
    {
      System.out.println("BLE in JMTextPane->indentBy()");
    }
  }


  }
  /**
   * Handles Enter by inserting a newline and copying the current line's leading whitespace onto
   * the new line, adding the ts spaces when the character before the caret is "{".
   */
  public static class AutoIndentAction extends IndentAction
  {
     public AutoIndentAction()
     {
       super(autoIndentAction);
     }

     public void actionPerformed(ActionEvent e)
     {
       final String ts = "     ";
       JTextComponent target = getTextComponent(e);
        if (target != null &&
            (target.isEditable())) {
           int bracepos = 0, maxloc = 0;
           Document doc = target.getDocument();
          Caret    caret  = target.getCaret();
           int dotPos = caret.getDot();
           String str = null;
           try{
           // At offset 0 there is no character before the caret, so only the newline is inserted.
           if(dotPos == 0) doc.insertString(dotPos, "\n", null);
           else
           {
             String ch = doc.getText(dotPos - 1 ,1);
             /* Copies the leading whitespace of the current line onto the new line,
                adding extra spaces after an opening brace.
             */

             final Element map = doc.getDefaultRootElement();
             int elemIndex = map.getElementIndex(dotPos); // gives the number of line
             final Element elem = map.getElement(elemIndex);//gives corresponds element of line
             final int start = elem.getStartOffset();// starting offset for element (line no. from document)
             if (ch.equals("{"))
             {
              StringBuffer spacebuf = getStartOffsetSpaceBuffer(doc,start,dotPos);
              spacebuf.append(ts);

              // loc is taken before the newline goes in, so it marks the start of the new line,
              // one past the old caret.
              int loc = caret.getDot()+1;

              doc.insertString(dotPos, "\n", null);
              doc.insertString(loc, spacebuf.toString(), null);
             }
             else
             {
               int loc = caret.getDot()+1;
               doc.insertString(dotPos, "\n", null);
               // The whitespace is read after the newline insert, which is safe because the
               // newline lands at dotPos, outside start to dotPos.
               doc.insertString(loc,getStartOffsetSpaceBuffer(doc,start,dotPos).toString(),null);
             }
           }
           }
           catch(BadLocationException ble)
           {
             System.out.println("BLE in when Enter Pressed");
           }
         }
        else
          Toolkit.getDefaultToolkit().beep();
     }
  }

  /**
   * Aligns a closing brace with the line of its matching "{", replacing the caret line's leading
   * whitespace with that line's, but only when nothing but whitespace precedes the caret on its
   * line.
   */
  public static class CloseBraceAction extends IndentAction
  {
    public CloseBraceAction()
    {
      super(closeBraceAction);
    }

  public void actionPerformed(ActionEvent e)
  {

        int bracepos = 0;
        boolean isNotspace = false;
        String str = "";
        Document doc = null;
        Caret    caret  = null;
        String text1 = null;
        int tempbracepos = 0;
        // cb starts at 1 to count the brace being closed; each "}" met while scanning back adds
        // one and each "{" adds to ob until the two are equal.
        int ob = 0,cb = 1;//start values;

        JTextComponent target = getTextComponent(e);
        if (target != null &&
            (target.isEditable())) {
          try{
           doc = target.getDocument();
           Element map = doc.getDefaultRootElement();
           caret  = target.getCaret();
           int  dotPos = caret.getDot();
           int lineNoToInsert = map.getElementIndex(dotPos) + 1;

           tempbracepos = dotPos + 1;
           String ch = doc.getText(dotPos - 1 ,1);

           if(canAlignCloseBrace(doc,lineNoToInsert, dotPos))
           {
               // The scan starts at the character at the caret and moves backward to offset 0.
               while( (tempbracepos > 0)&&(isNotspace == false) )
               {

                    text1 = doc.getText(tempbracepos -1, 1);
                    if(text1.equals("{"))
                    {

                      if(cb == (++ob))
                      {
                        bracepos = tempbracepos; isNotspace = true;
                      }
                    }
                    else if(text1.equals("}"))
                      cb++;
                tempbracepos--;
               }
               // If no match is found bracepos stays 0, so the line is aligned with the first line
               // of the document.
               int lineNo = map.getElementIndex(bracepos) + 1;
               // A matching "{" on the caret's own line needs no realignment.
               if(lineNo != lineNoToInsert)
               {
                 int start = getBraceStartOffset(doc,bracepos);
                 StringBuffer spaces = getStartOffsetSpaceBuffer(doc, start, bracepos);
                 // Only whitespace precedes the caret here, so this is the count of whitespace
                 // characters from the line start to the caret.
                 int curIndent = getSpaceBeforeCloseBrace(doc ,dotPos);
                 int indentBy = bracepos - start;

                 // replace the current indentation with that of the matching open brace's line
                 int start1 = getBraceStartOffset(doc, dotPos);
                 // The old whitespace is removed before the copied whitespace is inserted at the
                 // same line start.
                 doc.remove(start1,curIndent);
                 doc.insertString(start1,spaces.toString(),null);
               }
           }
         }
         catch(BadLocationException bble){System.out.println("BLE in CloseBraceAction");}
       }
        else
          Toolkit.getDefaultToolkit().beep();
         text1 = null;

  }
  /* True when only whitespace lies between the caret and the start of its line */
  private boolean canAlignCloseBrace(Document doc , int lineNoToInsert, int offset)
  {
     // Scans backward from offset itself until it has checked the first character of an earlier
     // line, which is that line's newline; reaching the document start ends the scan through the
     // ignored exception with the result found so far.
     boolean str = true;
     int lineNo = lineNoToInsert;
     int location = offset;

     try
     {
         while(lineNo == lineNoToInsert)
         {

           Element map = doc.getDefaultRootElement();
           lineNo = map.getElementIndex(location) + 1;
           String text1 = doc.getText(location,1);
           if (text1.trim().length() != 0)
              str = false;
           location--;
        }
     }
     catch(BadLocationException ble) {}
     return str;
  }

  /**
   * Returns the start offset of the line that contains bracepos.
   */
  private int getBraceStartOffset(Document doc,int bracepos)
  {
    Element map = doc.getDefaultRootElement();
    Element elem = map.getElement(map.getElementIndex(bracepos));
    return (elem.getStartOffset());
  }

  /**
   * Counts whitespace between the line start and dotpos, decrementing at each non-whitespace
   * character while the count is positive, and returns 0 when the line has no leading whitespace.
   */
  private int getSpaceBeforeCloseBrace(Document doc, int dotpos) throws BadLocationException
   {
     int temp =0,i=0;

     int start = getBraceStartOffset(doc, dotpos);
     StringBuffer spaces = getStartOffsetSpaceBuffer(doc,start,dotpos);

       if(spaces.toString().length() > 0)
       {
         for(i=start;i<dotpos;i++)
         {
            String text1 = doc.getText(i,1);
            if(text1.trim().length() == 0) temp++;
            if((text1.trim().length() != 0)&& (temp !=0)) temp--;
         }
       }

     return temp;
   }

 }

  /**
   * The name "dot-typed" matches dotKeyTypedAction.
   */
  public static class DotKeyTypedAction  extends TextAction
  {

    public DotKeyTypedAction()
    {
      super("dot-typed");
    }

    public void actionPerformed(ActionEvent e)
    {
      JTextComponent target = getTextComponent(e);
      // Only a JavaTextPane gets completion; for any other component the action does nothing and
      // does not beep.
      if(target instanceof com.adventnet.editor.text.JavaTextPane) ((JavaTextPane)target).getCompletion();

   }

  }

  }
