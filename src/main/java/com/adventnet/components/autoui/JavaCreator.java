/*
 * Builds a source file from a template by replacing the keywords placed between "<$*" and "*$>"
 * markers and writing the result to a target path. createFile does the merge through
 * StringReplacer and then calls saveFile. Failures in either step are reported to the optional
 * error interface and turned into a false return.
 */
package com.adventnet.components.autoui;

import com.adventnet.builder.utils.string.StringReplacer;

import java.io.File;
import java.io.FileWriter;

/**
* This is the class which actually replaces the keyword values specified
* in the template and saves the file in the specified path 
*
*/
public class JavaCreator
{
    private String[] keys=null;
    private String[] values=null;
    private String tempFile=null;
    private String javaFile=null;
    private AutoUIErrorInterface error=null;

    public JavaCreator(AutoUIErrorInterface obj,String template,String[] keyWord,String[] replaceWord,String javaFileName)
    {
        error=obj;
        tempFile=template;
        keys=keyWord;
        values=replaceWord;
        javaFile=javaFileName;
    }

    /**
     * Returns true only when both the merge and the write succeed; no exception leaves this
     * method.
     */
    public boolean createFile()
    {
        boolean status=true;
        // These delimiters must match the markers used in the template, or its keywords are left
        // unreplaced.
        StringReplacer repl=new StringReplacer("<$*","*$>");
        String newStr=null;
        try
        {
            newStr=repl.mergeFile(tempFile,keys,values,-1);
            saveFile(newStr);
        }
        catch(Exception e)
        {
            String errorMsg="Problem while replacing the string specified inside <$* *$> in the template file.Verify the NonUi source template file";
            if(error != null)
            {
               error.showErrorMessage(errorMsg,e);
            }
            // saveFile rethrows write failures as RuntimeException, so they are also caught here
            // and yield false.
            status=false;
        }
        return status;
    }

    /**
     * Overwrites any existing file at javaFile; the parent directories must already exist.
     */
    private void saveFile(String newStr)
    {
        FileWriter writer=null;
        try
        {
            File file=new File(javaFile);
            writer=new FileWriter(file);
            writer.write(newStr);
            writer.flush();
            writer.close();
            
        }
        catch(Exception e)
        {
            System.out.println("WARNING:File "+javaFile+" not saved.Reason might be invalid file path"+e);
            throw new RuntimeException("File "+javaFile+" not saved",e);
        }
    }

}
