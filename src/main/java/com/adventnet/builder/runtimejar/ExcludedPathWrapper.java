package com.adventnet.builder.runtimejar;

/**
 * <p>This is a simple Data class listing various
 * properties of an excluded path like
 * <li> - The actual excluded path itself
 * <li> - The suffix
 * <li> - The position of the path (pathPos)
 * <li> - Whether the path is added to the class path (addToClassPath)
 * <li> - Whether the path's classif.xml is parsed (parseClassifPresent)
 * </p>
 */
public class ExcludedPathWrapper{
    public String suffix;
    public String path;
    public boolean parseClassifPresent;
    public boolean addToClassPath;
    public int pathPos = -1;

    public ExcludedPathWrapper(String path, String suffix, 
        boolean parseClassifPresent, boolean addToClassPath) {
        this.path = path;
        this.suffix = suffix;
        this.parseClassifPresent = parseClassifPresent;
        this.addToClassPath = addToClassPath;
    }

    
    public ExcludedPathWrapper() {
    }    
}
