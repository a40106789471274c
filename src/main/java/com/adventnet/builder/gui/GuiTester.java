/*
 * Standalone test harness that places a ScreenModel's screen-handler holder panel in a frame.
 * Construction stores the frame and model, then immediately wires the layout. It registers a
 * GuiInfo provider returning this frame, so it should be created before code that asks GuiInfo for
 * the main frame.
 */
package com.adventnet.builder.gui;

import com.adventnet.builder.gui.draw.GlassIconPanel;
import com.adventnet.builder.loader.BeanAction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFrame;

/**
 * Test frame that shows the screen handler of a ScreenModel.
 */
public class GuiTester implements ActionListener{
	/**
	 * Relative paths are resolved against the working directory at class-load time.
	 */
	private static final String JARSDIR = "jars" , ABSJARSDIR = new File(JARSDIR).getAbsolutePath();
	private static final String DEFAULT_JARS = "SwingBeans.list#False";
	private static final String DEFAULT_BYTECODEDIR = new File("bytecode").getAbsolutePath() ;
	/**
	 * Shared by all instances because the field is static.
	 */
	private static final GlassIconPanel gip = new GlassIconPanel();
	private final ScreenModel screenModel;
	JFrame parentFrame ;
	/**
	 * Creates GuiTester , the container Frame to test the Gui.
	 * @param frame The Container Frame
	 * @param screenModel The Screen Model to be shown.
	 */
	public GuiTester(JFrame frame,ScreenModel screenModel){
		this.parentFrame = frame;
		this.screenModel = screenModel;
		setUpGui();
    }
	public void actionPerformed(ActionEvent evt){
	}
	/**
	 * Instantiates the bean and adds it under its simple class name, so javax.swing.JButton
	 * becomes JButton. A name without a dot is kept whole. Any exception is shown as a status
	 * message instead of being propagated.
	 */
	private void dropBean(BeanAction action,Point p,Component currentComp){
		try{
			Object obj =action.createNewInstance();
			String name = obj.getClass().getName();
			if(name.lastIndexOf('.')>0)
				name = name.substring(name.lastIndexOf('.')+1);
			screenModel.addNewBean(obj,name,p,currentComp);
		}catch(Exception e){
			GSE.showStatusMessage("Unable to drop bean. "+e.getMessage());
		}
	}

	public static void main(String[] args) {
		JFrame mainFrame = new JFrame();
		ScreenModel scrModel = new ScreenModel();
		new GuiTester(mainFrame,scrModel);
		mainFrame.setVisible(true);
	}

	private void setUpGui(){
		 // Anonymous provider so that other GUI code asking for the main frame gets this tester's
		 // frame.
		 GuiInfo.setGuiInfoInterface(new GuiInfoInterface(){
		   public JFrame getMainFrame(){ return parentFrame; }
		 });
		 parentFrame.getContentPane().setLayout(new BorderLayout());
		 parentFrame.getContentPane().add(screenModel.getScreenHandler().getHolderPanel(),BorderLayout.CENTER);
		 parentFrame.setSize(640,495);
		 // Closing the window ends the whole JVM.
		 parentFrame.addWindowListener(new WindowAdapter(){
		   public void windowClosing(WindowEvent w){
		   System.exit(0);
		  }
		 });
	}

	private void showGlassPanel(BeanAction action){
		// Passes this object as the action listener along with the bean's icon.
		gip.showGlassPanel(this,this.parentFrame,0,action.getIcon(),"");
	}

}
