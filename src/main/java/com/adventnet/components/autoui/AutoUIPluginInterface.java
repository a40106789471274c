package com.adventnet.components.autoui;

import java.util.HashMap;

/**
This is the interface that needs to be implemented by the plugin class which is responsible for parsing the
screen and getting all the available nodes from SDK
**/
public interface AutoUIPluginInterface extends BasePluginInterface
{
    /**
     * Method specifies the replacable variable from the file to be replaced with the corresponding value.
     * eg : specify this value and the variables getClassName() , getPackageName(), getCamelCased()
     *
     * pack.put("packagename",getPackageName());
     * return pack;
     *
     * @return a hashmap consisting of the variable and the value to be replaced
     */
    public HashMap getReplaceableParameters();

    /**
     * This method  specifies the nodes to be replaced from the base file(The replacable node name from the file should match the nodeName specified in the HashMap)
     *
     * @return a HashMap corresponding to the replacable nodes specified in the file
     */
    public HashMap getNodes();

    /**
     * This method specifies the name of the file template eg : "source.java" from the zip folder 
     *  from where the file is read. Specify path with respect to the zipfolder
     *
     * @return a String representing the file name
     */
    public String getConfigFile();

    /**
     * This method specifies the name of the file which has to be created eg: "company/<package>/<class>.java"
     * from where the file is read . Specify path with respect to the zipfolder
     *
     * @return a String representing the java file path
     */
    public String getJavaFilePath();
   
    public HashMap getJavaFileReplaceableParameters();
    /**
    * Method specifies the string name to be replaced by the value of the Vector 
    * @return a HashMap name as name of the element name and value as vector
    */
    public  HashMap getRemovableOptionalParameters();

}
