package com.adventnet.components.menuframework;

import com.adventnet.components.projectworkspace.ActionHandlerInterface;
import com.adventnet.components.projectworkspace.DefaultActionHandler;
import com.adventnet.components.projectworkspace.FrameworkException;
import com.adventnet.components.projectworkspace.FrameworkUtils;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Builds XMLMenu trees from a menu XML DOM. Menus and items go into the framework's item list
 * under a path only when a menu bar name is at the top of the hierarchy.
 */
public class DefaultMenuParser implements MenuParserInterface {

	private String actionHandler =  "com.adventnet.components.projectworkspace.DefaultActionHandler";
	private MenuFramework menuFramework = null;
	private Hashtable groupNameVsButtonGroup = new Hashtable(5,2);
	private String menuBarName = null;

	/**
	 * Creates the parser bound to the MenuFramework instance
	 */
	public DefaultMenuParser() throws MenuException {
		this.menuFramework = MenuFramework.getInstance();	
		}

	/**
	 * This method returns a Vector of XMLMenu, which is to be set in the MenuBar 
	 * @param menuBarName The name of the menu bar
	 * @param document The XML Document for the menu
	 * @return Returns a Vector of XMLMenu
	 * @throws MenuException will be thrown in case of any error
	 */
	public Vector constructMenu(String menuBarName, Document document) throws MenuException {

		if(document == null) {
			throw new MenuException("Root Node is null for the specified menu file. ");
		}

		// The root must yield an attribute table, or parsing stops. If that table has no
		// action_handler entry, it is filled with the default handler class name.
		Hashtable h = FrameworkUtils.getAttributeList(document.getDocumentElement());
		if(h == null) {
			throw new MenuException("Attribute for Menu Node is null.");
		}
		this.menuBarName = menuBarName;

		if (!h.containsKey("action_handler")) {
			h.put("action_handler", this.actionHandler);
		}

		String elementName = document.getDocumentElement().getTagName();
		XMLMenu subMenu = null;
		Vector menu = null;

		// Under MENU-BAR, each element child is parsed as a top-level menu whose path starts with
		// the bar name. Any other root is parsed as one menu with no path, so nothing is
		// registered. A root that is not MENU gives an empty Vector.
		if (elementName.equals("MENU-BAR")) {
		    NodeList menuNodes = document.getDocumentElement().getChildNodes();
			// The capacity also counts text and comment nodes, so it is only a sizing hint.
			menu = new Vector(menuNodes.getLength());

			Node child = null;
			Element element = null;
			for(int loop1 = 0; loop1 < menuNodes.getLength(); loop1++) {
				child = menuNodes.item(loop1);
				if(child.getNodeType() != Node.ELEMENT_NODE) {
					continue;
				} else {
					element = (Element)child;
				}
				subMenu = createMenu(element, null, menuBarName);
				if(subMenu != null) {
					menu.addElement(subMenu);
				}
			}
		} else {
			menu = new Vector();
			subMenu = createMenu(document.getDocumentElement(), null, null);
			if(subMenu != null) {
				menu.addElement(subMenu);
			}
		}
		return menu;
	}

	/**
	 * This method constructs the actual Renderer for the Menu Item
	 * @param menuItemKey The name of the Menu Item
	 * @param type The renderer type of the Menu Item
	 * @param className The renderer class of the Menu Item
	 * @param h The attribute list of the Menu Item
	 * @throws MenuException will be thrown in case of any error
	 */
	protected static XMLMenuItem constructRenderer(String menuItemKey, String type, String className, Hashtable h) throws MenuException {

		Object obj  = null;
		XMLMenuItem tempMenuItem = null;

		// Type names match case-insensitively. A null type gives a plain MenuItem, and an
		// unrecognised type is logged and gives the same.
		if(type != null) {
			if(type.equalsIgnoreCase("radio")) {
				tempMenuItem = new XMLMenuItem(new RadioButtonMenuItem());
			} else if(type.equalsIgnoreCase("checkbox")) {
				tempMenuItem = new XMLMenuItem(new CheckBoxMenuItem());
			} else if(type.equalsIgnoreCase("default")) {
				tempMenuItem = handleDefaultRendererType(menuItemKey, h);
			} else if(type.equalsIgnoreCase("custom_menu")) {
				tempMenuItem = handleDefaultRendererType(menuItemKey, className, h);
			} else if(type.equalsIgnoreCase("custom")) {
				tempMenuItem = handleCustomRendererType(menuItemKey, className, h);
			} else {
				tempMenuItem = handleUnknownRendererType(menuItemKey, type, className, h);
			}
		} else {
			tempMenuItem = handleDefaultRendererType(menuItemKey, h);
		}
		return tempMenuItem;
	}

	/**
	 * Constructs the XMLMenu Only
	 * @param element The Representation of the Menu from the XML File
	 * @param parent The Parent Menu for the Menu represented by the element
	 * @return Returns a XMLMenu, or null if the element yields no attribute list
	 */
	public XMLMenu constructXMLMenu(Element element, XMLMenu parent) {
		Hashtable h = parseAttributeList(element, null);

		if(h != null) {
			XMLMenu tempMenu = new XMLMenu((String)h.get("name"));
			setAttributeList(tempMenu, h);
			return tempMenu;
		} else {
			return null;
		}
	}

	/**
	 * Constructs the XMLMenuItem Only
	 * @param element The Representation of the Menu Item from the XML file
	 * @param parent The Parent MenuObject for this Menu Item
	 * @throws MenuException will be returned in case of Any error
	 * @return Returns the XMLMenuItem constructed from the element 
	 */
	public XMLMenuItem constructXMLMenuItem(Element element, XMLMenu parent) throws MenuException {

		Hashtable h = parseAttributeList(element, parent);
		XMLMenuItem tempMenuItem = null;
		if(h != null) {
			String type    = (String)h.get("renderer_type");
			String className = (String)h.get("renderer_class");
			tempMenuItem = constructRenderer((String)h.get("name"), type, className, h);
			setAttributeList(tempMenuItem, h);
		}
		return tempMenuItem;
	}

	protected XMLMenu createMenu(Element element, XMLMenu parent, String parentHierarchy)  throws MenuException {

		if(element == null)
			return null;
		if(element.getNodeType() != Node.ELEMENT_NODE)
			return null;

		String elementName = element.getTagName();
		XMLMenu tempXMLMenu = null;
		if (elementName.equals("MENU")) {
			/**
		     * If child count is "0", then we assume that the menu is contained in a separate menu file
			 */
			if ((element.getChildNodes()).getLength() == 0 && FrameworkUtils.getAttributeList(element).get("menu_file") != null) {
				Document menuDocument = loadXMLFile(element);
				if(menuDocument == null) {
					throw new MenuException("Unable to load the menu file " + element.getAttribute("menu_file"));
				}
				tempXMLMenu = createMenu(menuDocument.getDocumentElement(), parent, parentHierarchy);
			} else {
				tempXMLMenu = constructXMLMenu(element, parent);//construct node with proper renderer
				if(tempXMLMenu != null) {
					// This is set before the children are built, because a sub-menu without its
					// own action_handler takes this menu's holder.
					setActionHolder(tempXMLMenu, parent, element);
					String name = tempXMLMenu.getName();
					if(name == null) {
						throw new MenuException("Menu node does not have the name attribute.");
					}

					boolean storeMenuItem = false;
					// Paths are only extended when the caller passed one. With bar "Main",
					// separator "/", menu "File" and item "Open", the item is stored as
					// "Main/File/Open" and the menu as "Main/File".
					if(parentHierarchy != null) {
						storeMenuItem = true;
						parentHierarchy = new StringBuffer().append(parentHierarchy).append(menuFramework.getMenuPathSeparator()).append(name).toString(); 
					}
					NodeList nodeList = element.getChildNodes();

					Node child = null;
					Element ele = null;
					XMLMenu newMenu = null;
					for(int i = 0; i < nodeList.getLength(); i++) {
						child = nodeList.item(i);
						if(child.getNodeType() == Node.ELEMENT_NODE) {
							ele = (Element)child;
							if(ele.getTagName().equals("MENU")) {
								newMenu = createMenu(ele, tempXMLMenu, parentHierarchy);
								if(newMenu != null) {
									tempXMLMenu.add(newMenu);
								}
								newMenu = null;
							} else {
								// Every element that is not MENU comes here. Other tags and
								// separators give null and add no item.
								XMLMenuItem tempMenuItem = constructXMLMenuItem(ele, tempXMLMenu);
								if(tempMenuItem != null) {
									tempXMLMenu.add(tempMenuItem);
									if(storeMenuItem) {
										updateMenuItemList(new StringBuffer().append(parentHierarchy).append(menuFramework.getMenuPathSeparator()).append(tempMenuItem.getName()).toString(), tempMenuItem);
									}
								}
							}
						}
					}
					// The menu itself is registered after its items, under its own path.
					if(storeMenuItem) {
						updateMenuItemList(parentHierarchy, tempXMLMenu);
					}
				} else {
					return null;
				}
			}
		}

		return tempXMLMenu;
	}

    /** Gets the ActionHolder for the Specified XMLMenu from the XML File
     * @param parent The parent XMLMenu for the XMLMenu specified by the element
     * @returns Returns the ActionHolder for the specified XMLMenu
     */
	protected ActionHolder getActionHolder(XMLMenu parent, Element element) {

		if(element != null) {

			boolean getDefaultActionHandler = false;

			// A blank or whitespace-only value counts as absent.
			String actionHandlerName = (String)FrameworkUtils.getAttributeList(element).get("action_handler");
			if (actionHandlerName == null) {
				getDefaultActionHandler = true;
			} else if ((actionHandlerName != null) && ((actionHandlerName.trim()).equalsIgnoreCase(""))) {
				getDefaultActionHandler = true;
			}

			if(getDefaultActionHandler) {
		    	// With an XMLMenu parent, the parent's holder object is shared and no new handler
		    	// is created.
		    	if(parent != null) {
					return parent.getActionHolder();
				} else {
			    	// Without one, only the DOM parent's action_handler is read, one level up. For
			    	// a root element that parent is the Document, whose document element is this
			    	// same element.
			    	Node parentNode = element.getParentNode();
					if(parentNode != null) {
						if(parentNode instanceof Document) {
							actionHandlerName =(String) FrameworkUtils.getAttributeList( ((Document)parentNode).getDocumentElement() ).get("action_handler");
						} else {
							actionHandlerName =(String) FrameworkUtils.getAttributeList( ((Element)parentNode)).get("action_handler");
						}
					}
					// Only a missing value falls back to the default class. A blank value from the
					// DOM parent is passed on unchanged.
					if(actionHandlerName == null) {
						actionHandlerName = this.actionHandler;
					}
            	}
			}
			// Each holder that is not inherited gets a new handler instance made from the class
			// name.
			ActionHandlerInterface ahi1 = (ActionHandlerInterface)FrameworkUtils.getObjectInstance(actionHandlerName);
			return new ActionHolder( ahi1 );
		} else {
			ActionHandlerInterface ahi1 =  new DefaultActionHandler();
			return new ActionHolder( ahi1 );
		}
	}

	/**
	 * This method handles the CUSTOM menu renderer type
	 */
	protected static XMLMenuItem handleCustomRendererType(String menuItemKey, String className, Hashtable h) throws MenuException {

		Object obj  = null;
		try {
			// The class must be an XMLMenuItem subclass with a public no-arg constructor. Any
			// failure, including a null className, becomes a MenuException without the cause
			// attached.
			return (XMLMenuItem)(Class.forName(className)).newInstance();
		} catch(Exception e) {
			throw new MenuException("Unable to instantiate the MenuItem "+className);
		}
	}

	/**
	 * This method handles the custom default renderer type
	 */
	protected static XMLMenuItem handleDefaultRendererType(String menuItemKey, String className, Hashtable h) throws MenuException	{

		Object obj  = null;
		JMenuItem item;
		try {
			// renderer_class must name a JMenuItem subclass with a public no-arg constructor. Here
			// the cause is kept on the MenuException.
			item = (JMenuItem)(Class.forName(className)).newInstance();
		} catch(Exception e) {
			throw new MenuException("Error occured while instantiating class "+className, e);
		}
		return new XMLMenuItem(item);
	}

	/**
	 * This method handles the default renderer type
	 */
	protected static XMLMenuItem handleDefaultRendererType(String menuItemKey, Hashtable h)	throws MenuException {
		// The key and attributes are not used here; setAttributeList applies the attributes
		// afterwards.
		return new XMLMenuItem(new MenuItem());
	}

	/**
	 * This method handles an unknown renderer type by falling back to the default one
	 */
	protected static XMLMenuItem handleUnknownRendererType(String menuItemKey, String type, String className, Hashtable h)  throws MenuException {
		System.err.println("Unknown Renderer Type "+type);
		return handleDefaultRendererType(menuItemKey, h);
	}

	protected Document loadXMLFile(Element element) {
		try {
	    	String path = element.getAttribute("menu_file");
			// A load failure is printed and reported as null, which createMenu turns into a
			// MenuException naming the file.
			return MenuFrameworkUtils.getFileReader().loadXMLFile(path);
		} catch(FrameworkException fe) {
			fe.printStackTrace();
			return null;
		}
	}

	/**
     * This method returns the hashtable containing the values of the attributes for the specified element.
     * A separator element is added to the parent menu and yields null.
     * @param element The XML Element representing the MenuObject
     * @param parent The Parent XMLMenu for the specified Menu
     */
	protected Hashtable parseAttributeList(Element element, XMLMenu parent) {
		if(element == null)
			return null;

		String elementName = element.getTagName();
		// Tags other than MENU and MENU-ITEM give null, so callers drop them.
		if(!elementName.equals("MENU") && !elementName.equals("MENU-ITEM")) {
			return null;
		}
		// The match is exact and case-sensitive. A separator is added to the parent and null is
		// returned, so the parent must not be null here.
		if("SEPARATOR".equals(element.getAttribute("name"))) {
			parent.addSeparator();
			return null;
		}
		return FrameworkUtils.getAttributeList(element);
	}

	protected void setActionHolder(XMLMenu menu, XMLMenu parent, Element ele) {
		if((ele != null) && (menu != null)) {
			menu.setActionHolder(getActionHolder(parent, ele));
		}
	}

	/**
	 * This method will put the Attribute list in the XMLMenu Object
	 * @param tempXMLMenu Object to which the attributes are to be set
	 * @param h Attribute list to be set in the object
	 */
	protected void setAttributeList(XMLMenu tempXMLMenu, Hashtable h) {
		if((tempXMLMenu != null) && (h != null)) {
			tempXMLMenu.setAttributeList(h);
			String actionCommand = tempXMLMenu.getText();
			char menuChar = (char)tempXMLMenu.getMnemonic();
			// The mnemonic is added to the label only when the resolved text lacks that letter in
			// either case. For example, text resolving to "Fichier" with mnemonic 'O' becomes
			// "Fichier(O)". A zero mnemonic is not a letter, so the text is only resolved.
			if (MenuFramework.getString(actionCommand).toUpperCase().indexOf(Character.toUpperCase(menuChar)) == -1) {
				if (Character.isLetter(menuChar)) {
					tempXMLMenu.setText((new StringBuffer()).append(MenuFramework.getString(tempXMLMenu.getText())).append("(").append(menuChar).append(")").toString());
					tempXMLMenu.setMnemonic(menuChar);
				} else {
					tempXMLMenu.setText(MenuFramework.getString(tempXMLMenu.getText()));
				}
			} else {
				tempXMLMenu.setText(MenuFramework.getString(tempXMLMenu.getText()));
			}
		}
	}

	/**
	 * This method will set the Attribut list in the XMLMenuItem
	 * @param tempMenuItem The XMLMenuItem Object to which the Attribute list is to be set
	 * @param h The attribute list 
	 */
	protected void setAttributeList(XMLMenuItem tempMenuItem, Hashtable h) {
		if((tempMenuItem != null) && (h != null)) {
			tempMenuItem.setAttributeList(h);	
			String actionCommand =tempMenuItem.getJMenuItem().getText();
			char menuChar =  (char)tempMenuItem.getJMenuItem().getMnemonic();
			// This follows the same rule as for menus. Every branch also sets the action command
			// from action_command; when that is null, Swing reports the label as the command.
			if (MenuFramework.getString(actionCommand).toUpperCase().indexOf(Character.toUpperCase(menuChar)) == -1) {
				if (Character.isLetter(menuChar)) {
						AbstractButton item = tempMenuItem.getJMenuItem();
						item.setText((new StringBuffer()).append(MenuFramework.getString(item.getText())).append("(").append(menuChar).append(")").toString());
						item.setMnemonic(menuChar);
						item.setActionCommand((String)h.get("action_command"));
				} else {
					AbstractButton item = tempMenuItem.getJMenuItem();
					item.setText(MenuFramework.getString(item.getText()));
					item.setActionCommand((String)h.get("action_command"));
				}
			} else {
				AbstractButton item = tempMenuItem.getJMenuItem();
				item.setText(MenuFramework.getString(item.getText()));
				item.setActionCommand((String)h.get("action_command"));
			}
		}
	}

	/**
	 * This method is used to update the Hashtable containing the Name-Full Qualified Name with the XMLMenuItem
	 * @param menuItem Full Name of the Menu Item 
	 * @param object Menu object to be updated
	 */
	protected void updateMenuItemList(String menuItem, Object object) {
		if((object != null) && (menuItem != null)) {
			// Only XMLMenuItem objects record their path; menus are stored under the key alone. A
			// null name or object is skipped.
			if(object instanceof XMLMenuItem)
				((XMLMenuItem)object).setMenuItemPath(menuItem);
			this.menuFramework.getXMLMenuItemList().put(menuItem, object);
		}
	}
}
