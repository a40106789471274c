package com.adventnet.builder.gui;

import com.adventnet.builder.gui.draw.DefaultBorder;
import com.adventnet.builder.gui.draw.HalfSelectionBorder;
import com.adventnet.builder.gui.draw.SelectionBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * Represents a BeanHandler in the GUI.
 */
public final class BeanHolderPanel extends JPanel{
    public final static Border selectionBorder = new SelectionBorder(Color.black,GuiVariables.BORDER_THICKNESS);
    public final static Border disabledBorder = new SelectionBorder(new Color(158,149,149),GuiVariables.BORDER_THICKNESS);
	public final static Border halfSelectionBorder = new HalfSelectionBorder(new Color(158,149,149),Color.black,GuiVariables.BORDER_THICKNESS);
    public final static Border normalBorder = new CompoundBorder(new LineBorder(Color.white,3),new LineBorder(Color.black,1));
	public final static Border emptyBorder = new EmptyBorder(5,5,5,5);
	private Dimension defaultPreferredSize = null ;
	private DefaultBorder defaultBorder = new DefaultBorder();

	private final BeanHandler handler;
	private int paintErrorShown = 6;
	private Border curBorder = null;
	/**
	 * Creates BeanHolderPanel for a BeanHandler.
	 * @param handler The BeanHandler for which the panel is being created.
	 */
	public BeanHolderPanel(BeanHandler handler){
		super(new BorderLayout());
		this.handler = handler;
		defaultPreferredSize = null ;
		add(this.handler.getGuiRepresentation(),BorderLayout.CENTER);
		setPanelBorder(normalBorder);

		setSize(getDefaultSize());
	}
	/**
	 * Returns the BeanHandler for which this BeanHolderPanel was created.
	 */
	public final BeanHandler getBeanHandler(){
		return handler ;
	}
	/**
	 * Returns the currently set border ,excluding any GUI decorations 
	 * such as selection etc.
	 */
	public Border getCurrentBorder (){
		return curBorder;
	}
	/**
	 * Default size is the preferred size of the panel's layout, but never
	 * smaller than the minimum bean size.
	 */
	public Dimension getDefaultSize(){
		Dimension minSize = super.getPreferredSize();
		Dimension minBeanSize = GuiVariables.getMinBeanSize();
		if(minSize.width <  minBeanSize . width) minSize.width = minBeanSize.width;
		if(minSize.height <  minBeanSize . height) minSize.height = minBeanSize.height;
		return minSize ;
	}
	private Dimension getGuiRepSize (String which) {
		Dimension dim = (which.equals("PREFERRED")) ? handler.getGuiRepresentation().getPreferredSize() : handler.getGuiRepresentation().getMinimumSize() ;
		Dimension preferredSize = new Dimension(dim.width+(2*GuiVariables.BORDER_THICKNESS),dim.height+(2*GuiVariables.BORDER_THICKNESS));
		Dimension minBeanSize = GuiVariables.getMinBeanSize();
		if(preferredSize.width <  minBeanSize . width) preferredSize.width = minBeanSize.width;
		if(preferredSize.height <  minBeanSize . height) preferredSize.height = minBeanSize.height;
		return preferredSize ;
	}
	/**
	 * Returns the  Minimum Padding Size 
	 * (MinimumSize - MinimumSize of the GuiRepresentation).
	 * Returns null if no default preferred size is set or the result is not larger in any direction.
	 */
	public Dimension getMinimumPaddingSize(){
		return getPaddingSize("MINIMUM");
	}
	public Dimension getMinimumSize(){
		return getSize("MINIMUM");
	}
	private Dimension getPaddingSize (String which){
		if(defaultPreferredSize != null) {
			Dimension dim = (which.equals("PREFERRED")) ? getPreferredSize() : getMinimumSize() ;
			Dimension guiRep = getGuiRepSize(which);
			if(dim.width > guiRep.width || dim.height > guiRep.height) return new Dimension(dim.width-guiRep.width,dim.height-guiRep.height);
		}
		return null;
	}
	/**
	 * Returns the Preferred Padding Size 
	 * (PreferredSize-PreferredSize of the GuiRepresentation)
	 * Returns null if no default preferred size is set or the result is not larger in any direction.
	 */
	public Dimension getPreferredPaddingSize(){
		return getPaddingSize("PREFERRED");
	}
	public Dimension getPreferredSize(){
		return getSize("PREFERRED");
	}
	private Dimension getSize (String which) {
		Dimension minSize = (which.equals("PREFERRED")) ? super.getPreferredSize() : super.getMinimumSize();
		Dimension minBeanSize = GuiVariables.getMinBeanSize();
		if(minSize.width <  minBeanSize . width) minSize.width = minBeanSize.width;
		if(minSize.height <  minBeanSize . height) minSize.height = minBeanSize.height;
		if(defaultPreferredSize != null) {// a default preferred size has been set
			if(minSize.width < defaultPreferredSize . width) minSize . width = defaultPreferredSize.width;
			if(minSize.height < defaultPreferredSize . height) minSize . height = defaultPreferredSize.height;
		}
		return minSize ;
	}
	/**
	 * @return true
	 */
	public boolean isFocusTraversable() {
        return true;
    }
	/**
	 * For Error handling situations : an exception while painting the children is only reported
	 * if more than 5 successful paints have happened since the last failure.
	 */
	public void paintChildren(Graphics g){
		try{
            super.paintChildren(g);
			paintErrorShown++;
		}catch(Throwable e){
			if(paintErrorShown > 5 )
				GSE.showError("Problem painting bean "+handler.getInstanceName(),e);
        	paintErrorShown = 0 ;
		}
	}
	/**
	 * @exception RuntimeException If invoked.
	 */
	public void remove(Component component){
		throw new RuntimeException("This operation should not be performed");
	}
	/**
	 * Replaces the Bean in the BeanHolderPanel with the corresponding JComponent 
	 * which is the GUI Representation for the Bean.
	 * @param newBean The replacement component.
	 */
	public void replaceBean(JComponent newBean){
		removeAll();
		add(newBean,BorderLayout.CENTER);
	}
	public void setBorder(Border border){
		curBorder = border;
		if(!(handler != null && handler.getScreenModel().isRunTimeView() && !handler.isSelected())){
           	 super.setBorder(curBorder);
		}else super.setBorder(null);
	}
	public void setBounds(int x,int y,int width,int height){
		super.setBounds(x,y,width,height);
		handler.boundsChanged();
	}
	/**
	 * Sets the BeanHolderPanel's default preferredSize.
	 * @param defDim The default preferredSize.
	 */
	public void setDefaultPreferredSize(Dimension defDim){
		defaultPreferredSize = defDim ;
	}
	/**
	 * Set the Inner Border Value
	 */
	public void setInnerBorder (Border innerBorder) {
		defaultBorder.setInnerBorder (innerBorder);
		revalidate();
	}
	private void setPaddingSize (Dimension paddingSize) {
		Dimension guiRep = getGuiRepSize("PREFERRED");
		setDefaultPreferredSize(new Dimension(guiRep.width+paddingSize.width,guiRep.height+paddingSize.height));
	}
	/**
	 * Set the Holder Panel Border Value.
	 */
	public void setPanelBorder (Border outerBorder){
		defaultBorder.setOuterBorder(outerBorder);
		setBorder(defaultBorder);
		repaint();
	}
	/**
	 * Sets the Preferred Padding Size
	 * The Preferred size of the BeanHolderPanel Will be 
	 * GuiRepresentation's PreferredSize + the paddingSize 
	 * And hence changing the GuiRep's PreferredSize later 
	 * will alter the PreferredSize of BeanHolderPanel
	 */
	public void setPreferredPaddingSize (Dimension paddingSize) {
		setPaddingSize (paddingSize);
	}
	public String toString(){
		return super.toString()+"[Name : "+handler+"]";
	}
}
