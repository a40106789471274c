package com.adventnet.builder.loader;

import java.util.Hashtable;

/**
 * A <code>MultiJarLoader</code> is a <code>SimpleClassLoader</code> that is handed several jars, one
 * <code>JarInfo.createJarInfo(jarPath, loader)</code> each; a class of a later jar wins.
 */

public class MultiJarLoader extends SimpleClassLoader {
    protected final Hashtable[] filterEntriesMappingHtArr;

    public MultiJarLoader(String cookieArg, String localResourceDirectoryArg, BaseClassLoader parentArg) {
        this(cookieArg, localResourceDirectoryArg, parentArg, null);
    }

    public MultiJarLoader(String cookieArg, String localResourceDirectoryArg, BaseClassLoader parentArg, Hashtable[] filterEntriesMappingHtArr) {
        super(cookieArg, localResourceDirectoryArg, parentArg);
        this.filterEntriesMappingHtArr = filterEntriesMappingHtArr;
    }
}
