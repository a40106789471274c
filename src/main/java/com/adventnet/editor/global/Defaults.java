/*
 * Package-private constants that JMPref uses as starting values; loadPreferences copies the path,
 * javadoc and history-file strings from here before applying the preferences file.
 */
package com.adventnet.editor.global;

class Defaults
{

    public static final String default_dir=".";

    public static final boolean uselocaljavadoc=false;
    public static final String javadoc_dir1="d:\\swing-1.1\\doc\\api";
    public static final String javadoc_dir2="d:\\swing-1.1\\doc\\api";
    public static final boolean usejavadocserver=true;
    public static final String javadoc_server="http://java.sun.com/products/jdk/1.2/docs/api/";
    public static final int historysize=4;
    public static final String historyfile=".jmacs-history";
    public static final int log=0;
    public static final String logfile=".jmacs-log";

    public static final int width       = 600;
    public static final int height      = 400;

    public static final int tabsize=4;

    public static final int srgtype = 0;

    /**
     * These are final references to mutable objects, so their fields can still change; JMPref
     * creates its own separate instances.
     */
    public static final JMColors color=new JMColors();
    public static final JMFonts font=new JMFonts();


}
