/*
 * Builds a modal error dialog with a heading, a detail and a message, and reports which option
 * button the user picked. The constructor chooses one of two option sets, either "Ok"/"Cancel" or
 * "Update Anyway"/"Don't Update"/"Cancel", and wraps the labels in a JOptionPane and its dialog.
 * Callers then call show(), which blocks until the dialog closes, and then read the result through
 * getValue() or selectedOk().
 */
package com.adventnet.editor.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class ParsingErrorDialog
{
    public static final int CONTINUE = 0;
    public static final int DONT_CONTINUE = 1;

    /**
     * Option set used when parserError is false, matched by the CONTINUE and DONT_CONTINUE
     * indexes.
     */
    Object[] options1 = { "Ok" ,
                          "Cancel" };

    public static final int UPDATE_ANYWAY = 0;
    public static final int DONT_UPDATE = 1;
    public static final int CANCEL = 2;

    /**
     * Option set used when parserError is true, matched by the UPDATE_ANYWAY, DONT_UPDATE and
     * CANCEL indexes.
     */
    Object[] options2 = { "Update Anyway",
                          "Don't Update",
                          "Cancel" };

    Object[] options = null;

    JOptionPane pane = null;
    JDialog dialog = null;

    public ParsingErrorDialog (Component comp, String head, String detail, String msg, boolean parserError)
{
    JLabel head_label = new JLabel(head + ":");
    JLabel detail_label = new JLabel("    " + detail);
    JLabel msg_label = new JLabel(msg);

    if(!(parserError))
    {
        options = options1;
        if("".equals(msg_label.getText()))
        {
            msg_label =
                new JLabel("Changes cannot be udpated. Continue?");
        }
    }
    else
    {
        options = options2;
        if("".equals(msg_label.getText()))
        {
            msg_label = new JLabel("Changes have parsing errors.");
        }
    }

    head_label.setFont(new Font("Helvetica", Font.BOLD, 10));
    head_label.setForeground(Color.black);

    detail_label.setFont(new Font("Helvetica", Font.PLAIN, 10));
    detail_label.setForeground(Color.black);

    msg_label.setFont(new Font("Helvetica", Font.ITALIC, 10));
    msg_label.setForeground(Color.black);

    Object[] message = null;
    // The heading line is dropped only when head is exactly ":", so only the detail and message
    // are shown.
    if(!(":".equals(head)))
    {
        message = new Object[] { head_label, detail_label,
                                 msg_label };
    }
    else
    {
        message = new Object[] { detail_label, msg_label };
    }

    // the second option is preselected
    pane = new JOptionPane(message, JOptionPane.ERROR_MESSAGE,
                           JOptionPane.DEFAULT_OPTION, null,
                           options, options[ DONT_CONTINUE ] );

    dialog = pane.createDialog(comp, "Parsing Error");
    }


    public int getValue()
    {
        for(int i = 0; i < options.length; i++)
        {
            if((options[i]).equals( pane.getValue() ))
                return i;
        }

        // The last index is returned when the pane's value matches no button. That index is 1,
        // DONT_CONTINUE, for two options and 2, CANCEL, for three.
        return options.length - 1;
    }

    public boolean selectedOk ()
    {
        // This is true for "Ok" or "Update Anyway", since both sit at index 0.
        if ((options[CONTINUE]).equals( pane.getValue() ))
            return true;

        return false;
    }

    public void show()
    {
        dialog.pack();
        dialog.show();
    }
}
