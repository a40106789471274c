/*
 * Drives a java.awt.GridLayout on the inherited container cont: it places dropped or copied
 * children by list index, turns a drop point into an insertion index, edits gaps and rows/columns
 * from a "hgap,vgap,rows,cols" string, and emits Java source for the layout. A child's constraint
 * is just its index in cont as a string, so every insert or removal renumbers the children after
 * it. install or replaceContainer must put a GridLayout on cont before setLayoutConstraint runs,
 * because that method casts cont.getLayout() to GridLayout.
 */
package com.adventnet.builder.gui.layoutcontrollers;

import com.adventnet.builder.gui.BeanHolderPanel;
import com.adventnet.builder.gui.GSE;
import com.adventnet.builder.gui.GuiInfo;
import com.adventnet.builder.gui.layoutcontrollers.customize.GridLayoutPanel;
import com.adventnet.builder.gui.layoutcontrollers.customize.LayoutDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Point;
import java.util.StringTokenizer;

import javax.swing.JComponent;

public class GridLayoutController extends LayoutController
{
    /**
     * Order is hgap, vgap, rows, cols; the default means 5-pixel gaps, one row and any number of
     * columns, matching the GridLayout(1,0,5,5) that install and replaceContainer set.
     */
    private String constraint = "5,5,1,0";
   
    public void addChildCopy(Component childOriginal,Object childConstraints)throws Exception{
        // The constraint here is an index string such as "2", parsed by addComponent(Object,
        // Component).
        addComponent(childConstraints,childOriginal);
    }
        
    public void addComponent(Point pos,Component c){        
        int position = getPosition(pos);
        // Container.add first removes a child from its current parent, so a drop after its own
        // slot must shift down one: c at index 1 dropped at position 3 ends at index 2, just
        // before the component that was at 3.
        if(c.getParent() == cont){
            Component[] comps = cont.getComponents();
            int index = -1;
            for(int i=0;i<comps.length;i++){
                if(comps[i] == c){
                    index = i;
                    break;
                }
            }        
            if(index <  position){
                position--;
            }             
        }     
                      
        cont.add(c,position);        
        ((JComponent)cont).revalidate();
    }
    
    public void addComponent(Object pos,Component c) throws Exception{
        // pos must be a String holding an integer; another type or non-numeric text throws, and
        // Container.add rejects an index beyond the child count.
        cont.add(c,Integer.parseInt((String)pos));
        c.repaint();
        ((JComponent)cont).revalidate();
    }
    
	  public void appendSourceForChild(String objName,String contName,String consStr,StringBuffer body,String term,String os){
        // No index is written, so the grid order of the generated code follows the order in which
        // these add calls are emitted.
        body.append(new StringBuffer(String.valueOf(contName)).append(".add(").append(objName).append(");").toString());
        body.append(term);
    }

	  public void appendSourceForContainer(String contName,String consStr,StringBuffer body,String term,String os){
		    // Tokens split on commas or spaces and are reordered for the constructor, so "5,5,1,0"
		    // produces contName.setLayout(new GridLayout(1,0,5,5)); followed by term.
		    StringTokenizer strToken = new StringTokenizer(consStr,", ");
        int hgap = Integer.parseInt(strToken.nextToken().trim());
        int vgap = Integer.parseInt(strToken.nextToken().trim());
        int r = Integer.parseInt(strToken.nextToken().trim());
        int c = Integer.parseInt(strToken.nextToken().trim());         
        body.append(new StringBuffer(String.valueOf(contName)).append(".setLayout(new GridLayout(").append(r).append(",").append(c).append(",").append(hgap).append(",").append(vgap).append("));").toString());
	      body.append(term); 
    }	

    public void customize(){
        GridLayoutPanel panel  = new GridLayoutPanel(constraint,bundle);
        LayoutDialog dlg = new LayoutDialog(GuiInfo.getMainFrame(),getString("Grid Layout"),this,panel);
	      dlg.setVisible(true);
    }
   
    public int getComponentPosition(Component child){		
		// Throws the RuntimeException from getConstraints when child is not in cont.
		return Integer.parseInt(getConstraints(child).toString());        		
    }
    
    public Object getConstraints(Component child){
        Component[] comp = cont.getComponents();
        for(int i=0;i< comp.length;i++){
            if(comp[i]== child){
                return String.valueOf(i);
            }
        }
        throw new RuntimeException(new StringBuffer("GridLayout.getConstraints: Component ").append(child).append(" not found ").toString());
    }
    
		public String getLayoutConstraints(){
			return constraint;
		}
    
    public String getLayoutLocation(Point location){
        // A point that maps to index 3 yields "Position3".
        return new StringBuffer("Position").append(getPosition(location)).toString();      
    }
    
    public String getName() {
        return  "Grid Layout";
    }        
    
    // Finds the child index at which a component dropped at the given point should be inserted,
    // scanning the children row by row.
    private int getPosition(Point location){
				// With 100x50 cells and 5-pixel gaps at x 0 and 105, y 0 and 55, the point
				// (120,70) first marks index 1 but misses that row's bottom of 50, resets when
				// child 2 starts a lower row, then returns 3 because 120 is left of child 3's
				// midpoint and 70 is above the new bottom of 105.
				Component[] comp = cont.getComponents();
        int index = -1;
				int myIndex = -1;
        int maxY = 0;
        int cy = 0;
        for(int i=0;i<comp.length;i++){
            cy= comp[i].getY() + comp[i].getHeight();
            if(maxY < comp[i].getY()){
                if(index !=-1){
                    index = -1;
                }else{
                    // The point lies above a row that starts at child i, so it is inserted at that
                    // row's start.
                    if(location.y < comp[i].getY()){
										myIndex = i;
										break;
                    }
                }
            }
            if (maxY < cy){
                 maxY = cy;
            }
            // Only the first child in the row whose horizontal midpoint lies right of the point is
            // kept as the candidate.
            if(location.x < comp[i].getX()+comp[i].getWidth()/2){
                if(index == -1){
                    index = i;                    
                }
                if(location.y < maxY){         
                    myIndex= index;
										break;
                }
            }            
        }
				// A point below or right of every child appends at the end.
				if(myIndex == -1){
					myIndex = comp.length;
				}

        return myIndex;
    }
    
    public void install(Container container) throws Exception{
        super.install(container);
        // The children are captured before removeAll so that they can be added back in the same
        // order.
        Component[] comps  = container.getComponents();
        container.setLayout(new GridLayout(1,0,5,5));
        if (container.getComponentCount() != 0) {
            container.removeAll();
            for(int index=0;index<comps.length;index++){	
              // Every existing child is cast to BeanHolderPanel, so any other child type throws
              // here.
              container.add(comps[index]);
              ((BeanHolderPanel)comps[index]).setDefaultPreferredSize(null);
            }
            ((JComponent)container).revalidate();
        }
    }
    
    public boolean needsExtraInsets(){
        return true;
    }
    
    public void removeComponent(Component comp){
        // Every later child's index constraint drops by one.
        cont.remove(comp);
        ((JComponent)cont).revalidate();
        ((JComponent)cont).repaint();
    }
	  
	public void replaceContainer(Container cont){
        // The children and the layout string are read from the old container before cont is
        // replaced, and setLayoutConstraint runs only after the new GridLayout is set, since it
        // casts cont.getLayout().
        Component[] comps = this.cont.getComponents();
		String consStr = getLayoutConstraints();
        this.cont = cont;
        cont.setLayout(new GridLayout(1,0,5,5));
		setLayoutConstraint(consStr);
        for(int i=0;i<comps.length;i++){
            // Adding to the new container removes each child from the old one.
            cont.add(comps[i]);
        }
        ((JComponent)cont).revalidate();
    }
    
    public void resizeComponent(Component comp){}
		
    public void setLayoutConstraint(String consStr){
		try{
			// The string is stored before parsing, so a malformed value stays stored even though
			// the error is only shown.
			constraint = consStr;
			StringTokenizer strToken = new StringTokenizer(consStr,",");
			int hgap = Integer.parseInt(strToken.nextToken().trim());
			int vgap = Integer.parseInt(strToken.nextToken().trim());
			// A gap of 0 is replaced by 5, so "0,0,2,3" yields 5-pixel gaps.
			hgap = hgap == 0?5:hgap;
			vgap = vgap == 0?5:vgap;
			((GridLayout)cont.getLayout()).setHgap(hgap);
			((GridLayout)cont.getLayout()).setVgap(vgap);
			int r = Integer.parseInt(strToken.nextToken().trim());
			int c = Integer.parseInt(strToken.nextToken().trim());
			if(r==0 && c==0){
				throw new java.lang.IllegalArgumentException(" Both rows and cols cannot be 0");				
			}
			// GridLayout rejects rows and columns both being 0, so the non-zero value is set
			// first: going from 1,0 to 0,3 sets columns to 3 before rows to 0.
			if(r!=0){
				((GridLayout)cont.getLayout()).setRows(r);
				((GridLayout)cont.getLayout()).setColumns(c);
			}else{
				((GridLayout)cont.getLayout()).setColumns(c);
				((GridLayout)cont.getLayout()).setRows(r);
			}			
			((JComponent)cont).revalidate();
		}catch(Exception exc){
			// Parse and argument errors are reported to the user, not rethrown to the caller.
			GSE.showError(exc.getMessage());			
		}		
    }
    
    public boolean supportsCustomization() {
        return true;
    }
}
