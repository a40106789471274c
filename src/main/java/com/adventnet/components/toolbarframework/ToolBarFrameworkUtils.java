package com.adventnet.components.toolbarframework;

import com.adventnet.components.projectworkspace.FrameworkUtils;

public class ToolBarFrameworkUtils extends FrameworkUtils
{
	/**
	 * This returns the ToolBarFramework, or null if it could not be created.
	 */
	protected static ToolBarFramework getToolBarFrameWork() {
		try {
			return ToolBarFramework.getInstance();
		} catch (ToolBarException e) {
			e.printStackTrace();
			return null;
		}
	}
}
