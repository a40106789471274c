/*
 * Checks that a keystroke given to an action in Mapper's static arrays is still bound after the
 * keymap is loaded a second time, which stands in for a restart.
 */
package com.adventnet.editor.mapper;

import static org.junit.Assert.assertEquals;

import com.adventnet.editor.JMacsFiles;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.rules.TemporaryFolder;

public class KeymapPreferencesTest {

	TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The outer rule runs first, so the folder exists before JMacsFiles, which is given it,
	 * starts.
	 */
	@Rule
	public RuleChain rules = RuleChain.outerRule(tmp).around(new JMacsFiles(tmp));

	@Test
	public void aCustomCtrlKeySurvivesARestart() {
		KeyStroke ctrlSpace = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK);
		Mapper.loadTextKeymap();
		// what the keymap dialog's Ok does after a key was recorded for dot-typed
		Mapper.jmacskeystrokes[Arrays.asList(Mapper.actionnames).indexOf("dot-typed")] = ctrlSpace;
		Mapper.applyJmacsKeystrokes();

		// the next start
		Mapper.loadTextKeymap();
		// After the second load, Ctrl+Space is looked up in the keymap rebuilt from what was
		// applied.
		Action action = JTextComponent.getKeymap(Mapper.JMACS_KEYMAP).getAction(ctrlSpace);
		assertEquals("dot-typed", action.getValue(Action.NAME));
	}
}
