/*
 * Splits a character buffer into editor tokens, much like a stream tokenizer: each nextToken call
 * skips whitespace, classifies the character at currentPos, and returns a token type, leaving the
 * text in token_value and its inclusive bounds in startindex and endindex. Character classes come
 * from three lists of ranges filled by setDefaults and the whiteSpaceChars, wordChars and
 * ordinaryChars calls. Quotes, comments, tool tags and bracketed blocks are each measured by a
 * get...EndIndex helper that returns the index of the token's last character or TT_ERROR, leaving
 * any error message in token_value. The helpers share lineno, which getEOLEndIndex advances. After
 * an error the reader jumps to the end, so later calls return TT_EOF, and pushBack undoes only the
 * most recent token.
 */
package com.adventnet.editor.readers;

import com.adventnet.editor.global.JMPref;

import java.util.Vector;

import javax.swing.text.Segment;

public class JMReader3 {
    
    /**
     * Ranges consulted by charType in the order whitespace, ordinary, word; a char matching no
     * range counts as ordinary.
     */
    Vector whiteSpaceCharRange, ordinaryCharRange, wordCharRange;
    /**
     * Character classes returned by charType; these are separate from the TT_ token codes, even
     * though the values overlap.
     */
    static int WHITE_TYPE = 0, ORDINARY_TYPE = 1, WORD_TYPE = 2;
    Segment input;
    char[] array;
    /**
     * count is the exclusive end index into array (offset plus segment length), not a length, and
     * every scan stops at it.
     */
    int offset, count;

    private String[] toolTags = null;
    /**
     * When returnEOL is true, line breaks come back as TT_EOL tokens; when returnBLOCK is true,
     * bracketed groups come back as single TT_BLOCK tokens.
     */
    boolean returnEOL = true, returnBLOCK = true;
    public String PARSING_ERROR;
    /**
     * currentPos is where the next scan begins, and oldCurrentPos keeps the previous start so that
     * pushBack can step back once.
     */
    public int currentPos = 0, oldCurrentPos = 0, lineno = 1, type;
    public String token_value;
    /**
     * Inclusive bounds of the last token in array; inside nextToken, an endindex equal to TT_ERROR
     * marks a failed scan, which works because error codes are negative and can never be indexes.
     */
    public int startindex = 0, endindex = 0;
    public static int TT_ERROR = -2, TT_EOF = -1, 
                                TT_EOL = 0, TT_CHAR = 1, TT_WORD = 2, TT_BLOCK = 3, TT_COMMENT = 4,
                                TT_TOOLTAG = 5;

    /**
     * The segment's array is read in place; init copies its array, offset and end once, so later
     * changes to the segment's fields are not seen.
     */
    public JMReader3 (Segment input) {
        this.whiteSpaceCharRange = new Vector ();
        this.ordinaryCharRange = new Vector ();
        this.wordCharRange = new Vector ();
        this.input = input;
        init ();
        setDefaults ();
    }//JMReader3        

    public JMReader3 (char[] input) {
        this.whiteSpaceCharRange = new Vector ();
        this.ordinaryCharRange = new Vector ();
        this.wordCharRange = new Vector ();
        // A null array is read as empty, so the first nextToken returns TT_EOF.
        if (input == null) {
            input = new char [0];
        }       
        this.input = new Segment (input, 0, input.length);
        init ();
        setDefaults ();
    }//JMReader3
    
    public JMReader3 (String input) {
        this.whiteSpaceCharRange = new Vector ();
        this.ordinaryCharRange = new Vector ();
        this.wordCharRange = new Vector ();
        if (input == null) {
            input = "";
        }//if
        this.input = new Segment (input.toCharArray (), 0, input.length ());
        init ();
        setDefaults ();
    }//JMReader3
 
    /**
     * When false, '(', '{' and '[' are not grouped and a stray ')' or '}' is not an error; each
     * becomes a single-char token.
     */
    public void blockIsSignificant (boolean returnBLOCK) {
        this.returnBLOCK = returnBLOCK;
    }//blockIsSignificant

    //Returns the type of the character ch
    int charType (char ch) {
        // Whitespace wins over ordinary, and ordinary wins over word, so ordinaryChars can carve
        // chars out of a word range: after the defaults, ordinaryChars('_','_') makes '_' split
        // words.
        for (int i = 0; i < whiteSpaceCharRange.size () ; i++) {
            if (((Range)whiteSpaceCharRange.elementAt (i)).inRange (ch)) {
                return WHITE_TYPE;
            }   //if
        }   //for
        for (int i = 0; i < ordinaryCharRange.size () ; i++) {
            if (((Range)ordinaryCharRange.elementAt (i)).inRange (ch)) {
                return ORDINARY_TYPE;
            }   //if
        }   //for
        for (int i = 0; i < wordCharRange.size () ; i++) {
            if (((Range)wordCharRange.elementAt (i)).inRange (ch)) {
                return WORD_TYPE;
            }   //if
        }   //for
        return ORDINARY_TYPE;
    }//charType

    /**
     * When false, nextToken skips line breaks like whitespace but still counts them in lineno.
     */
    public void eolIsSignificant (boolean returnEOL) {
        this.returnEOL = returnEOL;
    }//eolIsSignificant 
    
    //Returns the endindex of the buffer ends with startChar
    int getBlockEndIndex (char[] array, int from, char startBlock, char endBlock) {
        // Tracks the nesting depth of only this bracket pair, starting at 1 on the opener. Quotes,
        // comments and line breaks are passed over through their helpers, so brackets inside
        // strings or comments do not count. Example: for "(a(b))" from 0, depth is 2 at index 2, 1
        // at 4 and 0 at 5, so 5 is returned. temp_lineno keeps the opening line for the error
        // message.
        int blockCount = 1, startindex = from;
        int temp_lineno = lineno;
        try {
            do {
                from++;
                if (from == count) {
                    token_value = "" + temp_lineno + ": '" + startBlock + "' mismatch";
                    return TT_ERROR;
                }//if
                else if (array[from] == '"' || array[from] == '\'') {
                    from = getQuoteEndIndex (array, from);                
                }//else if
                else if (array[from] == '/') {
                    from = getCommentEndIndex (array, from);
                }//else if
                else if (array[from] == startBlock) {
                    blockCount++;
                }//else if
                else if (array[from] == endBlock) {
                    blockCount--;
                }//else if
                else if (array[from] == '\r' || array[from] == '\n') {
                    from = getEOLEndIndex (array, from);                     
                }//else if
            } while (blockCount != 0 && from != TT_ERROR);
        }//try 
        catch (ArrayIndexOutOfBoundsException aioobe) {
            // A read past the array during any step is reported as the same mismatch.
            token_value = "" + temp_lineno + ": '" + startBlock + "' mismatch";
            return TT_ERROR;
        }//c
        return from;
    }//getBlockEndIndex

    //Returns the index of the buffer ends with one of the toolTags after from      
    int getBuilderTagEndIndex (char[] array, int from) {
        // from moves past the '/'; if that reaches the end, the slash's own index is returned,
        // which nextToken does not treat as a tool tag.
        from++;
        if (from == count) {
            return --from;
        }   //if
        for (int i = 0; i < toolTags.length; i++) {
            char[] tagArray = toolTags[i].toCharArray ();
            boolean found = true;
            for (int j = 0; j < toolTags[i].length(); j++) {
                // Each tag is compared against the text starting at the slash itself (from - 1),
                // and a tag running past count does not match.
                if (from - 1 + j >= count || this.array[from -1 + j] != tagArray[j]) {
                    found = false;
                    break;
                }   //if
            }   //for
            if (found) {
                // A match extends the token to the line-break char that ends the line, or to the
                // last char at the end of the buffer; lineno is not advanced here.
                from++;
                while (from < count && array[from] != '\n' && array[from] != '\r') {
                    from++;
                }   //while
                if (from == count) {
                    from--;
                }   //if
            }   //if
        }   //for
        return from;
    }   //getBuilderTagEndIndex
    
    //Returns the index of the buffer ends with a comment after from
    int getCommentEndIndex (char[] array, int from) {
        int testfrom = from;
        from++;
        if (from == count) {
            return --from;
        }//if
        // Saved before scanning because getEOLEndIndex advances lineno, so an error names the line
        // where the comment opened.
        int temp_lineno = lineno;
        // A '//' comment ends on the line-break char that ends it, which is included in the token;
        // at the end of the buffer it ends on the last char.
        if (array[from] == '/') {
            from++;
            while (from < count && array[from] != '\n' && array[from] != '\r') {
                from++;
            }   //while
            if (from == count) {
                from--;
            }   //if    
        }   //if
        else if (array[from] == '*') {
            from++;
            while (from < count - 1) {
                if (array[from] == '*' && array[from + 1] == '/') {
                    break;
                }   //if
                else if (array[from] == '\r' || array[from] == '\n') {
                    from = getEOLEndIndex (array, from);                    
                }   //else if
                from++;
            }//while
            if (from < count - 1) {
                from++;
            }//if
            else {
                token_value = "" + temp_lineno + ": Comment not terminated at end of file";
                from = TT_ERROR;
            }//else
        }//else if
        else {
            // Not a comment: the slash's own index is returned, so the caller sees a one-char
            // token.
            from--;
        }//else
        return from;
    }//getCommentEndIndex

    //Returns the index of the buffer ends on a new line
    int getEOLEndIndex (char[] array, int from) {
        // CR LF or LF CR is treated as one break and counted once, and the index of the pair's
        // last char is returned: CR at 5 and LF at 6 give 6, while a lone LF at 5 gives 5.
        lineno++;
        if (array[from] == '\r') {
            if (from + 1 < count && array[from + 1] == '\n') {
                from++;
            }//if 
        }//if
        else {
            if (from + 1 < count && array[from + 1] == '\r') {
                from++;
            }//if 
        }//else
        return from;
    }//getEOLEndIndex

    //Returns the index of the buffer ends with a quotes start at from
    int getQuoteEndIndex (char[] array, int from) {
        int startindex = from;
        try {    
            // Returns the index of the closing quote. A backslash skips the next char, so an
            // escaped quote does not end the literal; a raw line break inside the literal, or
            // reaching count, is an error.
            if (array[from] == '"') {
                from++;
                while (from < count && array[from] != '"') {
                    if (array[from] == '\\') {
                        from++;
                    }//if
                    if (array[from] == '\r' || array[from] == '\n') {
                        token_value  = "" + lineno + ": String not terminated at end of line";
                        return TT_ERROR;
                    }//if
                    from++;
                }//while
                if (from >= count) {
                    token_value = "" + lineno + ": String not terminated";
                    return TT_ERROR;
                }//if
            }//if
            else if (array[from] == '\'') {
                from++;
                while (from < count && array[from] != '\'') {
                    if (array[from] == '\\') {
                        from++;
                    }//if
                    if (from >= count || array[from] == '\r' || array[from] == '\n') {
                        token_value  = "" + lineno + ": Invalid charater constant";
                        return TT_ERROR;
                    }//if
                    from++;
                }//while
                if (from >= count) {
                    token_value = "" + lineno + ": Invalid charater constant";
                    return TT_ERROR;
                }//if            
            }//else if
            return from;
        }//try
        catch (ArrayIndexOutOfBoundsException aioobe) {
            from--;
            if (array[from] == '\'') {
                token_value  = "" + lineno + ": Invalid charater constant";
            }//if
            else {
                token_value  = "" + lineno + ": String not terminated at end of line";
            }//else
            token_value = "";
            return TT_ERROR;
        }//c
    }//getQuoteEndIndex

    //Returns the index of the buffer end with a word start at from (from points to a word char)
    int getWordEndIndex (char[] array, int from) {
        // Takes word chars, plus a '*' right after a '.'; this only matters once '.' has been made
        // a word char, in which case "java.util.*" reads as one word. Returns the index of the
        // last char.
        from++;
        while (from < count &&  
                (charType (array[from]) == WORD_TYPE       //word character
                    ||  (array[from] == '*' && from > 0 && array[from - 1] == '.'))) { 
            from++;
        }//while
        return --from;
    }//getWordEndIndex

    /**
     * Must run before nextToken; the constructors call it, then setDefaults.
     */
    void init () {
        this.array = input.array;
        this.offset = input.offset;
        this.count = offset + input.count;
        currentPos = oldCurrentPos = offset;         
    }//init
 
    //Returns the type of the next token
    public int nextToken () {
        //Skipping white spaces 
        type = TT_CHAR;
        // The default whitespace range covers CR and LF, so when line breaks are significant they
        // are excluded explicitly to be returned as TT_EOL.
        int from = currentPos;
        if (returnEOL) {
            while (from < count && array[from] != '\r' && array[from] != '\n' && charType (array[from]) == WHITE_TYPE) {
                from++;
            }//while
        }//if
        else {
            while (from < count  && (array[from] == '\r' || array[from] == '\n' || charType (array[from]) == WHITE_TYPE)) {
                if (array[from] == '\r' || array[from] == '\n') {
                    // The + 1 steps past the last char of the break pair.
                    from = getEOLEndIndex (array, from) + 1;
                }//if
                else {
                    from++;
                }//else
            }//while
        }//else
        if (from == count) {
            return TT_EOF;
        }//if
        startindex = from;
        if (array[from] == '\r' || array[from] == '\n') {
            endindex = getEOLEndIndex (array, from);
            type = TT_EOL;
        }//if
        else if (array[from] == '"' || array[from] == '\'') {                 
            endindex = getQuoteEndIndex (array, from);
            type = TT_BLOCK;
        }//else if
        else if (array[from] == '/') {
            if (toolTags != null) {
                endindex = getBuilderTagEndIndex (array, from);
            }   //if
            // An unmatched tag scan returns at most from + 1, so an end beyond from + 2 can only
            // come from a matched tool tag.
            if (endindex > from + 2) {
                type = TT_TOOLTAG;
            }   //if
            else {
                endindex = getCommentEndIndex (array, from);
                // getCommentEndIndex returns the slash's index for a plain '/', which becomes a
                // one-char TT_CHAR token.
                if (endindex == from) {
                    type = TT_CHAR;
                }   //if
                else {                
                    type = TT_COMMENT;
                }   //else
            }   //else                            
        }//else if
        else if (returnBLOCK && array[from] == '(') {
            endindex = getBlockEndIndex (array, from, '(', ')');
            type = TT_BLOCK;
        }//else if
        else if (returnBLOCK && array[from] == '{') {
            endindex = getBlockEndIndex (array, from, '{', '}');
            type = TT_BLOCK;
        }//else if
        else if (returnBLOCK && array [from] == '[') {
            endindex = getBlockEndIndex (array, from, '[', ']');
            type = TT_BLOCK;
        }//else if
        else if (charType (array[from]) == WORD_TYPE) { //WORD
            endindex = getWordEndIndex (array, from);
            type = TT_WORD;
        }//else if
        else if (returnBLOCK && (array[from] == ')' || array[from] == '}')) { 
            endindex = TT_ERROR;
            token_value = "" + lineno + ": '" + array[from] + "' unexpected";
            type = TT_ERROR;
        }//else if
        else { //CHAR
            endindex = from;
            type = TT_CHAR; 
        }//else
        // currentPos jumps to count so the next call returns TT_EOF, and token_value keeps the
        // helper's message.
        if (endindex == TT_ERROR) {                                 
            oldCurrentPos = currentPos;
            currentPos = count;            
            endindex = count -1;
            return TT_ERROR ;
        }//if
        else {
            // The token text covers startindex through endindex inclusive, and the scan resumes
            // just after it.
            token_value = new String (array, startindex, endindex -startindex + 1);
            oldCurrentPos = currentPos;
            currentPos = endindex + 1;
            return type; 
        }//else
    }//nextToken

    //Treats all the chars in the given range as ordinary chars
    public void ordinaryChars (int tt_int1, int tt_int2) {
        // Ranges accumulate; a char also in a whitespace range stays whitespace, because charType
        // checks that list first.
        ordinaryCharRange.addElement (new Range (tt_int1, tt_int2));
    }//ordinaryChars

    //Pushes back the JMReader3 one token back
    public boolean pushBack () {
        // Only one step back is possible: after restoring, currentPos equals oldCurrentPos, so a
        // second call returns false until another token is read.
        if (currentPos != oldCurrentPos) {
            currentPos = oldCurrentPos;
            endindex = currentPos - 1;
            return true;
        }//if
        else {
            return false;
        }//else
    }//pushBack

    /**
     * Appends ranges instead of replacing them, so ranges added earlier stay in effect. Whitespace
     * spans every char from 0 through space, including tab, CR and LF. If toolTags comes back
     * null, tool-tag detection is skipped.
     */
    public void setDefaults () {   
        this.whiteSpaceChars (0, ' ');
        this.wordChars ('0', '9');
        this.wordChars ('A', 'Z');
        this.wordChars ('_', '_');
        this.wordChars ('a', 'z');
        this.toolTags = JMPref.getToolTagsToHide ();
    }//setDefaults

    //Treats all the chars in the given range as whitespace chars
    public void whiteSpaceChars (int tt_int1, int tt_int2) {
        whiteSpaceCharRange.addElement (new Range (tt_int1, tt_int2));
    }//whiteSpaceChars

    //Treats all the chars in the given range as wordchars
    public void wordChars (int tt_int1, int tt_int2) {
        wordCharRange.addElement (new Range (tt_int1, tt_int2));
    }//wordChars
}
