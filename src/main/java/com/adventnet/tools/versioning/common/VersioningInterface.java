package com.adventnet.tools.versioning.common;

import java.util.Properties;

/**
 * It is responsible for executing a command with the given arguments.
 * Command specific settings will be passed as properties.  
 */
public interface VersioningInterface
{
    public boolean executeCommand(String commandName, Properties commandParam);

    public boolean login(Properties userParam);

    public void registerPlugin(VersioningFrameWorkInterface vfi);

}
