package com.adventnet.builder.gui.layoutcontrollers.customize;

import com.adventnet.apiutils.WindowUtil;
import com.adventnet.builder.framework.utils.general.LFStandardsSetter;
import com.adventnet.builder.gui.GuiInfo;
import com.adventnet.builder.gui.layoutcontrollers.GridBagLayoutController;
import com.adventnet.builder.gui.layoutcontrollers.LayoutController;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class CustomizeWindow extends JFrame implements ActionListener  {

	private WorkAreaPanel area;
	private ConstraintPanel constraintpanel;
        
        private Dimension defDim = new Dimension(50 , 30);
        private Hashtable hash;
        /**
         * Real components of the controller's container; index i pairs with duplicate[i].
         */
        private Component[] orgComp;
        private JButton[] duplicate;
        private LayoutController lc;

    public CustomizeWindow(LayoutController lc , Hashtable orghash , ResourceBundle rbi) 
    {
        this.setTitle(getString(rbi , "GridBagLayout Customizer"));        
        this.setIconImage(GuiInfo.getMainFrame().getIconImage());
                
        // Closing the window behaves like Cancel: edits are dropped, not applied.
        this.addWindowListener(new WindowAdapter () {
            
                    public void windowClosing (WindowEvent we)
                    {
                        cleanUp();
                        dispose();
                    }
            } );
        
        // Both panels must exist before setUpHashtable, because it ends by calling
        // area.createWorkPanel.
        constraintpanel = new ConstraintPanel(this , rbi);
        area = new WorkAreaPanel(this);
        
        this.setUpHashtable(lc , orghash) ; 
        
        Container contentPane = getContentPane();
        JButton[] buttons = new JButton[3];

        buttons[0] = new JButton(getString(rbi , "OK"));
        buttons[0].setActionCommand("OK");
        buttons[1] = new JButton(getString(rbi , "Cancel"));
        buttons[1].setActionCommand("Cancel");
        buttons[2] = new JButton(getString(rbi , "Apply"));
        buttons[2].setActionCommand("Apply");
        // Only Apply gets a keyboard mnemonic.
        buttons[2].setMnemonic('A');
        
        JPanel actionPanel = new JPanel();
        actionPanel.setBorder(new CompoundBorder(new EtchedBorder() , new EmptyBorder(5,5,5,5)));

        actionPanel.setLayout(new FlowLayout());

        
        for(int i=0; i<=2 ; i++)
        {
            actionPanel.add(buttons[i]);
            buttons[i].addActionListener(this);
        }

        // Initialize the frame
        setSize(500,525);
        WindowUtil.positionWindow( this, 4);
         
        int default_inset = 10;
                
        // One GridBagConstraints object is reused for all three cells, so any field not reset
        // carries over to the next add.
        contentPane.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 0.1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(default_inset , default_inset , default_inset , default_inset/2);
        contentPane.add(constraintpanel, gridBagConstraints);
        
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 0.2;
        gridBagConstraints.weighty = 0.2;
        // REMAINDER makes the work area take every column right of the constraint panel;
        // gridheight is still 2 from the first cell.
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.insets = new Insets(default_inset , 0 , default_inset , default_inset);
        contentPane.add(area , gridBagConstraints);
        
        // gridwidth stays REMAINDER and gridheight stays 2 from the cell above, so the button bar
        // spans the full width below both panels.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.ipadx = 20;
        gridBagConstraints.weighty = 0.1;
        gridBagConstraints.insets = new Insets(default_inset , default_inset , default_inset , default_inset);
        contentPane.add(actionPanel , gridBagConstraints);
        LFStandardsSetter.getInstance().setLandFProps(contentPane);
    }

        
        public void action()
        {
            Enumeration e = hash.keys();

            while(e.hasMoreElements())
            {
                Component com = (Component)e.nextElement();

                GridBagConstraints gbc = (GridBagConstraints)hash.get(com);
                Component comp = getOriginalComponent(com);

                if (comp != null ) {
                    // A failure for one component is discarded so the loop still reaches the
                    // remaining components.
                    try{ lc.addComponent(gbc , comp) ; } catch(Exception e2){}
                }
            }
        }
        
        /**
         * Apply commits and keeps the window open, OK commits and closes, and any other command
         * closes without committing.
         */
        public void actionPerformed(ActionEvent ae)
        {
            if(ae.getActionCommand().equals("Apply"))
            {
                action();
                lc.getBeanHandler().setScreenModified();
            }
            else if(ae.getActionCommand().equals("OK"))
            {
                action();
                lc.getBeanHandler().setScreenModified();
                cleanUp();
                dispose();
            }
            else
            {
                cleanUp();
                dispose();
            }
        }
        
        /**
         * Drops the table and both arrays and clears the work panels; after this call, action and
         * the lookup methods have no data, so it runs only just before dispose.
         */
        public void cleanUp()
        {
          hash = null;
          lc = null;
          orgComp = null;
          duplicate = null;
          area.getWorkPanel().clean();
          area.clean();
        }
        
        public ConstraintPanel getConstraintPanel()
        {
            return constraintpanel;
        }

        /**
         * Returns null for a component that has no entry in the table, such as a button that was
         * never paired.
         */
        public GridBagConstraints getConstraintsForComp(Component c)
        {
            if (hash.containsKey(c) == true)
                return (GridBagConstraints)hash.get(c);
            return null;
        }

        public Component[] getDuplicateCompArr()
        {
            return duplicate;
        }
        
        private Component getDuplicateComponent(Component comp)
        {
            for(int i=0 ; i<orgComp.length;i++)
            {
                if(comp.equals(orgComp[i]))
                    return (duplicate[i]);
            }
            
            return null;
        }
        
        private Component getOriginalComponent(Component comp)
        {
            for(int i=0; i<duplicate.length ; i++)
            {
                if(comp.equals(duplicate[i]))
                    return orgComp[i];
            }
            
            return null;
        }
        
        /**
         * Returns the localized text for key, or the key itself when the bundle is null, lacks the
         * key, or holds a blank value. For example, a null bundle makes "OK" return "OK".
         */
        private String getString(ResourceBundle rbi , String key)
        {
            try
            {
            	String temp = null;
                if (rbi != null)
                {
                   temp = rbi.getString(key);
                   if ( temp == null || temp.trim().equals("") )
                        temp = key;
                }
                return  ( temp != null ) ? temp : key;
            }
            catch (MissingResourceException mre)
            {
                return key;
            }
        }

        public WorkAreaPanel getWorkAreaPanel()
        {
            return area;
        }
        
        /**
         * Prints each constraint field label directly followed by its value, with no separator,
         * e.g. "gridx0" and "weighty0.1".
         */
        public static void hashString(GridBagConstraints gb)
        {
            System.out.println(new StringBuffer("gridx").append(gb.gridx).toString());
            System.out.println(new StringBuffer("gridy").append(gb.gridy).toString());
            System.out.println(new StringBuffer("gridwidth").append(gb.gridwidth).toString());
            System.out.println(new StringBuffer("gridheight").append(gb.gridheight).toString());
            System.out.println(new StringBuffer("fill").append(gb.fill).toString());
            System.out.println(new StringBuffer("anchor").append(gb.anchor).toString());
            System.out.println(new StringBuffer("ipadx").append(gb.ipadx).toString());
            System.out.println(new StringBuffer("ipady").append(gb.ipady).toString());
            System.out.println(new StringBuffer("weightx").append(gb.weightx).toString());
            System.out.println(new StringBuffer("weighty").append(gb.weighty).toString());
            System.out.println(new StringBuffer("insets").append(gb.insets).toString());
        }

        /**
         * The controller must be a GridBagLayoutController, or the cast throws ClassCastException.
         * Its getInstanceNames must have at least as many entries as the container has components.
         * Entries of the given table whose key is not one of the container's components are
         * dropped.
         */
        public void setUpHashtable(LayoutController lc , Hashtable hash)
        {
            this.lc = lc;
            this.hash = new Hashtable();            

            orgComp = ((GridBagLayoutController)this.lc).getContainer().getComponents();
            duplicate = new JButton[orgComp.length];
            String[] instanceNames = ((GridBagLayoutController)this.lc).getInstanceNames();

            for(int i=0 ; i < orgComp.length ; i++)
            {   
                duplicate[i] = new JButton(instanceNames[i]);
                duplicate[i].setSize(defDim);
                duplicate[i].setBorder(BorderFactory.createRaisedBevelBorder());              
            }
           
            Enumeration en =  hash.keys() ; 

            while(en.hasMoreElements())
            {
                Component comp = (Component)en.nextElement();
                Component dupcomp = getDuplicateComponent(comp);

                if (dupcomp != null)
                {
                    this.hash.put(dupcomp , (GridBagConstraints)hash.get(comp));
                }
            }

            // The work panel is built only after the table is filled, so it can look up
            // constraints for each button.
            area.createWorkPanel(this);
       }

       public void updateConstraintPanel(Component c) 
       {
           // Does nothing for a component without an entry, leaving the panel showing its previous
           // values.
           if(this.hash.containsKey(c) == true)
           {
                this.constraintpanel.setConstraints((GridBagConstraints)hash.get(c) , c) ;
           }
       }

       /**
        * Stores the constraint panel's current values under the work panel's selected button. When
        * nothing is selected, the panel's values are discarded.
        */
       public void updateHashtable() 
       {
           Component c = this.area.getWorkPanel().getSelectedComponent();
           GridBagConstraints constraints = this.constraintpanel.getConstraints();

           if (c != null)
           {
               hash.put(c , constraints);
           }
       }
}
