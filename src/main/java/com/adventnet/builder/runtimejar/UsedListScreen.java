/*
 * Edits the dependency lists of the classes in RuntimeClassesExtractor's hard-coded mapping for a
 * key. The top list shows the class names, and the lower list shows the dependencies of the
 * selected class. usedAL holds one array per class, matched to the top list by index, and the top
 * list's property events keep it in step. getUsedMapping collects the edits back into a map.
 */
package com.adventnet.builder.runtimejar;

import com.adventnet.apiutils.GeneralUtil;
import com.adventnet.beans.guilogic.ConfigurableList;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class UsedListScreen extends JPanel implements PropertyChangeListener 
{
    private ConfigurableList list = new ConfigurableList();
    /**
     * Shows only the selected class's dependencies; its contents are copied back into usedAL
     * before another class is loaded.
     */
    private ConfigurableList usedList = new ConfigurableList(); 
    TitledBorder subListBorder = new TitledBorder(""); 
    /**
     * Entry i is the String[] of dependencies for entry i of list.
     */
    private ArrayList usedAL = new ArrayList(); 
    /**
     * When true, '/' is shown as '.' on load and turned back on output, so key "a/b/C" with value
     * "x/Y,z/W" appears as "a.b.C" with ["x.Y", "z.W"].
     */
    private boolean replace;

    public UsedListScreen(String key, boolean replace)
    {
        super (new GridBagLayout()); 
        setUpGui();
        this.replace = replace;
        list.setPropertyChangeListener(this);

        Map hfDependMap = RuntimeClassesExtractor.getHardCodedMapping(key);
        ArrayList classNames = new ArrayList();
        // Walks keys and values with two iterators in step, relying on the map returning both in
        // the same order.
        for(Iterator it = hfDependMap.keySet().iterator(), vit = hfDependMap.values().iterator(); it.hasNext(); ) {
            String className =(String)it.next();
            if(replace) { className = className.replace('/', '.');}
            classNames.add(className);
            // Splits the comma-separated value into one array entry per dependency.
            StringTokenizer st = new StringTokenizer((String)vit.next(),",");
            String[] df = new String[st.countTokens()];
            for(int i =0;i< df.length;i++) {
                String dependency = st.nextToken();
                if(replace) { dependency = dependency.replace('/','.');}
                df[i] = dependency;
            }
            this.usedAL.add(df);
        }
        // Loads the first class's dependencies to match the selection of index 0 below.
        if(this.usedAL.size() > 0)
          usedList.initialize((Object[])this.usedAL.get(0));
        else 
          usedList.initialize(null);
        list.initialize(classNames.toArray()); 
        if(classNames.size() > 0)
          list.selectIndex(0, true);
    }
    /**
     * Lazily cached by the calls that pass String as the element type to getValues.
     */
    static Class stringClass;
    /**
     * Turns a failed lookup into NoClassDefFoundError, so callers need not handle a checked
     * exception.
     */
    static Class classForName(String s)
    {
      try { return Class.forName(s); } catch(ClassNotFoundException e) { 
          throw new NoClassDefFoundError(e.getMessage()); }
    }
    public Map getUsedMapping()
    {
      Map val = new HashMap(17);
      int idx = list.getCurrentIndex();
      // Sublist edits reach usedAL only on a selection change, so the current ones are flushed
      // here first.
      if(idx >= 0 && idx < this.usedAL.size())
        this.usedAL.set(idx,usedList.getValues((stringClass!=null)?stringClass:(stringClass=classForName("java.lang.String"))));
      String[] srcs= (String[])list.getValues((stringClass!=null)?stringClass:(stringClass=classForName("java.lang.String")));

      // Pairs each name with its array by index; with replace set, the stored arrays are rewritten
      // in place.
      for(int i =0;i<srcs.length;i++) {
        String[] s1 = (String[])this.usedAL.get(i);
        if(replace) { 
            for(int x=0;x<s1.length;x++) {
                s1[x] = s1[x].replace('.', '/');
            }
            srcs[i] = srcs[i].replace('.', '/');
        }
        val.put(srcs[i],s1);
      }
      return val;
    }
    public void propertyChange(PropertyChangeEvent pe) 
    {
        String pname = pe.getPropertyName();
        // Each branch mirrors a change in the top list so usedAL stays aligned with it.
        if(pname.equals("CUR_INDEX"))
        {
            int newIndex = ((Integer)pe.getNewValue()).intValue(); 
            int oldIndex = ((Integer)pe.getOldValue()).intValue(); 
            // Saves the outgoing class's sublist before loading the incoming one, so edits survive
            // switching.
            this.usedAL.set(oldIndex,usedList.getValues((stringClass!=null)?stringClass:(stringClass=classForName("java.lang.String")))); //No i18n
            usedList.initialize((Object[])this.usedAL.get(newIndex));
        }
        else if(pname.equals("INCREMENTED"))
            this.usedAL.add(null);
        else if(pname.equals("REMOVE")) {
            // Drops the array of the entry the top list removed.
            int index = ((Integer)pe.getNewValue()).intValue();
            this.usedAL.remove(index);
        }
        else if(pname.equals("INSERT")) {
            int newIndex = ((Integer)pe.getNewValue()).intValue(); 
            int oldIndex = ((Integer)pe.getOldValue()).intValue(); 
            // Moves the array together with its class name from oldIndex to newIndex.
            Object rem = this.usedAL.remove(oldIndex);
            this.usedAL.add(newIndex, rem);
        }
    }
    public void setSubListTitle(String name)
    {
        subListBorder.setTitle(name);
    }
    /**
     * The class list spans the full top row, and the dependency list sits below it with twice the
     * vertical weight.
     */
    private void setUpGui()
    {
        GridBagConstraints gbc = new GridBagConstraints();
        
        Insets insets = new Insets(2,2,2,2);
        

        GeneralUtil.setConstraints(gbc,0,0,GridBagConstraints.REMAINDER,
                                   1,0.1,0.1,GridBagConstraints.CENTER,
                                   GridBagConstraints.BOTH,insets,0,0);
        
        JComponent comp = list.getSimpleListPanel();
        comp.setBorder(new TitledBorder("Class List : ")); //No i18n
        
        
        this.add(comp,gbc);

        GeneralUtil.setConstraints(gbc,0,1,1,
                                   0,0.1,0.2,GridBagConstraints.CENTER,
                                   GridBagConstraints.BOTH,insets,0,0);
        
        
        
        comp = usedList.getSimpleListPanel();
        comp.setBorder(subListBorder);
        this.add(comp,gbc);
      
    }
}
