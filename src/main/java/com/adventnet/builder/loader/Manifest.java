/*
 * Parses raw manifest bytes with the JDK's jar Manifest and turns each named section into a
 * MessageHeader. Each header's first pair is "Name" with the section name, followed by that
 * section's attributes. The main section is not included. entries() hands the headers out in the
 * iteration order of the parsed map.
 */
package com.adventnet.builder.loader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.jar.Attributes;

/**
 * A <code>Manifest</code> gives the named sections of a jar's manifest, one <code>MessageHeader</code> each.
 */

public class Manifest {
    private final Vector entries = new Vector();

    public Manifest(byte[] bytes) throws IOException {
        // A malformed manifest makes this throw IOException, so no partly built object escapes the
        // constructor.
        java.util.jar.Manifest mf = new java.util.jar.Manifest(new ByteArrayInputStream(bytes));
        for (Iterator it = mf.getEntries().entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry)it.next();
            MessageHeader mh = new MessageHeader();
            mh.add("Name", (String)entry.getKey());
            Attributes attributes = (Attributes)entry.getValue();
            for (Iterator attrs = attributes.entrySet().iterator(); attrs.hasNext();) {
                Map.Entry attr = (Map.Entry)attrs.next();
                // Keys are Attributes.Name objects, and toString gives the header name to store.
                mh.add(attr.getKey().toString(), (String)attr.getValue());
            }
            entries.addElement(mh);
        }
    }

    /** Returns one <code>MessageHeader</code> per named section; its "Name" is the section's name. */
    public Enumeration entries() {
        return entries.elements();
    }

    public static boolean isManifestName(String name) {
        // Matches only the full entry path, ignoring case, so "meta-inf/manifest.mf" counts but a
        // manifest under another directory does not.
        return name.equalsIgnoreCase("META-INF/MANIFEST.MF");
    }
}
