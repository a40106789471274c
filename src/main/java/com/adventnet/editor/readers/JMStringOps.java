/*
 * Holds static word lists used to classify Java tokens, with lookups by exact, case-sensitive
 * string equality, setters that replace the lists, and parseString, which splits text into token
 * strings through JMReader3. The lists are static, so a setter changes the result of every later
 * lookup in the program.
 */
package com.adventnet.editor.readers;

import java.util.Vector;

public class JMStringOps {

    /**
     * Searched linearly by isKeyword; order does not matter.
     */
    static String[] keywords = {"abstract", "boolean", "byte", "char", "class", "double", "else", "extends", 
                                         "final", "float", "for", "if", "import", "int", "long", 
                                         "interface", "implements", "native", "new", "package", "private", 
                                         "protected", "public", "static", "super", "this", "void", "while", 
                                         "null","true", "false",
                                        };
    static String[] accessmodifiers = { "native", "private", "protected", "public", "static" };
    static String[] modifiers = { "final", "abstract", "synchronized" };
    
    public static boolean isAccessModifier (String str) {
        for (int i = 0; i < accessmodifiers.length; i++) {
            if (str.equals (accessmodifiers[i])) {
                return true;
            }   //if
        }   //for
        return false;
    }   //isAccessModifier

    public static boolean isComment (String str) {
        if (str.startsWith ("//") || str.startsWith ("/*") && str.endsWith ("*/")) {
            return true;
        }   //if
        else {
            return false;
        }   //else
    }   //isComment

    public static boolean isKeyword (String str) {
        for (int i = 0; i < keywords.length; i++) {
            if (str.equals (keywords[i])) {
                return true;
            }   //if
        }   //for
        return false;
    }   //isKeyword

    public static boolean isModifier (String str) {
        for (int i = 0; i < modifiers.length; i++) {
            if (str.equals (modifiers[i])) {
                return true;
            }   //if
        }   //for
        return false;
    }   //isModifier    
    
    public static Vector parseString (String str) {
        Vector strVector = new Vector ();
        JMReader3 jmr3 = new JMReader3 (str);
        // Line ends and blocks are made not significant and character 46 ('.') is registered
        // through wordChars before reading.
        jmr3.eolIsSignificant (false);
        jmr3.blockIsSignificant (false);
        jmr3.wordChars (46, 46);
        String name = null;
        int return_val = 0;
        // Collects token text until end of input or a reader error; on error the tokens read so
        // far are returned with no message.
        while ((return_val = jmr3.nextToken ()) != JMReader3.TT_EOF && return_val != JMReader3.TT_ERROR) {
            strVector.addElement (jmr3.token_value);
       }//while
        return strVector;
    }   //parseString

    /**
     * Stores the caller's array itself, so later changes to it affect lookups; null becomes an
     * empty array, which makes isAccessModifier return false for every string.
     */
    public static void setAccessSpecifiers (String[] accessmodifiers) {
        if (accessmodifiers == null) {
            JMStringOps.accessmodifiers = new String[0];
        }   //if
        else {
            JMStringOps.accessmodifiers = accessmodifiers;
        }   //else
    }   //setAccessSpecifiers

    /**
     * As with the other setters, null becomes an empty list and isKeyword then returns false for
     * every string.
     */
    public static void setKeywords (String[] keywords) {
        if (keywords == null) {
            JMStringOps.keywords = new String[0];
        }   //if
        else {
            JMStringOps.keywords = keywords;
        }   //else
    }   //setKeywords

    public static void setModifiers (String[] modifiers) {
        if (modifiers == null) {
            JMStringOps.modifiers = new String[0];
        }   //if
        else {
            JMStringOps.modifiers = modifiers;
        }   //else
    }   //setModifiers
}
