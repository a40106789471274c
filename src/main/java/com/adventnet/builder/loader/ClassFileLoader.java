package com.adventnet.builder.loader;

import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.builder.utils.string.UniqueString;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * <code>ClassFileLoader</code> loads the classes from .class files in
 * the specified local resource directory, when no other loader loads them.
 *
 */

public class ClassFileLoader extends BaseClassLoader implements Cloneable{
  private static final boolean debug = false;

  private static final UniqueString uniqueString = new UniqueString("1",2);
  private static int count = 0;


  public ClassFileLoader(String name,String localResourceDirectory,BaseClassLoader parent)
  {
    super(uniqueString.getUniqueString(name),localResourceDirectory,parent);
    addToLoadersHt();

    // Count falls only when finalize runs, so unreachable but uncollected loaders are still
    // counted.
    count++;
  }

  public Object clone()
  {
    return new ClassFileLoader(cookie,localResourceDirectory,parent);
  }

  private static void debug(String msg1,String msg2)
  {
    if(debug)
         System.out.println(msg1+","+msg2);
  }

  protected void finalize()
  {
      count--;
  }

  /**
   * Defines the class with the given name from its .class file in the
   * local resource directory. Returns <code>null</code> when the file
   * cannot be read.
   *
   * @param name name of the requested class.
   * @return the class defined from the file.
   * @exception ClassNotFoundException if the exception occurs when trying
   *              to define class from the file.
   */
  protected final Class findClassFromFiles(String name) throws ClassNotFoundException
  {
      String file = name.replace('.',File.separatorChar) + ".class"; // No I18N

      File classFile = new File(localResourceDirectory,file);

      if (debug == true)
      {
           debug("Finding Class",file);
      }
      
	  // A missing or unreadable file returns null so the caller can fall back to the parent or
	  // system loader.
	  if(classFile.canRead())
      {
          RandomAccessFile rIn = null;
          try
          {
              rIn = new RandomAccessFile(classFile,"r");
              // The whole file is read into one array sized from its length.
              byte[] b = new byte[(int)rIn.length()];
              rIn.readFully(b);
              if(debug == true)
              {
                 debug("Defining Class",file);
              }
              return  defineClass(name,b,0,b.length);
          }
          catch(Throwable e)
          {
              throw new ClassNotFoundException(
                                  PureUtils.getCorrectErrorMsg(
                                         new StringBuffer().append("Exception occurred ") // No I18N
                                                           .append("when trying to define class from file ") // No I18N
                                                           .append('\"')
                                                           .append(classFile.getAbsolutePath())
                                                           .append('\"').toString()
                                           ,e)
                 );
          }
          finally
          {
              if(rIn != null)
              {
                  // Close failures are ignored so they do not replace the returned class or the
                  // thrown exception.
                  try
                  {
                      rIn.close();
                  }
                  catch(Exception ex)
                  {
                  }
              }
          }
      }

    return null;
  }

  /**
   * A new loader is created only when the class file exists under dir; otherwise the parent is
   * returned and nothing is counted.
   */
  public static BaseClassLoader getClassLoader(String name,String dir,BaseClassLoader parent)
  {
    File f = new File(dir,name.replace('.',File.separatorChar) + ".class"); // No I18N
	if(f.canRead())
    {
       return new ClassFileLoader(name,dir,parent);
    }
    else
    {
        return parent;
    }
  }

  public static int getCurrentCount()
  {
      return count;
  }

  /**
   * Loads the class with the specified name and resolves the class. This
   * method can be used to assist an existing ClassLoader by helping it to
   * load and resolve a class.
   *
   * @param name name of the requested class.
   * @param resolve if <tt>true</tt> then resolve the class.
   * @return the class with specified name.
   * @exception ClassNotFoundException if the class could not be found.
   */

  public synchronized Class loadClass(String name, boolean resolve) throws ClassNotFoundException
  {

    // Child-first order: classes already defined here, then this directory's files, and only then
    // the parent. A class file in this directory therefore overrides the parent's copy, and
    // checking findLoadedClass first avoids defining one name twice in this loader, which throws
    // LinkageError.
    Class cls = findLoadedClass(name);

    if(cls == null)
    {
        cls = findClassFromFiles(name);
    }


    if(cls == null)
    {
        if(parent != null)
        {
            cls = parent.loadMostRecentClassDef(name,false);
        }
        else
        {
            cls = findSystemClass(name);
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

  /**
   * Never consults the parent or system loader; returns null when this directory lacks the class.
   */
  public Class loadClassIfPresent(String name,boolean resolve) throws ClassNotFoundException
  {

    Class cls = findLoadedClass(name);

    if(cls == null)
    {
        cls = findClassFromFiles(name);
    }

    if(cls != null)
    {
        if(resolve)
        {
            resolveClass(cls);
        }
        return cls;
    }

    return null;
  }

}
