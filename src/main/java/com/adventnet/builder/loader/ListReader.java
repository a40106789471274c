/*
 * Parses a palette list file into parallel arrays that describe its beans. The path form reads the
 * whole file into memory and passes it to the byte form. The byte form decodes the data as UTF-8
 * and walks it line by line, skipping blanks and comments and recording separators and the
 * JarsNeeded value. It adds one entry per bean line. Each parse resets jarsNeeded, so
 * getJarsNeeded reports the last parse.
 */
package com.adventnet.builder.loader;

import com.adventnet.apiutils.FileUtility;
import com.adventnet.builder.utils.errorhandling.ProcessedException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A <code>ListReader</code> reads a '.list' file: the beans of a palette, one a line, as
 * <pre>
 * # a comment
 * JarsNeeded=a.jar,b.jar
 * pkg.BeanClass [icon/path.png]
 * pkg.prototype.ser [icon/path.png]
 * -
 * </pre>
 * where a '.ser' name is made from its prototype and a line "-" puts a separator before the next bean.
 */

public class ListReader {
    /**
     * This is null when the last parsed data had no JarsNeeded line; when there are several such
     * lines, the last one wins.
     */
    private String jarsNeeded;

    public ListReader() {
    }

    public Object[] getArrays(String path) throws ProcessedException {
        byte[] data;
        try {
            FileInputStream fis = new FileInputStream(path);
            try {
                data = FileUtility.getBytes(fis, -1);
            }
            finally {
                // Closing in finally releases the file even when reading fails, and the
                // IOException is then rethrown with the path.
                fis.close();
            }
        }
        catch (IOException e) {
            throw new ProcessedException("Exception was thrown when trying to read the list file \""+path+"\"", e);
        }
        return getArrays(data, path);
    }

    /**
     * Returns {String[] beanNames, boolean[] fromPrototype, String[] iconNames, int[] separatorIndexes}.
     */
    public Object[] getArrays(byte[] data, String sourceName) throws ProcessedException {
        // The names, prototypes and icons vectors each get one element per bean line, so index i
        // refers to the same bean in all three.
        Vector names = new Vector(), icons = new Vector(), prototypes = new Vector(), separators = new Vector();
        jarsNeeded = null;
        int lineNo = 0;
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(data), "UTF-8"));
            String line;
            while ((line = br.readLine()) != null) {
                lineNo++;
                // Lines are trimmed first, so indented comments, separators and keys are still
                // recognised, and a line of only spaces is skipped.
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#")) {
                    continue;
                }
                if (line.equals("-")) {
                    // A separator records the number of beans read so far, which is the index of
                    // the next bean. For example, two beans followed by "-" give index 2.
                    // Consecutive separators repeat an index, and a trailing separator equals the
                    // bean count.
                    separators.addElement(new Integer(names.size()));
                    continue;
                }
                if (line.startsWith("JarsNeeded=")) {
                    jarsNeeded = line.substring("JarsNeeded=".length()).trim();
                    continue;
                }
                StringTokenizer st = new StringTokenizer(line);
                // More than two whitespace-separated tokens is an error. A trimmed, non-empty line
                // always has at least one token.
                if (st.countTokens() > 2) {
                    throw new ProcessedException("Invalid entry \""+line+"\" at line "+lineNo+" of the list file \""+
                        sourceName+"\". An entry is a class name, optionally followed by an icon name.");
                }
                String name = st.nextToken();
                // For example, "pkg.proto.ser" is stored as "pkg.proto" with the prototype flag
                // set; the ".ser" test is case sensitive.
                boolean fromPrototype = name.endsWith(".ser");
                if (fromPrototype) {
                    name = name.substring(0, name.length() - 4);
                }
                names.addElement(name);
                prototypes.addElement(new Boolean(fromPrototype));
                // A missing icon is stored as an empty string, so the icon array has an entry,
                // never null, for every bean.
                icons.addElement(st.hasMoreTokens() ? st.nextToken() : "");
            }
        }
        catch (IOException e) {
            throw new ProcessedException("Exception was thrown when trying to read the list file \""+sourceName+"\"", e);
        }
        String beanNames[] = new String[names.size()];
        names.copyInto(beanNames);
        String iconNames[] = new String[icons.size()];
        icons.copyInto(iconNames);
        boolean fromPrototype[] = new boolean[prototypes.size()];
        for (int i = 0; i < fromPrototype.length; i++) {
            fromPrototype[i] = ((Boolean)prototypes.elementAt(i)).booleanValue();
        }
        int separatorIndexes[] = new int[separators.size()];
        for (int i = 0; i < separatorIndexes.length; i++) {
            separatorIndexes[i] = ((Integer)separators.elementAt(i)).intValue();
        }
        // Callers index this array by position: 0 and 2 are String[], 1 is boolean[] and 3 is
        // int[].
        return new Object[] {beanNames, fromPrototype, iconNames, separatorIndexes};
    }

    /** Returns the comma separated jars that the beans need, or null. */
    public String getJarsNeeded() {
        return jarsNeeded;
    }
}
