package com.adventnet.builder.gui.layoutcontrollers.customize;

import com.adventnet.beans.text.NumericTextField;
import com.adventnet.builder.gui.layoutcontrollers.BorderLayoutController;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class BorderLayoutPanel extends LayoutPanel implements FocusListener,ActionListener {

	private NumericTextField hGapTf,vGapTf;
	private JComboBox comCbx; 
	private JComboBox posCbx;
	public static final int DEFAULT_HGAP = 5;  
	public static final int DEFAULT_VGAP = 5;
	/**
	 * getConstraints looks positions up by the names North, East, South, West and Center, so the
	 * first five entries here must be those keys to be found.
	 */
	private String[] constraintArr = BorderLayoutController.constraintArr;
	private Hashtable posNameHt = new Hashtable();
	private String[] constraints = {"5","5"};

	/**
	 * This constructor creates a panel with GridBagLayout as its layout and 
	 * Titled Border named "BorderLayout Constraints", holding combo boxes for the
	 * component and its position and text fields for the gaps.
	 */
	public BorderLayoutPanel(String siblings,ResourceBundle bundle){

		setBorder(new TitledBorder(getString(bundle,"BorderLayout Constraints")));
		setLayout(new GridBagLayout());
		GridBagConstraints gridbag = new GridBagConstraints();
		gridbag.anchor = GridBagConstraints.CENTER;
		gridbag.fill = GridBagConstraints.BOTH;
		gridbag.gridx = 0;
		gridbag.gridy = 0;
		gridbag.weightx = 0.1;
		gridbag.weighty = 0.1;
		gridbag.insets = new Insets(5,5,5,0);
		add(new JLabel(getString(bundle,"Component:")),gridbag);
		gridbag.gridx = 2;
		gridbag.gridy = 0;
		add(new JLabel(getString(bundle,"Position:")),gridbag);	
		gridbag.gridx = 0;
		gridbag.gridy = 1;
		gridbag.anchor = GridBagConstraints.NORTHWEST;
		add(new JLabel(getString(bundle,"HGap : ")),gridbag);
		gridbag.gridx = 2;
		gridbag.gridy = 1;
		add(new JLabel(getString(bundle,"VGap : ")),gridbag);		
		gridbag.gridx = 1;
		gridbag.gridy = 1;
		gridbag.insets = new Insets(5,5,5,5);
		gridbag.weightx = 0.2;
		gridbag.ipady = 10;
		hGapTf = new NumericTextField();
		hGapTf.addFocusListener(this);
		add( hGapTf,gridbag);
		gridbag.gridx = 3;
		gridbag.gridy = 1;
		vGapTf = new NumericTextField();
		vGapTf.addFocusListener(this);
		add(vGapTf,gridbag);
		gridbag.gridx = 1;
		gridbag.gridy = 0;
		gridbag.ipadx = 0;
		gridbag.ipady = 0;
		comCbx = new JComboBox();
		comCbx.addActionListener(this);
		comCbx.setActionCommand("Name");
		add(comCbx,gridbag);
		gridbag.gridx = 3;
		gridbag.gridy = 0;
		posCbx = new JComboBox();
		for(int i=0;i < 5;i++){
			posCbx.addItem(constraintArr[i]);
		}
		posCbx.addActionListener(this);
		posCbx.setActionCommand("Position");
		add(posCbx, gridbag);
		setConstraints(siblings);
	}

	/**
	 * method to handle the Action Events fired from the Combo Boxes.
	 * Selecting a component shows its position; selecting a position
	 * assigns it to the selected component.
	 */
	public void actionPerformed(ActionEvent evt){
		if (evt.getActionCommand().equals("Name")) { 
			posCbx.setSelectedItem(getPositionForName(((String)comCbx.getSelectedItem())));
		}
		else if(comCbx.getItemCount() != 0) {
			// Moving a component frees its old position and claims the new one. A component
			// already at the new position is overwritten and is left with no position.
			String item = getPositionForName(((String)comCbx.getSelectedItem()));
			posNameHt.remove(item);
			posNameHt.put(posCbx.getSelectedItem(),comCbx.getSelectedItem());
		}
	}

	public void focusGained(FocusEvent e){

	}

	/**
	 * method to handle focus lost Events 
	 * Updates the gaps when focus is lost from the TextFields;
	 * an empty field gets its previous value back.
	 */
	public void focusLost(FocusEvent e) {
		JTextField tf = (JTextField)e.getSource();
		int indx = (tf == hGapTf)?0:1;
		// Only an exactly empty field reverts; any other text becomes the new gap.
		if(tf.getText().equals("")){
			tf.setText(constraints[indx]);
		}
		else{
			constraints[indx] = tf.getText();
		}
	}

	/**
	 * method to get the gaps and the component name at each position.
	 */
	public String getConstraints(){
		// Output has the form "hgap,vgap:north,east,south,west,center". An empty position is
		// written as "null", e.g. "5,5:null,null,okButton,null,panel1", and setConstraints reads
		// "null" back as empty.
		String str = new StringBuffer(constraints[0]).append(",").append(constraints[1]).append(":").append(posNameHt.get("North")).append(",").append(posNameHt.get("East")).append(",").append(posNameHt.get("South")).append(",").append(posNameHt.get("West")).append(",").append(posNameHt.get("Center")).toString();
		return str;
	}

	/**
	 * Returns the position holding the component, or "" when none does. If a name sits at two
	 * positions, whichever the table enumerates first wins.
	 */
	public String getPositionForName(String name){

		Enumeration e = posNameHt.keys();
		String posStr = "";
		String compStr = "";
		while (e.hasMoreElements()) {
			posStr = (String)e.nextElement();
			compStr = (String)posNameHt.get(posStr);
			if (compStr.equals(name))
				return posStr;
		}
		return  "";
	}

	/**
	 * Falls back to the key itself when there is no bundle, the key is missing, or its text is
	 * blank.
	 */
	private String getString(ResourceBundle bundle,String s){
		try{
			String returnString = null;
			if(bundle != null){
				returnString = bundle.getString(s);
				if(returnString != null){
					if(returnString.trim().equals("")){
						returnString = s;
					}
				}
				else{
					returnString = s;
				}
			}
			if(returnString != null ){
				return returnString;
			}
			else{
				return s;
			}
		}
		catch(MissingResourceException e){
			return s;
		}
	}
	/**
	 * This method updates the GUI with the static Constraints sent .
	 * @param siblings the gaps and the component names per position (String)
	 **/
	public void setConstraints(String siblings){
		String compNames="";
		String posNames="";
		if(siblings == null){
			constraints[0] = "5";
			constraints[1] = "5";
			posNames = "null,null,null,null,null";
		}
		else{
			// Expects "hgap,vgap:n1,n2,n3,n4,n5". StringTokenizer skips empty tokens, so every
			// position needs a name or the literal "null". Too few tokens throw
			// NoSuchElementException.
			StringTokenizer st = new StringTokenizer(siblings,":");
			String gap = st.nextToken();
			posNames = st.nextToken();
			st = new StringTokenizer(gap,",");
			constraints[0] = st.nextToken();
			constraints[1] = st.nextToken();
		}
		hGapTf.setText(constraints[0]);
		vGapTf.setText(constraints[1]);
		StringTokenizer st = new StringTokenizer(posNames,",");
		for(int i=0;i < 5 ;i++)
		{
			String compName = st.nextToken();
			posNameHt.put(constraintArr[i],compName);
			// The literal "null" marks an empty position; it is stored in the table but not
			// offered in the combo box.
			if(!compName.equals("null")){
				comCbx.addItem(compName);
				comCbx.setSelectedIndex(0);
			}
		}
	}

}
