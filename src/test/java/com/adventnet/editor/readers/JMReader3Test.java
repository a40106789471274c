/*
 * Tests which kind of token JMReader3 reports after a leading word when tool-tag prefixes are set
 * on the global JMPref.
 */
package com.adventnet.editor.readers;

import static org.junit.Assert.assertEquals;

import com.adventnet.editor.global.JMPref;

import org.junit.After;
import org.junit.Test;

public class JMReader3Test {

	/**
	 * toolTags is shared global state, so it is cleared so that later tests never see these
	 * prefixes.
	 */
	@After
	public void noToolTags() {
		JMPref.toolTags = null;
	}

	/**
	 * Drops the first token, the leading x, and returns the type of the one after it.
	 */
	int firstToken(String text) {
		JMReader3 reader = new JMReader3(text);
		reader.nextToken();
		return reader.nextToken();
	}

	@Test
	public void onlyAWholeToolTagIsAToolTag() {
		JMPref.setToolTagToHide(new String[] { "//<Begin_", "//<End_", "//<Tool_" });
		assertEquals(JMReader3.TT_TOOLTAG, firstToken("x //<Tool_a> y\n"));
		assertEquals(JMReader3.TT_COMMENT, firstToken("x /*<Tool_a> y */\n"));
	}

	@Test
	public void aSlashAtTheEndIsNoToolTag() {
		JMPref.setToolTagToHide(new String[] { "//<Begin_" });
		assertEquals(JMReader3.TT_COMMENT, firstToken("x //"));
		// A lone slash at the end of input comes back as a plain character, not a comment.
		assertEquals(JMReader3.TT_CHAR, firstToken("x /"));
	}
}
