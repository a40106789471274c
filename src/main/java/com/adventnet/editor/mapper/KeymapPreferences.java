/*
 * Reads and writes the custom keymap as a properties file named .jmacs-keymap in the working
 * directory. Each entry maps an action name to the keystroke's modifiers and key code joined by a
 * dash. Loading turns each entry back into a KeyStroke keyed by action name; saving walks every
 * keystroke bound in a Keymap and records the name of the action it triggers. Failures are
 * reported through the shared static error string and a null or false result rather than by
 * throwing.
 */
package com.adventnet.editor.mapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

/**
 * A utility class that helps load the keymaps to the keymap objects and save the 
 * keymap of a particular component that was edited by the keymap editor.
 */

class KeymapPreferences {

    /**
     * Holds the message of the latest failure; it is not cleared on success, so it is only
     * meaningful right after a null or false return.
     */
    public static String error = "";
    static String keymapfile = ".jmacs-keymap";

    /** 
     * Loads the keymap and returns it as a Hashtable whose keys denote the action names and values
     * denote the keystrokes
     */ 
    public static Hashtable /* <String,KeyStroke> */ loadKeymap() {
        
        Properties props = new Properties();
        KeyStroke tks = null;
        
        try {
            File tfile = new File(keymapfile);
            if (!tfile.exists()) {
                error = "File "+keymapfile+" not found" ; 
                return null;
            }
            FileInputStream tfis = new FileInputStream(tfile);
            props.load(tfis);
            tfis.close();
        } catch (IOException ioe) {
            error = "IOException occured when loading File "+keymapfile;
        }
        
        Hashtable keymap = new Hashtable();
        
        Enumeration enu = props.keys();
        
        while( enu.hasMoreElements()) {
            String tactionname = (String)enu.nextElement();
            String behaviorname = (String)props.get( tactionname );
            
            // The value must be split at its first dash with something before it: for "2-83" pos
            // is 1, giving modifiers 2 and key code 83, while "-83" or "83" gives pos 0 or -1 and
            // fails.
            int pos = behaviorname.indexOf('-');
            int modifiers = 0;
            int keycode = 0;
            
            try {
                if (pos > 0) {
                    String tmodifiers = behaviorname.substring( 0 , pos );
                    modifiers = (new Integer(tmodifiers)).intValue();
                    String tkeycode = behaviorname.substring(pos+1);
                    keycode = (new Integer(tkeycode)).intValue();
                } else {
                    error = "error in file";
                    // One malformed entry discards the whole file, and the caller gets null just
                    // as when the file is missing.
                    return null;
                }
                
                tks = KeyStroke.getKeyStroke(keycode,modifiers);
                keymap.put( tactionname , tks);
                
            } catch( NumberFormatException nfe ) {
                error = "Format exception in File "+keymapfile;
                return null;
            }
            
        }
                
        return keymap;
    }
      
    
    /** A utility method that helps us to save the custom keymap */
    public static boolean saveKeymap( Keymap c ) {
        
        KeyStroke[] tktstrokes = c.getBoundKeyStrokes();
        Action ta = null;
        
        Properties tprops = new Properties();
        
        for ( int ii = 0 ; ii < tktstrokes.length ; ii++ ) {
            ta = c.getAction( tktstrokes[ii]);
            String actionname = (String)ta.getValue(Action.NAME);
            int modifiers = tktstrokes[ii].getModifiers();
            int keycode = tktstrokes[ii].getKeyCode();
            // Each action name is a property key, so if several keystrokes share one action, only
            // the last one written survives.
            tprops.put( actionname , String.valueOf(modifiers)+"-"+keycode);
        }
        
        try {
            File tfile = new File(keymapfile);
            FileOutputStream tfos = new FileOutputStream(tfile);
            tprops.save(tfos , "Jmacs keymap");
            tfos.close();
        } catch ( IOException ioe ) {
            error = "IOException occured while saving keymaps to "+keymapfile;
            return false;
        }
        
        return true;
    }   
}
