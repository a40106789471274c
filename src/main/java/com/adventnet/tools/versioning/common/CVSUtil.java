/*
 * Holds one shared resource bundle for localized text, wrapping whatever bundle a caller supplies
 * and also keeping the unwrapped one. getString falls back to the trimmed key when no bundle is
 * set, the lookup throws, or the text is empty.
 */
package com.adventnet.tools.versioning.common;

import com.adventnet.apiutils.BuilderResourceBundle;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class CVSUtil
{
    private static BuilderResourceBundle resourceBundle=null;
    private static ResourceBundle originalBundle=null;
	
    public static ResourceBundle getOriginalBundle()
    {
    	return originalBundle;
    }
    public static BuilderResourceBundle getResourceBundle()
    {
        if(resourceBundle==null)
        {
            // no host set one (a window started on its own): every key is its own text
            setResourceBundle(new ListResourceBundle() { protected Object[][] getContents() { return new Object[0][]; } });
        }
        return resourceBundle;
    }
	
    public static String getString(String key)
    {
        String msg=null;
        if(resourceBundle!=null)
        {
            try
            {
                msg=resourceBundle.getString(key);
            }
            catch(Exception ex)
            {
            	
            }
        }
        // Empty text counts as missing, so the key " Save " with no entry returns "Save".
        if(msg==null||msg.equals("")){
        	msg=key.trim();
        }
        return msg;
    }
	
    public static void setResourceBundle(ResourceBundle orginBundle)
    {
    	// A null bundle is ignored, leaving any earlier bundle in place.
    	if(orginBundle!=null){
    		originalBundle=orginBundle;
	
    		resourceBundle=new BuilderResourceBundle(originalBundle);
    	}
    }
    
}
