/*
 * Handles the ServerUI window closing: hides it, closes the plugin's instances when cbp is set,
 * then calls cleanUp.
 */
package com.adventnet.tools.versioning.cvs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ServerUIClosure2 extends WindowAdapter
{
    private final ServerUI serverUI;

    ServerUIClosure2(final ServerUI serverUI)
    {
        this.serverUI = serverUI;
    }

    public void windowClosing(final WindowEvent event)
    {
        this.serverUI.setVisible(false);
        // Skipped when cbp is null, so closing still hides and cleans up.
        if (this.serverUI.cbp != null)
            this.serverUI.cbp.closeAllInstance();
        this.serverUI.cleanUp();
    }
}
