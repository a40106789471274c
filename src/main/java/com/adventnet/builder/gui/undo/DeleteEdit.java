package com.adventnet.builder.gui.undo;

import com.adventnet.builder.gui.BeanHandler;
import com.adventnet.builder.gui.GSE;

import javax.swing.undo.AbstractUndoableEdit;

public class DeleteEdit extends AbstractUndoableEdit {

    BeanHandler child;
    BeanHandler parent;
    Object constraints;
    boolean pasteUndo;
    String layout;


    /**
     * @child Represents the Child Beanhandler
     * @parent represents it's Parent
     * @constraints represents the constraints for the child
     * @pasteUndo is set to true if the Undo is defined for paste operation
     */

    public DeleteEdit(BeanHandler child, BeanHandler parent, Object constraints, boolean pasteUndo){

        this.child = child; 
        this.parent = parent;
        this.constraints = constraints;
        this.pasteUndo = pasteUndo;
        layout = this.parent.getLayoutController().getName();

    }

    /**
     * Adds the child back to its parent
     */

    private void addTo(){

        try{
            child.addBackToGui(parent, constraints);          
        }
        catch(Exception e){
            GSE.showError("DeleteEdit: Problem when undoing for "+child.getInstanceName(),e);
        }

    }

    public boolean canUndo(){
        return super.canUndo() && (pasteUndo || child.canAddBackToGui(parent, constraints, layout));
    }

    public BeanHandler getChild(){
        return child;
    }

    public BeanHandler getParent(){
        return parent;
    }

    public boolean isPasteUndo(){
        return pasteUndo;
    }

    /**
     * Removes the child again, or adds it back when this edit undoes a paste.
     */

    public void redo(){
        super.redo();

        if(!pasteUndo)
            removeFrom();
        else
            addTo();
    }

    /**
     * Removes the child from  its parent
     */

    private void removeFrom(){

        try{
            child.removeFromGui();
        }
        catch(Exception e){
            GSE.showError("DeleteEdit: Problem when redoing for "+child.getInstanceName(),e);
        }

    }

    public String toString(){

        return new String(" DeleteEdit" + " ( child = " + child + " new Parent : " + parent + " constraints : " + constraints.toString() + " pasteUndo : " + pasteUndo + ")");

    }

    /**
     * Adds the child back to its parent, or removes it when this edit undoes a paste.
     */

    public void undo(){
        super.undo();

        if(pasteUndo)
            removeFrom();
        else
            addTo();
    }

}
