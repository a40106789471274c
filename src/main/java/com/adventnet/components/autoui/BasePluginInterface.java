package com.adventnet.components.autoui;

import javax.swing.JPanel;

public interface  BasePluginInterface
{

   /**
    * This function will be called by the framework if the next button needs to be disabled
     * @param panelName : Name of the panel
     * @return true if the next button has to be disabled . Default :false
    */
    public boolean disableNextButton(String panelName);
    /**
     * This function will be called to validate the current panel
     * @param panelName : Name of the panel
     * @param status : Boolean indicating whether the next button has been pressed or the back button has been pressed.(for back buttons this value will be false) .
     * @return true if the panel name is valid , false otherwise . Default : true
     */

    public boolean validate(String panelName,boolean status);

 /*
   *Method which sets the API object by which the wizard can be accessed

   */
    public void setWizardAPI(WizardAPI wizApi);

    /**
    * Method which returns the panel name object from this class to the core Engine Panel
    * @param panelName to be returned by get panel.
    * @return JPanel used as screen panel
    */
    public JPanel getPanel(String panelName);
    /**
     * Method which returns the panel name which will be shown as the header of the panel 
     * @param panelName to be returned by get panel.
     * @return String description of the panel .
     */
   public String getPanelDescr(String panelName);

     public String[] getPanelNames();

}
