/*
 * Event that carries a source, one of three event types and a file, and is delivered through
 * JMacsListener.update.
 */
package com.adventnet.editor.event;

import java.io.File;
import java.util.EventObject;

public class JMacsEvent extends EventObject
{

    /**
     * A fixed set of instances built only here through the private constructor, so types are
     * compared by identity; the int code is never exposed.
     */
    public static final class EventType
    {
        //constructor is private

        private EventType(int i)
        {
            type = i;
        }
        public static final EventType CLOSE=new EventType(3);
        public static final EventType COMPILE=new EventType(2);
        public static final EventType SAVED=new EventType(1);
        private int type;
    }

    private JMacsEvent.EventType evtType;
    private File file;

    public JMacsEvent(Object obj, JMacsEvent.EventType eventtype, File file1)
    {
        super(obj);
        evtType = eventtype;
        file = file1;
    }

    public JMacsEvent.EventType getEventType()
    {
        return evtType;
    }

    public File getFile()
    {
        return file;
    }
}
