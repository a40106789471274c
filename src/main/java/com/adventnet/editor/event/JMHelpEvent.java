package com.adventnet.editor.event;

import java.util.EventObject;

/**Event carrying a text string to a JMHelpListener.
*/

public class JMHelpEvent extends EventObject {
    private String text;
    
    /**Creates a new JMHelpEvent object with the object
     * that fires the event and the text that is to be sent.
    */
    public JMHelpEvent(Object source, String text) {
        super (source);
        this.text = text;
    }
    
    /**Returns text that was sent using this JMHelpEvent*/
    public String getString() {
        return text;
    }
}
