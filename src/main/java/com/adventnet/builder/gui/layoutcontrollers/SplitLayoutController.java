package com.adventnet.builder.gui.layoutcontrollers;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.LineBorder;

/**
 * SplitLayoutController is used to manage JSplitPane
 * which has a Default Layout with two predefined positions: 
 * LEFT and RIGHT or TOP and BOTTOM
 * A component can be added to each of these positions
 *
 * It is possible to set the position relative to the other
 * component on add using the DividerLocation.
 */
 
public class SplitLayoutController extends LayoutController {

	private final JPanel leftPanel 		= new JPanel();
	private final JPanel rightPanel		= new JPanel();

	public SplitLayoutController() {
		leftPanel.setName("Left");
		rightPanel.setName("Right");
		leftPanel.setBorder(new LineBorder(Color.black));
		rightPanel.setBorder(new LineBorder(Color.black));
	}

	/**
	 * Adds the bean to Left or Right postion
	 * @param _bean 		Component to be added
	 * @param _constraints	"left,x", "top,x", "right,x" or "bottom,x"
	 */
	public void addChildCopy(Component _bean, Object _constraints) throws Exception {
		String typeStr = new StringTokenizer((String)_constraints,",").nextToken();
		int i = ((JSplitPane)cont).getDividerLocation();
		if ((typeStr.equals("left")|| typeStr.equals("top")) && (((JSplitPane)cont).getLeftComponent() == leftPanel) )
		{		
			((JSplitPane)cont).setLeftComponent(_bean);
			((JSplitPane)cont).setDividerLocation(i);	
		}
		else if(((JSplitPane)cont).getRightComponent() == rightPanel)
		{
			((JSplitPane)cont).setRightComponent(_bean);
			((JSplitPane)cont).setDividerLocation(i);
		}
		else if(((JSplitPane)cont).getLeftComponent() == leftPanel)
		{
			((JSplitPane)cont).setLeftComponent(_bean);
			((JSplitPane)cont).setDividerLocation(i);
		}
		else
		{
			throw new Exception("SplitLayoutController: Cannot add" + _bean +"Container is full");
		}
	}


	public void addComponent(Point _point,Component _bean)  throws Exception{

		if (_bean.getParent() == cont)
			removeComponent(_bean);	

		int i = ((JSplitPane)cont).getDividerLocation();
		boolean isLeft  = getLocation(_point);
		Component com = getComponentAt(isLeft);
	
		if (com == leftPanel || com == rightPanel ) {
			if(isLeft) {				
				((JSplitPane)cont).setLeftComponent(_bean);
				((JSplitPane)cont).setDividerLocation(i);
			}
			else {
				((JSplitPane)cont).setRightComponent(_bean);	
			}
		}
		else {
			throw new Exception("Contianer is full");
		}
	}
	
	public void addComponent(Object _constraints, Component _component) throws Exception {
		StringTokenizer st = new StringTokenizer((String)_constraints,",");
		String typeStr = st.nextToken();
		int i = Integer.parseInt(st.nextToken());
		if (typeStr.equals("left") || typeStr.equals("top"))
		{
			if (((JSplitPane)cont).getLeftComponent() == leftPanel)
			{
				((JSplitPane)cont).setLeftComponent(_component);	
				((JSplitPane)cont).setDividerLocation(i);	
				return;
			}
		}

		else if(((JSplitPane)cont).getRightComponent() == rightPanel)
		{
			((JSplitPane)cont).setRightComponent(_component);	
			((JSplitPane)cont).setDividerLocation(i);
			return;
		}			
		throw new Exception("SplitLayoutController.addComponent: Cannot add " + _component + " in position " + _constraints+".Reason : A component already exists in that position");
	}
  
        public void appendSourceForChild(String _ref, String _p, String _constraints ,StringBuffer _code,String _endExp,String _name) {
		try { 
		  StringTokenizer st = new StringTokenizer(_constraints,",");
		  String typeStr = st.nextToken();
		  if (typeStr.equals("top") ){
		    _code.append(_p + ".setTopComponent(" + _ref  + ");");
		    _code.append(_endExp);
		    _code.append(_p + ".setDividerLocation(" + st.nextToken() + ");");
		  }
		  else if (typeStr.equals("bottom") )
		    _code.append(_p + ".setBottomComponent(" + _ref  + ");");
		  else if (typeStr.equals("left"))
                  {
		    _code.append(_p + ".setLeftComponent(" + _ref  + ");");
		    _code.append(_endExp);
		    _code.append(_p + ".setDividerLocation(" + st.nextToken() + ");");
		  }
		  else    
		    _code.append(_p + ".setRightComponent(" + _ref   + ");");
		  _code.append(_endExp );
        } catch (Exception e) { }
	}
	
	
	static Class jSplitPaneClass;

    static Class lookupClass(String className) {
			try {
			  return Class.forName(className);
			} catch (ClassNotFoundException cnfe) {
		          throw new NoClassDefFoundError(cnfe.getMessage());
			}
    }
		
  
  /**
   * can the new bean replace the older bean
   * @param _newBean The bean which needs to be analysed
   * @return true if the new bean is a JSplitPane
   */
	public boolean canReplace(Class _newBean) throws Exception {
		if ( ! ((jSplitPaneClass != null ? jSplitPaneClass : (jSplitPaneClass = lookupClass("javax.swing.JSplitPane"))).isAssignableFrom(_newBean)) )
			throw (new Exception( " Cannot replace a JSplitPane with the new bean of type " + _newBean));
                                        
		return true;
	}
		
	/**
	 * get the left or the right component
	 * @param left a boolean to indicate the 
	 *             position
	 * */             
	private Component getComponentAt(boolean left) {
		if (left)
			return ((JSplitPane)cont).getLeftComponent();
		else
			return ((JSplitPane)cont).getRightComponent();
	}
	
	
  /**
   * get the constraints
   * @param _bean get the constraint 
   *							for this bean
   * @return constraint  Relative to Left or Right &
   *                     location
   * */                   
	public Object getConstraints(Component _bean) {
		int i = ((JSplitPane)cont).getDividerLocation();
		boolean isLeft = true;					
		
		if(_bean == ((JSplitPane)cont).getRightComponent())
			isLeft = false;
		if (((JSplitPane)cont).getOrientation() == JSplitPane.HORIZONTAL_SPLIT ) {		
			return isLeft?"left,"+i:"right,"+i;
		}
		return isLeft?"top,"+i:"bottom,"+i;
	}
	
  
  /**
   * get the string to display in GUI
   * @return the String with location info
   * */
	public String getLayoutLocation(Point _point){
		if (((JSplitPane)cont).getOrientation() == JSplitPane.HORIZONTAL_SPLIT )
			return " Location : " + (getLocation(_point)?"LeftPanel":"RightPanel");
		else
			return " Location : " + (getLocation(_point)?"TopPanel":"BottomPanel");	
	}
  
  
  /**
   * get the location info to update 
   * the GUI
   * @return true if the point lies before the divider
   **/
	private boolean getLocation(Point _point){
		if (((JSplitPane)cont).getOrientation() == JSplitPane.HORIZONTAL_SPLIT )
			return (_point.x < ((JSplitPane)cont).getDividerLocation());
		else
			return (_point.y < ((JSplitPane)cont).getDividerLocation());	
	}

	public String getName() {return "SplitPane Layout";}
  
  
	public void replaceContainer(Container _con) {
		int i = ((JSplitPane)cont).getDividerLocation();
		((JSplitPane)_con).setLeftComponent(((JSplitPane)cont).getLeftComponent());
		((JSplitPane)_con).setRightComponent(((JSplitPane)cont).getRightComponent());
		((JSplitPane)_con).setDividerLocation(i);
		((JComponent)_con).revalidate();
		cont = _con;
	}

	public void resizeComponent(Rectangle r, Component c) {
		// No code required to resize a component in a jsplitPane
	}
	
	public void install(Container _cont) throws Exception {
		super.install(_cont);
		((JSplitPane)cont).setLeftComponent(leftPanel);
		((JSplitPane)cont).setRightComponent(rightPanel);
	}

	public void removeComponent(Component _child) {
		int i = ((JSplitPane)cont).getDividerLocation();
		if( ((JSplitPane)cont).getLeftComponent() == _child)
		{
			((JSplitPane)cont).setLeftComponent(leftPanel);
			((JSplitPane)cont).setDividerLocation(i);
		}
		else if( ((JSplitPane)cont).getRightComponent() == _child)
			((JSplitPane)cont).setRightComponent(rightPanel);
	}

  public void unInstall() throws Exception {
    leftPanel.removeAll();
    rightPanel.removeAll();
    cont.remove(leftPanel);
    cont.remove(rightPanel);
    super.unInstall();
  }

}
