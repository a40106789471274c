/*
 * Checks that MsgTxtArea keeps only the newest messages, as many as the static buffer line count
 * allows.
 */
package com.adventnet.builder.framework.utils.statusanderror;

import static org.junit.Assert.assertEquals;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class MsgTxtAreaTest {
	@Test
	public void keepsOnlyTheLastBufferLines() throws Exception {
		final String[] text = new String[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				MsgTxtArea area = new MsgTxtArea();
				MsgTxtArea.setBufferLines(2);
				area.addMsg("one");
				area.addMsg("two");
				area.addMsg("three");
				text[0] = ((JTextArea) area.getViewport().getView()).getText();
				// The count is static, so it is set back for other tests.
				MsgTxtArea.setBufferLines(1000);
			}
		});
		assertEquals("two\nthree\n", text[0]);
	}
}
