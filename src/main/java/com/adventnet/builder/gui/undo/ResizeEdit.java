package com.adventnet.builder.gui.undo;

import com.adventnet.builder.gui.BeanHandler;
import com.adventnet.builder.gui.GSE;

import java.awt.Rectangle;

import javax.swing.undo.AbstractUndoableEdit;

public class ResizeEdit extends AbstractUndoableEdit{

    BeanHandler child;
    Rectangle origSize;
    Rectangle changedSize;

    /**
     * Constructor for ResizeEdit.
     * @param child Represents the child beanhandler    
     * @param origSize represents the old size of  the child.
     * @param changedSize represents the new size to set to the child.
     */

    public ResizeEdit(BeanHandler child, Rectangle origSize, Rectangle changedSize){

        this.child = child; 

        this.origSize = origSize;

        this.changedSize = changedSize;

    }

    /**
     * Sets the new size for the child
     */

    public void redo(){
        super.redo();

        try{
            child.getParentHandler().resizeChild(changedSize, child);
        }
        catch(Exception e){
            GSE.showError("ResizeEdit: Problem when redoing for "+child.getInstanceName(),e); 
        }

    }

    public String toString(){

        return new String(" ResizeEdit ( child : " + child.getInstanceName() + " Old Size : " + origSize + " New Size : " + changedSize + ")");  

    }


    /**
     *Sets the original size for the child 
     */

    public void undo(){
        super.undo();
        try{
            child.getParentHandler().resizeChild(origSize, child);

        }
        catch(Exception e){
            GSE.showError("ResizeEdit: Problem when redoing for "+child.getInstanceName(),e); 
        }

    }

}
