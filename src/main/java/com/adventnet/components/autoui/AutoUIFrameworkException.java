package com.adventnet.components.autoui;

/**
 * Class used for throwing any SDK/ Framework specific errors/exceptions
 */
public class AutoUIFrameworkException extends RuntimeException
{
    /**
     * Constructor which accepts and encapsulates message specifed by the developer 
     * @param message String
     */
    AutoUIFrameworkException(String message)
    {
      super(message);
    }
    AutoUIFrameworkException()
    {
        super();
    }
}
