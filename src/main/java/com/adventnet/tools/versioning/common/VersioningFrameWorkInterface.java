/*
 * Declares the services a versioning host gives its plugins: running commands with an argument,
 * showing progress, messages and errors, logging in, updating the user profile, and supplying its
 * parent frame, resource properties and selected command.
 */
package com.adventnet.tools.versioning.common;

import java.util.Properties;

import javax.swing.JFrame;

public interface VersioningFrameWorkInterface
{
    public void closeAllInstance();

    public void displayProgramError(String msg);

    public void displayProgressMsg(String str);

    public void displayResponseError(String msg);

    public void displayResponseMsg(String msg);

    public void executeCommand(final String command, final String Argument);

    public void executeCommand(final String command, final String argument, VersioningInfoInterface viii);

    public JFrame getParentFrame();

    public Properties getResourceDetails();

    public String getSelectedCommand();

    public boolean login();

    public boolean updateUserProfile();

}
