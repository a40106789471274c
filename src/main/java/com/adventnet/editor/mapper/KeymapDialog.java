/*
 * Shows a dialog holding the keymap table in a single tab and commits or rolls back the custom
 * keystrokes when it closes. The table model comes from the caller and is built over arrays owned
 * by Mapper, so cell edits land there directly. Ok finishes any open cell edit, then has Mapper
 * copy the edits into its backup, rebuild the keymap and save it. Cancel drops the open edit and
 * has Mapper copy the backup back over the edits. Both paths refresh the whole table and dispose
 * the dialog.
 */
package com.adventnet.editor.mapper;

import com.adventnet.editor.gui.JMDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;

class KeymapDialog extends JMDialog implements ActionListener {

    
    JTabbedPane maintabpane = new JTabbedPane();
    JButton okButton = new JButton("Ok");
    JButton cancelButton = new JButton("Cancel");
    KeymapTable keymaptable;
    
    public KeymapDialog( JFrame frame , KeymapTableModel ktm ) {
	super( frame , "Keymap Preferences" , true ); 
        JPanel panel = new JPanel();
       
        panel.setLayout(new BorderLayout());
      
        keymaptable = new KeymapTable( frame , ktm );
        
        JScrollPane tjsp = new JScrollPane();
        tjsp.getViewport().add( keymaptable );
        
        maintabpane.addTab("Text Keymap", tjsp );
        
        panel.add(maintabpane, BorderLayout.CENTER);
        
        Container tcont = new JPanel();
        tcont.add(okButton);
        tcont.add(cancelButton);
        cancelButton.addActionListener(this);
        okButton.addActionListener(this);
        
        panel.add(tcont, BorderLayout.SOUTH);
        panel.add(new Label("Double click to enter/edit Custom Keymaps."), BorderLayout.NORTH);

        addMainPanel(panel);
	setup();
    }
    
    public void actionPerformed(ActionEvent ae) {
        Object tsource = ae.getSource();
        if ( tsource == okButton) {
            // Pushes the value of a cell still being edited into the model before applying;
            // without this, a keystroke captured but not confirmed with Enter would be lost.
            keymaptable.editingStopped( new ChangeEvent(this));
            keymaptable.removeEditor();
            Mapper.applyJmacsKeystrokes();
            keymaptable.tableChanged(new TableModelEvent(keymaptable.getModel()));
            setVisible(false);
            dispose();
        } else if ( tsource == cancelButton) {
            keymaptable.removeEditor();
            // Cancel skips editingStopped, so an unfinished edit is thrown away, and the backup
            // taken at the last apply overwrites every change made since then.
            Mapper.restoreJmacsKeystrokes();
            keymaptable.tableChanged(new TableModelEvent( keymaptable.getModel() ));
            setVisible(false);
            dispose();
        }
        
    }
}
