/*
 * Declares a component that can be shown or hidden, receives the host through registerPlugin, and
 * reads and writes its parameters as Properties.
 */
package com.adventnet.tools.versioning.common;

import java.util.Properties;

public interface VersioningParamInterface
{

    public Properties getParameters();

    public void init();

    public void registerPlugin(VersioningFrameWorkInterface vfi);

    public void setParameters(Properties params);

    public void setVisible(boolean visible);

}
