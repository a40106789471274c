package com.adventnet.builder.loader;

/**
 * A <code>ProxyLoader</code> loads the classes of a project's compiled 'classes' directory
 * through a <code>ClassFileLoader</code> over that directory.
 */

public class ProxyLoader extends BaseClassLoader {
    private final ClassFileLoader classFileLoader;

    public ProxyLoader(String cookieArg, String classesDir, BaseClassLoader parentArg) {
        super(cookieArg, classesDir, parentArg);
        addToLoadersHt();
        classFileLoader = new ClassFileLoader(cookieArg, classesDir, parentArg);
    }

    public Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
        return classFileLoader.loadClass(name, resolve);
    }

    public Class loadClassIfPresent(String name, boolean resolve) throws ClassNotFoundException {
        return classFileLoader.loadClassIfPresent(name, resolve);
    }
}
