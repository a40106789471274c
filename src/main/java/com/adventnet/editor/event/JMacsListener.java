/*
 * Listener interface whose update method receives a JMacsEvent.
 */
package com.adventnet.editor.event;

import java.util.EventListener;

public interface JMacsListener extends EventListener
{
    public abstract void update(JMacsEvent jmacsevent);
}
