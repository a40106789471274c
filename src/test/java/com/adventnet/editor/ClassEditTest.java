package com.adventnet.editor;

import static com.adventnet.editor.JMacsTest.edt;
import static com.adventnet.editor.JMacsTest.field;
import static com.adventnet.editor.JMacsTest.find;
import static com.adventnet.editor.JMacsTest.tree;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.editor.JMacsTest.Step;
import com.adventnet.editor.gui.DeclarationDialog;
import com.adventnet.editor.jmdoc.JMDoc;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.rules.TemporaryFolder;

/** The Class Edit menu of the OOBrowser view. */
public class ClassEditTest {

	static final String SAMPLE = "public class Foo {\n\tint count;\n\n\tpublic Foo() {\n\t}\n}\n";

	TemporaryFolder tmp = new TemporaryFolder();
	JMacsFiles files = new JMacsFiles(tmp);

	@Rule
	public RuleChain rules = RuleChain.outerRule(tmp).around(files);

	JMacs jmacs;

	/** Fills the modal declaration dialog, once it shows, and presses Ok. */
	static class FillDeclaration implements Runnable {
		String declaration;

		FillDeclaration(String declaration) {
			this.declaration = declaration;
		}

		public void run() {
			Window[] windows = Window.getWindows();
			for(int i = 0; i < windows.length; i++) {
				if(windows[i] instanceof DeclarationDialog && windows[i].isShowing()) {
					DeclarationDialog dialog = (DeclarationDialog) windows[i];
					field(dialog.getContentPane(), 30).setText(declaration);
					((AbstractButton) find(dialog.getContentPane(), AbstractButton.class, "Ok")).doClick();
					return;
				}
			}
			SwingUtilities.invokeLater(this);
		}
	}

	OOBrowser browser() {
		return (OOBrowser) jmacs.getEditor();
	}

	String root() {
		return tree((JMDoc) browser().treeModel.getRoot());
	}

	void select(String name) {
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

			SwingUtilities.invokeLater(new FillDeclaration("Object size()"));
			jmacs.miInsertMethod.doClick();
			assertEquals("Foo.java[Foo{}[count, Foo(), size()]]", root());
			String inserted = "public class Foo {\n\tint count;\n\n\tpublic Foo() {\n\t}\n    Object size() {\n        return null;\n    }\n}\n";
			assertEquals(inserted, jmacs.getJavaTextPane().getText());

			select("Foo()");
			jmacs.miDeleteObject.doClick();
			assertEquals("Foo.java[Foo{}[count, size()]]", root());
			assertEquals("public class Foo {\n\tint count;\n\n    Object size() {\n        return null;\n    }\n}\n", jmacs.getJavaTextPane().getText());

			jmacs.miUndoDeleteObject.doClick();
			assertEquals("Foo.java[Foo{}[count, Foo(), size()]]", root());
			assertEquals(inserted, jmacs.getJavaTextPane().getText());

			jmacs.miSave.doClick();
		} });
		assertEquals("public class Foo {\n\tint count;\n\n\tpublic Foo() {\n\t}\n    Object size() {\n        return null;\n    }\n}\n",
			new String(Files.readAllBytes(foo.toPath())));
	}
}
