/*
 * Edits FlowLayout settings as a comma-separated string "hgap,vgap,alignment", for example
 * "5,5,1". setConstraints splits such a string into the constraints array and fills the two
 * numeric fields and the alignment combo box. focusLost copies field text back into the array.
 * getConstraints rebuilds the string from the array and the combo selection.
 */
package com.adventnet.builder.gui.layoutcontrollers.customize;

import com.adventnet.beans.text.NumericTextField;
import com.adventnet.builder.utils.general.PureUtils;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class FlowLayoutPanel extends LayoutPanel implements FocusListener
{
    private NumericTextField vGapTf;
    private NumericTextField hGapTf;
    private JComboBox alignmentCbx;

    public final static int DEFAULT_HGAP = 5;
    public final static int DEFAULT_VGAP = 5;
    /**
     * Current hgap, vgap and alignment as strings; the alignment slot holds a FlowLayout constant,
     * where 1 is CENTER.
     */
    private String[] constraints = {"5" , "5" , "1" };
    
    public FlowLayoutPanel(String constraints , ResourceBundle rbi)
    {
        this.setBorder(new TitledBorder(getString(rbi , "FlowLayout Constraints")));
        this.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        int insetvalue = 5;

        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;        
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0.1;
        gbc.weighty = 0.1;
        gbc.insets = new Insets(insetvalue , insetvalue , insetvalue , 0);
        this.add(new JLabel(getString(rbi , "HGap : ")) , gbc);
        gbc.gridx = 2;
        gbc.gridy = 0;
        this.add(new JLabel(getString(rbi , "VGap : ")) , gbc);
        gbc.gridx = 0;
        gbc.gridy = 1;
        this.add(new JLabel(getString(rbi , "Alignment : ")) , gbc);
        
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.insets = new Insets(insetvalue , 0 , insetvalue , insetvalue);
        gbc.weightx = 0.2;
        gbc.ipadx = 20;
        gbc.ipady = 10;
        this.hGapTf = new NumericTextField();
        hGapTf.addFocusListener(this);        
        this.add(this.hGapTf , gbc);

        gbc.gridx = 3;
        gbc.gridy = 0;
        this.vGapTf = new NumericTextField();
        vGapTf.addFocusListener(this);                
        this.add(this.vGapTf ,gbc);

        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.ipady = 5;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        this.alignmentCbx = new JComboBox();
        this.alignmentCbx.addItem("CENTER");
        this.alignmentCbx.addItem("LEFT");        
        this.alignmentCbx.addItem("RIGHT");        
        this.add(this.alignmentCbx ,  gbc);
        // Called last, because it writes into the fields and combo box created above.
        setConstraints(constraints);
    }

    public void focusGained(FocusEvent e)  {    }

    /**
     * Any source other than hGapTf is treated as vGapTf. Clearing a field restores its last stored
     * value; any other text replaces the stored value.
     */
    public void focusLost(FocusEvent e)  
    {
        JTextField temp = (JTextField)e.getSource();
        int index;
        
        if ((temp == hGapTf)) index = 0;
        else index = 1;

        if (temp.getText().equals("")) temp.setText(constraints[index]);
        else constraints[index] = temp.getText();
    }

    /**
     * Gap values come from the array as last stored on focus loss, not read again from the fields.
     * For example, HGap 10, VGap 5 and LEFT give "10,5,0", since FlowLayout.LEFT is 0.
     */
    public String getConstraints()
    {
        String align = (String)alignmentCbx.getSelectedItem();
        int alignment = FlowLayout.CENTER;

        if (align.equals("CENTER"))
            alignment = FlowLayout.CENTER;
        else if (align.equals("LEFT"))
            alignment = FlowLayout.LEFT;        
        else if (align.equals("RIGHT"))
            alignment = FlowLayout.RIGHT;

        constraints[2] = String.valueOf(alignment);
        
        return new StringBuffer().append(constraints[0]).append(",").append(constraints[1]).append(",").append(constraints[2]).toString();
    }

    private String getString(ResourceBundle rbi , String key)
    {
        try
        {
            String temp = null;

            if(rbi != null)
            {
                temp = rbi.getString(key);
                if ( temp == null || temp.trim().equals("") ) 
                    temp = key;
            }

            return ( temp != null ) ? temp : key;
        }
        catch (MissingResourceException mre)
        {
            return key;
        }        
    }
    
    /**
     * A null string resets to "5,5,1". A non-null string needs at least three comma-separated
     * tokens, or nextToken throws NoSuchElementException; extra tokens are ignored.
     */
    public void setConstraints(String constraints)
    {
        StringTokenizer st ; 
        if(constraints == null)
        {
            this.constraints[0] = String.valueOf(DEFAULT_HGAP);
            this.constraints[1] = String.valueOf(DEFAULT_VGAP);
            this.constraints[2] = "1";
        }
        else
        {
            st = new StringTokenizer(constraints , ",");
            this.constraints[0] = st.nextToken();
            this.constraints[1] = st.nextToken();
            this.constraints[2] = st.nextToken();
        }

        this.hGapTf.setText(this.constraints[0]);
        this.vGapTf.setText(this.constraints[1]);      
        int flowAlign = PureUtils.atoi(this.constraints[2]);

        // An alignment other than CENTER, RIGHT or LEFT leaves the combo box on its current
        // selection.
        if (flowAlign == FlowLayout.CENTER )
            this.alignmentCbx.setSelectedItem("CENTER");
        else if (flowAlign == FlowLayout.RIGHT )
            this.alignmentCbx.setSelectedItem("RIGHT");
        else if (flowAlign == FlowLayout.LEFT )
            this.alignmentCbx.setSelectedItem("LEFT");

   
    }
}
