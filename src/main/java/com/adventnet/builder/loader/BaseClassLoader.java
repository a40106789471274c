package com.adventnet.builder.loader;

import com.adventnet.builder.utils.errorhandling.InternalBuilderError;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;

/**
* A class loader to be used for any class that is a part of the hierarchy of class loaders used for
* a particular screen. All subclasses should self-register with the parent to ensure
* that this can determine all sublcasses when they are created.
*/

public abstract class BaseClassLoader extends ClassLoader{
    private static final boolean debug = false;

    public static final String urlPrefix = "SIMPLE";

    private static final String protocolPathProp = "java.protocol.handler.pkgs";

    protected final String cookie;

    private static final Hashtable loaders = new Hashtable();

    //add the root of the localfiles repository
    protected final String localResourceDirectory;

    protected final BaseClassLoader parent;

    static{
        //register this package as a source of URL protocol handlers
        Properties props = new Properties(System.getProperties());
        props.put(protocolPathProp, new StringBuffer(String.valueOf(props.getProperty(protocolPathProp))).append("|com.adventnet.builder").toString());
        System.setProperties(props);
    }

    public BaseClassLoader(String cookieArg,String localResourceDirectoryArg){//does not have a parent to defer to
        this.cookie = cookieArg;
        this.localResourceDirectory = localResourceDirectoryArg;
        this.parent = null;
    }

    public BaseClassLoader(String cookieArg,String localResourceDirectoryArg,BaseClassLoader parentArg){
        this.cookie = cookieArg;
        this.localResourceDirectory = localResourceDirectoryArg;
        this.parent = parentArg;
    }

    public void addChildLoader(BaseClassLoader newChild){
    }

    protected void addToLoadersHt(){
        if(loaders.put(cookie,this) != null){
            throw new InternalBuilderError(new StringBuffer(" Already a loader with the same cookie \"").append(cookie).append("\" exists").toString());
        }
    }

    protected final URL createURL(String spec){
        URL url = null;
        try{
            url = new URL("loader",
            "", //host
            new StringBuffer("/").append(urlPrefix).append(cookie).append("/")
            .append("+").append("/").append(spec).toString());
        }catch(Exception e){
            return null;
        }
        return url;
    }

    private void debug(String s){
        if(debug)
            System.out.println(new StringBuffer("BaseClassLoader").append(s).toString());
    }

    Class findFromLoadedClass(String name){
        return findLoadedClass(name);
    }

    protected static BaseClassLoader getLoader(String cookie){
        BaseClassLoader loader = (BaseClassLoader)loaders.get(cookie);
        return loader;
    }

    public URL getLocalResource(String name){
        //check if this is in the localfiles directory of this loader, and return the URL for that , if so
        if(localResourceDirectory != null){
            String lookup = null;
            //do not add the path separator to lookup explicitly

            lookup = name;

            File file = new File(localResourceDirectory,lookup);
            if(file.exists()){
                return createURL(lookup);
            }
        }
        return null;

    }

    public static Object getLocalResource(String cookie,String name){//used by resource loader

        BaseClassLoader baseLoader = getLoader(cookie);

        if(baseLoader == null){
            return null;
        }

        Object resource = baseLoader.getLocalResourceAsObject(name);
        if(resource != null){
            return resource;
        }

        if(baseLoader.localResourceDirectory!= null){

            String lookup = null;
            lookup = name;

            File file = new File(baseLoader.localResourceDirectory,lookup);

            if(file.exists()){
                try{
                    URL url = new URL("file","",file.getAbsolutePath());
                    return url.getContent();
                }catch(Exception e){
                    throw new Error("no such resource");
                }
            }
        }
        return null;

    }

    protected Object getLocalResourceAsObject(String name){
        return null;
    }

    protected InputStream getLocalResourceAsStream(String name){

        if(localResourceDirectory != null){
            String lookup = null;
            lookup = name;

            File file = new File(localResourceDirectory,lookup);
            InputStream in = null;
            try{
                in = new FileInputStream(file);
            }catch(Exception e){
                return null;
            }
            return in;
        }
        return null;
    }

    public static InputStream getLocalResourceAsStream(String cookie,String name){//used by resource loader
        BaseClassLoader baseLoader = getLoader(cookie);
        if(baseLoader == null){
            return null;
        }
        return baseLoader.getLocalResourceAsStream(name);
    }

    //call this in the related loaders to defer to the parent in case a class could not be found locally
    public BaseClassLoader getParentLoader(){
        return parent;
    }


    /**
    * Get at the system (jre root, classpath) resource, or Try to load the resource locally
    */



    public java.net.URL getResource(String name){

        java.net.URL url = ClassLoader.getSystemResource(name);

        if(url != null)
        {
           return url;
        }

        return getLocalResource(name);
    }

    //if getResourceAsStream is called with name then try to load it from classpath.If not found then get
    //resource as inputstream
    public InputStream getResourceAsStream(String name)
    {

        InputStream is = ClassLoader.getSystemResourceAsStream(name);

        if(is != null)
        {
           return is;
        }
        return  getLocalResourceAsStream(name);


    }


    /**
     * Load the named class without resolving it.
     *
     @param name The Name of the class
     */

    public Class loadClass(String name) throws ClassNotFoundException{
        return loadClass(name,false);
    }

    public abstract Class loadClass(String name, boolean resolve) throws ClassNotFoundException;



    public abstract Class loadClassIfPresent(String name,boolean resolve)  throws ClassNotFoundException ;

    public Class loadMostRecentClassDef(String name, boolean resolve) throws ClassNotFoundException{
        return loadClass(name,resolve);
    }

    public void removeChildLoader(BaseClassLoader childLoader){
    }

    public void removeFromReckoning(){
        if(parent != null){
            parent.removeChildLoader(this);
        }
        Object removedEntry = loaders.remove(cookie);
        //put back an entry that belongs to another loader
        if(removedEntry != null && removedEntry != this) {
            loaders.put(cookie,removedEntry);
        }
    }

    public String toString(){
        return new StringBuffer(getClass().getName()).append(":: ").append(cookie).toString();
    }

}
