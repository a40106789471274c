/*
 * Wraps one designer bean as a node in a tree of handlers. Each node holds the bean, a Swing
 * component standing for it, a holder panel, an optional layout controller that places child
 * holder panels, and a child list kept in the order the controller reports. Tree-wide work goes
 * through accept, which threads a value through a visitor, and checkAccept, which stops at the
 * first false; the handler is its own visitor for status changes and for permission and removal
 * checks. Status moves between IN_GUI and REMOVED_FROM_GUI and ends at DISPOSED, and each step is
 * passed to the user object.
 */
package com.adventnet.builder.gui;

import com.adventnet.builder.gui.layoutcontrollers.LayoutController;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Represents the bean in the GUI and handles all operations with it.
 * The visitor pattern is used to visit the handler tree.
 */

public class BeanHandler implements BeanHandlerConstants,
    BeanHandlerVisitor{

    private static final String STATUS_CHANGED = "STATUS_CHANGED";
    private static final String CAN_ADD = "CAN_ADD";
    private static final String CAN_REMOVE = "CAN_REMOVE";
    /**
     * The default is 1|2|4|16|32|64 = 119; CHILDREN (8) is left out here and is added only when a
     * layout controller is installed.
     */
    private long permissions = RESIZE|MOVE|POPUP|SELECT|MULTIPLE_SELECT|DELETE;
    private int curStatus = IN_GUI;

    private BeanHolderPanel holderPanel;
    private CompleteMouseListener completeListener;
    private ScreenModel screenModel;
    private Object bean;
    private JComponent guiRep;
    private BeanHandler parent;
    private LayoutController lc;
    private String instanceName;
    private boolean selected;
    /**
     * Stays null while there is no layout controller; setLayoutController creates it and sets it
     * back to null.
     */
    ArrayList childList;
    private BeanHandlerUserObject userObject;

    public BeanHandler( ScreenModel screenModel, Object bean,String instanceName )
    {
        this( screenModel, null, bean, instanceName, LayoutController.getDefaultLC( bean ) );
    }

    public BeanHandler( ScreenModel screenModel, Object bean, String instanceName, LayoutController lc ){
        this( screenModel, null, bean, instanceName, lc );
    }

    public BeanHandler( ScreenModel screenModel, BeanHandlerUserObject userObject, Object bean, String instanceName ){
        this( screenModel, userObject, bean, instanceName, LayoutController.getDefaultLC( bean ) );
    }

    public BeanHandler( ScreenModel screenModel, BeanHandlerUserObject userObject, Object bean, String instanceName, LayoutController lc ){
        // The order matters: instanceName must be set before setBean, which may build a JLabel
        // from it; setBean must run before the holder panel is made so that guiRep exists; and the
        // holder panel must exist before setLayoutController and setInstanceName call into it.
        this.instanceName = instanceName;
        this.screenModel = screenModel;
        if( userObject == null ){
            userObject = new DefaultUserObject( this );
        }

        this.userObject = userObject;
        setBean(bean);
        this.holderPanel = new BeanHolderPanel(this);
        this.completeListener = new CompleteMouseListener(this);
	setLayoutController( lc );
	setInstanceName(this.instanceName);
    }

    public Object accept( BeanHandlerVisitor visitor, String command, Object arg ) throws Exception {
        return accept( visitor, command, arg, true );
    }

    /**
     * In pre-order a node is visited before its children, and in post-order after them; each
     * visit's return value becomes the arg for the next one, and the final value is returned.
     */
    public Object accept( BeanHandlerVisitor visitor, String command, Object arg, boolean preOrder ) throws Exception {
        if( preOrder ){
            arg = visitor.visit( this, command, arg );
        }

        if( getChildCount() > 0 ){
            // Iterating over an array copy lets visitors remove children from childList during the
            // walk, as dispose does through removeFromGui and setParentHandler.
            Object[] children = childList.toArray();
            for( int i = 0; i < children.length; ++i ){
                arg = ( ( BeanHandler )children[ i ] ).accept( visitor, command, arg, preOrder );
            }
        }

        //If postOrder
        if( !preOrder ){
            arg = visitor.visit( this, command, arg );
        }

        return arg;
    }

    /**
     * After the child is added, the IN_GUI status is applied to this handler's whole subtree, not
     * just to the child.
     */
    public void addBackToGui( BeanHandler child, Object constraints ) throws Exception {
        child.addChild( constraints, this );
        accept( this, STATUS_CHANGED, new Integer( IN_GUI ) );
    }

    public void addBackToGui0() throws Exception {
        curStatus = IN_GUI;
        userObject.addedBackToGui();
    }

    public void addChild( Point location, BeanHandler child ) throws Exception{
       addChild( location, null, child );
    }

    public void addChild( Point location, String customConstraints, BeanHandler child) throws Exception{
        processBeforeAdding(child);

        // Adjust the location with respect to the size of this bean.
        GuiUtils.rePositionPoint( location, guiRep.getSize() );

        lc.addComponent( location, customConstraints, child.getHolderPanel() );
        processAfterAdding( child );
    }

    public void addChild( Object constraints, BeanHandler child) throws Exception{
        processBeforeAdding( child );
        lc.addComponent( constraints, child.getHolderPanel() );
        processAfterAdding( child );
    }

    public void addCopyOfChild( BeanHandler child, Object constraints ) throws Exception{
        processBeforeAdding( child );
        lc.addChildCopy( child.getHolderPanel(), constraints );
        processAfterAdding( child );
    }

    public void addNewChild( BeanHandler child, java.awt.Rectangle bounds) throws Exception{
        processBeforeAdding(child);
        // ONE has the same bit as RESIZE, so a child without resize permission is not placed; only
        // a status message is shown, and processBeforeAdding has already run by then.
        if (!child.hasPermission(ONE)){//can't be resized
           GSE.showStatusMessage("Cannot be Resized");
           return;
        }

        lc.addNewComponent( bounds, child.getHolderPanel() );
        processAfterAdding( child );
    }

    public void addNewChild( String customConstraints, BeanHandler child ) throws Exception{
        processBeforeAdding(child);
        lc.addNewComponent( customConstraints, child.getHolderPanel() );
        processAfterAdding( child );
    }

    public void addPermissions( long permission ){
        permissions |= permission;
    }

    public boolean allowsMouseResizing(){
        return lc.allowsMouseResizing();
    }

    public void boundsChanged(){
        userObject.boundsChanged();
    }

    /**
     * The layout controller names must match. The CAN_ADD check then walks this handler's own
     * subtree, and each node in it must be removed and accepted by its user object.
     */
    public boolean canAddBackToGui( BeanHandler toBeAdded, Object constraints, String lcName ){
        // constraints IGNORED
        if( !lcName.equals( toBeAdded.getLayoutController().getName() ) ){
            return false;
        }

        return checkAccept( this, CAN_ADD, null );
    }

    public boolean canAddBackToGui0(){
        // true IF AND ONLY IF:
        // 0) REMOVED -> CAN ADD
        // 1) UserObject CanAddBack(...) is TRUE
        
        if( curStatus != REMOVED_FROM_GUI ){
            return false;
        }

        if( userObject != null ){
            return userObject.canAddBackToGui();
        }

        return true;
    }

    public boolean canRemoveFromGui(){
        return checkAccept( this, CAN_REMOVE, null );
    }

    private boolean canRemoveFromGui0(){
        // true IF AND ONLY IF the screen model allows the removal
        return screenModel.canRemoveFromGui( this );
    }

    /**
     * A bean without a layout controller always passes. A container with children fails if the
     * replacement is not a container, and lc.canReplace may still throw for other reasons.
     */
    public boolean canReplaceBean( Class replace ) throws Exception {
        // Throws an exception if the bean cannot be replaced by an instance of replace.

        if( lc != null ){
            // this.bean is an instance of Container
            if( !GuiInfo.isContainer( replace ) ){
                // replace is not an instance of Container
                if( getChildCount() != 0 ){
                    // has children
                    throw new Exception( " The bean cannot be replaced with the new bean of type " + replace + " as the new bean is not a container and there are child components inside." );
                }
            }
            lc.canReplace( replace );
        }
        return true;
    }

    public boolean cascadeHasPermissions( long permission ){
        // The literal "PERMISSION" is not either of the private command constants, so check falls
        // through to hasPermission with this Long for each node. The call is true only if every
        // node in the subtree holds all the bits.
        return checkAccept( this, "PERMISSION", new Long( permission ) );
    }

    /**
     * The command is compared by reference with the private constants, so only the strings from
     * this class select the CAN_ADD and CAN_REMOVE branches; any other command is treated as a
     * permission test and arg must be a Long.
     */
    public boolean check( BeanHandler h, String command, Object arg ){
        // FOR BEAN HANDLER VISITOR, SPECIAL CASES.
        // i.e. NON-GENERIC TYPE COMMANDS
        if( command == CAN_ADD ){
            return h.canAddBackToGui0();
        }
        else if( command == CAN_REMOVE ){
            return h.canRemoveFromGui0();
        }
        return h.hasPermission( ( ( Long )arg ).longValue() );
    }

    public boolean checkAccept( BeanHandlerVisitor visitor, String command, Object arg ){
        return checkAccept( visitor, command, arg, true );
    }

    /**
     * The walk stops at the first false in pre-order or post-order, so later siblings and deeper
     * nodes are not checked once a node fails.
     */
    public boolean checkAccept( BeanHandlerVisitor visitor, String command, Object arg, boolean preOrder ){

        if( preOrder ){
            if( !visitor.check( this, command, arg ) ){
                return false;
            }
        }

        if( getChildCount() > 0 ){
            for( int i = 0, size = childList.size(); i < size; ++i ){
                if( !( ( BeanHandler )childList.get( i ) ).checkAccept( visitor, command, arg, preOrder ) ){
                    return false;
                }
            }
        }

        //If postOrder
        if( !preOrder ){
            if( !visitor.check( this, command, arg ) ){
                return false;
            }
        }

        return true;
    }

    /**
     * The walk is post-order, so every child is disposed before its parent.
     */
    public void dispose() throws Exception {
        accept( this, STATUS_CHANGED, new Integer( DISPOSED ), false );
    }

    /**
     * A second dispose has no effect. A handler still in the GUI is first removed, which also
     * detaches it from its parent; then all references are cleared, so the getters return null
     * afterwards.
     */
    private void dispose0() throws Exception {
        if( curStatus != DISPOSED ){
            if( curStatus != REMOVED_FROM_GUI ){
                removeFromGui();
            }
            userObject.dispose();

            holderPanel = null;
            completeListener = null;
            screenModel = null;
            bean = null;
            guiRep = null;
            curStatus = DISPOSED;
        }
    }

    public void doubleClicked( java.awt.event.MouseEvent me ){
        if( userObject != null ){
            userObject.doubleClicked( me );
        }
    }

    public Object getBean(){
        return bean;
    }

    public int getChildCount(){
        if( childList != null ){
            return childList.size();
        }
        else{
            return 0; // The Child list is null when there is no layout controller.
        }
    }

    public ArrayList getChildren(){
        return childList;
    }

    public Object getConstraints( BeanHandler bh ) {
        return lc.getConstraints( bh.getHolderPanel() );
    }

    public String getConstraintsAsString( BeanHandler bh ){
        return lc.getConstraintsAsString( bh.getHolderPanel() );
    }

    public int getCurrentStatus(){
        return curStatus;
    }

    public JComponent getGuiRepresentation(){
        return guiRep;
    }

    public BeanHolderPanel getHolderPanel()
    {
        return holderPanel;
    }

    public String getInstanceName(){
        return instanceName;
    }

    public LayoutController getLayoutController(){
        return lc;
    }

    public BeanHandler getParentHandler(){
        return parent;
    }

    public long getPermissions(){
        return permissions;
    }

    /**
     * Gives "Bean : " plus the instance name, followed by " - " and the layout area when the
     * controller reports one for the point.
     */
    public String getPointDesc( Point p ){
        String retStr = "Bean : " + instanceName;
        if( lc != null ){
            String currArea = lc.getLayoutLocation( p );
            if( currArea != null ){
                retStr += " - " + currArea;
            }
        }
        return retStr;
    }

    public ScreenModel getScreenModel() {
        return screenModel;
    }

    public BeanHandlerUserObject getUserObject(){
        return userObject;
    }

    /**
     * All the requested bits must be set: with permissions 3 (RESIZE|MOVE), asking for 3 gives
     * true, while asking for 9 (RESIZE|CHILDREN) gives 3&9 = 1, which is false.
     */
    public boolean hasPermission( long permission ){
        return ( permissions & permission ) == permission;
    }

    /**
     * Beans that are not AWT Components are shown by a JLabel placeholder (see setBean).
     */
    public boolean isInvisibleBean(){
        return !( bean instanceof Component );
    }

    public boolean isSelected()
    {
        return selected;
    }

    /**
     * A child already in the list, for example one moved within the same parent, is not added
     * twice, but it is still reordered and told its bounds changed.
     */
    private void processAfterAdding( BeanHandler child ){
            if( !childList.contains( child ) ){
                    childList.add( child );
                    userObject.childAdded( child );
            }
            reOrderChildList( child );
            child.boundsChanged();
    }

	/**
	 * CHILDREN is set only while a layout controller is installed, so this also requires lc to be
	 * non-null. setParentHandler detaches the child from any other parent first.
	 */
	private void processBeforeAdding( BeanHandler child ) throws Exception{
            if( hasPermission( CHILDREN ) && lc.canAdd( child.getHolderPanel() ) ){
                    child.setParentHandler( this );
            }
            else{
                    throw new Exception( "cannot add to this component" );
            }
	}

	/**
	 * The layout controller's position decides the order. If the list is [a, b, c] and c is
	 * reported at 0, it becomes [c, a, b]; -1 means the controller has no position, and the list
	 * is left as it is.
	 */
	public void reOrderChildList(BeanHandler child){
		int order=lc.getComponentPosition( child.getHolderPanel() );
		int old=childList.indexOf( child );
		if( (order != -1) && ( old != order ) ){
			childList.remove( child );
			childList.add( order,child );
                        userObject.childOrderChanged( child );
		}
	}

	/**
	 * The index is read before removal so the user object learns where the child was.
	 */
	private void removeChild( BeanHandler child ){
            int index = childList.indexOf( child );
            lc.removeComponent( child.getHolderPanel() );
            childList.remove( child );
            userObject.childRemoved( child, index );
	}

        /**
         * This detaches the handler from its parent, then marks it and all its descendants
         * REMOVED_FROM_GUI in pre-order; the descendants keep their parent links to this node.
         */
        public void removeFromGui() throws Exception{
            setParentHandler( null );
            accept( this, STATUS_CHANGED, new Integer( REMOVED_FROM_GUI ) );
        }

        /**
         * When verify is set and some node in the subtree cannot be removed, the user is asked to
         * confirm; No or closing the dialog keeps the bean.
         */
        public void removeFromGui( boolean verify ) throws Exception{
            boolean remove = true;
            if( verify && !canRemoveFromGui() ){
                int val = JOptionPane.showConfirmDialog( GuiInfo.getMainFrame(), "This bean has some Connection / Usercode associated with it.\n Are you sure you want to delete the bean?", "Warning", JOptionPane.YES_NO_OPTION );
                if( ( val == JOptionPane.NO_OPTION ) || ( val == JOptionPane.CLOSED_OPTION ) ){
                    remove = false;
                }
            }
            if( remove ){
                removeFromGui();
            }
        }

        private void removeFromGui0() throws Exception{
            curStatus = REMOVED_FROM_GUI;
            if( lc != null ){
               lc.removedFromGui();
            }
            userObject.removedFromGui();
        }

        public void removePermissions( long permission )
        {
            // Clears only the given bits; for example, removing CHILDREN from 127 leaves 119.
            permissions &= (~permission);
    	}

    /**
     * setBean replaces guiRep, and the holder panel and mouse listener are moved to it. An
     * existing controller takes the new container; otherwise the default controller for the new
     * bean is installed, which may be null.
     */
    public void replaceBean( Object newBean ){

        setBean( newBean );
        //guiRep is set
        holderPanel.replaceBean( guiRep );
        completeListener.addListener( guiRep );
        
	if( lc != null ){
	    lc.replaceContainer( guiRep );
        }
        else{
            //If the bean was not a LayoutController before,
            //its lc must be null
            setLayoutController( LayoutController.getDefaultLC( newBean ) );
	}
     }

     /**
      * A resize needs both the child's RESIZE permission and a layout controller here that allows
      * mouse resizing; otherwise only a status message is shown.
      */
     public void resizeChild( Rectangle bounds, BeanHandler child ){
         if( !child.hasPermission( RESIZE ) || !( allowsMouseResizing() ) ){
             GSE.showStatusMessage("Cannot be Resized");
	 }
         else{
	     lc.resizeComponent( bounds,child.getHolderPanel() );
             child.boundsChanged();
         }
     }

    /**
     * A JComponent is its own representation; any other Component that is not a Window gets a
     * blank JPanel; anything else, including Windows and non-visual beans, gets a JLabel showing
     * the instance name.
     */
    public void setBean( Object bean ){
        this.bean = bean;
        if( bean instanceof JComponent ){
            guiRep = ( JComponent )bean;
        }
        else if( ( bean instanceof Component ) && !( bean instanceof Window ) ){
            guiRep = new JPanel();
        }
        else{
            guiRep = new JLabel( instanceName );
        }
    }

    public void setDeselected(){
        selected = false;
        holderPanel.setPanelBorder( BeanHolderPanel.normalBorder );
    }

    /**
     * Only a placeholder JLabel is relabelled; a bean that is itself the JLabel keeps its own
     * text.
     */
    public void setInstanceName(String name)
    {
        this.instanceName = name;
        if(guiRep!=bean)//for invisible beans
        {
            if( guiRep instanceof JLabel )
            {
                ((JLabel)guiRep).setText(name);
            }
        }
        this.holderPanel.setName(name);
    }

	/**
	 * The old controller is uninstalled before the new one is set. A non-null controller grants
	 * CHILDREN and makes sure the child list exists; the screen model is told only when this is a
	 * change rather than the first install.
	 */
	public void setLayoutController( LayoutController lc ){
            LayoutController old = this.lc;
            try{
                if( old != null ){
                    old.unInstall();
                }
                this.lc = lc;
                if( this.lc != null ){
                    addPermissions( CHILDREN );
                    if( this.childList == null ){
                        this.childList = new ArrayList();
                    }
                    this.lc.setBeanHandler(this);
                    this.lc.install( guiRep );
                    if( old != null ){
                        // The layout controller is changed. Other than at the beginning.
                        screenModel.layoutChanged( this, old, lc );
                    }

                    holderPanel.setInnerBorder( this.lc.needsExtraInsets() ? BeanHolderPanel.emptyBorder  : null );

                }
                else{
                    // Dropping the controller is refused while children exist; the exception is
                    // caught below, where the old controller is restored.
                    if( getChildCount() > 0 ){
                        throw new Exception( "Children are present. Cannot set null  value for layout controller" );
                    }

                    // The new bean does not support layout managers
                    removePermissions( CHILDREN );
                    holderPanel.setInnerBorder( null );
                    childList = null;
                }
            }
            catch( Exception ex ){
                    String msg = "";
                    // set to original value as the error occured
                    this.lc = old;
                    if( this.lc == null ){
                        msg = "Error: Exception occured when trying to set the layout ";
                    }
                    else{
                        // the this.lc is old layout controller
                        try{
                            this.lc.install( guiRep );
                            msg = "Unable to change layouts from " + old + " to ";
                        }
                        catch( Exception e ){
                            throw new RuntimeException( e.getMessage() );
                        }
                    }
                    msg += lc + " for " + instanceName + '(' + bean.getClass().getName() + ')';
                    GSE.showError( msg, ex );
            }
		
	}

    /**
     * Setting the same parent again does not remove the child, so its entry in the parent's list
     * is kept.
     */
    public void setParentHandler( BeanHandler newHandler ){
        if( ( parent != null ) && ( parent != newHandler ) ){
            parent.removeChild( this );
        }
        parent = newHandler;
	}

    public void setPermissions( long permissions ){
        this.permissions = permissions;
    }

    public void setScreenModified(){
        userObject.setScreenModified();
    }

    /**
     * The border is chosen from the permissions: without RESIZE it is the disabled border, with
     * RESIZE but no MOVE it is the half-selection border, and otherwise it is the full selection
     * border.
     */
    public void setSelected(){
        selected = true;
        if( !hasPermission( RESIZE ) ){
            holderPanel.setPanelBorder( BeanHolderPanel.disabledBorder );
        }
        else if( hasPermission( RESIZE ) && !hasPermission( MOVE ) ){
            holderPanel.setPanelBorder( userObject.getHalfSelectionBorder() );
        }
        else{
            holderPanel.setPanelBorder( userObject.getSelectionBorder() );
        }

        // Only a handler with a parent makes its ancestors show it and notifies the user object of
        // selection.
        if( parent != null ){
            parent.showChild( this );
            userObject.selected();
        }
    }

    public void setUserObject( BeanHandlerUserObject userObject ){
        this.userObject = userObject;
    }

    /**
     * Each ancestor's layout controller in turn is asked to show the holder panel of the next
     * handler down, up to the root.
     */
    public void showChild( BeanHandler bh )
    {
        lc.showComponent( bh.getHolderPanel() );
        if( parent != null ){
          parent.showChild( this );
        }
    }

    public void showPopup( java.awt.event.MouseEvent me ){
        if( userObject != null ){
            userObject.showPopup(me);
        }
    }

    public boolean supportsDefaultLayouts(){
        return LayoutController.supportsDefaultLayouts( bean.getClass() );
    }

	public String toString()
	{
		return instanceName;
	}

    /**
     * The command is ignored; arg must be an Integer status, which picks the private step to run
     * for that node. It is returned unchanged, so every node in the walk receives the same status.
     */
    public Object visit( BeanHandler bh, String command, Object arg ) throws Exception{
        int status = ( ( Integer )arg ).intValue();
        if( status == IN_GUI ){
            bh.addBackToGui0();
        }
        else if( status == REMOVED_FROM_GUI ){
            bh.removeFromGui0();
        }
        else if( status == DISPOSED ){
            bh.dispose0();
        }
        return arg;
    }
}
