/*
 * Drives a real JMacs frame on the event thread through open and save, tree typing, find, replace
 * and goto, view switching, undo, completion, context help, preferences and the host methods. Each
 * test gets a fresh frame from setUp and often a sample file in the temporary folder. It then
 * asserts on the exact text, the structure tree as a bracketed string, or the files written.
 * Static helpers (edt, find, field, tree, newJMacs) are shared with ClassEditTest and
 * JMacsSlipsTest.
 */
package com.adventnet.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adventnet.builder.utils.browser.HtmlView;
import com.adventnet.editor.global.JMPref;
import com.adventnet.editor.global.SearchNReplaceInfo;
import com.adventnet.editor.gui.WindowPopupMenu;
import com.adventnet.editor.jmdoc.JMDoc;
import com.adventnet.editor.text.JavaTextPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.rules.TemporaryFolder;

/** Drives the real JMacs frame through its jobs. */
public class JMacsTest {

	/**
	 * Seventeen lines with 0-based indices: the class opens on 4, the constructor on 8, and add on
	 * 12. "count" occurs three times: on 6, 9 and 14.
	 */
	static final String SAMPLE = "package demo;\n\nimport java.util.Vector;\n\npublic class Foo {\n"
		+ "\tVector items = new Vector();\n\tint count;\n\n\tpublic Foo() {\n\t\tcount = 0;\n\t}\n\n"
		+ "\tpublic void add(String s) {\n\t\titems.addElement(s);\n\t\tcount++;\n\t}\n}\n";

	TemporaryFolder tmp = new TemporaryFolder();
	JMacsFiles files = new JMacsFiles(tmp);

	@Rule
	public RuleChain rules = RuleChain.outerRule(tmp).around(files);

	JMacs jmacs;

	/** A step run on the event thread. */
	abstract static class Step implements Runnable {
		/**
		 * go may throw checked exceptions, which are wrapped so invokeAndWait can report them.
		 */
		public void run() {
			try {
				go();
			}
			catch(Exception e) {
				throw new RuntimeException(e);
			}
		}
		abstract void go() throws Exception;
	}

	/**
	 * invokeAndWait wraps anything thrown in an InvocationTargetException. Rethrowing the cause
	 * lets assertion failures inside a step show as themselves, though a checked exception still
	 * appears in a RuntimeException wrapper from Step.
	 */
	static void edt(Runnable r) throws Throwable {
		try {
			SwingUtilities.invokeAndWait(r);
		}
		catch(java.lang.reflect.InvocationTargetException e) {
			throw e.getCause();
		}
	}

	/**
	 * Other test classes create their own frames with newJMacs inside their steps.
	 */
	@Before
	public void setUp() throws Throwable {
		edt(new Step() { void go() { jmacs = newJMacs(); } });
	}

	/**
	 * The size is set before the frame is shown, and tests such as the completion bound rely on
	 * it.
	 */
	static JMacs newJMacs() {
		JMacs j = new JMacs(true);
		j.setSize(900, 600);
		j.setVisible(true);
		return j;
	}

	File sample(String name, String text) throws Exception {
		return files.sample(name, text);
	}

	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()));
	}

	/**
	 * Depth-first in component order. With text null any instance of type matches; otherwise the
	 * match must also be an AbstractButton with exactly that text. A component that fails the test
	 * is still searched inside.
	 */
	static Component find(Container root, Class type, String text) {
		Component[] cs = root.getComponents();
		for(int i = 0; i < cs.length; i++) {
			Component c = cs[i];
			if(type.isInstance(c) && (text == null || (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))))
				return c;
			if(c instanceof Container) {
				Component found = find((Container) c, type, text);
				if(found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Text fields are told apart by column count: 30 for the declaration dialog, 10 for the
	 * replace text, 5 for the goto line, and 25 for the javadoc server.
	 */
	static JTextField field(Container root, int columns) {
		Component[] cs = root.getComponents();
		for(int i = 0; i < cs.length; i++) {
			if(cs[i] instanceof JTextField && ((JTextField) cs[i]).getColumns() == columns)
				return (JTextField) cs[i];
			if(cs[i] instanceof Container) {
				JTextField found = field((Container) cs[i], columns);
				if(found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Prints the node's toString, then its children in brackets separated by ", ". A leaf has no
	 * brackets, as in "Foo.java[Foo{}[count, Foo()]]".
	 */
	static String tree(JMDoc node) {
		StringBuffer b = new StringBuffer(node.toString());
		if(node.getChildCount() > 0) {
			b.append("[");
			for(int i = 0; i < node.getChildCount(); i++)
				b.append(i > 0 ? ", " : "").append(tree((JMDoc) node.getChildAt(i)));
			b.append("]");
		}
		return b.toString();
	}

	JavaTextPane text() {
		return jmacs.getJavaTextPane();
	}

	@Test
	public void openShowsTheTreeAndAnEditIsSaved() throws Throwable {
		final File foo = sample("Foo.java", SAMPLE);
		edt(new Step() { void go() throws Exception {
			JMEditor editor = jmacs.openFile(foo);
			assertTrue(editor instanceof OOBrowser);
			OOBrowser browser = (OOBrowser) editor;
			assertEquals("Foo.java[Foo{}[items, count, Foo(), add()]]", tree((JMDoc) browser.treeModel.getRoot()));

			// Inserts at the class's closing brace, the last "}" of SAMPLE, so the method ends up
			// inside the class.
			text().insert("\tint size() {\n\t\treturn count;\n\t}\n", SAMPLE.lastIndexOf("}"));
			assertTrue(jmacs.miSave.isEnabled());
			jmacs.miSave.doClick();
			// Saving also refreshes the tree with size() and clears the modified flag.
			assertEquals("Foo.java[Foo{}[items, count, Foo(), add(), size()]]", tree((JMDoc) browser.treeModel.getRoot()));
			assertFalse(editor.contentModified());
		} });
		// byte for byte what was typed: no newline added at the end
		assertEquals(SAMPLE.substring(0, SAMPLE.lastIndexOf("}")) + "\tint size() {\n\t\treturn count;\n\t}\n}\n", read(foo));
	}

	@Test
	public void typingInTheTreeSelectsTheNextMatchingNode() throws Throwable {
		final File foo = sample("Foo.java", SAMPLE);
		edt(new Step() { void go() throws Exception {
			OOBrowser browser = (OOBrowser) jmacs.openFile(foo);
			// The event times are in milliseconds. 'c' at 1000 selects count; 'F' at 3000 comes
			// 2000 ms later, starts a new search from the selection and reaches Foo().
			browser.tree.dispatchEvent(new KeyEvent(browser.tree, KeyEvent.KEY_TYPED, 1000, 0, KeyEvent.VK_UNDEFINED, 'c'));
			assertEquals("count", browser.tree.getSelectionPath().getLastPathComponent().toString());
			// after a pause the typed text starts afresh, searching on from the selection
			browser.tree.dispatchEvent(new KeyEvent(browser.tree, KeyEvent.KEY_TYPED, 3000, 0, KeyEvent.VK_UNDEFINED, 'F'));
			assertEquals("Foo()", browser.tree.getSelectionPath().getLastPathComponent().toString());
			// Only 100 ms after 'F', so the search text becomes "Fo", which Foo() still matches.
			browser.tree.dispatchEvent(new KeyEvent(browser.tree, KeyEvent.KEY_TYPED, 3100, 0, KeyEvent.VK_UNDEFINED, 'o'));
			assertEquals("Foo()", browser.tree.getSelectionPath().getLastPathComponent().toString());
		} });
	}

	@Test
	public void findReplaceAndGotoWorkInTheDockedPanel() throws Throwable {
		final File foo = sample("Foo.java", SAMPLE);
		edt(new Step() { void go() throws Exception {
			jmacs.openFile(foo);
			jmacs.miReplace.doClick();
			Container panel = jmacs.getSearchNReplacePanel();
			assertTrue(panel.isShowing());

			((JComboBox) find(panel, JComboBox.class, null)).setSelectedItem("count");
			((AbstractButton) find(panel, AbstractButton.class, "Find Next")).doClick();
			assertEquals(SAMPLE.indexOf("count"), text().getSelectionStart());
			assertEquals("count", text().getSelectedText());

			// F3 in the text finds the next one
			jmacs.getJMTextPane().keyPressed(new KeyEvent(text(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F3, KeyEvent.CHAR_UNDEFINED));
			// F3 goes on to the second "count", the one in "count = 0".
			assertEquals(SAMPLE.indexOf("count", SAMPLE.indexOf("count") + 1), text().getSelectionStart());

			field(panel, 10).setText("total");
			((AbstractButton) find(panel, AbstractButton.class, "Replace")).doClick();
			// Replace acts on the selected second match, so only "count = 0" changes.
			assertEquals(SAMPLE.replaceFirst("count = 0", "total = 0"), text().getText());

			((JTabbedPane) find(panel, JTabbedPane.class, null)).setSelectedIndex(1);
			field(panel, 5).setText("13");
			((AbstractButton) find(panel, AbstractButton.class, "Go")).doClick();
			assertEquals(text().getLineStartOffset(12), text().getCaretPosition());
		} });
	}

	@Test
	public void aKeyReleasedOnTheReplaceButtonReplacesNothing() throws Throwable {
		final File foo = sample("Foo.java", SAMPLE);
		edt(new Step() { void go() throws Exception {
			jmacs.openFile(foo);
			jmacs.miReplace.doClick();
			Container panel = jmacs.getSearchNReplacePanel();
			((JComboBox) find(panel, JComboBox.class, null)).setSelectedItem("count");
			field(panel, 10).setText("total");
			// Enter on the focused Replace button finds the next match; letting go of it replaces nothing
			AbstractButton replace = (AbstractButton) find(panel, AbstractButton.class, "Replace");
			// The key is pressed and released on the Replace button itself, with the panel set up
			// as for a replace.
			replace.dispatchEvent(new KeyEvent(replace, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
			replace.dispatchEvent(new KeyEvent(replace, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
			assertEquals("count", text().getSelectedText());
			// The first match ends up selected, and the text is unchanged.
			assertEquals(SAMPLE, text().getText());
		} });
	}

	@Test
	public void switchingViewsKeepsTheTextAndTheModifiedFlag() throws Throwable {
		final File foo = sample("Foo.java", SAMPLE);
		edt(new Step() { void go() throws Exception {
			jmacs.openFile(foo);
			// The edit is made in the browser view before switching, so both the text and the
			// unsaved state must survive two switches.
			text().insert("// note\n", 0);
			jmacs.rbmiSourceView.doClick();
			assertTrue(jmacs.getEditor() instanceof JMTextPane);
			assertEquals("// note\n" + SAMPLE, text().getText());
			assertTrue(jmacs.getEditor().contentModified());

			jmacs.rbmiOOBrowserView.doClick();
			assertTrue(jmacs.getEditor() instanceof OOBrowser);
			assertEquals("// note\n" + SAMPLE, text().getText());
			assertTrue(jmacs.getEditor().contentModified());
			assertEquals("Foo.java[Foo{}[items, count, Foo(), add()]]", tree((JMDoc) ((OOBrowser) jmacs.getEditor()).treeModel.getRoot()));
		} });
	}

	@Test
	public void theTreeIsRightAfterTheFirstLineIsDeletedInTheSourceView() throws Throwable {
		final File foo = sample("Foo.java", SAMPLE);
		edt(new Step() { void go() throws Exception {
			jmacs.openFile(foo);
			jmacs.rbmiSourceView.doClick();
			// Removing the first line shifts every offset, so the class node's text must be taken
			// from the new positions.
			text().getDocument().remove(0, "package demo;\n".length());
			jmacs.rbmiOOBrowserView.doClick();
			JMDoc root = (JMDoc) ((OOBrowser) jmacs.getEditor()).treeModel.getRoot();
			assertEquals("Foo.java[Foo{}[items, count, Foo(), add()]]", tree(root));
			assertTrue(((JMDoc) root.getChildAt(0)).getText().startsWith("public class Foo {"));
		} });
	}

	@Test
	public void undoAndRedoADeletion() throws Throwable {
		final File foo = sample("Foo.java", SAMPLE);
		edt(new Step() { void go() throws Exception {
			jmacs.openFile(foo);
			jmacs.rbmiSourceView.doClick();
			text().getDocument().remove(0, "package demo;\n".length());
			// Undo restores SAMPLE exactly, and redo removes the line again.
			jmacs.miUndo.doClick();
			assertEquals(SAMPLE, text().getText());
			jmacs.miRedo.doClick();
			assertEquals(SAMPLE.substring("package demo;\n".length()), text().getText());
		} });
	}

	@Test
	public void contextCompleteListsTheMembersOfAVectorAndInsertsTheChosenOne() throws Throwable {
		// "items.add" is left unfinished at the end of a line in add(), with the caret placed
		// right after it.
		final String source = SAMPLE.replace("count++;", "items.add");
		final File foo = sample("Foo.java", source);
		edt(new Step() { void go() throws Exception {
			jmacs.openFile(foo);
			jmacs.rbmiSourceView.doClick();
			text().setCaretPosition(source.lastIndexOf("items.add") + "items.add".length());
			jmacs.getCompletion();

			WindowPopupMenu popup = (WindowPopupMenu) find(jmacs.getLayeredPane(), WindowPopupMenu.class, null);
			assertTrue(popup.isVisible());
			JList list = (JList) popup.getViewport().getView();
			boolean found = false;
			for(int i = 0; i < list.getModel().getSize(); i++) {
				String entry = (String) list.getModel().getElementAt(i);
				// Every entry must start with the typed prefix "add".
				assertTrue(entry, entry.startsWith("add"));
				found |= entry.equals("addElement(java.lang.Object)");
			}
			assertTrue(found);
			list.setSelectedValue("addElement(java.lang.Object)", false);
			// A click count of 2 picks the selected entry. It replaces the prefix with
			// "addElement(", and the rest of the line is left as it was.
			popup.mouseClicked(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 2, false));
			assertEquals(source.replace("items.add\n", "items.addElement(\n"), text().getText());
		} });
	}

	@Test
	public void theCompletionListBelowTheCaretEndsInsideTheWindow() throws Throwable {
		final String source = "import java.util.Vector;\n\nclass A {\n\tVector items;\n\tvoid f() {\n\t\titems.add\n\t}\n}\n";
		final File a = sample("A.java", source);
		edt(new Step() { void go() throws Exception {
			// A lower frame puts the caret near the bottom, so the popup must be placed to end
			// within the layered pane.
			jmacs.setSize(900, 400);
			jmacs.validate();
			jmacs.openFile(a);
			jmacs.rbmiSourceView.doClick();
			text().setCaretPosition(source.indexOf("items.add") + "items.add".length());
			jmacs.getCompletion();

			WindowPopupMenu popup = (WindowPopupMenu) find(jmacs.getLayeredPane(), WindowPopupMenu.class, null);
			assertTrue(popup.getY() + popup.getHeight() <= jmacs.getLayeredPane().getHeight());
		} });
	}

	@Test
	public void contextHelpShowsTheLocalJavadocPageOfTheClass() throws Throwable {
		final File foo = sample("Foo.java", SAMPLE);
		// A local javadoc tree api/java/util/Vector.html inside the temporary folder, used through
		// uselocaljavadoc and javadoc_dir1.
		final File page = new File(tmp.newFolder("api", "java", "util"), "Vector.html");
		Files.write(page.toPath(), "<html><body>Vector</body></html>".getBytes());
		JMPref.uselocaljavadoc = true;
		JMPref.javadoc_dir1 = new File(tmp.getRoot(), "api").getPath();
		edt(new Step() { void go() throws Exception {
			jmacs.openFile(foo);
			jmacs.rbmiSourceView.doClick();
			// The caret goes three characters into "Vector" in the field declaration, so the word
			// under it is Vector.
			text().setCaretPosition(SAMPLE.indexOf("Vector items") + 3);
			jmacs.miContextHelp.doClick();
		} });
		// BrowserControl hands the page to HtmlView, which loads it on the event thread.
		edt(new Step() { void go() { } });
		// By now the page load has run on the event thread.
		edt(new Step() { void go() {
			HtmlView view = (HtmlView) htmlView();
			assertEquals(page.getPath(), view.getJEditorPane().getPage().getPath());
		} });
	}

	/**
	 * Returns the first visible HtmlView frame, or null if there is none.
	 */
	static Frame htmlView() {
		Frame[] frames = Frame.getFrames();
		for(int i = 0; i < frames.length; i++)
			if(frames[i] instanceof HtmlView && frames[i].isVisible())
				return frames[i];
		return null;
	}

	@Test
	public void preferencesApplyWritesJmacs() throws Throwable {
		edt(new Step() { void go() throws Exception {
			jmacs.miPreferences.doClick();
			Container dialog = jmacs.getJMPreferencesDialog();
			// The 25-column field of the preferences dialog holds the javadoc server.
			field(dialog, 25).setText("http://localhost/api/");
			((AbstractButton) find(dialog, AbstractButton.class, "Apply")).doClick();
		} });
		Properties p = new Properties();
		// Apply writes .jmacs in the working directory, which JMacsFiles restores after the test.
		p.load(new java.io.FileInputStream(".jmacs"));
		assertEquals("http://localhost/api/", p.getProperty("javadoc_server"));
		assertEquals("http://localhost/api/", JMPref.javadoc_server);
	}

	@Test
	public void resetDefaultSettingsRestoresAndSavesTheDefaults() throws Throwable {
		edt(new Step() { void go() throws Exception {
			jmacs.miPreferences.doClick();
			Container dialog = jmacs.getJMPreferencesDialog();
			field(dialog, 25).setText("http://localhost/api/");
			JTabbedPane tabs = (JTabbedPane) find(dialog, JTabbedPane.class, null);
			((AbstractButton) find((Container) tabs.getComponentAt(tabs.indexOfTab("General")), JCheckBox.class, null)).setSelected(true);
			((AbstractButton) find(dialog, AbstractButton.class, "Apply")).doClick();
		} });
		String server = "http://java.sun.com/products/jdk/1.2/docs/api/";
		Properties p = new Properties();
		p.load(new java.io.FileInputStream(".jmacs"));
		assertEquals(server, p.getProperty("javadoc_server"));
		assertEquals(server, JMPref.javadoc_server);
	}

	@Test
	public void aHostReadsAndReplacesTaggedCodeAndBlocksLines() throws Throwable {
		final String source = "public class Foo {\n\tvoid init() {\n\t\t//<Begin_init>\n\t\tinit1();\n\t\t//<End_init>\n\t}\n}\n";
		final File foo = sample("Foo.java", source);
		edt(new Step() { void go() throws Exception {
			jmacs.openFile(foo);
			jmacs.rbmiSourceView.doClick();
			// getMarkedCode takes the bare tag name and returns only the lines between the tags.
			// getCodeBetweenTag with true also returns the tag lines.
			assertEquals("\t\tinit1();\n", jmacs.getMarkedCode("init"));
			jmacs.replaceCodeBetweenTags("//<Begin_init>", "//<End_init>", "\t\tinit2();\n");
			assertEquals("\t\t//<Begin_init>\n\t\tinit2();\n\t\t//<End_init>\n", jmacs.getCodeBetweenTag("//<Begin_init>", "//<End_init>", true));

			jmacs.setBlockingInterface(new BlockInterface() {
				public int[][] getBlocksForFile(File file) { return new int[][] { { 1, 2 } }; }
				public int[][] getBlocksForString(String s) { return new int[][] { { 1, 2 } }; }
			});
			text().insert("x", 0);
			text().insert("y", text().getLineStartOffset(3));
			assertEquals(source.replace("\t\tinit1", "y\t\tinit2"), text().getText());
		} });
	}

	@Test
	public void aHostReplacesEveryMatch() throws Throwable {
		final File foo = sample("Foo.java", SAMPLE);
		edt(new Step() { void go() throws Exception {
			jmacs.openFile(foo);
			SearchNReplaceInfo info = new SearchNReplaceInfo();
			info.searchstring = "count";
			info.replacewithstring = "n";
			info.action = SearchNReplaceInfo.REPLACEALL;
			info.wrap = true;
			// Replace all with wrap returns the number of replacements: the three occurrences of
			// "count" in SAMPLE.
			assertEquals(3, jmacs.getEditor().searchNReplaceAction(info, true));
			assertEquals(SAMPLE.replace("count", "n"), text().getText());
		} });
	}
}
