/*
 * Keeps a set of string properties as the attributes of a PROPERTIES element nested in
 * CVS/SERVER-OPTIONS of one XML file, and reads them back as Properties. Writes go through
 * createUserProfile, which builds a fresh document, or updateUserProfile, which either creates the
 * file or replaces the stored PROPERTIES element. Reads parse the file again with getUserProfile
 * on each call and flatten one element's attributes through loadAttributes. The file path is the
 * only shared state, and every save overwrites the whole file through updateXML.
 */
package com.adventnet.tools.versioning.cvs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.crimson.parser.Resolver;
import org.apache.crimson.tree.TreeWalker;
import org.apache.crimson.tree.XmlDocument;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XmlProfile
{
	/**
	 * Path of the profile; nothing is cached, so each read reparses this file and each write
	 * rewrites it.
	 */
	String fileName=null;
	public XmlProfile(String fileName)
	{
		this.fileName=fileName;
	}
	
	private XmlDocument createDocument(Properties props)
	{
      	// Builds the tree CVS > SERVER-OPTIONS > PROPERTIES, where PROPERTIES carries one
      	// attribute per property.
      	XmlDocument doc = new XmlDocument (); 
      	Node cvsElement = doc.createElement("CVS");
		Element se=doc.createElement("SERVER-OPTIONS");
		Node oType=createNode(doc,props,"PROPERTIES");
		se.appendChild(oType);
		cvsElement.appendChild(se);
		doc.appendChild(cvsElement); 
		return doc;
	}
	
	/**
	 * Each key becomes one attribute, in the Hashtable's enumeration order; keys are cast to
	 * String, so a non-String key throws ClassCastException.
	 */
	private Element createNode(XmlDocument doc,Properties props,String eleName)
	{
      	Element oElement = doc.createElement(eleName);        
      	Enumeration propEnum=props.keys();
      	while(propEnum.hasMoreElements())
      	{
        	String key=(String)propEnum.nextElement();
        	String value=props.getProperty(key);
        	oElement.setAttribute(key,value);
		}
		return(oElement);
	}

	/**
	 * Returns false if the missing file cannot be created or if saving fails; an existing file is
	 * simply overwritten with the new document.
	 */
	public boolean createUserProfile(Properties props)
    {
    	File profile=new File(fileName);
    	if(!profile.exists())
    	{
    		try{	
			    profile.createNewFile();
    		}catch(IOException e)
    		{
    			System.out.println("Unable to create file :"+fileName);
    			return(false);
    		}
		}
		return(updateXML(createDocument(props)));
    }

	/**
	 * Returns null when the file is missing or unparsable, but an empty Properties when no CLASSES
	 * element exists.
	 */
	public Properties getClassDetails()
    {
    	XmlDocument doc=getUserProfile();
    	if(doc==null)
    		return(null);
    	  
    	Element root=doc.getDocumentElement();
    	
    	Properties finalProps=new Properties();
    	Element classNode=new TreeWalker(root).getNextElement("CLASSES");
    	if(classNode!=null)
    	{
    		finalProps=loadAttributes(classNode);
    	}
    	return(finalProps);	  	  
   }
	
	
	/**
	 * Returns null when the file cannot be read or has no SERVER-OPTIONS element.
	 */
	public Properties getProperties()
    {
    	Properties finalProps=null;
    	XmlDocument doc=getUserProfile();
    	if(doc==null)
    		return(finalProps);
    	Element root=doc.getDocumentElement();
    	Node propNode=new TreeWalker(root).getNextElement("SERVER-OPTIONS");
    	if(propNode!=null)
    	{
    		NodeList n=propNode.getChildNodes();
    		int i=0;
    		// skip the text nodes ahead of the PROPERTIES element
    		while(n.item(i).getNodeType()==Node.TEXT_NODE)
			{
				i++;
			}
    		// The first non-text child is taken to be the PROPERTIES element that createNode
    		// wrote; any other node type there would fail this cast.
    		return(loadAttributes((Element)n.item(i)));
    	}
    	return(finalProps);	  	  
    }
      	  
    /**
     * Returns null for a missing file, an input source that cannot be opened, or a parse error,
     * and prints a message in those cases.
     */
    private XmlDocument getUserProfile()
    {
    	XmlDocument doc=null;
		File inFile=new File(fileName);
		if(!inFile.exists())
			return(doc); 
    	InputSource  is=new  InputSource();
		try
		{
			is=Resolver.createInputSource(inFile);
		}
		catch(Exception e)
		{
	    	System.out.println("Unable to open :"+fileName);
            return(doc);
		}   
    	// The Crimson factory is named directly so that parse yields a Crimson XmlDocument, which
    	// the cast below and doc.write in updateXML depend on.
    	DocumentBuilderFactory dbf = new org.apache.crimson.jaxp.DocumentBuilderFactoryImpl();
    	dbf.setValidating(false);
    	DocumentBuilder db = null;
    	try
    	{
	    	db = dbf.newDocumentBuilder ();    	
    	}
    	catch(Exception e)
    	{
			System.out.println("Error in DocumentBuilder Creation");
			return(null);
		}
    	try
    	{
	    	return((XmlDocument)db.parse(is));
    	}
    	catch(Exception e)
    	{
    		System.out.println("Error in Parsing");
    		return(null);
    	}
    }

	
	/**
	 * Names and values are trimmed. For example, an attribute " host " with value " cvs1 " becomes
	 * host=cvs1, and a later duplicate name after trimming overwrites an earlier one.
	 */
	private Properties loadAttributes(Element elem)
	{
		Properties prop=new Properties();
      	NamedNodeMap namedNodeMap = elem.getAttributes (); 
      	for(int i=0 ; i<namedNodeMap.getLength ();i++)
      	{
        	Node attribute = namedNodeMap.item (i);
        	String value=attribute.getNodeValue();
        	prop.put(attribute.getNodeName().trim(),value.trim());
      	}
      	return(prop);
	}

	/**
	 * Each key costs a full reparse and rewrite of the file through updateParameter.
	 */
	private void setProperties(Properties props)
	{
		Enumeration propEnum=props.keys();
		while(propEnum.hasMoreElements())
		{
			String key=(String)propEnum.nextElement();
			String value=props.getProperty(key);
			updateParameter(key,value);
		}
	}
	
	/**
	 * Only attributes already present on PROPERTIES are changed; an unknown parameter is not
	 * added, yet the file is still rewritten.
	 */
	private void updateParameter(String parameter,String value)
	{
		XmlDocument doc=getUserProfile();
		Element root=doc.getDocumentElement();
    	Node propNode=new TreeWalker(root).getNextElement("PROPERTIES");
		if(propNode!=null)
		{
			NamedNodeMap namedNodeMap = propNode.getAttributes (); 
      		for(int i=0 ; i<namedNodeMap.getLength ();i++)
      		{
        		Node attribute = namedNodeMap.item (i);
        		String nodeValue=attribute.getNodeValue();
        		if(attribute.getNodeName().equals(parameter))
        		{
        			attribute.setNodeValue(value);
        		}   
      	 	}
      	}
      	if(!updateXML(doc))
		{
  			System.out.println("Unable to update the parameter :"+parameter);		
		}
	}

   /**
    * Replaces the PROPERTIES element as a whole rather than merging it, so stored keys missing
    * from props are dropped; if SERVER-OPTIONS is absent, a new one is appended under the root.
    */
   private boolean updateProfile(Properties props)
   {
  	  XmlDocument doc=getUserProfile();
  	  if(doc==null)
  	  	return(false);
      Node root=doc.getDocumentElement();
      Node serverNode=new TreeWalker(root).getNextElement("SERVER-OPTIONS");
      if(serverNode==null)
      {
      	Node se=doc.createElement("SERVER-OPTIONS");
      	Node oType=createNode(doc,props,"PROPERTIES");
      	se.appendChild(oType);
      	root.appendChild(se);
      }
      else if(serverNode!=null)
      {
      	NodeList n=serverNode.getChildNodes();
    	int i=0;
    	// skip the text nodes ahead of the PROPERTIES element
    	while(n.item(i).getNodeType()==Node.TEXT_NODE)
		{
			i++;
		}
		 try
		 {
      	 	// If the removal fails, false is returned before anything is written to disk.
      	 	serverNode.removeChild(n.item(i));
		 }
		 catch(Exception e)
		 {
		 	return(false);
		 }
		 Node oType=createNode(doc,props,"PROPERTIES");
      	serverNode.appendChild(oType);
      	
	  }
      return(updateXML(doc));
   }	  
	  
		
  /**
   * The file's existence decides between building a new document and editing the existing one.
   */
  public boolean updateUserProfile(Properties props)
  {
  	File cFile=new File(fileName);
  	if(!cFile.exists())
  		return(createUserProfile(props));
  	return(updateProfile(props));
  }

  /**
   * Serialises the whole document over the file; normalize merges adjacent text nodes first, and
   * false means the write or close threw.
   */
  private boolean updateXML(XmlDocument doc)
  {
  	  FileOutputStream fs=null;
      try
      {
	      fs = new FileOutputStream(fileName);
      }
      catch(Exception e)
      {
      }
      try
      {
         Element root=doc.getDocumentElement();
         root.normalize();
         doc.write(fs);
	     fs.close();      
      }
      catch(Exception e){System.out.println("Error in saving doc");
      	return(false);}
      return(true);
  }
}
