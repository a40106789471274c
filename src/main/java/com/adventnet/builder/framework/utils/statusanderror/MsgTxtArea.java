package com.adventnet.builder.framework.utils.statusanderror;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;

/**
 * MsgTxtArea is a scrolled, read-only message pane that keeps the last bufferLines lines.
 */
public class MsgTxtArea extends JScrollPane {
	private static int bufferLines = 500;
	private JTextArea textArea = new JTextArea();

	public MsgTxtArea() {
		textArea.setEditable(false);
		setViewportView(textArea);
	}

	public static void setBufferLines(int lines) {
		bufferLines = lines;
	}

	public void addMsg(String msg) {
		textArea.append(msg + "\n");
		Element root = textArea.getDocument().getDefaultRootElement();
		int extra = root.getElementCount() - 1 - bufferLines;
		if (extra > 0) {
			try {
				textArea.getDocument().remove(0, root.getElement(extra - 1).getEndOffset());
			} catch (BadLocationException ble) {
			}
		}
		textArea.setCaretPosition(textArea.getDocument().getLength());
	}

	public void setText(String text) {
		textArea.setText(text);
	}
}
