/*
 * Reads a jar file and an optional companion BeanInfo jar, feeds their entries to a
 * SimpleClassLoader and builds a JarInfo describing the beans found. The constructor opens both
 * input streams and works out the name of a ".list" entry. loadJar resets the per-load state and
 * runs processJar over each stream: the first list entry and the first manifest are set aside, and
 * every other entry goes to processEntry, which sorts it by its sniffed content type. setUpJarInfo
 * then combines the manifest's bean sections with the list file, if one was found, and fills the
 * JarInfo. processJar closes each stream once it has read it.
 */
package com.adventnet.builder.loader;

import com.adventnet.builder.utils.errorhandling.ProcessedException;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

final public class JarReader {
  private static boolean debug = false;
  private SimpleClassLoader loader;
  private String jarName, listName;
  private InputStream jarStream, beanInfoJarStream;
  private byte[] listData;
  private Vector classList, serList;
  private static boolean warnedAboutNoBeans;
  Manifest mf;

  public JarReader(String jf, SimpleClassLoader loader) throws ProcessedException {
    jarName = jf;
    try {
      FileInputStream fis = new FileInputStream(jarName);
      jarStream = new BufferedInputStream(fis);
    }
    catch (FileNotFoundException e) {
      throw new ProcessedException("Exception was thrown when trying access file "+
        "\""+jarName+"\"", e);
    }
    // The BeanInfo jar is optional: it is opened only when its path is an existing regular file,
    // otherwise beanInfoJarStream stays null and loadJar skips it.
    String beanInfoJarName = JarInfo.getBeanInfoJarName(jarName);
    try {
      File f = new File(beanInfoJarName);
      if (f.isFile()) {
        FileInputStream fis = new FileInputStream(beanInfoJarName);
        beanInfoJarStream = new BufferedInputStream(fis);
      }
    }
    catch (FileNotFoundException e) {
      throw new ProcessedException("Exception was thrown when trying access the"+
        " corresponding BeanInfo file (viz, \""+beanInfoJarName+"\") for file \""+
        jarName+"\"", e);
    }
    this.loader = loader;
    // The list entry name is the jar's file name cut at its first dot, e.g. "/lib/foo.bar.jar"
    // gives "foo" and then "foo.list"; a name starting with a dot (index 0) is kept whole.
    listName = (new File(jarName)).getName();
    int index = listName.indexOf('.');
    if (index > 0) {
        listName = listName.substring(0, index);
    }
    listName += ".list";
  }
  private static void debug(String str) {
    if (debug) {
       System.err.println("JarLoader:: "+str);
    }
  }
  /**
   * Needs mf to be set. Only manifest sections whose Java-Bean value is "true" (any case) are
   * kept; e.g. "pkg/Foo.class" becomes key "pkg.Foo" with fromPrototype false, while "pkg/Foo.ser"
   * gives true. A later section with the same class name replaces an earlier one.
   */
  private void getBeanNamesAndHeaders(Hashtable htfp, Hashtable htheaders) {
    for (Enumeration enum_ = mf.entries(); enum_.hasMoreElements();) {
      MessageHeader mh = (MessageHeader)enum_.nextElement();
      String name = mh.findValue("Name");
      String isBean = mh.findValue("Java-Bean");
      if (isBean != null && isBean.equalsIgnoreCase("True")) {
        String beanName, className;
        boolean fromPrototype = true; // means fromClass = false
        if (name.endsWith(".class")) {
          fromPrototype = false;
          beanName = name.substring(0, name.length()-6); // 6 == (".class").length
        }
        else if (name.endsWith(".ser")) {
          beanName = name.substring(0, name.length()-4); // == (".ser").length;
        }
        else {
          beanName = name;
        }
        // beanName will actually be a className. Hence, replace '/' with '.' and
        // create a key called className.
        className = beanName.replace('/', '.');
        htfp.put(className,  new Boolean(fromPrototype));
        htheaders.put(className, mh);
      }

    }
  }
  /**
   * Drains the current zip entry until read returns -1, reusing the caller's buffer for every
   * entry.
   */
  private static byte[] getByteArr(ZipInputStream zis, byte buffer[]) throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    int len=0;
    while ((len=zis.read(buffer)) >= 0) {
      baos.write(buffer, 0, len);
    }
    byte arr[] = baos.toByteArray();
    baos.close();
    return arr;
  }
  public ClassLoader getLoader() {
    return loader;
  }
  /**
   * The stream must support mark/reset, as ByteArrayInputStream does, so the bytes read here can
   * be read again afterwards. If the JDK guess fails, the first two bytes are checked against the
   * Java serialization stream magic; the other four reads are discarded by reset.
   */
  private static String guessContentTypeFromStream(InputStream is)
      throws java.io.IOException {
    String content_type = URLConnection.guessContentTypeFromStream(is);
    if (content_type==null) {
      is.mark(10);
      int b0 = is.read();
      int b1 = is.read();
      is.read();
      is.read();
      is.read();
      is.read();
      is.reset();
      if ((b0==0xAC) && (b1==0xED))
        content_type = "application/java-serialized-object";
    }
    return content_type;
  }

  public JarInfo loadJar() throws ProcessedException {
    return loadJar(false, null);
  }
  /** Loads the jar file (and its BeanInfo jar, if present) and returns a
   JarInfo object describing it. **/

  public JarInfo loadJar(boolean scanSpecial, String desPath) throws ProcessedException {
    // Resets mf, listData and both lists, because processJar only records the first manifest and
    // the first list entry it sees, and appends to the lists.
    JarInfo ji = new JarInfo(jarName, true);
    mf= null;
    classList = new Vector();
    serList = new Vector();
    listData = null;
    processJar(jarStream, ji, jarName, scanSpecial, desPath);
    // The BeanInfo jar is read after the main jar into the same lists, so a manifest or list entry
    // in the main jar takes precedence.
    if (beanInfoJarStream != null) {
      processJar(beanInfoJarStream, ji, JarInfo.getBeanInfoJarName(jarName), scanSpecial, desPath);
    }
    setUpJarInfo(ji);
    return ji;
  }
  /**
   * The type comes from the entry's bytes, not its extension, yet the class name is cut by a fixed
   * 4 (".ser") or 6 (".class") characters. With scanSpecial set, names are only recorded and
   * nothing is handed to the loader.
   */
  private void processEntry(String name, byte[] bytes, boolean scanSpecial, Vector classList, Vector serList, JarInfo ji) throws IOException {
    InputStream is = null;
    is = new ByteArrayInputStream(bytes);
    String type = guessContentTypeFromStream(is);
    is.close();
    // A default type keeps the startsWith checks below from failing and sends the entry to the
    // plain-resource branch.
    if (type == null) {
      type = "input-stream/input-stream";
    }
    if (type.startsWith("application/java-serialized-object") || type.startsWith("application/x-java-serialized-object")) {
      if (!scanSpecial) {
        loader.putLocalResource(name, bytes, type);
      }
      String className = name.substring(0, name.length() - 4).replace('/', '.');
      serList.addElement(className);
    }
    else if (type.startsWith("application/java-vm") || type.startsWith("application/x-java-vm")) {
      String className = name.substring(0, name.length() - 6).replace('/', '.');
      classList.addElement(className);
      if (!scanSpecial) {
        // The class resource is registered before its bytes are defined.
        loader.putClassResource(name, type);
        loader.defineClassFromBytes(className, bytes, ji);
      }
    }
    else {
      if (!scanSpecial) {
        loader.putLocalResource(name, bytes, type);
      }
    }
  }
  private void processJar(InputStream is, JarInfo ji, String name, boolean scanSpecial, String desPath) throws ProcessedException {
      ZipInputStream zis = null;
      ZipEntry zE = null;
      byte extraBytes[] = null;
      byte[] loadbuffer = new byte[1024];
     // Stays true only if getNextEntry returns null straight away, i.e. a zip with no entries or a
     // stream with no readable entry; this is reported after the stream is closed.
     boolean emptyJar = true;
      try {
        zis = new ZipInputStream(is);
        while ((zE = zis.getNextEntry()) != null) {
          extraBytes = null;
          emptyJar = false;
          extraBytes = getByteArr(zis, loadbuffer);
          String zEName = zE.getName();
          // Each entry, including the list and manifest, is written out before it is set aside
          // below.
          if (desPath != null) write(extraBytes, zEName, desPath);
          if (listData == null && zEName.equals(listName)) {
            listData = extraBytes;
            continue;
          }
          if (mf == null && Manifest.isManifestName(zEName)) {
            mf = new Manifest(extraBytes);
            continue;
          }
          processEntry(zEName, extraBytes, scanSpecial,  classList, serList, ji);
        }
      } // END of try
      catch (IOException e) {
        throw new ProcessedException(" Exception occurred when trying to load "+
          "the file "+name, e);
      }
      catch (Throwable t) {
        throw new ProcessedException(" Exception occurred when trying to load "+
          "the file "+name, t);
      }
      finally {
        if (zis != null) {
          try {
            zis.close();
          }
          catch (Exception e) {}
        }
      }
      if (emptyJar) {
        throw new ProcessedException("The jar file "+"\""+name+
        "\" is corrupt or empty ");
      }
  }
  /**
   * With a list entry, its bean order and extra arrays are used; otherwise bean names come only
   * from the manifest.
   */
  private void setUpJarInfo(JarInfo ji) throws ProcessedException {
    Hashtable htfp, htheaders;

    htfp = new Hashtable();
    htheaders = new Hashtable();
    if (mf != null) {
      getBeanNamesAndHeaders(htfp, htheaders);
    }
    if (listData != null) {
      setUpJarInfoWithList(htfp, htheaders, ji);
    }
    else {
      setUpJarInfo(htfp, htheaders, ji);
    }
  }
  private void setUpJarInfo(Hashtable htfp, Hashtable htheaders, JarInfo ji) {
    String beanNames[] = new String[htfp.size()];
    boolean fromPrototype[] = new boolean[beanNames.length];
    MessageHeader headerArr[] = new MessageHeader[beanNames.length];
    String key;
    int i = 0;
    // The bean order follows Hashtable key enumeration, so it is not the manifest order.
    for (Enumeration enum_ = htfp.keys(); enum_.hasMoreElements(); i++) {
      key = (String)enum_.nextElement();
      beanNames[i] = key;
      Boolean b = (Boolean)htfp.get(key);
      fromPrototype[i] = b.booleanValue();
      headerArr[i] = (MessageHeader)htheaders.get(key);
    }
    String classNamesArr[] = new String[classList.size()];
    classList.copyInto(classNamesArr);

    // The fields that only a list file supplies are passed as null, with an empty int array.
    ji.setValues(loader, beanNames, null, fromPrototype,
              classNamesArr, headerArr, null, new int[0], null, null);
  }
  /**
   * The list file must name exactly the manifest's beans. The counts are compared first, then each
   * list name is removed from htfp, so a repeat or unknown name fails.
   */
  private void setUpJarInfoWithList(Hashtable htfp, Hashtable htheaders, JarInfo ji) throws ProcessedException {
    ListReader lr = new ListReader();
    Object infoArr[] = lr.getArrays(listData, jarName);
    String beanNames[] = (String[])infoArr[0];
    boolean fromPrototype[] = (boolean[])infoArr[1];
    MessageHeader headerArr[] = new MessageHeader[beanNames.length];

    if (beanNames.length != htfp.size()) {
      String msg = "ERROR:  Mismatch between 'list' file entries and 'MF' file"+
      " entries for jar "+jarName+". ";
      msg += "(The list file specifies "+beanNames.length+" beans, whereas";
      msg += " 'mf' file specifies "+htfp.size()+" beans). The mismatching "+
            "entries are : ";
      // Removing the list names leaves only manifest-only names in htfp for the second part of the
      // message.
      for (int i = 0; i < beanNames.length; i++) {
        Boolean b = (Boolean)htfp.remove(beanNames[i]);
        if (b == null) {
          msg += ('"'+beanNames[i]+"\"("+i+" in list),");
        }
      }
      for (Enumeration enum_ = htfp.keys(); enum_.hasMoreElements();) {
          msg += ("\""+enum_.nextElement()+"\"(mf),");
      }
      throw new ProcessedException(msg);
    }

    Boolean b;
    for (int i = 0; i < beanNames.length; i++) {
      b = (Boolean)htfp.remove(beanNames[i]);
      if (b == null) {
        boolean repetition = false;
        // Example: list A,A and manifest A,B have equal counts; at i=1 A is already removed, j=0
        // matches, so a duplicate is reported.
        for (int j = 0; j < i; j++) {
          if (beanNames[i].equals(beanNames[j])) {
            repetition = true;
            break;
          }
        }
        String msg = "ERROR: Mismatch between 'list' file entries and 'MF' file"+
          " entries for jar "+this.jarName;
        if (repetition) {
          msg += ". (The list file contains a duplicate entry for bean name \""+
            beanNames[i]+"\". NOTE: Since the bean count for both files are equal,"+
            " some beans could be have been specified in the 'mf' file and not"+
            " in the 'list' file).";
        }
        else {
          msg += "(The list file contains bean name \""+beanNames[i]+
            "\" that is not specified as a bean in the 'mf' file of the jar.)";
        }
        throw new ProcessedException(msg);
      }
      // The manifest's .class or .ser flag overrides the value read from the list file.
      fromPrototype[i] = b.booleanValue();
      headerArr[i] = (MessageHeader)htheaders.get(beanNames[i]);
    }
    String classNamesArr[] = new String[classList.size()];
    classList.copyInto(classNamesArr);
    ji.setValues(loader, beanNames, null, fromPrototype,
              classNamesArr, headerArr,
              (String[])infoArr[2], (int[])infoArr[3], lr.getJarsNeeded(), null);
  }
  private void write(byte data[], String fileName, String destPath) throws ProcessedException {
    String basePath, targetPath;
    try {
      // Canonical paths resolve ".." and links. The separator added on both sides lets an entry
      // resolving to the base itself pass and stops "/out" from matching "/outX"; e.g. destPath
      // "/out" with entry "../x" gives "/x/", which is rejected.
      basePath = new File(destPath).getCanonicalPath() + File.separator;
      targetPath = new File((destPath+'/'+fileName).replace('/', File.separatorChar)).getCanonicalPath();
    }
    catch (IOException e) {
      throw new ProcessedException("Unable to install the jar file "+jarName+
      ". Reason : Unable to resolve path for entry "+fileName, e);
    }
    if (!(targetPath + File.separator).startsWith(basePath)) {
      throw new ProcessedException("Unable to install the jar file "+jarName+
      ". Reason : Entry "+fileName+" lies outside the destination directory");
    }
    // Creates the parent directories the entry needs; failing to create them aborts the install.
    if (fileName.lastIndexOf('/') != -1) {
      String dir = destPath+'/'+fileName.substring(0, fileName.lastIndexOf('/'));
      File f = new File(dir.replace('/', File.separatorChar));
      if (!(f.exists())) {
        boolean success = false;

        success = f.mkdirs();
        if (!success) {
          throw new ProcessedException("Unable to install the jar file "+jarName+
          ". Reason : Unable to create directory "+ f.getAbsolutePath());
        }
      }
    }
    File f = new File(destPath+'/' + fileName);
    try {
      // A directory entry such as "a/" resolves to the directory just created and is skipped, as
      // is any file named META-INF.
      if (!f.isDirectory() && !f.getName().equals("META-INF")) {
        FileOutputStream fos = new FileOutputStream(f);
        fos.write(data);
        fos.close();
      }
    }
    catch (Exception e) {
      throw new ProcessedException("Unable to install the jar file "+
      jarName+". Reason :  Exception occurred when writing to file "+
      f.getAbsolutePath(), e);
    }
  }
}
