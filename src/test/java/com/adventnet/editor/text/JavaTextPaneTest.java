/*
 * Exercises JavaTextPane's line arithmetic, import and context reading, completion and its tag-
 * and line-range editing, each test on a fresh pane built by pane(). Several tests read and
 * rewrite the init body that SAMPLE holds between //<Begin_init> and //<End_init>.
 */
package com.adventnet.editor.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.adventnet.editor.misc.Context;

import java.util.Vector;

import javax.swing.text.BadLocationException;

import org.junit.Test;

public class JavaTextPaneTest {

	static final String SAMPLE = "package demo;\n\nimport java.util.Vector;\nimport java.io.*;\n\npublic class Foo {\n"
		+ "\tVector items = new Vector();\n\n\tpublic void init() {\n\t\t//<Begin_init>\n\t\titems.add\n\t\t//<End_init>\n\t}\n}";

	JavaTextPane pane(String text) {
		JavaTextPane pane = new JavaTextPane();
		pane.setText(text);
		return pane;
	}

	@Test
	public void lineOffsetsOfTheLastLineEndBeforeTheImpliedNewline() throws BadLocationException {
		JavaTextPane pane = pane("ab\ncd");
		assertEquals(1, pane.getLineOfOffset(5));
		assertEquals(3, pane.getLineStartOffset(1));
		assertEquals(3, pane.getLineEndOffset(0));
		assertEquals(5, pane.getLineEndOffset(1));
	}

	@Test(expected = BadLocationException.class)
	public void anOffsetPastTheEndHasNoLine() throws BadLocationException {
		pane("ab\ncd").getLineOfOffset(6);
	}

	@Test(expected = BadLocationException.class)
	public void aLinePastTheEndHasNoStart() throws BadLocationException {
		pane("ab\ncd").getLineStartOffset(2);
	}

	@Test
	public void theImportsAreThePackageAndEachImport() {
		Vector imports = pane(SAMPLE).getImports();
		// The package becomes a wildcard entry, demo.*, ahead of the imports in source order.
		assertEquals("[demo.*, java.util.Vector, java.io.*]", imports.toString());
	}

	@Test
	public void theContextOfAMemberNamesTheVariablesType() {
		JavaTextPane pane = pane(SAMPLE);
		// With the caret right after add, the context yields the variable items, its declared type
		// Vector and the typed prefix add.
		pane.setCaretPosition(SAMPLE.indexOf("items.add") + "items.add".length());
		Context context = pane.getContext();
		assertEquals("Vector", context.type);
		assertEquals("items", context.name);
		assertEquals("add", context.extension);
	}

	@Test
	public void theContextIsFoundOnTheLastLineToo() {
		JavaTextPane pane = pane("Vector items;\nitems.add");
		pane.setCaretPosition(pane.getDocument().getLength());
		assertEquals("Context: [Vector, items, add]", pane.getContext().toString());
	}

	@Test
	public void theContextOfAOneLetterVariableNamesItsType() {
		JavaTextPane pane = pane("void fill(String s) { int n = s.len }");
		pane.setCaretPosition(pane.getText().indexOf(" }"));
		assertEquals("Context: [String, s, len]", pane.getContext().toString());
	}

	@Test
	public void completingAMethodReplacesTheTypedPrefix() {
		JavaTextPane pane = pane("x.ad y");
		pane.setCaretPosition(4);
		// The caret at 4 follows "ad". The completion replaces it with the name and an opening
		// parenthesis and drops the parameter list, so the caret lands at 2 + 11 = 13.
		pane.complete("addElement(java.lang.Object)");
		assertEquals("x.addElement( y", pane.getText());
		assertEquals(13, pane.getCaretPosition());
		pane.complete("size()");
		assertEquals("x.addElement(size() y", pane.getText());
	}

	@Test
	public void theTagApiReadsAndReplacesTheLinesBetweenTheTags() {
		JavaTextPane pane = pane(SAMPLE);
		// The name-only form gives just the inner lines. The form with true keeps both tag lines.
		assertEquals("\t\titems.add\n", pane.getCodeBlockBetTag("init"));
		assertEquals("\t\t//<Begin_init>\n\t\titems.add\n\t\t//<End_init>\n",
			pane.getCodeBlockBetTag("//<Begin_init>", "//<End_init>", true));
		assertNull(pane.getCodeBlockBetTag("none"));

		pane.replaceCodeBetweenTags("//<Begin_init>", "//<End_init>", "\t\tinit2();\n");
		assertEquals("\t\tinit2();\n", pane.getCodeBlockBetTag("init"));
		assertEquals("\t\t//<Begin_init>\n\t\tinit2();\n", pane.getCodeBlockBetLines(10, 11));
	}

	@Test
	public void theLineApiCountsFromOneAndKeepsTheLastLine() {
		JavaTextPane pane = pane("a\nb\nc");
		assertEquals("b\nc", pane.getCodeBlockBetLines(2, 3));
		pane.replaceCodeBetweenLines(2, 3, "x");
		assertEquals("a\nx", pane.getText());
	}
}
