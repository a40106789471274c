package com.adventnet.components.autoui;

/**
This is the interface that needs to be implemented to get the error and success messages while the file is replaced and Java file is created. 
This is normally consider to be used where getting the information from the frameworkis not possible.
This interface is different from the normal onscreen error/message interfaces
**/
public interface AutoUIErrorInterface {

    /**
     * @param message String -Message to be shown
     */
    public void showStatusMessage(String message);

    /**
     * @param message String- Message to be shown
     * @param errorObj Exception- Exception Object containing the value.
     */
    public void showErrorMessage(String message,Exception errorObj);

}
