package com.adventnet.components.menuframework;

/**
 * The MenuElementNotFoundException will be thrown when an Menu Element is specified 
 * for an operation and is not available.
 */
public class MenuElementNotFoundException extends MenuException {

    /**
     * Creates a MenuElementNotFoundException initialized with default message.
     */
    public MenuElementNotFoundException() {
        super("Unable to find Menu Element");
    }

    /**
     * Creates a MenuElementNotFoundException initialized with an 
     * embedded exception.
     * @param exception an exception that caused this exception.
     */
    public MenuElementNotFoundException(Exception exception) {
        super("Unable to find Menu Element ", exception);
    }

    /**
     * Creates a MenuElementNotFoundException initialized with an 
     * explanatory message.
     * @param msg the explanatory message about this exception.
     */
    public MenuElementNotFoundException(String msg) {
        super("Unable to find Menu Element "+msg);
    }
}
