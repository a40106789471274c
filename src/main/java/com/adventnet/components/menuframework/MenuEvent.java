/*
 * Framework event raised by an XMLMenuItem with an id and a command; toString only defers to the
 * superclass.
 */
package com.adventnet.components.menuframework;

import com.adventnet.components.projectworkspace.FrameworkEvent;

public class MenuEvent extends FrameworkEvent {

    public MenuEvent(XMLMenuItem source, String id, String command) {
        super(source, id, command);
    }

    public String toString() {
        return super.toString();
    }
}
