package com.adventnet.builder.gui.layoutcontrollers;

import com.adventnet.builder.gui.BeanHandler;
import com.adventnet.builder.gui.BeanHolderPanel;
import com.adventnet.builder.gui.GuiInfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

/**
 * Abstract Class for All Layout Controllers.<br>
 * Layout Controller is the only entry into a Container.<br>
 * All operations that are done in the container will be done through the Layout Controller<br>
 */
public abstract class LayoutController
{
	protected Container cont;
	protected BeanHandler handler;
	protected Hashtable i18nHt=null;
	protected ResourceBundle bundle=null;
	//static members
	static Class viewportLayoutControllerClass;
	static Class flowLayoutControllerClass;
	static Class borderLayoutControllerClass;
	static Class gridLayoutControllerClass;
	static Class gridBagLayoutControllerClass;
	static Class nullLayoutControllerClass;
	static Class splitLayoutControllerClass;
	static Class tabLayoutControllerClass;
	static Class cardLayoutControllerClass;
	static Class jPanelClass;
	private static final String[] layoutControllerNames = {
		"Flow Layout","Border Layout","Grid Layout",
		"GridBag Layout","Position Layout", "SplitPane Layout","TabPane Layout",
		"Viewport Layout", "Card Layout"
	};
	private static final Class[] layoutControllerClass = {
		flowLayoutControllerClass	!= null ? flowLayoutControllerClass		: (flowLayoutControllerClass	=classForName("com.adventnet.builder.gui.layoutcontrollers.FlowLayoutController")),
		borderLayoutControllerClass	!= null ? borderLayoutControllerClass	: (borderLayoutControllerClass	=classForName("com.adventnet.builder.gui.layoutcontrollers.BorderLayoutController")),
		gridLayoutControllerClass	!= null ? gridLayoutControllerClass		: (gridLayoutControllerClass	=classForName("com.adventnet.builder.gui.layoutcontrollers.GridLayoutController")),
		gridBagLayoutControllerClass!= null ? gridBagLayoutControllerClass	: (gridBagLayoutControllerClass=classForName("com.adventnet.builder.gui.layoutcontrollers.GridBagLayoutController")),
		nullLayoutControllerClass	!= null ? nullLayoutControllerClass 	: (nullLayoutControllerClass	=classForName("com.adventnet.builder.gui.layoutcontrollers.NullLayoutController")),
		splitLayoutControllerClass	!= null ? splitLayoutControllerClass	: (splitLayoutControllerClass	=classForName("com.adventnet.builder.gui.layoutcontrollers.SplitLayoutController")),
		tabLayoutControllerClass	!= null ? tabLayoutControllerClass		: (tabLayoutControllerClass		=classForName("com.adventnet.builder.gui.layoutcontrollers.TabLayoutController")),
		viewportLayoutControllerClass!= null? viewportLayoutControllerClass	: (viewportLayoutControllerClass=classForName("com.adventnet.builder.gui.layoutcontrollers.ViewportLayoutController")),
		cardLayoutControllerClass   !=  null ? cardLayoutControllerClass	: (cardLayoutControllerClass    =classForName("com.adventnet.builder.gui.layoutcontrollers.CardLayoutController"))
	};
	private static final LayoutController[] singleControllers=new LayoutController[layoutControllerClass.length];

	/**
	 * Stores an i18n property
	 */
	public void setProperty(Object key,Object value)
	{
		if(i18nHt==null){
			i18nHt=new Hashtable();
		}
		i18nHt.put(key,value);
	}
	public void setLayoutConstraint(String constraint)
	{
	}
	/**
	 * Gets the layout constraint as string; used for saving to build file
	 */
	public String getLayoutConstraints()
	{
		return "";
	}
	
	/**
	 * Checks whether a bean of the given class can replace an existing bean <br>
	 * Throws an exception if the new class does not support the default layouts
	 */
	public boolean canReplace(Class replacementClass) throws Exception{
		if( !supportsDefaultLayouts(replacementClass) ){
			throw (new Exception("Cannot replace bean with new class  "+replacementClass+" . They "+
							" have incompatible layouts "));
		}
		return true;
	}
	public void setResourceBundle(ResourceBundle bundle){
		this.bundle=bundle;
	}
	public ResourceBundle getResourceBundle(){
		return bundle;
	}
	/**
	 * Returns the localized string for the key, or the key itself if none is found
	 */
	protected String getString(String key){
		try{
			String str=null;
			if(bundle!=null){
				 String value=bundle.getString(key);
				 if(value==null||value.trim().equals("")){
					 str=key;
				 }else{
					 str=value;
				 }
			}
			if(str==null){
				str=key;
			}
			return str;
		} catch( MissingResourceException ex ) {
			return  key;
		}
	}
	/**
	 * Returns the position of the component in the container<br>
	 * Default is -1
	 */
	public int getComponentPosition(Component comp)
	{
		return -1;
	}
	/**
	 * Is used to replace the existing <code> Container representation Bean of the Panel  </code>
	 */
	public void replaceContainer(Container newCont){
	}
	/** 
	 * Returns a string describing the given location in layout's terms.
	 * @param p is the point in component's coordinates.
	 */
	public String getLayoutLocation(Point p)
	{
		return null;
	}
	/** 
	 * Returns the Name of the Layout.<br>
	 */
	public abstract String getName();
	/**
	 * Returns a String that gives the constraint of the component.  
	 */
	public String getConstraintsAsString(Component comp)
	{
		return (String)getConstraints(comp);
	}
	/**
	 * Returns the Appropriate Layout Controller corresponding to the layout name <br>
	 */
	public static final LayoutController getLayoutControllerFor(final String name,final boolean singleInstance)
	{
		for(int i =0;i<layoutControllerClass.length;i++)
		{
			if(layoutControllerNames[i].equals(name)){
				LayoutController lc=null;
				if(singleInstance){
					lc=singleControllers[i];
				}
				if(lc==null){
					try {
						lc = (LayoutController)layoutControllerClass[i].newInstance();	
					}catch(Exception e){
					}
				}
				if(singleInstance){
					singleControllers[i]=lc;
				}
				return lc;
			}
		}
		throw new RuntimeException(" Layout Controller for name "+name+" not found");
	}
	/**
	 * Returns the Default Layout Controller for a new Bean drop in the screen<br>
	 *  */
	public static LayoutController getDefaultLC(Object comp)
	{
		if(GuiInfo.isContainer(comp))
		{
			Container comp2 = (Container)comp;
			if(comp2 instanceof JScrollPane) 
			{
				return new ViewportLayoutController();
			}
			if(comp2 instanceof JSplitPane)
				return new SplitLayoutController();
			if(comp2 instanceof JTabbedPane)
				return new TabLayoutController();
			//for panels return the Flow Layout Controller
			if(comp2 instanceof JPanel){
				return new FlowLayoutController();
			}
		}
		return null;
	}
	/**
	 * Adds the component dropped in the container at the respective
	 * dropped location.<br>
	 */
	public abstract void  addComponent( Point p, Component compToDrop )throws Exception;
		
	/**
	 * If any other constraints are needed, use the following method.<br>
	 */
	public void addComponent( Point p, String constraints, Component compToDrop )throws Exception
	{
		//default implementation ignores constraints
		addComponent(p,compToDrop);
	}

	/** 
	 * Adds the component with the given constraints<br>
	 */
	public abstract void addComponent(Object constraints,Component comp)throws Exception;

	/**
	 * Adds a new component to the container.<br>
	 */
	public void addNewComponent(Rectangle r, Component newComp) throws Exception{
        addComponent(r.getLocation(),newComp);
	}
	public void addNewComponent(String constraint,Component newComp) throws Exception
	{
        addComponent(constraint,newComp);
	}
	/**
	 * Returns whether the component can be added to the container
	 */
	public boolean canAdd(Component cont)
	{
		return true;
	}
	/**
	 * Customizes the containers Layout. Such as Grid size, Gaps etc
	 */
	public void customize()
	{
		throw new RuntimeException("Should not have been called");
	}
	/**
	 * Returns whether the Layout supports Mouse Resizing of Components  <br>
	 * Default is false
	 */
	public boolean allowsMouseResizing(){
		return false;
	}
	/** 
	 * Returns whether the Layout allows moving of components with respect to one another<br>
	 * To be used with Null Layout<br>
	 * <b> Default is false</b>
	 */ 
	public boolean allowsMultipleMoving()
	{
		return false;
	}
	
	public boolean allowsMultipleResizing()
	{
		return false;
	}
	
	/**
	 * Resizes the component by setting its default preferred size<br>
	 */
	public void resizeComponent(Rectangle newBounds,Component comp)
	{
		((BeanHolderPanel)comp).setDefaultPreferredSize(new Dimension(newBounds.width,newBounds.height));
		comp.repaint();
		((JComponent)comp).revalidate();
		((JComponent)cont).revalidate();
	}
	/** 
	 * Used as getSize rather than getBounds().size() because some layout manager may override
	 * getSize() and return the size differently
	 */
	public Dimension getSize(Component comp)
	{
		return ((BeanHolderPanel)comp).getPreferredSize();
	}
	/**
	 * Used to remove the Component from the Layout<br>
	 */
	public abstract void removeComponent(Component comp);

	/**
	 * Get the Constraints of the component<br>
	 * The meaning of the constraints depend what kind of layout is used
	 * Return null if no constraints are there 
	 */
	public abstract Object getConstraints(Component comp);

	/**
	 * Adds a copy of a child to the container with the given constraints<br>
	 */
	public abstract void addChildCopy(Component newChild,Object constraints)throws Exception;

	/**
	 * Appends the source that adds the child to its container to the given buffer
	 */
	public void appendSourceForChild(final String name,final String instanceName, final String constraint, StringBuffer buf,String lineSeparator,String indent){
	}
	public String getSourceForPadding(final String instanceName, String str){
		StringTokenizer st=new StringTokenizer(str,",");
		return "\t\t"+instanceName+".setPreferredSize(new Dimension("+instanceName+".getPreferredSize().width+"+st.nextToken()+","+instanceName+".getPreferredSize().height+"+st.nextToken()+"));";
	}
	public void setPaddingSize(Component comp,Dimension size){
	}
	public Dimension getPaddingSize(Component comp){
		return null;
	}

	public void appendSourceForContainer(final String name,final String type, StringBuffer buf,String lineSeparator,String indent){
	}
	/**
	 * Specify of the container require extra insets<br>
	 */
	public boolean needsExtraInsets( )
	{
		return false;
	}
	/** 
	 * Returns whether the Layout supports  customization 
	 * Eg. the Grid Layout allows the user to set rows and cols, gaps et
	 */
	public boolean supportsCustomization(){
		return false;
	}

	/**
	 *  Method to return whether a particular Bean's Default Layout will support<br>
	 */
	public static boolean supportsDefaultLayouts(Class beanCls){
		return	(jPanelClass!=null ? jPanelClass : (jPanelClass=classForName("javax.swing.JPanel"))).isAssignableFrom(beanCls);
	}
	
	/**<br>
	 * Shows the given component<br>
	 */
	public void showComponent(Component comp)
	{
	}
	/**
	 * Method that does the necessary step when the LayoutController is sure to be no more necessary
	 */
	public void removedFromGui()
	{
	}
	/**
	 * Sets the BeanHandler of the Top Level Bean of the Controller
	 */
	public void setBeanHandler(BeanHandler handler)
	{
		this.handler = handler;
	}
	/**
	 * Gets the top level Bean Handler <br>
	 */
	public com.adventnet.builder.gui.BeanHandler getBeanHandler()
	{
		return handler;
	}

	public void install(Container comp)throws  Exception{
		cont=comp;
	}
	public void unInstall()throws Exception{
		cont=null;
	}
	public void revalidate()
	{
		cont.invalidate();
		((JComponent)cont.getParent()).revalidate();
		cont.getParent().repaint();
	}
	static Class classForName(String str)
	{
		try { return Class.forName(str);}
		catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage()); 
		}
	}
}
