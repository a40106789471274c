/*
 * Builds a toolbar button item on top of ProToolBarItem and configures it from an attribute table,
 * usually read from an XML element. Each constructor creates the button and wires a ToolBarAction
 * to it. Some constructors then apply attributes, and the element-based one also adds popup
 * entries built from POPUP-ITEM children. setAttributes records the listener, action type and
 * value, tooltip, enabled state and extra icons, which getActionCommand and getActionListener
 * expose later. Enable and visibility changes go to the embedded JButton rather than to the outer
 * component.
 */
package com.adventnet.components.toolbarframework;

import com.adventnet.beans.probeans.PopupObject;
import com.adventnet.beans.probeans.ProToolBarButton;
import com.adventnet.beans.probeans.ProToolBarItem;
import com.adventnet.components.projectworkspace.FrameworkException;
import com.adventnet.components.projectworkspace.XMLUtils;

import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ToolBarItemImpl extends ProToolBarItem implements ToolBarItem{
	private String name = null;
	private String toolBarName = null;
	private Hashtable attributeList = null;
	private ToolBarAction toolBarAction = null;
	/**
	 * Per-item listener taken from the action_listener attribute; when it is null,
	 * getActionListener falls back to the toolbar's listener.
	 */
	private ActionListener	actionListener = null;
	private String actionType = null;
	private String actionValue = null;
	
	/**
	 * The component built by the superclass for this type is cast to ProToolBarButton to install
	 * the action, so the type must produce one.
	 */
	public ToolBarItemImpl(String toolBarName,String name,int type,String text,ImageIcon icon){
		super(type,text,icon,null);
		this.toolBarName = toolBarName;
		this.name = name;
		toolBarAction = new ToolBarAction(this,text,icon);
		((ProToolBarButton)getToolBarComponent()).setButtonAction(toolBarAction);
	}

	/**
	 * The delegated constructor must create the button before attributes are applied and popup
	 * items are added. The element's attributes go through the one-argument setAttributes, so the
	 * element itself is not passed on there.
	 */
	public ToolBarItemImpl(String toolBarName,String name,int type,String text,ImageIcon icon,Element toolBarItemElement){
		this(toolBarName,name,type,text,icon);
		setAttributes(XMLUtils.getAttributeList(toolBarItemElement));
		createPopup(toolBarItemElement);
	}

	public ToolBarItemImpl(String toolBarName,String name,String text,ImageIcon icon){
		this(toolBarName,name,ProToolBarItem.TOOLBAR_BUTTON,text,icon);
		
	}

	public ToolBarItemImpl(String toolBarName,String name,String text,ImageIcon icon,Hashtable attributes,JMenu popupMenu){
		this(toolBarName,name,text,icon);
		setAttributes(attributes);
		setPopupMenu(popupMenu);
	}
	
	/**
	 * Only direct children tagged POPUP-ITEM become popup entries, in document order; other nodes
	 * are skipped, and a null element adds nothing.
	 */
	private void createPopup(Element toolBarItemElement){
		if(toolBarItemElement != null){
			NodeList nodeList = toolBarItemElement.getChildNodes();
			int len = nodeList.getLength();
			Node node;
			Element element;
			PopupObject popupObject;
			for(int i=0;i<len;i++){
				node = nodeList.item(i);
				if(node.getNodeType() == Node.ELEMENT_NODE){
					element = (Element)node;
					if(element.getTagName().equals("POPUP-ITEM")){
						popupObject = createPopupItem(element);
						((ProToolBarButton)getToolBarComponent()).addPopupItem(popupObject);
					}
				}
			}
		}
	}

	/**
	 * The label comes from text, or from name when text is absent, and is passed through
	 * ToolBarFramework.getString. If the icon fails to load, the entry is still created, just
	 * without an icon.
	 */
	protected PopupObject createPopupItem(Element popupElement){
		Hashtable attributeList = XMLUtils.getAttributeList(popupElement);
		String text = (String)attributeList.get("text");
		if(text == null)
			text = (String)attributeList.get("name");
		ImageIcon icon = null;
		try{
			icon = ToolBarFrameworkUtils.getToolBarFrameWork().getFileReader().loadImageFile((String)attributeList.get("icon"));
		}catch(FrameworkException fe){
			System.err.println("Unable to Load Image :"+attributeList.get("icon"));
		}
		PopupObject menuItem = new PopupObject(ToolBarFramework.getString(text),icon,(String)attributeList.get("action_command"));

		return menuItem;
	}
	
	public String getActionCommand(){
		// action_type is trimmed and compared ignoring case, so " Action_Command " also matches;
		// any other type yields null.
		if(actionType != null && actionType.trim().equalsIgnoreCase("action_command")){
			return this.actionValue;
		}
		return null;
	}
	
	protected ActionListener getActionListener() {
		// The item's own listener wins. Otherwise the listener registered for the current toolbar
		// name is used, so setToolBarName changes the fallback.
		return (actionListener != null )?actionListener:ToolBarFrameworkUtils.getToolBarFrameWork().getActionListener(getToolBarName());
				
	}
	
	public String getActionType() {
		return actionType;
	}
	public String getActionValue() {
		return actionValue;
	}
	public String getName()
	{
		return name;
	}
	public JComponent getToolBarComponent()
	{
		return super.getToolBarComponent();
	}
	public String getToolBarName(){
		return toolBarName;
	}

	public void setAttributes(Hashtable attributeList)
	{
		setAttributes(attributeList,null);
	}

	/**
	 * The attribute table must not be null, because it is read directly; the element argument is
	 * not used here.
	 */
	public void setAttributes(Hashtable attributeList,Element toolBarItemElement)
	{
		JComponent component = getToolBarComponent();
		JButton button = ((ProToolBarButton)component).getEmbbededButton();
		this.attributeList = attributeList;

		String actionListenerClassName = (String)this.attributeList.get("action_listener");
		if(actionListenerClassName != null){
			actionListener = (ActionListener)ToolBarFrameworkUtils.getToolBarFrameWork().getSingletonListenerInstance(actionListenerClassName);
		}
		
		String text_position = (String)this.attributeList.get("text_position");
		((ProToolBarButton)component).setTextPosition(("beside".equalsIgnoreCase((String)this.attributeList.get("text_position")))?1:0); 

		actionType = (String)this.attributeList.get("action_type");
		actionValue = (String)this.attributeList.get("action_value");
		// action_command overrides both action_type and action_value. For example,
		// action_type=open, action_value=a and action_command=save give type action_command and
		// value save, so getActionCommand returns save.
		String acme = (String)this.attributeList.get("action_command");
		if(acme != null){
			actionType = "action_command";
			actionValue = acme;
		}

		button.setToolTipText(ToolBarFramework.getString((String)this.attributeList.get("tooltip")));
		
		// This only disables: any value other than "false" leaves the button's enabled state
		// unchanged.
		if("false".equalsIgnoreCase((String)this.attributeList.get("enabled"))){
			button.setEnabled(false);
		}
												
		// All three icon loads share one try block, so a FrameworkException on the disabled icon
		// also skips both rollover icons.
		try{
			String iconName =  null;	
			iconName = (String)this.attributeList.get("disabled_icon");
			ImageIcon icon = ToolBarFrameworkUtils.getToolBarFrameWork().getFileReader().loadImageFile(iconName);
			if(icon != null)
			{
				button.setDisabledIcon(icon);
			}
			
			iconName = (String)this.attributeList.get("rollover_icon");
			// mouseoverimage is read only when rollover_icon is absent.
			if(iconName == null)
				iconName = (String)this.attributeList.get("mouseoverimage");
				
			icon = ToolBarFrameworkUtils.getToolBarFrameWork().getFileReader().loadImageFile(iconName);
			if(icon != null)
			{
				// Rollover is switched on only when a rollover icon actually loads.
				button.setRolloverEnabled(true);
				button.setRolloverIcon(icon);
			}
			
			iconName = (String)this.attributeList.get("rolloverselected_icon");
			icon = ToolBarFrameworkUtils.getToolBarFrameWork().getFileReader().loadImageFile(iconName);
			if(icon != null)
			{
				button.setRolloverEnabled(true);
				button.setRolloverSelectedIcon(icon);
			}
		}catch(FrameworkException fe){
			System.err.println("Error occurred while setting the icon");
			fe.printStackTrace();
		}
	}

	public void setBorderNeeded(boolean borderNeeded){
		((ProToolBarButton)getToolBarComponent()).setBorderNeeded(borderNeeded);
	}

	public void setEnabled(boolean enabled){
		JComponent component = getToolBarComponent();
		JButton button = ((ProToolBarButton)component).getEmbbededButton();
		button.setEnabled(enabled);
	}		

	public void setName(String name)
	{
		this.name = name;
	}

	private void setPopupMenu(JMenu popupMenu){
	}
	
	public void setToolBarName(String toolBarName){
		this.toolBarName = toolBarName;
	}

	public void setVisible(boolean visibility){
		JComponent component = getToolBarComponent();
		JButton button = ((ProToolBarButton)component).getEmbbededButton();
		button.setVisible(visibility);		
	}

	public String toString(){
		// Renders as "< toolbar >:< name > " followed by the superclass string.
		return "< " +toolBarName+" >"+":"+"< " +name+" > " +super.toString();
	}

}
