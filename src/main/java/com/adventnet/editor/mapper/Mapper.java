/*
 * Keeps the editor's custom keymap in static parallel arrays indexed by action: the action, its
 * name, its default keystroke from the plain text area keymap, its custom keystroke and a backup
 * of that custom keystroke. loadTextKeymap must run first; it registers the named keymap, fills
 * the arrays from the saved file and installs the bindings. edit hands the same arrays to a table
 * model, so the dialog changes them in place. Applying copies them to the backup, then rebuilds
 * and saves the keymap, while restoring copies the backup back.
 */
package com.adventnet.editor.mapper;

import com.adventnet.editor.JMTextPane;
import com.adventnet.editor.text.JMDocument;
import com.adventnet.editor.text.JavaEditorKit;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

public class Mapper {
    
    public static final String JMACS_KEYMAP = "JMACS_KEYMAP";
    static Action[] actions;
    static KeyStroke[] defaultkeystrokes;
    static KeyStroke[] jmacskeystrokes;
    static KeyStroke[] jmacskeystrokes_bck;
    
    static String[] actionnames;
    
    static void applyJmacsKeystrokes() {
        // Refreshing the backup first makes the applied state the one a later Cancel returns to.
        System.arraycopy( jmacskeystrokes , 0 , jmacskeystrokes_bck , 0 , jmacskeystrokes.length );
        setJmacsTextKeymap();
    }
    
    public static void edit(JFrame frame) {
        KeymapTableModel ktm = new KeymapTableModel(actions, defaultkeystrokes, jmacskeystrokes);
        
        KeymapDialog km = new KeymapDialog( frame , ktm );
        km.setVisible(true);
    }
    
    static String getActionNameAt( int index ) {
        return actionnames[index];
    }
    
    static int isAssigned( KeyStroke ks, int curr ) {
        for ( int ii = 0 ; ii < actions.length ; ii++ ) {
            
            // The edited row is skipped so that re-entering a row's own keystroke is not reported
            // as a duplicate.
            if (curr == ii ) continue;
            
            if (jmacskeystrokes[ii] != null && jmacskeystrokes[ii].equals(ks) )
                return ii;
        }
        
        return -1;
    }
    
    
    public static void loadTextKeymap() {
        
        JTextComponent stc = new JTextArea();
        // The keymap is created with the text area's keymap as its parent, so keys without a
        // custom binding still resolve to the default text actions.
        JTextComponent.addKeymap( JMACS_KEYMAP , stc.getKeymap() );
        
        Hashtable /* <String,KeyStroke> */  keymap = KeymapPreferences.loadKeymap();
        
        if (keymap == null) {
            // A missing or unreadable file just leaves every custom keystroke null.
            keymap = new Hashtable();
        }
        
        actions = (new JavaEditorKit()).getActions();

        actionnames = new String[actions.length ];
        defaultkeystrokes = new KeyStroke[actions.length];
        jmacskeystrokes = new KeyStroke[actions.length];
        jmacskeystrokes_bck = new KeyStroke[actions.length];
        
        for ( int ii = 0 ; ii < actions.length ; ii++ ) {       // fill the names to the table
            actionnames[ii] = (String)(actions[ii]).getValue(Action.NAME);
            
            // lookup for the action name in the loaded keymap
            if (keymap.containsKey( actionnames[ii] ))
                jmacskeystrokes[ii] = (KeyStroke)keymap.get(actionnames[ii]);
            
            // actions missing from the loaded keymap keep no custom keystroke
        }
        
        System.arraycopy( jmacskeystrokes , 0 , jmacskeystrokes_bck , 0 , jmacskeystrokes.length );
        
        // get the default keymap of JTextArea to set the defaultkeystrokes
        Keymap tsekeymap = stc.getKeymap();
        KeyStroke[] ksarr = tsekeymap.getBoundKeyStrokes();

        // When several default keystrokes reach the same action, the one later in the
        // bound-keystroke array wins.
        for ( int ii = 0 ; ii < ksarr.length ; ii++ ) {
            String name =  (String)(tsekeymap.getAction( ksarr[ii])).getValue(Action.NAME);
            boolean reported = false;
            for ( int jj = 0 ; jj < actionnames.length && !reported ; jj++ ) {
                if (actionnames[jj].equals(name)) {
                    defaultkeystrokes[jj] = ksarr[ii];
                    reported = true;
                }
            }
            if (!reported)
                System.out.println("Could not find actions for "+name);
        }

        // Installing the bindings also saves them, so the file is rewritten on every load.
        setJmacsTextKeymap();

    }

    
    
    /**
     * Convenience method to test the working of this. Use at your own risk.
     */
    public static void main( String args[] ) {
        try {
            JFrame frame = new JFrame("My editor");
            frame.getContentPane().setLayout(new BorderLayout());
        
            loadTextKeymap();
        
            // Loading happens before the button that calls edit exists, because edit needs the
            // arrays that loading fills.
            JMTextPane jmp = new JMTextPane( frame , true );
            jmp.edit(new JMDocument());
        
            frame.getContentPane().add("Center" , jmp );
        
            JButton btn = new JButton("Edit keymap");
          
        
            class AL implements ActionListener {
                public void actionPerformed(ActionEvent ae) {
                    Mapper.edit(frame);
                }
            }
        
            btn.addActionListener(new AL());
            frame.getContentPane().add("East" ,btn );
        
            frame.pack();
            frame.setSize(600,500);
            frame.setVisible(true);
        
        } catch (Throwable t) {
            t.printStackTrace();
            System.exit(1);
        }
    }
    
    
    
    static void restoreJmacsKeystrokes() {
        System.arraycopy( jmacskeystrokes_bck , 0 , jmacskeystrokes , 0 , jmacskeystrokes.length );
    }
    
    /** sets the keymap */
    static void setJmacsTextKeymap() {
        Keymap jmapas_keymap = JTextComponent.getKeymap(JMACS_KEYMAP);
        // Only the keymap's own bindings are cleared; its parent still supplies the defaults.
        jmapas_keymap.removeBindings();
        for ( int ii = 0 ; ii < actions.length ; ii++ ) {
            if (jmacskeystrokes[ii] != null)
                jmapas_keymap.addActionForKeyStroke( jmacskeystrokes[ii] , actions[ii]);
        }

        // save these preferences.
        KeymapPreferences.saveKeymap(jmapas_keymap);

    }
    
}
