package com.adventnet.components.nonui;

import com.adventnet.components.autoui.BasePluginInterface;

/**
 * NonUIPluginInterface is implemented by a wizard plug-in that creates no screen: at Finish it
 * collects its input and a Java file is written from its template.
 */
public interface NonUIPluginInterface extends BasePluginInterface {

	/**
	 * Called at Finish, before the keys and values are read.
	 */
	public void performOperation();

	/**
	 * The keywords of the template, written there as <$*key*$>.
	 */
	public String[] getKeys();

	/**
	 * The values of the keywords, by the same index.
	 */
	public String[] getValues();

	/**
	 * The path of the Java template.
	 */
	public String getTemplateFile();

	/**
	 * The path of the Java file to write.
	 */
	public String getJavaFile();
}
