/*
 * Modal dialog that shows a TabLayoutPanel with OK/Cancel/Apply and passes the panel's constraint
 * string to a TabLayoutController. It works like LayoutDialog, but calls setComponentConstraint
 * instead of setLayoutConstraint, and builds its buttons without a resource bundle. OK and Apply
 * both store the constraints and mark the screen modified. OK, Cancel and closing the window
 * dispose the dialog.
 */
package com.adventnet.builder.gui.layoutcontrollers.customize;

import com.adventnet.apiutils.WindowUtil;
import com.adventnet.builder.framework.utils.utilcomponent.ControlButtonsPanel;
import com.adventnet.builder.framework.utils.utilcomponent.ControlButtonsPanelListener;
import com.adventnet.builder.gui.layoutcontrollers.LayoutController;
import com.adventnet.builder.gui.layoutcontrollers.TabLayoutController;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class TabLayoutDialog extends CustomDialog implements ControlButtonsPanelListener
{
    TabLayoutPanel layoutPanel;
    TabLayoutController lc;

    public TabLayoutDialog(JFrame frame, String title , LayoutController lc , TabLayoutPanel lp)
    {
        super(frame , title , true);
        getContentPane().setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        // The controller passed in must be a TabLayoutController, or this cast throws
        // ClassCastException.
        this.lc = (TabLayoutController)lc;
        this.layoutPanel = lp;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;        
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0.1;
        gbc.weighty = 0.1;
        gbc.insets = new Insets(10 , 10 , 5 , 10);
        getContentPane().add(this.layoutPanel , gbc);
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weightx = 0.1;
        gbc.ipady = 10;
        char mneArray[] = {' ' , ' ' , 'A'};
        String[] arr = { "OK" , "Cancel" , "Apply"};
        // Unlike LayoutDialog, no resource bundle is passed to the button bar.
        getContentPane().add(new ControlButtonsPanel (arr, mneArray, this, this), gbc);
        this.pack();
        WindowUtil.positionWindow(this, 4);
    }

    public void setControlAction(String actionCommand, Object informationObject)
    {
        if(actionCommand.equals("OK"))
        {            
            lc.setComponentConstraint(layoutPanel.getConstraints() );
            lc.getBeanHandler().setScreenModified();
            dispose();
        }
        else if(actionCommand.equals("Cancel"))
        {
            dispose();
        }
        else if(actionCommand.equals("Apply"))
        {
            lc.setComponentConstraint(layoutPanel.getConstraints() );
            lc.getBeanHandler().setScreenModified();
        }
    }
    /**
     * Closing the window applies nothing, like Cancel.
     */
    public  void windowClosing(WindowEvent wev)
    {
        dispose();
    }
}
