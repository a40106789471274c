/*
 * Checks single fixes of JMacs by driving the real frame on the event thread: recent-file history
 * across restarts and its size bound, saving a file opened by a bare name, Indent in the source
 * view, and the General tab's prompt type. JMacsFiles moves the .jmacs files of the working
 * directory aside for each test and restores them after, so tests may write .jmacs there directly.
 */
package com.adventnet.editor;

import static com.adventnet.editor.JMacsTest.edt;
import static com.adventnet.editor.JMacsTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.editor.JMacsTest.Step;
import com.adventnet.editor.global.JMPref;
import com.adventnet.editor.misc.HistQueue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.rules.TemporaryFolder;

/** The mended slips of JMacs, each through the real frame. */
public class JMacsSlipsTest {

	TemporaryFolder tmp = new TemporaryFolder();
	JMacsFiles files = new JMacsFiles(tmp);

	@Rule
	public RuleChain rules = RuleChain.outerRule(tmp).around(files);

	JMacs jmacs;

	/**
	 * Joins the menu item texts of the history, newest first, as in "A.java,b.txt".
	 */
	static String history(HistQueue history) {
		StringBuffer b = new StringBuffer();
		for(int i = 0; i < history.size(); i++)
			b.append(i > 0 ? "," : "").append(((javax.swing.JMenuItem) history.elementAt(i)).getText());
		return b.toString();
	}

	@Test
	public void theRecentFilesKeepTheirOrderAcrossStarts() throws Throwable {
		// b is opened before A, so A comes first. Two more starts of a fresh frame must read the
		// same order.
		final File b = files.sample("b.txt", "b\n");
		final File a = files.sample("A.java", "class A {\n}\n");
		edt(new Step() { void go() {
			jmacs = JMacsTest.newJMacs();
			jmacs.openFile(b);
			jmacs.openFile(a);
			assertEquals("A.java,b.txt", history(jmacs.history));
			jmacs.dispose();
			jmacs = JMacsTest.newJMacs();
			assertEquals("A.java,b.txt", history(jmacs.history));
			jmacs.dispose();
			jmacs = JMacsTest.newJMacs();
			assertEquals("A.java,b.txt", history(jmacs.history));
		} });
	}

	@Test
	public void theHistorySizeOfThePreferencesBoundsTheRecentFiles() throws Throwable {
		// Written to the working directory, where JMacsFiles has moved any existing .jmacs aside;
		// JMacs reads it when created.
		Files.write(new File(".jmacs").toPath(), "historysize=2\n".getBytes());
		final File[] f = { files.sample("a.txt", "a"), files.sample("b.txt", "b"), files.sample("c.txt", "c") };
		edt(new Step() { void go() {
			jmacs = JMacsTest.newJMacs();
			// The File menu's item count before any file is opened; each history entry adds one
			// item.
			int items = jmacs.mFile.getItemCount();
			for(int i = 0; i < f.length; i++)
				jmacs.openFile(f[i]);
			// With historysize=2, opening three files keeps the two newest.
			assertEquals("c.txt,b.txt", history(jmacs.history));
			assertEquals(items + 2, jmacs.mFile.getItemCount());

			// a smaller size drops the oldest entries, not the File menu's own items
			JMPref.historysize = 1;
			// Applies the changed JMPref.historysize to the open frame.
			jmacs.setPreferences();
			assertEquals("c.txt", history(jmacs.history));
			assertEquals(items + 1, jmacs.mFile.getItemCount());
			// The menu's first item and the count before the history are unchanged, and the kept
			// entry sits right after them.
			assertEquals("New...", jmacs.mFile.getItem(0).getText());
			assertEquals("c.txt", jmacs.mFile.getItem(items).getText());
		} });
	}

	@Test
	public void aFileOpenedByItsBareNameSaves() throws Throwable {
		// a bare name is a file of the working directory; the test removes it afterwards
		final File foo = new File("JMacsSlipsTest-sample.txt");
		// Written straight to the working directory, outside the temporary folder.
		Files.write(foo.toPath(), "text\n".getBytes());
		try {
			edt(new Step() { void go() throws Exception {
				// Constructed from the name alone, so the path it saves to is relative.
				jmacs = new JMacs(foo.getName());
				jmacs.getJavaTextPane().insert("saved ", 0);
				// saveFile returns true when the write succeeds; the file is then read back
				// outside the event thread.
				assertTrue(jmacs.saveFile(jmacs.getEditor()));
			} });
			assertEquals("saved text\n", new String(Files.readAllBytes(foo.toPath())));
		}
		finally {
			foo.delete();
		}
	}

	@Test
	public void indentFileIndentsANestedSample() throws Throwable {
		// Nested code with no indentation, to be indented one tab per brace depth.
		final File foo = files.sample("A.java", "class A {\nvoid f() {\nif (x) {\ny();\n}\n}\n}\n");
		edt(new Step() { void go() {
			jmacs = JMacsTest.newJMacs();
			jmacs.openFile(foo);
			jmacs.rbmiSourceView.doClick();
			// Indent is only reached through the Edit menu in the source view.
			assertTrue(jmacs.miIndent.getParent() == jmacs.mEdit.getPopupMenu());
			jmacs.miIndent.doClick();
			assertEquals("class A {\n\tvoid f() {\n\t\tif (x) {\n\t\t\ty();\n\t\t}\n\t}\n}\n", jmacs.getJavaTextPane().getText());
		} });
	}

	@Test
	public void theGeneralTabsPromptTypeOpensFindAsADialog() throws Throwable {
		final File foo = files.sample("a.txt", "some text\n");
		edt(new Step() { void go() {
			jmacs = JMacsTest.newJMacs();
			jmacs.openFile(foo);
			jmacs.miPreferences.doClick();
			// The first combo box of the General tab holds the prompt type.
			JTabbedPane tabs = (JTabbedPane) find(jmacs.getJMPreferencesDialog(), JTabbedPane.class, null);
			tabs.setSelectedIndex(tabs.indexOfTab("General"));
			((JComboBox) find((java.awt.Container) tabs.getSelectedComponent(), JComboBox.class, null)).setSelectedItem("Dialog");
			((AbstractButton) find(jmacs.getJMPreferencesDialog(), AbstractButton.class, "OK")).doClick();
			// Choosing "Dialog" stores 1 in srgtype; JMacsFiles resets it to 0 after the test.
			assertEquals(1, JMPref.srgtype);

			jmacs.miReplace.doClick();
			// Replace now opens as a dialog of type 1 rather than in the docked panel.
			assertEquals(1, jmacs.getSearchNReplacePanel().type);
			assertTrue(jmacs.getSearchNReplacePanel().getSRGDialogInstance().isVisible());
		} });
	}
}
