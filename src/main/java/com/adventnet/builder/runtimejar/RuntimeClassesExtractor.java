package com.adventnet.builder.runtimejar;

import com.adventnet.apiutils.DebugUtil;
import com.adventnet.apiutils.FileUtility;
import com.adventnet.builder.framework.utils.errorhandling.StatusAndErrorClass;
import com.adventnet.builder.loader.ClassFileAnalizer;
import com.adventnet.builder.utils.general.OSAndJVMUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 *This class is an utility class to extract all the dependent classes from the
 * class files specified just using the System classpath and create an archieve
 * with them. This class uses the
 *{@link com.adventnet.builder.loader.ClassFileAnalizer} utility for finding the
 * dependent classes.
 */
public class RuntimeClassesExtractor
{

  ///// DEBUG CONFIGURATION PROPERTIES /////////// -start

  private static final int debugLevel = 0;

  /**
   * If this field is true the names of the entries copied from the old jar
   * are printed.
   */
  private static final boolean debugOut = false;

  private static final boolean debugImp = false;

  private static final boolean debugVerbose = false;

  ///// DEBUG CONFIGURATION PROPERTIES /////////// -end

  /*
   * All the exclusions happen on the basis of the class name
   * Thus classes with the same name in different packages will get clashed.
   */

  /**
   * Default packages that should not get merged
   */
  public static final String[] DEFAULT_EXCLUDE_PACKAGES = { "[", // Never put the individual array classes.
      "java/", "javax/", "sun/io/", "cryptix/provider/key/" };

  /**
   * null means no path is excluded from copying.
   */
  private ExcludedPathWrapper[] excludedPaths = null;
  private boolean storeInJar;

  private File destFile;

  private JarOutputStream destJos;
  /**
   * the amount of classes to be added in this map depends on the number of
   * system classes u want to be included -(usually its more - app dependent
   * classes)
   */
  private java.util.HashMap classesMap = new java.util.HashMap(450);

  private String[] excludePackagePrefixes = DEFAULT_EXCLUDE_PACKAGES;

  private File[] paths = new File[0];

  /**
   * A null entry means the zip is not open yet.
   */
  private ZipFile[] zipFiles = new ZipFile[0];// opened lazily, one per entry of paths

  /**
   * class name vs. the additional classes it uses, either as a comma separated
   * String or as a String array
   */
  private Map hardCodedUsedClassesMap; // a default mapping is not provided.
  /**
   * Keys are class names; values are resource names, either as a comma-separated String or as a
   * String array.
   */
  private Map HardCodedUsedResourcesMap;

  private boolean updateOldZip = true;

  /** index of the path in which the last class was found */
  private int[] clsPosArr = new int[1];
  /**
   * index into excludedPaths of the path the last file was found in, -1 if
   * that path is not excluded
   */
  private int[] indexPosArr = new int[1];

  private boolean refreshCalled = false;

  /**
   * Set whenever a class or resource is recorded as NOT_PRESENT, and reset at the start of each
   * refresh.
   */
  private boolean hasSomeNotPresent = false;

  private String[] classesToRefresh = null;

  /**
   * The index values stored in classesMap: entry 0 is NOT_PRESENT, followed by
   * one entry per excluded package prefix and one entry per path. DO NOT TRY TO
   * REMOVE ANY VALUE FROM THIS DATA STRUCTURE, as the values of classesMap
   * refer to them.
   */
  private ArrayList indexList = new ArrayList();
  public static final Integer NOT_PRESENT = new Integer(0);

  /**
   * Slot 0 is NOT_PRESENT, so the prefix slots start at 1.
   */
  public static final int START_OF_EX_PACKAGES = 1;// position in indexList where the
                                                     // exclude package
  // information are listed
  private int startOfPaths = 0;

  /**
   * @param destPath The file/directory path to which the class files  are stored
   */

  public RuntimeClassesExtractor(boolean storeInJar, String destPath)
  {

    this.storeInJar = storeInJar;
    destFile = new File(destPath);
    // Slot 0 of indexList is the NOT_PRESENT position.
    indexList.add(new Integer(0));
  }

  /**
   * adds the byte array as the entry with the fileName specified under the
   * directory "destPathName"/zip in the jar file "destPathName"
   */
  private void addBytes(String fileName, byte[] bytes) throws IOException
  {
    if (storeInJar) {
      if (destJos == null) {
        // The old jar is moved to "<dest>.temp" (for example out.jar.temp). Only the entries whose
        // names are in classesMap are copied into the new jar, and then the temp file is deleted.
        if (updateOldZip && destFile.exists()) { // Update the old jar
          try {
            String tempName = new StringBuffer(String.valueOf(destFile.getPath())).append(".temp").toString(); // No I18N

            FileUtility.moveFile(destFile.getPath(), tempName);
            // Create the new jar

            destJos = new JarOutputStream(new FileOutputStream(destFile));
            // Copy all the previous contents

            copyZipContents(tempName, destJos);
            (new File(tempName)).delete();
          }
          catch (IOException ex) {
            StatusAndErrorClass.showErrorMessage(new StringBuffer("RuntimeClassesExtractor: Exception occured when trying to update the jar file ").append(destFile.getPath()).toString(), ex); // No I18N
          }

        }
        else {
          destJos = new JarOutputStream(new FileOutputStream(destFile));
        }
      }
      JarEntry entry = new JarEntry(fileName);
      destJos.putNextEntry(entry);
      destJos.write(bytes, 0, bytes.length);
    }
    else {
      // Directory mode writes each file under the destination directory using its '/'-separated
      // name.
      FileUtility.writeToFile(bytes, new StringBuffer(String.valueOf(destFile.getPath())).append(File.separatorChar).append(fileName).toString(), true);
    }

  }

  /**
   * Reads the given file from the paths and records it in the map under
   * className. If the file is not found NOT_PRESENT is recorded and null is
   * returned. The bytes are written to the destination unless the path the
   * file was found in is excluded from copying.
   * @throws IOException if there is exception in adding
   */
  private byte[] addFile(String className, String fileName, java.util.Map map, int[] paraclassPosIfContained) throws IOException
  {
    byte[] bytes = getByteCodes(fileName, paraclassPosIfContained);
    if (bytes == null) {
      hasSomeNotPresent = true;
      map.put(className, NOT_PRESENT);
      return null;
    }
    // The recorded value is Integer(startOfPaths + i) for the path index i the file was found in.
    map.put(className, indexList.get(startOfPaths + paraclassPosIfContained[0]));
    // adding it if not in an excluded path
    indexPosArr[0] = indexInPathsExcluded(className, paraclassPosIfContained[0]);
    // Files from excluded paths are recorded in the map but never written to the destination.
    if (indexPosArr[0] == -1) {
      addBytes(fileName, bytes);
    }
    return bytes;
  }

  /**
   * Append all these new paths to the paths of this previous paths
   * @param pathNames the paths to search, each either a zip/jar file or a
   *        directory in which the class files are stored in the package
   *        directory structure
   */
  public void addPaths(String[] pathNames)
  {
    ArrayList addFiles = new ArrayList(pathNames.length);
    // can be directory or jar file(with the package structure as / separated
    // directories)
    for (int i = 0; i < pathNames.length; i++) {
      File setFile = null;
      try {

        setFile = new File((new File(pathNames[i])).getCanonicalPath());
      }
      catch (Exception excp) {
        setFile = new File(new File(pathNames[i]).getAbsolutePath());
      }
      // Canonical paths make different spellings of the same file compare equal. Duplicates are
      // only dropped within this call, not against the paths already held.
      if (!addFiles.contains(setFile) && setFile.exists() && setFile.canRead()) {
        addFiles.add(setFile);
      }
    }
    int len = addFiles.size();
    if (len > 0) {
      if (this.paths.length > 0) {
        File[] prevPaths = this.paths;
        this.paths = new File[this.paths.length + len];
        addFiles.toArray(this.paths);
        // After toArray the new files sit at the front. They are shifted behind the old count, and
        // then the old paths are copied to the front. The result is the old paths followed by the
        // new ones.
        System.arraycopy(this.paths, 0, this.paths, prevPaths.length, len);
        System.arraycopy(prevPaths, 0, this.paths, 0, prevPaths.length);
        ZipFile[] prevZips = zipFiles;
        this.zipFiles = new ZipFile[this.paths.length];
        // zipFiles stays index-aligned with paths, and zips that are already open are kept.
        System.arraycopy(prevZips, 0, this.zipFiles, 0, prevZips.length);

      }
      else {
        this.paths = new File[len];
        addFiles.toArray(paths);
        this.zipFiles = new ZipFile[this.paths.length];
      }
    }
  }

  /**
   * Adds the resources mapped to the given class in the resources mapping
   */
  private void addResources(String className) throws IOException
  {
    String[] resources = getFromMap(this.HardCodedUsedResourcesMap, className);
    if (resources != null) {
      // A separate position array leaves clsPosArr untouched.
      int[] posArr = new int[1];
      String resource = null;
      for (int i = 0; i < resources.length; i++) {
        resource = resources[i];
        // Resources are recorded under their own name, are never parsed for dependencies, and are
        // recorded as NOT_PRESENT when they are not found.
        if (classesMap.get(resource) == null) {

          addFile(resource, resource, classesMap, posArr);
        }
      }
    }
  }

  /**
   * Fetch the dependent classes used by the class class given the class name
   * ,(for a given path)will stored inside the jar/ or folder
   */

  public void addUsedClassesFor(String className)
  {
    try {
      this.storeUsedClasses(className);
    }
    catch (IOException ex) {
      StatusAndErrorClass.showErrorMessage(new StringBuffer("RuntimeClassesExtractor: Exception occurred when trying to find the necessary classes for class \"").append(className).append("\"").toString(), ex); // No I18N
    }
  }

  private String[] appendUsedClasses(String className, String[] usedClasses)
  {
    String[] files = getFromMap(hardCodedUsedClassesMap, className);
    if (files == null) {
      return usedClasses;
    }
    // Hard-coded classes are appended after the ones found in the byte code, so they are visited
    // after them.
    String[] newValues = new String[usedClasses.length + files.length];
    System.arraycopy(usedClasses, 0, newValues, 0, usedClasses.length);
    System.arraycopy(files, 0, newValues, usedClasses.length, files.length);
    return newValues;
  }

  /**
   * close all the zip files used within this object
   *                 Used  cleanly release the file systems resources
   */
  public void closePathZips()
  {
    for (int i = 0; i < zipFiles.length; i++) {
      if (zipFiles[i] != null) {
        try {
          zipFiles[i].close();
        }
        catch (IOException ex) {
          StatusAndErrorClass.showErrorMessage(new StringBuffer("RuntimeClassesExtractor: Exception occured when trying to close ZipFile ").append(zipFiles[i].getName()).toString(), ex); // No I18N
        }
        // A null entry makes getByteCodes reopen the zip lazily on the next lookup.
        zipFiles[i] = null;
      }
    }
  }

  /**
   * close the destination jar file(used cleanly release the file systems
   * resources)
   */
  public void closeRuntimeJar()
  {
    try {
      if (this.destJos != null) {
        this.destJos.close();
      }
    }
    catch (IOException ex) {
      StatusAndErrorClass.showErrorMessage(new StringBuffer("RuntimeClassesExtractor: Exception occurred when trying to close zip file ").append(destFile.getPath()).toString(), ex); // No I18N
    }
    // A null stream makes addBytes create or update the destination again on the next write.
    this.destJos = null;
  }

  /**
   * Copies the entries of the zip file destPathName whose names, with or
   * without the ".class" extension, are present in the classes map into
   * <code>zos</code>.
   * @throws IOException if unable to copy all the files of the old
   *                     DestinationPathZip into the new <code> zos </code>
   */
  public void copyZipContents(String destPathName, ZipOutputStream zos) throws IOException
  {

    ZipInputStream zis = new ZipInputStream(new FileInputStream(destPathName));
    try {
      ZipEntry ze = null;
      int classExtnLength = ".class".length();
      while ((ze = zis.getNextEntry()) != null) {
        String entryName = ze.getName();

        // The length check keeps the substring index positive. Class entries are looked up without
        // ".class" ("a/B.class" becomes "a/B"), while resources are looked up by their full name,
        // as addResources records them.
        if (entryName.length() > classExtnLength && (classesMap.get(entryName.substring(0, entryName.length() - classExtnLength)) != null || classesMap.get(entryName) != null))
        {

          // A size of -1 means the entry size is unknown, and 1024 is passed instead.
          byte[] bytes = FileUtility.getBytes(zis, (int)(ze.getSize() != -1 ? ze.getSize() : 1024));
          if (RuntimeClassesExtractor.debugOut) {
            debug(ze.getName());
          }
          ZipEntry newEntry = new ZipEntry(ze.getName());
          zos.putNextEntry(newEntry);
          zos.write(bytes);
        }
      }
    }
    finally {
      zis.close();
    }
  }

  private static void debug(String str)
  {
    System.out.println(str);
  }

  /**
   * Reads the whole given file, returns null if it does not exist or cannot be read
   */
  private byte[] getByteCodes(File file)
  {
    if (!file.exists()){return null;
    }
    try {
      RandomAccessFile raFile = new RandomAccessFile(file, "r");
      try {
        // The whole file is read into a single array sized from its length.
        byte[] out = new byte[(int)raFile.length()];
        raFile.readFully(out);
        return out;
      }
      finally {
        raFile.close();
      }
    }
    catch (IOException ex) {
      StatusAndErrorClass.showErrorMessage(new StringBuffer("RuntimeClassesExtractor : IOException occured when trying to read file ").append(file.getPath()).toString(), ex); // //No I18N

    }
    return null;
  }

  /**
   * Searches the paths in order for the given file.
   * @param relFileName the file name relative to the paths
   * @param paraclassPosIfContained receives the index of the path the file was found in
   * @return the bytes of the first occurrence of the file, null if it is not found
   */
  private byte[] getByteCodes(String relFileName, int[] paraclassPosIfContained)
  {
    // Paths are searched in order and the first match wins, so earlier paths shadow later ones.
    for (int i = 0; i < this.paths.length; i++) {
      if (paths[i] == null) {
        continue;
      }

      if (paths[i].isDirectory()) {// assume a directory

        File file = new File(this.paths[i], relFileName);
        byte[] bytes = this.getByteCodes(file);// null
        if (bytes != null) {
          paraclassPosIfContained[0] = i;
          return bytes;
        }
      }
      else // zipFile( presumably)
      {
        if (zipFiles[i] == null) {
          try {
            zipFiles[i] = new ZipFile(this.paths[i]);
          }
          catch (Exception ex) {
            StatusAndErrorClass.showErrorMessage(new StringBuffer("RuntimeClassesExtractor : Exception occured when trying to read zip/jar file ").append(this.paths[i].getPath()).toString(), ex); // No I18N

            // The entry is set to null instead of being removed, so the positions of later paths
            // stay the same. classesMap values and ExcludedPathWrapper.pathPos depend on those
            // positions.
            paths[i] = null;
            continue;// goto the next file

          }

        }
        byte[] bytes = getByteCodes(zipFiles[i], relFileName);
        if (bytes != null) {
          paraclassPosIfContained[0] = i;
          return bytes;
        }
      }
    }
    return null;
  }

  /**
   * Reads the given entry from the zip file, returns null if it is not present
   * or cannot be read
   */
  private byte[] getByteCodes(ZipFile jar, String fileName)
  {
    InputStream ips = null;
    try {
      ZipEntry entry = jar.getEntry(fileName);
      if (entry == null) {
        return null;
      }

      // An unknown size only produces a message, and the entry is still read.
      if (entry.getSize() == -1) {
        debug(new StringBuffer("The zip file entry's size for ").append(fileName).append(" in zip/jar file ").append(jar.getName()).append(" is not known.").toString()); // NO I18N
      }
      ips = jar.getInputStream(entry);
      byte[] bytes = FileUtility.getBytes(ips, (int)entry.getSize());
      return bytes;
    }
    catch (IOException ex) {
      StatusAndErrorClass.showErrorMessage(new StringBuffer("RuntimeClassesExtractor : IOException occured when trying to read file ").append(fileName).append(" from zip/jar file ").append(jar.getName()).toString(), ex); // No I18N

      if (ips != null) {
        try {
          ips.close();
        }
        catch (IOException ex2) {
        }
      }
    }
    return null;
  }

  /**
   * Returns, for each path that is not excluded from copying, the classes
   * taken from that path
   */
  public HashMap getClassesAdded()
  {
    HashMap addedClasses = new HashMap();

    outer: for (int i = 0; i < this.paths.length; i++) {
      if (this.excludedPaths != null) {
        for (int j = 0; j < this.excludedPaths.length; j++) {
          if (i == this.excludedPaths[j].pathPos) {
            continue outer;
          }
        }
      }

      // Valid only after refreshUsedClasses has set startOfPaths and extended indexList to cover
      // every path.
      this.putInMap(addedClasses, paths[i], this.indexList.get(this.startOfPaths + i));
    }

    return addedClasses;
  }

  /**
   * Returns, for each excluded package prefix, the classes matched by it
   */
  public HashMap getClassesFromExcludedPackages()
  {
    HashMap associatedClasses = new HashMap();
    for (int i = 0; i < this.excludePackagePrefixes.length; i++) {
      this.putInMap(associatedClasses, this.excludePackagePrefixes[i], this.indexList.get(this.START_OF_EX_PACKAGES + i));
    }
    return associatedClasses;
  }

  /**
   * Returns, for each path excluded from copying, the classes found in it
   */
  public HashMap getClassesFromExcludedPaths()
  {
    HashMap associatedClasses = new HashMap();
    if (this.excludedPaths != null) {
      for (int i = 0; i < excludedPaths.length; i++) {
        // Like getClassesAdded, this depends on startOfPaths set by refreshUsedClasses.
        this.putInMap(associatedClasses, this.paths[excludedPaths[i].pathPos], this.indexList.get(this.startOfPaths + excludedPaths[i].pathPos));
      }
    }
    else {
      return associatedClasses;// empty HashMap
    }
    return associatedClasses;
  }

  /**
   * @return the classesMap
   */
  public Map getClassesMap()
  {
    return classesMap;
  }

  String[] getClassesToRefresh()
  {
    return classesToRefresh;
  }

  /**
   * Returns the destination file
   */
  public File getDestFile()
  {
    return this.destFile;
  }

  public String[] getExcludedPackages()
  {
    return excludePackagePrefixes;
  }

  /**
   * Returns the paths excluded from copying
   */
  public String[] getExcludedPaths()
  {
    String[] excPaths = new String[excludedPaths.length];
    for (int i = 0; i < excPaths.length; i++) {
      excPaths[i] = paths[excludedPaths[i].pathPos].getPath();
    }
    return excPaths;
  }

  /**
   * @return the file list from the object of the map acceptable values are a
   *         String having commas as delimiters between the classes file or a
   *         String array
   */
  private static String[] getFromMap(Map map, String key)
  {
    if (map != null) {
      Object packClass = map.get(key);
      if (packClass == null) {
        return null;
      }
      String[] classesFile = null;
      if (packClass instanceof String) {
        StringTokenizer tokenizer = new StringTokenizer((String)packClass, ","); // NO I18N
        classesFile = new String[tokenizer.countTokens()];
        for (int i = 0; i < classesFile.length; i++) {
          classesFile[i] = tokenizer.nextToken().trim();
        }
        // The parsed array replaces the String in the caller's map, so later lookups skip
        // tokenizing. StringTokenizer skips empty tokens: "a/B,,c/D " gives {"a/B", "c/D"}.
        map.put(key, classesFile);
        return classesFile;
      }
      // Any value other than a String or a String[] throws ClassCastException.
      classesFile = (String[])packClass;
      return classesFile;
    }
    return null;
  }

  /**
   * Get a hard coded mapping for the properties file and return a java.util.Map
   * containing all the other key value pairs
   * @param mappingPath A File string where the properties are stored key with
   *        property name value containing a string of comma seperated value of
   *        the class files
   * @return Map object
   */
  public static Map getHardCodedMapping(String mappingPath)
  {
    Properties props = new Properties();
    try {
      props.load(new BufferedInputStream(new FileInputStream(mappingPath)));
    }
    catch (IOException e) {
      StatusAndErrorClass.showErrorMessage(new StringBuffer("RuntimeClassesExtractor: Exception occurred when trying to read the mapping file ").append(mappingPath).toString(), e); // No I18N
    }
    return props;
  }

  Map getHardCodedUsedClassesMap()
  {
    return hardCodedUsedClassesMap;
  }

  /**
   * @return the set of paths from which the needed classes are get
   */
  File[] getPaths()
  {
    return paths;
  }

  /**
   * Returns the index in excludedPaths of the path at position pos, -1 if that
   * path is not excluded
   */
  private int indexInPathsExcluded(String pathName, int pos)
  {
    if (excludedPaths != null) {
      for (int i = 0; i < this.excludedPaths.length; i++) {
        if (this.excludedPaths[i].pathPos == pos) {
          return i;
        }
      }

    }
    else {
      return -1;
    }
    return -1;
  }

  /**
   * @return the refreshCalled
   */
  public boolean isRefreshCalled()
  {
    return refreshCalled;
  }

  /**
   * @return the hasSomeNotPresent
   */
  public boolean isSomeClassesNotFound()
  {
    return hasSomeNotPresent;
  }

  /**
   * @param args options -jar, -d &lt;destination&gt;, -f &lt;used classes
   *        mapping&gt;, -r &lt;used resources mapping&gt;, -e &lt;path excluded
   *        from copying&gt;, followed by the class names
   */

  public static void main(String[] args) throws java.io.IOException
  {
    // Option names sit at even indexes and their values are read from the following odd indexes.
    String[] parseData = { "jar", "<OPTIONAL_NO_VALUE>", "d", null, "f", "<OPTIONAL>", "r", "<OPTIONAL>", "e", "<OPTIONAL>" };
    args = DebugUtil.parseOptions(args, parseData);
    if (args == null) {
      System.err.println(" Usage : RuntimeClassesExtractor [-jar] -d <destDir/destJar> [-f <hardcodedUsedClassesList>] [-e <excludeDirFromCopying>] [<className>]+");
      System.exit(-1);
    }
    // A non-null value at index 1 is taken to mean -jar was given.
    boolean withJar = parseData[1] != null ? true : false;

    RuntimeClassesExtractor rce = new RuntimeClassesExtractor(withJar, parseData[3]);
    rce.addPaths(OSAndJVMUtils.getCurrentClasspathArray());
    if (parseData[5] != null) {
      Map map = getHardCodedMapping(parseData[5]);
      rce.setHardCodedUsedClassesMapping(map);
    }
    if (parseData[7] != null) {
      Map map2 = getHardCodedMapping(parseData[7]);
      rce.setHardCodedUsedResourcesMapping(map2);
    }
    if (parseData[9] != null) {
      System.out.println(parseData[9]);
      rce.setPathsExcludedFromCopying(new String[] { parseData[9] });
    }
    // false means the classes map is cleared and the destination is written from scratch.
    rce.refreshUsedClassesFor(args, false);
    rce.closeRuntimeJar();
    System.out.println(rce.classesMap.size());

    System.out.println("\n\n********* Excluded Package Prefix classes :****\n"); //No I18N
    print(rce.getClassesFromExcludedPackages());
    System.out.println("\n\n**** Classes From Excluded Paths:*****\n"); //NO I18N

    print(rce.getClassesFromExcludedPaths());
    System.out.println("\n\n******** Classes Added :********\n"); //No I18N
    print(rce.getClassesAdded());
    System.out.println("\n\n******* Classes Not Found*****\n");// No I18N
    System.out.println(DebugUtil.getString(DebugUtil.getKeysForValue(rce.classesMap, RuntimeClassesExtractor.NOT_PRESENT)));

    // Releases the open zip handles and the destination stream.
    rce.resetAll();
  }

  private static final void print(HashMap map)
  {
    Map.Entry condMap;
    for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext();) {
      condMap = (Map.Entry)iterator.next();
      ArrayList indexList = (ArrayList)condMap.getValue();
      System.out.println(new StringBuffer("\n").append(condMap.getKey()).append(" : \n").toString());
      System.out.println(DebugUtil.getString(indexList));
    }
  }

  /**
   * Puts into <code>map</code>, under the key pathObject, the classes of
   * <code>classesMap</code> having the value classpathIndex, if there are any.
   */
  private void putInMap(Map map, Object pathObject, Object classpathIndex)
  {

    ArrayList indexList = DebugUtil.getKeysForValue(classesMap, classpathIndex);

    if (indexList.size() > 0) {
      map.put(pathObject, indexList);
    }
  }

  /**
   * This method is normally used to refresh all classes in <code>classesMap</code>
   * and the composite information the path used/ dependent classes stored
   * previously.
   */

  public void refreshUsedClasses(boolean updateOldZip)
  {
    if (this.classesToRefresh == null) {
      return;
    }
    // indexList only grows and position k always holds Integer k. Example: with the 5 default
    // prefixes startOfPaths is 1 + 5 = 6, and with 3 paths indexList becomes 0..8, so a class
    // found in paths[1] is recorded as 7.
    this.startOfPaths = START_OF_EX_PACKAGES + this.excludePackagePrefixes.length;
    for (int i = this.indexList.size(); i < this.startOfPaths + this.paths.length; i++) {
      this.indexList.add(new Integer(i));
    }
    hasSomeNotPresent = false;
    this.updateOldZip = updateOldZip;
    // Without updating, the destination is rewritten from scratch, so every class must be found
    // again. When updating, the kept entries decide which old jar entries copyZipContents carries
    // over.
    if (!updateOldZip) {
      this.classesMap.clear();
    }
    // Closing makes the next addBytes reopen the destination. When updating, that reopen first
    // copies the kept entries of the old jar.
    this.closeRuntimeJar();
    // removing the previously added classes
    for (int i = 0; i < this.classesToRefresh.length; i++) {
      // The roots must be removed, otherwise storeUsedClasses returns early for them. Their
      // dependencies stay in the map and are not visited again unless the map was cleared above.
      this.classesMap.remove(this.classesToRefresh[i]);
    }

    this.refreshCalled = true;

    for (int i = 0; i < this.classesToRefresh.length; i++) {
      this.addUsedClassesFor(this.classesToRefresh[i]);
    }

    this.closeRuntimeJar();
  }

  public void refreshUsedClassesFor(String[] classesToRefresh, boolean updateOldZip)
  {
    this.setClassesToRefresh(classesToRefresh);
    this.refreshUsedClasses(updateOldZip);

  }

  /**
   * Closes the destination jar and the path zip files and clears the classes map
   */
  public void resetAll()
  {
    hasSomeNotPresent = false;
    refreshCalled = false;
    // Paths, exclusions and indexList are kept, so the object can be refreshed again with the same
    // setup.
    closeRuntimeJar();
    this.closePathZips();
    this.classesMap.clear();
  }

  /**
   * Allows to set the classes that are to be refreshed
   * @param classesToRefresh
   */
  public void setClassesToRefresh(String[] classesToRefresh)
  {
    this.classesToRefresh = classesToRefresh;
    for (int i = 0; i < this.classesToRefresh.length; i++) {
      // This changes the caller's array in place: "com.x.Y" becomes "com/x/Y".
      this.classesToRefresh[i] = this.classesToRefresh[i].replace('.', '/');
    }

  }

  /**
   * sets the packages that will be excluded,not searched for in the paths and
   * added at any means
   */
  public void setExcludedPackages(String[] excludePackagePrefixes)
  {
    this.excludePackagePrefixes = excludePackagePrefixes;
  }

  /**
   * @param hardCodedUsedClassesproperties the map that indicates which class
   *        files are used by a class name in addition to the ones found in its
   *        byte code
   */
  public void setHardCodedUsedClassesMapping(Map hardCodedUsedClassesproperties)
  {
    hardCodedUsedClassesMap = hardCodedUsedClassesproperties;
  }

  /**
   * resources may be files that also have to be added. The resources map
   * contains class names with the value being the resources the class needs
   * (separated with commas)
   */
  public void setHardCodedUsedResourcesMapping(Map hardCodedUsedResourcestObject)
  {
    this.HardCodedUsedResourcesMap = hardCodedUsedResourcestObject;
  }

  /**
   * closes the open zip files of the previous <code>paths</code> and replaces
   * them with the given paths
   */
  public void setPaths(String[] filePaths)
  {
    this.closePathZips();
    this.paths = new File[0];
    // The pathPos values of excludedPaths refer to the old positions, so exclusions must be set
    // again after this.
    this.zipFiles = new ZipFile[0];
    this.addPaths(filePaths);
  }

  /**
   * Sets the paths whose classes are not copied to the destination. Wrappers
   * whose path is not one of the current paths are ignored; the others get the
   * position of their path set.
   * @param excludedEntriesWrapper the paths excluded from copying
   */
  public void setPathsExcludedFromCopying(ExcludedPathWrapper[] excludedEntriesWrapper)
  {
    // Wrappers are matched against the current paths, so this must run after the paths are set.
    // The matched wrapper objects are modified by getting pathPos.
    this.excludedPaths = new ExcludedPathWrapper[excludedEntriesWrapper.length];
    int validPaths = 0;
    for (int i = 0; i < excludedEntriesWrapper.length; i++) {
      File excluded = new File(excludedEntriesWrapper[i].path);
      try {
        excluded = excluded.getCanonicalFile();
      }
      catch (IOException e) {
        excluded = excluded.getAbsoluteFile();
      }
      for (int j = 0; j < this.paths.length; j++) {
        if (paths[j].equals(excluded)) {
          this.excludedPaths[validPaths] = excludedEntriesWrapper[i];
          this.excludedPaths[validPaths].pathPos = j;
          validPaths++;
          break;
        }
      }
    }
    // Wrappers whose path is not among the paths are dropped, and the array is shrunk to the
    // matched count.
    if (validPaths != this.excludedPaths.length) {
      ExcludedPathWrapper[] prevValues = this.excludedPaths;
      this.excludedPaths = new ExcludedPathWrapper[validPaths];
      System.arraycopy(prevValues, 0, this.excludedPaths, 0, validPaths);
    }
  }

  public void setPathsExcludedFromCopying(String[] excludedPaths)
  {
    ExcludedPathWrapper[] wrapper = new ExcludedPathWrapper[excludedPaths.length];
    for (int i = 0; i < excludedPaths.length; i++) {
      wrapper[i] = new ExcludedPathWrapper();
      wrapper[i].path = excludedPaths[i];
      // Classes in these paths are not copied but are still parsed for the classes they use.
      wrapper[i].parseClassifPresent = true;
    }
    this.setPathsExcludedFromCopying(wrapper);
  }

  /**
   * Records the given class in the classes map, copies it and, unless it comes
   * from an excluded path that is not to be parsed, recursively does the same
   * for its resources and the classes it uses.
   * @param fqClassName the class name with '/' as package separator
   */

  private void storeUsedClasses(String fqClassName) throws java.io.IOException
  {
    // Interruption stops the recursive walk, and classes not yet visited are left out of the map.
    if (Thread.currentThread().isInterrupted()) {
      return;
    }
    // Any non-null value means the class was already handled, including NOT_PRESENT. A missing
    // class is therefore not searched for again, and dependency cycles end here.
    if (this.classesMap.get(fqClassName) != null) {
      return;
      // it was done before
    }
    // check the excluded packages
    for (int i = 0; i < this.excludePackagePrefixes.length; i++) {
      // The first matching prefix wins. The "[" prefix catches array class names. Matched classes
      // are recorded but neither searched for nor parsed.
      if (fqClassName.startsWith(this.excludePackagePrefixes[i])) {
        this.classesMap.put(fqClassName, this.indexList.get(START_OF_EX_PACKAGES + i));
        return;
      }
    }
    String classFile = fqClassName + ".class";// NO I18N

    // clsPosArr is reused across the recursion and is only valid until the next addFile call.
    byte[] classBytes = this.addFile(fqClassName, classFile, classesMap, clsPosArr);

    if (classBytes == null) {// class was not found in the paths
      return;
    }

    // indexPosArr is a shared field that the recursive calls below overwrite, so it must be read
    // here, right after addFile, before any recursion. It is only set on success, and a value
    // other than -1 implies excludedPaths is non-null. Classes from an excluded path are still
    // parsed for dependencies when its wrapper has parseClassifPresent set.
    if (indexPosArr[0] == -1 || excludedPaths[indexPosArr[0]].parseClassifPresent)
    {
      this.addResources(fqClassName);
      String[] usedClasses = ClassFileAnalizer.getClassesUsed(classBytes, false);
      usedClasses = appendUsedClasses(fqClassName, usedClasses);
      for (int i = 0; i < usedClasses.length; i++) {
        this.storeUsedClasses(usedClasses[i]);
      }
    }
  }
}
