/*
 * Keeps a JTabbedPane's tabs in step with a table of per-child tab settings and turns those
 * settings into Java source. Each child is described by a "title,icon,tooltip" string held in a
 * table keyed by component. A tab index is appended only when the string is handed out or
 * consumed. Drops at a point resolve the tab under that point, insertion hides the previous last
 * child and selects the new one, and moving to another container re-adds every child from the
 * table.
 */
package com.adventnet.builder.gui.layoutcontrollers;

import com.adventnet.builder.gui.BeanHolderPanel;
import com.adventnet.builder.gui.CommonUtility;
import com.adventnet.builder.gui.GSE;
import com.adventnet.builder.gui.GuiInfo;
import com.adventnet.builder.gui.layoutcontrollers.customize.TabLayoutDialog;
import com.adventnet.builder.gui.layoutcontrollers.customize.TabLayoutPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * TabLayoutController is used to manage JTabbedPane
 * which has a Tabbed Layout. 
 */
public class TabLayoutController extends LayoutController { 

	/**
	 * Maps each child to its "title,icon,tooltip" string, with commas in title and tooltip escaped
	 * as "\,"; addComponent writes entries and removeComponent drops them.
	 */
	private Hashtable constraint = new Hashtable();

	/**
	 * Adds the bean as a new tab
	 *
	 * @param _bean	Component to be added
	 * @param _constraints	"name,icon,tooltip,index" of the tab
	 */
	public void addChildCopy(Component _bean, Object _constraints) throws Exception{
		addComponent(_constraints,_bean);
	}

	public void addComponent(Point _point,Component _bean)  throws Exception{
		String name = ((BeanHolderPanel)_bean).getBeanHandler().getInstanceName(); 
		// Index of the tab under the point, or -1 when the point is over no tab, in which case the
		// tab is appended.
		int index = ((JTabbedPane)cont).getUI().tabForCoordinate((JTabbedPane)cont,_point.x,_point.y);
		// A child added before keeps its stored settings; a new one gets its instance name as
		// title and "null " for icon and tooltip, which the parser trims to "null". E.g. bean
		// "panel1" dropped over tab 1 yields "panel1,null ,null ,1".
		Object constraint = this.constraint.containsKey(_bean)?this.constraint.get(_bean):name+","+"null "+","+"null ";
		constraint = index!=-1?constraint+","+index:constraint+","+(-1);
		addComponent(constraint,_bean);
	}

	public void addComponent(Point _point,String _constraints, Component _bean)  throws Exception{
		if (_constraints == null)
			addComponent(_point,_bean);
		else 
		{
			String[] tokens = splitConstraints(_constraints);
			int i = tokens.length;
			boolean notInteger = false;
			try {
				Integer.parseInt(tokens[0]);
			}catch (Exception e){
				notInteger = true;
			}

			// The given string is used only when it has exactly four parts and its first part is
			// not a number; otherwise the drop point decides the tab.
			if (notInteger && i == 4)
				addComponent(_constraints,_bean);
			else
				addComponent(_point,_bean);
		}
	}

	public void addComponent(Object _constraints, Component _component) throws Exception{
                // Expects title, icon, tooltip and index; fewer parts raise
                // ArrayIndexOutOfBoundsException and a non-numeric index NumberFormatException,
                // both passed to the caller.
                String[] tokens = splitConstraints((String)_constraints);
		String name = tokens[0];
		String iconStr = tokens[1].trim();
		ImageIcon icon = iconStr.equals("null")?null:CommonUtility.getImage(iconStr);
		String tipStr = tokens[2].trim();
		String toolTip = tipStr.equals("null")?null:tipStr;
		int index = Integer.parseInt(tokens[3]);
		int num = ((JTabbedPane)cont).getComponentCount();
		// Hides the child that was last before this one, so only the new tab's component is shown;
		// removeComponent makes a child visible again.
		if (num > 0)
			((JTabbedPane)cont).getComponent(num - 1).setVisible(false);
		if (index != -1)
			((JTabbedPane)cont).insertTab(name,icon,_component,toolTip,index);
		else
			((JTabbedPane)cont).addTab(name,icon,_component,toolTip);
		_component.setVisible(true);
		((JTabbedPane)cont).setSelectedIndex(num);
		// Stores the settings without the index, re-escaping commas that splitConstraints
		// unescaped so the string splits the same way later; the icon path is stored as given.
		constraint.put(_component, new String(name.replace(",", "\\,")+","+iconStr+","+tipStr.replace(",", "\\,")));
	}
	
	public void appendSourceForChild(String _ref, String _p, String _constraints ,StringBuffer _code,String _endExp,String _name) {
    String i18nPrefix = (String) i18nHt.get("I18n_Prefix");
    String i18nSuffix = (String) i18nHt.get("I18n_Suffix");
    Vector bundleElementVector = (Vector)i18nHt.get("I18n_Vector");
          
		String[] tokens = splitConstraints(_constraints);
		String name = tokens[0];
		String icon = tokens[1].trim();
		String tip = tokens[2].trim();
		// The tooltip becomes a quoted literal, while "null" stays a bare null in the generated
		// code.
		if (!tip.equals("null"))
			tip = "\"" + tip + "\"";
		// When i18n is set up, each tab title is collected for the resource bundle.
		if(bundleElementVector != null){
      bundleElementVector.addElement(name);
    }
		// Emits one addTab call per child with the title wrapped in the i18n prefix and suffix; a
		// "null" icon is written as null, otherwise its path goes to Utility.findImage in the
		// generated code.
		if (icon.equals("null"))
			_code.append(_p + ".addTab(" + i18nPrefix + name + i18nSuffix + "," + icon + "," + _ref  +
				      "," + tip + ");");
		else
			_code.append(_p + ".addTab(" + i18nPrefix + name + i18nSuffix + "," + "com.adventnet.apiutils.Utility.findImage(\"" + icon + "\",applet,true)" + "," + _ref  +
				      "," + tip + ");");
		_code.append(_endExp);
	}

	public void appendSourceForContainer(String _ref, String _p, StringBuffer _code,String _endExp,String _name) {
	}
	
	
	static Class jTabbedPaneClass;

    /**
     * Turns a missing class into an error rather than a checked exception, so callers need no
     * handler.
     */
    static Class lookupClass(String className) {
			try {
			  return Class.forName(className);
			} catch (ClassNotFoundException cnfe) {
		          throw new NoClassDefFoundError(cnfe.getMessage());
			}
    }
		
	public boolean canReplace(Class _newBean) throws Exception  {
                // Caches the JTabbedPane class on first use; a bean that is not a JTabbedPane or
                // subclass of it is refused.
                if ( ! ((jTabbedPaneClass != null ? jTabbedPaneClass : (jTabbedPaneClass = lookupClass("javax.swing.JTabbedPane"))).isAssignableFrom(_newBean)) )
     		  throw (new Exception( " Cannot replace a JTabbedPane with the new bean of type " + _newBean));
		return true;
	}

	public void customize()	{
		// The panel gets this controller's settings table and resource bundle, and the dialog
		// receives the controller itself.
		TabLayoutPanel tPanel = new TabLayoutPanel(constraint,bundle);
		TabLayoutDialog tDialog = new TabLayoutDialog(
							GuiInfo.getMainFrame(),
							getString("TabLayout Constraints"),
							this,tPanel);
		tDialog.setVisible(true);
	}
		
	public int getComponentPosition(Component _bean) {
		return ((JTabbedPane)cont).indexOfComponent(_bean);
	}
		
	public Object getConstraints(Component _bean) {
		// Returns the stored settings with the current tab index appended, e.g.
		// "Tab\,A,null,null,2", the form addComponent parses.
		int index =  ((JTabbedPane)cont).indexOfComponent(_bean);
		if (index != -1)
			return (String)constraint.get(_bean)+","+index;
		else
			throw new RuntimeException ( "TabLayout.getConstraints: Component "+_bean+" not found ");
	}
		
	public String getLayoutLocation(Point _point){ 
		// Reports -1 when the point is over no tab.
		int i = ((JTabbedPane)cont).getUI().tabForCoordinate(((JTabbedPane)cont),_point.x,_point.y);
		return "Location: "+i; 
	}

	public String getName() {return "TabPane Layout";}
		
	public void removeComponent(Component _child){
		int index = ((JTabbedPane)cont).indexOfComponent(_child);
		cont.remove(_child);
		cont.validate();
		// Restores visibility, since insertion hid the child when a later tab was added.
		_child.setVisible(true);
		constraint.remove(_child);
	}


	public void replaceContainer(Container _con) {
		// Children are moved into the new container first, then re-added as tabs from the settings
		// table with their current indices.
		Component [] children = cont.getComponents();
		for (int i = 0 ; i < children.length ; i++)
			_con.add(children[i]);
		cont = _con; 
		setComponentConstraint(constraint);
		((JComponent)_con).revalidate();
	}
		
	public void resizeComponent(Rectangle r,Component c){}
		
	/**
	 * Appends each component's current index to its stored settings, then removes and re-adds it;
	 * a component not in the pane gets -1 and is appended. The first failure is shown to the user
	 * and ends the loop.
	 */
	public void setComponentConstraint(Hashtable _constraints){
		try {
			Enumeration keys = _constraints.keys();
			while (keys.hasMoreElements())
			{
				Component comp = (Component)keys.nextElement();
				int index = ((JTabbedPane)cont).indexOfComponent(comp);
				String name = (String)_constraints.get(comp)+","+index;
				removeComponent(comp);
				addComponent(name,comp);
			}
		}catch (Exception e){
			GSE.showError ("Problem in adding component",e);
		}
	}
		

	public void showComponent(Component _bean) {
		((JTabbedPane)cont).setSelectedComponent(_bean);
	}
	
	public boolean supportsCustomization(){return true;}

	/**
	 * Splits "name,icon,tooltip[,index]" at its commas, skipping empty parts;
	 * a comma inside the title or tooltip is written as "\,".
	 */
	public static String[] splitConstraints(String _constraints) {
		Vector tokens = new Vector();
		// Splits only on commas not preceded by a backslash; empty parts are skipped, so an empty
		// field shifts later ones down. E.g. "A\,B,null,tip,2" gives "A,B", "null", "tip" and "2".
		String[] parts = _constraints.split("(?<!\\\\),");
		for (int i = 0 ; i < parts.length ; i++) {
			if (parts[i].length() > 0)
				tokens.addElement(parts[i].replace("\\,", ","));
		}
		String[] result = new String[tokens.size()];
		tokens.copyInto(result);
		return result;
	}

}
