package com.adventnet.editor.event;

import java.awt.event.MouseEvent;

/**Listener for help requests, used together with JMHelpEvent.
*/

public interface JMHelpListener {
    /**Called with a JMHelpEvent carrying the help text.
    */
    public void help(JMHelpEvent je);
    /**Called with the mouse event that requested completion help.
    */
    public void completeHelp(MouseEvent me);
}
