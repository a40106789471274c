/*
 * Loads an XML configuration from a file path or URL and turns the root element's children into a
 * nested Hashtable. readXmlFile reads the document, convertToHash fills the table recursively, and
 * getHashMapOfVectors regroups it into keyWordHashMap, which getKeyWordVector reads from.
 * "property" children become ParseHolder entries keyed by their name attribute, and other children
 * are stored by tag name as a Vector of tables, a single table or the raw Element, depending on
 * their conversion attribute. Properties whose names start with "UserCode_" resolve their value
 * through a static id table that every instance shares. The helpers getClonedHash and
 * getUserCodeHash walk the same nested structure to copy it or to collect its user code objects.
 */
package com.adventnet.builder.xmlparser;

import com.adventnet.builder.utils.string.UserCodeObject;
import com.adventnet.builder.utils.xml.XmlUtils;

import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
This class is used as the configuration file parser class.
It reads the input file into a hashtable: "property" tags become
ParseHolder entries, other tags become a Vector of hashes, a Hash
or the XmlElement itself, depending on their conversionType.
**/
public class XmlParseConfig implements XmlParseDumpConstants
{

    /**
     * Stays null when the URL constructor is used, so parse errors from that path print a null
     * file name.
     */
    private String fileNameAbsPath = null;
    /**
     * Set to true only after parsing and regrouping both finish; if anything throws, it stays
     * false and keyWordHashMap stays null.
     */
    private boolean inited = false;
    private HashMap keyWordHashMap = null;
    private String rootNode = null;
    /**
     * Static, so the table passed to the three-argument constructor replaces the one used by every
     * instance and by the static convertToHash from then on.
     */
    private static Hashtable userCodeIdHash;

    public XmlParseConfig(String fileName)
    {
        this(fileName,null);
    }

    /**
     * Overrides the default hashtable of XML and creates HashMap of vectors with the new one
     */

    public XmlParseConfig(String fileName,Hashtable ht)
    {
        this.fileNameAbsPath = fileName;
        readXmlFile(ht);
    }

    /**
     * Same as above, additionally sets the hashtable used to look up the user code objects by id.
**/
    public XmlParseConfig(String fileName,Hashtable ht,Hashtable hashtable)
    {
        this.fileNameAbsPath = fileName;
        this.userCodeIdHash = hashtable;
        readXmlFile(ht);
    }
    /**
     * Expects a URL from which input will be consumed.
**/
    public XmlParseConfig(URL url,Hashtable ht)
    {
        // Reads from the URL but leaves fileNameAbsPath unset.
        readXmlFile(url,ht);
    }
    public static Hashtable convertToHash(Element element)
    {
        return convertToHash(element,new Hashtable());
    }
    /**
     * Walks only the direct element children of element and skips text and comment nodes; nested
     * levels are handled by recursion, and each recursive call gets a fresh Hashtable. The given
     * table is filled in place and also returned.
     */
    public static Hashtable convertToHash(Element element,Hashtable hashtable)
    {
        Element childElement=null;

        Node node=  element.getFirstChild();
        Vector ht = null;
        String tagName= null,key=null;
        while(node != null)
        {
            String chkConversionType = null;
            if(node.getNodeType() == Node.ELEMENT_NODE)
            {
                childElement = (Element)node;
                tagName= childElement.getTagName();
                // A property keyed by name replaces any earlier entry under the same key in this
                // table, so the last duplicate wins.
                if(tagName.equals(PROPERTYTAG))
                {
                    ParseHolder ph=new ParseHolder();
                    key = childElement.getAttribute("name");
                    ph.propertyName = key;
                    if(key.startsWith("UserCode_"))
                    {
                       // Looks up an existing UserCodeObject by id; if none is found, a
                       // placeholder with that id and empty code is created so later code always
                       // finds a non-null userCodeObject.
                       ph.userCodeObject = getUserCodeObject(childElement.getAttribute("value"));
                       if(ph.userCodeObject == null)
                       {
                           UserCodeObject obj = new UserCodeObject();
                           obj.setUserCodeId(childElement.getAttribute("value"));
                           obj.setUserCode("");
                           ph.userCodeObject = obj;
                       }
                    }
                    else
                    {

                        ph.propertyValue = childElement.getAttribute("value");
                    }
                   hashtable.put(ph.propertyName,ph);
                }
                else
                {
                   chkConversionType=childElement.getAttribute(CONATTRIBUTE);
                   // DOM getAttribute returns an empty string for a missing attribute, so a child
                   // without the conversion attribute is treated as VECTORHASH. Repeated tags then
                   // pile up: two item children give "item" mapped to a Vector of two tables.
                   if(chkConversionType == null || chkConversionType.length() ==0 || chkConversionType.equals(VECTORHASH))
                    {
                        // The cast assumes an earlier entry under this tag was also stored as a
                        // Vector; mixing conversion types for the same tag name would make it
                        // fail.
                        ht=(Vector)hashtable.get(tagName);
                        if(ht == null)
                        {
                            ht = new Vector();
                            hashtable.put(tagName,ht);
                        }
                        ht.addElement(convertToHash(childElement));
                    }
                    else if(chkConversionType.equals(HASH))
                    {
                        // HASH and XMLELEMENT keep only one value per tag, so a repeated tag
                        // overwrites the previous one.
                        hashtable.put(tagName,convertToHash(childElement));
                    }
                    else if(chkConversionType.equals(XMLELEMENT))
                    {
                        hashtable.put(tagName,childElement);
                    }
                    else
                    {
                        System.err.println(" Error : UNKNOWN CONVERSION TYPE !! : "+chkConversionType);
                        Thread.dumpStack();
                    }
                }
            }
            node = node.getNextSibling();
        }

        return hashtable;
    }
    /**
     * Copies the nested table so that user code objects, Vectors, inner tables and Elements are no
     * longer shared with input. Plain property ParseHolders and any other values remain the same
     * objects in both tables.
     */
    public final static Hashtable getClonedHash(Hashtable input)
    {
        // Hashtable.clone copies only the top level, so each nested value below is replaced with
        // its own copy; putting to an existing key while enumerating does not add keys.
        Hashtable output = (Hashtable)input.clone();
        Enumeration keys = output.keys();
        Object value = null;
        String key = null;
        while(keys.hasMoreElements())
        {
            key = (String)keys.nextElement();
            value = output.get(key);
            if(value instanceof ParseHolder)
            {
                ParseHolder ph = (ParseHolder)value;
                if(ph.propertyName.startsWith("UserCode_"))
                {
                    // Each UserCode_ entry gets a new ParseHolder around a cloned UserCodeObject,
                    // so edits to the copy's user code do not reach the input.
                    UserCodeObject obj = (UserCodeObject)ph.userCodeObject.clone();
                    output.put(key,new ParseHolder(ph.propertyName,obj));
                }
            }
            else
            {
                if(value instanceof Vector)
                {
                    Vector vec = (Vector)value;
                    Vector newVec = new Vector();
                    for(int i=0;i<vec.size();i++)
                    {
                        // Assumes that every Vector element is a Hashtable, which holds for
                        // Vectors built by convertToHash.
                        Hashtable clonedHash = (Hashtable)vec.elementAt(i);
                        newVec.addElement(getClonedHash(clonedHash));
                    }
                    output.put(key,newVec);
                }
                else if(value instanceof Hashtable)
                {
                    Hashtable clonedHash = (Hashtable)value;
                    output.put(key,getClonedHash(clonedHash));
                }
                else if(value instanceof Element)
                {
                   // Deep clone of the DOM subtree; the copy has the same owner document but no
                   // parent.
                   output.put(key,(Element)((Element)value).cloneNode(true));
                }
            }
        }
        return output;
    }
    public String getFileName()
    {
        return fileNameAbsPath;
    }
    /**
     * Regroups the parse result so that every value is a Vector. Non-Vector entries (properties,
     * HASH tables, Elements) are gathered into one table, which is wrapped in a one-element Vector
     * under rootTag. Example: root "config" holding property a and two item children gives config
     * mapped to a Vector of one table holding a, and item mapped to the Vector of two tables.
     */
    public static HashMap getHashMapOfVectors(Hashtable oldHash,String rootTag)
    {
        if(oldHash == null)
        {
            return null;
        }
        HashMap newHash = new HashMap();
        Enumeration e=oldHash.keys();
        String key=null;
        Object obj = null;


        Vector newVector = new Vector();
        Hashtable propertyHash = new Hashtable();
        newVector.addElement(propertyHash);
        // The root-tag Vector is added even when there are no properties, so
        // getKeyWordVector(rootNode) returns a Vector with one possibly empty table after any
        // successful parse.
        newHash.put(rootTag,newVector);

        while(e.hasMoreElements())
        {
            key=(String)e.nextElement();
            obj=oldHash.get(key);
            if(!(obj instanceof Vector))
            {
                propertyHash.put(key,obj);
            }
            else
            {
                // Vectors are moved as they are, not copied, so they are shared with oldHash.
                newHash.put(key,(Vector)obj);
            }
        }

        return newHash;
    }
    public HashMap getKeyWordHashMap()
    {
        return keyWordHashMap;
    }
    public Vector getKeyWordVector(String keyWord)
    {
        if(keyWordHashMap == null)
        {
            return null;
        }
        return (Vector)keyWordHashMap.get(keyWord);
    }
    public String getRootNode()
    {
        return rootNode;
    }

    /**
     * Recursively collects every UserCode_ property in the nested table into destHash, keyed by
     * user code id. When ids repeat, the entry visited last wins, and the order of Hashtable
     * enumeration is not defined.
     */
    public static final void getUserCodeHash(Hashtable srcHashTable,HashMap destHash)
    {
        String key = null;
        Object value = null;

        Enumeration keys = srcHashTable.keys();
        while(keys.hasMoreElements())
        {
            key = (String)keys.nextElement();
            value = srcHashTable.get(key);
            if(value instanceof ParseHolder)
            {
                ParseHolder ph = (ParseHolder)value;
                if(ph.propertyName.startsWith("UserCode_"))
                {
                    destHash.put(ph.userCodeObject.getUserCodeId(),ph.userCodeObject);
                }
            }
            else
            {
                if(value instanceof Vector)
                {
                    Vector vec = (Vector)value;
                    for(int i=0;i<vec.size();i++)
                    {
                        Hashtable clonedHash = (Hashtable)vec.elementAt(i);
                        getUserCodeHash(clonedHash,destHash);
                    }
                }
                else if(value instanceof Hashtable)
                {
                    Hashtable clonedHash = (Hashtable)value;
                   getUserCodeHash(clonedHash,destHash);
                }
            }
        }
    }
    /**
     * Returns null when no id table has been set or the id is unknown; convertToHash then builds a
     * placeholder.
     */
    public static UserCodeObject  getUserCodeObject(String userCodeId)
    {
        if(userCodeIdHash != null)
        {
            return (UserCodeObject)userCodeIdHash.get(userCodeId);
        }
        return null;
    }
    public boolean isInited()
    {
        return inited;
    }
    private void readXmlFile(URL url,Hashtable ht)
    {
        try
        {
            Document document = XmlUtils.readFromURL(url);
            Element element = document.getDocumentElement();
            // The root tag name is kept because getHashMapOfVectors uses it as the key for the
            // grouped top-level properties.
            rootNode = document.getDocumentElement().getTagName();
            // A caller-supplied table is filled in place, so its existing entries are merged with
            // the parsed ones and later duplicates replace them.
            if(ht == null)
            {
               ht = new Hashtable();
            }
            convertToHash(element,ht);
            keyWordHashMap = getHashMapOfVectors(ht,rootNode);
            inited=true;
        }
        catch (SAXParseException e)
        {
            System.out.println("** Parsing error for file "+fileNameAbsPath+", line "
                                      + e.getLineNumber()
                                      + ", uri " + e.getSystemId());
            System.out.println("   "
                                      + e.getMessage() );
            Exception e1 = e;
            // When the parse error wraps another exception, the inner one is printed because it
            // usually holds the real cause.
            if (e.getException() != null)
            {
                e1 = e.getException();
            }
            e1.printStackTrace();
        }
        catch (SAXException e)
        {
            Exception e1 = e;
            if (e.getException() != null)
            {
                e1 = e.getException();
            }
            e1.printStackTrace();
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
    }
    /**
     * Same steps as the URL variant but reads from fileNameAbsPath; failures are printed and never
     * rethrown, so callers must check isInited.
     */
    private void readXmlFile(Hashtable ht)
    {
        try
        {
            Document document = XmlUtils.readFromFile(fileNameAbsPath);
            Element element = document.getDocumentElement();
            rootNode = document.getDocumentElement().getTagName();
            if(ht == null)
            {
               ht = new Hashtable();
            }
            convertToHash(element,ht);
            keyWordHashMap = getHashMapOfVectors(ht,rootNode);
            inited=true;
        }
        catch (SAXParseException e)
        {
            System.out.println("** Parsing error for file "+fileNameAbsPath+", line "
                                      + e.getLineNumber()
                                      + ", uri " + e.getSystemId());
            System.out.println("   "
                                      + e.getMessage() );
            Exception e1 = e;
            if (e.getException() != null)
            {
                e1 = e.getException();
            }
            e1.printStackTrace();
        }
        catch (SAXException e)
        {
            Exception e1 = e;
            if (e.getException() != null)
            {
                e1 = e.getException();
            }
            e1.printStackTrace();
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
    }
    /**
     * Replaces the regrouped map, so getKeyWordVector reads from the new map and no longer from
     * the parsed file.
     */
    public void setKeyWordHashMap(HashMap keyWordHashMap)
    {
        this.keyWordHashMap = keyWordHashMap;
    }
}
