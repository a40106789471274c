package com.adventnet.builder.gui.undo;

import com.adventnet.builder.gui.BeanHandler;
import com.adventnet.builder.gui.GSE;

import javax.swing.undo.AbstractUndoableEdit;

public class MultipleDeleteEdit extends AbstractUndoableEdit{

    BeanHandler[] child;
    BeanHandler[] parent;
    Object[] constraints;


    /**
     * @child Represents the Child Beanhandlers
     * @parent represents their Parents
     * @constraints represents the constraints for the children
     * @pasteUndo is not used
     */

    public MultipleDeleteEdit(BeanHandler[] child, BeanHandler[] parent, Object[] constraints, boolean pasteUndo){

        this.child = child; 
        this.parent = parent;
        this.constraints = constraints;
    }

    /**
     * Adds the child back to its parent
     */

    private void addTo(int i){

        try{
            child[i].addBackToGui(parent[i], constraints[i]);          
        }
        catch(Exception e){
            GSE.showError("MultipleDeleteEdit: Problem when undoing for "+child[i].getInstanceName(),e);
        }

    }

    public boolean canUndo(){
        return super.canUndo();
    }


    /**
     * Removes all the children from their parents again.
     */

    public void redo(){
        super.redo();
        for(int i=0;i<child.length;i++)
            removeFrom(i);
    }

    /**
     * Removes the child from  its parent
     */

    private void removeFrom(int i){

        try{
            child[i].removeFromGui();
        }
        catch(Exception e){
            GSE.showError("MultipleDeleteEdit: Problem when redoing for "+child[i].getInstanceName(),e);
        }

    }

    public String toString(){

        return new String(" MultipleDeleteEdit" + " ( child = " + child + " new Parent : " + parent + " constraints : " + constraints.toString() + ")");

    }

    /**
     * Adds all the children back to their parents.
     */

    public void undo(){
        super.undo();
        for(int i=0;i<child.length;i++)
            addTo(i);
    }

}
