package com.adventnet.components.menuframework;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Contract for turning a menu XML DOM into XMLMenu and XMLMenuItem objects. The parent argument is
 * the enclosing menu, which DefaultMenuParser uses for separators and inherited action handlers.
 */
public interface MenuParserInterface {

	/**
	 * This method must return the Vector of XMLMenu's defined in XML Node
	 * @return return the Vector of XMLMenu Objects.
	 */
	public Vector constructMenu(String menuBarName, Document document) throws MenuException;

    /**
     * Constructs the XMLMenu Only and all its attributes 
     * @param element The Representation of the Menu in the XML Node
     * @throws MenuException will be thrown in case of any Error
     * @return Returns the XMLMenu constructed from the element 
     */
	public XMLMenu constructXMLMenu(Element element, XMLMenu parent) throws MenuException;

    /**
     * Constructs the MenuItem only and all its atributes
     * @param element The Representation of the menu in the XML Node
     * @throws MenuException will be thrown in case of any Error
     * @return Returns the XMLMenuItem constructed from the element
     */
	public XMLMenuItem constructXMLMenuItem(Element element, XMLMenu parent) throws MenuException;
}
