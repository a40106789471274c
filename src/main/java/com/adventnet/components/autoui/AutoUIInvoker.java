/*
 * Stores the settings given to the constructor, then invoke picks a processing path from the
 * plugin's type and records whether that path succeeded. With no plugin or an AutoUI plugin, a
 * ParseAndDump is built with replacement parameters that start from "Type" plus the given keys.
 * With a NonUI plugin, a JavaCreator writes a file from the plugin's template, keys and values.
 * The getters read state that invoke sets, so call them after it: before that, dumpedResult is
 * false and getFinalHt and getSavedJavaFilePath return null.
 */
package com.adventnet.components.autoui;

import com.adventnet.components.nonui.NonUIPluginInterface;

import java.util.HashMap;
import java.util.Hashtable;

/**
Invokes a plugin: for an AutoUI plugin (or none) the screen configuration is parsed, replaced and dumped,
for a NonUI plugin the java file is created from its template.
**/
public class AutoUIInvoker
{
    private AutoUIPluginInterface autoui = null;
    private NonUIPluginInterface nonui = null;
    private AutoUIErrorInterface err = null;
    private String fileArg= null;
    private Hashtable keys = null;
    private String buildType = null;
    private String screenFilePath = null;
    private String javaFileTemplate = null;
    private String javaFilePath = null; 
    /**
     * Success flag of the last invoke branch that ran; it stays false if invoke was never called
     * or the plugin matches neither interface.
     */
    private boolean canShow = false;
    private boolean canDumpToConfig = false; 
    /**
     * Set only by the null and AutoUI branches of invoke; getFinalHt reads its result.
     */
    ParseAndDump pad = null;

    public AutoUIInvoker(AutoUIErrorInterface err,String fileArg,Hashtable keys,String buildType,String screenFilePath,String javaFileTemplate,boolean canDumpToConfig )
    {
       this.err=err;
       this.fileArg=fileArg;
       this.keys=keys;
       this.buildType = buildType;
       this.screenFilePath=screenFilePath;
       this.javaFileTemplate=javaFileTemplate; 
       this.canDumpToConfig = canDumpToConfig ;
    }
    boolean dumpedResult()
    {
        return canShow;
    }
    Hashtable getFinalHt()
    {
        if(pad != null)
        {
           return pad.getCompleteHt();
        }
        return null;
    }
    /**
     * Non-null only after invoke has run with a NonUI plugin.
     */
    String getSavedJavaFilePath()
    {
        String path=null;
        if(nonui != null)
        {
            path=nonui.getJavaFile();
        }
        return path;
    }
    /**
     * Returns the constructor's path unless an AutoUI plugin has replaced it with its own config
     * file.
     */
    String getScreenDumpedPath()
    {
        return screenFilePath;
    }

    void invoke(BasePluginInterface innerClass)
    {
        if(innerClass == null)
        {
            HashMap replaceableHash = new HashMap();
            replaceableHash.put("Type",buildType);
            // Keys are added after "Type", so a "Type" entry in keys wins; for example, buildType
            // "A" with keys {Type=B} gives Type=B.
            if(keys != null) replaceableHash.putAll(keys);
            pad = new ParseAndDump(err,fileArg);
            pad.setReplacableParams(replaceableHash);
            pad.canDump(canDumpToConfig);
            this.canShow =  pad.copyAndReplace(screenFilePath);
            return;
        }
        if(innerClass instanceof AutoUIPluginInterface)
        {
            this.autoui = (AutoUIPluginInterface)innerClass;
            pad = new ParseAndDump(err,fileArg);
            // Assigned before setConfigFile so the plugin's file is processed and later reported
            // by getScreenDumpedPath.
            this.screenFilePath = autoui.getConfigFile();
            pad.canDump(canDumpToConfig);
            HashMap replaceableHash = new HashMap();
            replaceableHash.put("Type",buildType);
            if(keys != null) replaceableHash.putAll(keys);
            HashMap userRplParams=autoui.getReplaceableParameters();
            if(userRplParams != null)
            {
                // Added last, so plugin parameters override both buildType and the constructor
                // keys when names clash.
                replaceableHash.putAll(userRplParams);
            }

            pad.setReplacableParams(replaceableHash);
            pad.setJavaFilePaths(javaFileTemplate,autoui.getJavaFilePath());
            pad.setConfigFile(screenFilePath);
            pad.setJavaFileReplaceParams(autoui.getJavaFileReplaceableParameters());
            pad.setUserAddedNodes(autoui.getNodes());
            pad.setOptionalParameters(autoui.getRemovableOptionalParameters());
            this.canShow=pad.doFinalProcess();

        }
        else if(innerClass instanceof NonUIPluginInterface)
        {
            this.nonui = (NonUIPluginInterface)innerClass;
            this.nonui.performOperation();
            String[] keyWord=nonui.getKeys();
            String[] valueWord=nonui.getValues();
            String  src=nonui.getTemplateFile();
            String dest=nonui.getJavaFile();
            JavaCreator creator=new JavaCreator(err,src,keyWord,valueWord,dest);
            canShow = creator.createFile();
            return;
        }
    }
}
