/*
 * Reads a palette's bean file in several steps. It first checks that the path is a regular file,
 * then parses it with XmlParseConfig and takes every "Bean" property table. It then fills parallel
 * arrays indexed by each bean's position in the file. getArrays throws ProcessedException with a
 * message meant for the user when the file is missing, fails to parse, or has a bean without a
 * class name.
 */
package com.adventnet.builder.loader;

import com.adventnet.builder.utils.errorhandling.ProcessedException;
import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlParseConfig;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

/**
 * An <code>XmlReader</code> reads a '.bxml' file: the beans of a palette, as
 * <pre>
 * &lt;Beans&gt;
 *   &lt;Bean&gt;
 *     &lt;property name="ClassName" value="pkg.BeanClass"/&gt;
 *     &lt;property name="DisplayName" value="My Bean"/&gt;      (optional)
 *     &lt;property name="Icon" value="icon/path.png"/&gt;       (optional)
 *     &lt;property name="FromPrototype" value="true"/&gt;       (optional, a '.ser' prototype)
 *     &lt;property name="SeparatorBefore" value="true"/&gt;     (optional)
 *   &lt;/Bean&gt;
 * &lt;/Beans&gt;
 * </pre>
 */

public class XmlReader {
    private final String path;

    public XmlReader(String path) {
        this.path = path;
    }

    /**
     * Returns {String[] names, String[] displayNames, boolean[] fromPrototype, String[] icons, int[] separatorIndexes,
     * Hashtable[] otherProperties}.
     */
    public Object[] getArrays() throws ProcessedException {
        // isFile is false for both a missing path and a directory.
        if (!new File(path).isFile()) {
            throw new ProcessedException("The bean file \""+path+"\" does not exist");
        }
        XmlParseConfig xc = new XmlParseConfig(path);
        // isInited false means the parser could not build the configuration from the file.
        if (!xc.isInited()) {
            throw new ProcessedException("The bean file \""+path+"\" could not be read. It is not a valid xml file");
        }
        Vector beans = xc.getKeyWordVector("Bean");
        // A file with no Bean elements yields six arrays of length zero rather than an error.
        if (beans == null) {
            beans = new Vector();
        }
        int count = beans.size();
        String names[] = new String[count], displayNames[] = new String[count], icons[] = new String[count];
        boolean fromPrototype[] = new boolean[count];
        Hashtable other[] = new Hashtable[count];
        Vector separators = new Vector();
        for (int i = 0; i < count; i++) {
            Hashtable bean = (Hashtable)beans.elementAt(i);
            names[i] = ParseHolder.getString("ClassName", bean, null);
            // A blank or whitespace-only ClassName is an error, and the message counts beans from
            // 1, so the third bean is reported as "The bean 3".
            if (names[i] == null || names[i].trim().length() == 0) {
                throw new ProcessedException("The bean "+(i + 1)+" of the bean file \""+path+
                    "\" has no \"ClassName\" property");
            }
            names[i] = names[i].trim();
            displayNames[i] = ParseHolder.getString("DisplayName", bean, null);
            // A missing icon becomes "", while a missing display name stays null.
            icons[i] = ParseHolder.getString("Icon", bean, "");
            fromPrototype[i] = ParseHolder.getBool("FromPrototype", bean, false);
            if (ParseHolder.getBool("SeparatorBefore", bean, false)) {
                // Records the bean index, not a count; for example, SeparatorBefore on the second
                // and fourth of four beans gives seps {1, 3}.
                separators.addElement(new Integer(i));
            }
            // The whole property table is kept, so callers can read properties beyond the five
            // named ones.
            other[i] = bean;
        }
        int seps[] = new int[separators.size()];
        for (int i = 0; i < seps.length; i++) {
            seps[i] = ((Integer)separators.elementAt(i)).intValue();
        }
        return new Object[] {names, displayNames, fromPrototype, icons, seps, other};
    }
}
