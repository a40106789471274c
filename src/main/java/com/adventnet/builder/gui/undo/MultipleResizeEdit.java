package com.adventnet.builder.gui.undo;

import com.adventnet.builder.gui.BeanHandler;
import com.adventnet.builder.gui.GSE;

import java.awt.Rectangle;

import javax.swing.undo.AbstractUndoableEdit;

public class MultipleResizeEdit extends AbstractUndoableEdit{

    BeanHandler[] childArr;
    Rectangle[] origSizeArr;
    Rectangle[] changedSizeArr;

    /**
     * Constructor for MultipleResizeEdit.
     * @param childArr Represents the child beanhandlers    
     * @param origSizeArr represents the old sizes of the children.
     * @param changedSizeArr represents the new sizes to set to the children.
     */

    public MultipleResizeEdit(BeanHandler[] childArr, Rectangle[] origSizeArr, Rectangle[] changedSizeArr){

        this.childArr = childArr;
        this.origSizeArr = origSizeArr;
        this.changedSizeArr = changedSizeArr;
    }

    /**
     * Sets the new size for the children
     */

    public void redo(){
        super.redo();

        for(int i=0;i<childArr.length;i++){
            try{
                childArr[i].getParentHandler().resizeChild(changedSizeArr[i], childArr[i]);
            }
            catch(Exception e){
                GSE.showError("MultipleResizeEdit: Problem when redoing for "+childArr[i].getInstanceName(),e); 
            }

        }
    }

    public String toString(){

        StringBuffer readable = new StringBuffer("MultipleResizeEdit (");

        for(int i = 0; i < childArr.length; i++)
        {
            readable.append("["+i+" -");
            readable.append(" child : " + childArr[i].getInstanceName());
            readable.append(" Old Size : " + origSizeArr[i]);
            readable.append(" New Size : " + changedSizeArr[i]);			
            readable.append("]");				
        }
        readable.append(")"  );
        return readable.toString(); 
    }


    /**
     *Sets the original size for the children 
     */

    public void undo(){
        super.undo();
        for(int i=0;i<childArr.length;i++){
            try{
                childArr[i].getParentHandler().resizeChild(origSizeArr[i], childArr[i]);

            }
            catch(Exception e){
                GSE.showError("MultipleResizeEdit: Problem when redoing for "+childArr[i].getInstanceName(),e); 
            }

        }
    }

}
