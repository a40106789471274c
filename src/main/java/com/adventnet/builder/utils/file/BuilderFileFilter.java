/*
 * Filters a JFileChooser's listing. Directories always pass, so the user can still navigate. A
 * file passes when its lower-cased name ends with "." plus one of the extensions, also
 * lower-cased.
 */
package com.adventnet.builder.utils.file;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * BuilderFileFilter accepts the directories and the files with one of the given extensions, ignoring case.
 */
public class BuilderFileFilter extends FileFilter
{
	private String[] extensions;
	private String description;

	public BuilderFileFilter(String extension, String description)
	{
		this(new String[] { extension }, description);
	}

	public BuilderFileFilter(String[] extensions, String description)
	{
		this.extensions = extensions;
		this.description = description;
	}

	public boolean accept(File f)
	{
		if(f.isDirectory())
			return true;
		String name = f.getName().toLowerCase();
		for(int i=0;i<extensions.length;i++)
		{
			// Example: "Lib.JAR" with extension "jar" gives "lib.jar", which ends with ".jar"; a
			// file named just "jar" fails because the dot is required.
			if(name.endsWith("." + extensions[i].toLowerCase()))
				return true;
		}
		return false;
	}

	public String getDescription()
	{
		return description;
	}
}
