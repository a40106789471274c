/*
 * Holds one mutable static parse level that starts at 3.
 */
package com.adventnet.editor.global;

public class OOBrowserOptions
{

    public OOBrowserOptions()
    {
    }

    public static int parselevel = 3;

}
