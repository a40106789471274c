/*
 * Provides the table that lists each editor action with its default and custom keystrokes,
 * together with the renderer and editor used for its cells. The renderer draws a keystroke as
 * modifier text and key text, and an action by its name. The editor is a text field that captures
 * a key press as a KeyStroke instead of typing it. It rejects plain keys other than function and
 * navigation keys, and any keystroke that Mapper reports as held by another row. When editing
 * stops, the table reads the captured keystroke through getCellEditorValue and stores it in the
 * model.
 */
package com.adventnet.editor.mapper;

import com.adventnet.editor.gui.WarningDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

class KeymapTable extends JTable {
    KeymapTableModel ktm;
    Frame frame;
    
    public KeymapTable( Frame frame , KeymapTableModel ktm ) {
	super(ktm);
        
        this.frame = frame;
        
        this.ktm = ktm;
        
        
        KeymapFieldRenderer tjmrenderer = new KeymapFieldRenderer(this);
        // Renderers and editors are chosen by the model's column class, so registering for
        // KeyStroke and Action covers all three columns; the Class objects are looked up once and
        // cached in the static fields.
        setDefaultRenderer(   keyStrokeClass  != null ? keyStrokeClass : ( KeymapTable.keyStrokeClass = lookupClass("javax.swing.KeyStroke")) , tjmrenderer );
        setDefaultRenderer( actionClass != null ? actionClass : ( KeymapTable.actionClass = lookupClass("javax.swing.Action")) , tjmrenderer );
        
        // Only the KeyStroke class gets an editor, and the model further limits editing to the
        // custom column.
        setDefaultEditor( keyStrokeClass != null ? keyStrokeClass : ( KeymapTable.keyStrokeClass = lookupClass("javax.swing.KeyStroke")) , new KeymapFieldEditor(this,frame));
    
    }

    
    static class KeymapFieldEditor extends JTextField 
        implements TableCellEditor {
        
        private final KeymapTable keymapTable;

        /**
         * The vector containing <b>CellEditorListeners</b>.
         */
        
        protected transient Vector listeners;
        
        /**
         * The original value of the text component.
         */
        
        protected transient String originalValue;
        
        /**
         * The keystroke captured so far, returned as the cell value; null means the cell is
         * cleared when editing stops.
         */
        protected transient KeyStroke keystroke;

        /**
         * Row of the cell being edited, kept so the duplicate check can skip that row's own
         * binding.
         */
        int row;
        int col;
        
        Frame frame;
        WarningDialog warningDialog;
        
        public KeymapFieldEditor( KeymapTable ktable , Frame frame ) {
            
            keymapTable = ktable;
            listeners = new Vector();
            originalValue = new String("");
            
            this.frame = frame;
            
            setBackground(Color.lightGray);
            warningDialog = new WarningDialog( (Frame)getTopLevelAncestor() );
            warningDialog.setWarningFonts(new Font[]{new Font("Helvetica",Font.BOLD,10),  new Font("Helvetica",Font.ITALIC,10)});
        }
            
        public void addCellEditorListener(CellEditorListener l) {
            listeners.addElement(l);
        }
        
        public void cancelCellEditing() {
            fireEditingCanceled();
        }

        protected void fireEditingCanceled() {
            ChangeEvent changeEvent = new ChangeEvent(this);
            for (int i = 0; i < listeners.size(); i++) {
                ((CellEditorListener)listeners.elementAt(i)).editingCanceled(changeEvent);
            }
        }

        protected void fireEditingStopped() {
            ChangeEvent changeEvent = new ChangeEvent(this);
            for (int i = 0; i < listeners.size(); i++) {
                ((CellEditorListener)listeners.elementAt(i)).editingStopped(changeEvent);
            }
        }

        public Object getCellEditorValue() {
            return keystroke;
        }

        public Component getTableCellEditorComponent( JTable table, Object value, boolean isSelected, int row , int column ) {
            
            this.row = row;
            this.col = column;
            
            // Starts from the cell's current keystroke, so stopping without a new key press writes
            // the old value back; a value of any other type leaves it null.
            keystroke = null;
            
            if ( value == null)
                setText("");
            
            else if (value instanceof KeyStroke) {
                keystroke = (KeyStroke)value;
                setText(  getTextForKeyStroke( keystroke )   );
                setCaretPosition(0);
            }

            
            return this;
        }
        
        
        String getTextForKeyStroke( KeyStroke ks ) {
            int modifiers = ks.getModifiers();
            int keycode = ks.getKeyCode();
            
            if (modifiers != 0 )
                return KeyEvent.getKeyModifiersText(modifiers)+"-"+KeyEvent.getKeyText(keycode);
            else 
                return KeyEvent.getKeyText(keycode);
        }
        

        public boolean isCellEditable(java.util.EventObject evt) {
            return true;
        }

        boolean isModifier( int code ) {
            return ( code == KeyEvent.VK_ALT ||  code == KeyEvent.VK_CONTROL || code == KeyEvent.VK_META || code == KeyEvent.VK_SHIFT) ;
        }

        protected void processKeyEvent(KeyEvent e) { 

            KeyStroke ks = null;
            
            // Only key presses are turned into keystrokes; typed and released events get the
            // normal text field handling.
            if (e.getID() != KeyEvent.KEY_PRESSED ) {
                super.processKeyEvent(e);
                return;
            }

            // The modifier state of the press is part of the KeyStroke, so Ctrl plus S arrives as
            // one keystroke on the S press, and a bare modifier press is passed through.
            ks = KeyStroke.getKeyStrokeForEvent(e);

            //check only if the key is not a modifier

            if (!isModifier(ks.getKeyCode()) ) {

                int modifiers = ks.getModifiers();
                int keycode = ks.getKeyCode();

                boolean report = false;

                if ( modifiers == 0 ) {     // without modifiers only F1-F12, TAB,PGDOWN,PGUP,HOME,END are taken as keystrokes

                    if ( (keycode >= KeyEvent.VK_F1 && keycode <= KeyEvent.VK_F12) || keycode == KeyEvent.VK_TAB || keycode == KeyEvent.VK_PAGE_DOWN || keycode == KeyEvent.VK_PAGE_UP || keycode == KeyEvent.VK_HOME || keycode == KeyEvent.VK_END)
                        report = true;

                } else 
                    report = true;

                if ( report )  {    // check if it is assigned elsewhere
                
                    // isAssigned returns the first other row whose custom keystroke equals this
                    // one, or -1; for example, Ctrl-S pressed on row 3 while row 7 holds Ctrl-S
                    // gives 7, and the warning names row 7's action.
                    int duplicateat = Mapper.isAssigned( ks , row );
                
                    if (duplicateat == -1) {       // not already assigned action
                        keystroke = ks;
                        setText(getTextForKeyStroke(ks));     // show the key text
                    } else {
                        warningDialog.show( "Warning" , new String[]{  "Keystroke "+getTextForKeyStroke(ks)+" already assigned to:" , Mapper.getActionNameAt(duplicateat)});
                        // A rejected keystroke clears the captured value, so confirming now would
                        // empty the cell rather than keep its old binding.
                        keystroke = null;
                    }

                    // Consuming stops the text field from also inserting the pressed character
                    // after the keystroke text.
                    e.consume();        // consume the event
                    return;

                }

                // Backspace selects all the text so the default handling deletes it, and clears
                // the captured keystroke so the cell's binding is removed.
                if (keycode == KeyEvent.VK_BACK_SPACE ) {
                    super.selectAll();
                    super.processComponentKeyEvent(e);               
                    keystroke = null;
                } else if ( keycode == KeyEvent.VK_ENTER) {
                    // Enter confirms the edit; the event still reaches the text field afterwards.
                    stopCellEditing();

                } 
            }

            // Plain keys that were not accepted, such as letters, fall through to normal text
            // field handling.
            super.processKeyEvent(e);
        }
    
        
        public void removeCellEditorListener(CellEditorListener l) {
            listeners.removeElement(l);
        }

        public boolean shouldSelectCell(java.util.EventObject evt) {
            return true;
        }

        public boolean stopCellEditing() {
            // Listeners, including the table, read getCellEditorValue while being notified, so the
            // keystroke is cleared only after firing; clearing it first would store null.
            fireEditingStopped();
            keystroke = null;
            return true;
        }
        
    }  


    
    
    static class KeymapFieldRenderer extends JTextField
            implements TableCellRenderer {

        private final KeymapTable keymapTable;

        KeymapFieldRenderer(KeymapTable ktable) {
            keymapTable = ktable;
        }

        public Component getTableCellRendererComponent( JTable table,
                        Object value, boolean isSelected, boolean hasFocus, int row,
                        int column) {

            if ( value == null)
                setText("");
            else if (value instanceof KeyStroke) {
                // Uses the same text form as the editor: modifier text, a dash and the key text,
                // or the key text alone when no modifier is set.
                setText(getTextForKeyStroke( (KeyStroke)value));
            } else if (value instanceof Action)
                setText( (String) ((Action)value).getValue(Action.NAME));

            return this;
        }


        String getTextForKeyStroke( KeyStroke ks ) {
            int modifiers = ks.getModifiers();
            int keycode = ks.getKeyCode();
            if (modifiers != 0 )
                return KeyEvent.getKeyModifiersText(modifiers)+"-"+KeyEvent.getKeyText(keycode);
            else 
                return KeyEvent.getKeyText(keycode);
        }

    }
    



    /**
     * Resolves a class by name and turns a missing class into an error, since the table cannot
     * work without it.
     */
    static Class lookupClass(final String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    
    static Class keyStrokeClass;
    static Class actionClass;
}
