package com.adventnet.builder.gui;

import java.awt.event.MouseEvent;

import javax.swing.border.Border;

public final class DefaultUserObject implements BeanHandlerUserObject{
	private DrawAreaPopup popup;
	private BeanHandler handler;

	DefaultUserObject(BeanHandler handler){
		this.popup = new DrawAreaPopup();
		this.handler = handler;
	}
	public void addedBackToGui(){
	}
	public void dispose(){}
	/**
	 * Called when the bean's bounds have been changed.
	 */
	public void boundsChanged(){}
	public boolean canAddBackToGui(){
		return true;
	}
	/**
	 * Called when a new bean has been added as a child of this bean.
	 * @param parent The parent handler of the new BeanHandler.
	 */
	public void childAdded(BeanHandler parent){}
	/**
	 * Called when the order of child beans have been changed.
	 * @param parent The parent handler of the new BeanHandler.
	 */
	public void childOrderChanged(BeanHandler parent){}
	
	/**
	 * Called when a new bean has been removed as a child of this bean.
	 * @param parent The parent handler of the removed BeanHandler.
	 * @param remIndex The index at which the bean has been removed.
	 */
	public void childRemoved(BeanHandler parent,int remIndex){}
	public void doubleClicked(MouseEvent me){}

	public Border getHalfSelectionBorder (){ return BeanHolderPanel.halfSelectionBorder; }
	public BeanHandler getHandler(){ return handler; }
	public Border getSelectionBorder (){return BeanHolderPanel.selectionBorder;}
	public void removedFromGui(){}
	public void selected(){}
	public void setHalfSelectionBorder(Border border){}
	public void setScreenModified(){}
    public void setSelectionBorder (Border selectionBorder){}
	public void showPopup(MouseEvent me){
		if(handler != null){
			if(handler.getLayoutController() == null) return;
			popup.setHandler(handler);
			popup.show(me.getComponent(),me.getX(),me.getY());
		}else System.out.println("====handler is null====");
	}
}
