/*
 * Scans Java-like source one declaration at a time through a JMReader3 token stream, returning the
 * character range of each declaration and filling public fields that describe it.
 * nextBlockLocation drives the work: it gathers leading tokens as qualifiers, decides by the first
 * '=', ';', '(' or '{' token whether it has a member, a method or a class, and hands off to
 * getMemberEndIndex, getMethodEndIndex or parseArgs. The result fields are overwritten on each
 * call, so callers read them before calling again. Failures are reported through the error flag
 * and the static PARSING_ERROR message, which every instance shares.
 */
package com.adventnet.editor.readers;

import java.awt.Point;
import java.util.Vector;

import javax.swing.text.Segment;

public class JMClassReader2 {

    /**
     * Values stored in JM_TYPE to say what the last call to nextBlockLocation found.
     */
    public static final int JM_MEMBER = 0, JM_METHOD = 1, JM_CLASS = 2, JM_ROOT = 3, JM_STATEMENT = 4;   
    public static int JM_ERROR = -1;
    /**
     * Static, so the last message written by any instance is what every caller sees; it is set on
     * each failure and not cleared on success.
     */
    public static String PARSING_ERROR = null;
    public int endindex; 
    /**
     * Sentinel returned by the two end-index scanners, kept apart from JM_ERROR, which marks
     * JM_TYPE.
     */
    int ERROR = -2;
    public boolean error = false;
    /**
     * Set once the main loop meets end of input and never reset, so later calls skip the
     * declaration loop.
     */
    public boolean eof = false;
    char[] input;
    int currentPos = 0;    
    
    public int JM_TYPE;
    public int startindex;
    JMReader3 jmr3;

    public String NAME;
    public String TYPE;
    public String PRE;
    public String POST;
    public Vector ARGS_VECTOR;
    public String ARRAY;

    /**
     * Character range of the bracketed token last recorded (argument list or block), or -1 when
     * none was seen.
     */
    public int startblock;
    public int endblock;

    public JMClassReader2 (String str) {
        this.input = str.toCharArray();
        jmr3 = new JMReader3 (input);
    }
    /**
     * input is the whole backing array, and nextBlock cuts text from it with the reader's indices
     * as they are.
     */
    public JMClassReader2 (Segment segment) {
        this.input = segment.array;
        this.currentPos = segment.offset;
        jmr3 = new JMReader3 (segment);
        // Registers character 46 ('.') through wordChars; only this constructor does so.
        jmr3.wordChars (46, 46);
    }

    public JMClassReader2 (char[] input) {
        this.input = input;
        jmr3 = new JMReader3 (this.input);
    }

    /**
     * Reads tokens until a ';' and returns that token's end index. End of input or a reader error
     * sets error and returns ERROR; the end-of-input message uses the line number where the scan
     * began.
     */
    int getMemberEndIndex (JMReader3 jmr3) {
        boolean end = false;
        int retval = ERROR;
        int lineno = jmr3.lineno;
        while (!error && !end) {
            int return_val = jmr3.nextToken ();
            if (return_val == jmr3.TT_EOF) {
                error = true; 
                PARSING_ERROR = lineno + ": member declaration incomplete. ';' exppected";
                retval = ERROR;
            }   //if
            else if (return_val == jmr3.TT_ERROR) {
                error = true; 
                PARSING_ERROR = jmr3.token_value;
                retval = ERROR;
            }   //if
            else if (jmr3.token_value.equals (";")) {
                retval = jmr3.endindex;
                end = true;
            }   //else 
        }   //while
        return retval;
    }

    /**
     * Reads past the parameter list to whichever comes first: a token starting with '{', whose
     * range becomes startblock/endblock and whose end is returned, or a ';' for a declaration
     * without a body. Any other tokens are passed over.
     */
    int getMethodEndIndex (JMReader3 jmr3) {
        int lineno = jmr3.lineno;
        int retval = ERROR;
        boolean end = false;
        while (!error && !end) {
            int return_val = jmr3.nextToken ();
            if (return_val == jmr3.TT_EOF) {
                error = true;
                PARSING_ERROR = lineno + ": method declaration incomplete. ';' exppected";
                retval = ERROR;
            }   //if
            else if (return_val == jmr3.TT_ERROR) {
                error = true; 
                // On a reader error at a '{' the partial block range is still recorded, with
                // endblock one before the reader's end index.
                if (input[jmr3.startindex] == '{') {
                    startblock = jmr3.startindex;
                    endblock = jmr3.endindex - 1;
                }
                PARSING_ERROR = jmr3.token_value;
                retval = ERROR;
            }   //else if
            else if (jmr3.token_value.startsWith ("{")) {
                startblock = jmr3.startindex;
                endblock = jmr3.endindex;
                retval = jmr3.endindex;
                end = true;
            }   //if
            else if (jmr3.token_value.equals (";")) {
                retval = jmr3.endindex;
                end = true;
            }   //else if
        }   //while
        return retval;
    }

    /**
     * Returns the text of the next declaration, or null when none is found or parsing fails. The
     * Point bounds are inclusive: x=10, y=14 gives the five characters 10 to 14.
     */
    public Object nextBlock () {
        Point p = nextBlockLocation ();
        if (p != null) {
            return new String(input, p.x, p.y - p.x + 1);
        }   //if
        else {
            return null;
        }   //else
    }   //nextBlock

    /**
     * Returns the inclusive start and end of the next declaration as a Point and fills the result
     * fields, or null at end of input or on error.
     */
    public Point nextBlockLocation () {

        // Clears the results of the previous call; ARGS_VECTOR stays null unless a non-empty
        // argument list is parsed.
        JM_TYPE = JM_ERROR;
        error = false;
        NAME = null;
        TYPE = null;
        PRE = null;
        POST = null;
        ARGS_VECTOR = null;
        ARRAY = null;
        
        boolean end = false, isNamePresent = false, isClass = false;
        startblock = -1;
        endblock = -1;

        Vector qualifiers = new Vector ();
        startindex = jmr3.currentPos;

        //skip empty lines
        int return_val;
        // Leading line ends are skipped and startindex moves past each, so the range begins at the
        // first real token.
        while ((return_val = jmr3.nextToken ()) == jmr3.TT_EOL) {
            startindex = jmr3.currentPos;
        }   //while

        if (return_val == jmr3.TT_EOF) {
            return null;
        }   //if
        // The first real token is pushed back so the main loop classifies it.
        jmr3.pushBack ();

        while (!eof && !error && !end) {
            return_val = jmr3.nextToken ();

            if (return_val == jmr3.TT_EOF) {
                eof = true;
            }   //if
            else if (return_val == jmr3.TT_ERROR) {
                 if (input[jmr3.startindex] == '(' || input[jmr3.startindex] == '{') {
                    startblock = jmr3.startindex;
                    endblock = jmr3.endindex;
                }   //if
                error = true; 
                PARSING_ERROR = jmr3.token_value;
            }   //else if
            else if (jmr3.token_value.equals ("=") || jmr3.token_value.equals (";")) {
                // A ';' is pushed back so getMemberEndIndex ends on it at once; after '=' the scan
                // instead runs through the initializer to the next ';'.
                if (jmr3.token_value.equals (";")) {
                    jmr3.pushBack ();
                }   //if
                endindex = getMemberEndIndex (jmr3);
                if (endindex != ERROR) {
                    JM_TYPE = JM_MEMBER;
                    end = true;
                }   //if
            }   //else if 
            else if (jmr3.token_value.startsWith ("(")) {
                // A token starting with '(' marks a method: its arguments are split and its range
                // recorded before scanning on to the body or ';'.
                parseArgs (jmr3.startindex, jmr3.endindex);
                startblock = jmr3.startindex;
                endblock = jmr3.endindex;
                endindex = getMethodEndIndex (jmr3);
                if (endindex != ERROR) {
                    JM_TYPE = JM_METHOD;
                    end = true;
                }   //if
            }   //else if
            else if (jmr3.token_value.startsWith ("{")) {
                startblock = jmr3.startindex;
                endblock = jmr3.endindex;
                endindex = jmr3.endindex;
                end = true;
                // A '{' with no '(' before it is a class when 'class' or 'interface' was seen, and
                // is otherwise reported as JM_METHOD.
                if (isClass) {
                    JM_TYPE = JM_CLASS;
                }   //if
                else {
                    JM_TYPE = JM_METHOD;
                }   //else
            }   //else if
            else if (!error) {
                //Handling modifiers 
                if (return_val != jmr3.TT_COMMENT && !jmr3.token_value.equals(";") && !jmr3.token_value.equals ("=")) {
                    if (jmr3.token_value.startsWith ("[")) {
                        ARRAY = jmr3.token_value;                
                    }   //if
                    else if (return_val != jmr3.TT_EOL) {
                        qualifiers.addElement (jmr3.token_value);
                    }   //else if
                }   //if
                if (jmr3.token_value.equals ("class") || jmr3.token_value.equals ("interface")){
                    isClass = true;
                }   //if
                // Notes that a word or char token was read, to tell an incomplete declaration from
                // input holding only comments and line ends.
                if (!isNamePresent && (return_val == jmr3.TT_WORD || return_val == jmr3.TT_CHAR)) {
                    isNamePresent = true;
                }   //if
            }   //else 
        }   //while

        //extracting fields from vector
        int FIELD_TOKEN_TYPE = 0, FIELD_TOKEN_NEXT = 1, FIELD_TOKEN = 2;
        int field2 = FIELD_TOKEN_TYPE;
        StringBuffer fPRE = new StringBuffer(""), fPOST = new StringBuffer("");
        // For a class the qualifiers split around the keyword: 'public final class Foo extends
        // Bar' gives PRE 'public final ', TYPE 'class', NAME 'Foo', POST 'extends Bar '.
        if (JM_TYPE == JM_CLASS) {
            for (int i = 0; i< qualifiers.size(); i++) {
                String temp = (String)qualifiers.elementAt (i);
                if (temp.equals ("class") || temp.equals ("interface")) {
                    field2 = FIELD_TOKEN_NEXT;
                    TYPE = temp;
                }   //if
                else {
                    if (field2 == FIELD_TOKEN_TYPE) {
                        fPRE.append (temp).append (" ");
                    }   //if
                    else if (field2 == FIELD_TOKEN_NEXT) {
                        NAME = temp;
                        field2 = FIELD_TOKEN;
                    }   //else if
                    else if (field2 == FIELD_TOKEN) {
                        fPOST.append (temp).append (" ");
                    }   //else if
                }   //else
            }   //for
        }   //if
        else {
            // Otherwise the last qualifier is NAME, the one before it TYPE, the rest PRE: 'private
            // static int count' gives PRE 'private static ', TYPE 'int', NAME 'count'. A single
            // qualifier fills only NAME.
            for (int i = 0; i < qualifiers.size () - 2; i++) {
                fPRE.append ((String)qualifiers.elementAt (i)).append (" ");
            }   //for
            if (qualifiers.size () > 1) {
                TYPE = (String)qualifiers.elementAt (qualifiers.size () - 2);
            }   //if    
            if (qualifiers.size () > 0) {
                NAME = (String)qualifiers.elementAt (qualifiers.size () - 1);
            }   //if    
        }   //else
        if (fPRE.length () > 0) PRE = fPRE.toString ();
        if (fPOST.length () > 0) POST = fPOST.toString ();

        // Trailing comments, then line ends, are consumed so the next call starts after them; the
        // first other token is pushed back unless it is end of input.
        if (JM_TYPE != JM_ERROR) {
            while ((return_val = jmr3.nextToken ()) == jmr3.TT_COMMENT) {
                endindex = jmr3.endindex;
            }   //while        
            if (return_val != jmr3.TT_EOF) {
                jmr3.pushBack ();
            }   //if
            while ((return_val = jmr3.nextToken ()) == jmr3.TT_EOL) {
                endindex = jmr3.endindex;
            }   //while                
            if (return_val != jmr3.TT_EOF) {
                jmr3.pushBack ();
            }   //if
            endindex = jmr3.endindex;
            return (new Point (startindex, endindex));
        }   //if
        else if (isNamePresent) {
            error = true;
            PARSING_ERROR = jmr3.lineno + ": declaration incomplete.";
            return null;
        }   //else
        else {
            return null;
        }   //else
    }   //nextBlockLocation

    /**
     * from and to are the indices of the '(' token; the sub-reader sees only the text between the
     * brackets, e.g. from=5, to=12 scans offset 6, count 6, characters 6 to 11. An empty '()' (to
     * == from+1) leaves ARGS_VECTOR null.
     */
    void parseArgs (int from, int to) {
        if (to > from + 1) {
            JMReader3 jmr3 = new JMReader3 (new Segment (input, from + 1, to - 1 - from));
            String att = null, val = null;    
            ARGS_VECTOR = new Vector ();
            boolean end = false;
            while (!end) {
                int return_val = jmr3.nextToken ();
                // Words shift through att and val, so each 'type name' pair becomes a Definition
                // at ',', '=' or end: 'int a, String b' yields (int, a) and (String, b).
                if (return_val == jmr3.TT_WORD) {
                    att = val;
                    val = jmr3.token_value;        
                }   //if
                else if (return_val == jmr3.TT_EOF) {
                    if (att != null && val != null) {
                        Definition definition = new Definition (att, val);
                        ARGS_VECTOR.addElement (definition);
                        val = att = null;
                    }   //if
                    end = true;
                }   //else if
                else if (jmr3.token_value.equals (",") || jmr3.token_value.equals ("=")) {
                    if (att != null && val != null) {
                        Definition definition = new Definition (att, val);
                        ARGS_VECTOR.addElement (definition);
                        val = att = null;
                    }   //if
                    else {
                        end = true;
                    }   //else
                }   //else if
                else {
                    end = true;
                }   //else
            }   //while

        }   //if
    }   //parseArgs
}
