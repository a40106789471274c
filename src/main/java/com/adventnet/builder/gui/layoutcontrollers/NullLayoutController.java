/*
 * Places a container's children at absolute bounds, with the container's layout set to null by
 * install and replaceContainer. Bounds travel as "x,y,width,height" strings: stringToRect parses
 * them, rectToString writes them, and the add methods that take a rectangle, string or drop point
 * pass it to the private rectangle overload, which inserts the child, snaps it to the grid and
 * sets its bounds. install must run first, because every method works on the inherited container.
 */
package com.adventnet.builder.gui.layoutcontrollers;

import com.adventnet.builder.gui.BeanHolderPanel;
import com.adventnet.builder.gui.GuiVariables;
import com.adventnet.builder.gui.ScreenModel;
import com.adventnet.builder.utils.general.PureUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.StringTokenizer;

import javax.swing.JComponent;

public class NullLayoutController extends LayoutController
{
	/**
	 * Adds a component at the specified location
	 * @param  cLine is the bounds in "x,y,width,height" format
	 */
	public void addChildCopy(Component newChild,Object cLine)throws Exception
	{
		Rectangle r = stringToRect((String)cLine);
		// To check for the overlapping of the components on pasting
		if(cont.getComponentAt(r.x,r.y) != cont)
		{
			// getComponentAt returns the container itself only over empty area, so the paste
			// origin shifts diagonally by 20 pixels until it lands there; a copy at 10,10 over a
			// child tries 30,30, then 50,50.
			int xInc = 20;int yInc = 20;
			Rectangle sRect = new Rectangle(r.x+xInc,r.y+yInc,r.width,r.height);
			Rectangle cRect = new Rectangle(0,0,cont.getWidth(),cont.getHeight());
			while(cont.getComponentAt(sRect.x,sRect.y) != cont)
			{
				// The whole shifted rectangle, not just its origin, must stay inside the
				// container's own area, or the paste fails with an exception.
				if(cRect.contains(sRect))
					sRect = new Rectangle(sRect.x+xInc,sRect.y+yInc,sRect.width,sRect.height);
				else
					throw new Exception("Doesn't have enough space to Paste the component"); 
			}	
			addComponent(sRect,newChild);
		}
		else
		{
			addComponent(r,newChild);
		}
	}
	/**
	 * Not Used in Null Layout Controller
	 */
	public void addComponent(Point p,Component comp)
	{
	}
	public void addComponent(Point p,String constraints, Component comp)
	{
		Rectangle r=null;
		// With no constraint, or one stringToRect cannot parse, the component's current bounds
		// supply the size; either way the location is replaced by the drop point.
		if( constraints!=null ){
			r = stringToRect(constraints);
		}else {
			r=comp.getBounds();
		}
		if(r==null){
			r=comp.getBounds();
		}
		r.x = p.x;
		r.y = p.y;

        addComponent(r,comp);
	}
	private void addComponent(Rectangle r,Component comp)
	{
		// Index 0 puts the new child first in the list, which Swing paints on top of its siblings.
		cont.add(comp,0);
		normalizeRectangle(r,comp);
		comp.setBounds(r);
		comp.repaint();
		((JComponent)cont).revalidate();
	}
	/**
	 * Converted to Rectangle
	 */
	public void addComponent(Object o,Component comp)
	{
		addComponent(stringToRect((String)o),comp);
	}
	public void addNewComponent(Rectangle r,Component comp) throws Exception
	{
		addComponent(r,comp);
	}

	/**
	 *  Supports resizing
	 */
	public boolean allowsMouseResizing(){
		return true;
	}
	/** 
	 * Allows moving of components with respect to one another<br>
	 */ 
	public boolean allowsMultipleMoving(){
		return true;
	}
	public boolean allowsMultipleResizing()
	{
		return true;
	}
	public void appendSourceForChild(String name,String instanceName, String rect, StringBuffer buf,String lineSeparator,String indent){
		// The generated source sets the child's bounds before adding it to the container instance.
		buf.append(name+".setBounds("+rect+");");
		buf.append(lineSeparator);
		buf.append(instanceName+".add("+name+");");
		buf.append(lineSeparator);
	}
	public void appendSourceForContainer(String name,String type, StringBuffer buf,String lineSeparator,String indent){
		buf.append(name+".setLayout(null);");
		buf.append(lineSeparator);
	}
	public int getComponentPosition(Component comp)
	{
		// The position is the child's index in the container's list, so it also gives its stacking
		// order; a component that is not a child raises an exception.
		Component comps[] = cont.getComponents();
		for(int i =0;i<comps.length;i++)
		{
			if(comps[i]==comp)
				return i;
		}
		throw new RuntimeException("NullLayout.getComponentPosition: Component "+comp+" not found ");
	}
	public Object getConstraints(Component comp)
	{
		return rectToString(comp.getBounds());
	}

	public String getLayoutLocation(Point p)
	{
		return "Location : x = "+p.x+", y = "+p.y;
	}

	public String getName()
	{
		return "Position Layout";
	}
	public void install(Container cont)throws Exception{
		super.install(cont);
		cont.setLayout(null);
		((JComponent)cont).revalidate();
	}
	/**
	 * Snaps the rectangle to the grid when the grid is on
	 */
	private void normalizeRectangle(Rectangle r,Component comp){
		if(comp instanceof BeanHolderPanel){
			ScreenModel screenModel=(((BeanHolderPanel)comp).getBeanHandler()).getScreenModel();
			if(screenModel!=null&&screenModel.isGridOn()){
				int gridWidth=GuiVariables.getGridWidth();
				int gridHeight=GuiVariables.getGridHeight();
				// Position is floored to the grid and size rounded up: with a grid of 10, x=27
				// becomes 20 and width 33 becomes 40, while width 30 stays.
				r.x=(r.x/gridWidth)*gridWidth;
				r.y=(r.y/gridHeight)*gridHeight;
				if(r.width%gridWidth !=0 ){
					r.width=(r.width/gridWidth)*gridWidth+gridWidth;
				}
				if(r.height%gridHeight !=0){
					r.height=(r.height/gridHeight)*gridHeight+gridHeight;
				}
			}
		}
	}
	public static String rectToString(Rectangle r)
	{
		return	r.x+","+r.y+","+r.width+","+r.height;
	}
	public void removeComponent(Component comp)
	{
		cont.remove(comp);
		// Only the area the removed child covered is repainted, read from the bounds it keeps
		// after removal.
		cont.repaint(comp.getX(),comp.getY(),comp.getWidth(),comp.getHeight());
	}
	public void replaceContainer(Container newCont){
		newCont.setLayout(null);
		// Adding each child to newCont takes it out of the old container.
		Component comps[]=cont.getComponents();
		for(int i=0;i<comps.length;i++)
			newCont.add(comps[i]);
		((JComponent)newCont).revalidate();
		cont=newCont;
	}
	/**
	 * Supports Mouse resizing
	 */
	public void resizeComponent(Rectangle r,Component comp)
	{
		normalizeRectangle(r,comp);
		comp.setBounds(r);
		comp.validate();
	}
	public static Rectangle stringToRect(String str)
	{
		Rectangle r = new Rectangle();
		StringTokenizer st = new StringTokenizer(str,",");
		// A string with other than four comma-separated fields, or any field that fails to parse,
		// yields null.
		if(st.countTokens()!=4)
			return null;
		try
		{
			r.x = PureUtils.atoi(st.nextToken());
			r.y = PureUtils.atoi(st.nextToken());
			r.width = PureUtils.atoi(st.nextToken());
			r.height = PureUtils.atoi(st.nextToken());
		}catch(Exception e){return null;}
		return r;
	}
}
