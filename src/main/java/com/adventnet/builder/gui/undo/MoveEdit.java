package com.adventnet.builder.gui.undo;

import com.adventnet.builder.gui.BeanHandler;
import com.adventnet.builder.gui.GSE;

import javax.swing.undo.AbstractUndoableEdit;

public final class MoveEdit extends AbstractUndoableEdit {

    BeanHandler child;
    BeanHandler oldParent;
    Object oldConstraints;
    BeanHandler newParent;
    Object newConstraints;


    /**
     * Constructor for MoveEdit.
     * @param child Represents the child    
     * @param oldParent represents it's old Parent
     * @param oldConstraints represents the constraints 
     * of the child with the old parent.
     * @param newParent represents it's new Parent
     * @param newConstraints represents the constraints 
     * of the child with the new parent.
     */

    public MoveEdit(BeanHandler child, BeanHandler oldParent, Object oldConstraints, BeanHandler newParent, Object newConstraints){

        this.child = child; 
        this.oldParent = oldParent;
        this.oldConstraints = oldConstraints;
        this.newParent = newParent;
        this.newConstraints = newConstraints;
    }

    public final BeanHandler getChild(){
        return child;
    }

    public final BeanHandler getNewParent(){
        return newParent;
    }

    public final BeanHandler getOldParent(){
        return oldParent;
    }

    /**
     *Removes the child from it's original parent and Adds it to the new parent. 
     */

    public void redo(){
        super.redo();
        try{
            newParent.addChild(newConstraints, child);
        }
        catch(Exception e){
            GSE.showError("MoveEdit: Problem when redoing for "+child.getInstanceName(),e);
        }

    }

    public String toString(){

        return new String(" MoveEdit" + " ( child = " + child + " old Parent : " + oldParent + " constraints : " + oldConstraints.toString() + " new Parent : " + newParent + " constraints : " + newConstraints.toString() + ")");

    }

    /**
     *Removes the child from it's parent and Adds it to the original parent. 
     */

    public void undo(){
        super.undo();
        try{
            oldParent.addChild(oldConstraints, child);
        }
        catch(Exception e){
            GSE.showError("MoveEdit: Problem when redoing for "+child.getInstanceName(),e);
        }
    }

}
