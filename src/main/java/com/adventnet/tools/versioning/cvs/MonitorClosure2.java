/*
 * Writes one message to a Monitor's text areas when run, choosing the area by the message type.
 * INFO always goes to the command area with a newline; ERROR and STATUS go to the status area only
 * when non-blank and without a newline; CRITICAL writes nothing.
 */
package com.adventnet.tools.versioning.cvs;

import java.awt.Color;

final class MonitorClosure2 implements Runnable
{
    private final String message;
    private final Monitor monitor;
    private final int type;

    MonitorClosure2(final String message, final Monitor monitor, final int type)
    {
        this.message = message;
        this.monitor = monitor;
        this.type = type;
    }

    public void run()
    {
        // No blank check here, so a null message appears as the text null.
        if(this.type == Monitor.INFO)
        {
            this.monitor.commandMonArea.setForeground(Color.blue);
            this.monitor.commandMonArea.append(this.message + "\n");
        }
        else if(this.type == Monitor.ERROR)
        {
            // No newline is added, so consecutive messages run together unless they end with one.
            if((this.message != null) && (!this.message.trim().equals("")))
            {
                this.monitor.statusArea.setForeground(Color.blue);
                this.monitor.statusArea.append(this.message);
            }
        }
        else if(this.type == Monitor.CRITICAL)
        {
            if((this.message != null) && (!this.message.trim().equals("")))
            {

            }
        }
        else if(this.type == Monitor.STATUS)
        {
            if((this.message != null) && (!this.message.trim().equals("")))
            {
                this.monitor.statusArea.setForeground(Color.blue);
                this.monitor.statusArea.append(this.message);
            }
        }
    }
}
