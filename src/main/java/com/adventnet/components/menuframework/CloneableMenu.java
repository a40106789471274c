/*
 * Lets a menu clone itself into a JMenuItem, given a Hashtable.
 */
package com.adventnet.components.menuframework;

import java.util.Hashtable;

import javax.swing.JMenuItem;

public interface CloneableMenu extends Cloneable {

    public JMenuItem  clone(Hashtable h) throws CloneNotSupportedException;	
}
