/*
 * Builds a Swing panel from a parsed HashMap description: a grid of template labels, inside a
 * scroll pane, under a title bar. generateUIfromHash reads the column count, name and title, plus
 * the background colour, title image and help settings when a rootvalues map is present. It then
 * calls generatePanels once per entry in the keys list to turn each nested map into a
 * TemplateLabel. The colour and title fields are instance state shared by these methods, so the
 * colour must be parsed before any label is built, and values from one call carry into the next.
 * getTitle returns the title read by the latest generateUIfromHash call.
 */
package com.adventnet.components.autoui;

import com.adventnet.apiutils.BuilderResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * for displaying the templates and panels from the xml as gui
 */

public class XMLToUI {
        
    /**
     * Each component starts at 255, giving white, and only parseBGColor changes them, so a map
     * without rootvalues reuses whatever colour an earlier call left.
     */
    String title = null;
    int red = 255, green = 255, blue = 255;
       
    /**
     * Set only from rootvalues, so a later call without rootvalues keeps these values from the
     * earlier call.
     */
    String titleImage = null;
    String helpImage = null;
    String helpURL = null;
        
    /**
     * Copies the string entries of one template map into a new TemplateLabel, and an absent key
     * passes null to its setter; the label's background comes from the current colour fields.
     */
    public TemplateLabel generatePanels(HashMap hm) {
        TemplateLabel tlabel = null;

        tlabel = new TemplateLabel();

        tlabel.setName((String)hm.get("name"));
        tlabel.setDescription((String) hm.get("description"));
        tlabel.setTemplateFileName((String)hm.get("templateFile"));
        tlabel.setJavaTemplateFileName((String)hm.get("javaTemplateFile"));
        tlabel.setClassName((String)hm.get("className"));
        tlabel.setIcon((String)hm.get("image"));
        tlabel.setPanelName((String)hm.get("panelName"));
        tlabel.setBGColor(red,green,blue);
        tlabel.setSelectionIcon((String)hm.get("selectionImage"));

        tlabel.setType((String)hm.get("type"));
        return tlabel;
    }
        
    public JPanel generateUIfromHash(HashMap hm, AutoUIErrorInterface autoerror,String selectedTemplate,String panelName,BuilderResourceBundle i18nBundle) {
        int noofcols = 3;
        PanelTemplate pt = new PanelTemplate();
                
        HashMap rootvalues = (HashMap) hm.get("rootvalues");
        // Accepts two layouts: a flat map holding name and panelTitle, or settings nested under
        // rootvalues with panelName and the colour, image and help entries.
        if(rootvalues == null) {
            String colsstr =  (String)hm.get("numberOfColumns");
            // numberOfColumns must be a decimal string, since new Integer throws
            // NumberFormatException otherwise.
            noofcols = new Integer(colsstr).intValue();
            pt.setName((String)hm.get("name"));
            title = (String) hm.get("panelTitle");
        }
        else {
            String str = (String) rootvalues.get("backgroundColor");
            // Parsed before the grid panel and the labels are coloured, so setBackgroundColor and
            // generatePanels see the new values.
            parseBGColor(str);
            String cols =  (String)rootvalues.get("numberOfColumns");
            noofcols = new Integer(cols).intValue();
            pt.setName((String)rootvalues.get("panelName"));

            title = (String) rootvalues.get("panelTitle");
            titleImage = (String)rootvalues.get("titleImage");
            helpImage = (String)rootvalues.get("helpImage");
            helpURL = (String)rootvalues.get("helpLocation");
        }
        GridBagConstraints cons = new GridBagConstraints();
        cons.gridx = 0;
        cons.gridy = 0;
        cons.weightx = 0.05;
        cons.weighty = 0.05;
        cons.anchor = GridBagConstraints.CENTER;
        cons.fill = GridBagConstraints.NONE;

        setBackgroundColor(pt);
        
        // Gives the display order of the templates, and each key maps to that template's own
        // HashMap in hm.
        ArrayList keys = (ArrayList) hm.get("keys");

                for(int count=0; count < keys.size(); count++) {
                        TemplateLabel tl = generatePanels((HashMap) hm.get(keys.get(count)));
                        // With no selected template the first label is selected, otherwise each
                        // label whose name equals selectedTemplate.
                        if(count==0 && selectedTemplate == null)
                            tl.setSelected(true);
                        else if(tl.getName().equals(selectedTemplate))
                            tl.setSelected(true);
                        // gridx is incremented before add, so labels fill columns 1 to noofcols:
                        // with 3 columns, items 0 to 2 sit at gridx 1, 2 and 3 of row 0, and item
                        // 3 resets gridx to 0, moves to row 1 and lands at gridx 1.
                        if(cons.gridx >= noofcols) {
                            cons.gridx = 0;
                            cons.gridy++;
                        }
                        cons.gridx++;
       
                        pt.add(tl, cons);
                
                }
                JScrollPane jscrollpane = new JScrollPane();
                jscrollpane.getViewport().add(pt);
                TitlePanel tp= new  TitlePanel(i18nBundle);
		tp.setLabelIcon(titleImage);
                // title serves as a resource key looked up in i18nBundle rather than as display
                // text.
                tp.setLabelTitle(i18nBundle.getString(title));
		tp.setHelpBttnIcon(helpImage);
                tp.setBackground(new Color(red,green,blue));
                tp.setBttnColor(red,green,blue);
                tp.setLabelColor(red,green,blue);

                tp.setSize(new Dimension(60,100));
                tp.setHelpURLToDisplay(helpURL);

                JPanel jpanel = new JPanel();
                jpanel.setLayout(new BorderLayout(1,4));
                jpanel.add(tp, BorderLayout.NORTH);
                jpanel.add(jscrollpane, BorderLayout.CENTER);
                jpanel.setName(panelName);

                return jpanel;
        }

        public String getTitle(){
            return title;
        }


        /**
         * Expects three dash-separated integers, so "240-230-200" gives red 240, green 230 and
         * blue 200; without a dash the array stays unfilled and Integer.parseInt throws on the
         * null entries.
         */
        private void parseBGColor(String bgstr){
                
            String colrs[] = new String[3];
            if(bgstr.indexOf("-") != -1){
                StringTokenizer tkns = new StringTokenizer(bgstr,"-");
                int count = 0;
                while(tkns.hasMoreTokens()){
                    colrs[count] = tkns.nextToken();
                    count++;
                }
            }
            red = Integer.parseInt(colrs[0]);
            green = Integer.parseInt(colrs[1]);
            blue = Integer.parseInt(colrs[2]);
        }

        private void setBackgroundColor(PanelTemplate pt){
            pt.setPanelTemplateBackground(red,green,blue);
        }

}
