/*
 * Modal dialog that hosts any LayoutPanel above an OK/Cancel/Apply button bar and forwards the
 * panel's constraint string to a LayoutController. OK and Apply call setLayoutConstraint with
 * getConstraints and mark the screen modified. OK then closes, while Apply leaves the dialog open
 * for further edits. Cancel and the window close button dispose the dialog without applying
 * anything.
 */
package com.adventnet.builder.gui.layoutcontrollers.customize;

import com.adventnet.apiutils.WindowUtil;
import com.adventnet.builder.framework.utils.utilcomponent.ControlButtonsPanel;
import com.adventnet.builder.framework.utils.utilcomponent.ControlButtonsPanelListener;
import com.adventnet.builder.gui.layoutcontrollers.LayoutController;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class LayoutDialog extends CustomDialog implements ControlButtonsPanelListener
{
    LayoutPanel layoutPanel;
    LayoutController lc;

    public LayoutDialog(JFrame frame, String title , LayoutController lc , LayoutPanel lp)
    {
        super(frame , title , true);
        this.getContentPane().setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        this.lc = lc;
        this.layoutPanel = lp;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;        
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0.1;
        gbc.weighty = 0.1;
        gbc.insets = new Insets(10 , 10 , 5 , 10);
        this.getContentPane().add(this.layoutPanel , gbc);
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weightx = 0.1;
        gbc.ipady = 10;
        // Mnemonics pair by index with the labels below, so only Apply gets one ('A').
        char mneArray[] = {' ',' ','A'};
        String arr[] = {"OK","Cancel","Apply"};
        // Button labels are localized through the controller's resource bundle.
        this.getContentPane().add(new ControlButtonsPanel (arr, mneArray, this, this, lc.getResourceBundle()), gbc);
        this.pack();
        WindowUtil.positionWindow(this, 4);
    }

    public void setControlAction(String actionCommand, Object informationObject)
    {
        if(actionCommand.equals("OK"))
        {
            //setLayoutConstraint() sets the entered layout constraint values in the layout controller
            lc.setLayoutConstraint(this.layoutPanel.getConstraints());
            lc.getBeanHandler().setScreenModified();
            dispose();
        }
        else if(actionCommand.equals("Cancel"))
        {    
            dispose();
        }
        else if(actionCommand.equals("Apply"))
        {            
            lc.setLayoutConstraint(this.layoutPanel.getConstraints() );
            lc.getBeanHandler().setScreenModified();
        }
    }

    /**
     * Closing the window discards pending edits, like Cancel.
     */
    public  void windowClosing(WindowEvent wev)
    {
        dispose();
    } 
}
