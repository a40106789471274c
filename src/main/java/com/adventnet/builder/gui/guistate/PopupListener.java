/*
 * Aligns, spaces and resizes a multi-selection of beans in response to popup menu commands, and
 * records each operation as a single undoable edit. Every command first runs setUp, which reads
 * the reference bean and the selection from the MultipleState and clears the recording lists. The
 * command then moves or resizes the selected beans through the reference bean's parent handler,
 * adding each bean with its old and new constraints to three parallel lists. Finally one
 * MultipleMoveEdit or MultipleResizeEdit is built from those lists, and reset drops the
 * references.
 */
package com.adventnet.builder.gui.guistate;

import com.adventnet.builder.gui.BeanHandler;
import com.adventnet.builder.gui.GSE;
import com.adventnet.builder.gui.GuiVariables;
import com.adventnet.builder.gui.undo.MultipleMoveEdit;
import com.adventnet.builder.gui.undo.MultipleResizeEdit;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
* Listens to Popup events as well as performs
* the actions associated with the popup menu.
*/

public final class PopupListener implements ActionListener
{
  /**
   * Supplies the reference bean and the selected components each time a command starts.
   */
  private final MultipleState mulState;
  private BeanHandler refHandler;
  private ArrayList selectedComps;
  private BeanHandler refParent;

  /**
   * Parallel to oldconstraintsList and newconstraintsList: entry i of each describes the same
   * bean, because all three are appended only after that bean has been moved or resized without an
   * exception.
   */
  ArrayList childList = new ArrayList();
	ArrayList oldconstraintsList = new ArrayList();
	ArrayList newconstraintsList = new ArrayList();

  public PopupListener(MultipleState mulState)
  {
    this.mulState = mulState;
  }

  public void actionPerformed(ActionEvent ae)
  {
		setUp();

		String command = ae.getActionCommand();
		if(command.endsWith("Align"))
    {
      align(command);
    }
		else if(command.endsWith("Spacing"))
		{
			// A cancelled dialog and an entered 0 both return 0, so either one leaves the layout
			// unchanged.
			int spaceValue = showDialog("","space");
			if(spaceValue != 0)
			{
				spaceComp(spaceValue,command.equals("Horizontal Spacing"));
			}
		}
		else if(command.equals("Same Width"))
		{
			int width = showDialog(String.valueOf(refHandler.getHolderPanel().getWidth()),"width");
			if(width != 0)
			{
				if(width>=GuiVariables.getMinBeanSize().width)
				{
					sameSize(true,width);
				}
				else
				{
					GSE.showStatusError("Width specified is less than the minimum size allowed for beans");
				}
			}
			else
			{
				// Returns before reset; the lists are cleared again by the next setUp.
				return;
			}
		}
		else if(command.equals("Same Height"))
		{
			int height = showDialog(String.valueOf(refHandler.getHolderPanel().getHeight()),"height");
			if(height != 0)
			{
				if(height >= GuiVariables.getMinBeanSize().height)
				{
					sameSize(false,height);
				}
				else
				{
					GSE.showStatusError("Height specified is less than the minimum size allowed for beans");
				}
			}
			else
			{
				return;
			}
		}

    reset();
  }

  /**
   * Builds one composite move edit from the recorded beans and constraints and adds it to the
   * parent's screen model; nothing is added when no bean was moved.
   */
  public void addNewMoveEdit()
  {
		if(childList.size()>0)
		{
    	MultipleMoveEdit mme = new MultipleMoveEdit((BeanHandler[])childList.toArray(new BeanHandler[0]),
								  oldconstraintsList.toArray(),newconstraintsList.toArray(),refParent);
    	refParent.getScreenModel().addNewEdit(mme);
		}
  }

	public void addNewResizeEdit()
	{
		if(childList.size() > 0)
		{
			BeanHandler[] bh = new BeanHandler[childList.size()];
			Rectangle[] oldRec = new Rectangle[bh.length];
			Rectangle[] newRec = new Rectangle[bh.length];

			childList.toArray(bh);
			oldconstraintsList.toArray(oldRec);
			newconstraintsList.toArray(newRec);

			MultipleResizeEdit mre = new MultipleResizeEdit(bh,oldRec,newRec);
			refParent.getScreenModel().addNewEdit(mre);
		}
	}

	/**
	 * Moves pos along one axis by multiplier times (offset plus the width or height of prev),
	 * keeps the bean's own other coordinate, and places the bean there. pos is changed in place,
	 * so successive calls step outward from the reference bean.
	 */
	private void adjust(Point pos,BeanHandler bh,int multiplier,BeanHandler prev,boolean isHorizontal,int offset)
	{
		Point adjusted = bh.getHolderPanel().getLocation();
		Dimension d = prev.getHolderPanel().getSize();

		if(isHorizontal)
		{
			pos.x = pos.x + (multiplier*(offset+d.width));
			pos.y = adjusted.y;
		}
		else
		{
			pos.x = adjusted.x;
			pos.y = pos.y + multiplier*(offset+d.height);
		}

		try
		{
			Object oldConstraints = refParent.getConstraints(bh);
			refParent.addChild(pos,bh);
			newconstraintsList.add(refParent.getConstraints(bh));
			oldconstraintsList.add(oldConstraints);
			childList.add(bh);
		}
		catch(Exception e)
		{
			GSE.showError("Unable to align "+bh.getInstanceName());
		}
	}

  /**
   * The reference point is computed once, before any bean moves, so every bean lines up with the
   * same point.
   */
  private void align(String action)
	{
    Point refCompLoc = calculateRefLoc(action);
    int size = selectedComps.size();

    BeanHandler selectedBean = null;
    Point newLoc = null;

    for(int i = 0; i < size; i++)
    {
			try
			{
        selectedBean = (BeanHandler)selectedComps.get(i);
				Object oldConstraints = refParent.getConstraints(selectedBean);
        newLoc = getNewLoc(action,selectedBean,refCompLoc);
				refParent.addChild(newLoc,selectedBean);
				newconstraintsList.add(refParent.getConstraints(selectedBean));
				oldconstraintsList.add(oldConstraints);
				childList.add(selectedBean);
 			}
			catch(Exception e)
			{
				// a failure is reported and the remaining
				// components are still aligned
				GSE.showError("Unable to align the beans",e);
			}
       }
		addNewMoveEdit();
	}

	/**
	 * Gives the reference bean's edge or centre that the others line up with: its top-left corner
	 * for left and top alignment. Example: at x=100 with width 60, RightAlign gives x=160 and
	 * Horizontal CenterAlign gives x=130.
	 */
	private Point calculateRefLoc(String action)
  {
     Point newLoc = refHandler.getHolderPanel().getLocation();

     if(action.equals("RightAlign"))
     {
        newLoc.x = newLoc.x + refHandler.getHolderPanel().getWidth();
     }
     else if(action.equals("Horizontal CenterAlign"))
     {
        newLoc.x = newLoc.x + (refHandler.getHolderPanel().getWidth()/2);
     }
     else if(action.equals("BottomAlign"))
     {
        newLoc.y = newLoc.y + refHandler.getHolderPanel().getHeight();
     }
     else if(action.equals("Vertical CenterAlign"))
     {
        newLoc.y = newLoc.y + (refHandler.getHolderPanel().getHeight()/2);
     }

     return newLoc;
  }

  /**
   * Subtracts the bean's own size where needed so its matching edge lands on refLoc. Example:
   * refLoc.x=130 and width 41 under Horizontal CenterAlign gives x = 130 - 20 = 110, because of
   * integer division.
   */
  private Point getNewLoc(String action,BeanHandler compHandler,Point refLoc)
  {
      Point newLoc = compHandler.getHolderPanel().getLocation();

      if(action.equals("LeftAlign"))
      {
          newLoc.x = refLoc.x;
      }
      else if(action.equals("RightAlign"))
      {
          newLoc.x = refLoc.x - compHandler.getHolderPanel().getWidth();
      }
      else if(action.equals("Horizontal CenterAlign"))
      {
          newLoc.x = refLoc.x - compHandler.getHolderPanel().getWidth()/2;
      }
      else if(action.equals("TopAlign"))
      {
          newLoc.y = refLoc.y;
      }
      else if(action.equals("BottomAlign"))
      {
          newLoc.y = refLoc.y - compHandler.getHolderPanel().getHeight();
      }
      else if(action.equals("Vertical CenterAlign"))
      {
          newLoc.y = refLoc.y - compHandler.getHolderPanel().getHeight()/2;
      }

      return newLoc;
  }

  private void reset()
  {
    refHandler = null;
    selectedComps = null;
    refParent = null;
    childList.clear();
    oldconstraintsList.clear();
    newconstraintsList.clear();
  }

	/**
	 * Keeps each bean's position and other dimension, changes only the width or the height, and
	 * then records the bounds the parent actually applied.
	 */
	private void sameSize(boolean widthFlag,int value)
	{
		BeanHandler selectedComp = null;
		Rectangle oldBounds = null;
		Rectangle newSize = null;

		int size = selectedComps.size();
		for(int i = 0; i < size; i++)
		{
			selectedComp = (BeanHandler)selectedComps.get(i);
			try
			{
				oldBounds = selectedComp.getHolderPanel().getBounds();
				newSize = new Rectangle(oldBounds);
				if(widthFlag)
				{
					newSize.width = value;
				}
				else
				{
					newSize.height = value;
				}
				refParent.resizeChild(newSize,selectedComp);
				newconstraintsList.add(selectedComp.getHolderPanel().getBounds());
				oldconstraintsList.add(oldBounds);
				childList.add(selectedComp);
			}
			catch(Exception e)
			{
				// a failure is reported and the remaining
				// components are still resized
				GSE.showError("Unable to resize "+selectedComp.getInstanceName(),e);
			}
		}
		addNewResizeEdit();
	}

	private void setUp()
	{
		refHandler = mulState.getReferenceBean();
		selectedComps = mulState.getSelectedComps();

		refParent = refHandler.getParentHandler();
		childList.clear();
		oldconstraintsList.clear();
		newconstraintsList.clear();
	}

	/**
	 * Prompts again after non-numeric input until a number is parsed or the dialog is cancelled. A
	 * cancel returns 0.
	 */
	private int showDialog(String value,String type)
	{
		String inputValue = value;
    int newValue = 0;
		do
    {
        inputValue = (String)JOptionPane.showInputDialog(
                    null,
										"Enter the "+type+" ",
                    "Input Message",
                    JOptionPane.INFORMATION_MESSAGE,
                    null,
                    null,
                    inputValue);
        if (inputValue != null) {
            try {
								newValue = Integer.parseInt(inputValue);
                break;
            } catch (NumberFormatException nfe) {
                JOptionPane.showMessageDialog(null, "Invalid Input");
            }
        }
    } while (inputValue != null);

		return newValue;
	}

  // performs a selection sort
	private int sortAndFindPos(BeanHandler list[],boolean flag)
	{
		BeanHandler temp = null;
		int refCompIndex = 0;

		for(int i = 0; i < list.length;i++)
		{
			Point p = list[i].getHolderPanel().getLocation();
			for(int j = i+1;j < list.length;j++)
			{
				Point q = list[j].getHolderPanel().getLocation();
				boolean toSwap = false;
				if(flag)
				{
					if(p.x > q.x)
					{
						toSwap = true;
					}
				}
				else
				{
					if(p.y > q.y)
					{
						toSwap = true;
					}
				}

				if(toSwap)
				{
					temp = list[i];
					list[i] = list[j];
					list[j] = temp;
					p = q;
				}
			}

			if(list[i] == refHandler)
			{
				refCompIndex = i;
			}
		}
		return refCompIndex;
	}

	/**
	 * Beans before the reference in sorted order are placed leftward or upward from it, and the
	 * rest rightward or downward.
	 */
	private void spaceComp(int space,boolean isHorizontal)
	{
		BeanHandler list[] = new BeanHandler[selectedComps.size()];
		selectedComps.toArray(list);
		int refCompIndex = sortAndFindPos(list,isHorizontal);

		Point pos = refHandler.getHolderPanel().getLocation();

		// Going left, prev is the bean itself because its own size sets the step. Example:
		// reference at x=100, space 10, neighbour width 40 gives x = 100 - 50 = 50.
		for(int i = (refCompIndex-1); i >= 0; i--)
		{
			adjust(pos,list[i],-1,list[i],isHorizontal,space);
		}

		// Re-read so the second pass starts from the reference bean's corner, not from where the
		// first pass left pos.
		pos = refHandler.getHolderPanel().getLocation();

		for(int i = (refCompIndex+1); i < list.length; i++)
		{
			// Going right, the previous bean's size sets the step. Example: reference at x=100
			// with width 60 and space 10 puts the next bean at x=170.
			adjust(pos,list[i],1,list[i-1],isHorizontal,space);
		}
		list[0].getHolderPanel().getLocation();
		addNewMoveEdit();
	}
}
