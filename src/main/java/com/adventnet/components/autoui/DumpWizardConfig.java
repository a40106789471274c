package com.adventnet.components.autoui;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Serializes a nested HashMap tree into an XML wizard file. dumpToXML creates a fresh DOM document
 * and builds the root element from the map stored under rootName. parseKeys and createCARD then
 * walk each map's "keys" ArrayList in order: a child map with a "panelName" becomes a CARD whose
 * own keys are walked recursively, and any other child becomes a LEAF-CARD. Only String values
 * become attributes. The tree is written indented, with a Wizard.dtd system doctype and the
 * encoding set earlier through setWizardFileEncoding, if any.
 */
public class DumpWizardConfig
{

    /**
     * When null, the transformer's default encoding is used; it must be set before dumpToXML to
     * take effect.
     */
    private String xmlEncoding = null;
    private DocumentBuilderFactory docBuilderFactory = null;
    private DocumentBuilder docBuilder = null;
    private Document document = null;
    private String outputFile = null;
    /**
     * Top-level map from the latest dumpToXML call; it supplies both the root's attribute map and
     * the first-level "keys" list.
     */
    private HashMap objectMap = null;
    private Element rootElement=null;


    public DumpWizardConfig(String fileName)
    {
        this.outputFile=fileName;
    }

    /**
     * Each map reaching here needs a "keys" ArrayList, and each listed key must map to a HashMap,
     * or a NullPointerException or ClassCastException is thrown; an empty list adds no children.
     */
    private void createCARD(HashMap input,Element parent)
    {

        ArrayList keysVector=(ArrayList)input.get("keys");

        Element element = null;
        HashMap tempMap= null;
        int size=keysVector.size();

        for (int i=0;i<size ;i++ )
        {
                   HashMap attMap = null;
                   tempMap = (HashMap)input.get(keysVector.get(i));
                    String typ=(String)tempMap.get("panelName");
                    if(typ !=null)
                    {
                       element = createElement("CARD",tempMap);

                       // Children are filled in before this card is appended, unlike in parseKeys,
                       // but the resulting tree is the same.
                       createCARD(tempMap,element);

                       parent.appendChild(element);
                    }
                    else
                    {

                        createLEAFCARD(tempMap,parent);
                    }
        }
    }

    /**
     * Requires initializeDocFactory to have created the document first. Non-String values such as
     * the "keys" list and nested maps are skipped, so {panelName=P1, keys=[...], x=HashMap} yields
     * <CARD panelName="P1"/>.
     */
    Element createElement(String cardName,HashMap tempMap)
    {
        Element element=document.createElement(cardName);
        if(tempMap == null)
        {
            return  element;
        }

        Set keyset=tempMap.keySet();
        Object temp=null;String key=null;
        Iterator iter=keyset.iterator();
        while(iter.hasNext())
        {
            key=(String)iter.next();
            temp=tempMap.get(key);
            if(temp instanceof String)
            {
                element.setAttribute(key,(String)temp);
            }
        }

        return element;

    }

    private void createLEAFCARD(HashMap tempMap,Element parent)
    {
            Element element=createElement("LEAF-CARD",tempMap);

            parent.appendChild(element);

    }
     public boolean dumpToXML(HashMap tempMap,String rootName,String elementName)
    {

        initializeDocFactory();
        objectMap = tempMap;
        // Only the String entries of the rootName map become root attributes; the root's children
        // come from the top-level map's "keys" list, and a missing rootName entry gives a bare
        // root element.
        rootElement = createElement(elementName,(HashMap)objectMap.get(rootName));

        parseKeys(objectMap, rootElement);
        // Write failures are printed and reported as false rather than thrown.
        try
        {
            writeToFile(rootElement,outputFile);
            return true;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return false;
        }
        catch (TransformerException e) {
        e.printStackTrace();
        return false;
        }
    }
    /**
     * The factory and builder are created once and reused, but every call makes a new empty
     * Document, so repeated dumps do not mix nodes; configuration errors are rethrown unchecked.
     */
    private void initializeDocFactory()
    {
        try
        {
            if(docBuilderFactory == null)
            {
                docBuilderFactory =
                    DocumentBuilderFactory.newInstance();
                docBuilderFactory.setIgnoringElementContentWhitespace(true);
                docBuilderFactory.setIgnoringComments(true);
                docBuilder = docBuilderFactory.newDocumentBuilder();

            }
            document = docBuilder.newDocument();
        }
        catch (ParserConfigurationException e)
        {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
    }
    /**
     * A new Transformer is built for each write; the system doctype makes the output reference
     * Wizard.dtd.
     */
    private Transformer initializeTransFac()
    {
        try
        {
            Transformer transformer= TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT,"yes");
            if(xmlEncoding != null)
            {
                transformer.setOutputProperty(OutputKeys.ENCODING,xmlEncoding);
            }
            transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM,"Wizard.dtd");
            return transformer;
        }
      catch (TransformerConfigurationException e)
        {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }

    }

   /**
    * Top-level walk: it returns at once when "keys" is empty, but a missing "keys" entry throws a
    * NullPointerException.
    */
   private void parseKeys(HashMap input,Element parent)
    {
        ArrayList keysVector=(ArrayList)input.get("keys");

        if(keysVector.size()==0)
        {
            return;
        }
        HashMap attMap =null;
        Element element = null;
        HashMap tempMap= null;

        for (int i=0;i<keysVector.size() ;i++ )
        {
                    attMap=null;
                    tempMap = (HashMap)input.get(keysVector.get(i));

                    String typ=(String)tempMap.get("panelName");
                    if(typ !=null)
                    {
                        element = createElement("CARD",tempMap);

                        // Appended before its subtree is built; DOM children added later still
                        // appear under it.
                        parent.appendChild(element);

                        createCARD(tempMap,element);
                    }
                    else
                    {
                        createLEAFCARD(tempMap,parent);
                    }

        }
    }
   public void setWizardFileEncoding(String encoding)
   {
        this.xmlEncoding=encoding;
   }

   /**
    * Serializes the element's subtree straight to the named file; a TransformerException
    * propagates to dumpToXML.
    */
   private void writeToFile(Element element,String fileName)throws TransformerException,IOException
   {
        Transformer transformer = null;
        transformer = initializeTransFac();
        DOMSource source = new DOMSource(element);
        File file = new File(fileName);
        StreamResult result = new StreamResult(file);
        transformer.transform(source,result);
   }


}
