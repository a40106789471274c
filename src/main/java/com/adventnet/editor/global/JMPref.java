/*
 * Holds the editor's settings as static fields shared across the program, and moves them to and
 * from a properties file named .jmacs in the working directory. loadPreferences resets the string
 * settings from Defaults and then overrides each setting whose key is present. savePreferences
 * writes every setting back under the same keys, and colors pass through c2s and s2c as
 * red:green:blue text. The class also keeps a registered BlockInterface and a list of tool tags,
 * and wraps the block lookups so that a failure returns an empty array.
 */
package com.adventnet.editor.global;

import com.adventnet.editor.BlockInterface;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class JMPref
{

    /**
     * These are separate instances from the ones in Defaults; loadPreferences,
     * setDefaultPreferences and savePreferences all read and write them.
     */
    public static JMFonts font=new JMFonts();
    public static JMColors color=new JMColors();

    /**
     * These string fields stay null until loadPreferences or setDefaultPreferences runs.
     */
    public static String default_dir;

    public static boolean uselocaljavadoc;
    public static String  javadoc_dir1;
    public static String  javadoc_dir2;
    public static boolean usejavadocserver;
    public static String  javadoc_server;
    /**
     * Numeric fields start from Defaults when the class loads and are never reset by
     * loadPreferences, so a missing key keeps the current value.
     */
    public static int     historysize=Defaults.historysize;
    public static String  historyfile;

    public static int log=Defaults.log;
    public static String logfile=Defaults.logfile;

    public static int     width=Defaults.width;
    public static int     height=Defaults.height;

    public static int tabsize=Defaults.tabsize;
    public static int srgtype=Defaults.srgtype;

    /**
     * Null until setToolTagToHide is called; getToolTagsToHide returns this array itself, not a
     * copy.
     */
    public static String[] toolTags=null;
    /**
     * Null until setBlockInterface is called, a case that getBlocksForFile and getBlocksForString
     * absorb.
     */
    private static BlockInterface blockinterface;

    /**
     * Formats a color as decimal red:green:blue text, the form that s2c parses; Color(0,160,0)
     * becomes 0:160:0, and alpha is not written.
     */
    static String c2s(Color foreground)
    {
        int i=foreground.getRed();
        int j=foreground.getGreen();
        int k=foreground.getBlue();
        return(new StringBuffer(String.valueOf(String.valueOf(i)))).append(":").append(String.valueOf(j)).append(":").append(String.valueOf(k)).toString();
    }

    public static void generateBeep()
    {
        Toolkit.getDefaultToolkit().beep();
    }

    public static BlockInterface getBlockInterface()
    {
        return blockinterface;
    }

    /**
     * Catching Throwable covers the NullPointerException raised when no BlockInterface is
     * registered, as well as any error from the lookup itself; either case returns an empty
     * int[0][0].
     */
    public static int[][] getBlocksForFile(File file)
    {
        try
        {
            return getBlockInterface().getBlocksForFile(file);
        }
        catch(Throwable throwable)
        {
            return new int[0][0];
        }
    }

    /**
     * Works the same way as getBlocksForFile, but for text held in a string.
     */
    public static int[][] getBlocksForString(String s)
    {
        try
        {
            return getBlockInterface().getBlocksForString(s);
        }
        catch(Throwable throwable)
        {
            return new int[0][0];
        }
    }

    public static String[] getToolTagsToHide()
    {
        return toolTags;
    }

    /**
     * Numeric, font and color fields are never reset here, so each one keeps its previous value
     * unless its key appears in the file.
     */
    public static void loadPreferences()
    {
        default_dir=Defaults.default_dir;

        uselocaljavadoc=Defaults.uselocaljavadoc;
        javadoc_dir1=Defaults.javadoc_dir1;
        javadoc_dir2=Defaults.javadoc_dir2;
        usejavadocserver=Defaults.usejavadocserver;
        javadoc_server=Defaults.javadoc_server;
        historyfile=Defaults.historyfile;
        Properties properties=new Properties();
        try
        {
            // The path is relative to the working directory; if the file is absent or cannot be
            // read, the method returns with only the string settings reset.
            File file=new File(".jmacs");
            if(!file.exists())
            {
                return;
            }
            FileInputStream fileinputstream=new FileInputStream(file);
            properties.load(fileinputstream);
            fileinputstream.close();
        }
        catch(IOException ioexception)
        {
            return;
        }
        // Each key overrides its field only when it is present.
        String s=properties.getProperty("default_dir");
        if(s != null)
        {
            default_dir=s;
        }
        s=properties.getProperty("uselocaljavadoc");
        if(s != null)
        {
            // new Boolean(s) gives true only for the text true, in any letter case; any other text
            // gives false.
            uselocaljavadoc=(new Boolean(s)).booleanValue();
        }
        s=properties.getProperty("javadoc_dir1");
        if(s != null)
        {
            javadoc_dir1=s;
        }
        s=properties.getProperty("javadoc_dir2");
        if(s != null)
        {
            javadoc_dir2=s;
        }
        s=properties.getProperty("usejavadocserver");
        if(s != null)
        {
            usejavadocserver=(new Boolean(s)).booleanValue();
        }
        s=properties.getProperty("javadoc_server");
        if(s != null)
        {
            javadoc_server=s;
        }
        // s2i returns -1 for a missing or non-numeric value, so in those cases, and when the file
        // holds -1, historysize stays unchanged.
        int i=s2i(properties.getProperty("historysize"));
        if(i != -1)
        {
            historysize=i;
        }
        s=properties.getProperty("historyfile");
        if(s != null)
        {
            historyfile=s;
        }
        if(properties.getProperty("log")!=null)
            log=Integer.parseInt(properties.getProperty("log"));
        if(properties.getProperty("logfile")!=null)
            logfile=properties.getProperty("logfile");
        if(properties.getProperty("fontName")!=null)
        {
            font.fontName=properties.getProperty("fontName");
        }
        i=s2i(properties.getProperty("fontSize"));
        if(i != -1)
        {
            font.fontSize=i;
        }
        // The style is stored as the java.awt.Font int constant, for example 0 for PLAIN, which is
        // how savePreferences writes it.
        i=s2i(properties.getProperty("fontStyle"));
        if(i != -1)
        {
            font.fontStyle=i;
        }
        i=s2i(properties.getProperty("width"));
        if(i != -1)
        {
            width=i;
        }
        i=s2i(properties.getProperty("height"));
        if(i != -1)
        {
            height=i;
        }
        i=s2i(properties.getProperty("tabsize"));
        if(i != -1)
        {
            tabsize=i;
        }
        i=s2i(properties.getProperty("srgtype"));
        if(i != -1)
        {
            srgtype=i;
        }
        // A missing key, or a value without two colons, makes s2c return null and keeps the
        // current color.
        Color color1=s2c(properties.getProperty("color.foreground"));
        if(color1 != null)
        {
            color.foreground=color1;
        }
        color1=s2c(properties.getProperty("color.background"));
        if(color1 != null)
        {
            color.background=color1;
        }
        color1=s2c(properties.getProperty("color.cursor"));
        if(color1 != null)
        {
            color.cursor=color1;
        }
        color1=s2c(properties.getProperty("color.comment"));
        if(color1 != null)
        {
            color.comment=color1;
        }
        color1=s2c(properties.getProperty("color.modifier"));
        if(color1 != null)
        {
            color.modifier=color1;
        }
        color1=s2c(properties.getProperty("color.keyword"));
        if(color1 != null)
        {
            color.keyword=color1;
        }
        color1=s2c(properties.getProperty("color.quote"));
        if(color1 != null)
        {
            color.quote=color1;
        }
        color1=s2c(properties.getProperty("color.noneditableblocks"));
        if(color1!=null)
        {
            color.noneditableblocks=color1;
        }
        color1=s2c(properties.getProperty("color.bracematch"));
        if(color1!=null)
        {
            color.bracematch=color1;
        }
        color1=s2c(properties.getProperty("color.tree_foreground"));
        if(color1!=null)
        {
            color.tree_foreground=color1;
        }
        color1=s2c(properties.getProperty("color.tree_background"));
        if(color1!=null)
        {
            color.tree_background=color1;
        }
        color1=s2c(properties.getProperty("color.tree_method"));
        if(color1!=null)
        {
            color.tree_method=color1;
        }
        color1=s2c(properties.getProperty("color.tree_member"));
        if(color1!=null)
        {
            color.tree_member=color1;
        }
        color1=s2c(properties.getProperty("color.tree_class"));
        if(color1!=null)
        {
            color.tree_class=color1;
        }
         color1=s2c(properties.getProperty("color.tree_error"));
        if(color1!=null)
        {
            color.tree_error=color1;
        }
         
    }

    /**
     * Parses the red:green:blue text written by c2s; for 255:170:150 the colons sit at 3 and 7,
     * giving 255, 170 and 150. Null, or text with fewer than two colons, returns null, while a
     * non-numeric part throws NumberFormatException and a part outside 0 to 255 makes the Color
     * constructor throw IllegalArgumentException.
     */
    static Color s2c(String s)
    {
        if(s == null)
        {
            return null;
        }
        int i=s.indexOf(":");
        if(i == -1)
        {
            return null;
        }
        int j=s.indexOf(":", i + 1);
        if(j == -1)
        {
            return null;
        }
        int k=(Integer.parseInt(s.substring(0, i)));
        int l=(Integer.parseInt(s.substring(i + 1, j)));
        int i1=(Integer.parseInt(s.substring(j + 1)));
        return new Color(k, l, i1);
    }

    /**
     * Returns -1 for null or non-numeric text; callers treat -1 as no value, so -1 itself can
     * never be loaded from the file.
     */
    static int s2i(String s)
    {
        if(s == null)
        {
            return -1;
        }
        try
        {
            return Integer.parseInt(s);
        }
        catch(NumberFormatException numberformatexception)
        {
            return -1;
        }
    }

    /**
     * Overwrites .jmacs in the working directory with every setting. The string fields must be
     * non-null first, because Properties is a Hashtable and rejects null values. An IOException is
     * ignored, so a failed write goes unreported.
     */
    public static void savePreferences()
    {
        Properties properties=new Properties();
        properties.put("default_dir", default_dir);
        properties.put("uselocaljavadoc", String.valueOf(uselocaljavadoc));
        properties.put("javadoc_dir1", javadoc_dir1);
        properties.put("javadoc_dir2", javadoc_dir2);
        properties.put("usejavadocserver", String.valueOf(usejavadocserver));
        properties.put("javadoc_server", javadoc_server);
        properties.put("historysize", String.valueOf(historysize));
        properties.put("historyfile", historyfile);
        properties.put("log", String.valueOf(log));
        properties.put("logfile", logfile);
        properties.put("width", String.valueOf(width));
        properties.put("height", String.valueOf(height));
        properties.put("tabsize", String.valueOf(tabsize));
        properties.put("srgtype", String.valueOf(srgtype));
        properties.put("fontName", font.fontName);
        properties.put("fontStyle", String.valueOf(font.fontStyle));
        properties.put("fontSize", String.valueOf(font.fontSize));
        properties.put("color.foreground", c2s(color.foreground));
        properties.put("color.background", c2s(color.background));
        properties.put("color.cursor", c2s(color.cursor));
        properties.put("color.comment", c2s(color.comment));
        properties.put("color.modifier", c2s(color.modifier));
        properties.put("color.keyword", c2s(color.keyword));
        properties.put("color.quote", c2s(color.quote));
        properties.put("color.noneditableblocks", c2s(color.noneditableblocks));
        properties.put("color.bracematch", c2s(color.bracematch));
        properties.put("color.tree_foreground", c2s(color.tree_foreground));
        properties.put("color.tree_background", c2s(color.tree_background));
        properties.put("color.tree_method", c2s(color.tree_method));
        properties.put("color.tree_member", c2s(color.tree_member));
        properties.put("color.tree_class", c2s(color.tree_class));
        properties.put("color.tree_error", c2s(color.tree_error));


        try
        {
            File file=new File(".jmacs");
            FileOutputStream fileoutputstream=new FileOutputStream(file);
            properties.save(fileoutputstream, "Jmacs Preferences");
            fileoutputstream.close();
        }
        catch(IOException ioexception) { }
    }

    public static void setBlockInterface(BlockInterface blockinterface1)
    {
        blockinterface=blockinterface1;
    }

    /**
     * Restores the string settings, most colors and the font choice to built-in values. Width,
     * height, tabsize, historysize, log, logfile and srgtype are left as they are, and nothing
     * reaches disk until savePreferences runs.
     */
    public static void setDefaultPreferences()
    {
        default_dir=".";
        uselocaljavadoc=false;
        javadoc_dir1="d:\\swing-1.1\\doc\\api";
        javadoc_dir2="d:\\swing-1.1\\doc\\api";
        usejavadocserver=true;
        javadoc_server="http://java.sun.com/products/jdk/1.2/docs/api/";
        historyfile=".jmacs-history";

        color.foreground=Color.black;
        color.background=Color.white;
        color.cursor=Color.black;
        color.comment=Color.red;
        color.modifier=new Color(0, 160, 0);
        color.keyword=Color.blue;
        color.quote=new Color(255, 162, 0);
        color.noneditableblocks=new Color(230,230,230);
        color.tree_foreground            = Color.black;
        color.tree_background            = Color.white;

        color.tree_method               = Color.blue;
        color.tree_member               = new Color(0,160,0);
        color.tree_class                              = Color.red;
        color.tree_error                          = Color.red;


        font.fontName="Dialog";
        font.fontStyle=Font.PLAIN;
        font.fontSize=13;
    }

    /**
     * Stores a copy, so later changes to the caller's array do not affect toolTags; a null
     * argument throws NullPointerException.
     */
    public static void setToolTagToHide(String args[])
    {
        toolTags=new String[args.length];
        System.arraycopy(args, 0, toolTags, 0, args.length);
    }
}
