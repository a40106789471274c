package com.adventnet.editor.text;

import com.adventnet.editor.help.CompletionHelp;
import com.adventnet.editor.misc.Context;
import com.adventnet.editor.readers.DefinitionParser;
import com.adventnet.editor.readers.JMClassReader;
import com.adventnet.editor.readers.ParsingUtils;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.PlainDocument;
import javax.swing.text.Segment;

/**
 * JavaTextPane - the java source text component of JMacs: a JEditorPane with the JavaEditorKit
 * (colouring, indenting), line access like a JTextArea, completion, context and the Builder tag API.
 */
public class JavaTextPane extends JEditorPane implements UIManager {

	// The tags Builder puts round the code it generates.
	static final String BEGIN_TAG = "//<Begin_";
	static final String END_TAG = "//<End_";
	static final String TAG_END = ">";

	JavaEditorKit kit;

	public JavaTextPane() {
		kit = new JavaEditorKit(this);
		setEditorKit(kit);
	}

	public JavaEditorKit getJavaEditorkit() {
		return kit;
	}

	/** Called by the views at each paint; nothing to bring up to date here. */
	public void updateGUI() {
	}

	public int getLineOfOffset(int offset) throws BadLocationException {
		Document doc = getDocument();
		if(offset < 0 || offset > doc.getLength())
			throw new BadLocationException("Can't translate offset to line", offset);
		return doc.getDefaultRootElement().getElementIndex(offset);
	}

	public int getLineStartOffset(int line) throws BadLocationException {
		return getLineElement(line).getStartOffset();
	}

	public int getLineEndOffset(int line) throws BadLocationException {
		int end = getLineElement(line).getEndOffset();
		// the last line ends before the document's implied newline
		if(line == getDocument().getDefaultRootElement().getElementCount() - 1)
			end--;
		return end;
	}

	Element getLineElement(int line) throws BadLocationException {
		Element map = getDocument().getDefaultRootElement();
		if(line < 0 || line >= map.getElementCount())
			throw new BadLocationException("No such line", getDocument().getLength() + 1);
		return map.getElement(line);
	}

	public void setTabSize(int size) {
		getDocument().putProperty(PlainDocument.tabSizeAttribute, new Integer(size));
	}

	public void insert(String str, int pos) {
		try {
			getDocument().insertString(pos, str, null);
		}
		catch(BadLocationException e) {
			throw new IllegalArgumentException(e.getMessage());
		}
	}

	public void replaceRange(String str, int start, int end) {
		try {
			Document doc = getDocument();
			doc.remove(start, end - start);
			doc.insertString(start, str, null);
		}
		catch(BadLocationException e) {
			throw new IllegalArgumentException(e.getMessage());
		}
	}

	/**
	 * Replaces the word before the caret with the entry chosen in the completion list:
	 * a field name, or a method as "name(type,..)".
	 */
	public void complete(String entry) {
		if(entry == null)
			return;
		String text = entry;
		int paren = entry.indexOf('(');
		if(paren != -1) {
			text = entry.substring(0, paren + 1);
			if(entry.indexOf(')') == paren + 1)
				text += ")";
		}
		try {
			int caret = getCaretPosition();
			int start = caret;
			while(start > 0 && Character.isJavaIdentifierPart(getDocument().getText(start - 1, 1).charAt(0)))
				start--;
			replaceRange(text, start, caret);
			setCaretPosition(start + text.length());
		}
		catch(BadLocationException e) {
		}
	}

	/**
	 * Returns the words at the caret: the name, or the qualifier and the name after its dot,
	 * with the declared type of the (qualifying) variable when it is found.
	 */
	public Context getContext() {
		Document doc = getDocument();
		int caret = getCaretPosition();
		String[] words = ParsingUtils.getWordsAtLocation(doc, caret);
		if(words == null || words.length == 0)
			return null;
		String name = words[0];
		String type = null;
		if(isIdentifier(name)) {
			DefinitionParser parser = new DefinitionParser(doc, 0, doc.getLength());
			parser.getDefinition(caret, name);
			type = parser.type;
		}
		if(words.length == 1)
			return new Context(type, name, null);
		return new Context(type, name, words[1]);
	}

	static boolean isIdentifier(String word) {
		if(word.length() == 0 || !Character.isJavaIdentifierStart(word.charAt(0)))
			return false;
		for(int i = 1; i < word.length(); i++) {
			if(!Character.isJavaIdentifierPart(word.charAt(i)))
				return false;
		}
		return true;
	}

	/** Returns "package.*" for the file's package and the name of each import. */
	public Vector getImports() {
		Vector imports = new Vector();
		Document doc = getDocument();
		Segment seg = new Segment();
		try {
			doc.getText(0, doc.getLength(), seg);
		}
		catch(BadLocationException e) {
			return imports;
		}
		JMClassReader reader = new JMClassReader(seg);
		while(reader.nextBlockLocation() != null) {
			if(reader.JM_TYPE == JMClassReader.JM_MEMBER && reader.TYPE != null) {
				if(reader.TYPE.equals("package"))
					imports.addElement(reader.NAME + ".*");
				else if(reader.TYPE.equals("import"))
					imports.addElement(reader.NAME);
			}
		}
		return imports;
	}

	/** Lists the members of the variable before the caret (the "dot-typed" action). */
	public void getCompletion() {
		CompletionHelp.getCompletion((Frame) SwingUtilities.getAncestorOfClass(Frame.class, this), this);
	}

	/** Returns the code between the //<Begin_id> and //<End_id> lines. */
	public String getCodeBlockBetTag(String id) {
		return getCodeBlockBetTag(BEGIN_TAG + id + TAG_END, END_TAG + id + TAG_END, false);
	}

	/**
	 * Returns the lines between the line holding startTag and the line holding endTag,
	 * the tag lines too when includeTags is true; null when a tag is not found.
	 */
	public String getCodeBlockBetTag(String startTag, String endTag, boolean includeTags) {
		int[] span = getTagSpan(startTag, endTag, includeTags);
		if(span == null)
			return null;
		try {
			return getDocument().getText(span[0], span[1] - span[0]);
		}
		catch(BadLocationException e) {
			return null;
		}
	}

	/** Replaces the lines between the startTag line and the endTag line with the code. */
	public void replaceCodeBetweenTags(String startTag, String endTag, String code) {
		int[] span = getTagSpan(startTag, endTag, false);
		if(span != null)
			replaceRange(code, span[0], span[1]);
	}

	/** Returns the lines first to last (counted from 1, both included). */
	public String getCodeBlockBetLines(int first, int last) {
		try {
			int start = getLineStartOffset(first - 1);
			return getDocument().getText(start, getLinesEnd(last) - start);
		}
		catch(BadLocationException e) {
			return null;
		}
	}

	/** Replaces the lines first to last (counted from 1, both included) with the code. */
	public void replaceCodeBetweenLines(int first, int last, String code) {
		try {
			replaceRange(code, getLineStartOffset(first - 1), getLinesEnd(last));
		}
		catch(BadLocationException e) {
		}
	}

	// The offset after the given line (counted from 1), its newline included.
	int getLinesEnd(int line) throws BadLocationException {
		return Math.min(getLineElement(line - 1).getEndOffset(), getDocument().getLength());
	}

	// The offsets of the lines between the two tag lines.
	int[] getTagSpan(String startTag, String endTag, boolean includeTags) {
		try {
			Document doc = getDocument();
			String text = doc.getText(0, doc.getLength());
			int begin = text.indexOf(startTag);
			if(begin == -1)
				return null;
			int end = text.indexOf(endTag, begin + startTag.length());
			if(end == -1)
				return null;
			int beginLine = getLineOfOffset(begin);
			int endLine = getLineOfOffset(end);
			if(includeTags)
				return new int[] { getLineStartOffset(beginLine), getLinesEnd(endLine + 1) };
			return new int[] { getLinesEnd(beginLine + 1), getLineStartOffset(endLine) };
		}
		catch(BadLocationException e) {
			return null;
		}
	}
}
