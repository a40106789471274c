/*
 * Turns a parsed toolbar XML document into XMLToolBar objects. constructToolBar reads the root
 * tag: a TOOLBAR-GROUP root yields one toolbar per child element, a TOOLBAR root yields one, and
 * any other tag is rejected. createToolBar builds each toolbar with the first parser available, in
 * this order: the parser passed in, the toolbar's own, the group's, then the framework default.
 * Parser classes named in toolbar_parser attributes are instantiated once per class name and
 * reused through cacheForInstance. Every toolbar built is both returned and put into the
 * framework's toolbar cache.
 */
package com.adventnet.components.toolbarframework;

import com.adventnet.components.projectworkspace.XMLUtils;

import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Builds the toolbars described by a TOOLBAR or TOOLBAR-GROUP document, choosing
 * for each toolbar the given parser, the one named on the toolbar, the one named
 * on the group, or the framework's default parser, and caches the results.
 * @see DefaultToolBarParser
 */
public class IntermediateParser{

	/**
	 * Class name put into the root's attribute table when the root has no action_handler
	 * attribute.
	 */
	private String actionHandler ="com.adventnet.components.toolbarframework.DefaultActionHandler";
	
	/**
	 * Parser instances keyed by class name, shared by every constructToolBar call on this object.
	 */
	private Hashtable cacheForInstance = new Hashtable();

	protected IntermediateParser(){
	
	}	

	/**
	 * Returns the built toolbars in document order; a toolbar whose parser returns null is left
	 * out of both the Vector and the cache.
	 */
	protected Vector constructToolBar(Document document,ToolBarParserInterface toolBarParser) throws Exception{
		if(document == null ){
 	 		throw new ToolBarException("Root Node is null for the specified XML file. ");
 	 	}
		Hashtable tbAttReg = XMLUtils.getAttributeList(document.getDocumentElement());
 	 	
 	 	if(tbAttReg != null){
 	  		if(!tbAttReg.containsKey("action_handler")){
 	 			tbAttReg.put("action_handler",actionHandler);
 	 		}
		} else {
			throw new ToolBarException("Attribute is null.");
		}
		String toolBarGroup = document.getDocumentElement().getTagName();
		
		Vector toolBars = new Vector();
 	 	if(toolBarGroup.equals("TOOLBAR-GROUP")){
			//getToolBars which are present in group
			ToolBarParserInterface tbParser = null;
			// The group's toolbar_parser is instantiated only when no parser was passed in,
			// because a passed parser outranks it for every child anyway.
			if(toolBarParser == null){
				String toolBarParserClassName = (String)tbAttReg.get("toolbar_parser");
				if(toolBarParserClassName != null){
					tbParser = (ToolBarParserInterface)createUniqueInstance(toolBarParserClassName);
				}
			}
			NodeList nlist = document.getDocumentElement().getChildNodes();
			
			for(int i=0;i<nlist.getLength();i++){
				Node cnode = nlist.item(i);
				if(cnode.getNodeType() == Node.ELEMENT_NODE){
					Element elem = (Element)cnode;
					Hashtable tbAttReg1 = XMLUtils.getAttributeList(elem);
					XMLToolBar toolBar = null;
					if(tbAttReg1 != null){
						ToolBarParserInterface tbInstance = null;
						String toolBarParserClassName = (String)tbAttReg1.get("toolbar_parser");
						// A child's own toolbar_parser outranks the group's parser, but not the
						// parser passed in.
						if(toolBarParserClassName != null){
						  	tbInstance = (ToolBarParserInterface)createUniqueInstance(toolBarParserClassName);
						}

						toolBar = createToolBar(elem,toolBarParser,tbInstance,tbParser);
						if(toolBar != null){
							toolBars.addElement(toolBar);
							updateToolBarCache(toolBar);
						}

					} 
				}
			}
 	 	}else if(toolBarGroup.equals("TOOLBAR")){

		    	Element root = document.getDocumentElement();
		    	Hashtable tbAttReg1 = XMLUtils.getAttributeList(root);
			XMLToolBar toolBar = null;
			if(tbAttReg1 != null){
				ToolBarParserInterface tbParser = null;
				String toolBarParserClassName = (String)tbAttReg1.get("toolbar_parser");
				if(toolBarParserClassName != null){
					tbParser = (ToolBarParserInterface)createUniqueInstance(toolBarParserClassName);
				}
				toolBar = createToolBar(root,toolBarParser,tbParser,null);//ToolBarGroup parser not there
				if(toolBar != null){
					toolBars.addElement(toolBar);
					updateToolBarCache(toolBar);
				}
			}
		} else {
 	 	 // The tag is appended with no space, so a root named FOO gives "Unable to parse NodeFOO".
 	 	 throw new ToolBarException("Unable to parse Node"+toolBarGroup);
 	 	}
		return toolBars;

     	}

	protected XMLToolBar createToolBar(Element root,ToolBarParserInterface toolBarParser, 
				ToolBarParserInterface tbParser, 
				ToolBarParserInterface tbGroupParser) throws ToolBarException{
		
 	 	
		if(root == null ){
 	 		return null;
 	 	}
		
		Object parser = null;
		XMLToolBar toolBar = null;
 	 	//Passing Global Level props for parser
 	 	if(toolBarParser != null){ //For local tag parser
                       toolBar = toolBarParser.constructToolBar(root);
                } else if(tbParser != null){
                	toolBar = tbParser.constructToolBar(root);
                } else if(tbGroupParser != null){ //parser defined in Group level
		   toolBar = tbGroupParser.constructToolBar(root);
					} else {
			        	toolBar = ToolBarFramework.getInstance().getToolBarParser().constructToolBar(root);
			        }
					 
		return toolBar;

	 }

	/**
	 * A class whose instantiation yields null is not cached, so it is tried again on the next
	 * call. The caller's cast throws ClassCastException if the instance does not implement
	 * ToolBarParserInterface.
	 */
	private Object createUniqueInstance(String className)throws Exception{
		if(className != null){
			Object instance = cacheForInstance.get(className);
			if(instance == null){
				instance = ToolBarFramework.getInstance().createNewInstance(className);
				if(instance != null){
					cacheForInstance.put(className,instance);
				}
			}
			return instance;
		}
		return null;
	}

     	private void updateToolBarCache(XMLToolBar toolBar){
 	 		// A failure to reach the cache is only printed, so the toolbar still goes into the
 	 		// returned Vector.
 	 		try{
                		ToolBarFramework.getInstance().getCachedToolBars().put(toolBar.getName(),toolBar);
 	 		} catch(ToolBarException tf){
                      		System.err.println("Exception occurred while updating ToolBar Cache");
				tf.printStackTrace();
                	}
     	}

}
