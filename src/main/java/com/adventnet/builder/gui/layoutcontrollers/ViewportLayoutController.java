/*
 * Manages the single view of a JScrollPane's viewport for a GUI builder. Each add path runs
 * through the private addComponent, which allows at most one child, and replaceContainer moves
 * that child to a new scroll pane. install must run first, since con stays null until then and
 * again after unInstall.
 */
package com.adventnet.builder.gui.layoutcontrollers;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * ViewportLayoutController is used to manage JScrollPane
 * which has a Viewport Layout. 
 */
 
public class ViewportLayoutController extends LayoutController {

        /**
         * Viewport of the installed scroll pane; set by install and cleared by unInstall.
         */
        JViewport con;

	public void addChildCopy(Component _bean, Object _constraints) throws Exception{
		addComponent(_bean);
	}
	
        private void addComponent(Component _newChild) throws Exception {
                // A viewport shows one view, so a second add is refused rather than swapping out
                // the current child.
                if(con.getComponentCount() == 1)  
                        throw new Exception("container is full");
                else {
                        con.add(_newChild);
                        _newChild.invalidate();
                        con.revalidate();
                        con.repaint();
                }
        }

	public void addComponent(Point _point, Component _newChild) throws Exception {
		addComponent(_newChild);
	}
	public void addComponent(Object _constraints, Component _newChild) throws Exception {
                addComponent(_newChild);
        } 

	public void appendSourceForChild(String _ref, String _p, String _constraints ,StringBuffer _code,String _endExp,String _name) {
		// Constraints are ignored; with _p "sp" and _ref "tree" this emits
		// "sp.getViewport().add(tree);" then _endExp.
		_code.append (_p + ".getViewport().add(" + _ref + ");");
		_code.append(_endExp);
	}
	static Class jScrollPaneClass;

    static Class lookupClass(String className) {
			try {
			  return Class.forName(className);
			} catch (ClassNotFoundException cnfe) {
		          throw new NoClassDefFoundError(cnfe.getMessage());
			}
    }
		
	public boolean canReplace(Class _newBean) throws Exception {
		// The class is looked up once and cached; subclasses of JScrollPane are accepted.
		if ( ! ((jScrollPaneClass != null ? jScrollPaneClass : (jScrollPaneClass = lookupClass("javax.swing.JScrollPane"))).isAssignableFrom(_newBean)) )
			throw (new Exception( " Cannot replace a JScrollPane with the new bean of type " + _newBean));
		return true;
	}
		
	public Object getConstraints(Component _bean) {
		return null;
	}
		
	public String getName() {return "Viewport Layout";}

        public void install(Container _cont) throws Exception {
                super.install(_cont);
                con = ((JScrollPane) cont).getViewport();
        }

		
	public void removeComponent(Component _child) {
                con.remove(_child);
                con.revalidate();
                con.repaint();
        }


	public void replaceContainer(Container _con) {
		// Children are read before con is repointed; only the first one moves, and a new viewport
		// that already has a view ends in a RuntimeException.
		Component [] children = con.getComponents();
		cont = _con;
		con = ((JScrollPane)cont).getViewport(); 
		try{
		if(children.length > 0)
		addComponent(children[0]);
		}catch(Exception e){
		  throw new RuntimeException("Problem in reloading bean");
                }
	}
		
	public void resizeComponent(Rectangle r,Component c){}
		
	public void unInstall() throws Exception {
                super.unInstall();
                con = null;
        }
}
