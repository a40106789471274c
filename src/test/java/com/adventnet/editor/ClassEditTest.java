/*
 * Exercises the class-editing menu items of JMacs's OOBrowser view on sample Java files in a
 * temporary folder. Each test runs as a Step on the event thread through JMacsTest.edt, opens a
 * file, then checks both the tree, flattened by JMacsTest.tree, and the text pane. The items that
 * open a modal dialog would block doClick, so a FillDialog is queued with invokeLater first. It
 * runs inside the dialog's own event loop, fills the dialog and confirms it, and the click then
 * returns with the edit applied.
 */
package com.adventnet.editor;

import static com.adventnet.editor.JMacsTest.edt;
import static com.adventnet.editor.JMacsTest.field;
import static com.adventnet.editor.JMacsTest.find;
import static com.adventnet.editor.JMacsTest.tree;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.editor.JMacsTest.Step;
import com.adventnet.editor.gui.ClassEditorDialog;
import com.adventnet.editor.gui.DeclarationDialog;
import com.adventnet.editor.jmdoc.JMDoc;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.rules.TemporaryFolder;

/** The Class Edit menu of the OOBrowser view. */
public class ClassEditTest {

	/**
	 * Members are indented with tabs; the code the editor inserts uses four spaces, as the
	 * expected texts show.
	 */
	static final String SAMPLE = "public class Foo {\n\tint count;\n\n\tpublic Foo() {\n\t}\n}\n";

	TemporaryFolder tmp = new TemporaryFolder();
	JMacsFiles files = new JMacsFiles(tmp);

	/**
	 * The chain creates tmp before files and removes it after, since files writes its samples into
	 * tmp.
	 */
	@Rule
	public RuleChain rules = RuleChain.outerRule(tmp).around(files);

	JMacs jmacs;

	/** Fills the modal dialog of the type, once it shows: the text (if any) into its 30-column field, then clicks the buttons. */
	static class FillDialog implements Runnable {
		Class type;
		String text;
		/**
		 * Clicked in order, each found by its label, e.g. Interface and then OK.
		 */
		String[] buttons;

		FillDialog(Class type, String text, String[] buttons) {
			this.type = type;
			this.text = text;
			this.buttons = buttons;
		}

		public void run() {
			// Checks every open window; only the first showing dialog of the type is filled.
			Window[] windows = Window.getWindows();
			for(int i = 0; i < windows.length; i++) {
				if(type.isInstance(windows[i]) && windows[i].isShowing()) {
					Container pane = ((JDialog) windows[i]).getContentPane();
					if(text != null)
						field(pane, 30).setText(text);
					for(int j = 0; j < buttons.length; j++)
						((AbstractButton) find(pane, AbstractButton.class, buttons[j])).doClick();
					return;
				}
			}
			// No dialog is showing yet, so it requeues itself and tries again on a later pass of
			// the event loop.
			SwingUtilities.invokeLater(this);
		}
	}

	OOBrowser browser() {
		// Valid only after a Java file is open, when the editor is the OOBrowser.
		return (OOBrowser) jmacs.getEditor();
	}

	String root() {
		return tree((JMDoc) browser().treeModel.getRoot());
	}

	void select(String name) {
		// Looks only among the members of the first top-level class, matching labels such as
		// "Foo()". Nothing is selected when no label matches, and the loop goes on after a match,
		// so the last duplicate wins.
		JMDoc cls = (JMDoc) ((JMDoc) browser().treeModel.getRoot()).getChildAt(0);
		for(int i = 0; i < cls.getChildCount(); i++)
			if(cls.getChildAt(i).toString().equals(name))
				browser().tree.setSelectionPath(new TreePath(((JMDoc) cls.getChildAt(i)).getPath()));
	}

	@Test
	public void insertAMethodDeleteItAndUndoTheDelete() throws Throwable {
		final File foo = files.sample("Foo.java", SAMPLE);
		edt(new Step() { void go() throws Exception {
			jmacs = JMacsTest.newJMacs();
			jmacs.openFile(foo);
			assertTrue(jmacs.menuBar.getComponentIndex(jmacs.mClassEdit) >= 0);
			assertTrue(jmacs.miInsertMethod.isEnabled());

			// Queued before the click, because the click does not return until the dialog closes.
			SwingUtilities.invokeLater(new FillDialog(DeclarationDialog.class, "Object size()", new String[] { "Ok" }));
			jmacs.miInsertMethod.doClick();
			// The new method is placed after the existing members, both in the tree and in the
			// text.
			assertEquals("Foo.java[Foo{}[count, Foo(), size()]]", root());
			String inserted = "public class Foo {\n\tint count;\n\n\tpublic Foo() {\n\t}\n    Object size() {\n        return null;\n    }\n}\n";
			assertEquals(inserted, jmacs.getJavaTextPane().getText());

			select("Foo()");
			jmacs.miDeleteObject.doClick();
			assertEquals("Foo.java[Foo{}[count, size()]]", root());
			assertEquals("public class Foo {\n\tint count;\n\n    Object size() {\n        return null;\n    }\n}\n", jmacs.getJavaTextPane().getText());

			// Undo must restore the constructor to its old place, in both the tree and the text.
			jmacs.miUndoDeleteObject.doClick();
			assertEquals("Foo.java[Foo{}[count, Foo(), size()]]", root());
			assertEquals(inserted, jmacs.getJavaTextPane().getText());

			jmacs.miSave.doClick();
		} });
		// Save writes the restored text, with the inserted method, to disk.
		assertEquals("public class Foo {\n\tint count;\n\n\tpublic Foo() {\n\t}\n    Object size() {\n        return null;\n    }\n}\n",
			new String(Files.readAllBytes(foo.toPath())));
	}

	@Test
	public void addAClassToTheFileThenDeleteTheClassBeforeIt() throws Throwable {
		final File tool = files.sample("Tool.java", "public class Tool {\n\tint size;\n}\n");
		edt(new Step() { void go() throws Exception {
			jmacs = JMacsTest.newJMacs();
			jmacs.openFile(tool);
			SwingUtilities.invokeLater(new FillDialog(ClassEditorDialog.class, "Helper", new String[] { "OK" }));
			jmacs.miInsertClass.doClick();
			assertEquals("Tool.java[Tool{}[size], Helper{}[Helper()]]", root());

			// Selects the first top-level class, Tool, so the delete removes the whole class.
			browser().tree.setSelectionPath(new TreePath(((JMDoc) ((JMDoc) browser().treeModel.getRoot()).getChildAt(0)).getPath()));
			jmacs.miDeleteObject.doClick();
			assertEquals("Tool.java[Helper{}[Helper()]]", root());
			assertEquals("class Helper  {\n    public Helper() {\n    }\n}\n", jmacs.getJavaTextPane().getText());
		} });
	}

	@Test
	public void addAnInterfaceToTheFileGivesItNoConstructor() throws Throwable {
		final File tool = files.sample("Tool.java", "public class Tool {\n\tint size;\n}\n");
		edt(new Step() { void go() throws Exception {
			jmacs = JMacsTest.newJMacs();
			jmacs.openFile(tool);
			// Interface is clicked before OK, so the inserted type gets no constructor.
			SwingUtilities.invokeLater(new FillDialog(ClassEditorDialog.class, "Shape", new String[] { "Interface", "OK" }));
			jmacs.miInsertClass.doClick();
			assertEquals("Tool.java[Tool{}[size], Shape{}]", root());
			assertEquals("public class Tool {\n\tint size;\n}\ninterface Shape  {\n}\n", jmacs.getJavaTextPane().getText());
		} });
	}

	@Test
	public void addAMemberToAnEmptyClassAfterAnAddBeforeIt() throws Throwable {
		final File foo = files.sample("Foo.java", "public class Foo {\n\tint count;\n}\nclass Empty {\n}\n");
		edt(new Step() { void go() throws Exception {
			jmacs = JMacsTest.newJMacs();
			jmacs.openFile(foo);
			SwingUtilities.invokeLater(new FillDialog(DeclarationDialog.class, "int size;", new String[] { "Ok" }));
			jmacs.miInsertMember.doClick();
			// The first insert, made with nothing selected, went into Foo; selecting the second
			// top-level class sends the next insert into Empty.
			JMDoc empty = (JMDoc) ((JMDoc) browser().treeModel.getRoot()).getChildAt(1);
			browser().tree.setSelectionPath(new TreePath(empty.getPath()));
			SwingUtilities.invokeLater(new FillDialog(DeclarationDialog.class, "int width;", new String[] { "Ok" }));
			jmacs.miInsertMember.doClick();
			assertEquals("Foo.java[Foo{}[count, size], Empty{}[width]]", root());
		} });
	}

	@Test
	public void okInAnInsertClassDeclarationDialogGivesTheClass() throws Throwable {
		edt(new Step() { void go() throws Exception {
			jmacs = JMacsTest.newJMacs();
			DeclarationDialog dialog = new DeclarationDialog(jmacs, 2, false);
			// setVisible returns here, so FillDialog can run straight away instead of being
			// queued.
			dialog.setVisible(true);
			new FillDialog(DeclarationDialog.class, "class Inner", new String[] { "Ok" }).run();
			assertTrue(dialog.addaction);
			// The declaration is completed with an empty body and indented by four spaces.
			assertEquals("    class Inner {\n    }\n", dialog.text);
		} });
	}

	@Test
	public void editClassModifiersOfTheLastClassChangesOnlyItsHeader() throws Throwable {
		final File shop = files.sample("Shop.java", "class Shop {\n\tint count;\n}\n");
		edt(new Step() { void go() throws Exception {
			jmacs = JMacsTest.newJMacs();
			jmacs.openFile(shop);
			// With null text the field is left alone; only the modifier buttons and OK are
			// clicked.
			SwingUtilities.invokeLater(new FillDialog(ClassEditorDialog.class, null, new String[] { "Public", "Final", "OK" }));
			jmacs.miEditClassModifiers.doClick();
			assertEquals("public final class Shop {\n\tint count;\n}\n", jmacs.getJavaTextPane().getText());
		} });
	}
}
