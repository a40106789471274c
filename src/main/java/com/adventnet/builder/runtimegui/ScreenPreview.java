/*
 * Builds a Swing preview of a screen described by a table of bean definitions, which is either
 * parsed from a file or URL or handed in ready-made. The constructors fill mainScreenHash and then
 * call generateScreen, which sizes the panel and reads the "bean" list. The first bean becomes the
 * top-level component. Each remaining bean is created by reflection and added to a container
 * through the LayoutController registered for it in a shared layoutMap, keyed by instance name.
 * Errors are reported through GSE rather than thrown.
 */
package com.adventnet.builder.runtimegui;

import com.adventnet.builder.gui.CommonUIInterface;
import com.adventnet.builder.gui.CommonUtility;
import com.adventnet.builder.gui.GSE;
import com.adventnet.builder.gui.GuiStatusAndErrorListener;
import com.adventnet.builder.gui.layoutcontrollers.LayoutController;
import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlParseConfig;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class ScreenPreview extends JPanel  {
    /**
     * Bean tables taken from mainScreenHash under "bean"; getTopComponent removes the first entry,
     * so the vector then holds only child beans.
     */
    private Vector beansVector = null;
    private Hashtable mainScreenHash = new Hashtable();
    private CommonUIInterface commonUIInterface;
    private GuiStatusAndErrorListener guiStatusAndErrorListener;
    public ScreenPreview(){

    }

    public ScreenPreview(String namedFile){
        this(namedFile,null);
    }

    public ScreenPreview(String namedFile,CommonUIInterface commonUIInterface){
        // The parser is handed mainScreenHash; generateScreen then reads the screen size and beans
        // from that same table.
        XmlParseConfig xpc = new XmlParseConfig(namedFile,mainScreenHash);    
        this.commonUIInterface=commonUIInterface;
        generateScreen();
    }

    public ScreenPreview(URL namedFile,CommonUIInterface commonUIInterface){
        XmlParseConfig xpc = new XmlParseConfig(namedFile,mainScreenHash);    
        this.commonUIInterface=commonUIInterface;
        generateScreen();
    }                                    
    
    public ScreenPreview(Hashtable mainScreenHash){
        this(mainScreenHash,null);
    }
    
    public ScreenPreview(Hashtable mainScreenHash, CommonUIInterface commonUIInterface){
        this.mainScreenHash = mainScreenHash;
        this.commonUIInterface = commonUIInterface;
        generateScreen();
    }


    private Object createInstance(String classN){
        Object tobje=null;
        try{
            // Needs a public no-argument constructor; any failure is reported and yields null,
            // which callers treat like a non-JComponent.
            tobje=Class.forName(classN).newInstance();
        }catch(Exception ex){
            GSE.showError("Exception while creating instance for the class"+classN+"\n"+ex );
            return null;
        }
        return tobje;
    }
    
    
    public void createPanel(Hashtable layoutMap) { 
        // Must run before instantiateBeansAndAddToPanel, because it removes the top bean from
        // beansVector and registers its layout controller, which child beans look up by name.
        JComponent toObj=getTopComponent(this,layoutMap);
        // A null top component means the class was not a JComponent or could not be created, so
        // nothing is added and the panel stays empty.
        if(toObj==null) return;
        instantiateBeansAndAddToPanel(layoutMap);
        setLayout(new BorderLayout());
        add(toObj,BorderLayout.CENTER);
    }
    
    
    /**
     * The order matters: initScreen must run first, and an empty or missing bean list stops here
     * before getTopComponent reads element 0.
     */
    private void generateScreen()    {
        initScreen();
        beansVector=(Vector)mainScreenHash.get("bean");
        if(beansVector==null || beansVector.isEmpty()) {
            GSE.showError("Cannot find bean components in the loaded file ");
            return;
        }
        createPanel(new Hashtable());
    }
    
    private JComponent getTopComponent(JPanel parent, Hashtable layoutMap) {
        Object obje=null;
        JComponent toObj=null;
        Hashtable eachBeanHash=(Hashtable)beansVector.elementAt(0);
        String panel_child=ParseHolder.getString("Panel",eachBeanHash,null);
        beansVector.remove(eachBeanHash);//The first bean is the top-level component
        String className=ParseHolder.getString("ClassName",eachBeanHash,"javax.swing.JPanel");
        obje=createInstance(className);
        
        JComponent prnt;
        if(obje instanceof JComponent) {
            prnt=(JComponent)obje;
            // Without a "Layout Manager" entry the top component gets "Position Layout".
            String layoutManager=ParseHolder.getString("Layout Manager",eachBeanHash,"Position Layout");
            String constraints=ParseHolder.getString("Layout Manager Constraints",eachBeanHash,"");
            LayoutController lc=LayoutController.getLayoutControllerFor(layoutManager,false);
            String instanceName=ParseHolder.getString("InstanceName",eachBeanHash,null);
            try {
                lc.install(prnt);
                lc.setLayoutConstraint(constraints);
                // The map key is the top bean's instance name, which child beans name in their
                // "Panel" entry to be added to it.
                layoutMap.put(instanceName,lc);
            } catch(Exception ex ) {
                GSE.showError("Exception while adding component : "+instanceName+"\n"+ ex);
            }
            parsePropertyOrder(eachBeanHash,prnt);
            
        }
        else {
            return null;
        }
        return prnt;
    }
    
    
    
    
    private void initScreen() {
        JPanel jp=this;
        CommonUtility.setCommonUIInterface(commonUIInterface);
        // Defaults to 400x300 when the screen table has no size entries.
        int screenWidth=ParseHolder.getInt("Screen Width",mainScreenHash,400);
        int screenHeight=ParseHolder.getInt("Screen Height",mainScreenHash,300);
        jp.setPreferredSize(new Dimension(screenWidth,screenHeight));
        
    }
    
    
    private void instantiateBeansAndAddToPanel(Hashtable layoutMap) {
        Object obje=null;
        JComponent toObj=null;
        Hashtable eachBeanHash=null;
        for(Enumeration enumChilds=beansVector.elements();enumChilds.hasMoreElements();) {
            eachBeanHash=(Hashtable)enumChilds.nextElement();
            obje=eachBeanHash.get("ClassName");
            // ClassName normally arrives as a ParseHolder whose propertyValue holds the class
            // name; any other value is used as it is and only kept if it is a JComponent.
            if(obje instanceof ParseHolder) {
                obje=createInstance(((ParseHolder)eachBeanHash.get("ClassName")).propertyValue);
            }
            toObj=null;
            if(obje instanceof JComponent) {
                toObj=(JComponent)obje;
                setPropertiesOnBeans(toObj,eachBeanHash,layoutMap);
            }
        }
    }
    
    private void layoutScreen() {
        
    }

    public static void main(String a[]) {
        // Takes the screen file path as the first argument; the preview sits in a plain JPanel,
        // whose default flow layout shows it at its preferred size.
        ScreenPreview sp=new ScreenPreview (a[0]);
        JFrame jframe=new JFrame();
        JPanel jp=new JPanel();
        jframe.getContentPane().add(jp,BorderLayout.CENTER);
        jp.add(sp);
        jframe.setSize(500,400);
        jframe.setVisible(true);
    }

    private void parsePropertyOrder(Hashtable eachBeanHash,JComponent jc) {
        Dimension sizes=ParseHolder.getDim("PaddingSize",eachBeanHash,new Dimension(0,0));
        String properties []=ParseHolder.getStringArray("PropertyOrder", eachBeanHash,",",null);
        if(properties !=null) {
            for (int i=0;i<properties.length;i++){
                String propName=properties[i];
            }
        }
        // Padding is added to the current preferred size; for example, a 100x20 component with
        // PaddingSize 10x4 becomes 110x24.
        jc.setPreferredSize(new Dimension(jc.getPreferredSize().width+sizes.width,jc.getPreferredSize().height+sizes.height));
    }

    public void setGuiStateErrorListener(GuiStatusAndErrorListener guiStatusAndErrorListener) {
        // The listener is passed to GSE, the class through which every error in this screen is
        // reported.
        GSE.setGuiStatusAndErrorListener(guiStatusAndErrorListener);
    }

    private void setPropertiesOnBeans(JComponent jcomp,Hashtable eachBeanHash,Hashtable layoutMap) {
        String panel_child=ParseHolder.getString("Panel",eachBeanHash,null);
        // Beans placed in the "Bottom" panel are skipped entirely, so they get no layout, parent
        // or padding.
        if("Bottom".equals(panel_child))return;
        String names=ParseHolder.getString("InstanceName",eachBeanHash,null);
        String ccon=ParseHolder.getString("Layout Constraints",eachBeanHash,"");
        String layoutManager=ParseHolder.getString("Layout Manager",eachBeanHash,null);
        String lcon=ParseHolder.getString("Layout Manager Constraints",eachBeanHash,"");
        
        try {
            // A bean with its own layout manager is a container; registering it under its instance
            // name lets later beans in the vector be added to it, so parents must come before
            // their children.
            if(layoutManager!=null) {
                LayoutController perLayoutController=LayoutController.getLayoutControllerFor(layoutManager,false);
                perLayoutController.install(jcomp);
                perLayoutController.setLayoutConstraint(lcon);
                layoutMap.put(names,perLayoutController);
            }
            // The parent is found by the bean's "Panel" value; if no controller is registered
            // under it, lc is null and the call below ends in the catch, where the error is
            // reported.
            LayoutController lc=(LayoutController)layoutMap.get(panel_child);

            lc.addNewComponent(ccon,jcomp);
        } catch(Exception ex ) {
             GSE.showError("Exception while adding component : "+names+"\n"+ex);
        }
        parsePropertyOrder(eachBeanHash,jcomp);
    }    
}
