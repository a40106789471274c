/*
 * Holds the bean details for one jar file or for one '.list' or '.bxml' descriptor: the bean class
 * names, display names, icon resource names, separator indexes and extra properties as parallel
 * arrays, plus the file's size and timestamps. The factory methods choose a reader by path suffix
 * and hand its arrays to setValues, which stores them and registers this object with a
 * SimpleClassLoader. Icons are resolved through the loader only on first request, so a loader must
 * be set before then. The file name and the loader can each be set once only; a second set throws
 * InternalBuilderError.
 */
package com.adventnet.builder.loader;

import com.adventnet.builder.utils.browser.PngIcon;
import com.adventnet.builder.utils.errorhandling.InternalBuilderError;
import com.adventnet.builder.utils.errorhandling.ProcessedException;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.Beans;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

/** This class contains information about a Jar file or to be loaded specially using a '.list'
or '.bxml' file.

**** It is the responsiblity of the person creating the JarInfo object to
set either the JarName or the loader of this object ****/

public final class JarInfo implements Serializable {
  /** The default bean-icon, used when the actual bean icon is not
  supplied by the bean developer. */
  public static final ImageIcon defaultBeanIcon = new PngIcon("com/adventnet/builder/loader/bean.png");
  /**
   * Set by fillUp once every icon slot holds a value; being transient it reads false again after
   * deserialization.
   */
  private transient boolean iconsFilled = false;
  /**
   * Parallel arrays indexed by bean position; beanNames sets the count and the other arrays may be
   * null.
   */
  private String beanNames[], displayNamesArr[], imageIconNames[];
  private int separatorIndexArr[];
  private ImageIcon imageIcons[];
  private Hashtable otherPropertiesHtArr[];
  private long lastMod = 0l;
  /**
   * Size and modification time of the file and of its companion BeanInfo jar; the companion values
   * stay 0 unless isJarFile is true.
   */
  private long length = 0l, biLastModified = 0l, biLength = 0l;
  /**
   * Comma-separated resource paths, turned into absolute file paths only when getJarsNeeded is
   * first called.
   */
  private String jarsNeeded;

  private transient String jarsFilesNeededArr[];
  private transient String fileName;
  private transient ClassLoader loader;
  private boolean isJarFile;
  private static boolean debug = false;
  static Class jarInfoClass;

  /**
   * If the canonical path cannot be found, the path as given is kept. For a jar "C:\lib\beans.jar"
   * the companion "C:\lib\beansBeanInfo.jar" is also measured.
   */
  public JarInfo(String path, boolean isJarFile) {
    File f = new File(path);
    try {
      path = f.getCanonicalPath();
    }
    catch (IOException e) {}
    fileName = path;
    lastMod = f.lastModified();
    length = f.length();
    this.isJarFile = isJarFile;
    if (this.isJarFile) {
      f = new File(getBeanInfoJarName(fileName));
      biLastModified = f.lastModified();
      biLength = f.length();
    }
  }
  /**
   * Turns the checked ClassNotFoundException into an error so the lookup can sit inside an
   * expression.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
  /**
   * Fills only empty icon slots, first from the named image resource and then from the bean's
   * BeanInfo 16x16 color icon. Needs both loader and beanNames to be set.
   */
  public void createImageIcons() {

    if (loader == null) {
      throw new InternalBuilderError("JarInfo for "+fileName+" does not have a loader "+
                                    ".(Method: JarInfo.getImageIcons)");
    }
    if (imageIcons == null) {
      imageIcons = new ImageIcon[beanNames.length];
    }
    for (int i = 0; i < beanNames.length; i++) {
      ImageIcon icon = imageIcons[i];
      if (icon == null) {
        try {
          // An empty name, or no name array at all, skips straight to the BeanInfo lookup.
          if (imageIconNames != null && !imageIconNames[i].equals("")) {
            URL url = loader.getResource(imageIconNames[i]);
            if (url != null) {
              imageIcons[i] = new PngIcon(url, imageIconNames[i]);
              continue;
            }
          }
          // For bean "pkg.Gauge" this loads "pkg.GaugeBeanInfo".
          BeanInfo bi = (BeanInfo) (loader.loadClass(beanNames[i]+"BeanInfo").newInstance());
          Image image = bi.getIcon(BeanInfo.ICON_COLOR_16x16);
          if (image != null) {
            imageIcons[i] = new ImageIcon(image);
          }
        }
        catch (Throwable t) {
        }
      }
    }
  }

  /** Creates a JarInfo, given only a jar file. Path info may be relative. Internally,
  the canonical path mnemonic equivalent of the given path is derived, and this derived
  path is set as the value for the jarFileName field. Ex : ".."==> "C:\InfoBus". **/
  public static final JarInfo createJarInfo(String path, ClassLoader loader) throws ProcessedException {
    return createJarInfo(path, false, null, loader);
  }
  /**
   * scan and base reach only the JarReader path. A jar path needs a SimpleClassLoader.
   */
  public static final JarInfo createJarInfo(String path, boolean scan,  String base, ClassLoader loader) throws ProcessedException {
    if (path.endsWith(".list")) {
      return createJarInfoFromList(path, loader);
    }
    else if (path.endsWith(".bxml")) {
      return createJarInfoFromXml(path, loader);
    }
    else {
      if (!(loader instanceof SimpleClassLoader)) {
        throw new InternalBuilderError("JarInfo.createJarInfo: The  file "+
          path+" is a jar file. "+"But loader ("+loader+") passed is not a "+
          "SimpleClassLoader. ");
      }
      JarInfo ji = (new JarReader(path, (SimpleClassLoader)loader)).loadJar(scan, base);
      return ji;
    }
  }

  /** Reads the given list file and then sets up a JarInfo object. **/
  public static JarInfo createJarInfoFromList(String path, ClassLoader loader) throws ProcessedException {
    ListReader lr = new ListReader();
    // Positions: 0 bean names, 1 prototype flags, 2 icon names, 3 separator indexes; no display
    // names are given.
    Object info[] = lr.getArrays(path);
    // Built with isJarFile false, so no BeanInfo companion is measured for descriptor files.
    JarInfo ji = new JarInfo(path, false);
    ji.setValues(loader, (String[])info[0], null, (boolean[])info[1], new String[0], null,
    (String[])info[2], (int[])info[3], lr.getJarsNeeded(), null);
    return ji;
  }
  public static JarInfo createJarInfoFromXml(String path, ClassLoader loader) throws ProcessedException {
    XmlReader xr = new XmlReader(path);
    Object data[] = xr.getArrays();
    JarInfo ji = new JarInfo(path, false);
    ji.setValues(loader, (String[])data[0], (String[]) data[1], (boolean[]) data[2],new String[0], null,
     (String[]) data[3], (int[]) data[4], null, (Hashtable[]) data[5]);
    return ji;
  }
  private static void debug(String msg) {
  }
  /**
   * After this, no icon slot is null, so callers of getImageIcons never see a missing icon.
   */
  private void fillUp() {
    createImageIcons();
    for (int i = 0; i < imageIcons.length; i++) {
      if (imageIcons[i] == null) {
        imageIcons[i] = defaultBeanIcon;
      }
    }
    iconsFilled = true;
  }
  /**
   * "a/beans.jar" becomes "a/beansBeanInfo.jar"; with no dot, or only a leading one, "BeanInfo" is
   * appended.
   */
  public static final String getBeanInfoJarName(String original) {
    int i = original.lastIndexOf('.');
    if (i > 0) return original.substring(0, i)+"BeanInfo"+original.substring(i);
    else return original+"BeanInfo";
  }
  public String[] getBeanNames() {
    return beanNames;
  }
  public final ClassLoader getClassLoader() {
    return loader;
  }

  public int getCount() {
    return beanNames.length;
  }
  public String[] getDisplayNames() {
    return displayNamesArr;
  }
  public ImageIcon getIcon(String className) {
    int index = indexForName(className);
    // An unknown name returns null before any icon loading starts.
    if (index == -1) return null;
    if (!iconsFilled) fillUp();
    return imageIcons[index];
  }
  public String[] getImageIconNames() {
    return imageIconNames;
  }
  public ImageIcon[] getImageIcons() {
    if (!iconsFilled) fillUp();
    return imageIcons;
  }
   /**
    * Returns null when instantiation fails, after printing a hint if the name contains
    * backslashes.
    */
   public Object getInstance(String className) {
    if (loader == null) {
      throw new InternalBuilderError("JarInfo for "+fileName+" does not have a loader "+
                                    ".(Method: JarInfo.getInstance)");
    }
    try {
      return Beans.instantiate(loader, className);
    }
    catch(Throwable e) {
      System.err.println("");
      if (className.indexOf('\\')>=0)
        System.err.println("    Note that file names in manifests must use forward slashes \"/\" \n    rather than back-slashes \"\\\"");
    }
    return null;
  }
  public String getJarFileName() {
    if (fileName == null) {
      throw new InternalBuilderError("fileName has not been set for this "+
        "JarInfo. Details : "+ toString()+" .(Method: JarInfo.getJarFileName)");
    }
    return fileName;
  }
  public final String[] getJarsNeeded() {
    // The result is cached, so later changes to jarsNeeded are not seen. Tokens are not trimmed,
    // and an entry that cannot be found becomes null. Returns null when no list was set.
    if (jarsFilesNeededArr == null && jarsNeeded != null) {
      StringTokenizer st = new StringTokenizer(jarsNeeded, ",");
      jarsFilesNeededArr = new String[st.countTokens()];
      for (int i = 0; i < jarsFilesNeededArr.length; i++) {
        jarsFilesNeededArr[i] = getResourceAbsPath(st.nextToken());
      }
    }
    return jarsFilesNeededArr;
  }
  public long getLastModified() {
    return lastMod;
  }

  public long getLength() {
    return length;
  }

  public String getName(int index) {
    return beanNames[index];
  }
  public final Hashtable[] getOtherPropertiesHtArr() {
    return otherPropertiesHtArr;
  }
  private String getResourceAbsPath(String path) {
    URL url = null;
    String result = null;
    // The class object is looked up once and kept in jarInfoClass. The path is tried as given,
    // relative to this class's package, and then from the root with "/".
    url = (jarInfoClass != null ? jarInfoClass : (jarInfoClass = classForName("com.adventnet.builder.loader.JarInfo"))).getResource(path);
    if (url == null) {
     url = (jarInfoClass != null ? jarInfoClass : (jarInfoClass = classForName("com.adventnet.builder.loader.JarInfo"))).getResource("/"+path);
    }
    if (url != null) {
      try {
        // The URL's file part is percent-encoded, so "%20" becomes a space here; if decoding
        // throws, the raw text is used.
        path = URLDecoder.decode(url.getFile());
      }
      catch (Exception e) {
        path = url.getFile();
      }
      result = (new File(path)).getAbsolutePath();
    }
    return result;
  }
  public int[] getSeparatorIndexArr() {
    return separatorIndexArr;
  }

  /**
   * Returns the index of the specified bean name, if found in this JarInfo, returns -1 otherwise
   *
   * @param beanName the name of the bean
   */
  public final int indexForName(String beanName) {
    // Linear search returning the first match.
    for (int i=0 ; i < beanNames.length ; i++) {
      if (beanNames[i].equals(beanName)) {
        return i;
      }
    }
    return -1;
  }
  public boolean isJarFile() {
    return isJarFile;
  }
  public static final boolean isSpecialType(String name) {
    return (name.endsWith(".list") || name.endsWith(".bxml"));
  }
  /**
   * Writes four Longs into arr[index] to arr[index+3]: file length, file time, BeanInfo jar
   * length, BeanInfo jar time. The caller must size arr for them.
   */
  public final void putFilesModAndLength(int index, Object arr[]) {
   arr[index++] = new Long(length);
   arr[index++] = new Long(lastMod);
   arr[index++]= new Long(biLength);
   arr[index++] = new Long(biLastModified);
  }
  public void setClassLoader(ClassLoader loader) {
    // Set once: a second call throws, even with the same loader.
    if (this.loader != null) {
      throw new InternalBuilderError("JarInfo for "+fileName+" already has a"+
        " loader .(Method: JarInfo.setClassLoader)");
    }
    this.loader = loader;
  }
  public void setJarFileName(String jarFileName) {
    // Set once, like the loader.
    if (fileName != null) {
      throw new InternalBuilderError("fileName has already been set for "+
        "this JarInfo. Details : "+ toString()+ " .(Method: JarInfo.setJarFileName)");
    }
    fileName = jarFileName;
  }
  private final void setOtherPropertiesHtArr(Hashtable arr[]) {
    otherPropertiesHtArr = arr;
  }
  public void setValues(ClassLoader loader, String beanNames[], String displayNamesArr[],
                        boolean fromPrototype[],
                        String classNamesArr[], MessageHeader headerArr[],
                        String imageIconNames[], int separatorIndexArr[], String jarsNeeded,
                        Hashtable otherPropertiesHtArr[])  {
    // fromPrototype is only length-checked here; neither it nor classNamesArr nor headerArr is
    // stored.
    if (beanNames.length != fromPrototype.length) {
      throw new InternalBuilderError("beanNames and fromPrototype need to have the same length");
    }
    this.beanNames = beanNames;
    this.displayNamesArr = displayNamesArr;
    this.imageIconNames = imageIconNames;
    this.separatorIndexArr = separatorIndexArr;
    this.otherPropertiesHtArr = otherPropertiesHtArr;
    // A null loader leaves the loader unset so setClassLoader can be called later, but then no
    // registration with a SimpleClassLoader takes place.
    if (loader != null) {
      setClassLoader(loader);
      if (this.loader instanceof SimpleClassLoader) {
        ((SimpleClassLoader)this.loader).addNewJarInfo(this);
      }
    }
    this.jarsNeeded = jarsNeeded;
  }

  public String toString() {
    return "JarInfo(File : "+fileName + " Loader : " +loader + ")";
  }
}
