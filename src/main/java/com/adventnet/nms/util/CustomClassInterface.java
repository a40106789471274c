package com.adventnet.nms.util;

import java.util.Properties;

/**
 * This is interface for implementing by Customized Class.
 * User can extend this interface in implementing the required customizations related to classes.
 */
public interface CustomClassInterface
{
    /*
     * Array of properties to be applied.
     */
    public void setProperties(Properties[] instances);
}
