package com.adventnet.components.toolbarframework;

import com.adventnet.components.projectworkspace.ActionHandlerInterface;
import com.adventnet.components.projectworkspace.FileReaderInterface;
import com.adventnet.components.projectworkspace.FrameworkException;
import com.adventnet.components.projectworkspace.FrameworkUtils;
import com.adventnet.components.projectworkspace.XMLUtils;

import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import org.w3c.dom.Document;

/**
 * This Main class which facilitates the creation  the different components.
 * By default this <code>ToolBarFramework</code> will have the fileReader, UIParser,
 * and ActionHandler classes which has the information like
 * fileReader - Class to read the files.
 * parserClassName - Class to parse the XML file and create the necessary object.
 * So you need these information to create a new class implements all the three interface
 * and set it to this framework.
 */
public class ToolBarFramework
{
	protected static final boolean DEBUG_ON = false; 
	private static ToolBarFramework toolBarFramework=null;
	private String readerClassName;
	

	private String parserClassName;
	private String actionHandlerClassName;
	private FileReaderInterface reader = null;
	private ToolBarParserInterface parser = null;
	private ActionHandlerInterface actionHandler = null ;
	private boolean reuseListeners = true;
	private Hashtable actionListenerList = new Hashtable();
	private Hashtable handlerList = new Hashtable(10,5);
	private Hashtable actionHandlerList = new Hashtable();
	private static IntermediateParser mainParser = new IntermediateParser();
	private static XMLUtils xmlUtils = new XMLUtils();
	private static Hashtable toolBarCache = new Hashtable();
	private static ResourceBundle pRBundle = null; //Resource Bundle
	private ToolBarFramework(){

	}

	/**
	 * Add's a toolbar item to the specified toolbar in the cache, if the toolBar exists.
	 */
	public boolean addToolBarItem(String toolBarName, ToolBarItem item) throws ToolBarException{
		if(item == null){
			throw new ToolBarException("XMLToolBar Item is null");
		}
		else if(item.getName() == null)
		{
			throw new ToolBarException("XMLToolBar Item \"name\" is null");
		}
		else
		{
			boolean insert = false;
			XMLToolBar toolBar = (XMLToolBar)toolBarCache.get(toolBarName);
			if(toolBar != null){
				insert =  toolBar.addToolBarItem(item);
			}
			return insert;
		}
	}
	
	/**
	 * This method creates the instance of the specified class.
	 */
	protected Object createNewInstance(String className) throws Exception{
		return Class.forName(className).newInstance();
	}

	/**
	 * This method is used to return the XMLToolBar, using the default parser.
	 * 
	 * @param   toolBarDoc  The document object. 
	 * @return XMLToolBar The XMLToolBar. 
	 */
	public XMLToolBar createToolBar(Document toolBarDoc) throws ToolBarException{
		return createToolBar(toolBarDoc,(ToolBarParserInterface)null);
	}

	/**
	 * This method is used to return the XMLToolBar.
	 * And also for this toolBar the action handler is set.
	 * 
	 * @param   toolBarDoc  The document object. 
	 * @param   actionHandler  Set the action handler for the associated toolBar Items.
	 * @return XMLToolBar  The XMLToolBar. 
	 */
	public XMLToolBar createToolBar(Document toolBarDoc, ActionHandlerInterface actionHandler) throws ToolBarException{
		return createToolBar(toolBarDoc,actionHandler,null);
	}
	
	/**
	 * This method is used to return the XMLToolBar.
	 * And also for this toolBar the action handler is set.
	 * 
	 * @param   toolBarDoc  The document object. 
	 * @param   actionHandler  Set the action handler for the associated toolBar Items.
	 * @param   toolBarParser  The parser object.
	 * @return XMLToolBar  The XMLToolBar. 
	 */
	public XMLToolBar createToolBar(Document toolBarDoc, ActionHandlerInterface actionHandler, ToolBarParserInterface toolBarParser) throws ToolBarException{
		Vector toolBarVec = createToolBarGroupInternal(toolBarDoc,toolBarParser);
		XMLToolBar toolBar = (XMLToolBar)toolBarVec.firstElement();
		if(actionHandler != null)
		{
			setActionHandler(toolBar.getName(), actionHandler);
		}
		return toolBar;
	}

	/**
	 * This method is used to return the XMLToolBar.
	 * 
	 * @param   toolBarDoc   The document object. 
	 * @param   toolBarParser The parser object.
	 * @return XMLToolBar The XMLToolBar. 
	 */
	public XMLToolBar createToolBar(Document toolBarDoc, ToolBarParserInterface toolBarParser) throws ToolBarException{
		Vector toolBarVec = createToolBarGroupInternal(toolBarDoc,toolBarParser);
		XMLToolBar toolBar = (XMLToolBar)toolBarVec.firstElement();
		return toolBar;
	}

	/**
	 * This method is returns the XMLToolBar.
	 * And also for this toolBar the actionListener is set.
	 * 
	 * @param   toolBarDoc  The document object. 
	 * @param   listener       Set the action listener for the associated toolBar Items.
	 * @return XMLToolBar  The XMLToolBar. 
	 */
	public XMLToolBar createToolBar(Document toolBarDoc,ActionListener listener) throws ToolBarException{
		return createToolBar(toolBarDoc,listener,null);
	}

	/**
	 * This method is returns the XMLToolBar.
	 * 
	 * @param   toolBarDoc  The document object. 
	 * @param   listener       Set the action listener for the associated toolBar Items.
	 * @param   toolBarParser  The parser object.
	 * @return XMLToolBar  The XMLToolBar. 
	 */
	public XMLToolBar createToolBar(Document toolBarDoc,ActionListener listener,ToolBarParserInterface toolBarParser) throws ToolBarException{
		Vector toolBarVec = createToolBarGroupInternal(toolBarDoc,toolBarParser);
		XMLToolBar toolBar = (XMLToolBar)toolBarVec.firstElement();
		if(listener != null)
		{
			setActionListener(toolBar.getName(), listener);
		}
		return toolBar;
	}

	/**
	 * This method is used to return the Vector with all toolBars.
	 * 
	 * @param   document   The document object. 
	 * @return Vector The Vector of XMLToolBar. 
	 */
	public Vector createToolBarGroup(Document document)throws ToolBarException
	{
		return createToolBarGroup(document,(ToolBarParserInterface)null);
	}

	/**
	 * This method is used to return the Vector with all toolBars.
	 * 
	 * @param   document  The document object. 
	 * @param   actionHandler  Set the action handler for the associated toolBar Items.
	 * @return Vector  The Vector of XMLToolBar. 
	 */
	public Vector createToolBarGroup(Document document,ActionHandlerInterface actionHandler)throws ToolBarException
	{
		return createToolBarGroup(document,actionHandler,null);
	}
	
	/**
	 * This method is used to return the Vector with all toolBars.
	 * And also for this toolBar items the  action handler is set.
	 * 
	 * @param   document  The document object. 
	 * @param   actionHandler  Set the action handler for the associated toolBar Items.
	 * @param   toolBarparser  The parser object.
	 * @return Vector  The Vector of XMLToolBar. 
	 */
	public Vector createToolBarGroup(Document document,ActionHandlerInterface actionHandler,ToolBarParserInterface toolBarparser) throws ToolBarException
	{
		XMLToolBar toolBar = null;
		Vector toolBarVec = createToolBarGroupInternal(document,toolBarparser);
		int len = toolBarVec.size() ;
		for(int i=0 ; i < len ; i++)
		{
			toolBar = (XMLToolBar)toolBarVec.elementAt(i);
			if(actionHandler != null)
			{
				setActionHandler(toolBar.getName(), actionHandler);
			}
		}   
		return toolBarVec;
	}


	/**
	 * This method is returns the Vector with all toolBars
	 * 
	 * @param   document  The document object. 
	 * @param   toolBarparser The parser object.
	 * @return Vector The Vector of XMLToolBar. 
	 */
	public Vector createToolBarGroup(Document document,ToolBarParserInterface toolBarparser) throws ToolBarException
	{       
		return createToolBarGroupInternal(document,toolBarparser);
	}
	
	/**
	 * This method is returns the Vector with all toolBars.
	 * 
	 * @param   document  The document object. 
	 * @param   listener       Set the action listener for the associated toolBar Items.
	 * @return Vector  The Vector of XMLToolBar. 
	 */
	public Vector createToolBarGroup(Document document,ActionListener listener) throws ToolBarException
	{
		return createToolBarGroup(document,listener,null);
	}
	
	/**
	 * This method is returns the Vector with all toolBars.
	 * And also for this toolBar items the actionListener is set.
	 * 
	 * @param   document  The document object. 
	 * @param   listener       Set the action listener for the associated toolBar Items.
	 * @param   toolBarParser  The parser object.
	 * @return Vector  The Vector of XMLToolBar. 
	 */
	public Vector createToolBarGroup(Document document,ActionListener listener,ToolBarParserInterface toolBarParser) throws ToolBarException
	{
		XMLToolBar toolBar = null;
		Vector toolBarVec = createToolBarGroupInternal(document,toolBarParser);
		int len = toolBarVec.size() ;
		for(int i=0 ; i < len ; i++)
		{
			toolBar = (XMLToolBar)toolBarVec.elementAt(i);
			if(listener != null)
			{
				setActionListener(toolBar.getName(), listener);
			}
		}   
		return toolBarVec;
	}
	
	/*
	 * This method 'createToolBarGroupInternal' used  for constructing toolBars internally.
	*/
	private Vector createToolBarGroupInternal(Document document, ToolBarParserInterface toolBarParser) throws ToolBarException{
		Vector toolBars = null;
		try{
			toolBars = mainParser.constructToolBar(document,toolBarParser);
		}
		catch(Exception e){
			e.printStackTrace();
			throw new ToolBarException("Error Occured while creating XMLToolBar",e);
		}
		return toolBars;
	}

	
	/**
	 * This method is used to return the ToolBarParser.
	 * To return the proper parser it will take parameter as ClassName. 
	 * 
	 * @param   parserClassName The class name of which parser to be used.
	 * @return  ToolBarParserInterface The parser object.
	 */
	protected ToolBarParserInterface createToolBarParser(String parserClassName)throws ToolBarException
	{
		Object parser = null;
		try{
			return (ToolBarParserInterface)Class.forName(parserClassName).newInstance();
		}catch(Exception e){
			throw new ToolBarException("Error occured while instantiating the parser class"+parserClassName+" : ",e);
		}
	}

	/**
	* This method is used to check whether the specified toolbar exists or not.
	* @param		toolBarName  Needs to check which is exists not. 
	* @return 		boolean if exist, otherwise false. 
	*/
	public boolean doesTheToolBarExist(String toolBarName)
	{
		if(toolBarName != null)
			return toolBarCache.containsKey(toolBarName);    
		return false;
	}

	/**
	* Returns the default action handler.
	*/
	public ActionHandlerInterface getActionHandler()
	{
		return actionHandler;
	}
	protected ActionHandlerInterface getActionHandler(String toolBarName)
	{
		ActionHandlerInterface ap = (ActionHandlerInterface)actionHandlerList.get(toolBarName);
		return (ap != null)?ap:null;
	}

	/**
	* Returns the default action handler class name.
	*/
	public String getActionHandlerClassName()
	{
		return actionHandlerClassName;
	}
	protected String getActionHandlerClassName(String toolBarName)
	{
		ActionHandlerInterface ap = (ActionHandlerInterface)actionHandlerList.get(toolBarName);
		return ((ap != null)?ap.getClass().getName():null);
	}

	/**
	* This method takes the toolbar name and it will return the associated action listener.
	* 
	* @param   toolBarName name of XMLToolBar. 
	* @return  ActionListener 
	*/
	protected ActionListener getActionListener(String toolBarName)
	{
		ActionListener al = (ActionListener)actionListenerList.get(toolBarName);
		return ((al != null)?al:null);
	}

	/**
	* This method takes the toolbar name and it will return the associated action listener class name.
	* 
	* @param   toolBarName name of XMLToolBar. 
	* @return  String  
	*/
	protected String getActionListenerClassName(String toolBarName)
	{
		ActionListener al = (ActionListener)actionListenerList.get(toolBarName);
		return ((al != null)?al.getClass().getName():null);
	}

	/**
	 * Returns all toolBars available in the cache like hashtable.
	 * @return Hashtable
	 */
	public Hashtable getCachedToolBars() {
		return toolBarCache;
	}

	/**
	 * Returns the reader available in the ToolBarFramework.
	 * 
	 * @return FileReaderInterface
	 */
	public FileReaderInterface getFileReader() {
		return reader;
	}

	/**
	 * This method returns the class name of the current file reader.
	 * @return String
	 */
	public String getFileReaderClassName() {
		return readerClassName;
	}

	/**
	 * This is a static method used to return the object of <code>ToolBarFramework</code>.
	 * 
	 * @return ToolBarFramework.
	 */
	public static ToolBarFramework getInstance() throws ToolBarException{
	   if(toolBarFramework==null){
		   try{
			   initializeFrameWork();
		   }catch(ToolBarException e){
			  throw new ToolBarException(e.getException());
		   }
	   }
	   return toolBarFramework; 
	}

	/**
	 * This method  is used to get the action handler instance, reusing the cached one when allowed.
	 */
	protected ActionHandlerInterface getSingletonHandlerInstance(String className)throws ToolBarException{
		ActionHandlerInterface getSingletonHandlerInstance = null;
		try{
			if(reuseListeners){
				getSingletonHandlerInstance = (ActionHandlerInterface)handlerList.get(className);
				if(getSingletonHandlerInstance == null){
					getSingletonHandlerInstance = (ActionHandlerInterface)createNewInstance(className);
					handlerList.put(className,getSingletonHandlerInstance);
				}
			}else{
					getSingletonHandlerInstance = (ActionHandlerInterface)createNewInstance(className);
			}
		}catch(Exception e){
			throw new ToolBarException("Unable to instantiate Listener "+className,e);
		}
		return getSingletonHandlerInstance;
	} 

	/**
	* This method is used to get listener instance from the hashtable of listeners.
	* @return EventListener instance. 
	*/
	protected EventListener getSingletonListenerInstance(String className){
		EventListener el=null;
		try{
		el=FrameworkUtils.getSingletonListenerInstance(className);
		}catch(FrameworkException fe){fe.printStackTrace();}
		return el;
	}

	/**
	 * This static method to return the key's corresponding value.
	 * @param	key key of the key/value pair
	 * @return	String corresponding value.
	 */
	public static String getString(String key){
		if(key == null) return null;
		String val =null;
		if(pRBundle != null){
			try{
				 val = pRBundle.getString(key);
			}catch(Exception e){}
		}
		if(val == null || val.equals(""))
			val = key.trim();
		return val;
	}

	/**
	 * This is used to get the toolbar with specified toolbar name from the cache.
	 * @param		toolBarName toolbar name
	 * @return 		XMLToolBar.
	 */
	public XMLToolBar getToolBar(String toolBarName)
	{
		if(toolBarName != null)
			return (XMLToolBar)toolBarCache.get(toolBarName);
		return null; 
	}

	/**
	 * This is used to get the ToolBar Item from the toolbar. 
	 * @param		toolBarName  String toolbar name
	 * @param		itemName	 String ToolBar Item name.
	 * @return		ToolBarItem. 
	 */
	public ToolBarItem getToolBarItem(String toolBarName, String itemName)
	{
		ToolBarItem toolBarItem = null;
		if(toolBarName != null && itemName != null)
		{
			XMLToolBar toolBar = (XMLToolBar)toolBarCache.get(toolBarName);
			if(toolBar != null)
			{
				Enumeration e = toolBar.getToolBarItems().elements();
				while(e.hasMoreElements())
				{
					toolBarItem = (ToolBarItem)e.nextElement();
					if(toolBarItem != null && (itemName.equals(toolBarItem.getName())))
					{
						return toolBarItem;
					}
				}
			}
		}
		return null;
	}

	/**
	 * This is used to get the ToolBarItem from the toolbar with specified index.
	 * @param		toolBarName  String toolbar name.
	 * @param		index  int ToolBar Item index within toolbar.
	 * @return	ToolBarItem  ToolBarItem Object.
	 */
	public ToolBarItem getToolBarItemAt(String toolBarName, int index)
	{
		ToolBarItem toolBarItem = null;
		if(toolBarName != null && index >= 0)
		{
			XMLToolBar toolBar = (XMLToolBar)toolBarCache.get(toolBarName);
			if(toolBar != null)
			{
				Vector toolBarItems = toolBar.getToolBarItems();
				if(toolBarItems != null)
				{
					if(toolBarItems.size() > index)
						return (ToolBarItem)toolBarItems.elementAt(index);
				}
			}
		}
		return null;
	}

	/**
	 * This method returns the current ToolBarParser.
	 * @return ToolBarParserInterface
	 */
	public ToolBarParserInterface getToolBarParser() {
		return parser;
	}

	/**
	 * This method returns the class name of the current ToolBarParser.
	 * @return String
	 */
	public String getToolBarParserClassName() {
		return parserClassName;
	}

	/**
	 * This is used to hide the toolbar items if the specified ToolBar and Item name is available within the
	 * cache.
	 * @param 		toolBarName String  toolbar name
	 * @param		itemName	String Toolbar Item name.
	 * @return 		boolean true if the item was found and hidden otherwise return false.
	 */
	public boolean hideToolBarItem(String toolBarName, String itemName){
		ToolBarItem toolBarItem = getToolBarItem(toolBarName, itemName);
		if(toolBarItem != null)
		{
			toolBarItem.setVisible(false);
			return true;
		}
		return false;
	}

	/**
	 * This method is used to initialise the defaults.
	 * This is called as soon as the ToolBarFramework onject created.
	 */
	private void init() throws ToolBarException{
		setFileReaderClassName("com.adventnet.components.projectworkspace.DefaultFileReader");
		setToolBarParserClassName("com.adventnet.components.toolbarframework.DefaultToolBarParser");
		setActionHandlerClassName("com.adventnet.components.projectworkspace.DefaultActionHandler");
	}

	/**
	 * Creates the singleton ToolBarFramework object and sets up the necessary information.
	 * like
	 * fileReader - Class to read the files.
	 * parser - Class to parse the XML file and create the necessary object.
	 */
	private static void initializeFrameWork() throws ToolBarException{
		toolBarFramework = new ToolBarFramework();
		toolBarFramework.init();
	}
	
	/**
	 * Inserts the specified toolBarItem into the specified toolBar, in the cache.
	 * This toolbar item will be inserted into the specified index of the toolBar.
	 * 
	 */
	public boolean insertToolBarItem(String toolBarName, ToolBarItem item,int insertIndex) throws ToolBarException{
		String itemName = item.getName();
		item.setToolBarName(toolBarName);
		if(itemName == null)
		{
			throw new ToolBarException("XMLToolBar Item does not have name");
		}
		else if(getToolBarItem(toolBarName,itemName) == null){
			XMLToolBar toolBar = (XMLToolBar)toolBarCache.get(toolBarName);
			if(toolBar != null)
				return toolBar.insertToolBarItem(item,insertIndex);
			else
				return false;
		}else{
			throw new ToolBarException("XMLToolBar Item"+itemName +" already exist in toolBar " +toolBarName);
		}    	
	}

	/**
	 * This method is used to remove the item from the cache if the item is available in the cache.
	 * remove the toolBarItem from the specified toolBar.
	 * @param		toolBarName String
	 * @param	    itemName	String
	 * @return      boolean.
	 */
	public boolean removeToolBarItem(String toolBarName, String itemName)
	{
		if(getToolBarItem(toolBarName, itemName) != null)
		{
			XMLToolBar toolBar = (XMLToolBar)toolBarCache.get(toolBarName);
			if(toolBar != null)
			{
				return toolBar.removeToolBarItem(itemName);
			}
			else
			{
				System.err.println("Unable to find the ToolBar "+toolBarName);
			}
		}
		return false;
	}
	
	/**
	 * Set's the default <code>ActionHandler</code>.
	 * @param	actionHandler ActionHandler 
	 */
	public void setActionHandler(ActionHandlerInterface actionHandler)
	{
		if(actionHandler != null)
		{
			this.actionHandler = actionHandler;
			actionHandlerClassName = actionHandler.getClass().getName();
		}
	}
	protected void setActionHandler(String toolBarName, ActionHandlerInterface actionHandler){
		if(actionHandler != null){
			actionHandlerList.put(toolBarName,actionHandler);
		}
	}
	
	/**
	 * Set's the actionHandlerClassName, and if it is not equal to the previous 
	 * then it will create the object of the specified class and set it.
	 * 
	 * @param actionHandlerClassName - String 
	 */
	public void setActionHandlerClassName(String actionHandlerClassName) throws ToolBarException
	{
		if(actionHandler==null || !actionHandler.getClass().getName().equals(actionHandlerClassName))
		{
			if(actionHandlerClassName != null)
			{
				try
				{
					ActionHandlerInterface actionHandler =null;
					actionHandler = (ActionHandlerInterface)Class.forName(actionHandlerClassName).newInstance();
					setActionHandler(actionHandler);
				}
				catch(Exception e)
				{
					throw new ToolBarException("Error occured while instantiating the ActionHandler class :"+actionHandlerClassName+" : ",e);
				}
			}
		}
	}
	protected void setActionHandlerClassName(String toolBarName, String className) throws ToolBarException{
		if(className != null)
		{
			actionHandlerList.put(toolBarName, getSingletonHandlerInstance(className));
		}
	}

	/**
	 * This method is used to attach the <code>ActionListener</code> to the toolbar with the given name.
	 * 
	 * @param   toolBarName toolBar name.
	 * @param   listener ActionListener object.
	 */
	protected void setActionListener(String toolBarName, ActionListener listener){
		if(listener != null){
			actionListenerList.put(toolBarName,listener);
		}
	}

	/**
	 * This method is used to attach an <code>ActionListener</code> class to the toolbar.
	 * 
	 * @param   toolBarName toolBar name.
	 * @param   className actionListener class name.
	 */
	protected void setActionListenerClassName(String toolBarName,String className){
		if(className != null){
			actionListenerList.put(toolBarName, getSingletonListenerInstance(className));
		}    	
	}

	/**
	 * This is used to set enable or disable the specified toolbar item.
	 * @param		toolBarName String toolbar name.
	 * @param		itemName	String Toolbar item name.
	 * @return 		boolean 	true is successfully done else false. 
	 */
	public boolean setEnabled(String toolBarName, String itemName, boolean enabled)
	{
		ToolBarItem toolBarItem = getToolBarItem(toolBarName, itemName);
		if(toolBarItem != null)
		{
			toolBarItem.setEnabled(enabled);
			return true;
		}
		return false;
	}

	/**
	 * This method is used to set the file reader used to load the files.
	 */
	public void setFileReader(FileReaderInterface reader) {
		if(reader != null){
			this.reader = reader;
			this.readerClassName = reader.getClass().getName();
		}
	}

	/**
	 * If the current reader is already of the given class no new object is created,
	 * otherwise a reader of this class is created and set.
	 */
	public void setFileReaderClassName(String readerClassName) throws ToolBarException {
		if(reader == null || !reader.getClass().getName().equals(readerClassName)){
			if(readerClassName != null){
				try{
					FileReaderInterface reader=null;
					reader = (FileReaderInterface)Class.forName(readerClassName).newInstance();
					setFileReader(reader);
				}catch(Exception e){
					throw new ToolBarException("Error occured while instantiating the reader class :"+readerClassName+" : ",e);
				}
			}
		}
	}

	/**
	 * This method used to set the resource bundle to the framework.
	 * @param	ResourceBundle object
	 */
	public void setResourceBundle(ResourceBundle ResourceBundle){
		pRBundle = ResourceBundle;
	}

	/**
	 * This method is used to set the Parser Interface class. whose task is to parse the XML document.
	 * @param   parser  ToolBarParserInterface
	 */
	public void setToolBarParser(ToolBarParserInterface parser){
		 this.parser = parser;
		 this.parserClassName = this.parser.getClass().getName();
	}

	/**
	 * If the current parser is already of the given class no new object is created,
	 * otherwise create a object of this parser and set it to this framework.
	 */
	public void setToolBarParserClassName(String parserClassName)throws ToolBarException
	{
		if(parser==null || !parser.getClass().getName().equals(parserClassName))
		{
			ToolBarParserInterface parser = createToolBarParser(parserClassName);
			if(parser != null)setToolBarParser(parser);
		}
	}

	/**
	 * This is used to Show the toolbar items if the specified ToolBar and Item name is available 
	 * within the cache.
	 * Then it will set the specified toolBarItem to visible.
	 * @param 		toolBarName String  toolbar name
	 * @param		itemName	String Toolbar Item name.
	 * @return 		boolean true if the item was found and shown otherwise return false.
	 */
	public boolean showToolBarItem(String toolBarName, String itemName)
	{
		ToolBarItem toolBarItem = getToolBarItem(toolBarName, itemName);
		if(toolBarItem != null)
		{
			toolBarItem.setVisible(true);
			return true;
		}
		return false;
	}
	
	
}
