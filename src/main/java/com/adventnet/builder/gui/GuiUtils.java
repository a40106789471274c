/*
 * Static Swing hit-testing helpers. They find the innermost visible component under a point,
 * skipping one excluded subtree. From that component they climb to the nearest BeanHolderPanel,
 * and they clamp points into a size.
 */
package com.adventnet.builder.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.SwingUtilities;

public class GuiUtils{
	/**
	 * Lazily filled on first lookup and reused afterwards.
	 */
	static Class beanHolderPanelClass ;
	/**
	 * No objects May be created.
     */
	private GuiUtils(){
	}
	/**
	 * Turns a checked lookup failure into an unchecked error.
	 */
	static Class classForName (String param){
		try{
			return Class.forName (param);
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	/**
	 * Coordinates are relative to comp. If no BeanHolderPanel is the hit component or one of its
	 * ancestors, the result is null.
	 */
	public static BeanHolderPanel getDeepestBeanHolderPanel (Component comp,int xPos,int yPos,Component excludedComponent){
		BeanHolderPanel curSel = null;
		Component mComp = getDeepestComponentAt (comp,xPos,yPos,excludedComponent);
		if(mComp instanceof BeanHolderPanel ) curSel = (BeanHolderPanel)mComp;	
		else curSel = (BeanHolderPanel)SwingUtilities.getAncestorOfClass((beanHolderPanelClass != null) ? beanHolderPanelClass :( beanHolderPanelClass = classForName ("com.adventnet.builder.gui.BeanHolderPanel")),mComp);
		return curSel ;
	}
	/**
	 * Each child is tested with the point shifted by the child's location: a child at (10,20) sees
	 * (15,25) as (5,5). The first child in array order that reports a hit wins. Excluded children
	 * are skipped together with everything inside them.
	 */
	public static Component getDeepestComponentAt(Component comp,int xPos,int yPos,Component excludedComponent){
		if(!comp.isVisible()) return null;
 		if(!comp.contains(xPos,yPos)) return null;
		if( comp instanceof Container){
			Component[] comps = ((Container) comp).getComponents();
			for(int i = 0 ; i < comps.length ; i++){
				Component yourComp = comps [ i ];
				if(yourComp == null) continue;
				if( yourComp == excludedComponent) continue;
				Component nComp; Point p = yourComp.getLocation();
				if( yourComp instanceof Container) nComp =  getDeepestComponentAt(yourComp,xPos- p.x,yPos - p.y,excludedComponent);
				else nComp = yourComp.getComponentAt (xPos - p.x,yPos - p.y);
				if(nComp != null)return nComp ;
			}
			// Returns comp itself when no child claims the point.
			return comp ;
		}else{
			return comp ;
		}
	}
	/**
	 * Negative values clamp to 0. Values above the limit become limit minus one: with width 100,
	 * x=150 becomes 99, while x=100 is left unchanged.
	 */
	public static void rePositionPoint(Point p,Dimension maxDim){
		if(p.x <0 ) p.x = 0;
		else if (p.x > maxDim.width)p.x = maxDim.width - 1 ;
		if(p.y < 0) p.y = 0 ;
		else if (p.y > maxDim.height)p.y =maxDim.height  - 1 ;
	}
}
