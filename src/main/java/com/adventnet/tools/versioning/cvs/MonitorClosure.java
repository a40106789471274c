package com.adventnet.tools.versioning.cvs;

import java.awt.Cursor;

// Shows the zoomed editor pane and restores the default cursor.
final class MonitorClosure implements Runnable
{
    private final Editor editorPane;
    private final Monitor.zoomButton_JLabel2_conn connection;

    MonitorClosure(final Editor editorPane, final Monitor.zoomButton_JLabel2_conn connection)
    {
        this.editorPane = editorPane;
        this.connection = connection;
    }

    public void run()
    {
        this.editorPane.setVisible(true);
        this.connection.this$0.parent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
}
