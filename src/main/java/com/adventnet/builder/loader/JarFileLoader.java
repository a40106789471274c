/*
 * Loads classes from registered zip or jar archives, falling back to the system class loader.
 * Archives are registered through addZipFile, and loadClass first checks classes this loader
 * already defined, then the archives, then findSystemClass. main registers every argument but the
 * last as an archive and loads the class named by the last.
 */
package com.adventnet.builder.loader;

import java.io.File;
import java.io.InputStream;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class JarFileLoader extends ClassLoader
{
	/**
	 * ZipFile objects in registration order; a higher index gets searched first.
	 */
	Vector zipFileVec;
	public JarFileLoader()
	{
		super();
		zipFileVec = new Vector();
	}

	public void addZipFile(ZipFile zipFile)
	{
		zipFileVec.addElement(zipFile);
	}


	protected final Class findClassFromFiles(String name)throws ClassNotFoundException
	{
		// For example, "a.b.C" becomes the entry name "a/b/C.class".
		String entryName = new StringBuffer(name.replace('.','/')).append(".class").toString();

		// later added archives take precedence
		for(int i = zipFileVec.size()-1; i >= 0 ;i--)
		{
			ZipFile zipFile =(ZipFile) zipFileVec.elementAt(i);
			ZipEntry zipEn = zipFile.getEntry(entryName);
			if(zipEn != null)
			{
				byte[] byBuf = null;
				InputStream inStr = null;
				int nonFilled = 0,filled=0;
				try
				{
					inStr =  zipFile.getInputStream(zipEn);
					byBuf = new byte[(int) zipEn.getSize()];

					// read may return fewer bytes than asked, so this loops until the buffer is
					// full (0) or the stream ends (-1).
					while((nonFilled = inStr.read(byBuf,filled,byBuf.length - filled)) > 0)
					{
						 filled += nonFilled;
					}
					return defineClass(name,byBuf,0,filled);
				}
				catch(Throwable t)
				{
                    t.printStackTrace();
					// Any failure ends the search here; older archives are not tried.
					throw new ClassNotFoundException(new StringBuffer("Exception occurred when trying to define class \"").append(name).append("\".").append(t.getMessage()).toString());
				}
			}
		}
		// Null tells loadClass to fall back to the system loader.
		return null;
	}
	public Class loadClass(String name)
	throws ClassNotFoundException
	{
		return loadClass(name, false);
	}
	public Class loadClass(String name, boolean resolve)
	throws ClassNotFoundException
	{
		// Reusing the loaded class avoids defining the same name twice in this loader.
		Class c = findLoadedClass(name);
		if(c == null)
			 c = findClassFromFiles(name);

        if(c == null)
			c = findSystemClass(name);

        if (resolve)
        {
            resolveClass(c);
        }
        return c;
	}

	// ************************** MAIN **********************


	public static void main(String argv[]) throws Throwable
	{
		if(argv.length < 1)
		{
			System.out.println(" Usage : JarFileLoader [<jarfiles>]* <className>");
			return;
		}
		JarFileLoader loader = new JarFileLoader();
		Class c = null;
		// The last argument is the class name, so it is not opened as an archive.
		for(int i = 0 ; i < argv.length-1 ; i++)
		{
			File f = new File(argv[i]);
			if(f.exists())
				loader.addZipFile(new ZipFile(argv[i]));
            else
                System.out.println(new StringBuffer(" File ").append(argv[i]).append(" does not exist").toString());
		}
		c = loader.loadClass(argv[argv.length-1]);
		System.out.println(new StringBuffer(" Successfully Loaded ").append(c.getName()).toString());
	}
}
