package com.adventnet.components.autoui;

import java.util.Hashtable;

/*
* The Wizard used in the UI Builder is the component exposed via this interface.
*/
public interface WizardAPI {

    /*
     * Sets the xml file which holds all the properties of the
     * wizard.
     */

    public void setWizardConfigFile(String s);

    /*
     * Sets the interface to be used for handling errors
     * of the wizard.
     */

    public void setErrorInterface(AutoUIErrorInterface a);

    /*
     * Starts the wizard.
     */

    public boolean startWizard();

    /*
     * Returns the file name along with the absolute path
     * for this wizard.
     */

    public String getFileNameAbsPath();

    /*
     * Returns the absolute path of the Non-UI java file
     * for this wizard.
     */

    public String getNonUIJavaFileAbsPath();

        /**
         * Sets the name of the file name along with the absolute path
         * for this wizard.
         */
    public void setFileNameAbsPath(String s);

        /**
         * Registers a listener to be notified about autoui events.
         */
    public void addAutoUIEventListener(AutoUIEventListener auilistener);

        /**
         * Unregisters a listener from autoui event notification.
         */
    public void removeAutoUIEventListener(AutoUIEventListener auilistener);

        /** Returns a Hashtable containing the details of wizard and
         * its screens.
         */

        public Hashtable getScreenHashtable();
}
