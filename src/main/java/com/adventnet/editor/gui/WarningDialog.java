/*
 * Shows warning dialogs built from message lines, each line wrapped in a black-text JLabel and
 * handed to a JOptionPane warning pane with one default button. The pane's createDialog supplies
 * the dialog that show() packs and displays. The constructors that take a title only build the
 * dialog, so show() must follow them. The show overloads that take a title rebuild and display the
 * dialog in one step.
 */
package com.adventnet.editor.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class WarningDialog{
Frame parent;
JDialog dialog;
/**
 * Per-line fonts, used only by show(String, String[]); null gives every line the default font.
 */
Font[] fonts = null;
static Font defaultfont = new Font("Helvetica", Font.BOLD, 10);

public WarningDialog(Frame parent){
		this.parent=parent;
	}

public WarningDialog(Frame parent, String title,String msg){
        JComponent msgLabel= new JLabel(msg);
		msgLabel.setFont(defaultfont);
		msgLabel.setForeground(Color.black);
		Object obj[] = { msgLabel};
        JOptionPane p= new JOptionPane(obj, JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
		dialog = p.createDialog(parent,title);
    }

public WarningDialog(Frame parent, String title,String[] msg){
		JLabel []msgLabels  = new JLabel[msg.length];
		for(int i = 0; i < msg.length; i++){
			msgLabels[i] = new JLabel(msg[i]);
			msgLabels[i].setFont(defaultfont);
			msgLabels[i].setForeground(Color.black);
		}
        JOptionPane p= new JOptionPane(msgLabels, JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
		dialog = p.createDialog(parent,title);
    }

public void setWarningFonts(Font[] fonts){
    this.fonts = fonts;
}

/**
 * Displays the dialog built by a title-taking constructor or by an earlier show call.
 */
public void show(){
    dialog.pack();
    dialog.show();
}

public void show(String title,String msg){
    JComponent msgLabel= new JLabel(msg);
    msgLabel.setFont(defaultfont);
    msgLabel.setForeground(Color.black);
    Object obj[] = { msgLabel};
    JOptionPane p= new JOptionPane(obj, JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
    dialog = p.createDialog(parent,title);
    dialog.pack();
    dialog.show();
}

public void show(String title,String[] msg){
		JLabel []msgLabels  = new JLabel[msg.length];
		for(int i = 0; i < msg.length; i++){
			msgLabels[i] = new JLabel(msg[i]);
            // Line i takes fonts[i] when it exists: with two fonts and three lines, the third line
            // falls back to the default font.
            if(fonts!=null && fonts.length>i){
                msgLabels[i].setFont(fonts[i]);
            }
            else{
                msgLabels[i].setFont(defaultfont);
            }
			msgLabels[i].setForeground(Color.black);
		}
        JOptionPane p= new JOptionPane(msgLabels, JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
		dialog = p.createDialog(parent,title);
        dialog.pack();
        dialog.show();
    }
}
