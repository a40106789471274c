/*
 * Keeps a builder container in a BorderLayout with five slots, and records which component sits in
 * each slot in an array indexed like constraintArr (NORTH, EAST, SOUTH, WEST, CENTER). A drop
 * point is mapped to a slot by position bands. An explicit constraint names a slot directly, and
 * new or copied components take the first free slot. Placing a component on an occupied slot moves
 * the occupant to the slot the dragged component left, or else to the first empty slot. The
 * customize dialog gets a string of gaps plus instance names, and setLayoutConstraint reads that
 * same format back, resolving names through a table that is filled when the string is built.
 */
package com.adventnet.builder.gui.layoutcontrollers;

import com.adventnet.builder.gui.BeanHolderPanel;
import com.adventnet.builder.gui.GuiInfo;
import com.adventnet.builder.gui.layoutcontrollers.customize.BorderLayoutPanel;
import com.adventnet.builder.gui.layoutcontrollers.customize.LayoutDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.JComponent;

public class BorderLayoutController extends LayoutController {
    public static final int COMP_SIZE = 5;
    /**
     * Horizontal and vertical gap as "h,v"; only this gap part is stored here, never the
     * instance-name part that setLayoutConstraint may also receive.
     */
    private String        constraint          = "5,5" ;

    /**
     * Maps instance name to component; appendComponentArr fills it and setLayoutConstraint reads
     * it to turn names back into components.
     */
    private Hashtable     instanceComHt       = new Hashtable() ;

    /**
     * Slot order used throughout: index 0 is NORTH, 1 EAST, 2 SOUTH, 3 WEST, 4 CENTER.
     */
    public  static final String []  constraintArr = {
        BorderLayout.NORTH, BorderLayout.EAST, BorderLayout.SOUTH,
        BorderLayout.WEST, BorderLayout.CENTER
    };

    /**
     * Source-code spellings kept parallel to constraintArr, so the same index means the same slot.
     */
    public static final String [] sourceConstraint = {
        "BorderLayout.NORTH", "BorderLayout.EAST", "BorderLayout.SOUTH",
        "BorderLayout.WEST", "BorderLayout.CENTER"
    };

    /**
     * Occupant of each slot, or null when the slot is empty, kept in step with the children
     * actually added to cont.
     */
    private Component   compArr[]       = new Component[COMP_SIZE] ;

    public void addChildCopy(Component c, Object constraint)
    throws Exception {
        // Prefer the requested slot when it is free; a null or unknown constraint matches nothing
        // and falls through to the next loop.
        for(int i=0;i<COMP_SIZE;i++) {
            if (constraintArr[i].equals((String)constraint) && compArr[i] ==null) {
                cont.add(constraintArr[i], c);
                compArr[i] = c;
                ((JComponent)cont).revalidate();
                return;
            }
        }
        // Otherwise take the first empty slot in N, E, S, W, C order, so a copy asking for a taken
        // NORTH lands in EAST if EAST is free.
        for(int i=0;i<COMP_SIZE;i++) {
            if (compArr[i]==null) {
                cont.add(constraintArr[i], c);
                compArr[i] = c;
                ((JComponent)cont).revalidate();
                return;
            }
        }
        throw new Exception("BorderLayoutController.addComponent: Cannot add"+
                c+"Reason : Container is full");
    }

    //internal method to place a component at a position; a component
    //already there is moved to the freed or first empty position
    private void addComponent(int position, Component c)
    throws Exception{
        Component compInPos = compArr[position] ;
        int findIndex = -1 ;

        // If c is already a child here, free its old slot first and remember the slot, so a swap
        // can send the current occupant there.
        if ( c.getParent() == cont ) {
            for(int i=0;i< compArr.length; i++) {
                if (compArr[i] == c) {
                    findIndex = i;
                    compArr[i] = null;
                    break;
                }
            }
        }

        if ( compInPos !=null ) { // there is a comp in the new place
            int swapPos = -1 ;
            // A component coming from outside needs a free slot for the displaced occupant, and
            // with five children present there is none.
            if(findIndex==-1) {
                if(cont.getComponentCount() >= COMP_SIZE)
                    throw new Exception(" The container is full");
                for(int i=0;i<compArr.length;i++) {
                    if ( compArr[i] == null ) {
                        swapPos = i ;
                        break ;
                    }
                }
            } else
                swapPos = findIndex ;


            // Example: c sits in WEST (3) and is dropped on NORTH (0), which holds A; findIndex is
            // 3, so A moves to WEST and c takes NORTH. Re-adding an existing child with a new
            // constraint moves it rather than duplicating it.
            compArr[swapPos] = compInPos ;
            cont.add(constraintArr[swapPos],compInPos);
        }
        compArr[position] = c ;
        cont.add(constraintArr[position], c);
        ((JComponent)cont).revalidate();
    }

    public void addComponent(Point dropPoint, Component c)
    throws Exception{
        // getPosition picks the slot from the drop point, and the private overload handles any
        // swap.
        int position = getPosition(dropPoint);
        addComponent(position, c);
    }

    public void addComponent(Object constraint, Component c)
    throws Exception {
        // Unlike the drop path, this never swaps: an occupied slot is an error, even when c itself
        // is the occupant.
        for(int i=0;i<COMP_SIZE;i++) {
            if (constraintArr[i].equals((String)constraint)) {
                if(compArr[i] != null)
                    throw new Exception(
                        "BorderLayoutController.addComponent: Cannot add "+c+
                        " in position "+constraint+
                        ".Reason : A component "+compArr[i]+
                        " already exists in that position");
                cont.add(constraintArr[i], c);
                // Clear c's previous slot after the add, so that only the new slot refers to it.
                for(int j=0;j< compArr.length;j++){
                    if(compArr[j] == c){
                        compArr[j] =null;
                        break;
                    }
                }
                compArr[i] = c;
                c.repaint();
                ((JComponent)cont).revalidate();
                return;
            }
        }
        // Reached only when the constraint matches none of the five BorderLayout names.
        throw new Exception("Constraint "+constraint
                        +" passed is not a valid BorderLayout Constraint");
    }

    public void addNewComponent(Rectangle boundsRect, Component c)
    throws Exception{
        // New beans take the first free slot regardless of where they were drawn; boundsRect only
        // sets their size.
        for(int i=0;i<COMP_SIZE;i++) {
            if(compArr[i] == null) {
                cont.add(constraintArr[i], c);
                compArr[i] = c ;
                resizeComponent(boundsRect, c);
                ((JComponent)cont).revalidate();
                return;
            }
        }
        throw new Exception("Container is full");
    }

    public boolean  allowsMouseResizing() {
        return true;
    }

    private String appendComponentArr(String s) {
        // Builds "gap:n0,n1,n2,n3,n4" in slot order with "null" for empty slots, e.g.
        // "5,5:label1,null,null,null,panel1", and registers each real name in instanceComHt. Every
        // child is cast to BeanHolderPanel.
        String tempStr = s +":";
        for(int i=0;i<compArr.length;i++) {
            String insName =  "null" ;
            if ( compArr[i] != null) {
                BeanHolderPanel thp =
                    ((BeanHolderPanel)compArr[i]);
                insName = thp.getBeanHandler().getInstanceName();
            }
            if (! insName.equals("null"))
                instanceComHt.put(insName, compArr[i]);
            if(i==0)tempStr+= insName;
            else    tempStr += ","+insName ;
        }
        return tempStr;
    }

    public void appendSourceForChild(String instName,  String conName,
            String layoutConstraint, StringBuffer sourceBuffer,
            String suffix, String suffix2) {

        // Emits e.g. "panel1.add(label1,BorderLayout.NORTH);" followed by suffix; a constraint
        // that names no slot appends nothing.
        for(int i=0;i<COMP_SIZE;i++) {
            if ( constraintArr[i].equals(layoutConstraint)) {
                String lastAdd = conName+".add("+instName+",";
                lastAdd += sourceConstraint[i] + ");";
                sourceBuffer.append(lastAdd);
                sourceBuffer.append(suffix);
                break;
            }
        }
    }
    public void appendSourceForContainer(String instName,
            String layoutConstraint, StringBuffer sourceBuffer,
            String suffix,String suffix2) {

        // Reads the first two numbers of "h,v", split on commas or spaces, so "5,5" yields
        // "setLayout(new BorderLayout(5,5));". Fewer than two numbers throws.
        StringTokenizer st = new StringTokenizer(layoutConstraint,", ");
        String lastAdd;
        int hgap = Integer.parseInt(st.nextToken().trim());
        int vgap = Integer.parseInt(st.nextToken().trim());
        lastAdd = instName+".setLayout(new BorderLayout("+hgap+","+vgap+"));";
        sourceBuffer.append(lastAdd);
        sourceBuffer.append(suffix);
    }

    public  void    customize() {
        // The panel receives gaps plus slot names; those names stay resolvable later because this
        // same call refreshes instanceComHt.
        String tempStr = appendComponentArr(constraint) ;

        BorderLayoutPanel borderLP =
            new BorderLayoutPanel(tempStr, bundle);

        LayoutDialog lpd = new LayoutDialog(GuiInfo.getMainFrame(),
                getString("Border Layout"), this, borderLP);
        lpd.setVisible(true);
    }
    public Component [] getComponentArr() {
        return compArr ;
    }
    public  Object  getConstraints(Component comp){
        int position = -1;
        // Scans all slots; when comp holds none, this throws rather than returning null.
        for(int i=0; i< COMP_SIZE; i++){
            if(compArr[i]  == comp ){
                position = i ;
            }
        }
        if(position == -1)
            throw new RuntimeException(
                    "BorderLayout.getConstraints: The child "
                    +comp+" is not present ");
        return constraintArr[position];
    }


    public  String  getLayoutConstraints() {
        return constraint;
    }
    public  String  getLayoutLocation(Point dropPoint) {
        // Gives text such as "Location: North" for feedback while dragging.
        int position = getPosition(dropPoint);
        return "Location: "+constraintArr[position];
    }
    public  String  getName() {
        return "Border Layout" ;
    }
    public  Dimension getPaddingSize(Component comp) {
        // Null for anything that is not a BeanHolderPanel; otherwise its preferred padding, which
        // may itself be null.
        if (!(comp instanceof BeanHolderPanel))
            return null ;

        BeanHolderPanel bhp = (BeanHolderPanel)comp ;
        Dimension d = bhp.getPreferredPaddingSize();
        if (d!=null)
            return d;
        return null ;
    }

    private int getPosition(Point dropPoint) {
        int position ;
       // Bands by fraction of container size: the top 15% is NORTH; between 15% and 75% of the
       // height, the left 15% is WEST and the right 25% is EAST; below 75% is SOUTH; the rest is
       // CENTER. In a 200x100 container, (10,50) is WEST and (100,90) is SOUTH, while a point
       // exactly on the 15% line falls to CENTER.
       if (dropPoint.y < 0.15 * cont.getBounds().height )
            position = 0 ;
        else if (dropPoint.x < 0.15 * cont.getBounds().width
                && dropPoint.y > 0.15 * cont.getBounds().height
                && dropPoint.y < 0.75 * cont.getBounds().height)
            position = 3 ;
        else if (dropPoint.x > 0.75 * cont.getBounds().width
                && dropPoint.y > 0.15 * cont.getBounds().height
                && dropPoint.y < 0.75 * cont.getBounds().height)
            position = 1 ;
        else if (dropPoint.y > 0.75 * cont.getBounds().height)
            position = 2 ;
        else
            position = 4 ;
       return position;
    }

    public void install(Container cont) throws Exception  {
        super.install(cont);
        // COMP_SIZE also serves as the default gap of 5.
        cont.setLayout(new BorderLayout(COMP_SIZE,COMP_SIZE));
        if ( cont.getComponentCount() != 0 ) {
            // Existing children are spread over the slots by their index, so the first goes to
            // NORTH, the second to EAST and so on. More than five throws, after the layout has
            // already been replaced.
            if ( cont.getComponentCount() <=COMP_SIZE ) {
                Component comp[] = cont.getComponents();
                System.arraycopy(comp, 0, compArr, 0, comp.length);

                // Children are removed and re-added so each one gets a BorderLayout constraint.
                cont.removeAll();
                for(int i=0;i<comp.length;i++)
                    cont.add(constraintArr[i],compArr[i]);
                ((JComponent)cont).revalidate();
            } else {
                throw new Exception("container is full");
            }
        }

    }

    public  boolean needsExtraInsets() {
        return true ;
    }
    public  void removeComponent(Component comp) {
        // Clear the slot before removing the child, so compArr no longer refers to it.
        for(int i=0;i<compArr.length;i++) {
            if ( compArr[i] == comp )
                compArr[i] = null ;
        }
        cont.remove(comp);
        ((JComponent)cont).revalidate();
        ((JComponent)cont).repaint();
    }
    public  void replaceContainer(Container c) {
        // Only the gap string is carried over; the slots stay as recorded in compArr and are
        // re-added to the new container.
        String prevLay = getLayoutConstraints() ;
        this.cont = c;
        // The layout must be set before setLayoutConstraint, which casts the current layout to
        // BorderLayout.
        cont.setLayout(new BorderLayout(COMP_SIZE,COMP_SIZE));
        setLayoutConstraint(prevLay);
        for(int i=0;i<compArr.length;i++) {
            if ( compArr[i] != null)
                cont.add(constraintArr[i], compArr[i]);
        }
        ((JComponent)cont).revalidate();
    }

    public void setLayoutConstraint(String s){
        // Accepts "h,v" or "h,v:n0,n1,n2,n3,n4"; only the part before the colon is stored.
        StringTokenizer st = new StringTokenizer(s,":");
        constraint = st.nextToken();
        StringTokenizer gapSt = new StringTokenizer(constraint,", ");
        int x = Integer.parseInt(gapSt.nextToken().trim());
        int y = Integer.parseInt(gapSt.nextToken().trim());
        // Zero gaps are replaced by 5, so "0,3" sets hgap 5 and vgap 3.
        if ( x== 0 )
            x= COMP_SIZE ;
        if ( y== 0)
            y= COMP_SIZE ;
        ((BorderLayout)cont.getLayout()).setHgap(x);
        ((BorderLayout)cont.getLayout()).setVgap(y);

        // Names are applied in slot order through the swapping overload, so a name placed in
        // another slot displaces whatever is there. Exactly five names are read, and fewer throws.
        // Each name must have been registered by appendComponentArr.
        if ( st.hasMoreTokens() ) {
            String nodeName = st.nextToken();
            StringTokenizer stInsNames = new StringTokenizer(nodeName, ",");
            for(int i=0;i<COMP_SIZE;i++) {
                String compName = stInsNames.nextToken();
                if ( ! compName.equals("null")) {
                    try {
                        addComponent(i,(Component)instanceComHt.get(compName));
                    } catch (Exception e) {
                        // Failures surface unchecked, because this method declares no exception.
                        throw new RuntimeException(e.getMessage());
                    }
                }
            }
        }
    }
    public void setPaddingSize(Component comp, Dimension d) {
        if (!(comp instanceof BeanHolderPanel))
            return;
        ((BeanHolderPanel)comp).setPreferredPaddingSize(d);
        // Both the child and the container are revalidated so the new preferred padding is laid
        // out.
        comp.repaint();
        ((JComponent)comp).revalidate();
        ((JComponent)cont).revalidate();
    }
    public  boolean supportsCustomization(){
        return true ;
    }

    public void unInstall() throws Exception {
        super.unInstall();
        // Empty every slot after super.unInstall, so a later install does not see stale occupants.
        for(int i=0;i<compArr.length;i++)
            compArr[i] = null ;
    }
}
