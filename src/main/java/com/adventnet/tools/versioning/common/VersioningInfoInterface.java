/*
 * Declares a component that can be shown or hidden, receives the host through registerPlugin, and
 * shows status, info, error and critical-error messages.
 */
package com.adventnet.tools.versioning.common;

public interface VersioningInfoInterface
{
    public void init();

    public void registerPlugin(VersioningFrameWorkInterface vfi);

    public void setVisible(boolean visible);

    public void showCriticalErrorMessage(String errMsg);

    public void showErrorMessage(String errMsg);

    public void showInfoMessage(String infoMsg);

    public void showStatusMessage(String statMsg);

}
