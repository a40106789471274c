package com.adventnet.components.toolbarframework;

import com.adventnet.beans.probeans.ProToolBarItem;
import com.adventnet.components.projectworkspace.FrameworkException;
import com.adventnet.components.projectworkspace.XMLUtils;

import java.util.Hashtable;

import javax.swing.ImageIcon;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>This class is responsible for parsing the ToolBar xml file. Users can override
 * this class to create a custom parser. </p>
 * 
 * <br><b> Note : </b>If User has created a custom 
 * parser, it should be given to the ToolBarFramework through </B>
 * {@link ToolBarFramework#setToolBarParser} 
 * @see DefaultToolBarParser
 */
public class DefaultToolBarParser implements ToolBarParserInterface {
     
      /**
       * Never read in this class.
       */
      private ToolBarFramework toolBarFW = null;
      private Hashtable groupNameVsButtonGroup = new Hashtable(5,2f);

      /**
       *  Creates an instance of DefaultToolBarParser . The instance can be obtained
       * using {@link ToolBarFramework#getInstance}.If any other instance is being passed, any
       * corresponding methods, which depend on the instance will not function properly.
       */    
      public DefaultToolBarParser()throws ToolBarException{
      		toolBarFW = ToolBarFramework.getInstance();
      }
      
      /**
       * Uses the given framework instead of the singleton; the document argument is not kept.
       */
      public DefaultToolBarParser(ToolBarFramework toolBarFW,Document document){
      	       this.toolBarFW = toolBarFW;
   	
      }
      
      /**
       * Not supported by this parser; always returns null.
       * @param root - the root node in the xml file. 
       * @exception ToolBarException
       */
      public XMLToolBar constructMultiToolBar(Element root) throws ToolBarException {
      		return null;
      }
   
      /**
       * Returns a ToolBar. The Element specifies the Tag names, with attributes 
       * define the Toolbar and the attributed pairs, which identify the toolbar items and the type of components.
       * @param root - the element tag in the xml file. 
       * @exception ToolBarException
       */
      public XMLToolBar constructToolBar(Element root) throws ToolBarException {
	 
	 if(root == null){
	 	return null;
 	 }
 	 if(root.getNodeType() != Node.ELEMENT_NODE){
 	 	return null;
 	 }
 	 Hashtable tbAttReg = XMLUtils.getAttributeList(root);
 	 String name = (String)tbAttReg.get("name");
	 
	  String ahname =(String)tbAttReg.get("action_handler");
	  // Handler and listener class names are registered under the toolbar name before the toolbar
	  // is built; a missing attribute registers null.
	  ToolBarFramework.getInstance().setActionHandlerClassName(name,ahname);
	  String ahlname =(String)tbAttReg.get("action_listener");
   	 ToolBarFramework.getInstance().setActionListenerClassName(name,ahlname);
 	 String type = (String)tbAttReg.get("toolbar_type");
 	 String toolBarClass = (String)tbAttReg.get("toolbar_class");
 		
 	 // In this class instantiateToolBar never returns null, because every failed or unknown type
 	 // falls back to ExtendedProToolBar.
 	 XMLToolBar toolbar = instantiateToolBar(type,toolBarClass,name);
 	 
 	 toolbar.setName(name);  
 	 toolbar.setAttributes(tbAttReg);
   	 
   	 // Toolbar-wide border default: only "false", in any case, turns borders off; an absent or
   	 // other value keeps them on.
   	 boolean toolbarRequired = ("false".equalsIgnoreCase((String)tbAttReg.get("border_painted")))?false:true;
 	 
 	 NodeList list = root.getChildNodes();
 	 // Only element children are handled, so whitespace text and comments between tags are
 	 // skipped.
 	 for(int i=0;i<list.getLength();i++){
 	 	Node cnode = list.item(i);
 	 	if(cnode.getNodeType() == Node.ELEMENT_NODE){
 	 	  	Element elem = (Element)cnode;
 	 	   	 Hashtable attReg = XMLUtils.getAttributeList(elem);
 	 	   	 String tagName = elem.getTagName();
                       String bName = (String)attReg.get("name");
 	 	   	 if(attReg != null){
 	 	   	 	if(tagName.equals("TOOLBAR-ITEM")){
                                        // A TOOLBAR-ITEM named SEPARATOR, in any case, becomes a
                                        // separator instead of an item.
                                        if("SEPARATOR".equalsIgnoreCase(bName)){
                                                 toolbar.addSeparator(attReg);
                                         } else {
 	 	   	 		        ToolBarItem toolBarItem = instantiateToolBarItem(name,attReg,elem);
 	 	   	 		        // A null item, for example one with no name attribute, aborts the
 	 	   	 		        // whole toolbar instead of being skipped.
 	 	   	 		        if(toolBarItem == null){
 	 	   	 			        throw new ToolBarException("Unable to create the toolbar item "+bName+" of toolbar "+name);
 	 	   	 		        }
 	 	   	 		        // An item's own border_painted overrides the toolbar default, with the
 	 	   	 		        // same rule that only "false" disables it.
 	 	   	 		        if((String)attReg.get("border_painted") != null){
 	 	   	 			  	toolBarItem.setBorderNeeded(!"false".equalsIgnoreCase((String)attReg.get("border_painted")));
 	 	   	 		        } else {
 	 	   	 			   	toolBarItem.setBorderNeeded(toolbarRequired);
 	 	                        }
 	 	   	 		        toolbar.addToolBarItem(toolBarItem);
                                         }
 	 	   	 	 } else if(tagName.equals("SEPARATOR")){
                                                 toolbar.addSeparator(attReg);
 	                 }
 	   	 	}
 	      }
 	 }
 	 return toolbar;
      }
     
      /**
       * Returns a XMLToolBar. Users can modify the ToolBar requirement, by overriding this method.
       * This method is called by the constructToolBar. The XMLToolBar is instantiated based on the 
       * toolbar attributes specified in the XML File.
       * @param type - specifies the type of toolbar
       * @param toolBarClass - specifies the name of the 
       * custom class for toolbar, if the type is Custom.
       * @param toolBarName - specifies the Name of the ToolBar.
       */ 
      protected XMLToolBar instantiateToolBar(String type,String toolBarClass,String toolBarName) {
    	 
    	 XMLToolBar toolbar = null;
    	 // Type names match in any case; a missing or unknown type gets the default
    	 // ExtendedProToolBar below.
    	 if( "JToolBar".equalsIgnoreCase(type)){
    	 	toolbar = new  ExtendedJToolBar(toolBarName);
    	 	return toolbar;
    	  } else if("Custom".equalsIgnoreCase(type)){
    	 	if(toolBarClass != null){
				try{
					// The class needs a public no-argument constructor and must implement
					// XMLToolBar; any failure, including a bad cast, is logged and the default
					// toolbar is used.
					toolbar = (XMLToolBar)Class.forName(toolBarClass).newInstance();
					toolbar.setName(toolBarName);
					return toolbar;
				} catch(Exception exc){
					System.err.println( 
                                        "Unable to instantiate the toolbar \""
                                        + toolBarClass
                                        + "\". Default Toolbar instantiated.");
				}
			} else {
				System.err.println("Unable to instantiate the toolbar. "
                                                     + "\"toolBarClassName\""
                                                     + "is NULL. Default Toolbar instantiated.");
			}
    	 } 
			
		 toolbar = new ExtendedProToolBar(toolBarName);
		 return toolbar;
      }
      /**
       * Returns a ToolBarItem to be displayed in the ToolBar. Users can modify the ToolBar Item requirement, by overriding this method.
       * This method is called by the constructToolBar. The ToolBarItem attributes are specified in the XML File.
       * @param toolbarName - specifies the name of the ToolBar.
       * @param attrList - specifies the ToolBarItem Attributes. 
        * @return  ToolBarItem used to instantiate the TOOLBAR
       * @exception ToolBarException
       */ 
      protected ToolBarItem instantiateToolBarItem(String toolbarName,Hashtable attrList,Element elem )throws ToolBarException {
	 String name = null; 
	 ToolBarItem toolbarItem  = null;
	 if(attrList == null){
	 	return null;
 	 }
	 if((name = (String)attrList.get("name")) == null){
	 	return null;
 	 }
 	 String toolBarItemType = (String)attrList.get("toolbaritem_type");
	 // Unlike a custom toolbar, a failing custom item is not defaulted; the error is rethrown,
	 // including when toolbaritem_class is absent and Class.forName gets null.
	 if("Custom".equalsIgnoreCase(toolBarItemType)){
	 	String toolBarItemClass = (String)attrList.get("toolbaritem_class");
	 	try{
	 		toolbarItem = (ToolBarItem)Class.forName(toolBarItemClass).newInstance();
 	 		toolbarItem.setName(name);
 	 		toolbarItem.setToolBarName(toolbarName);
 	 		toolbarItem.setAttributes(attrList,elem);
 	 		return toolbarItem;
 	 	} catch(Exception ex){
 	 		throw new ToolBarException("Unable to instantiate ToolBarItem "+toolBarItemClass, ex);
 	 	}
 	 }
                 String label = (String)attrList.get("text");
         // The label falls back to the item name and is then resolved through
         // ToolBarFramework.getString.
         if(label == null){
                label = name;
          }
         label = ToolBarFramework.getString(label);
	 // "icon" takes precedence; "image" is tried only when "icon" is absent or fails to load.
	 ImageIcon icon  = loadImageFile((String)attrList.get("icon"));
	 if(icon == null){
	 	icon  = loadImageFile((String)attrList.get("image"));
	 }
 	 String component_type  = (String)attrList.get("component_type");
 	 // Button is both the default and the only recognised component_type, so every non-custom item
 	 // is a TOOLBAR_BUTTON.
 	 int type = ProToolBarItem.TOOLBAR_BUTTON; 
 		
 	 if(component_type != null){
 	 	if("Button".equalsIgnoreCase(component_type.trim())){
 	 		type = ProToolBarItem.TOOLBAR_BUTTON;
 	 	}
 	 }
         toolbarItem = new ToolBarItemImpl(toolbarName,name,type,label,icon,elem);
 	 // The same setters run as on the custom path, so both kinds of item are set up by the same
 	 // calls.
 	 toolbarItem.setName(name);
 	 toolbarItem.setToolBarName(toolbarName);
 	 toolbarItem.setAttributes(attrList,elem);
 	 return toolbarItem;
     } 
       /**
     * Returns a ImageIcon associated with the ToolBar, which is loaded from the
     * fileName. 
         * @param filename - specifies the name of the Image file which should be loaded.It may be
     * relative to the file path or an absolute or complete file path. 
       */
       protected ImageIcon loadImageFile(String filename){
       	 // A null name returns null without touching the file reader; a load failure is logged and
       	 // also yields null, so callers can try another attribute.
       	 try{
       	 	if(filename != null)
       	 	return ToolBarFramework.getInstance().getFileReader().loadImageFile(filename);
       	 	else
       	 	return null;
       	 }catch(FrameworkException ex){
       	  	System.err.println("Unable to Load Image :"+filename);
       	  	return null;
       	  }
      }
      /**
       * Returns a Document, which is parsed from the file named in the "file" attribute
       * of the given element. 
     * @param elem - the element whose "file" attribute names the XML file to be loaded.
       */
      protected Document loadXMLFile(Element elem){
      	 String filename = elem.getAttribute("file");
      	 try{
      	 	// A load failure is logged and yields null instead of an exception.
      	 	return ToolBarFramework.getInstance().getFileReader().loadXMLFile(filename);   	  	
      	 }catch(FrameworkException ex){
      	  	System.err.println("Unable to Load file :"+filename);
      	  	return null;
         }
      }
}
