/*
 * Callback interface reporting an edit update for a JMEditor together with a flag.
 */
package com.adventnet.editor.event;

import com.adventnet.editor.JMEditor;

public interface EditListener
{
    public void editUpdate(JMEditor jmeditor, boolean flag);
}
