/*
 * Holds an editor and a monitor so that a later call to run can reveal the editor and then give
 * the monitor's parent window its normal pointer back.
 */
package com.adventnet.tools.versioning.cvs;

import java.awt.Cursor;

// Shows the zoomed editor pane and restores the default cursor.
final class MonitorClosure implements Runnable
{
    private final Editor editorPane;
    private final Monitor monitor;

    MonitorClosure(final Editor editorPane, final Monitor monitor)
    {
        this.editorPane = editorPane;
        this.monitor = monitor;
    }

    public void run()
    {
        this.editorPane.setVisible(true);
        // This runs after setVisible, so the pointer resets only once the pane has been shown.
        this.monitor.parent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
}
