package com.adventnet.builder.source.sourceengine;

import com.adventnet.builder.framework.utils.errorhandling.StatusAndErrorClass;
import com.adventnet.builder.utils.general.Assorted;
import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlParseConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <p> The XMLToSourceGenerator converts any XML file into source file. 
 * It takes the XML file as input and returns the Corresponding source file 
 * by generating the source file based on plugins listed in the configuration file. 
 * This works according to plugin architecture. So User can plugin their own custom plugins also.
 * The fully qualified classnames of the plugins has to be listed inside the configuration file.</p>
 */
public class XMLToSourceGenerator  implements SourceGenerationInfoInterface 
{
	
	private String[] keys = {"SourceGenerators"};
	private XmlParseConfig parser = null ;
	private SourceGeneratorPluginInterface[] sourceGenerators = null;
	private HashMap keyWordToVectorMap = null;
	private JavaSourceWrapper sourceWrapper = null;
	private Hashtable otherProperties = new Hashtable();
	private String sourceGeneratorsfileName = (getConfigFileDir()+File.separator+"SourceGenerators.config");
	private String sourceFile = null;
	private ClassLoader classLoader = null;
	private String[] keyWords = null; 
    
	private Vector seperateVector = new Vector();
	private String resourceBundle = null;
	private String resourceFileName = null;
	private boolean i18Boolean = false;
	private String SPACE = " ";
	private String[] generators = null;

	/**
	 * Initializing XMLToSourceGenerator with Classloader as argument and the keyWordToVector  by passing
	 * it to the other constructor. By Default it won't be loading any class, since the classloader is null.
	*/

	public XMLToSourceGenerator(ClassLoader loader) 
	{
		this(null,loader);
	}
   
	/**
	 * Initializing XMLToSourceGenerator with keywords and Classloader as 
	 * argument to create the instance of Plugin class using the ClassLoader passed as argument.
	 */

	 public XMLToSourceGenerator(String[] keyWords,ClassLoader loader) 
	{
		this.classLoader = loader;
		this.keyWords = keyWords;
	}

	/**
	 * <p>By default, the SourceGenerator constructs the source class seperately only 
	 * for connection. We can set some more keywords which should also be constructed 
	 * separately. </p>
	 * @param classname - The Keyword should be passed as argument. Here ClassName signifies only 
	 * the Keyword not the actual classname.
	 * To know the keyword, u should know the parsing style of your xml file. 
	 */

	public void addSeperateConnections(String classname)
	{
		seperateVector.addElement(classname);
	}

	/**
	 * This is the main method which is called to genrate the Source of the File according to the plugig list in the configuration file. 
	 * After calling the pre-methods properly, it writes the source code to the file specified by the User.
     @throws Generic Exception
	 */

	public void generateSource()throws Exception
	{
		this.generateSource(true);
	}

	/**
	 * This is the main method which is called to genrate the Source of the File according to the plugig list in the configuration file. 
	 * Depending upon the argument (boolean value) passed by the user, it decides whether to write the source to
	 * a source file or just to store in memory as StringBuffer and accessible through getGeneratedSource.
	 * The source generation includes calling of all  plugins method
	 * and it adds the code by iterating through all the plugins listed in the configuration file and finally
	 * writes to the source file specified by the user.
	* @param writeToFile - If true, then it writes the source to the specified file. 
	* @param writeToFile - If false, then it stores the source to be accessed later as StringBuffer.
	* @throws Generic Exception
	*/
	  
	public void generateSource(boolean writeToFile)throws Exception
	{
		File fileCheck = new File(sourceGeneratorsfileName);
	    	String reason = Assorted.isFileReadable(fileCheck);

	    	if(reason == null)
	    	{
	    		parser =new XmlParseConfig (fileCheck.getAbsolutePath());
	    		
	    		if(parser!=null && parser.isInited())
	        	{
	    			Vector tmpVect1 = parser.getKeyWordVector(keys[0]);
				Hashtable source_hash = (Hashtable)tmpVect1.elementAt(0);
				generators = ParseHolder.getStringArray("SourceGenerator", source_hash,
				null);
				if(generators == null)
	        			throw new RuntimeException("Plugins Entries not found in file "+sourceGeneratorsfileName);
				
	        	}
	    		generateSource(writeToFile,generators);
	    		return;
	    	}
	    	else
	    	{
	    		if(fileCheck.exists())
	    		{
	    		     	showInfo(" Problem with the config file "+reason);
	    			throw new RuntimeException("Plugins Entry file is corrupted"+" :"+sourceGeneratorsfileName+" ."+reason);
	    		}
	    		else
	    			throw new FileNotFoundException("Plugins Entry file is missing"+" :"+sourceGeneratorsfileName+" ."+reason);
	    	}
	}

	/**
	 * This is the main method which is called to genrate the Source of the File according to the plugig list as String[]. 
	 * Depending upon the argument (boolean value) passed by the user, it decides whether to write the source to a source file or just to store in memory as StringBuffer and accessible through getGeneratedSource.
	 * The source generation includes calling of all  plugins method
	 * and it adds the code by iterating through all the plugins listed in String[] passed as argument.
	 * After calling the addCode() properly, it writes or stores the source as mentioned.
	* @param flag - If true, then it writes the source to the specified file. 
	* @param flag - If false, then it stores the source to be accessed later as StringBuffer.
	* @param pluginsEntries - Array of Plugins
	* @throws Generic Exception
	*/

	public void generateSource(boolean flag , String[] pluginsEntries)throws Exception
	{
		if(pluginsEntries == null)
			throw new RuntimeException("Plugins Entries in the String[] is null.Please provide the plugins");
		generators = pluginsEntries;
		
		sourceWrapper = new JavaSourceWrapper(); 
		if(getProperty("i18nBoolean")!= null)
		{
			this.i18Boolean = (new Boolean((String)getProperty("i18nBoolean"))).booleanValue();
			this.resourceBundle = (String)getProperty("variableName");
			this.resourceFileName = (String)getProperty("resourceFileName");
		}
		if(i18Boolean)
		{
			sourceWrapper.addVariables(this.resourceFileName,SPACE+"private String localePropertiesFileName = "+"\""+this.resourceFileName+"\"",null);
	    	    	sourceWrapper.addVariables(this.resourceBundle,SPACE+"static com.adventnet.apiutils.BuilderResourceBundle"+SPACE+this.resourceBundle+SPACE+"= null",null);
		}

		sourceGenerators = new SourceGeneratorPluginInterface[pluginsEntries.length];

		for(int i = 0; i < pluginsEntries.length; i++)
		{
			Class c = getClass(pluginsEntries[i]);
			sourceGenerators[i] = (SourceGeneratorPluginInterface)c.newInstance();	
			sourceGenerators[i].setSourceWrapper(sourceWrapper);
			sourceGenerators[i].setSourceGeneratorInfo(this);
		}
		for(int i=0; i < pluginsEntries.length; i++)
		{
			sourceGenerators[i].preAddCode();
		}

		for(int i=0; i < pluginsEntries.length; i++)
		{
			sourceGenerators[i].addCode();
		}

		for(int i=0; i < pluginsEntries.length; i++)
		{
			sourceGenerators[i].postAddCode();
		}

		if(flag)
	                writeToFile();

	}

	/* (non-Javadoc)
	 * @see com.adventnet.builder.source.sourceengine.SourceGenerationInfoInterface#getClass(java.lang.String)
	 */

	public Class getClass(String className)throws Exception
	{
		if(classLoader!=null)
			return classLoader.loadClass(className);
			else
			return Class.forName(className);
	}

	/**
	    * Gets the configuration file directory
	    *
	    * @return configFileDir
	    */

	public String getConfigFileDir()
	{
		String configFileDir = System.getProperty("SRCENG_CONF_DIR");
		if ( configFileDir == null )
			configFileDir = "./conf";
		return configFileDir;
	}

	/**
	 * This method returns the Generated source as StringBuffer by iterating through all the AddCode method
	 * of plugins in the order of listing in the configuration/String[] used for SourceGeneration
	*/

	public String getGeneratedSource()
	{
		return sourceWrapper.toString();
	}

	/**
	 * Returns the string which should be added in front of i18n code.
	 * Used in property files.
	*/

	public String getI18nPrefix()
	{
		if(this.i18Boolean)
	    		return this.resourceBundle+".getString(\"";
		else
	    		return "\"";
	}

	/**
	 * Returns the string which should be added after i18n code.
	 * Used in property file
	*/

	public String getI18nSuffix()
	{
		if(this.i18Boolean)
	    		return "\")";
		else
	    		return "\"";
	}

	/**
	 * Returns the classLoader, initialized prior using constructor
	*/

	public ClassLoader getLoader()
	{
		return this.classLoader;
	}

	/**
	 * Returns the plugin specified by the string passed as argument.
	 * It iterates through the plugins in the configuration file used for Source Generation.
	 * It returns the first plugin whose classname contains the string passed as argument.
	 * If no classname is matching, it returns null.
	*/

	public SourceGeneratorPluginInterface getPlugin(String pluginName)
	{
		SourceGeneratorPluginInterface sgpi = null;
		for(int i = 0; i < generators.length;i++)
		{
			if(generators[i].indexOf(pluginName)!= -1)
	    		{
	    			sgpi = sourceGenerators[i];
	    			break;
	    		}
		}
		return sgpi;
	}

	/**
	 * It returns the value of Properties passed as argument in the method setProperty.
	 * For property name "isTryBlockNeeded", it always returns value as TRUE
	*/

	public Object getProperty(String key)
	{
		if(key.equals("isTryBlockNeeded"))
			return new Boolean("true");
		return otherProperties.get(key);
	}

	/**
	 * It returns the Vector which contains the keywords signifies only
	 * the Keyword not the actual classname for conenctions which is by default set as separate.
	*/

	public Vector getSeperateConnections()
	{
		return this.seperateVector;
	}

	/**
	 * It returns the JavaSourcewrapper used by the library to generate source by the plugins performing particular job.
	 * This wrapper is unique object for all plugins.
	*/

	public JavaSourceWrapper getSourceWrapper()
	{
		return this.sourceWrapper;
	}

	/**
	 * Returns the vector of HashMap obtained ny parsing keyword similar to when using XmlParseConfig.getHashMapOfVectors
	 * method. 
	*/

	public Vector getVector(String key)
	{
		return (Vector)this.keyWordToVectorMap.get(key);
	}

	/**
	 * In Command line, u should specify arguments as following
	 * SourceGeneratorListConfigFile,Configfile,Sourcefile to be generated a command line argument
	 * This method can be used in other Java programs to generate the source.
	*/

	public static void main(String args[])
	{
		if(args.length < 3)
		{
		System.out.println("USAGE: <SourceGenerators.config> <InputFile.config> <Output SourceFile>");
		System.exit(0);
		}

		XMLToSourceGenerator xsg = null;
		xsg = new XMLToSourceGenerator(new String[]{"screen","class","variable"} , null); 
		xsg.setSourceGeneratorListFile(args[0]);
		xsg.setConfigAndSourceFile(args[1], args[2]);
		try
		{
			xsg.generateSource();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		System.exit(0);
	}

	/**
	 * With the input XML file and the output source file name 
	 * passed as arguments it sets the keyordToVectorMap which is then used by the plugins.
	 * @param configFileName The input XML file
	 * @param sourceFileName  The output source file to be generated
	*/

	public void setConfigAndSourceFile(String configFileName, String sourceFileName)
	{
		Hashtable sh = new Hashtable();
		new XmlParseConfig(configFileName, sh);
		sourceFile = sourceFileName;
		this.keyWordToVectorMap = XmlParseConfig.getHashMapOfVectors(sh, this.keyWords[0]);
	}

	/**
	 * Instead of giving the XML file name use this method to pass the Hashtable. 
	 * With the input XML file and the output source file name 
	 * passed as arguments it sets the keyordToVectorMap which is then used by the plugins.
	*/

	public void setConfigAndSourceFile(Hashtable sh, String sourceFileName)
	{
		sourceFile = sourceFileName;
	    	keyWordToVectorMap =
	    	XmlParseConfig.getHashMapOfVectors(sh,keyWords[0]);
	}

	/**
	 * If the client want to use the XMLToSourceGenerator for their own XML file, then they has to set the keywordToVector according to the keywords at which they wants it to be splitted in their XML file. Refer the ParseHolder's method getHashMapOfVectors to understand it.
	*/

	public void setKeyWordToVectorMap(HashMap hmap)
	{
		this.keyWordToVectorMap = hmap;
	}

	/**
	 * If the client want to use the XMLToSourceGenerator for their own XML file, then they has to set the keywords at which they wants it to be splitted in their XML file.
	*/


	public void setKeyWords(String[] keyWords)
	{
		this.keyWords = keyWords;
	}

	/**
	 * This method can be used to set up the value of some properties depending upon the plugins's usage.
	 * Null values are ignored.
	 * @param key The property name
	 * @param value The property value
	*/

	public void setProperty(Object key, Object value)
	{
		if(value!= null)
		otherProperties.put(key, value);
	}

	/**
	 * This method can be used to set the output source file externally explicitly.
	 * @param source Source file to be generated
	*/

	public void setSourceFile(String source)
	{
		sourceFile = source;
	}

	/**
	 * In order to provide external plugins entry file used in source generation this method can be used explicitly to set
	 * @param sourceGen The filename of the Plugins entry such as SourceGenerators.config
	*/

	public void setSourceGeneratorListFile(String sourceGen)
	{
		this.sourceGeneratorsfileName = sourceGen;
	}

	/**
	     * Shows information message dialogue box
	     *
	     * @param message to be shown
	     */

	public static void showInfo(String message)
	{
		StatusAndErrorClass.showErrorMessage(message,null);
	}

	/**
	     * Shows information message dialogue box
	     *
	     * @param message to be shown
	     * @param ex  for debug information
	     */
	
	 public static void showInfo(String message,Throwable ex)
	{
		 StatusAndErrorClass.showErrorMessage(message,(Exception) ex);
	}

	/**
	 * Internal method which is called after calling the postAddCode() of all plugin.
	 * It writes the source code to the file specified by the User.
	 * @exception Exception - Error while accessing the file to be written and writing the content to the file.
	*/

	public void writeToFile()throws Exception
	{
		FileOutputStream fileOut=null;
		File newfile = new File(this.sourceFile);
		fileOut = new FileOutputStream(newfile);
		fileOut.write(sourceWrapper.toString().getBytes());

		if ( fileOut != null )
		{
			try
			{
				fileOut.flush();
                            fileOut.close();
			}
		 	catch(Exception ex)
			{
				// failures while closing are ignored
			}
		}
	}
}
