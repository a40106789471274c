package com.adventnet.builder.gui.undo;

import com.adventnet.builder.gui.BeanHandler;
import com.adventnet.builder.gui.GSE;

import javax.swing.undo.AbstractUndoableEdit;

public class MultipleMoveEdit extends AbstractUndoableEdit{

    BeanHandler[] childArr;
    Object[] oldConstraintsArr;
    Object[] newConstraintsArr;
    BeanHandler parent;

    /**
     * Constructor for MultipleMoveEdit.
     * @param childArr Represents the children    
     * @param oldConstraintsArr represents the old constraints 
     * of each child.
     * @param newConstraintsArr represents the new constraints 
     * of each child.
     * @param parent represents the Parent of the children
     */

    public MultipleMoveEdit(BeanHandler[] childArr, Object[] oldConstraintsArr, Object[] newConstraintsArr, BeanHandler parent){

        this.childArr = childArr;
        this.oldConstraintsArr = oldConstraintsArr;
        this.newConstraintsArr = newConstraintsArr;
        this.parent = parent;
    }

    /**
     * Adds the children to the parent with their new constraints. 
     */

    public void redo(){
        super.redo();
        for(int i=0;i<childArr.length;i++){
            try{
                parent.addChild(newConstraintsArr[i], childArr[i]);
            }
            catch(Exception e){
                GSE.showError("MultipleUndo:Problem when redoing for "+childArr[i].getInstanceName(),e);
            }

        }
    }

    public String toString(){

        StringBuffer readable = new StringBuffer("MultipleMoveEdit (");

        for(int i = 0; i < childArr.length; i++)
        {
            readable.append("["+i+" -");
            readable.append(" child : " + childArr[i].getInstanceName());
            readable.append(" Old Constraints : " + oldConstraintsArr[i]);
            readable.append(" New Constraints : " + newConstraintsArr[i]);			
            readable.append("]");				
        }
        readable.append(")" );

        readable.append(" Parent : " + parent.getInstanceName());

        return readable.toString();

    }

    /**
     * Adds the children to the parent with their old constraints. 
     */

    public void undo(){
        super.undo();
        for(int i=0;i<childArr.length;i++){
            try{
                parent.addChild(oldConstraintsArr[i], childArr[i]);
            }
            catch(Exception e){
                GSE.showError("MultipleUndo:Problem when undoing for "+childArr[i].getInstanceName(),e);
            }

        }
    }

}
