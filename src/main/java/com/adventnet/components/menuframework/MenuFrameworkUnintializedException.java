package com.adventnet.components.menuframework;

/**
 * The MenuFrameworkUnintializedException will be thrown to indicate that the MenuFramework has 
 * not been initialized.
 */
public class MenuFrameworkUnintializedException extends MenuException {

    /**
     * Creates a MenuFrameworkUnintializedException initialized with default message.
     */
    public MenuFrameworkUnintializedException() {
        super("Unable to instantiate the Menu Frame Work");
    }

    /**
     * Creates a MenuFrameworkUnintializedException initialized with an 
     * embedded exception.
     * @param exception an exception that caused this exception.
     */
    public MenuFrameworkUnintializedException(Exception exception) {
        super("Unable to instantiate the Menu Frame Work", exception);
    }

    /**
     * Creates a MenuFrameworkUnintializedException initialized with an 
     * explanatory message.
     * @param msg the explanatory message about this exception.
     */
    public MenuFrameworkUnintializedException(String msg) {
        super(msg);
    }
}
