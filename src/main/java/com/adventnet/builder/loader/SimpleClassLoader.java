/*
 * Keeps what a jar reader hands over in three tables: raw bytes of plain resources, a mime type
 * for every entry name, and class bytes keyed by dotted class name. A class is defined lazily, the
 * first time it is loaded. loadClass looks first among classes already loaded, then among system
 * classes, then in this loader's own definitions, and last in the parent's. Resource lookups go
 * through getBytes, which falls back to the class bytes when a ".class" name has no plain
 * resource. Names this loader does not know are passed to the base class.
 */
package com.adventnet.builder.loader;

import java.awt.Toolkit;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * A <code>SimpleClassLoader</code> loads the classes and resources of the jars handed to it
 * by <code>JarReader</code>. Its resources are reached through <code>loader:</code> URLs.
 */

public class SimpleClassLoader extends BaseClassLoader {
    private final Hashtable resourceHash = new Hashtable();
    /**
     * Holds an entry for every jar entry, classes included; getLocalResource uses the presence of
     * a name here to decide whether the name belongs to this loader.
     */
    private final Hashtable mimeHash = new Hashtable();
    /**
     * Keyed by dotted name such as "pkg.Foo", with ClassInfo values that hold the bytes until the
     * class is defined.
     */
    private final Hashtable definitions = new Hashtable();
    private final Vector jarInfos = new Vector();

    public SimpleClassLoader(String cookieArg, String localResourceDirectoryArg, BaseClassLoader parentArg) {
        super(cookieArg, localResourceDirectoryArg, parentArg);
        addToLoadersHt();
    }

    public void addNewJarInfo(JarInfo ji) {
        jarInfos.addElement(ji);
    }

    /** Keeps the bytes of a resource of a jar. */
    public void putLocalResource(String name, byte[] data, String mimeType) {
        // Both tables must be filled: getBytes reads the data, while getLocalResource and
        // getLocalResourceAsObject read the mime type.
        resourceHash.put(name, data);
        mimeHash.put(name, mimeType);
    }

    /** Notes that the jar has the class file <code>name</code>; its bytes come with <code>defineClassFromBytes</code>. */
    public void putClassResource(String name, String mimeType) {
        // Stores no bytes, so getBytes finds the class data only after defineClassFromBytes has
        // stored it under the dotted name.
        mimeHash.put(name, mimeType);
    }

    /** Keeps the bytes of a class; it is defined when it is first loaded. */
    public void defineClassFromBytes(String className, byte[] bytes, JarInfo ji) {
        // A later call for the same class name replaces the earlier bytes, as long as the class
        // has not been defined yet.
        definitions.put(className, new ClassInfo(className, bytes, ji));
    }

    /** Defines the class from the bytes kept for it, or returns null when there are none. */
    protected synchronized Class applyDefinition(String className, boolean resolve) {
        ClassInfo ci = (ClassInfo)definitions.get(className);
        if (ci == null) {
            return null;
        }
        // Checking findLoadedClass first means a second request reuses the class, since defining
        // the same name twice in one loader throws LinkageError.
        Class cls = findLoadedClass(className);
        if (cls == null) {
            byte[] bytes = ci.getClassByte();
            cls = defineClass(className, bytes, 0, bytes.length);
        }
        if (resolve) {
            resolveClass(cls);
        }
        return cls;
    }

    public ImageIcon getImageIcon(String name) {
        byte[] data = getBytes(name);
        if (data == null) {
            return null;
        }
        return new ImageIcon(data, name);
    }

    private byte[] getBytes(String name) {
        Object data = resourceHash.get(name);
        // Example: "pkg/Foo.class" has no plain bytes, so dropping the 6 characters of ".class"
        // and turning slashes into dots gives the key "pkg.Foo".
        if (data == null && mimeHash.get(name) != null && name.endsWith(".class")) {
            ClassInfo ci = (ClassInfo)definitions.get(name.substring(0, name.length() - 6).replace('/', '.'));
            if (ci != null) {
                data = ci.getClassByte();
            }
        }
        return (byte[])data;
    }

    public synchronized Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
        Class cls = findLoadedClass(name);
        if (cls == null) {
            try {
                // System classes win over jar classes of the same name; the swallowed exception
                // just lets the search go on.
                cls = findSystemClass(name);
            }
            catch (ClassNotFoundException e) {
            }
        }
        if (cls == null) {
            cls = applyDefinition(name, resolve);
        }
        // The parent is asked only after the system and this loader's own definitions have failed.
        if (cls == null && parent != null) {
            cls = parent.loadMostRecentClassDef(name, resolve);
        }
        if (cls == null) {
            throw new ClassNotFoundException(name);
        }
        if (resolve) {
            resolveClass(cls);
        }
        return cls;
    }

    /**
     * Searches only this loader's definitions, skipping system and parent, and returns null
     * instead of throwing when the name is absent.
     */
    public Class loadClassIfPresent(String name, boolean resolve) throws ClassNotFoundException {
        return applyDefinition(name, resolve);
    }

    public URL getLocalResource(String name) {
        if (mimeHash.get(name) != null) {
            return createURL(name);
        }
        return super.getLocalResource(name);
    }

    protected InputStream getLocalResourceAsStream(String name) {
        byte[] data = getBytes(name);
        if (data != null) {
            return new ByteArrayInputStream(data);
        }
        return super.getLocalResourceAsStream(name);
    }

    /** Returns an ImageProducer for an image, else an InputStreamProducer, or null. */
    protected Object getLocalResourceAsObject(String name) {
        final byte[] data = getBytes(name);
        if (data == null) {
            return null;
        }
        String type = (String)mimeHash.get(name);
        // Image types become an ImageProducer, while anything else gets a producer that builds a
        // fresh stream over the same bytes on each call, so every reader starts at byte 0.
        if (type != null && type.startsWith("image/")) {
            return Toolkit.getDefaultToolkit().createImage(data).getSource();
        }
        return new InputStreamProducer() {
            public InputStream getInputStream() {
                return new ByteArrayInputStream(data);
            }
        };
    }
}
