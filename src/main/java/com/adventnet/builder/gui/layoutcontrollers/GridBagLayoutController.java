/*
 * Lays out a builder container with GridBagLayout and keeps a Hashtable that maps each child to
 * the constraints object it was added with. It also adds and removes children, opens a customize
 * window over that table and generates Java source for the layout. Constraints travel as a
 * comma-separated string of fourteen fields in this order: gridx, gridy, gridwidth, gridheight,
 * fill, anchor, ipadx, ipady, weightx, weighty, then insets top, left, bottom and right.
 * getConstraintsAsString writes this order, stringToConstraints reads it back, and
 * appendSourceForChild turns it into generated statements. install creates the table, so methods
 * that touch it throw NullPointerException before install has run.
 */
package com.adventnet.builder.gui.layoutcontrollers;

import com.adventnet.builder.gui.BeanHandler;
import com.adventnet.builder.gui.BeanHolderPanel;
import com.adventnet.builder.gui.GSE;
import com.adventnet.builder.gui.layoutcontrollers.customize.CustomizeWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.JComponent;

public class GridBagLayoutController extends LayoutController {
	private com.adventnet.builder.gui.layoutcontrollers.customize.CustomizeWindow win;
	private JComponent winParent = null;
	private Hashtable hash;
	/**
	 * Parallel to consName: the entry at index i here is printed as the name at index i there, and
	 * getFullConstraintName searches these two arrays.
	 */
	private final int[] consValue = new int[] {  GridBagConstraints.RELATIVE, GridBagConstraints.NONE, GridBagConstraints.BOTH, GridBagConstraints.HORIZONTAL, GridBagConstraints.VERTICAL, GridBagConstraints.CENTER, GridBagConstraints.NORTH, GridBagConstraints.NORTHEAST, GridBagConstraints.EAST, GridBagConstraints.SOUTHEAST, GridBagConstraints.SOUTH, GridBagConstraints.SOUTHWEST, GridBagConstraints.WEST, GridBagConstraints.NORTHWEST };
	private final String[] consName = new String[] { "RELATIVE", "NONE", "BOTH", "HORIZONTAL", "VERTICAL", "CENTER", "NORTH", "NORTHEAST", "EAST", "SOUTHEAST", "SOUTH", "SOUTHWEST", "WEST", "NORTHWEST" };

    public void addChildCopy(Component childOriginal,Object childConstraints)throws Exception{
        // The constraints passed in are not used; the copy goes through the Point overload and so
        // gets the default constraints.
        addComponent(new Point(0,0),childOriginal);
    }

    public void addComponent(Point pos,Component childInvisible) throws Exception{
        cont.add(childInvisible);
	      // The Point is not used for placement; a fresh default (RELATIVE position, 1x1 cell) is
	      // stored, and any open customize window is then closed.
	      hash.put(childInvisible,getDefaultConstraints());		
		    ((JComponent)cont).revalidate();		
				disposeCustomizeWindow();
    }

	  public void addComponent(Object consObj,Component childInvisible) throws Exception{
		    cont.add(childInvisible,consObj);
		    // The same object handed to the layout is stored, so getConstraints returns exactly
		    // what was passed here.
		    hash.put(childInvisible,consObj);
		    childInvisible.repaint();		
		    ((JComponent)cont).revalidate();		
	  }

	  public void addNewComponent(String consString,Component child) throws Exception{
		    // stringToConstraints throws NoSuchElementException or NumberFormatException on a
		    // short or non-numeric string, and the exception reaches the caller.
		    addComponent(stringToConstraints(consString),child);
	  }

	/**
	 * Appends the Source code for Constraints. This sets the constraints before adding the component into the container
	 */
	public void appendSourceForChild(String childName,String contName,String consString,StringBuffer body,String term,String os){		
		try{
			// Example: "0,0,1,1,1,10,0,0,0.0,0.0,2,2,2,2" emits "inset = new Insets(2,2,2,2);",
			// then "setConstraints(0,0,1,1,0.0,0.0,cons.CENTER,cons.BOTH,inset,0,0);", then
			// "cont.add(child,cons);". The weights come before anchor and fill here, unlike their
			// order in the string.
			StringTokenizer st = new StringTokenizer(consString,",");
			String childCx = st.nextToken();
			String childCy = st.nextToken();
			String childWidth = st.nextToken();
			String childHeight = st.nextToken();
			// Only fill and anchor are turned into names, so a numeric fill of 1 becomes the text
			// cons.BOTH in the generated code.
			String fill = new StringBuffer("cons.").append(getFullConstraintName(Integer.parseInt(st.nextToken().trim()))).toString();
			String anchor = new StringBuffer("cons.").append(getFullConstraintName(Integer.parseInt(st.nextToken().trim()))).toString();
			String padx = st.nextToken();
			String pady = st.nextToken();
			String wtx = st.nextToken();
			String wty = st.nextToken();

		  String top = st.nextToken();
			String left = st.nextToken();
			String bottom = st.nextToken();
			String right = st.nextToken();
	
			// Nothing is appended until every token has been read, so a short string leaves body
			// unchanged.
			body.append(new StringBuffer("inset = new Insets(").append(top).append(",").append(left).append(",").append(bottom).append(",").append(right).append(");").toString());
			body.append(term);		
			body.append(new StringBuffer("setConstraints(").append(childCx).append(",").append(childCy).append(",").append(childWidth).append(",").append(childHeight).append(",").append(wtx).append(",").append(wty).append(",").append(anchor).append(",").append(fill).append(",").append("inset").append(",").append(padx).append(",").append(pady).append(");").toString());
			body.append(term);
			body.append(new StringBuffer(String.valueOf(contName)).append(".add(").append(childName).append(",").append("cons").append(");").toString());
			body.append(term);
		}catch(Exception exc){
			exc.printStackTrace();
			GSE.showMessage(exc.getMessage());
		}
	}

	/**
	 * Emits the body of the generated setConstraints helper that appendSourceForChild calls; its
	 * parameter names x, y, width, height, wtX, wtY, anchor, fill, inset, padX and padY must match
	 * that call's argument order. Only the first line gets the leading tab.
	 */
	public static void appendSourceForConstraints(StringBuffer body,String term,String os){
		body.append("\t");
		body.append(new StringBuffer("cons.gridx = x;").append(term).toString());
		body.append(new StringBuffer("cons.gridy = y;").append(term).toString());
		body.append(new StringBuffer("cons.gridwidth = width;").append(term).toString());
		body.append(new StringBuffer("cons.gridheight = height;").append(term).toString());
		body.append(new StringBuffer("cons.weightx = wtX;").append(term).toString());
		body.append(new StringBuffer("cons.weighty = wtY;").append(term).toString());
		body.append(new StringBuffer("cons.anchor = anchor;").append(term).toString());
		body.append(new StringBuffer("cons.fill = fill;").append(term).toString());
		body.append(new StringBuffer("cons.insets = inset;").append(term).toString());
		body.append(new StringBuffer("cons.ipadx = padX;").append(term).toString());
		body.append(new StringBuffer("cons.ipady = padY;").append(term).toString());
	}

	/**
	 * Appends the source for setting the GridBag layout for the container.
	 */
	public void appendSourceForContainer(String contName,String layoutConstraints,StringBuffer body,String term,String os){
		body.append(new StringBuffer(String.valueOf(contName)).append(".setLayout(new GridBagLayout());").toString());
		body.append(term);
	}

	/**
	 * Returns false when the component's parent handler is displayed by this same container. The
	 * cast requires comp to be a BeanHolderPanel.
	 */
	public boolean  canAdd(Component comp){
		BeanHandler bhp = ((BeanHolderPanel)comp).getBeanHandler();
		BeanHandler bh  = bhp.getParentHandler();

	  if (bh!=null){
			if(cont == bh.getGuiRepresentation()){
				return false;
			}
		}
		return true;
	}

	/**
	 * The window is created once and reused. If it is hidden it reloads the current table before
	 * showing; if it is showing it is only restored from the iconified state. winParent is
	 * recorded only on creation.
	 */
	public void customize(){
	  if(win== null){
	    winParent = (JComponent)cont;
	    win = new com.adventnet.builder.gui.layoutcontrollers.customize.CustomizeWindow(this,hash,bundle);
	    win.setVisible(true);
	  }else if(!win.isShowing()){
	    win.setUpHashtable(this,hash);
	    win.setVisible(true);
			win.setState(Frame.NORMAL);
	  }else{
			win.setState(Frame.NORMAL);
		}
	}

	public void disposeCustomizeWindow(){
		// The window reference is kept after dispose, so a later customize call takes the reload
		// branch instead of building a new window.
		if(win!= null && win.isVisible()){
      win.cleanUp();
			win.dispose();
		}
	}

	public Object getConstraints(Component child){
		Object obj = hash.get(child);
		if(obj != null){
			return obj;
		}
		// Thrown for any child that was never added through this controller or has been removed.
		throw new RuntimeException("GridBagLayout: Child childArg is not present");
	}

	public String getConstraintsAsString(Component child){		
		// With the defaults, this yields "-1,-1,1,1,0,10,0,0,0.0,0.0,0,0,0,0", since RELATIVE is
		// -1, NONE is 0 and CENTER is 10.
		GridBagConstraints gc = (GridBagConstraints)getConstraints(child);
		StringBuffer sb = new StringBuffer();
		sb.append(gc.gridx).append(",").append(gc.gridy).append(",").append(gc.gridwidth);
		sb.append(",").append(gc.gridheight).append(",").append(gc.fill).append(",");
		sb.append(gc.anchor).append(",").append(gc.ipadx).append(",").append(gc.ipady);
		sb.append(",").append(gc.weightx).append(",").append(gc.weighty).append(",").append(gc.insets.top);
		sb.append(",").append(gc.insets.left).append(",").append(gc.insets.bottom).append(",").append(gc.insets.right);

		return sb.toString();
	}

	public Container getContainer(){
		return cont;
	}

  public GridBagConstraints getDefaultConstraints(){
	  Insets inset = new Insets(0,0,0,0);
    GridBagConstraints gc = new GridBagConstraints(GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,1 , 1, 0.0, 0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,inset,0, 0);
    return gc;
   }

	public String getFullConstraintName(int val){
		for(int index=0;index<consValue.length;index++){
			if(consValue[index]== val){
				return consName[index];
			}
		}
		// Returns null for a value missing from consValue, and a caller then emits the text
		// "cons.null".
		return null;
	}

	public String[] getInstanceNames(){
		Component[] comp = cont.getComponents();
		String[] names = new String[comp.length];
		for(int index=0;index<comp.length;index++){
			// Every child must be a BeanHolderPanel, or this throws ClassCastException.
			names[index] = ((BeanHolderPanel)comp[index]).getBeanHandler().getInstanceName();
		}
		return names;
	}

	public String getName() {
		return "GridBag Layout";
	}

  public Dimension getSize(Component child){
		// Reports the holder's minimum size, not its current bounds.
		return  ((BeanHolderPanel)child).getMinimumSize();
	}

	public void install(Container container)throws Exception{
		super.install(container);
		win = null;
		hash = new Hashtable();
		GridBagLayout gbl = new GridBagLayout();

		// The children are captured before removeAll empties the container. Each one is re-added
		// with default constraints, so settings from the previous layout are lost.
		Component[] comp = cont.getComponents();
		cont.setLayout(gbl);
		if (cont.getComponentCount() != 0) {
			cont.removeAll(); 
			for(int index=0;index<comp.length;index++){
				cont.add(comp[index]);
				((BeanHolderPanel)comp[index]).setDefaultPreferredSize(null);
				hash.put(comp[index],getDefaultConstraints());
			}
			((JComponent)cont).revalidate();
		}
	}

	public void removeComponent(Component c){
		// The table entry is dropped along with the child, so getConstraints throws for it
		// afterwards.
		cont.remove(c);
		hash.remove(c);
		((JComponent)cont).repaint();
		disposeCustomizeWindow();
	}

	public void removedFromGui(){
		// Only closes the window if it was opened for this container.
		if(cont == winParent){
			disposeCustomizeWindow();
		}
	}

	public void replaceContainer(Container cont){
		// The children are read from the old container before cont is reassigned. Each child is
		// re-added with its stored constraints, so the table keys stay valid because the same
		// component objects move across.
		Component[] comp = this.cont.getComponents();
		this.cont = cont;
		cont.setLayout(new GridBagLayout());
		GridBagConstraints gbc;

		for(int index=0;index<comp.length;index++){
			gbc = (GridBagConstraints)hash.get(comp[index]);
			cont.add(comp[index] ,gbc);
		}

		((JComponent)cont).revalidate();
		
	}

	public void resizeComponent(Rectangle bounds,Component comp){
		// The bounds are ignored; only a status message is shown.
		GSE.showStatusMessage("Resizing is not possible in GridBagLayout");
	}

	/**
	 * The inverse of getConstraintsAsString. Tokens are not trimmed, so a space after a comma
	 * makes parseInt throw NumberFormatException.
	 */
	private GridBagConstraints stringToConstraints(String str){
		GridBagConstraints gbc = new GridBagConstraints();
		Insets inst = new Insets(0,0,0,0);
		StringTokenizer st = new StringTokenizer(str,",");
		gbc.gridx = Integer.parseInt(st.nextToken());
		gbc.gridy = Integer.parseInt(st.nextToken());
		gbc.gridwidth = Integer.parseInt(st.nextToken());
		gbc.gridheight = Integer.parseInt(st.nextToken());
		gbc.fill = Integer.parseInt(st.nextToken());
		gbc.anchor = Integer.parseInt(st.nextToken());
		gbc.ipadx = Integer.parseInt(st.nextToken());
		gbc.ipady = Integer.parseInt(st.nextToken());
		gbc.weightx = Double.valueOf(st.nextToken()).doubleValue();
		gbc.weighty = Double.valueOf(st.nextToken()).doubleValue();
		inst.top = Integer.parseInt(st.nextToken());
		inst.left = Integer.parseInt(st.nextToken());
		inst.bottom = Integer.parseInt(st.nextToken());
		inst.right = Integer.parseInt(st.nextToken());
		gbc.insets = inst;
		return gbc;
	}

	public boolean supportsCustomization() {
		return true;
	}
}
