/*
 * Wraps a Swing menu item whose class, label, keys, icon, listeners and action are driven by a
 * Hashtable of string attributes. Constructors pick or receive the JMenuItem and bind it back to
 * this wrapper through setJMenuItem. setAttributeList then registers this object as the item's
 * ActionListener once and replays each attribute through setAttribute, which applies it to the
 * Swing item or records action state. When the item fires, actionPerformed sends the event to a
 * configured listener, else up the chain of parent XMLMenu handlers, else to the framework's
 * default handler.
 */
package com.adventnet.components.menuframework;

import com.adventnet.components.projectworkspace.ActionHandlerInterface;
import com.adventnet.components.projectworkspace.FrameworkException;
import com.adventnet.components.projectworkspace.FrameworkUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.MenuDragMouseListener;
import javax.swing.event.MenuKeyListener;

public class XMLMenuItem implements ActionListener, Cloneable
{
	private String           menuPath       = null;
	private JMenuItem        menuItem       = null;
	/**
	 * Initial capacity 5 with load factor 2; setAttributeList replaces this table with the
	 * caller's own table rather than copying into it.
	 */
	private Hashtable        attributeList  = new Hashtable (5, 2);
	private XMLMenu          parent         = null;
	private ActionHandlerInterface actionHandler  = null; 
	private ActionListener   actionObserver = null;
	/**
	 * These two values become the MenuEvent payload; they come from action_type and action_value,
	 * or from action_command when no action_type is stored yet.
	 */
	private String           actionType     = null, actionValue = null;
	/**
	 * Guards initialize so this object is added as the item's ActionListener just once, even if
	 * setAttributeList runs repeatedly.
	 */
	private boolean          firstTime      = true;
	private String           name           = null;
	/**
	 * Static, so every instance shares it: items in different menus that name the same button
	 * group land in one ButtonGroup and become mutually exclusive.
	 */
	private static Hashtable groupNameVsButtonGroup = new Hashtable (5,2);

	/**
	 * Constructs an empty instance
	 */	
	public XMLMenuItem()
	{
	}

	/**
	 * Constructs an instance with a given JMenuItem
	 * @param JMenuItem	The JMenuItem
	 */	
	public XMLMenuItem(JMenuItem menuItem)
	{
		try
		{
		setJMenuItem(menuItem);
		}
		catch (MenuException menuException)
		{
			// The failure is only printed; construction still completes.
			menuException.printStackTrace();
		}
	}

	/**
	 * Constructs an instance whose JMenuItem is chosen by the renderer type in the MenuAttributes
	 * @param Hashtable	The Hashtable of the MenuAttributes
	 */	
	public XMLMenuItem(Hashtable menuAttributes)
	{
		try
		{
		JMenuItem menuItem = null;
		// renderer_type is matched case-insensitively against "radio", "checkbox", "default" and
		// "custom"; any other value is logged and falls back to the default item, as does a
		// missing value.
		String rendererType = (String)menuAttributes.get("renderer_type");
		String name = (String)menuAttributes.get("name");
		String rendererClass = (String)menuAttributes.get("renderer_class");
		if(rendererType != null)
		{
			if(rendererType.equalsIgnoreCase("radio"))
			{
				menuItem = new RadioButtonMenuItem();		
			}
			else if(rendererType.equalsIgnoreCase("checkbox"))
			{
				menuItem = new CheckBoxMenuItem();		
			}
			else if(rendererType.equalsIgnoreCase("default"))
			{
				menuItem = handleDefaultRendererType(name, menuAttributes);
			}
			else if(rendererType.equalsIgnoreCase("custom"))
			{
				// The custom case instantiates the class named by renderer_class reflectively.
				menuItem = handleDefaultRendererType(name, rendererClass, menuAttributes);
			}
			else {
				menuItem = handleUnknownRendererType(name, rendererType, rendererClass, menuAttributes);
			}
		}
		else {
			menuItem = handleDefaultRendererType( name, menuAttributes);
		}
		// The item must be set before the attributes, because initialize and setName dereference
		// menuItem; if setJMenuItem throws, no attributes are applied.
		setJMenuItem(menuItem);
		setAttributeList(menuAttributes);
		}
		catch (MenuException menuException)
		{
			menuException.printStackTrace();
		}
	}

	/**
	 * Constructs an instance with a given JMenuItem and MenuAttributesHashtable
	 * @param JMenuItem	The JMenuItem
	 * @param Hashtable	The Hashtable of MenuAttributes
	 */	
	public XMLMenuItem(JMenuItem menuItem, Hashtable menuAttributes)
	{
		try
		{
		setJMenuItem(menuItem);
		}
		catch (MenuException menuException)
		{
			menuException.printStackTrace();
		}
		// Removes renderer_type from the passed table itself; clone passes a copied table, so its
		// source keeps the key.
		menuAttributes.remove("renderer_type");
		setAttributeList(menuAttributes);
	}

	public void actionPerformed(ActionEvent actionEvent)
	{
		FrameworkUtils.printDebug("MenuEvent --> "+actionEvent);
		XMLMenu xmlMenu = getParentXMLMenu();
		boolean actionResult = false;
		if(actionObserver != null)
		{
			// The event is rebuilt so the listener sees the action_command attribute as its
			// command instead of the Swing item's own command.
			ActionEvent actionEvent1 = new ActionEvent(actionEvent.getSource(), actionEvent.getID(), getActionCommand(), actionEvent.getModifiers());
			actionObserver.actionPerformed(actionEvent1);
		}
		else if(xmlMenu != null)
		{
			 // A listener on the parent menu takes over completely and ends dispatch, skipping the
			 // handler chain.
			 if(xmlMenu.getActionListener() != null)
			 {
				ActionEvent actionEvent1 = new ActionEvent(actionEvent.getSource(), actionEvent.getID(), getActionCommand(), actionEvent.getModifiers());
				xmlMenu.getActionListener().actionPerformed(actionEvent1);
				return;
			 }

			 MenuEvent menuEvent = new MenuEvent(this, actionType, actionValue);
			 // Climbs parent menus while propagation is allowed, stopping at the first handler
			 // that returns true or at a menu without a handler. Example: item under Edit under a
			 // top menu; Edit's handler returns false, the top handler returns true, so the loop
			 // breaks and the default handler is not called.
			 while(MenuFrameworkUtils.getMenuFrameworkInstance().isActionPropagationAllowed() && xmlMenu != null)
			 {
				if(xmlMenu.getActionHandler() != null)
				{
					actionResult = xmlMenu.getActionHandler().handleAction(menuEvent);	
					if(actionResult)
						break;
					xmlMenu = xmlMenu.getParentXMLMenu();
				}
				else {
					FrameworkUtils.printDebug("Either Topmost node reached Or Broken Menu Chain !!!!???");
					break;
				}
			}
			// Reached unhandled also when propagation is disabled from the start, since the loop
			// body then never runs.
			if(!actionResult)
			{
				FrameworkUtils.printDebug("Action Handling propagated to the default Handler ");
				if(MenuFrameworkUtils.getDefaultActionHandler().handleAction(menuEvent))
				{
					FrameworkUtils.printDebug("Default Handler SUCCESSFULLY handled the Action Type");
				}
				else {
					FrameworkUtils.printDebug("Default Handler FAILED to handle the Action Type");
				}

			}
		}
		
	}

	protected void addToButtonGroup(String buttonGroupName)
	{
		// Null or blank names are ignored; groups are created on first use of a name.
		if (buttonGroupName != null && !buttonGroupName.trim().equals(""))
		{
			ButtonGroup group = (ButtonGroup)groupNameVsButtonGroup.get(buttonGroupName);
			if (group == null)
			{
				group = new ButtonGroup();
				groupNameVsButtonGroup.put(buttonGroupName, group);
			}
			group.add(getJMenuItem());
		}
	}

	public Object clone() throws CloneNotSupportedException{
		// Only items implementing CloneableMenu can be copied. The copy goes through the
		// two-argument constructor with a shallow copy of the attribute table, so every attribute
		// is replayed on the new item; parent and path are not carried over.
		if(getJMenuItem() instanceof CloneableMenu)
		{
			CloneableMenu cloneableMenu = (CloneableMenu)getJMenuItem(); 
			JMenuItem newJMenuItem = cloneableMenu.clone(getAttributeList());
			return new XMLMenuItem( newJMenuItem, (Hashtable)getAttributeList().clone());
		}
		throw new CloneNotSupportedException("Unable to Clone MenuItem "+getJMenuItem().getName());
	}

	/**
	 * Method to get the Accelerator Key of specified key
	 * @return int	Keycode of specified key
	 * @param keyName	The name of the key eg "A", "F1", "F2"
	 */	
	private int getAcceleratorKey(String keyName)
	{
		// Zero is returned for null, empty or unparsable input. Example: "f5" becomes "F5", length
		// 2, parses to 5, giving VK_F1 + 4, which is VK_F5. "F30" is out of range and "FOO" fails
		// to parse, both giving 0.
		int acceleratorKey = 0;
		if (keyName != null && !keyName.equals(""))
		{
			keyName = keyName.toUpperCase();
			char keyChar = keyName.charAt(0);
			if (keyChar == 'F' && (keyName.length() == 2 || keyName.length() == 3))
			{
				String functionNumberString = keyName.substring(1);
				int functionNumber = 0;
				try
				{
					functionNumber = Integer.parseInt(functionNumberString);
					if (functionNumber > 0 && functionNumber < 25)
						acceleratorKey = KeyEvent.VK_F1 + (functionNumber - 1); 
				}
				catch (NumberFormatException nfe)
				{
					acceleratorKey = 0;
				}
			}
			else {
				// A lone "F" or any other text uses its first uppercased character as the key
				// code, e.g. "save" gives 'S'; uppercase letters and digits coincide with their VK
				// codes.
				acceleratorKey = keyChar;
			}
		}
		return acceleratorKey;
	}

	/**
	 * Method to get the Accelerator modifier
	 * @return int	Modifier Code
	 * @param modifierName ("Alt", "Cntrl", "Cntrl-Alt", "Cntrl-Shift")
	 */	
	private int getAcceleratorModifier(String modifierName)
	{
		// Unrecognised or empty names give 0, meaning no modifier; the masks are distinct bits, so
		// adding them equals combining them.
		if (modifierName != null && !modifierName.equals(""))
		{
			if (modifierName.equalsIgnoreCase("CNTRL"))
			{
				return KeyEvent.CTRL_MASK;
			}
			else if (modifierName.equalsIgnoreCase("ALT"))
			{
				return KeyEvent.ALT_MASK;
			}
			else if (modifierName.equalsIgnoreCase("CNTRL-SHIFT") || modifierName.equalsIgnoreCase("SHIFT-CNTRL"))
			{
				return KeyEvent.CTRL_MASK + KeyEvent.SHIFT_MASK;
			}
			else if (modifierName.equalsIgnoreCase("CNTRL-ALT") || modifierName.equalsIgnoreCase("ALT-CNTRL"))
			{
				return KeyEvent.CTRL_MASK + KeyEvent.ALT_MASK;
			}
		}
		return 0;
	}

	/**
	 * Returns the ActionCommand
	 * @return String
	 */	
	private String getActionCommand()
	{
		// Null when no action_command attribute is stored.
		return (String)attributeList.get("action_command");
	}

	public ActionHandlerInterface getActionHandler()
	{
		// Delegates to the parent menu, so a parent must be set first.
		return getParentXMLMenu().getActionHandler();
	}

	public ActionListener getActionListener()
	{
		return actionObserver;
	}

	/**
	 * Returns the Attribute
	 * @return Object	The required Attribute
	 * @param attributeName	The Name of the Attribute required
	 */	
	public Object getAttribute(String attributeName)
	{
		if (attributeList != null && attributeName != null)
			return attributeList.get(attributeName);
		else
			return null;
	}

	/**
	 * Returns the AttributeList
	 * @return Hashtable	The Attribute Table
	 */	
	public Hashtable getAttributeList()
	{
		return attributeList;
	}

	/**
	 * Returns the JMenuItem
	 * @return JMenuItem	MenuItem reference
	 */	
	public JMenuItem getJMenuItem()
	{
		return menuItem;
	}

	protected String getMenuItemPath()
	{
		return menuPath;
	}

	/**
	 * Returns the name of the MenuItem
	 * @return java.lang.String	MenuItem name
	 */	
	public String getName()
	{
		return name;
	}

	public XMLMenu getParentXMLMenu()
	{
		return parent;
	}

	/**
	 * Method to handleActionCommand
	 * @return void
	 */	
	private void handleActionCommand(String actionListenerName) throws MenuException
	{
		// The first listener wins: once an observer exists, later action_observer or
		// action_listener attributes, or an earlier setActionListener call, keep it from being
		// replaced.
		if (actionObserver == null)
		{
			actionObserver = (ActionListener)MenuFramework.getInstance().getSingletonListenerInstance(actionListenerName);
		}
	}

	protected JMenuItem handleDefaultRendererType(String name, String rendererClassName, Hashtable menuAttributes) throws MenuException
	{
		JMenuItem menuItem = null;
		try {
			// The named class needs a public no-argument constructor and must be a JMenuItem; any
			// failure, including the cast, is wrapped in a MenuException.
			Class rendererClass = Class.forName(rendererClassName);
			menuItem = (JMenuItem) rendererClass.newInstance();
		}
		catch (Exception e)
		{
			throw new MenuException("Error occured while instantiating class "+rendererClassName, e);
		}
		return menuItem;
	}

	
	protected JMenuItem handleDefaultRendererType(String name, Hashtable menuAttributes) throws MenuException
	{
		// MenuItem resolves to this package's class, not java.awt.MenuItem, since the return type
		// is JMenuItem.
		return new MenuItem();
	}

	
	protected JMenuItem handleUnknownRendererType(String name, String rendererType, String rendererClassName, Hashtable menuAttributes) throws MenuException
	{
		System.err.println("Unknown Renderer Type "+rendererType);
		return handleDefaultRendererType(name,  menuAttributes);
	}

	private void initialize()
	{
		if (firstTime)
		{
			menuItem.addActionListener(this);
			firstTime = false;
		}
	}

	protected ImageIcon loadImageFile(String imageFileName) throws FrameworkException 
	{
		return MenuFrameworkUtils.getFileReader().loadImageFile(imageFileName);
	}

	/**
	 * Method to set the Accelerator Key
	 * @return void
	 * @param String	The Key-Code of the Accelerator
	 * @param String	The modifier of the Accelerator
	 */	
	private void setAcceleratorKey(String acceleratorKey, String acceleratorModifier)
	{
		// Called when either the key or the modifier attribute is set, reading the other from the
		// table, so their arrival order does not matter; a missing key yields key code 0.
		menuItem.setAccelerator(KeyStroke.getKeyStroke(getAcceleratorKey(acceleratorKey), getAcceleratorModifier(acceleratorModifier)));
	}

	public void setActionListener(ActionListener listener)
	{
		actionObserver = listener;
	}

	/**
	 * Method to set the Attribute
	 * @return void
	 * @param String	The name of the Attribute	
	 * @param Object	The Attribute
	 */	
	public void setAttribute(String attributeName, Object attribute) throws FrameworkException
	{
		// Null names or values are dropped without being stored.
		if (attributeName == null || attribute == null)
			return ;

		if (attributeList == null)
			attributeList = new Hashtable(5,5);
		attributeList.put(attributeName, attribute);

		// The branches form a single chain, so each attribute triggers at most one effect. With
		// action_type already stored, action_command matches no branch and is only kept in the
		// table for getActionCommand.
		if (actionType == null && attributeName.equals("action_command"))
		{
			actionType = "action_command";
			actionValue = (String)attribute;
		}
		else if (attributeName.equals("group_name") || attributeName.equals("group"))
		{
			MenuFramework.getInstance().addToMenuElementGroup((String)attribute, this);
		}
		else if(attributeName.equals("action_observer") || attributeName.equals("action_listener")){
			handleActionCommand((String)attribute);
		}
		else if(attributeName.equals("action_type"))
			actionType = (String)attribute;
		else if(attributeName.equals("action_value"))
			actionValue = (String)attribute;
		else if (menuItem != null)
		{
			if (attributeName.equals("shortcut_key") || attributeName.equals("hot_key") || attributeName.equals("mnemonic"))
			{
				setShortcutKey((String)attribute);
			}
			else if (attributeName.equals("accelerator_key"))
			{
				setAcceleratorKey((String)attribute, (String)attributeList.get("accelerator_modifier"));
			}
			else if (attributeName.equals("accelerator_modifier"))
			{
				setAcceleratorKey((String)attributeList.get("accelerator_key"), (String)attribute);
			}
			else if (attributeName.equals("enabled"))
			{
				// Any value other than "false" (case-insensitive) enables the item, so "no" still
				// enables it.
				boolean enabled = !"false".equalsIgnoreCase((String)attribute);
				menuItem.setEnabled(enabled);
			}
			else if (attributeName.equals("selected"))
			{
				// For plain items the selected attribute is stored but has no effect.
				if (menuItem instanceof RadioButtonMenuItem || menuItem instanceof CheckBoxMenuItem)
				{
					boolean selected = !"false".equalsIgnoreCase((String)attribute);
					menuItem.setSelected(selected);
				}
			}
			else if (attributeName.equals("button_group"))
				addToButtonGroup((String)attribute);
			else if (attributeName.equals("image"))
				setImageIcon((String)attribute);
			else if(attributeName.equals("item_listener")){
				ItemListener iListener = (ItemListener)MenuFramework.getInstance().getSingletonListenerInstance((String)attribute);
				menuItem.addItemListener(iListener);
			}
			else if(attributeName.equals("menu_key_listener")){
				MenuKeyListener menuKeyListener = (MenuKeyListener)MenuFramework.getInstance().getSingletonListenerInstance((String)attribute);
				menuItem.addMenuKeyListener(menuKeyListener);
			}
			else if(attributeName.equals("menu_drag_mouse_listener")){
				MenuDragMouseListener menuDragMouseListener = (MenuDragMouseListener)MenuFramework.getInstance().getSingletonListenerInstance((String)attribute);
				menuItem.addMenuDragMouseListener(menuDragMouseListener);
			}
		}
	}

	public void setAttributeList(Hashtable attributeList)
	{
		// Registers the listener before replacing the table, so the item is wired even when the
		// table is empty.
		initialize();
		this.attributeList = attributeList;
		// The label is set before the loop; the name attribute then passes through setAttribute
		// without matching any branch.
		this.setName((String)this.attributeList.get("name"));
		if (attributeList != null)
		{
			Enumeration attributeListKeys = attributeList.keys();
			while (attributeListKeys.hasMoreElements())
			{
				String attributeName = (String)attributeListKeys.nextElement();
				try {
					// A failure on one attribute, such as an image load, is printed and the
					// remaining attributes are still applied.
					setAttribute(attributeName, attributeList.get(attributeName));
				} catch (FrameworkException fe){
					fe.printStackTrace();
				}
			}
		}
	}

	/**
	 * Method to set the IconImage to a MenuItem
	 * @return void
	 * @param String	The Imagefile-name(String) 
	 */	
	protected void setImageIcon(String imageFileName) throws FrameworkException
	{
		if (imageFileName != null && !imageFileName.trim().equals(""))
		{
			// A FrameworkException from loading propagates to the caller; a null icon only shows
			// an error.
			ImageIcon menuItemImageIcon = loadImageFile(imageFileName);
			if (menuItemImageIcon != null)
			{
				menuItem.setIcon(menuItemImageIcon);
			}
			else {
				FrameworkUtils.showError("\""+imageFileName+"\" Image not Found");
			}
		}
	}

	public void setJMenuItem(JMenuItem menuItem) throws MenuException
	{
		if (menuItem == null)
		{
			throw new MenuException("Unable to set the JMenuItem");
		}
		
		// The field is assigned before the interface check, so on a ClassCastException it already
		// holds the unbound item.
		this.menuItem = menuItem;
		try
		{
			MenuItemInterface menuItemInterface = (MenuItemInterface)menuItem;
			// Two-way binding: the Swing item gets a reference back to this wrapper.
			menuItemInterface.setXMLMenuItem(this);
		}
		catch (ClassCastException cce)
		{
			throw new MenuException(menuItem+" does not implement com.adventnet.components.menuframework.MenuItemInterface", cce);
		}
	}

	protected void setMenuItemPath(String menuItemPath)
	{
		this.menuPath = menuItemPath;
		// The path also becomes the Swing component name.
		getJMenuItem().setName(menuItemPath);
	}

	/**
	 * Method to set the MenuName(String) to a MenuElement
	 * @param String	The MenuName
	 */	
	public void setName(String name)
	{
		this.name = name;
		// The name doubles as the visible label text.
		this.menuItem.setText(name);
	}

	/**
	 * Method to set Parent to a MenuItem
	 * @param  Parent(XMLMenu)   
	 */ 

	public void setParentXMLMenu(XMLMenu xmlMenu)
	{
		parent = xmlMenu;
	}

	/**
	 * Method to set the Shortcut-Key to a Menu
	 * @param String The shortcutKey (String)
	 */
	private void setShortcutKey(String shortcutKey)
	{
		if (shortcutKey != null && !shortcutKey.equals(""))
		{
			shortcutKey = shortcutKey.toUpperCase();
			// Only the first character, uppercased, is used: "exit" gives mnemonic 'E'.
			char shortcutCharacter = shortcutKey.charAt(0);
			menuItem.setMnemonic((int)shortcutCharacter);
		}
	}

	/**
	 * Returns a description of the menu item with its path and label
	 * @return String The description
	 */
	public String toString()
	{
		// super.toString adds the class name and identity hash, telling apart items that share a
		// path and label.
		return ("  [ "+getMenuItemPath()+"       :    "+getJMenuItem().getText()+" :   "+super.toString()+"  ]   ");
	}
}
