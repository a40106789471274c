package com.adventnet.builder.loader;

import java.util.Vector;

/**
 * A <code>MessageHeader</code> holds the key/value pairs of one section of a manifest.
 */

public class MessageHeader {
    private final Vector keys = new Vector();
    private final Vector values = new Vector();

    public MessageHeader() {
    }

    /** Adds a key/value pair at the end. */
    public void add(String key, String value) {
        keys.addElement(key);
        values.addElement(value);
    }

    /** Returns the value of the first key that equals <code>key</code>, ignoring case, or null. */
    public String findValue(String key) {
        for (int i = 0; i < keys.size(); i++) {
            if (((String)keys.elementAt(i)).equalsIgnoreCase(key)) {
                return (String)values.elementAt(i);
            }
        }
        return null;
    }
}
