/*
 * A separate frame acts as a pop-up list: items gathered in a vector through the constructors or
 * addItem become a single-selection list only when show is called. The frame is placed at an
 * offset from a component's screen position and hides on a double click or when it is deactivated.
 * The caller then reads the choice with getSelectedElement.
 */
package com.adventnet.editor.gui;

import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class BigPopupMenu extends JFrame
    implements WindowListener, MouseListener
{
    JList list;
    JLabel label;
    JScrollPane scrollpane;
    Vector listvec;

    public BigPopupMenu(String lbl) {
	this(lbl, new Vector());
    }

    public BigPopupMenu(String lbl, Vector vec) {
	super(lbl);
	scrollpane = new JScrollPane();
	label = new JLabel(lbl);
	// The given vector is kept as the item store, so later changes made through it are part of the
	// list's source data.
	listvec = vec;
    }

    public BigPopupMenu(String lbl, String[] arr) {
	super(lbl);

	scrollpane = new JScrollPane();

	label = new JLabel(lbl);
	listvec = new Vector(arr.length);
	for(int i=0; i< arr.length ; i++) {
	    listvec.addElement(arr[i]);
	}
    }

    public void addItem(Object obj) {
	listvec.addElement(obj);
    }

    private static Frame getFrame(Component comp) {
	// Walks up the parent chain until it reaches a Frame, and returns null if there is none.
	while(!(comp instanceof Frame) && comp!=null) {
	    comp = comp.getParent();
	}
	return (Frame)comp;
    }

    public Object getSelectedElement() {
	// The list is created in show, so this must run after show.
	int[] indices = list.getSelectedIndices();
	if(indices.length ==1)
	    return list.getModel().getElementAt(indices[0]);
	return null;
    }
    
    public void mouseClicked(MouseEvent evt) {	
	// A double click only hides the frame; the selection stays readable through
	// getSelectedElement.
	if(evt.getClickCount()==2) {
	    this.setVisible(false);
	}

    }
    public void mouseEntered(MouseEvent evt) {}
    public void mouseExited(MouseEvent evt) {}

    public void mousePressed(MouseEvent evt) {}
    public void mouseReleased(MouseEvent evt) {}

    public void removeAllItems() {
	listvec.removeAllElements();
    }

    public void show(Component comp, int x, int y) {
	// The list is built from the vector at this point, so items should be added before show is
	// called.
	list = new JList(listvec);
	list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	list.setVisibleRowCount(10);
	list.addMouseListener(this);
	scrollpane.getViewport().setView(list);

	list.setFont(new Font("Courier", Font.PLAIN, 12));
	BoxLayout bl = new BoxLayout(getContentPane(), BoxLayout.Y_AXIS);
	getContentPane().setLayout(bl);
	
	getContentPane().add(scrollpane);

	//WindowListener hides us on deactivation
	addWindowListener(this);

	// The x and y values are offsets from the component's on-screen corner, which requires the
	// component to be showing.
	Point pt = comp.getLocationOnScreen();
	Point loc = new Point(pt.x+x,pt.y+y);
	Frame frame = getFrame(comp);
	
	setSize(getPreferredSize());
	setLocation(loc);

	setVisible(true);
    
    }

    public void windowActivated(WindowEvent evt) {}
    public void windowClosed(WindowEvent evt) {}
    public void windowClosing(WindowEvent evt) {}
    /**
     * Losing activation, such as a click elsewhere, closes the pop-up the way a menu would.
     */
    public void windowDeactivated(WindowEvent evt) {
	if(evt.getSource().equals(this))
	    this.setVisible(false);
    }
    public void windowDeiconified(WindowEvent evt) {}
    public void windowIconified(WindowEvent evt) {}
    public void windowOpened(WindowEvent evt) {}
}
