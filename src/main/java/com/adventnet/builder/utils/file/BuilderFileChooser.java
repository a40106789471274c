package com.adventnet.builder.utils.file;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * BuilderFileChooser is the file chooser of the builder, with the common file filters and a dialog call that
 * returns the chosen path.
 */
public class BuilderFileChooser extends JFileChooser
{
	public static final BuilderFileFilter JAVA_CLASS = new BuilderFileFilter("class", "Java Class Files (*.class)");
	public static final BuilderFileFilter JAR = new BuilderFileFilter("jar", "Jar Files (*.jar)");
	public static final BuilderFileFilter ZIP = new BuilderFileFilter("zip", "Zip Files (*.zip)");
	public static final BuilderFileFilter[] CLASSPATH_ARRAY = { JAR, ZIP };

	public BuilderFileChooser(String title)
	{
		setDialogTitle(title);
	}

	public static BuilderFileChooser getBuilderFileChooser(String title)
	{
		return new BuilderFileChooser(title);
	}

	/**
	 * Replaces the choosable filters with the given ones and selects one of them.
	 */
	public void setFileFilters(BuilderFileFilter[] filters, BuilderFileFilter selected)
	{
		resetChoosableFileFilters();
		for(int i=0;i<filters.length;i++)
			addChoosableFileFilter(filters[i]);
		if(selected != null)
			setFileFilter(selected);
	}

	/**
	 * Shows the chooser, starting in dir if it exists, else in fallbackDir, else in the working directory.
	 * @param dialogType OPEN_DIALOG or SAVE_DIALOG
	 * @param selectionMode FILES_ONLY, DIRECTORIES_ONLY or FILES_AND_DIRECTORIES
	 * @return the absolute path chosen, or null if the dialog was cancelled
	 */
	public String showDialog(Component parent, int dialogType, int selectionMode, String dir, String fallbackDir)
	{
		setDialogType(dialogType);
		setFileSelectionMode(selectionMode);
		File start = null;
		if(dir != null && new File(dir).isDirectory())
			start = new File(dir);
		else if(fallbackDir != null && new File(fallbackDir).isDirectory())
			start = new File(fallbackDir);
		else
			start = new File(System.getProperty("user.dir"));
		setCurrentDirectory(start.getAbsoluteFile());
		if(showDialog(parent, null) != APPROVE_OPTION || getSelectedFile() == null)
			return null;
		return getSelectedFile().getAbsolutePath();
	}
}
