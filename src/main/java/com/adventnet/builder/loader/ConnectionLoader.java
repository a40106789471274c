/*
 * Resolves a class name in a fixed order. It checks classes this loader already defined, then the
 * default classes by exact name, then classes already loaded by a default class's BaseClassLoader.
 * Next it reads the connection class and its nested classes from files, or delegates any other
 * name. Names that delegation misses fall back to local files. Load failures during delegation are
 * swallowed so that fallback can run.
 */
package com.adventnet.builder.loader;

/**
 * <code>ConnectionLoader</code> loads the class named by the connection
 * name (and its inner classes) from the local resource directory, and
 * delegates the other classes to the target loader or the parent loader,
 * falling back to the local resource directory when they are not found.
 *
 */

public final class ConnectionLoader extends ClassFileLoader {
  private final String connectionName;
  private final Class [] defaultClasses;
  private final ClassLoader targetLoader;
  private static int count = 0;
  private static boolean debug = false;

  public ConnectionLoader(String connectionName,String localResourceDirectory,BaseClassLoader parent,ClassLoader targetLoader, Class[] defaultClasses)
  {
      // The static counter makes each instance's name unique; two loaders for connection "X" are
      // named "X0" and "X1".
      super(connectionName+ count++,localResourceDirectory,parent);
      this.connectionName = connectionName;
      this.targetLoader = targetLoader;
      this.defaultClasses = defaultClasses;
  }

  private static void debug(String msg1,String msg2)
  {
    if(debug)
    {
      System.out.println(msg1+","+msg2);
    }
  }

  public Class loadClass(String name,boolean resolve) throws ClassNotFoundException
  {

    Class cls = findLoadedClass(name);

    if(cls == null)
    {
        for(int i = 0 ;i<defaultClasses.length;i++)
        {
            if(defaultClasses[i].getName().equals(name))
            {
                cls = defaultClasses[i];
                break;
            }
        }
    }

    // Reuses a class that a default class's own loader already holds, checking loaders in array
    // order and stopping at the first hit.
    if(cls == null)
    {
        for(int i = 0 ;i<defaultClasses.length;i++)
        {
            if(defaultClasses[i].getClassLoader() instanceof BaseClassLoader)
            {
                cls = ((BaseClassLoader)defaultClasses[i].getClassLoader()).findFromLoadedClass(name);
                if(cls != null)
                   break;
            }
        }
    }

    try
    {
	    if( cls == null)
        {
            // A name counts as nested when it starts with connectionName plus '$', so for "Conn"
            // both "Conn" and "Conn$Inner" are read from files here instead of being delegated.
            if(name.equals(connectionName) || name.startsWith(new StringBuffer().append(connectionName).append('$').toString()))
            {
                cls = findClassFromFiles(name);
            }
            else
            {
                if(targetLoader instanceof BaseClassLoader)
                {
                    cls = ((BaseClassLoader)targetLoader).loadClass(name,false);
                }
                else
                {
                    // A target loader that is not a BaseClassLoader is ignored, and the parent is
                    // asked instead.
                    cls = parent.loadMostRecentClassDef(name,false);
                }
            }
        }
    }catch(ClassNotFoundException | NoClassDefFoundError e)
    { //NO OP
    }

	if( cls == null)
    {
        // Connection and nested names are skipped because they were already tried from files
        // above.
        if(!name.equals(connectionName) && !name.startsWith(new StringBuffer().append(connectionName).append('$').toString()))
        {
            cls = findClassFromFiles(name);
        }
    }

    if(cls == null)
    {
      throw new ClassNotFoundException(name);
    }


   if(resolve)
   {
      resolveClass(cls);
   }
   return cls;
  }

}
