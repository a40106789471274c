/*
 * Holds one shared status bar, a lowered-bevel panel with a text label, in static fields.
 * initialize must run before any setter, since the setters write to the label it creates. A
 * temporary message saves the current text so resetTemporaryStatus can restore it until setStatus
 * clears the temporary flag.
 */
package com.adventnet.editor.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class Status{

  public static JLabel statuslabel;
  public static JPanel statuspanel;
   public static JLabel toolstatuslabel;

  static String oldstatus;
  /**
   * True after setTemporaryStatus and false after setStatus; reset restores only while it is true.
   */
  static boolean temporary;

  public static JPanel getPanel()
  {
    return statuspanel;
  }

  public static void initialize ()
    {

  	statuslabel = new JLabel("JMacs");

      statuslabel.setFont(new Font ("Courier", Font.PLAIN, 12));
      statuslabel.setForeground(Color.black);
      statuspanel = new JPanel();

      statuspanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
      statuspanel.setLayout(new BorderLayout());
      statuspanel.add(statuslabel,BorderLayout.CENTER);

    }

  /**
   * Leaves temporary set, so a second call restores the same saved text again.
   */
  public static void resetTemporaryStatus()
  {
    if(temporary && oldstatus!=null)
    {
      statuslabel.setText(oldstatus);
    }
  }

  public static void setStatus(String status_string)
  {
    statuslabel.setText(status_string);
    temporary = false;
  }
  public static void setStatusOnTool(String toolstatus_string)
  {
    toolstatuslabel.setText(toolstatus_string);
  }

  public static void setTemporaryStatus(String status_string)
  {
    // Two calls in a row without a reset save the first temporary message, not the earlier
    // permanent text.
    oldstatus = statuslabel.getText();
    statuslabel.setText(status_string);
    temporary = true;
  }
}
