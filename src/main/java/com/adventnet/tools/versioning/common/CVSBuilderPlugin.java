/*
 * Connects a GUI builder host to a version-control backend and to dialogs whose classes are named
 * in a config file and created by reflection. The host must call setBuilderInterface first; until
 * then the class-name fields are null and the host reference is unset. actionPerformed opens the
 * dialog for a menu command, the dialogs call back into executeCommand, login and
 * updateUserProfile, and the backend reports results through the display methods. Dialogs, the
 * backend and the shared instance are held in static fields, so every instance of the class sees
 * the same ones.
 */
package com.adventnet.tools.versioning.common;

import com.adventnet.apiutils.Utility;
import com.adventnet.beans.utilbeans.OptionDialogInformer;
import com.adventnet.builder.framework.utils.plugin.BuilderInterface;
import com.adventnet.builder.framework.utils.plugin.PlugInInterface;
import com.adventnet.tools.versioning.cvs.XmlProfile;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JTextArea;

public class CVSBuilderPlugin implements PlugInInterface, VersioningFrameWorkInterface, ActionListener
{
    private BuilderInterface builderInterface;

    /**
     * Shared instance, set by each constructor call, so the most recently built object is the one
     * getInstance returns.
     */
    private static CVSBuilderPlugin cbp;

    /**
     * Dialog instances are cached in static fields and reused by later commands until
     * closeAllInstance or a failed profile check clears them.
     */
    private static VersioningParamInterface serverDetUI = null;

    private static VersioningParamInterface loginDetUI = null;

    private static VersioningInfoInterface clientDetUI = null;

    private static VersioningInfoInterface indUI = null;

    private static VersioningInfoInterface colorDiffUI = null;

    /**
     * Cached backend. login and the background command thread set it back to null when they
     * finish, so the next call normally builds a fresh backend.
     */
    static VersioningInterface bec = null;

    private String builderConfDir = null;

    private String builderProjectsDir = null;

    private String currentProjectsDir = null;

    /**
     * Chooses whose parameters login and updateUserProfile read: true after CVSLOGIN (login
     * dialog), false after CVSSERVER (server dialog).
     */
    private boolean indLogin = false;

    /**
     * True while a per-resource command is in progress. It sends responses to the host or the
     * colour-diff dialog instead of the client dialog, and displayResponseMsg resets it after the
     * first non-empty message.
     */
    private boolean individual = false;

    /**
     * The five class-name fields stay null until getClassDetails fills them from
     * versioningClasses.conf.
     */
    private String serDetClass = null; // This loads the class name from config. file

    private String loginClass = null;

    private String cliDetClass = null;

    private String backEndClass = null;

    private String indUIClass = null;

    /**
     * Last per-resource command chosen, handed to the dialog through getSelectedCommand.
     */
    private String actionCommand = null;


    public CVSBuilderPlugin()
    {
        cbp = this;
    }

    /**
     * Each branch builds its dialog class by reflection on first use. If no user profile exists,
     * it shows a configuration error and drops the dialog so a later attempt builds a new one.
     */
    public void actionPerformed(ActionEvent e)
    {
        String command = e.getActionCommand();
        String path = null;
        try
        {
            // The server dialog opens even without a stored profile, using empty properties,
            // because this is where the profile is first configured. The projects root is always
            // added as LocalRootDirectory.
            if (command.equals("CVSSERVER"))
            {
                indLogin = false;
                if (serverDetUI == null)
                {
                    serverDetUI = (VersioningParamInterface) Class.forName(serDetClass)
                            .newInstance();
                }
                serverDetUI.registerPlugin(this);
                serverDetUI.init();
                Properties cvsDetails = getUserDetails();
                if (cvsDetails == null)
                {
                    cvsDetails = new Properties();
                }
                cvsDetails.put("LocalRootDirectory", builderInterface.getProjectsRootDirectory());
                serverDetUI.setParameters(cvsDetails);
                serverDetUI.setVisible(true);
            }
            else if (command.equals("CVSLOGIN"))
            {
                indLogin = true;
                if (loginDetUI == null)
                {
                    // Tries a constructor that takes the host's parent frame and falls back to the
                    // no-argument constructor when the class has none.
                    Class cvsLoginClass = Class.forName(loginClass);
                    try
                    {
                        loginDetUI = (VersioningParamInterface) cvsLoginClass.getConstructor(
                                new Class[]
                                { JFrame.class }).newInstance(
                                new Object[]
                                { builderInterface.getParentFrame() });
                    }
                    catch (NoSuchMethodException ne)
                    {
                        loginDetUI = (VersioningParamInterface) cvsLoginClass.newInstance();
                    }
                }
                // getUserDetails reads the profile file again on each call, so this branch reads
                // it twice.
                if (getUserDetails() != null)
                {
                    loginDetUI.registerPlugin(this);
                    loginDetUI.init();
                    loginDetUI.setParameters(getUserDetails());
                    loginDetUI.setVisible(true);
                }
                else
                {
                    showMessageDialog(null, CVSUtil.getString("Please configure the server details"), null,
                            CVSUtil.getString("Error Message"), 0,
                            "com/adventnet/tools/versioning/cvs/images/error.png");
                    loginDetUI = null;
                }
            }
            else if (command.equals("CVSCLIENT"))
            {
                individual = false;
                if (clientDetUI == null)
                {
                    clientDetUI = (VersioningInfoInterface) Class.forName(cliDetClass)
                            .newInstance();
                }
                if (getUserDetails() != null)
                {
                    clientDetUI.registerPlugin(this);
                    clientDetUI.init();
                    clientDetUI.setVisible(true);
                }
                else
                {
                    showMessageDialog(null, CVSUtil.getString("Please configure the server details"), null,
                            CVSUtil.getString("Error Message"), 0,
                            "com/adventnet/tools/versioning/cvs/images/error.png");
                    clientDetUI = null;
                }
            }
            else if (command.equals("Check in"))
            {
                individual = true;
                actionCommand = command;
                // Any existing per-resource dialog is discarded, so every command gets a newly
                // built dialog of the indUI class.
                if (indUI != null)
                {
                    indUI = null;
                }
                if (indUI == null)
                {
                    indUI = (VersioningInfoInterface) Class.forName(indUIClass).newInstance();
                }
                if (getUserDetails() != null)
                {
                    indUI.registerPlugin(this);
                    indUI.init();
                    indUI.setVisible(true);
                }
                else
                {
                    showMessageDialog(null, CVSUtil.getString("Please configure the server details"), null,
                            CVSUtil.getString("Error Message"), 0,
                            "com/adventnet/tools/versioning/cvs/images/error.png");
                    indUI = null;
                }
            }
            else if (command.equals("Status") || command.equals("Update")
                    || command.equals("Log") || command.equals("Diff")
                    || command.equals("Add File"))
            {
                individual = true;
                actionCommand = command;
                if (indUI != null)
                {
                    indUI = null;
                }
                if (indUI == null)
                {
                    indUI = (VersioningInfoInterface) Class.forName(indUIClass).newInstance();
                }
                if (getUserDetails() != null)
                {
                    indUI.registerPlugin(this);
                    indUI.init();
                    indUI.setVisible(true);
                }
                else
                {
                    showMessageDialog(null, CVSUtil.getString("Please configure the server details"), null,
                            CVSUtil.getString("Error Message"), 0,
                            "com/adventnet/tools/versioning/cvs/images/error.png");
                    indUI = null;
                }
            }
        }
        catch (Exception ee)
        {
            System.out.println("Unable to instantiate the invoker class");
            ee.printStackTrace();
        }
    }

    /**
     * Clears only the four dialog caches; colorDiffUI and the cached backend are left as they are.
     */
    public void closeAllInstance()
    {
        serverDetUI = null;
        clientDetUI = null;
        loginDetUI = null;
        indUI = null;
    }

    /**
     * Splits the message at its first newline into a headline and details. For "Failed\nline2" the
     * headline is "Failed" and the details are "line2". Details that are blank or absent give a
     * dialog without the detail text area.
     */
    public void displayProgramError(String msg)
    {
        String dispMsg = msg;
        String dispDetails = null;
        int newIndex = msg.indexOf("\n");
        if (newIndex != -1)
        {
            dispMsg = msg.substring(0, newIndex);
            dispDetails = msg.substring(newIndex + 1);
        }
        if ((dispDetails != null) && (!(dispDetails.trim().equals(""))))
        {
            showMessageDialog(clientDetUI, dispMsg, dispDetails,
                    CVSUtil.getString("Output Message"), 0,
                    "com/adventnet/tools/versioning/cvs/images/info.png");
        }
        else
        {
            showMessageDialog(clientDetUI, dispMsg, null,
                    CVSUtil.getString("Output Message"), 0,
                    "com/adventnet/tools/versioning/cvs/images/info.png");
        }
        // Drops any pending colour-diff dialog so a later response is not routed to it.
        if (individual)
        {
            colorDiffUI = null;
        }
    }

    public void displayProgressMsg(String str)
    {
        if (clientDetUI != null)
        {
            clientDetUI.showInfoMessage(str);
        }
    }

    /**
     * In per-resource mode, blank or null messages are ignored. Otherwise the message goes to the
     * client dialog if one exists, whatever its content.
     */
    public void displayResponseError(String msg)
    {
        if (individual)
        {
            if ((msg != null) && (!(msg.trim().equals(""))))
            {
                builderInterface.showErrorMessage(msg);

            }
        }
        else
        {
            if (clientDetUI != null)
            {
                clientDetUI.showErrorMessage(msg);
            }
        }
    }

    /**
     * A pending colour-diff dialog is used for one response only and then cleared. Otherwise the
     * text goes to the host, preceded by an empty message. Resetting individual means later
     * messages take the client-dialog path.
     */
    public void displayResponseMsg(String msg)
    {
        if (individual)
        {
            if ((msg != null) && (!(msg.trim().equals(""))))
            {
                if (colorDiffUI != null)
                {
                    colorDiffUI.init();
                    colorDiffUI.showStatusMessage(msg);
                    colorDiffUI.setVisible(true);
                    colorDiffUI = null;
                }
                else
                {
                    builderInterface.showMessage("");
                    builderInterface.showMessage(msg);

                }
                showStatusMessage("");
                individual = false;
            }
        }
        else
        {
            if (clientDetUI != null)
            {
                if ((msg != null) && (!(msg.trim().equals(""))))
                {
                    clientDetUI.showStatusMessage(msg);
                }
            }
        }
    }

    /**
     * Reuses or builds the backend, then reads the profile and adds the argument, file list and
     * repository to it. The backend runs on its own thread with a copy of these settings. Check
     * out skips the file-selection check and the "files" entry.
     */
    public void executeCommand(final String command, final String argument)
    {
        VersioningInterface backend = bec;
        try
        {
            if (backend == null)
            {
                backend = (VersioningInterface) Class.forName(backEndClass).newInstance();
                bec = backend;
            }
        }
        catch (Exception ee)
        {
            System.out.println("Unable to instantiate the invoker class");
            ee.printStackTrace();
            return;
        }
        final Properties userDetails = getUserDetails();
        if (userDetails == null)
        {
            showMessageDialog(null, CVSUtil.getString("Please configure the server details"), "",
                    CVSUtil.getString("Error Message"), 0,
                    "com/adventnet/tools/versioning/cvs/images/error.png");
            return;
        }
        if (argument != null)
        {
            userDetails.setProperty("argument", argument);
        }
        String relFiles = builderInterface.getRelatedFiles().toString();
        // Strips the first and last character of the collection's text form. "[a.java, b.java]"
        // becomes "a.java, b.java", and an empty selection "[]" becomes "", which triggers the
        // warning below.
        final String fileList = relFiles.substring(1, relFiles.length() - 1); // strip the enclosing brackets of toString()
        if (!(command.equals("Check out")))
        {
            if ((fileList == null) || (fileList.equals("null"))
                    || (fileList.trim().equals("")))
            {
                showMessageDialog(clientDetUI, CVSUtil.getString("Please select project/screen/source node from tree"), null,
                        CVSUtil.getString("Warning Message"), 0,
                        "com/adventnet/tools/versioning/cvs/images/warning.png");
                return;
            }
        }

        if (!(command.equals("Check out")))
        {

            // The stored value is the full text form of the collection, brackets included, not the
            // stripped fileList.
            userDetails.put("files", relFiles);
            String projectName = null;
            final String builderProjDir = builderInterface.getCurrentProjectDirectory();
            int index = builderProjDir.lastIndexOf("/");
            if (index != -1)
            {
                projectName = builderProjDir.substring(index + 1); 
            }
            
        }
        // The repository entry is always ".", for every command.
        userDetails.setProperty("repository", ".");
        final VersioningInterface worker = backend;
        worker.registerPlugin(this);
        // Runs the backend off the calling thread so the GUI stays responsive. clone gives the
        // backend its own Properties table, and bec is reset once the command returns.
        new Thread(new Runnable()
        {
            public void run()
            {
                showStatusMessage(CVSUtil.getString("Request is being processed"));
          
                worker.executeCommand(command, (Properties) userDetails.clone());
                bec = null;
            }
        }, "Execute Command").start();
    }

    /**
     * Stores the colour-diff dialog in the static field before delegating. displayResponseMsg then
     * shows the first non-empty response in it, and displayProgramError drops it on error.
     */
    public void executeCommand(final String command, final String argument, VersioningInfoInterface colorDiffUI)
    {
        
        CVSBuilderPlugin.colorDiffUI = colorDiffUI;
        executeCommand(command,argument);
    }

    /**
     * Function to read the class details from config. file 
     */
    private void getClassDetails()
    {
        // If the config file yields no properties, the class-name fields keep their previous
        // values (null on first call).
        builderConfDir = builderInterface.getBuilderConfDirectory();
        String path = new StringBuffer(String.valueOf(builderConfDir)).append(File.separator)
                .append("versioningClasses.conf").toString();
        Properties cvsClass = (new XmlProfile(path)).getClassDetails();
        if (cvsClass != null)
        {
            serDetClass = cvsClass.getProperty("serverDetails");
            loginClass = cvsClass.getProperty("loginDetails");
            cliDetClass = cvsClass.getProperty("clientDetails");
            backEndClass = cvsClass.getProperty("backEnd");
            indUIClass = cvsClass.getProperty("indUI");
        }
    }

    /**
     * Creates an instance lazily when none exists. The constructor records it as the shared
     * instance.
     */
    public static CVSBuilderPlugin getInstance()
    {
        if (cbp == null)
        {
            cbp = new CVSBuilderPlugin();
        }
        return cbp;
    }

    public JFrame getParentFrame()
    {
        return builderInterface.getParentFrame();
    }

    /**
     * Builds resourceType and resourceName for the host's current selection. It returns null when
     * nothing applicable is selected or the path has no separator.
     */
    public Properties getResourceDetails()
    {
        String type = null;
        String name = null;
        String temp = null;
        if (builderInterface.isProject())
        {
            type = "Project";
            String path = builderInterface.getCurrentProjectDirectory();
            name = path.substring(path.lastIndexOf(File.separator) + 1);
        }
        else if (builderInterface.isScreen())
        {
            type = "Screen";
            // For a screen, the name lies between the last separator and the last dot:
            // "dir/Main.xml" gives "Main". A path without a dot would make lastIndexOf return -1
            // as the end index.
            String path=builderInterface.getCurrentScreenName();
            name = path.substring(path.lastIndexOf(File.separator) + 1,
                    path.lastIndexOf("."));
        }
        else if (builderInterface.isFile())
        {
            type = "File";
            temp = builderInterface.getCurrentJavaFile();
            if (temp == null)
            { //in case of any other file is currently open in Builder
                return null;
            }
            int index = temp.lastIndexOf(File.separator);
            if (index == -1)
            {
                return null;
            }
            // For a file, the name ends at the first dot after the last separator:
            // "src/Foo.bar.java" gives "Foo". With no dot the whole last segment is used.
            int endIndex = temp.indexOf('.', index);
            if (endIndex != -1)
            {
                name = temp.substring(index + 1, endIndex);
            }
            else
            {
                name = temp.substring(index + 1);
            }
        }
        else
        { //in case of any other file is currently open in Builder
            return null;
        }
        Properties resDetails = new Properties();
        resDetails.put("resourceType", type);
        resDetails.put("resourceName", name);
        return resDetails;
    }

    public String getSelectedCommand()
    {
        return actionCommand;
    }

    /**
     * Reads userProfile.xml under the projects root on every call. A null result is treated by the
     * callers as "server details not configured".
     */
    private Properties getUserDetails()
    {
        Properties cvsDetails = null;
        builderProjectsDir = builderInterface.getProjectsRootDirectory();
        String path = new StringBuffer(String.valueOf(builderProjectsDir)).append(File.separator)
                .append("userProfile.xml").toString();
        cvsDetails = (new XmlProfile(path)).getProperties();
        return cvsDetails;

    }

    /**
     * Reads the credentials from the login or server dialog according to indLogin, so that dialog
     * must already have been opened through actionPerformed. The backend is discarded after the
     * attempt.
     */
    public boolean login()
    {
        Properties userDetails = null;
        VersioningInterface backend = bec;
        try
        {
            if (backend == null)
            {
                backend = (VersioningInterface) Class.forName(backEndClass).newInstance();
                bec = backend;
            }
        }
        catch (Exception ee)
        {
            System.out.println("Unable to instantiate the invoker class");
            ee.printStackTrace();
            return false;
        }
        if (indLogin == true)
        {
            userDetails = loginDetUI.getParameters();
        }
        else
        {
            userDetails = serverDetUI.getParameters();
        }
        backend.registerPlugin(this);
        boolean status = backend.login(userDetails);
        bec = null;
        return status;
    }

    /**
     * The resource bundle is set before the class details are read. Both depend on inf, so this
     * must run before any other member that uses the host.
     */
    public void  setBuilderInterface(BuilderInterface inf)
    {
        builderInterface = inf;
        setCVSResourceBundle();
        getClassDetails();

    }

    private void setCVSResourceBundle()
    {
        if (builderInterface != null)
        {
            CVSUtil.setResourceBundle(builderInterface.getResourceBundle());
        }
    }

    /**
     * A null owner falls back to the host's parent frame. A non-null errorMessage, including the
     * empty string passed by executeCommand, is shown in a read-only wrapping text area; otherwise
     * the plain dialog form is used with no detail.
     */
    private void showMessageDialog(VersioningInfoInterface vii, String message, String errorMessage, String MessageStr, int messageType, String fileName)
    {

        ImageIcon icon;
        OptionDialogInformer errorDialog = new OptionDialogInformer(CVSUtil
                .getOriginalBundle());
        JFrame frame = (JFrame) vii;
        if (vii == null)
        {
            frame = getParentFrame();
        }
        if (errorMessage != null)
        {
            JTextArea  exception=new JTextArea();
            exception.setText(errorMessage);	
            exception.setLineWrap(true);
            exception.setEnabled(false);
            // The area is disabled, so its disabled text colour is set to black to keep the text
            // readable.
            exception.setDisabledTextColor(new Color(0, 0, 0));
            exception.setEditable(false);
            exception.setWrapStyleWord(true);
            errorDialog.showOptionDialog(frame,MessageStr,messageType, message, Utility
                    .findImage(fileName, null, true),exception);

        }
        else
        {
            errorDialog.showOptionDialog(frame,MessageStr,messageType, message, errorMessage, Utility
                    .findImage(fileName, null, true));
        }
        icon = null;
    }

    public void showStatusMessage(String msg)
    {
        builderInterface.showStatusMessage(msg);
    }

    /**
     * Writes the parameters from the login or server dialog, chosen by indLogin, into the same
     * userProfile.xml that getUserDetails reads, and returns the writer's status.
     */
    public boolean updateUserProfile()
    {
        Properties cvsDetails = null;
        String path = null;
        XmlProfile serProp = null;
        if (indLogin == true)
        {
            cvsDetails = loginDetUI.getParameters();
        }
        else
        {
            cvsDetails = serverDetUI.getParameters();
        }
        builderProjectsDir = builderInterface.getProjectsRootDirectory();
        path = new StringBuffer(String.valueOf(builderProjectsDir)).append(File.separator).append(
                "userProfile.xml").toString();
        serProp = new XmlProfile(path);
        boolean status = serProp.updateUserProfile(cvsDetails);
        return status;
    }
}
