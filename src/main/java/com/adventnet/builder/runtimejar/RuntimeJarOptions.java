/*
 * Shows a dialog with two list tabs, one for packages to exclude and one for extra classpath
 * entries, plus a description area and an OK/Cancel panel. The caller passes the current values to
 * showOptions, which fills both lists and shows the dialog, then returns whether OK was pressed.
 * After that, getExcludedPackages and getClassPath read the edited values back. Package names go
 * in and come out in slash form ("com/foo") but are shown with dots ("com.foo"). Each time the
 * selected tab changes, the description text is looked up by that tab's title.
 */
package com.adventnet.builder.runtimejar;

import com.adventnet.apiutils.GeneralUtil;
import com.adventnet.apiutils.GuiUtil;
import com.adventnet.apiutils.WindowUtil;
import com.adventnet.beans.guilogic.ConfigurableList;
import com.adventnet.builder.framework.utils.errorhandling.StatusAndErrorClass;
import com.adventnet.builder.utils.errorhandling.ProcessedException;
import com.adventnet.builder.utils.string.TagExtractor;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * OK and Cancel record the user's choice in okPressed and hide the dialog; tab changes refresh the
 * description.
 */
public class RuntimeJarOptions extends CustomDialog implements ActionListener,ChangeListener
{
	private ConfigurableList 		pExcludedPackagesList = new ConfigurableList();
	private ConfigurableList 		pExtraClassPathList = new ConfigurableList();

	private JTextArea 			descTA = new JTextArea();
	private TagExtractor                     descExtractor = new TagExtractor();

	private JTabbedPane                      tab = new JTabbedPane();
	/**
	 * Stays false until OK is pressed. Cancel resets it, but closing the window leaves it
	 * unchanged.
	 */
	private boolean 			okPressed = false;
	/**
	 * May be null; getString then falls back to the key text.
	 */
	private ResourceBundle                   pRBundle;


	public RuntimeJarOptions(JFrame pFrame)
	{
		this(pFrame,null);
	}

	public RuntimeJarOptions( JFrame pFrame, ResourceBundle pRBundle )
	{
		super(pFrame,true);
		
		this.pRBundle = pRBundle ;
		setTitle(getString("Smart Jar Options"));


                setUpGui();
		// Added after setUpGui, so adding the first tab (which selects it) does not look up a
		// description before the tag file is set.
		tab.addChangeListener(this);   

		try
		{
	   		descExtractor.setTagFileURL(getClass().getResource("RuntimeJarOptions.info"));              
		}
		catch (ProcessedException exp)
		{
			StatusAndErrorClass.showErrorMessage(exp.getMessage(),null);
		}   
		descTA.setText(descExtractor.getTagValue(tab.getTitleAt(tab.getSelectedIndex())));   
		pExcludedPackagesList.initialize(null);
		pExtraClassPathList.initialize(null);
	}

	public void actionPerformed(ActionEvent pAe)
	{
		String lAc = pAe.getActionCommand();
		if(lAc.equals("OK"))
		{
			okPressed = true;
			endCleanUp();
		}
		else if(lAc.equals("Cancel"))
		{
			okPressed = false;
			endCleanUp();
		}
		else if( lAc.equals("PathBrowse"))
		{
			pExtraClassPathList.processValue(pExtraClassPathList.getEnterValueTxtFld().getText(),pExtraClassPathList.isLastIndex());
		}
	}

	private void endCleanUp()
	{
		setVisible(false);
	}

	public String[] getClassPath()
	{
		return (String[])pExtraClassPathList.getValues(String.class);
	}

	public String[] getExcludedPackages()
	{
		String[] excelpacks = (String[])pExcludedPackagesList.getValues(String.class);
		// package names are returned in path form (a/b/c)
		for(int i=0;i<excelpacks.length;i++)
		{
			// Turns "com.foo" back into "com/foo", reversing the conversion done in showOptions.
			excelpacks[i] = (excelpacks[i].replace('.','/')) ;
		}
		return excelpacks;
	}
	
	public String getString(String key)
	{
		String			res = null;

		// A missing key or bundle error is ignored so that the fallback below applies.
		if ( pRBundle != null ) try { res = pRBundle.getString(key); } catch (Exception exp) { }
		
		// With no bundle entry, "Description : " comes back as "Description :".
		if ( (res == null) || (res.equals("")) )
			res = key.trim();
			
		return res;
	}

	/**
	 * With no parent or bundle, every label shows its raw key.
	 */
	public static void main(String args[])
	{
		(new RuntimeJarOptions(null)).setVisible(true);
	}

	/**
	 * Only affects getString calls made later; labels already built in setUpGui keep their text.
	 */
	public void setResourceBundle(ResourceBundle pRBundle)
	{
		this.pRBundle = pRBundle;
	}

	/**
	 * Stacks the tab pane, the description area and the OK/Cancel panel top to bottom; only the
	 * tab row gets vertical weight.
	 */
	public void setUpGui()
	{
		Container pane = getContentPane();
		Insets insets = new Insets(2,2,2,2);

		pane.setLayout(new GridBagLayout());
		GridBagConstraints gbc  = new GridBagConstraints();
                GeneralUtil.setConstraints(gbc,                
						0,0,
						0,1,
						0.1,0.1,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						insets,
						0,0
						);
                pane.add(tab,gbc);
                
		descTA.setBorder(new TitledBorder(getString("Description : ")));
		descTA.setEditable(false);
		descTA.setLineWrap(true);
		descTA.setWrapStyleWord(true);
		descTA.setOpaque(false);
		descTA.setBackground(pane.getBackground());
                
                GeneralUtil.setConstraints(gbc,
			0,1,
			0,1,
			0.0,0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			insets,
			0,0
			);
		// Overrides the weight that setConstraints just set, so the description area can widen.
		gbc.weightx = 0.1;
		
                pane.add(descTA,gbc);

		GeneralUtil.setConstraints(gbc,
			0,2,
			0,1,
			0.0,0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			insets,
			0,0
			);
		gbc.weightx = 0;

		// Set before the OK/Cancel panel is built, since GuiUtil keeps the bundle statically.
		GuiUtil.setResourceBundle(pRBundle);
		pane.add(GuiUtil.getOkCancelPanel(this),gbc);

		pExcludedPackagesList.setResourceBundle(pRBundle);
                
		tab.addTab(getString("Excluded Packages"),pExcludedPackagesList.getSimpleListPanel());
		tab.addTab(getString("ClassPath"),RuntimeJarWizard.createPathListScreen(pExtraClassPathList,this,pRBundle));
                
		WindowUtil.positionWindow(this,4,75,75);
	}

	public boolean showOptions(String[] pExcelPackages,String[] pExtraClassPathArr)
	{
		String[] packages = new String[pExcelPackages.length];

		for(int i=0;i<pExcelPackages.length;i++)
		{
			// "com/foo" is shown as "com.foo" in the list.
			packages[i] = pExcelPackages[i].replace('/','.');
		}

		pExcludedPackagesList.initialize(packages);
		pExtraClassPathList.initialize(pExtraClassPathArr);

		this.setVisible(true);

		// Holds the value set by the last OK or Cancel action once setVisible returns.
		return okPressed;
	}

	public void stateChanged (ChangeEvent ce)
	{
		descTA.setText(descExtractor.getTagValue(tab.getTitleAt(tab.getSelectedIndex())));
	}
	
	public void windowClosing(WindowEvent e)
	{
		// Hides the dialog without touching okPressed.
		endCleanUp();      
	}
}
