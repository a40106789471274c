/*
 * Manages a FlowLayout in which a child's constraint is simply its index among the container's
 * children, so order is the only placement. A drop point becomes an insertion index by walking the
 * children row by row, and moves within the container correct that index for the gap the moved
 * child leaves. The layout string "h,v,a" holds the gaps and alignment; setLayoutConstraint
 * applies it, and generated code emits it as FlowLayout(a,h,v).
 */
package com.adventnet.builder.gui.layoutcontrollers;

import com.adventnet.builder.gui.BeanHolderPanel;
import com.adventnet.builder.gui.GSE;
import com.adventnet.builder.gui.GuiInfo;
import com.adventnet.builder.gui.layoutcontrollers.customize.FlowLayoutPanel;
import com.adventnet.builder.gui.layoutcontrollers.customize.LayoutDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.StringTokenizer;

import javax.swing.JComponent;

public class FlowLayoutController extends LayoutController {
    /**
     * Horizontal gap, vertical gap and alignment; 1 is FlowLayout.CENTER.
     */
    private String  constraint    = "5,5,1" ;

    public void addChildCopy(Component c, Object constraint)
    throws Exception{
        // The copy's constraint is an index string, handled like any explicit constraint.
        addComponent(constraint, c);
    }
    public void addComponent(Point dropPoint, Component c) {
        int pos = getPosition(dropPoint);

        if (c.getParent() ==cont) {
            Component comp[]= cont.getComponents();
            int ind = -1 ;
            for(int i=0;i< comp.length;i++) {
                if (comp[i] == c) {
                    ind = i;
                    break ;
                }
            }
            // Removing c from its old index shifts later children left by one. A child at 1
            // dropped at 4 is therefore inserted at 3, landing before the child that was at 4.
            if ( ind < pos)
                pos--;
        }
        cont.add(c,pos);
        ((JComponent)cont).revalidate();
    }
    public void addComponent(Object constraint, Component c) throws Exception {
        // The constraint is an index string such as "2"; -1 appends, and Container.add rejects any
        // other index out of range.
        int loc = Integer.parseInt((String)constraint) ;
        cont.add(c,loc);
        c.repaint();
        ((JComponent)cont).revalidate();
    }

    public void addNewComponent(Rectangle boundsRect, Component c)
    throws Exception{
        // New beans are appended; boundsRect only sets their size.
        cont.add(c);
        resizeComponent(boundsRect, c);
        ((JComponent)cont).revalidate();
    }    


    public  boolean allowsMouseResizing() {
        return true;
    }
    public  boolean allowsMultipleResizing() {
        return true;
    }    


    public void appendSourceForChild(String instName,  String conName,  
            String layoutConstraint, StringBuffer sourceBuffer, 
            String suffix, String suffix2) {
        // Only order matters, so the child line is a plain add emitted in call order.
        String lastAdd = conName+".add("+instName+");"; 
        sourceBuffer.append(lastAdd);
        sourceBuffer.append(suffix);
    }
    public void appendSourceForContainer(String instName,
            String layoutConstraint, StringBuffer sourceBuffer, 
            String suffix, String suffix2) {
        StringTokenizer st = new StringTokenizer(layoutConstraint,", ");
        String lastAdd;
        int hgap = Integer.parseInt(st.nextToken().trim());
        int vgap = Integer.parseInt(st.nextToken().trim());
        int alg  = Integer.parseInt(st.nextToken().trim());
        // Example: "5,5,1" becomes "new FlowLayout(1,5,5)", with alignment first as that
        // constructor expects.
        lastAdd = instName+".setLayout(new FlowLayout("+alg+","+hgap+","+vgap+ 
                                                         "));";
        sourceBuffer.append(lastAdd);
        sourceBuffer.append(suffix);
    }
    public  void customize() {
        
        FlowLayoutPanel flowLP = 
            new FlowLayoutPanel(constraint,bundle);
        
        LayoutDialog lpd = new LayoutDialog(GuiInfo.getMainFrame(), 
                getString("Flow Layout"), this, flowLP);
        lpd.setVisible(true);
    }
    public  int     getComponentPosition(Component comp) {
        // Throws RuntimeException through getConstraints when comp is not a child.
        return Integer.parseInt(getConstraints(comp).toString());
    }
    public  Object  getConstraints(Component c) {
        Component     comp ;
        Component     arr[]   = cont.getComponents();
        for(int i=0;i< arr.length;i++) {
            comp = arr[i];
            if ( comp ==  c)
                return String.valueOf(i);
        }
        throw new RuntimeException(
            "FlowLayout.getConstraints: Component "+c+" not found ");
    }
    public  String  getLayoutConstraints()  {
        return constraint;
    }
    public  String  getLayoutLocation(Point dropPoint) {
        int position = getPosition(dropPoint); 
        return "Position  "+ position;
     }
    public  String  getName() {
        return "Flow Layout";
    }
    public  Dimension getPaddingSize(Component comp) {

        if (!(comp instanceof BeanHolderPanel) )
            return null ;

        BeanHolderPanel bhp = (BeanHolderPanel)comp ;
        Dimension d = bhp.getPreferredPaddingSize();
        if (d!=null)
            return d;
        return null ;
    }
    private int getPosition(Point dropPoint) {
        Component   comp ;
        Component   arr[] = cont.getComponents();
        // maxHeight is the lowest bottom edge seen so far, and a child whose top lies below it
        // starts a new row.
        int         maxHeight = 0  ;
        int         position = -1 ;
        // startIndex is the first child in the current row whose horizontal middle lies right of
        // the drop point.
        int         startIndex = -1 ;
        for(int i=0;i< arr.length;i++) {
           comp = arr[i];
           int temp = comp.getY() + comp.getHeight(); 
           if ( maxHeight < comp.getY() ) {
              // At a new row, a candidate from the previous row means the drop was below that row,
              // so the candidate is discarded. Otherwise, a drop above this row's top inserts
              // here, at the end of the previous row.
              if (startIndex != -1 ) {
                  startIndex  =-1;
              } else if ( dropPoint.y < comp.getY() ) {
                  position = i;
                  break ;
              }
           }

           if ( maxHeight < temp)  {
               maxHeight = temp;
           }
           // A drop left of this child's middle and within the row's height inserts before the
           // row's first such child. With A(0,0,50x20) and B(60,0,50x20), a drop at (70,10) gives
           // 1, before B; if C starts a row at y 30, a drop at (200,10) gives 2, before C.
           if (dropPoint.x < comp.getX() + comp.getWidth()/2){   
               if(startIndex == -1 )
                   startIndex = i;

               if ( dropPoint.y   < maxHeight ) {
                   position = startIndex;
                   break ;
               }
           }
        }
        // Nothing matched, so the drop appends after the last child.
        if ( position == -1 )  {
            //addition at last place
            position = arr.length ;
        }
        return position ; 
    }

    public void install(Container cont) throws Exception {
        super.install(cont);
        // Children are captured first and re-added in the same order under a default FlowLayout.
        Component arr[] = cont.getComponents();
        cont.setLayout(new FlowLayout());
        if ( cont.getComponentCount() != 0 ) {
            cont.removeAll();
            for(int i=0;i<arr.length;i++) {
                cont.add(arr[i]);
            }
            ((JComponent)cont).revalidate();
        }

    }
    public  void removeComponent(Component comp) {
        cont.remove(comp);
        ((JComponent)cont).revalidate();
        ((JComponent)cont).repaint();
    }
    public  void replaceContainer(Container cont) {
        // Children are read from the old container before cont is switched; adding them to the new
        // one takes them out of the old one.
        Component arr[] = this.cont.getComponents();
        String prevLay = getLayoutConstraints() ;
        this.cont = cont;
        cont.setLayout(new FlowLayout());
        // Gaps and alignment are applied once the new FlowLayout is in place, since
        // setLayoutConstraint casts to it.
        setLayoutConstraint(prevLay);
        for(int i=0;i<arr.length;i++) {
            cont.add(arr[i]);
        }
        ((JComponent)cont).revalidate();        
    }
    public void setLayoutConstraint(String s){
        try {
            // The string is stored before parsing, so a malformed one is kept even when parsing
            // fails.
            this.constraint = s;
            // Splits only on commas, and trim allows spaces around numbers; zero gaps become 5.
            StringTokenizer st = new StringTokenizer(s,",");
            int x = Integer.parseInt(st.nextToken().trim());
            int y = Integer.parseInt(st.nextToken().trim());
            if ( x== 0 ) x= 5;
            if ( y== 0) y= 5;
            ((FlowLayout)cont.getLayout()).setHgap(x);
            ((FlowLayout)cont.getLayout()).setVgap(y);
            ((FlowLayout)cont.getLayout()).setAlignment(
                Integer.parseInt(st.nextToken().trim()));
            ((JComponent)cont).revalidate();
        } catch ( Exception e) {
            // Parse and cast errors are shown to the user instead of being thrown.
            GSE.showError(e.getMessage());
        }
    }
    public  void    setPaddingSize(Component comp, Dimension d) {
        if ( ! (comp instanceof BeanHolderPanel) )
            return ;

        BeanHolderPanel bhp = (BeanHolderPanel)comp ;
        bhp.setPreferredPaddingSize(d);
        // Both the child and the container are revalidated so the new preferred padding is laid
        // out.
        comp.repaint();
        ((JComponent)comp).revalidate();
        ((JComponent)cont).revalidate();
    }
    public  boolean supportsCustomization() {
        return true ;
    }
}
