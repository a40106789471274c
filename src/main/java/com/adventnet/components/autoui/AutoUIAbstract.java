package com.adventnet.components.autoui;

import java.util.HashMap;

import javax.swing.JPanel;

/**
 * This abstract class imlements the mandatory interface methods which can be re-implemented .
 * This class provides the handle to the API object by which the information and beaviour of the Wizard can be accessed
 *
 */
public abstract class AutoUIAbstract implements AutoUIPluginInterface
{
    private WizardAPI wizardInstance = null;

    /**
     * This function will be called by the framework if the next button needs to be disabled
     *
     * @param panelName : Name of the panel
     * @return true if the next button has to be disabled . Default :false
     */
    public boolean disableNextButton(String panelName)
    {
        return false;
    }

    /**
     * Method specifies the replacable variable from the file to be replaced with the corresponding value.
     * eg : specify this value and the variables getClassName() , getPackageName(), getCamelCased()
     *
     * pack.put("packagename",getPackageName());
     * return pack;
     *
     * @return a hashmap consisting of the variable and the value to be replaced
     */
    public HashMap getReplaceableParameters()
    {
       return null;
    }
    public HashMap getNodes()
    {
       return null;
    }
    /**
     * This method specifies the name of the file template eg : "source.java" from the zip folder 
     *  from where the file is read. Specify path with respect to the zipfolder
     *
     * @return a String representing the file name
     */
    public abstract String getConfigFile();

    /**
     * This method specifies the name of the file which has to be created eg: "company/<package>/<class>.java"
     * from where the file is read . Specify path with respect to the zipfolder
     *
     * @return a String representing the java file path
     */
    public abstract String getJavaFilePath();

    public abstract HashMap getJavaFileReplaceableParameters();
    /**
    * Method specifies the string name to be replaced by the value of the Vector 
    * @return a HashMap name as name of the element name and value as vector
    */
    public  HashMap getRemovableOptionalParameters()
   {
     return null;
   } 
    /**
     * This function will be called to validate the current panel
     * @param panelName : Name of the panel
     * @param forward : Boolean indicating whether the next button has been pressed or the back button has been pressed.(for back buttons this value will be false) .
     *
     * @return true if the panel name is valid , false otherwise . Default : true
     *
     */

    public boolean validate(String panelName,boolean forward)
    {
        return true;
    }

    public String getPanelDescr(String str)
    {

        String commentary="Default details about the screen is given here.\nPlease change the details as per your requirement.";
      return  commentary;
    }
    public JPanel getPanel(String str)
    {

       return  null;
    }
   public String[] getPanelNames()
   {
       return null;
   }
    public void setWizardAPI(WizardAPI api)
    {
        wizardInstance = api;
    }
    public WizardAPI getWizardAPI()
    {
        return wizardInstance;
    }


}
