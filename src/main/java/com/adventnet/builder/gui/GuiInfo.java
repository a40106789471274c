package com.adventnet.builder.gui;

import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * To get Information from the GUI.
 */
public final class GuiInfo{
	private static GuiInfoInterface gii;
	static Class containerClass ;
	/**
	 * Default constructor.
	 */
	private GuiInfo(){
	}
	static Class classForName (String param){
		try{
			return Class.forName (param);
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	/**
	 * Returns the Main Frame of this Application.
	 */
	public static JFrame getMainFrame(){
		return gii.getMainFrame();
	}
	static public boolean isContainer(Class beanClass){
		Class conClass = (containerClass != null) ? containerClass : ( containerClass = classForName ("java.awt.Container"));
		if(conClass.isAssignableFrom(beanClass)){
			return !(beanClass.getName().equals("com.adventnet.beans.panels.TabPanel")||
			 beanClass.getName().equals("com.adventnet.beans.panels.CardPanel")||
			 beanClass.getName().equals("com.adventnet.beans.PieView"));
		}
		return false;
	}
	/**
	 * Is true if the instance's class is a container (see isContainer(Class)) and the
	 * instance is not a JPanel or is a JPanel and has 0 Children.
	 * @param instance The object instance that need to be checked.
	 * @return True if the instance is treated as a container.
	 */
	static public boolean isContainer(Object instance){
		if(!isContainer(instance.getClass())) return false;
		if(instance instanceof JPanel) return (((Container)instance).getComponentCount() == 0);
		return true;
	}
	/**
	 * Sets the GuiInfoInterface for this Application.
	 * @param provider The Provider of GuiInfo.
	 */
	public static final void setGuiInfoInterface(GuiInfoInterface provider){
		gii = provider;
	}
}
