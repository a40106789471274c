/*
 * Static image access that delegates to a replaceable CommonUIInterface, defaulting to
 * CommonUIInterfaceImpl until setCommonUIInterface installs another.
 */
package com.adventnet.builder.gui;

import javax.swing.ImageIcon;

public class CommonUtility {
    private static CommonUIInterface commonUIInterface = new CommonUIInterfaceImpl();

	public static ImageIcon getImage (String fileName){
		return commonUIInterface.getImage(fileName);
	}

	public static void setCommonUIInterface(CommonUIInterface commonUIInterface){
		// A null argument is ignored, so the current provider is kept.
		if(commonUIInterface != null) {
			CommonUtility.commonUIInterface = commonUIInterface;
		}
	}
}
