/*
 * Presents three parallel arrays as a three-column table: the action, its default keystroke and
 * its custom keystroke, with row i of each array describing the same action. The arrays are kept
 * as given rather than copied, so a cell edit writes straight into the caller's array. Column
 * classes drive the table's choice of renderer and editor, and only the custom column accepts
 * edits.
 */
package com.adventnet.editor.mapper;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.table.AbstractTableModel;

class KeymapTableModel extends AbstractTableModel {
    /**
     * Column classes: action, default keystroke, custom keystroke
     */
    
    Class[] columnClasses = new Class[] { actionClass != null 
                                          ? actionClass : ( KeymapTableModel.actionClass = lookupClass("javax.swing.Action")),
                                          keyStrokeClass != null 
                                          ? keyStrokeClass : (KeymapTableModel.keyStrokeClass = lookupClass("javax.swing.KeyStroke")),
                                          keyStrokeClass != null 
                                          ? keyStrokeClass : (KeymapTableModel.keyStrokeClass = lookupClass("javax.swing.KeyStroke")) 
                                        };
    
    /**
     * The header names also fix the column count at three, so they must stay in step with
     * columnClasses and the cases in getValueAt.
     */
    String[] hearders = new String[] { "Action" , "Default" , "Custom"};
    Action[] actions;
    
    KeyStroke[] defaultkeystrokes;
    KeyStroke[] jmacskeystrokes;
    
    public KeymapTableModel( Action[] actions , KeyStroke[] defaultkeystrokes , KeyStroke[] jmacskeystrokes ) {
        this.actions = actions;
        this.defaultkeystrokes = defaultkeystrokes;
        this.jmacskeystrokes = jmacskeystrokes;
    }
    
    public void addRow( Object[] args ) {
        
    }
    static Class lookupClass(final String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public Class getColumnClass( int col ) {
        return columnClasses[col];
    }
        
    public int getColumnCount() {
        return hearders.length;
    }
    

    public String getColumnName( int col ) {
        return hearders[col];
    }
    
    
    public int getRowCount() {
        // The action array sets the row count, so both keystroke arrays must be at least as long.
        return actions.length;
    }
    
    public Object getValueAt( int row , int col ) {
        
        switch (col) {
            case 0:         // action 
                return actions[row];
            case 1:         // default
                return defaultkeystrokes[row];
            case 2:         // jmacs
                return jmacskeystrokes[row];
            default:
                return null;
        }
    }

    public boolean isCellEditable( int row , int col) {
        if (col == 2)       // only jmacs column is editable
            return true;
        else 
            return false;
    }
    
    public void setValueAt( Object value , int row , int column ) {
        switch (column) {
            case 0:
                actions[row] = (Action)value;
            case 1:
                defaultkeystrokes[row] = (KeyStroke)value;
            // Only column 2 is editable, so edits from the table end here, in the array Mapper
            // keeps as its live custom keystrokes.
            case 2:
                jmacskeystrokes[row] = (KeyStroke)value;
        }
    }
    
    
    static Class keyStrokeClass;
    static Class actionClass;
}
