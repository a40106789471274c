package com.adventnet.builder.framework.utils.plugin;

import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JFrame;

/**
 * What the Builder host offers to a plug-in: its frame, folders, selected node and message area.
 */
public interface BuilderInterface
{
	/**
	 * The folder that the paths from getRelatedFiles are relative to.
	 */
	public String getProjectsRootDirectory();

	public JFrame getParentFrame();

	/** Paths of the selected node's files, relative to the projects root. */
	public List getRelatedFiles();

	public String getCurrentProjectDirectory();

	public String getBuilderConfDirectory();

	public boolean isProject();

	public boolean isScreen();

	public boolean isFile();

	public String getCurrentScreenName();

	public String getCurrentJavaFile();

	public void showErrorMessage(String msg);

	public void showMessage(String msg);

	public void showStatusMessage(String msg);

	public ResourceBundle getResourceBundle();
}
