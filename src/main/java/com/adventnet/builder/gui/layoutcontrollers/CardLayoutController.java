/*
 * Drives a CardLayout whose cards are tracked in an ordered list plus a map from component to card
 * name, so each card's constraint is "name:index". Drops and install append cards named after
 * their bean instance names. Explicit constraints insert a card at a given index and also reorder
 * the bean in its parent handler. Changing the gap string rebuilds the container from the list,
 * and removal or uninstall decides which cards are visible.
 */
package com.adventnet.builder.gui.layoutcontrollers;

import com.adventnet.builder.gui.BeanHandler;
import com.adventnet.builder.gui.BeanHolderPanel;
import com.adventnet.builder.gui.GuiInfo;
import com.adventnet.builder.gui.layoutcontrollers.customize.CardLayoutPanel;
import com.adventnet.builder.gui.layoutcontrollers.customize.LayoutDialog;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.JComponent;

public class CardLayoutController extends LayoutController {
    /**
     * Gap string "h,v".
     */
    private String  constraint    = "5,5" ;
    /**
     * Card name for each component, used for constraints, generated code and showComponent.
     */
    private HashMap cardNameHM = new HashMap();
    /**
     * Cards in order; a card's index in this list is the number in its "name:index" constraint.
     */
    private ArrayList compArr = new ArrayList();

    public CardLayoutController() {
    }
    public void addChildCopy(Component c, Object constraint)
    throws Exception{
        String compName = ((BeanHolderPanel)c).getBeanHandler().getInstanceName();
        // The constraint is "cardName:index"; the copy keeps the index under its own instance
        // name, so "button1:2" on a copy named button2 becomes "button2:2".
        StringTokenizer st = new StringTokenizer((String)constraint,":");
        // the old card name is replaced by the instance name
        st.nextToken();
        addComponent(compName+":"+st.nextToken(), c);
    }

    private void addComp(String name, int pos, Component c){
        // Hides the current last child before adding, so the new card is the one left visible.
        int noOfComp = cont.getComponentCount();
        if(noOfComp > 0)
            cont.getComponent(noOfComp -1 ).setVisible(false);
        cont.add(c, name, pos);
        cardNameHM.put(c,name);
        // c is removed from the list before it is reinserted, so it is listed once and pos counts
        // against the list without it; a pos of -1 appends.
        if(compArr.contains(c)){
            compArr.remove(c);
        }
        c.setVisible(true);
        compArr.add((pos == -1)?compArr.size():pos,c);
        ((JComponent)cont).revalidate();
    }

    public void addComponent(Point dropPoint, Component c)
    throws Exception{
        addComp(((BeanHolderPanel)c).getBeanHandler().getInstanceName(),-1,c);
    }

    public void addComponent(Object constraint, Component c)
    throws Exception{
        StringTokenizer st = new StringTokenizer((String)constraint,":");
        String name = st.nextToken();
        // A missing or non-numeric index throws.
        int pos     = Integer.parseInt(st.nextToken());
        addComp(name,pos,c);
        if (c instanceof BeanHolderPanel ) {
            BeanHandler bh =
                ((BeanHolderPanel)c).getBeanHandler();
            // Keeps the bean handler's child order in step with the new card order.
            bh.getParentHandler().reOrderChildList(bh);
        }
    }
    public void appendSourceForChild(String instName,  String conName,
            String layoutConstraint, StringBuffer sourceBuffer,
            String suffix,String suffix2){
        StringTokenizer st = new StringTokenizer(layoutConstraint,":");
        String lastAdd;
        String cardName = st.nextToken();
        // Only the card name reaches generated code, e.g. "deck.add(card1,"card1");", so card
        // order follows the order of these calls.
        lastAdd = conName+".add("+instName+",\""+cardName+"\");";
        sourceBuffer.append(lastAdd);
        sourceBuffer.append(suffix);
    }

    public void appendSourceForContainer(String instName,
            String layoutConstraint, StringBuffer sourceBuffer,
            String suffix,String suffix2 ){
        // Same "h,v" parsing as the other controllers, producing "new CardLayout(h,v)".
        StringTokenizer st = new StringTokenizer(layoutConstraint,", ");
        String lastAdd;
        int hgap = Integer.parseInt(st.nextToken().trim());
        int vgap = Integer.parseInt(st.nextToken().trim());
        lastAdd = instName+".setLayout(new CardLayout("+hgap+","+vgap+"));";
        sourceBuffer.append(lastAdd);
        sourceBuffer.append(suffix);
    }

    public  void customize(){
        CardLayoutPanel cardLP =
            new CardLayoutPanel(constraint,this,bundle);

        LayoutDialog lpd = new LayoutDialog(GuiInfo.getMainFrame(),
                getString("Card Layout"), this, cardLP);
        lpd.setVisible(true);
    }
    public HashMap getCardNameHM() {
        return cardNameHM ;
    }

    public ArrayList getCompArray(){
        return compArr;
    }

    public int  getComponentPosition(Component comp) {
        return compArr.indexOf(comp);
    }

    public  Object  getConstraints(Component comp){
        // For a component that is not a card here this yields "null:-1" rather than throwing.
        int index = compArr.indexOf(comp);
        return cardNameHM.get(comp)+":"+index;

    }
    public  String  getLayoutConstraints()  {
        return constraint;
    }
    public  String  getLayoutLocation(Point dropPoint) {
         // Card placement does not depend on where the drop happens.
         return "";
     }
    public  String  getName() {
        return "Card Layout";
    }
    public void install(Container cont) throws Exception {
        super.install(cont);

        // Fresh collections are needed because unInstall sets both to null.
        cardNameHM = new HashMap();
        compArr = new ArrayList();
        cont.setLayout(new CardLayout(5,5));
        if (cont.getComponentCount() != 0) {
            // Children are captured before removeAll and re-added as cards named by instance name,
            // in their old order; each must be a BeanHolderPanel.
            Component comp[] = cont.getComponents();
            cont.removeAll();
            for(int i=0;i<comp.length;i++){
                addComponent(new Point(), comp[i]);
            }
            ((JComponent)cont).revalidate();
        }

    }
    public void removeComponent(Component comp) {
        cardNameHM.remove(comp);
        compArr.remove(comp);
        cont.remove(comp);
        // After removal, the last remaining card in the list is made visible.
        int index = compArr.size();
        if(index > 0)
            ((Component)compArr.get(index -1)).setVisible(true);
        ((JComponent)cont).revalidate();
        ((JComponent)cont).repaint();
    }

    public void replaceContainer(Container c) {
        String prevLay = getLayoutConstraints() ;
        this.cont      = c;
        cont.setLayout(new CardLayout(5,5));
        // setLayoutConstraint re-adds every card from compArr into the new container.
        setLayoutConstraint(prevLay);
        ((JComponent)cont).revalidate();
    }
    public void setLayoutConstraint(String s) {
        // The whole string is stored, then parsed; zero gaps become 5.
        this.constraint = s ;
        StringTokenizer st = new StringTokenizer(s,", ");
        int x = Integer.parseInt(st.nextToken().trim());
        int y = Integer.parseInt(st.nextToken().trim());
        if ( x== 0 ) x= 5 ;
        if ( y== 0) y= 5 ;
        ((CardLayout)cont.getLayout()).setHgap(x);
        ((CardLayout)cont.getLayout()).setVgap(y);
        // Rebuilds all cards in list order as "name:i", which also repeats the parent-handler
        // reordering for each bean holder.
        cont.removeAll();
        for(int i=0;i<compArr.size();i++){
            Component comp = (Component)compArr.get(i);
            try{
                addComponent(cardNameHM.get(comp)+":"+i,comp);
            }catch(Exception ex){
                throw new RuntimeException(ex.getMessage());
            }
        }
        ((JComponent)cont).revalidate();
    }
    /**
     * Uses the card name recorded for comp; it has to be a card added through this controller.
     */
    public void showComponent(Component comp){
        ((CardLayout)cont.getLayout()).show(cont,(String)cardNameHM.get(comp));
    }


    public  boolean supportsCustomization(){
        return true ;
    }
    public void unInstall() throws Exception {
      // Cards hidden by CardLayout or by addComp are made visible before the layout is removed.
      // Both collections are then dropped, so install has to recreate them before the controller
      // is used again.
      int consize = compArr.size();
      for(int i=0;i<consize;i++){
         ((Component)compArr.get(i)).setVisible(true);
      }
      super.unInstall();
      cardNameHM = null;
      compArr    = null;
    }
}
