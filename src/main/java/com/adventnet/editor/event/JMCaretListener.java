/*
 * Callback interface that receives JMCaretEvent caret updates.
 */
package com.adventnet.editor.event;

public interface JMCaretListener {
    public void jmCaretUpdate(JMCaretEvent evt);
}
