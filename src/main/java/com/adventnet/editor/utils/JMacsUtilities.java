/*
 * Looks up an image as a classpath resource under /images/, resolving this class by name once and
 * caching it for later calls.
 */
package com.adventnet.editor.utils;

import java.net.URL;

public class JMacsUtilities
{
    static Class jMacsUtilitiesClass;
    static Class loadClass(String accessingSystem) {
                try {
                        return Class.forName(accessingSystem);
                } catch(java.lang.ClassNotFoundException e) {
                            throw new NoClassDefFoundError(e.getMessage());
                 }
    }
    public static URL  getImagePath(String name)
    {
    // Returns null when no such resource exists; the leading slash keeps the path from being read
    // relative to this package.
    return ((jMacsUtilitiesClass != null)?jMacsUtilitiesClass:(jMacsUtilitiesClass = loadClass("com.adventnet.editor.utils.JMacsUtilities"))).getResource("/images/"+name);
    }


}
