package com.adventnet.builder.runtimejar;

import com.adventnet.apiutils.DebugUtil;
import com.adventnet.apiutils.GeneralUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;

/**
 * This is a swing UI (GUI) that shows the information collected
 * by a RuntimeClassesExtractor.
 */
public class InfoPanel extends JPanel implements ActionListener {

    private RuntimeClassesExtractor rce;

    private JToggleButton infoBtn;
    private JToggleButton errorsBtn;
    private JToggleButton excludedPackagesBtn;
    private JToggleButton excludedPathsBtn;
    private JToggleButton copiedBtn;
    private JTextArea infoTA;

    private GridBagConstraints gc = new GridBagConstraints();
    private ResourceBundle pRBundle;   

    public InfoPanel(){
      this(null);
    }

    public InfoPanel( ResourceBundle pRBundle ){
        super(new GridBagLayout());

        this.pRBundle = pRBundle;

        infoBtn = new JToggleButton(getString("Info"));
        errorsBtn = new JToggleButton(getString("Errors"));
        excludedPackagesBtn = new JToggleButton(getString("Excluded Packages"));
        excludedPathsBtn = new JToggleButton(getString("Excluded Paths"));
        copiedBtn = new JToggleButton(getString("Copied Files"));
        infoTA = new JTextArea();

        setUpGui();

        ButtonGroup bg = new ButtonGroup();
        infoBtn.addActionListener(this);
        bg.add(infoBtn);
        errorsBtn.addActionListener(this);
        bg.add(errorsBtn);
        excludedPackagesBtn.addActionListener(this);
        bg.add(excludedPackagesBtn);
        excludedPathsBtn.addActionListener(this);
        bg.add(excludedPathsBtn);
        copiedBtn.addActionListener(this);
        bg.add(copiedBtn);
    }


    public void actionPerformed(ActionEvent action){
        showInfo();
    }
    
    /**
     * Adds the elements of the given array into the buffer
     * with the elements displayed as 1 : elem1 in next line
     * & 2 : elem2 in the next line, etc.
     */ 
    private static final void addArray(StringBuffer buffer, Object [] array){
        for(int i = 0, len = array.length; i < len; ++i){
            buffer.append("\n").append(i + 1).append(" : ").append(array[i]);
        }
    }


    /**
     * Adds the line to the buffer
     */ 
    private static final void addLine(StringBuffer buffer, String line){
        buffer.append('\n');
        buffer.append(line);
    }

    /**
     * Sorts the ArrayList and adds all its elements to the buffer with 
     * each element preceded by the prefix and the index number like
     * 1 : elem1
     * 2 : elem2
     * 3 : elem3
     * ...
     */ 
    private static void addList(StringBuffer buffer, ArrayList list, String prefix){
        Collections.sort(list);
        for(int i = 0, len = list.size(); i < len; ++i){
            buffer.append(prefix).append(i + 1).append(" : ").append(list.get(i));
        }
    }
    /**
     * Adds the key-value pairs in the Map into the buffer where the
     * values are arrays.
     * <br>
     * For instance if the map has
     * <p align="left">
     * key1, {1,4,6}<br>
     * key4, {2,5,11,9}
     * </p>
     * then the String displayed for this maps would be<br>
     * 1 : key1<br>
     * &nbsp;&nbsp;( a ) 1<br>
     * &nbsp;&nbsp;( b ) 4<br>
     * &nbsp;&nbsp;( c ) 6<br>
     * 2 : key4<br>
     * &nbsp;&nbsp;( a ) 2<br>
     * &nbsp;&nbsp;( b ) 5<br>
     * &nbsp;&nbsp;( c ) 11<br>
     * &nbsp;&nbsp;( d ) 9<br>
     */ 
    private static final void addMapArray(StringBuffer buffer, Map maps){
        int i = 1;
        Object key, val; 
        Iterator keys = maps.keySet().iterator(), 
                vals = maps.values().iterator();
        while(keys.hasNext()){
            key = keys.next();
            buffer.append('\n').append(i).append(" : ").append(key);
            val = vals.next();
            Object [] arr = (Object []) val;
            char c = 'a';
            for(int j = 0, len = arr.length; j < len; ++j){
                buffer.append("\n      ( ").append(c).append(" ) ").append(arr[j]);
                ++c;
            }
            ++i;
        }
    }


    /**
     * Adds the mappings with the key being a String and the value being
     * an ArrayList into the buffer; each list is sorted first.
     * For instance, if 
     * the map has,
     * <br>key1 --&#62; {elem1, elem2 }<br>
     * key2 --&#62;  {item1, item7, item4}
     * <br>
     * then add the following the buffer.
     * <p>
     * ( a ) key1 : <br>
     *           1 : elem1<br>
     *           2 : elem2<br>
     * ( b ) key2 : <br>
     *           1 : item1<br>
     *           2 : item4<br>
     *           3 : item7<br>        
     * </p>
     */ 
    private static final void addMapList(StringBuffer buffer, HashMap map){
        char c = 'a';
        Set keySet = map.entrySet();
        String lineSep = "\n    ";
        for(Iterator itr = keySet.iterator(); itr.hasNext();){
            Map.Entry entry = (Map.Entry)itr.next();
            ArrayList list = (ArrayList)entry.getValue();
            buffer.append("\n\n\n( ").append(c).append(" ) ").append(entry.getKey()).append(" : \n");
            addList(buffer, list, lineSep);
            ++c;
        }
        buffer.append("\n\n\n");
    }

    /**
     * Put a title for various set of fields by separating them appropriately
     * and passing relevant info onto the buffer variable.
     */
    private static final void addTitle(StringBuffer buffer, String title, char underlineChar){
        buffer.append("\n\n").append(title);
        char [] linear = new char[title.length() + 2]; // + 2 for len of '\n's
        Arrays.fill(linear, 1, linear.length -1, underlineChar);
        linear[0] = '\n';
        linear[linear.length -1] = '\n';
        buffer.append(linear);
    }

    void disableAllButtons(){
        infoBtn.setEnabled(false);
        errorsBtn.setEnabled(false);
        excludedPathsBtn.setEnabled(false);
        excludedPackagesBtn.setEnabled(false);
        copiedBtn.setEnabled(false);
    }

    void enableButtons(){
        boolean enableInfoBtn = rce != null;
        boolean enable = enableInfoBtn && rce.isRefreshCalled();
        infoBtn.setEnabled(enableInfoBtn);
        errorsBtn.setEnabled(enable);
        excludedPathsBtn.setEnabled(enable);
        excludedPackagesBtn.setEnabled(enable);
        copiedBtn.setEnabled(enable);
    }

    private void getGeneralInfo(StringBuffer buffer){
        addTitle(buffer, "General Info ", '*');
        addTitle(buffer, "Main Class Names :", '-');
        addArray(buffer, rce.getClassesToRefresh());
        addTitle(buffer, "Paths for Searching Classes :", '-');
        addArray(buffer, rce.getPaths());
        addTitle(buffer, "Excluded Packages Prefixes:", '-');
        addArray(buffer, rce.getExcludedPackages());        
        addTitle(buffer, "Excluded Paths :", '-');
        addArray(buffer, rce.getExcludedPaths());
        buffer.append("\n\n");
    }
    
    /**
     * Retrieves the message for the key from the resource bundle, if one
     * is set, otherwise returns the trimmed key.
     */
    public String getString(String key){
        String string = null;
        if(pRBundle != null){
            try{
                string = pRBundle.getString( key );
            } catch( Exception ex ){}
        }
        if( string == null || string.equals("") ){
            string = key.trim();
        }
        return string;
    }

    public void setResourceBundle(ResourceBundle pRBundle){
        this.pRBundle = pRBundle;
    }
    
    public void setRuntimeClassesExtractor(RuntimeClassesExtractor rce){
        this.rce = rce;
        infoBtn.setSelected(true);
        enableButtons();
        if( this.rce != null ){
          showInfo();  
        }
        else{
          infoTA.setText("");
        }
    }

    private void setUpGui(){
        Insets ins = new Insets(2, 2, 2, 2);
        GeneralUtil.setConstraints(gc, 0, 0, 1, 1, 0.1, 0, GridBagConstraints.CENTER, 
        GridBagConstraints.NONE, ins, 0, 0);
        add(infoBtn, gc);
        ++gc.gridx;
        add(errorsBtn, gc);
        ++gc.gridx;
        add(excludedPackagesBtn, gc);
        ++gc.gridx;
        add(excludedPathsBtn, gc);
        ++gc.gridx;
        add(copiedBtn, gc);

        GeneralUtil.setConstraints(gc, 0, 1, 0, 0, 0, 0.1, GridBagConstraints.CENTER,
        GridBagConstraints.BOTH, ins, 0, 0);
        add(new JScrollPane(infoTA), gc);
    }

    public void showInfo(){
        StringBuffer buffer = new StringBuffer(1000);
        if(infoBtn.isSelected()){
            getGeneralInfo(buffer);
        }
        
        if(errorsBtn.isSelected()){
            addTitle(buffer, "List of Classes Not Found :", '*');
            addList(buffer, DebugUtil.getKeysForValue(rce.getClassesMap(), RuntimeClassesExtractor.NOT_PRESENT), "\n");
            buffer.append("\n\n\n");
        }
        else if(excludedPackagesBtn.isSelected()){
            addTitle(buffer, "List of Classes excluded as their package prefix matched one of the excluded package prefixes :", '*');
            addMapList(buffer, rce.getClassesFromExcludedPackages());
        }
        else if(copiedBtn.isSelected()){
            addTitle(buffer, "List of Classes added to " + rce.getDestFile().getPath() + " : \n", '*');
            addMapList(buffer, rce.getClassesAdded());
            String fileSize = NumberFormat.getNumberInstance().format(rce.getDestFile().length());
            buffer.append("\n\n Jar Size = " + fileSize + " bytes");
        }
        else if(excludedPathsBtn.isSelected()){
            addTitle(buffer, "List of Classes not added as they were present in the " +
                "directories that were excluded :", '*');
            addMapList(buffer, rce.getClassesFromExcludedPaths());
        }        
        
        infoTA.setText(buffer.toString());
        infoTA.setCaretPosition(0);
    }
}
