/*
 * A code-completion popup, shown as a scrolling single-selection list in the editor window's
 * layered pane just below or above the caret. Each public show method loads candidates, sizes and
 * places the popup from the caret rectangle, then gives the list focus, after which the key and
 * mouse listeners on the list drive it. Typed identifier characters are echoed into the editor and
 * build curString, which picks the first entry with that prefix, ignoring case. Tab, Enter or a
 * double click passes the selected string to editor.complete, and close hides the popup, clears
 * curString and refocuses the editor.
 */
package com.adventnet.editor.gui;

import com.adventnet.editor.text.JavaTextPane;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class WindowPopupMenu extends JScrollPane implements MouseListener, KeyListener, FocusListener
{
MyList list = new MyList(this);

String curString = "";
JavaTextPane editor;

private final Font FONT = new Font ("Courier", Font.PLAIN, 12);
/**
 * Initializers run in declaration order, so list already exists here; this pixel height also
 * offsets the popup below the caret line.
 */
private final int LINE_HEIGHT = list.getFontMetrics(FONT).getHeight();

public WindowPopupMenu()
{
	super();
	list.addKeyListener(this);
	list.requestDefaultFocus();
	list.setNextFocusableComponent(list);
	list.addFocusListener(this);
	list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	// The pixel line height is passed as the row count, so the preferred size asks for that many
	// rows.
	list.setVisibleRowCount(LINE_HEIGHT);
	list.addMouseListener(this);
	getViewport().setView(list);
	list.setFont(FONT);
}

private void addSelectedItem(){
    Object o  = getSelectedElement();
    if(o != null){
        String selValue = (String)o;
        editor.complete(selValue);
        close();
    }
}

public void close(){
    curString = "";
    if(getParent() != null){
        setVisible(false);
        Component c = getParent();
        Rectangle r = getBounds();
        // Repaints the parent over the popup's old bounds so the area it covered is redrawn after
        // hiding.
        c.repaint(r.x, r.y, r.width, r.height);
        if(editor != null) editor.requestFocus();
    }
}

public void finalize() throws Throwable
{
	super.finalize();
}

public void focusGained(FocusEvent e)
{
}

public void focusLost(FocusEvent e)
{
}

public Object getSelectedElement()
{
	return list.getSelectedValue();
}

public void keyPressed(KeyEvent e)
{
    // Tab accepts the current selection; consuming the event keeps the tab from being processed
    // further.
    if(e.getKeyChar() == '\t'){
        addSelectedItem();
        e.consume();
    }
}

public void keyReleased(KeyEvent e)
{
    if(e.getKeyChar() == KeyEvent.VK_ENTER){
        addSelectedItem();
    }
}

public void keyTyped(KeyEvent e)
{
    if(e.getKeyChar() == KeyEvent.VK_ESCAPE){
        close();
        return;
    }

    int startIndex = list.getSelectedIndex();
    int count = list.getModel().getSize();
    // An empty list ignores all keys; with no selection the first row is selected before any key
    // is handled.
    if(count == 0) return;
    if(startIndex < 0){
        startIndex = 0;
        list.setSelectedIndex(0);
        list.ensureIndexIsVisible(0);
    }
    if(e.getKeyChar() == KeyEvent.VK_ENTER) {
        return;
    }
    boolean found = false;
    // '(' moves the search start up one row and '&' down one; at the first or last row nothing
    // changes.
    if(e.getKeyChar() == '('){
        if(startIndex > 0){
            startIndex--;
            found = true;
        }
    }
    else if(e.getKeyChar() == '&'){
        if(startIndex < count - 1){
            startIndex++;
            found = true;
        }
    }
    else if(e.getKeyChar()==KeyEvent.VK_BACK_SPACE) {
        // Backspace drops the last prefix character, deletes the character before the caret and
        // restarts the search from row 0.
        if(curString.length() > 0) {
            found = true;
            startIndex = 0;
            curString = curString.substring(0, curString.length() - 1);
            editor.replaceRange("", editor.getCaretPosition()-1, editor.getCaretPosition());
        }
    }
    else if(Character.isJavaIdentifierPart(e.getKeyChar())) {
        found = true;
        startIndex = 0;
        curString += e.getKeyChar();
        editor.insert(String.valueOf(e.getKeyChar()), editor.getCaretPosition());
    }
    if(! found) return;

	// Example: rows getA, getB, hashCode with curString "g" and '&' typed on row 0: the search
	// starts at row 1 and selects getB. If no row matches, the selection stays.
	for (int i = startIndex; i < count; i++){
		String element = (String)list.getModel().getElementAt(i);
		if (element.toLowerCase().startsWith(curString.toLowerCase())) {
			list.setSelectedValue(element, true);
			return;
		}
	}
}

public void mouseClicked(MouseEvent e)
{
	if(e.getClickCount() == 2){
		String selValue = (String)getSelectedElement();
        editor.complete(selValue);
        close();
	}
}

public void mouseEntered(MouseEvent e)
{
}

public void mouseExited(MouseEvent e)
{
}

public void mousePressed(MouseEvent e)
{
}

public void mouseReleased(MouseEvent e)
{
}
private void setOptimumBounds(Rectangle r, JLayeredPane pane){
	Dimension dim = getPreferredSize();
	Dimension lp   = pane.getSize();

	// Example: pane height 400, caret y 380, line height 15, preferred height 100: only 5 pixels
	// remain below, fewer than the 380 above, so height is 100 and y becomes 280, above the caret.
	if(lp.height - (r.y + LINE_HEIGHT) < dim.height){
		if(lp.height - (r.y + LINE_HEIGHT) < r.y){
			if(r.y > dim.height){
				r.height = dim.height;
				r.y = r.y - r.height;
			}
			else{
				r.height = r.y;
				r.y = 0;
			}
		}
		else{
			r.height = lp.height - (r.y + LINE_HEIGHT);
			r.y = r.y + LINE_HEIGHT;
		}
	}
	else {
		r.height = dim.height;
		r.y = r.y + LINE_HEIGHT;
	}
	// Width is clipped to the space left right of the caret.
	if(lp.width - r.x < dim.width){
		r.width = (lp.width - r.x);
	}
	else{
		r.width = dim.width;
	}
	this.setBounds(r);
}

private void show(JavaTextPane currenteditor){
	// Reopening first closes, which also resets curString.
	if(isShowing()) close();
	editor = currenteditor;
	try{
		Rectangle r = null;
		Rectangle r1 = editor.modelToView(editor.getCaretPosition());
		Window w = SwingUtilities.windowForComponent(editor);
		JLayeredPane pane  = null;
		if(w instanceof JFrame) pane = ((JFrame)w).getLayeredPane();
		else if(w instanceof JDialog) pane = ((JDialog)w).getLayeredPane();
		// Converts the caret rectangle from editor coordinates to the layered pane's, where the
		// popup is added.
		r = SwingUtilities.convertRectangle(editor, r1, pane);
		setOptimumBounds(r, pane);
		revalidate();
		pane.add(this, JLayeredPane.POPUP_LAYER);
		pane.setLayer(this, 300);
		setVisible(true);
		list.requestFocus();
	}catch(Exception e){ System.out.println(" Exception occured when trying to bring up  completion help "+e.getMessage());}
	}

public void show(JavaTextPane currenteditor, Vector resolvedData){
	// Data is replaced before show so getPreferredSize reflects the new entries.
	list.setListData(resolvedData);
	list.setVisible(true);
	show(currenteditor);
}

public void show(JavaTextPane currenteditor, String[] resolvedData){
	list.setListData(resolvedData);
	list.setVisible(true);
	show(currenteditor);
}

private static class MyList extends JList
{
	private final WindowPopupMenu owner;

	MyList(WindowPopupMenu owner)
	{
		this.owner = owner;
	}

	/**
	 * Returning true makes Swing pass Tab to the list's key listeners instead of moving focus.
	 */
	public boolean isManagingFocus()
	{
		return true;
	}
}
}
