/*
 * Caret event that records a JavaTextPane's caret offset when created, together with its line and
 * column; mark and dot report the same offset.
 */
package com.adventnet.editor.event;

import com.adventnet.editor.text.JavaTextPane;

import javax.swing.event.CaretEvent;
import javax.swing.text.BadLocationException;

public class JMCaretEvent extends CaretEvent {

    int col;
    int line;
    int offset;

    public JMCaretEvent(JavaTextPane ta) {
        super(ta);
        offset = ta.getCaretPosition();
        try {
            line = ta.getLineOfOffset(offset);
            col = offset - ta.getLineStartOffset(line);
        } catch (BadLocationException ble) {
        }
    }

    public JMCaretEvent(JavaTextPane ta, int lineno) {
        super(ta);
        offset = ta.getCaretPosition();
        try {
            line = lineno + ta.getLineOfOffset(offset);
            col = offset - ta.getLineStartOffset(line - lineno);
        } catch (BadLocationException ble) {
        }
    }

    public int getCol() {
        return col;
    }

    public int getDot() {
        return offset;
    }

    public int getLine() {
        return line;
    }

    public int getMark() {
        return offset;
    }

}
