/*
 * Builds the customizer panel for a card layout, with two numeric fields for the horizontal and
 * vertical gaps, a list of the laid-out components, Up and Down buttons and a field to rename the
 * selected card. The constructor lays out the widgets and then calls setConstraints, which parses
 * the gap string and fills the list from the CardLayoutController with entries of the form
 * instanceName-cardName. Selecting an entry copies its card name into the editor, and leaving the
 * editor writes the new name back into that entry. getConstraints later walks the list in its
 * current order to rebuild the component order and card names, and returns only the gaps as "h,v".
 */
package com.adventnet.builder.gui.layoutcontrollers.customize;

import com.adventnet.beans.text.NumericTextField;
import com.adventnet.builder.gui.BeanHolderPanel;
import com.adventnet.builder.gui.layoutcontrollers.CardLayoutController;
import com.adventnet.builder.utils.guilogic.ListHelper;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class creates GUI for <code>CardLayout</code>'s
 * constraints.
 */

public class CardLayoutPanel extends LayoutPanel implements FocusListener,ListSelectionListener {

    private NumericTextField hGapTf,vGapTf;
    private JTextField cardNameEditor;
    private JList cardList =  new JList();
    private DefaultListModel defListModel = new DefaultListModel();
    public static final int DEFAULT_HGAP = 5;  
    public static final int DEFAULT_VGAP = 5;
    /**
     * instanceHM maps each component to its card name, while instanceCompHM maps an instance name
     * back to its component so that list text can be turned into components again in
     * getConstraints.
     */
    private HashMap instanceHM, instanceCompHM;
    /**
     * Component order as obtained from the controller; getConstraints clears it and refills it in
     * list order.
     */
    private  ArrayList compAL;
    /**
     * Last accepted text of the gap fields, with index 0 for hGap and index 1 for vGap; it
     * restores a field left empty and is what getConstraints returns.
     */
    private String[] constraints = {"5","5"};
    private CardLayoutController cardLayout; 
    /**
     * Supplies the Up and Down buttons and is bound to cardList in setConstraints.
     */
    private ListHelper listHelper = new ListHelper();
    /**
     * Last non-blank card name entered, put back when the editor is left empty.
     */
    private String prevCardName = "";

    /**
     * This constructor creates a panel with GridBagLayout as its layout and 
     * Titled Border named "CardLayout Constraints".
     * In which HGap  and VGap are Labels for hGapTf & vGapTf.
     * hGapTf, vGapTf are  TextFields to capture the layout attributes of the layout.
     * @param CardLayout the CardLayoutController instance 
     */
    public CardLayoutPanel(String HgapVgap, CardLayoutController CardLayout,ResourceBundle bundle){

        // Must be stored before setConstraints, at the end of the constructor, reads the
        // controller's map and component list.
        this.cardLayout = CardLayout;
        setBorder(new TitledBorder(getString(bundle,"CardLayout Constraints")));
        setLayout(new GridBagLayout());
        GridBagConstraints gridbag = new GridBagConstraints();
        gridbag.anchor = GridBagConstraints.NORTHWEST;
        gridbag.fill = GridBagConstraints.BOTH;
        gridbag.gridx = 0;
        gridbag.gridy = 0;
        gridbag.weighty = 0.1;
        gridbag.insets = new Insets(5,5,5,0);
        add(new JLabel(getString(bundle,"HGap : ")),gridbag);
        gridbag.gridx = 2;
        gridbag.gridy = 0;
        gridbag.weightx = 0.1;
        add(new JLabel(getString(bundle,"VGap : ")),gridbag);
        gridbag.gridx = 1;
        gridbag.gridy = 0;
        gridbag.insets = new Insets(5,0,5,5);
        gridbag.ipadx = 30;
        gridbag.ipady = 10;
        gridbag.fill = GridBagConstraints.NONE;
        hGapTf = new NumericTextField();
        hGapTf.addFocusListener(this);
        add( hGapTf,gridbag);
        gridbag.gridx = 3;
        gridbag.gridy = 0;
        vGapTf = new NumericTextField();
        vGapTf.addFocusListener(this);
        add(vGapTf,gridbag);
        gridbag.gridx = 0;
        gridbag.gridy = 3;
        gridbag.weightx = 0.0;
        gridbag.insets = new Insets(5,5,5,5);
        add(new JLabel(getString(bundle,"CardName: ")),gridbag);
        gridbag.gridx = 0;
        gridbag.gridy = 1;
        gridbag.weightx = 1.0;
        gridbag.weighty = 1.0;
        gridbag.fill = GridBagConstraints.BOTH;
        gridbag.gridwidth = 3;
        gridbag.gridheight = 2;
        // Making a JScrollPane out of JList and adding it to the Panel
        JScrollPane scrollPane = new JScrollPane(cardList);
        scrollPane.setPreferredSize(new java.awt.Dimension(259,131));
        add(scrollPane,gridbag);
        gridbag.gridx = 3;
        gridbag.gridy = 1;
        gridbag.weightx = 0.0;
        gridbag.weighty = 0.0;
        gridbag.weighty = 0.1;
        gridbag.ipadx = 15;
        gridbag.ipady = 0;
        gridbag.insets = new Insets(20,5,5,5);
        gridbag.anchor = GridBagConstraints.SOUTH;
        gridbag.fill = GridBagConstraints.NONE;
        gridbag.gridwidth = 1;
        gridbag.gridheight = 1;
        // A Button to move an Item Up in the List
        add(listHelper.getUpButton(getString(bundle,"Up")),gridbag);
        // A Button to move an Item Down in the List
        gridbag.gridx = 3;
        gridbag.gridy = 2;
        gridbag.ipadx = 0;
        gridbag.anchor = GridBagConstraints.NORTH;
        gridbag.insets = new Insets(5,5,20,5);
        add(listHelper.getDownButton(getString(bundle, "Down")),gridbag);

        // A text box in which you can change the name of the selected Item in the List
        gridbag.gridx = 1;
        gridbag.gridy = 3;
        gridbag.anchor = GridBagConstraints.NORTHWEST;
        gridbag.gridwidth = 2;
        gridbag.weightx = 0.2;
        gridbag.insets = new Insets(5,0,5,5);
        gridbag.fill = GridBagConstraints.HORIZONTAL;
        gridbag.ipadx = 40;
        gridbag.ipady = 10;
        cardNameEditor = new JTextField();
        cardNameEditor.addFocusListener(this);
        add(cardNameEditor,gridbag);
        // Registered before setConstraints so that the selection of the first entry made there
        // fills the card-name editor.
        cardList.addListSelectionListener(this);
        setConstraints(HgapVgap);
    }


    public void focusGained(FocusEvent e){
    }

    public void focusLost(FocusEvent e){

        // Only the two gap fields and the card-name editor register this listener, so the source
        // is always one of these three text fields.
        JTextField tf = (JTextField)e.getSource();
        if(tf == cardNameEditor) {
            if(cardNameEditor.getText().trim().equals("")) {
                cardNameEditor.setText(prevCardName);
            }
            else {
                prevCardName = cardNameEditor.getText().trim();
                if(cardList.getSelectedIndex() != -1) {
                    int index = cardList.getSelectedIndex();
                    String compCardName = (String)defListModel.elementAt(index);
                    // Keeps the instance part up to and including the first "-" and replaces the
                    // rest; for example, "button1-card1" renamed to "first" becomes
                    // "button1-first".
                    String str = compCardName.substring(0,compCardName.indexOf("-")+1);
                    defListModel.setElementAt(str+cardNameEditor.getText().trim(),index);
                }
            }
        }
        else {
            // Any source other than hGapTf and cardNameEditor is vGapTf, so it uses index 1.
            int indx = (tf == hGapTf)?0:1;
            // An emptied gap field reverts to its last accepted value rather than storing an empty
            // gap.
            if(tf.getText().equals("")){
                tf.setText(constraints[indx]);
            }
            else{
                constraints[indx] = tf.getText();
            }
        }
    }

    /**
     * method to get constraints of the Components.
     */
    public String getConstraints(){

        try {
            // The list is rebuilt from the list model so that the order set with the Up and Down
            // buttons becomes the card order.
            compAL.clear();
            for(int i=0; i < defListModel.size(); i++) {
                String compInstanceStr = (String)defListModel.getElementAt(i);
                // Splits at the first "-"; for example, "button1-card2" gives the instance
                // "button1" and the card "card2".
                int sepIndex = compInstanceStr.indexOf("-");
                String instanceName = compInstanceStr.substring(0,sepIndex);
                String cardName = compInstanceStr.substring(sepIndex+1);
                Component comp = (Component)instanceCompHM.get(instanceName);
                instanceHM.put(comp,cardName);
                compAL.add(comp);
            }
        }
        catch(Exception e) {
        }

        // Only the gaps are returned; card names and order are passed back through instanceHM and
        // compAL.
        String str = new StringBuffer(constraints[0]).append(",").append(constraints[1]).toString();      	
        return str;
    }

    /**
     * Returns the localized text for key s, and falls back to s itself when there is no bundle,
     * when the bundle value is blank, or when the key is missing.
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
     * @param gapBuffer the horizontal and vertical gaps (String)
     **/

    public void setConstraints(String gapBuffer){

        // Null means no stored constraints, so both gaps default to 5, the same as DEFAULT_HGAP
        // and DEFAULT_VGAP.
        if(gapBuffer == null){
            constraints[0] = "5";
            constraints[1] = "5";
        }
        else{
            // Expects "hgap,vgap"; for example, "10,4" sets constraints to {"10","4"}.
            StringTokenizer stk = new StringTokenizer(gapBuffer,",");
            constraints[0] = stk.nextToken();
            constraints[1] = stk.nextToken();
        }
        hGapTf.setText(constraints[0]);
        vGapTf.setText(constraints[1]);
        // The map and component list come from the controller, and list entries are built in
        // compAL order.
        instanceHM =  cardLayout.getCardNameHM();
        compAL = cardLayout.getCompArray();
        instanceCompHM = new HashMap();
        for(int i=0; i < compAL.size(); i++){
            BeanHolderPanel beanPanel = (BeanHolderPanel)compAL.get(i);
            String instanceName = beanPanel.getBeanHandler().getInstanceName();
            String cardName = (String)instanceHM.get(compAL.get(i));
            // Each entry is the instance name, a hyphen, then the card name; valueChanged,
            // focusLost and getConstraints all split at the first hyphen.
            defListModel.addElement(instanceName+"-"+cardName);
            instanceCompHM.put(instanceName, compAL.get(i));
        }
        cardList.setModel(defListModel);
        listHelper.setList( cardList);
        // Selecting index 0 fires valueChanged, which fills the editor with the first card's name.
        if(defListModel.size() > 0)
            cardList.setSelectedIndex(0);
    }

    //For Listener-interface ListSelectionListener
    public void valueChanged(ListSelectionEvent e){

        // Shows the text after the first "-" of the selected entry, which is the card name, in the
        // editor.
        String compNameString = (String)defListModel.getElementAt(cardList.getSelectedIndex()); 
        String str = compNameString.substring(compNameString.indexOf("-")+1);
        cardNameEditor.setText(str);
    }

}
