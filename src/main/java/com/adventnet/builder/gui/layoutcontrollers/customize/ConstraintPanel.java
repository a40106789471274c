/*
 * Shows and edits the GridBagConstraints of one component as twelve label/editor rows.
 * setConstraints loads a component's constraints into the editors. Each edit reaches
 * actionPerformed or focusLost, and both end in updateAll. updateAll rebuilds a GridBagConstraints
 * through getConstraints, calls the window's updateHashtable and pushes the result to the work
 * panel's selected component. The fields fire, flag and selectCompConstraint carry state between
 * these calls: fire blocks notification while loading, and flag skips one work-panel push after a
 * drag.
 */
package com.adventnet.builder.gui.layoutcontrollers.customize;

import com.adventnet.beans.text.NumericTextField;
import com.adventnet.beans.utilbeans.DecimalSpinControl;
import com.adventnet.beans.utilbeans.NumericSpinControl;
import com.adventnet.builder.gui.GSE;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * The panel is the ActionListener and FocusListener for its own editors, so every grid, fill,
 * anchor, padding, weight and inset change arrives here.
 */
public class ConstraintPanel extends JPanel implements ActionListener, FocusListener
{
    /**
     * Owning window: updateAll calls its updateHashtable and reaches the work panel through it.
     */
    private CustomizeWindow win = null;
    /**
     * Index order is fixed: 0 gridx, 1 gridy, 2 gridwidth, 3 gridheight, 4 fill, 5 anchor;
     * getConstraints and setConstraints both branch on these indexes.
     */
    private JComboBox[] combo = null;
    /**
     * Inset fields in the order top, left, bottom, right.
     */
    private NumericTextField[] numTxt = null;
    private NumericSpinControl[] numSpin = null;
    private DecimalSpinControl[] decSpin = null;
    /**
     * Last known constraints: replaced by setConstraints, rebuilt by updateAll, and read by
     * actionPerformed to restore a grid combo after a rejected entry.
     */
    private GridBagConstraints selectCompConstraint = new GridBagConstraints();
    private JTextField instanceTxt = null;
    // GridBagConstraints values matching the names in consName, index for index
    private static final int[] consValue = {-1, 0, 0, 1, 2, 3, 10, 11, 12, 13, 14, 15, 16, 17, 18};
    /**
     * Several names share a value (REMAINDER and NONE are both 0), so setConstraints also checks
     * that the name is an item of the combo before choosing it.
     */
    private static final String[] consName = {"RELATIVE", "REMAINDER", "NONE", "BOTH", "HORIZONTAL", "VERTICAL", "CENTER", "NORTH", "NORTHEAST", "EAST", "SOUTHEAST", "SOUTH", "SOUTHWEST", "WEST", "NORTHWEST"};

    /**
     * Cleared while setConstraints fills the editors, so updateAll calls raised by those changes
     * do not notify the window.
     */
    private boolean fire = true;

    public ConstraintPanel(CustomizeWindow win, ResourceBundle rb)
    {
        numTxt = new NumericTextField[4];
        numSpin = new NumericSpinControl[2];
        decSpin = new DecimalSpinControl[2];
        combo = new JComboBox[6];
        this.win = win;
        // Twelve rows of two columns; createTable adds exactly one label and one editor per row,
        // in order.
        super.setLayout(new GridLayout(12, 2));
        setBorder(BorderFactory.createRaisedBevelBorder());
        createTable(rb);
    }

    public void actionPerformed(ActionEvent ae)
    {
        String source = ae.getActionCommand();
        // Only the four grid combos set these action commands; events from fill, anchor, spinners
        // and inset fields skip validation and go straight to updateAll.
        if (source.equals("Gridx"))
        {
            String sSelectedItem = combo[0].getSelectedItem().toString();
            try
            {
                int gridx = Integer.parseInt(sSelectedItem);

                // Example: typing 75 shows the message, restores the previous gridx from
                // selectCompConstraint, and returns without updating anything.
                if ((gridx < 0) || (gridx > 60))
                {
                    GSE.showMessage("Given value for Gridx (" + gridx + ") is outside the permitted range of 0 and 60");

                    combo[0].setSelectedItem(String.valueOf(selectCompConstraint.gridx));
                    combo[0].requestFocus();

                    return;
                }
            }
            catch (Exception e)
            {
                // RELATIVE is the only non-numeric entry accepted; any other text restores the old
                // value, warns, and returns before updateAll.
                if(!sSelectedItem.equals("RELATIVE"))
                {
                    combo[0].setSelectedItem(String.valueOf(selectCompConstraint.gridx));
                    JOptionPane.showMessageDialog(win, "Invalid Value.", "Warning!", JOptionPane.ERROR_MESSAGE);

                    return;
                }
            }
        }

        else if (source.equals("Gridy"))
        {
            String sSelectedItem = combo[1].getSelectedItem().toString();
            try
            {
                int gridy = Integer.parseInt(sSelectedItem);

                if ((gridy < 0) || (gridy > 60))
                {
                    GSE.showMessage("Given value for GridY (" + gridy + ") is outside the permitted range of 0 and 60");

                    combo[1].setSelectedItem(String.valueOf(selectCompConstraint.gridy));
                    combo[1].requestFocus();

                    return;
                }
            }
            catch (Exception e)
            {
                if(!sSelectedItem.equals("RELATIVE"))
                {
                    combo[1].setSelectedItem(String.valueOf(selectCompConstraint.gridy));
                    JOptionPane.showMessageDialog(win, "Invalid Value.", "Warning!", JOptionPane.ERROR_MESSAGE);

                    return;
                }
            }
        }

        else if (source.equals("Gridwidth"))
        {
            String sSelectedItem = combo[2].getSelectedItem().toString();
            try
            {
                // The parse only proves the text is an integer; unlike gridx and gridy, no range
                // is checked.
                int gridwidth = Integer.parseInt(sSelectedItem);
            }
            catch (Exception e)
            {
                // Width may also be REMAINDER, which getConstraints maps to 0 through consValue.
                if (!sSelectedItem.equals("RELATIVE") && !sSelectedItem.equals("REMAINDER"))
                {
                    combo[2].setSelectedItem(String.valueOf(selectCompConstraint.gridwidth));
                    JOptionPane.showMessageDialog(win, "Invalid Value.", "Warning!", JOptionPane.ERROR_MESSAGE);

                    return;
                }
            }
        }

        else if (source.equals("Gridheight"))
        {
            String sSelectedItem = combo[3].getSelectedItem().toString();
            try
            {
                int gridheight = Integer.parseInt(sSelectedItem);
            }
            catch (Exception e)
            {
                if (!sSelectedItem.equals("RELATIVE") && !sSelectedItem.equals("REMAINDER"))
                {
                    combo[3].setSelectedItem(String.valueOf(selectCompConstraint.gridheight));
                    JOptionPane.showMessageDialog(win, "Invalid Value.", "Warning!", JOptionPane.ERROR_MESSAGE);

                    return;
                }
            }
        }

        // Reached for accepted grid entries and for every event from the other editors.
        updateAll();
    }

    private void createTable(ResourceBundle rb)
    {
        JLabel lab = null;

        lab = new JLabel(getString(rb, "InstanceName"));
        lab.setBorder(BorderFactory.createEtchedBorder());

        instanceTxt = new JTextField();

        instanceTxt.setBackground(new Color(204, 204, 204));
        instanceTxt.setForeground(new Color(102, 102, 153));
        instanceTxt.setMinimumSize(new Dimension(125, 35));
        instanceTxt.setEditable(false);
        instanceTxt.setFont(new Font("Dialog", Font.BOLD, 12));
        instanceTxt.setBorder(BorderFactory.createEtchedBorder());
        add(lab);
        add(instanceTxt);
        lab = new JLabel(getString(rb, "GridX"));
        lab.setBorder(BorderFactory.createEtchedBorder());
        // Editable with RELATIVE as its only item, so numeric positions are typed in and later
        // parsed by getConstraints.
        combo[0] = new JComboBox(new Object[] { "RELATIVE"});
        combo[0].setEditable(true);
        combo[0].setActionCommand("Gridx");
        combo[0].setSelectedIndex(0);
        // The listener is added after the initial selection, so building the table does not call
        // actionPerformed or updateAll.
        combo[0].addActionListener(this);
        lab.setLabelFor(combo[0]);
        lab.setDisplayedMnemonic('X');
        add(lab);
        add(combo[0]);
        lab = new JLabel(getString(rb, "GridY"));
        lab.setBorder(BorderFactory.createEtchedBorder());
        combo[1] = new JComboBox(new Object[] { "RELATIVE"});
        combo[1].setEditable(true);
        combo[1].setActionCommand("Gridy");
        combo[1].setSelectedIndex(0);
        combo[1].addActionListener(this);
        lab.setLabelFor(combo[1]);
        lab.setDisplayedMnemonic('Y');
        add(lab);
        add(combo[1]);
        lab = new JLabel(getString(rb, "GridWidth"));
        lab.setBorder(BorderFactory.createEtchedBorder());
        combo[2] = new JComboBox(new Object[] { "RELATIVE", "REMAINDER"});
        combo[2].setEditable(true);
        combo[2].setActionCommand("Gridwidth");
        // On an editable combo, a value outside the item list can still be selected, so the width
        // starts as 1.
        combo[2].setSelectedItem(String.valueOf(1));
        combo[2].addActionListener(this);
        lab.setLabelFor(combo[2]);
        lab.setDisplayedMnemonic('d');
        add(lab);
        add(combo[2]);
        lab = new JLabel(getString(rb, "GridHeight"));
        lab.setBorder(BorderFactory.createEtchedBorder());
        combo[3] = new JComboBox(new Object[] { "RELATIVE", "REMAINDER"});
        combo[3].setEditable(true);
        combo[3].setActionCommand("Gridheight");
        combo[3].setSelectedItem(String.valueOf(1));
        combo[3].addActionListener(this);
        lab.setLabelFor(combo[3]);
        lab.setDisplayedMnemonic('h');
        add(lab);
        add(combo[3]);
        lab = new JLabel(getString(rb, "Fill"));
        lab.setBorder(BorderFactory.createEtchedBorder());
        // Fill and anchor are not editable and keep the default action command, so their selection
        // is always a consName entry.
        combo[4] = new JComboBox(new Object[] { "NONE", "HORIZONTAL", "VERTICAL", "BOTH"});
        combo[4].setSelectedIndex(0);
        combo[4].addActionListener(this);
        lab.setLabelFor(combo[4]);
        lab.setDisplayedMnemonic('F');
        add(lab);
        add(combo[4]);
        lab = new JLabel(getString(rb, "Anchor"));
        lab.setBorder(BorderFactory.createEtchedBorder());
        combo[5] = new JComboBox(new Object[] { "NORTH", "EAST", "SOUTH", "WEST", "NORTHEAST", "NORTHWEST", "SOUTHWEST", "SOUTHEAST", "CENTER"});
        // Item 8 is CENTER, matching the GridBagConstraints default anchor.
        combo[5].setSelectedIndex(8);
        combo[5].addActionListener(this);
        lab.setLabelFor(combo[5]);
        lab.setDisplayedMnemonic('r');
        add(lab);
        add(combo[5]);
        lab = new JLabel(getString(rb, "IPadX"));
        lab.setBorder(BorderFactory.createEtchedBorder());
        numSpin[0] = new NumericSpinControl();
        numSpin[0].addFocusListener(this);
        numSpin[0].addActionListener(this);
        // The label points at the spin control's first child so its mnemonic focuses that inner
        // component.
        lab.setLabelFor((numSpin[0]).getComponent(0));
        lab.setDisplayedMnemonic('I');
        add(lab);
        add(numSpin[0]);
        lab = new JLabel(getString(rb, "IPadY"));
        lab.setBorder(BorderFactory.createEtchedBorder());
        numSpin[1] = new NumericSpinControl();
        numSpin[1].addFocusListener(this);
        numSpin[1].addActionListener(this);
        lab.setLabelFor((numSpin[1]).getComponent(0));
        lab.setDisplayedMnemonic('P');
        add(lab);
        add(numSpin[1]);
        lab = new JLabel(getString(rb, "WeightX"));
        lab.setBorder(BorderFactory.createEtchedBorder());
        decSpin[0] = new DecimalSpinControl();
        // Weights move in steps of 0.1 between 0.0 and 1.0.
        decSpin[0].setStep(0.1);
        decSpin[0].setMin(0.0);
        decSpin[0].setMax(1.0);
        decSpin[0].addFocusListener(this);
        decSpin[0].addActionListener(this);
        lab.setLabelFor((decSpin[0]).getComponent(0));
        lab.setDisplayedMnemonic('W');
        add(lab);
        add(decSpin[0]);
        lab = new JLabel(getString(rb, "WeightY"));
        lab.setBorder(BorderFactory.createEtchedBorder());
        decSpin[1] = new DecimalSpinControl();
        decSpin[1].setStep(0.1);
        decSpin[1].setMin(0.0);
        decSpin[1].setMax(1.0);
        decSpin[1].addActionListener(this);
        decSpin[1].addFocusListener(this);
        lab.setLabelFor((decSpin[1]).getComponent(0));
        lab.setDisplayedMnemonic('e');
        add(lab);
        add(decSpin[1]);
        lab = new JLabel(getString(rb, "Insets"));
        lab.setBorder(BorderFactory.createEtchedBorder());

        // Holds the four inset fields in one row with equal weight so they share the second
        // column.
        JPanel TempPanel = new JPanel();

        TempPanel.setLayout(new GridBagLayout());

        GridBagConstraints temp = new GridBagConstraints();

        temp.gridy = 0;

        temp.fill = GridBagConstraints.BOTH;
        temp.anchor = GridBagConstraints.WEST;
        temp.weightx = 1;
        temp.weighty = 1;

        for (int i = 0; i < 4; i++)
        {
            numTxt[i] = new NumericTextField();
            temp.gridx = i;
            // Each field starts at 0 so that getConstraints can parse it before any edit.
            numTxt[i].setText("0");
            numTxt[i].addActionListener(this);
            numTxt[i].addFocusListener(this);
            TempPanel.add(numTxt[i], temp);
        }

        lab.setLabelFor(numTxt[0]);
        lab.setDisplayedMnemonic('s');
        add(lab);
        add(TempPanel);
    }

    public void focusGained(FocusEvent e)
    {
    }

    public void focusLost(FocusEvent e)
    {
        if (e.getSource() instanceof JTextField)
        {
            JTextField temp = (JTextField)e.getSource();

            // An emptied field is set back to 0 before rebuilding, so getConstraints does not need
            // to reset it.
            if (temp.getText().length() <= 0)
                temp.setText(String.valueOf(0));
        }

        updateAll();
    }

    /**
     * One-shot switch set false by updateDragPosition; updateAll then skips the work-panel push
     * once and sets it back to true.
     */
    private boolean flag = true;

    /**
     * Builds a fresh constraints object from the editors without changing selectCompConstraint;
     * updateAll does the assignment.
     */
    public GridBagConstraints getConstraints()
    {
        GridBagConstraints temp = new GridBagConstraints();

        for (int i = 0; i <= 5; i++)
        {
            boolean flag = false;

            // Names are matched first. Example: combo 2 showing REMAINDER gives gridwidth =
            // consValue[1] = 0, and anchor NORTHEAST gives 12.
            for (int j = 0; j < 15; j++)
            {
                if (((String)combo[i].getSelectedItem()).equals(consName[j]))
                {
                    if (i == 0)
                    {
                        temp.gridx = consValue[j];
                    }
                    else if (i == 1)
                    {
                        temp.gridy = consValue[j];
                    }
                    else if (i == 2)
                    {
                        temp.gridwidth = consValue[j];
                    }
                    else if (i == 3)
                    {
                        temp.gridheight = consValue[j];
                    }
                    else if (i == 4)
                    {
                        temp.fill = consValue[j];
                    }
                    else
                    {
                        temp.anchor = consValue[j];
                    }

                    flag = true;

                    break;
                }
            }

            // No name matched, so the text is a typed number; a non-integer here throws
            // NumberFormatException to the caller. Only combos 0 to 3 can reach this branch.
            if (!flag)
            {
                if (i == 0)
                {
                    temp.gridx = Integer.parseInt((String)combo[i].getSelectedItem());
                }
                else if (i == 1)
                {
                    temp.gridy = Integer.parseInt((String)combo[i].getSelectedItem());
                }
                else if (i == 2)
                {
                    temp.gridwidth = Integer.parseInt((String)combo[i].getSelectedItem());
                }
                else
                {
                    temp.gridheight = Integer.parseInt((String)combo[i].getSelectedItem());
                }
            }
        }

        // The spinner value is turned into an int through a Long.
        temp.ipadx = new Long(numSpin[0].getValue()).intValue();
        temp.ipady = new Long(numSpin[1].getValue()).intValue();
        temp.weightx = decSpin[0].getValue();
        temp.weighty = decSpin[1].getValue();

        int top = 0;
        int left = 0;
        int bottom = 0;
        int right = 0;

        // Each inset is parsed on its own; unparsable text becomes 0 and the field is reset to
        // show it.
        try
        {
            top = Integer.parseInt(numTxt[0].getText());
        }
        catch (Exception e)
        {
            top = 0;
            numTxt[0].setText("0");
        }

        try
        {
            left = Integer.parseInt(numTxt[1].getText());
        }
        catch (Exception e)
        {
            left = 0;
            numTxt[1].setText("0");
        }

        try
        {
            bottom = Integer.parseInt(numTxt[2].getText());
        }
        catch (Exception e)
        {
            bottom = 0;
            numTxt[2].setText("0");
        }

        try
        {
            right = Integer.parseInt(numTxt[3].getText());
        }
        catch (Exception e)
        {
            right = 0;
            numTxt[3].setText("0");
        }

        // The argument order top, left, bottom, right matches the field order used in createTable
        // and setConstraints.
        temp.insets = new Insets(top, left, bottom, right);

        return temp;
    }

    /**
     * Returns the bundle text for the key, or the key itself when the bundle is null, the text is
     * blank, or the key is missing.
     */
    private String getString(ResourceBundle rb, String key)
    {
        try
        {
            String result = null;

            if (rb != null)
            {
                String value = rb.getString(key);

                if ((value == null) || (value.trim().equals("")))
                    result = key;
                else
                    result = value;
            }

            if (result != null)
            {
                return result;
            }

            return key;
        }
        catch (MissingResourceException ex)
        {
            return key;
        }
    }

    public void setConstraints(GridBagConstraints constraint, Component comp)
    {
        // The component must be a JButton; its text names the instance, and any other type throws
        // ClassCastException.
        instanceTxt.setText(((JButton)comp).getText());

        selectCompConstraint = constraint;

        // Filling the editors below fires their listeners. With fire false, updateAll still
        // rebuilds selectCompConstraint but does not notify the window.
        fire = false;

        int[] setConstraintsValue = new int[6];

        setConstraintsValue[0] = constraint.gridx;
        setConstraintsValue[1] = constraint.gridy;
        setConstraintsValue[2] = constraint.gridwidth;
        setConstraintsValue[3] = constraint.gridheight;
        setConstraintsValue[4] = constraint.fill;
        setConstraintsValue[5] = constraint.anchor;

        for (int i = 0; i < setConstraintsValue.length; i++)
        {
            boolean flag = true;

            // Example: gridwidth 0 matches REMAINDER, an item of combo 2, so REMAINDER is
            // selected. fill 0 matches NONE in combo 4. gridwidth 1 equals BOTH, but combo 2 has
            // no BOTH item, so the loop falls through to the text 1.
            for (int j = 0; j < consValue.length; j++)
            {
                if (setConstraintsValue[i] == consValue[j])
                {
                    for (int k = 0; k < combo[i].getItemCount(); k++)
                    {
                        if (combo[i].getItemAt(k).equals(consName[j]))
                        {
                            combo[i].setSelectedIndex(k);
                            flag = false;
                        }
                    }
                }
            }

            // No named item fits, so the number is shown as typed text in the editable combo.
            if (flag)
            {
                combo[i].setSelectedItem(String.valueOf(setConstraintsValue[i]));
            }
        }

        numSpin[0].setValue(constraint.ipadx);
        numSpin[1].setValue(constraint.ipady);
        decSpin[0].setValue(constraint.weightx);
        decSpin[1].setValue(constraint.weighty);
        // insets is read directly and must not be null.
        numTxt[0].setText(String.valueOf(constraint.insets.top));
        numTxt[1].setText(String.valueOf(constraint.insets.left));
        numTxt[2].setText(String.valueOf(constraint.insets.bottom));
        numTxt[3].setText(String.valueOf(constraint.insets.right));
        fire = true;
    }

    /**
     * Entry point for every edit. It refreshes selectCompConstraint, then notifies the window and,
     * when a component is selected, applies the constraints to it.
     */
    public void updateAll()
    {
        selectCompConstraint = getConstraints();

        if (fire)
        {
            win.updateHashtable();

            // Skipped once after updateDragPosition, so the position just taken from the drag is
            // not pushed back to the work panel.
            if (flag)
                if (win.getWorkAreaPanel().getWorkPanel().getSelectedComponent() != null)
                    win.getWorkAreaPanel().getWorkPanel().updateWorkPanel(selectCompConstraint);

            // Reset whenever fire is set, so the skip lasts for one notifying update.
            flag = true;
        }
    }

    /**
     * Shows a dragged component's new cell in the gridx and gridy combos. Clearing flag first
     * makes the first update those changes trigger skip the work-panel push.
     */
    public void updateDragPosition(int gridx, int gridy)
    {
        flag = false;
        combo[0].setSelectedItem(String.valueOf(gridx));
        combo[1].setSelectedItem(String.valueOf(gridy));
    }
}
