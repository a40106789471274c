package com.adventnet.builder.gui;

import com.adventnet.builder.gui.guistate.GuiState;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * A complete Mouse listener for each BeanHandler.
 */
public class CompleteMouseListener implements MouseListener, MouseMotionListener{
	private final BeanHandler beanHandler;
	/**
	 * Adds a mouse and mousemotion listener 
	 * for the BeanHolderPanel and it's GuiRepresentation 
	 * and it's Children.
	 */
	public CompleteMouseListener(BeanHandler beanHandler){
		this.beanHandler = beanHandler;
		this.beanHandler.getHolderPanel().addMouseListener(this);
		this.beanHandler.getHolderPanel().addMouseMotionListener(this);
		addListener(beanHandler.getGuiRepresentation());
	}
	/**
	 * Adds a listener for the component. If the component
	 * is a container then adds the listener for its Children.
	 * @param component The component whose listeners has to be added.
	 */
	public final void addListener (Component component){
		component.addMouseListener(this);
		component.addMouseMotionListener(this);
		if(component instanceof Container ){
			Component[] children = ((Container) component).getComponents();
			for (int i = 0; i < children.length; i++)
				addListener(children[i]);
		}
	}
	private final GuiState callMethod (MouseEvent event,GuiState state,GuiState ogState){
		switch(event.getID()){
			case MouseEvent.MOUSE_CLICKED: return state.mouseClicked(event,ogState,beanHandler);
			case MouseEvent.MOUSE_PRESSED: return state.mousePressed(event,ogState,beanHandler);
			case MouseEvent.MOUSE_RELEASED: return state.mouseReleased(event,ogState,beanHandler);
			case MouseEvent.MOUSE_MOVED: return state.mouseMoved(event,ogState,beanHandler);
			case MouseEvent.MOUSE_ENTERED: return state.mouseEntered(event,ogState,beanHandler);
			case MouseEvent.MOUSE_EXITED: return state.mouseExited(event,ogState,beanHandler);
			case MouseEvent.MOUSE_DRAGGED:return state.mouseDragged(event,ogState,beanHandler);
			default : return state.mouseMoved(event,ogState,beanHandler);
		}
	}
	/**
	 * Called when the mouse is clicked.
	 * @param event The associated event.
	 */
	public void mouseClicked(MouseEvent event){
		processEvent(event);
	}
	/**
	 * Called when the mouse is dragged.
	 * @param event The associated event.
	 */
	public void mouseDragged(MouseEvent event){
		processEvent(event);
	}
	/**
	 * Called when the mouse enters the component area.
	 * @param event The associated event.
	 */
	public void mouseEntered(MouseEvent event){
		processEvent(event);
	}
	/**
	 * Called when the mouse exits the component area.
	 * @param event The associated event.
	 */
	public void mouseExited(MouseEvent event){
		processEvent(event);
	}
	/**
	 * Called when the mouse is moved.
	 * @param event The associated event.
	 */
	public void mouseMoved(MouseEvent event){
		processEvent(event);
	}
	/**
	 * Called when the mouse is pressed.
	 * @param event The associated event.
	 */
	public void mousePressed(MouseEvent event){
		processEvent (event);
	}
	/**
	 * Called when the mouse is released.
	 * @param event The associated event.
	 */
	public void mouseReleased(MouseEvent event){
		processEvent(event);
	}
	/**
	 * Passes the event through the state machine, starting at the screen model's
	 * current state, and updates the screen model's current state
	 * depending on the outcome of the process.
	 */
	public void processEvent(MouseEvent event){
		GuiState state = beanHandler.getScreenModel().getCurrentState();
		GuiState ogState = state ,  oldState = ogState, newState = oldState , currentState;
		int i = 0;
		do {
			currentState = newState;
			newState = callMethod(event,currentState,oldState);
			oldState = currentState;
			i++;
		}while( newState != null && i < 7);
		if(i == 7) {
			beanHandler.getScreenModel().resetToEmptyState();
			throw new RuntimeException(" Internal Gui Error : State change seems to have got into a infinite loop " + 
									   " OrigState : " + ogState + " | oldState : " + oldState + 
									   "| currentState : " + currentState + "| newState: " + newState + 
									   " BeanHandler : " + beanHandler);
		}	
		if(currentState != beanHandler.getScreenModel().getCurrentState())		
			beanHandler.getScreenModel().setCurrentState(currentState);
	}
}
