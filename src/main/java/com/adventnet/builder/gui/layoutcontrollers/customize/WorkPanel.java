/*
 * Lays out copies of a GridBagLayout's components on a hand-drawn grid so the user can see and
 * edit their constraints by dragging and through a constraint panel. Column widths and row heights
 * are kept as pixel lists, and a 61 by 61 array records which component occupies each [row][col]
 * cell. setupWorkPanel builds the grid once from each copy's constraints. Drags, and calls from
 * the constraint panel, then move the selected component between cells and resize the rows and
 * columns. Each paint recomputes sizes, insets rectangles and anchor rectangles from those lists,
 * draws the grid lines and fills the rectangles.
 */
package com.adventnet.builder.gui.layoutcontrollers.customize;

import com.adventnet.builder.gui.GSE;
import com.adventnet.builder.gui.draw.SelectionBorder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Uses a null layout, so every component position is set here by hand from cell origins plus
 * padding and insets.
 */
public class WorkPanel extends JPanel {

    /**
     * Supplies the constraints for each component and is told when the selection changes.
     */
    private CustomizeWindow win; 
    /**
     * Receives the selected component's new column and row after it is dropped into a cell.
     */
    private ConstraintPanel constraintpanel;		
    private Component selectedComp; 												
    /**
     * Component copies from the window; they are the only children added to this panel.
     */
    private JButton[] duplicate; 													
    
    /**
     * start and end are mouse points in the selected component's own coordinates, while oldLoc and
     * newLoc are panel positions of that component and of its dragged outline.
     */
    private Point start, 															
                  end, 																
                  oldLoc, 														
                  newLoc; 														
    
    /**
     * True once an XOR outline has been drawn, so the next drag or release must erase it first.
     */
    private boolean drag; 															
    /**
     * True only until the first getInsetsDetails pass, which then also snaps each component to its
     * cell.
     */
    private boolean setup      = false; 											
    /**
     * Size of the selected component at mouse press, used for the drag outline and for new rows
     * and columns.
     */
    private int movWidth, 															
                movHeight; 														
    
    /**
     * Pixel width of each column and height of each row, in order; their sums give the panel size.
     */
    private Vector  columnWidthArr, 												
                    rowWidthArr; 													
    
    /**
     * Cell occupancy indexed [row][col]; 61 is also the cap used when columns or rows are added
     * during a drag.
     */
    private Component compArr[][]	= new Component[61][61]; 					
    /**
     * Padding per cell in pixels, half of it (3) on each side of a component.
     */
    private final int EXTRA     = 6;
	/**
	 * Map components to rectangles painted in paintComponent: the cell area of a component with
	 * insets, and the area it is anchored and filled within.
	 */
	private Hashtable anchorhash, 													
                      insetshash; 													
    
    /**
     * Base component size; resizeColumn and resizeRow add ipad and insets to it.
     */
    private Dimension defDim        = new Dimension(50, 30); 
    private MML mml; 
    private ML ml; 

    /**
     * Order matters: the constraint panel must exist on the window before setupWorkPanel reads the
     * copies and their constraints.
     */
    public WorkPanel(CustomizeWindow win) {
        this.win            	= win;
        constraintpanel         = win.getConstraintPanel();
        setSize(110, 120);
        setLayout(null);
        setBorder(BorderFactory.createRaisedBevelBorder());
        setupWorkPanel();
    }

    /**
     * Reports whether any component spans index num as a column (fromwhere "width") or as a row.
     * Its range is [start, start + span), so a span of 0 covers no index, and only spans above one
     * can match. For example, a component at column 2 with gridwidth 3 covers columns 2, 3 and 4.
     */
    private boolean checkWidth(int num, String fromwhere) {
        Component comps[] = getComponents();
        for (int i = 0;
             i < comps.length; i++) {
            GridBagConstraints gbc = this.win.getConstraintsForComp(comps[i]);
            if (gbc != null) {
                int gridwidth = 0;
                if (fromwhere.equals("width")) {
                    gridwidth = gbc.gridwidth;
                } else {
                    gridwidth = gbc.gridheight;
                }
                if (gridwidth == 0 || gridwidth > 1) {
                    int start, end, i2;
                    if (fromwhere.equals("width")) {
                        start = getComponentLocation(comps[i], "col");
                        end = start + gridwidth;
                    } else {
                        start = getComponentLocation(comps[i], "row");
                        end = start + gridwidth;
                    }
                    for (i2 = start;
                         i2 < end; i2++) {
                        if (num == i2) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Drops references to the window, the lists and the listeners; the panel is not usable for
     * layout after this.
     */
    public void clean() {
        win = null;
        constraintpanel = null;
        columnWidthArr = null;
        rowWidthArr = null;
        anchorhash = null;
        insetshash = null;
        duplicate = null;
        mml = null;
        ml = null;
    }

    /**
     * Walks the running sum of column widths and returns the first column whose right edge lies
     * past p.x. For widths [40, 36], x = 50 gives column 1 and x = 80 gives -1. A negative x gives
     * column 0.
     */
    public int findColumn(Point p) {
        int xFrom = 0;
        int column = -1;
        for (int i = 0;
             i < columnWidthArr.size(); i++) {
            xFrom += ((Integer) columnWidthArr.elementAt(i)).intValue();
            if (p.x < xFrom) {
                column = i;
                break;
            }
        }
        return column;
    }

    /**
     * Records each component's offset from its cell's top-left corner, in getComponents() order.
     * rePainting uses these offsets after the columns or rows change size, so the component set
     * must not change in between.
     */
    private Point[] findDiff() {
        Component comps[] = getComponents();
        Point locArr[] = new Point[comps.length];
        for (int j = 0;
             j < comps.length; j++) {
            int col = getComponentLocation(comps[j], "col");
            int row = getComponentLocation(comps[j], "row");
            Point p = getLocationPoint(row, col);
            locArr[j] = new Point(comps[j].getLocation().x - p.x, comps[j].getLocation().y - p.y);
        }
        return locArr;
    }

    /**
     * Same running-sum search as findColumn but down the row heights; -1 means the point is below
     * the last row.
     */
    public int findRow(Point p) {
        int yFrom = 0;
        int row = -1;
        for (int i = 0;
             i < rowWidthArr.size(); i++) {
            yFrom += ((Integer) rowWidthArr.elementAt(i)).intValue();
            if (p.y < yFrom) {
                row = i;
                break;
            }
        }
        return row;
    }

    /**
     * Linear search of the occupied cells; a component not in compArr reports row 0 and column 0.
     */
    private int getComponentLocation(Component comp, String type) {
        int row = 0,col = 0;
        for (int i = 0;
             i < rowWidthArr.size(); i++) {
            for (int j = 0;
                 j < columnWidthArr.size(); j++) {
                if (compArr[i][j] == comp) {
                    row = i;
                    col = j;
                    return type.equals("row") ? row : col;
                }
            }
        }
        return type.equals("row") ? row : col;
    }

    /**
     * Positions each single-cell component at its cell origin plus 3 plus its left and top insets.
     * For a cell at (36, 0) with left inset 5 and top inset 2, the result is (44, 5). Components
     * spanning more than one cell are left to getRectangleDetails. A negative inset on any
     * component stops the whole pass, which also leaves setup unchanged.
     */
    private void getInsetsDetails() {
        Component comps[] = getComponents();
        for (int i = 0;
             i < comps.length; i++) {
            GridBagConstraints gbc = this.win.getConstraintsForComp(comps[i]);
            if (gbc != null) {
                if (gbc.gridwidth != 1 || gbc.gridheight != 1) {
                    continue;
                }
                if (gbc.insets.top < 0 || gbc.insets.left < 0 || gbc.insets.bottom < 0 || gbc.insets.right < 0) {
                    return;
                }
                int col = getComponentLocation(comps[i], "col");
                int row = getComponentLocation(comps[i], "row");
                Point p = getLocationPoint(row, col);
                if (this.setup) {
                    comps[i].setLocation(new Point(p.x + EXTRA / 2, p.y + EXTRA / 2));
                    
                 }
                int xfrom = p.x + EXTRA / 2 + gbc.insets.left, 
                   yfrom = p.y + EXTRA / 2 + gbc.insets.top;
                if (gbc.insets.top == 0 && gbc.insets.bottom == 0 && gbc.insets.left == 0 && gbc.insets.right == 0) {
                    // The cell rectangle is kept only while some inset is non-zero, so it is
                    // painted only for components that have insets.
                    if (this.insetshash.containsKey(comps[i])) {
                        this.insetshash.remove(comps[i]);
                    }
                } else {
                    this.insetshash.put(comps[i], new Rectangle(p.x, p.y, ((Integer) columnWidthArr.elementAt(col)).intValue(), ((Integer) rowWidthArr.elementAt(row)).intValue()));
                }
                comps[i].setLocation(new Point(xfrom, yfrom));
            } else {
                continue;
            }
        }
        this.setup = false;
    }

    /**
     * Largest column ("columnwise") or otherwise row index used by any child; it is used to decide
     * how far a RELATIVE (-1) span reaches.
     */
    private int getLastComponentGrid(String s) {
        int grid = 0;
        Component comps[] = getComponents();
        for (int i = 0;
             i < comps.length; i++) {
            int temp = 0;
            if (s.equals("columnwise")) {
                temp = getComponentLocation(comps[i], "col");
            } else {
                temp = getComponentLocation(comps[i], "row");
            }
            if (temp > grid) {
                grid = temp;
            }
        }
        return grid;
    }

    /**
     * Sums the widths of the columns before col and the heights of the rows before row to get the
     * cell's top-left pixel. Missing columns or rows are appended at 36 px until the index exists.
     * With widths [40] and col 2, one 36 is added at i = 0 and then another at i = 1, so x is 40 +
     * 36 = 76.
     */
    private Point getLocationPoint(int row, int col) {
        Point p = new Point(0, 0);
        for (int i = 0;
             i < col; i++) {
            if (col > (columnWidthArr.size() - 1)) {
                this.columnWidthArr.addElement(new Integer(30 + EXTRA));
            }
            p.x = p.x + ((Integer) (this.columnWidthArr.elementAt(i))).intValue();
        }
        for (int i = 0;
             i < row; i++) {
            if (row > (rowWidthArr.size() - 1)) {
                rowWidthArr.addElement(new Integer(30 + EXTRA));
            }
            p.y = p.y + ((Integer) (rowWidthArr.elementAt(i))).intValue();
        }
        return p;
    }

    /**
     * Order matters: the panel size comes first, then single-cell placement, then the spanning
     * rectangles that may move components again.
     */
    public void getPanelDetails() {
        refreshPanelSize();
        getInsetsDetails();
        getRectangleDetails();
    }

    /**
     * Computes each component's spanned area from its gridwidth and gridheight, then stores the
     * insets and anchor rectangles and places multi-cell components by anchor and fill.
     */
    private void getRectangleDetails() {
        Component comps[] = getComponents();
        int gridwidth = 0, gridheight = 0, width = 0, height = 0;
        int col = 0, row = 0, temp = 0;
        Point p = new Point(0, 0);
        for (int i = 0;
             i < comps.length; i++) {
            GridBagConstraints gbc = this.win.getConstraintsForComp(comps[i]);
            col = getComponentLocation(comps[i], "col");
            row = getComponentLocation(comps[i], "row");
            p = getLocationPoint(row, col);
            width = 0;
            height = 0;
            if (gbc != null) {
                gridwidth = gbc.gridwidth;
                gridheight = gbc.gridheight;
                // A positive span sums that many widths from the component's column, adding 30 px
                // columns if it runs off the end. For example, col 1, gridwidth 2 and widths [36,
                // 40, 50] give 90.
                if (gridwidth > 0) {
                    temp = col;
                    for (int k = 0;
                         k < gridwidth; k++) {
                        if ((columnWidthArr.size() - 1) < temp) {
                            columnWidthArr.addElement(new Integer(30));
                        }
                        width = width + ((Integer) (columnWidthArr.elementAt(temp))).intValue();
                        temp = temp + 1;
                    }
                } else {
                    // For REMAINDER (0) the span runs to the last column. For RELATIVE (-1) it
                    // stops one column before the last when the component sits before the last
                    // used column, and otherwise covers only its own column.
                    for (int k = col;
                         k < columnWidthArr.size(); k++) {
                        width = width + ((Integer) (columnWidthArr.elementAt(k))).intValue();
                    }
                    if (gridwidth == -1) {
                        if (col < (getLastComponentGrid("columnwise") - 1)) {
                            width = width - ((Integer) (columnWidthArr.lastElement())).intValue();
                        } else {
                            width = ((Integer) (columnWidthArr.elementAt(col))).intValue();
                        }
                    }
                }
                if (gridheight > 0) {
                    temp = row;
                    for (int k = 0;
                         k < gridheight; k++) {
                        if ((rowWidthArr.size() - 1) < temp) {
                            rowWidthArr.addElement(new Integer(30));
                        }
                        height = height + ((Integer) (rowWidthArr.elementAt(temp))).intValue();
                        temp = temp + 1;
                    }
                } else {
                    for (int k = row;
                         k < rowWidthArr.size(); k++) {
                        height = height + ((Integer) (rowWidthArr.elementAt(k))).intValue();
                    }
                    if (gridheight == -1) {
                        if (row < (getLastComponentGrid("rowwise") - 1)) {
                            height = height - ((Integer) (rowWidthArr.lastElement())).intValue();
                        } else {
                            height = ((Integer) (rowWidthArr.elementAt(row))).intValue();
                        }
                    }
                }
                Rectangle r = new Rectangle(p.x, p.y, width, height);
                // Single-cell components with no positive inset go back to cell origin plus 3, and
                // they never keep an anchor rectangle.
                if (gbc.gridwidth == 1 && gbc.gridheight == 1) {
                    if (gbc.insets.top <= 0 && gbc.insets.bottom <= 0 && gbc.insets.left <= 0 && gbc.insets.right <= 0) {
                    	comps[i].setLocation(p.x + EXTRA / 2, p.y + EXTRA / 2);
                    }
                    if (this.anchorhash.containsKey(comps[i])) {
                    	anchorhash.remove(comps[i]);
                    }
                } else {
                    if (gbc.insets.top > 0 || gbc.insets.bottom > 0 || gbc.insets.left > 0 || gbc.insets.right > 0) {
                        this.insetshash.put(comps[i], r);
                    } else {
                        if (this.insetshash.containsKey(comps[i])) {
                        	this.insetshash.remove(comps[i]);
                        }
                    }
                    // The anchor area is the span shrunk by the insets on all four sides.
                    r = new Rectangle(p.x + gbc.insets.left, p.y + gbc.insets.top, width - gbc.insets.right - gbc.insets.left, height - gbc.insets.bottom - gbc.insets.top);
                    anchorhash.put(comps[i], r);
                    // Fill runs after anchor and calls setAnchor again, because the new size
                    // changes the anchored position.
                    setAnchor(gbc, comps[i]);
                    setFill(gbc, comps[i]);
                }
            }
        }
    }

    /**
     * Resolves a RELATIVE (-1) gridx or gridy to the index just after the nearest occupied cell to
     * the left ("X") or above, in the selected component's row or column. If there is none, it
     * returns 0. For example, the selected component at row 2, col 4 with compArr[2][1] filled
     * gives 2.
     */
    private int getRelativePosition(String type) {
        int pos = 0;
        int posin = (type.equals("X")) ? getComponentLocation(selectedComp, "col") : getComponentLocation(selectedComp, "row");
        int row = getComponentLocation(selectedComp, "row");
        int col = getComponentLocation(selectedComp, "col");
        Component comp;
        for (int i = posin - 1;
             i >= 0; i--) {
            comp = (type.equals("X")) ? compArr[row][i] : compArr[i][col];
            if (comp != null) {
                pos = i + 1;
                break;
            }
        }
        return pos;
    }

    public Component getSelectedComponent() {
        return selectedComp;
    }

    /**
     * Recomputes the whole layout on each paint, then draws the grid, the insets rectangles and,
     * on top of them, the anchor rectangles. Any exception is only printed, so painting stops
     * there silently.
     */
    public void paintComponent(Graphics g) {
    	try {
		     	super.paintComponent(g);
		        getPanelDetails();
		        g.setColor(Color.black);
		        Color cColor = null;
		        int x = 0, y = 0;
		
		        Enumeration enum1 = columnWidthArr.elements();
		        int i = 0;
		        int l = 0;
		        // Draws a vertical line at the left edge of each column, advancing by that
		        // column's width until the panel width is reached.
		        while (i < getWidth()) {
		            l = ((Integer) enum1.nextElement()).intValue();
		            g.drawLine(i, y, i, getHeight());
		            i = i + l;
		            x++;
		        }
		        Enumeration rowenum = rowWidthArr.elements();
		        int h = 0,j = 0,k = 0;
		        while (j < getHeight()) {
		            h = ((Integer) rowenum.nextElement()).intValue();
		            g.drawLine(k, j, getWidth(), j);
		            j = j + h;
		            y++;
		        }
		        cColor = new Color(153, 153, 0);
		        paintRectangles(insetshash, cColor, g);
		        cColor = new Color(0, 255, 255);
		        paintRectangles(anchorhash, cColor, g);
    	} catch (Exception e) {
    		System.out.println(e.getMessage());
    	}
    }

    /**
     * Fills each rectangle in colour c and outlines it in black; the order comes from the
     * Hashtable, not from the components.
     */
    private void paintRectangles(Hashtable hash, Color c, Graphics g) {
        Enumeration inen = hash.elements();
        Rectangle r;
        while (inen.hasMoreElements()) {
            r = (Rectangle) inen.nextElement();
            g.setColor(c);
            g.fillRect(r.x, r.y, r.width, r.height);
            g.setColor(Color.black);
            g.drawRect(r.x, r.y, r.width, r.height);
        }
    }

    /**
     * Moves the selected component into an empty cell; an occupied target does nothing. The
     * offsets are taken after the component is placed at its new origin plus 3, so the resize
     * keeps it padded in its new cell.
     */
    public void placeComponentAt(int row, int col) {
    	if (compArr[row][col] == null) {
            try {
                int selcol = getComponentLocation(selectedComp, "col");
                int selrow = getComponentLocation(selectedComp, "row");
                Point p = getLocationPoint(row, col);
                Point loc = new Point(p.x + EXTRA / 2, p.y + EXTRA / 2);
                compArr[selrow][selcol] = null;
                compArr[row][col] = selectedComp;
                selectedComp.setLocation(loc);
                Point offset[] = findDiff();
                resizeColumn();
                resizeRow();
                rePainting(offset);
                
                constraintpanel.updateDragPosition(col, row);
                // XOR mode draws the same rectangle again to erase the outline the drag left
                // behind.
                Graphics g = getGraphics();
                g.setXORMode(getBackground());
                try {
                    g.drawRect(newLoc.x, newLoc.y, movWidth, movHeight);
                    // Rebases start so that the next drag delta is measured from the snapped
                    // location. For example, oldLoc (3, 3), loc (39, 3) and end (50, 10) give
                    // start (14, 10). When there has been no drag, newLoc or end can still be
                    // null, and the empty catch lets that case through.
                    start = new Point(end.x - (loc.x - oldLoc.x), end.y - (loc.y - oldLoc.y));
                } catch (Exception e) {}
                oldLoc = loc;
                // The outline has already been erased, so the next mouseDragged must not XOR it
                // again.
                drag = false;
                g.dispose();
            } catch (Exception e) {
                GSE.showError(e.getMessage());
            }
        }
    }

    /**
     * pointarr must come from findDiff over the same components in the same order. Each component
     * returns to its cell's new origin plus its old offset.
     */
    public void rePainting(Point pointarr[]) {
        Component comps[] = getComponents();
        for (int i = 0;
             i < comps.length; i++) {
            int col = getComponentLocation(comps[i], "col");
            int row = getComponentLocation(comps[i], "row");
            Point p = getLocationPoint(row, col);
            Point newp = new Point(p.x + pointarr[i].x, p.y + pointarr[i].y);
            comps[i].setLocation(newp);
        }
        // repaint0 only recomputes the layout details; it does not schedule a Swing repaint.
        repaint0();
    }

    /**
     * Sizes the panel to the sum of all column widths and row heights and gives the parent the
     * same preferred size; the parent must be a JComponent.
     */
    public void refreshPanelSize() {
        int width = 0, height = 0;
        Enumeration enum1 = columnWidthArr.elements();
        while (enum1.hasMoreElements()) {
            width = width + ((Integer) enum1.nextElement()).intValue();
        }
        enum1 = rowWidthArr.elements();
        while (enum1.hasMoreElements()) {
            height = height + ((Integer) enum1.nextElement()).intValue();
        }
        setSize(width, height);
        ((JComponent)getParent()).setPreferredSize(new Dimension(getSize().width, getSize().height));
    }

    public void repaint0() {
        getPanelDetails();
    }

    /**
     * Sets each column to the largest 50 + ipadx + left + right among the components that this
     * column governs, plus 6. For example, ipadx 10 with insets 2 and 2 gives 64, so the column
     * becomes 70. A component governs a column when it has no constraints, gridwidth 1, REMAINDER
     * in the last column, or RELATIVE at or beyond the last used column minus one.
     */
    public void resizeColumn() {
        for (int i = 0;
             i < columnWidthArr.size(); i++) {
            int tempwidth = 0;
            for (int j = 0;
                 j < rowWidthArr.size(); j++) {
                if (compArr[j][i] != null) {
                    GridBagConstraints gbc = this.win.getConstraintsForComp(compArr[j][i]);
                    if (gbc == null || (gbc.gridwidth == 0 && i == columnWidthArr.size() - 1) || gbc.gridwidth == 1 || (gbc.gridwidth == -1 && i >= (getLastComponentGrid("columnwise") - 1))) {
                        Component comp = compArr[j][i];
                        int width = this.defDim.width;
                        if (gbc != null) {
                            width = width + gbc.ipadx + gbc.insets.left + gbc.insets.right;
                        }
                        if (width > tempwidth) {
                        	tempwidth = width;
                        }
                    }
                }
            }
            // An empty last column is removed unless a multi-column span covers it; any other
            // empty column resets to 30 px.
            if (tempwidth == 0) {
                if (i == columnWidthArr.size() - 1) {
                    if (!checkWidth(i, "width")) {
                    	columnWidthArr.removeElementAt(i);
                        refreshPanelSize();
                    }
                } else {
                    columnWidthArr.setElementAt(new Integer(30), i);
                }
            } else {
            	columnWidthArr.setElementAt(new Integer(tempwidth + EXTRA), i);
            }
        }
    }

    /**
     * Decides where a drag lands using the pointer in panel coordinates. Past the right edge it
     * appends a column sized to the dragged component. Past the bottom it appends a row instead,
     * with each axis capped at the 61 cells of compArr. Otherwise it drops the component into the
     * cell under the pointer.
     */
    public void resizePanel() {
        Point p = SwingUtilities.convertPoint(selectedComp, end.x, end.y, this);
        if (p.x >= this.getWidth()) {
            if (columnWidthArr.size() < 61) {
            	columnWidthArr.addElement(new Integer(movWidth + EXTRA));
                refreshPanelSize();
            }
        } else if(p.y >= this.getHeight()) {
            if (rowWidthArr.size() < 61) {
            	rowWidthArr.addElement(new Integer(movHeight + EXTRA));
                refreshPanelSize();
            }
        } else {
            int col = findColumn(p);
            int row = findRow(p);
            placeComponentAt(row, col);
        }
    }

    /**
     * Row counterpart of resizeColumn: height is 50's partner 30 + ipady + top + bottom, plus 6.
     * An empty last row is removed unless a multi-row span covers it.
     */
    public void resizeRow() {
        for (int i = 0;
             i < rowWidthArr.size(); i++) {
            int tempheight = 0;
            for (int j = 0;
                 j < columnWidthArr.size(); j++) {
                if (compArr[i][j] != null) {
                    GridBagConstraints gbc = this.win.getConstraintsForComp(compArr[i][j]);
                    if (gbc == null || (gbc.gridheight == 0 && i == rowWidthArr.size() - 1) || (gbc.gridheight == -1 && i >= (getLastComponentGrid("rowwise") - 1)) || gbc.gridheight == 1) {
                        Component comp = compArr[i][j];
                        int height = this.defDim.height;
                        if (gbc != null) {
                            height = height + gbc.ipady + gbc.insets.top + gbc.insets.bottom;
                        }
                        if (height > tempheight) {
                        	tempheight = height;
                        }
                    }
                }
            }
            if (tempheight == 0) {
                if (i == rowWidthArr.size() - 1) {
                    if (!checkWidth(i, "height")) {
                    	rowWidthArr.removeElementAt(i);
                        refreshPanelSize();
                    }
                } else {
                	rowWidthArr.setElementAt(new Integer(30), i);
                }
            } else {
            	rowWidthArr.setElementAt(new Integer(tempheight + EXTRA), i);
            }
        }
    }

    /**
     * Starts from the position that centres the component in its anchor rectangle, then moves it
     * to the named edge or corner with a 3 px margin. Any other anchor value stays centred. The
     * component must already have an anchor rectangle, or nothing moves.
     */
    private void setAnchor(GridBagConstraints gbc, Component comp) {
        int anchor = gbc.anchor;
        if (this.anchorhash.containsKey(comp)) {
            Rectangle r = (Rectangle) anchorhash.get(comp);
            int x, y;
            x = r.x + r.width / 2 - comp.getWidth() / 2;
            y = r.y + r.height / 2 - comp.getHeight() / 2;
            switch (anchor) {
            case GridBagConstraints.CENTER:
                comp.setLocation(x, y);
                break;
            case GridBagConstraints.SOUTH:
                x = x;
                y = (r.y + r.height) - comp.getHeight() - EXTRA / 2;
                comp.setLocation(x, y);
                break;
            case GridBagConstraints.WEST:
                x = r.x + EXTRA / 2;
                y = y;
                comp.setLocation(x, y);
                break;
            case GridBagConstraints.NORTH:
                x = x;
                y = r.y + EXTRA / 2;
                comp.setLocation(x, y);
                break;
            case GridBagConstraints.EAST:
                x = (r.x + r.width) - comp.getWidth() - EXTRA / 2;
                y = y;
                comp.setLocation(x, y);
                break;
            case GridBagConstraints.NORTHWEST:
                x = r.x + EXTRA / 2;
                y = r.y + EXTRA / 2;
                comp.setLocation(x, y);
                break;
            case GridBagConstraints.NORTHEAST:
                x = (r.x + r.width) - comp.getWidth() - EXTRA / 2;
                y = r.y + EXTRA / 2;
                comp.setLocation(x, y);
                break;
            case GridBagConstraints.SOUTHWEST:
                x = r.x + EXTRA / 2;
                y = (r.y + r.height) - comp.getHeight() - EXTRA / 2;
                comp.setLocation(x, y);
                break;
            case GridBagConstraints.SOUTHEAST:
                x = (r.x + r.width) - comp.getWidth() - EXTRA / 2;
                y = (r.y + r.height) - comp.getHeight() - EXTRA / 2;
                comp.setLocation(x, y);
                break;
            default:
                comp.setLocation(x, y);
                break;
            }
        }
    }

    /**
     * Grows the component to the anchor rectangle less 6 px per filled axis. For example, a 90x36
     * rectangle with BOTH gives 84x30. Any other fill value keeps the current size.
     */
    private void setFill(GridBagConstraints gbc, Component comp) {
        int fill = gbc.fill;
        if (this.anchorhash.containsKey(comp)) {
            Rectangle r = (Rectangle) anchorhash.get(comp);
            int width, height;
            width = r.width - EXTRA;
            height = r.height - EXTRA;
            switch (fill) {
            case GridBagConstraints.HORIZONTAL:
                comp.setSize(width, comp.getHeight());
                break;
            case GridBagConstraints.VERTICAL:
                comp.setSize(comp.getWidth(), height);
                break;
            case GridBagConstraints.BOTH:
                comp.setSize(width, height);
                break;
            default:
                comp.setSize(comp.getSize());
            }
            setAnchor(gbc, comp);
        }
    }

    /**
     * Recomputes the column and row sizes while keeping each component's offset inside its cell.
     */
    private void setGridWidthHeight() {
        Point offset[] = findDiff();
        resizeColumn();
        resizeRow();
        rePainting(offset);
    }

    /**
     * A value of -1 means RELATIVE and is turned into a concrete index before the move. The resize
     * afterwards accounts for the new occupancy.
     */
    public void setGridXY(int row, int col) {
        col = (col == -1) ? getRelativePosition("X") : col;
        row = (row == -1) ? getRelativePosition("Y") : row;
        placeComponentAt(row, col);
        resizeColumn();
        resizeRow();
    }

    /**
     * Sets the selected component's width to 50 + ipadx and widens its column by the same change.
     * For example, width 50 and ipadx 20 give 70, so a 56 px column becomes 76. Offsets are
     * captured before the column grows.
     */
    public void setIpadX(int ipadx) {
        int width = defDim.width;
        width = width + ipadx;
        int extra = width - selectedComp.getWidth();
        selectedComp.setSize(width, selectedComp.getHeight());
        int col = getComponentLocation(selectedComp, "col");
        Point pointarr[] = findDiff();
        width = ((Integer) columnWidthArr.elementAt(col)).intValue();
        columnWidthArr.setElementAt(new Integer(width + extra), col);
        rePainting(pointarr);
    }

    /**
     * Height counterpart of setIpadX, adjusting the selected component's row.
     */
    public void setIpadY(int ipady) {
        int height = defDim.height;
        height = height + ipady;
        int extra = height - selectedComp.getHeight();
        selectedComp.setSize(selectedComp.getWidth(), height);
        int row = getComponentLocation(selectedComp, "row");
        Point pointarr[] = findDiff();
        height = ((Integer) rowWidthArr.elementAt(row)).intValue();
        rowWidthArr.setElementAt(new Integer(height + extra), row);
        rePainting(pointarr);
    }

    /**
     * Reselecting the current component returns early, so the window is not notified again.
     * Otherwise the old selection gets back the raised bevel and the new one gets the selection
     * border.
     */
    public void setSelected(JComponent jc) {
        JComponent comp = (JComponent) getSelectedComponent();
        if (comp != null) {
            if (jc == comp) {
                return;
            }
            comp.setBorder(BorderFactory.createRaisedBevelBorder());
        }
        selectedComp = jc;
        ((JComponent) selectedComp).setBorder(new SelectionBorder(Color.black, 4));
        win.updateConstraintPanel(selectedComp);
    }

    /**
     * Builds the initial grid from the copies' constraints. Components with explicit gridx and
     * gridy are placed first. Those with gridx or gridy of -1 follow, each in a new column of row
     * 0. maxrow starts at 0, so there is always at least one row. maxcol stays -1, leaving no
     * columns, only when every gridx is -1 or less.
     */
    private void setupWorkPanel() {
        columnWidthArr = new Vector();
        rowWidthArr = new Vector();
        anchorhash = new Hashtable();
        insetshash = new Hashtable();
        
        duplicate = (JButton[]) win.getDuplicateCompArr();
        setup = true;
        mml = new MML(this);
        ml = new ML(this);
        int maxrow = 0;
        int maxcol = -1;
      	for (int i = 0;
             i < duplicate.length; i++) {
            GridBagConstraints gbc = this.win.getConstraintsForComp(duplicate[i]);
            maxcol = ((gbc.gridx) > maxcol) ? gbc.gridx : maxcol;
            maxrow = ((gbc.gridy) > maxrow) ? gbc.gridy : maxrow;
        }
        for (int i = 0;
             i <= maxrow; i++) {
            rowWidthArr.addElement(new Integer(30));
        }
        if (maxcol != -1) {
            for (int i = 0;
                 i <= maxcol; i++) {
                columnWidthArr.addElement(new Integer(30));
            }
        }
        for (int i = 0;
             i < duplicate.length; i++) {
            GridBagConstraints gbc = this.win.getConstraintsForComp(duplicate[i]);
            if (gbc.gridx == -1 || gbc.gridy == -1) {
                continue;
            }
            // The copy grows by its ipad; a column or row takes the copy's size only when this
            // component alone governs it, by the same span rules as resizeColumn.
            duplicate[i].setSize(duplicate[i].getWidth() + gbc.ipadx, duplicate[i].getHeight() + gbc.ipady);
            if (gbc.gridwidth == 1 || (gbc.gridwidth == 0 && gbc.gridx == columnWidthArr.size() - 1) || (gbc.gridwidth == -1 && gbc.gridx >= (columnWidthArr.size() - 2))) {
                columnWidthArr.setElementAt(new Integer(duplicate[i].getWidth() + EXTRA + gbc.insets.left + gbc.insets.right), gbc.gridx);
            }
            if (gbc.gridheight == 1 || (gbc.gridheight == 0 && gbc.gridy == rowWidthArr.size() - 1) || (gbc.gridheight == -1 && gbc.gridy >= (rowWidthArr.size() - 2))) {
                rowWidthArr.setElementAt(new Integer(duplicate[i].getHeight() + EXTRA + gbc.insets.top + gbc.insets.bottom), gbc.gridy);
            }
            compArr[gbc.gridy][gbc.gridx] = duplicate[i];
            Point p = getLocationPoint(gbc.gridy, gbc.gridx);
            add(duplicate[i]);
            duplicate[i].setLocation(p.x + EXTRA / 2, p.y + EXTRA / 2);
            duplicate[i].addMouseListener(ml);
            duplicate[i].addMouseMotionListener(mml);
            // Runs on every placed copy but always selects duplicate[0], so the first copy ends up
            // selected.
            setSelected(duplicate[0]);
        }
        for (int i = 0;
             i < duplicate.length; i++) {
            GridBagConstraints gbc = this.win.getConstraintsForComp(duplicate[i]);
            if (gbc.gridx == -1 || gbc.gridy == -1) {
                // Writes the chosen cell back into the constraints object returned for the copy
                // and appends a column for it. Row 0 takes this copy's height, replacing any
                // earlier value.
                gbc.gridx = columnWidthArr.size();
                gbc.gridy = 0;
                columnWidthArr.addElement(new Integer(duplicate[i].getWidth() + EXTRA));
                rowWidthArr.setElementAt(new Integer(duplicate[i].getHeight() + EXTRA), 0);
                compArr[gbc.gridy][gbc.gridx] = duplicate[i];
                Point p = getLocationPoint(gbc.gridy, gbc.gridx);
                add(duplicate[i]);
                duplicate[i].setLocation(p.x + EXTRA / 2, p.y + EXTRA / 2);
                duplicate[i].addMouseListener(ml);
                duplicate[i].addMouseMotionListener(mml);
                setSelected(duplicate[i]);
            }
        }
    }

    /**
     * Applies constraints edited in the constraint panel to the selected component. Position comes
     * first, because the ipad steps resize whatever column and row the component then occupies.
     */
    public void updateWorkPanel(GridBagConstraints gbc) {
        setGridXY(gbc.gridy, gbc.gridx);
        setIpadX(gbc.ipadx);
        setIpadY(gbc.ipady);
        setGridWidthHeight();
    }

    /**
     * Starts a drag: it selects the pressed component and records its size, the press point and
     * its location.
     */
    static class ML extends MouseAdapter {

        private final WorkPanel workPanel;

        ML(WorkPanel workPanel) {
            this.workPanel = workPanel;
        }

        public void mousePressed(MouseEvent e) {
            workPanel.setSelected((JComponent) e.getSource());
            workPanel.movWidth = workPanel.selectedComp.getWidth();
            workPanel.movHeight = workPanel.selectedComp.getHeight();
            workPanel.start = e.getPoint();
            workPanel.oldLoc = workPanel.selectedComp.getLocation();
            workPanel.drag = false;
        }

        /**
         * Erases the last XOR outline; the move itself has already happened during the drag.
         */
        public void mouseReleased(MouseEvent e) {
            if (workPanel.drag) {
                Graphics g = workPanel.getGraphics();
                g.setXORMode(workPanel.getBackground());
                g.drawRect(workPanel.newLoc.x, workPanel.newLoc.y, workPanel.movWidth, workPanel.movHeight);
                g.dispose();
            }
        }
    }

    /**
     * Tracks a drag with an XOR outline and lets resizePanel grow the grid or move the component
     * on every motion event.
     */
    static class MML extends MouseMotionAdapter {

        private final WorkPanel workPanel;

        MML(WorkPanel workPanel) {
            this.workPanel = workPanel;

        }

        public void mouseDragged(MouseEvent e) {
            Graphics g = workPanel.getGraphics();
            g.setXORMode(workPanel.getBackground());
            // Drawing the previous outline again in XOR mode erases it before the new one is
            // drawn.
            if (workPanel.drag) {
                g.drawRect(workPanel.newLoc.x, workPanel.newLoc.y, workPanel.movWidth, workPanel.movHeight);
            }
            workPanel.end = e.getPoint();
            Point p = SwingUtilities.convertPoint(workPanel.selectedComp, workPanel.end.x, workPanel.end.y, workPanel);
            int column = workPanel.findColumn(p);
            int row = workPanel.findRow(p);
            // A pointer beyond cell 60 is ignored, matching the 61-cell array.
            if ((row > 60) || (column > 60)) {
                return;
            }
            if (column <= 60) {
                int moveX = workPanel.end.x - workPanel.start.x;
                int moveY = workPanel.end.y - workPanel.start.y;
                // The outline follows the pointer delta from the press point, applied to the
                // component's location at the press.
                workPanel.newLoc = new Point(workPanel.oldLoc.x + moveX, workPanel.oldLoc.y + moveY);
                g.drawRect(workPanel.newLoc.x, workPanel.newLoc.y, workPanel.movWidth, workPanel.movHeight);
                workPanel.drag = true;
                workPanel.resizePanel();
                workPanel.revalidate();
                g.dispose();
            }
        }
    }
}
