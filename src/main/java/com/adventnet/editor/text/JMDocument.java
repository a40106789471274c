/*
 * Keeps a plain text document whose lines can be locked in ranges, and colours its own text line
 * by line. When JMPref has a block interface, insertString and remove refuse edits that touch the
 * 1-based line ranges in blocks. The document listens to itself, and insertUpdate and removeUpdate
 * shift those ranges by the change in line count, measured against noOfLines, which is taken just
 * before each edit. After every change, setSyntax tokenizes the affected lines and stores coloured
 * spans and an open-comment flag in each line element's attributes for the view to paint.
 */
package com.adventnet.editor.text;

import com.adventnet.editor.BlockInterface;
import com.adventnet.editor.global.JMPref;
import com.adventnet.editor.readers.JMReader3;

import java.util.Vector;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.PlainDocument;
import javax.swing.text.Segment;

public class JMDocument extends PlainDocument implements DocumentListener {
	BlockInterface blockinterface;
	/**
	 * Locked line ranges as {first, last}, 1-based and inclusive; updateblocksforupdates shifts
	 * every range from the first one at or past an edited line onward, so the ranges are taken to
	 * be in ascending order.
	 */
	int[][] blocks;
	/**
	 * Counts inserts up to 3; isEditable refuses removal of a whole block only once at least one
	 * insert has happened.
	 */
	int counter1 = 0;
	/**
	 * counter becomes 1 once blocks are known and reaches 2 after later inserts, and line shifting
	 * is skipped while it is 0; noOfLines is the line count before an edit, compared with the
	 * count after it.
	 */
	int counter = 0, noOfLines;
	/**
	 * internalEdit lets remove skip the lock checks, rmvselected drops the insert that follows a
	 * refused removal, and internalRemoveUpdate makes the next insertUpdate skip block shifting
	 * after an internal removal.
	 */
	boolean internalEdit, rmvselected, internalRemoveUpdate;

	public JMDocument() {
		super();
		addDocumentListener(this);
		blocks = null;
	}

	public JMDocument(int[][] blocks, BlockInterface bie) {
		this();
		this.blocks = blocks;
		this.blockinterface = bie;
	}

	public void changedUpdate(DocumentEvent e)

	{
	}

	public void dispose() {
		listenerList = null;
	}

	public int[][] getBlocks() {
		return blocks;
	}

	public int getLineNo(int offset) {
		return (getDefaultRootElement().getElementIndex(offset)) + 1;
	}

	public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
		if (JMPref.getBlockInterface() != null) {
			// A rejected insert beeps inside isEditable; rmvselected also drops the insert that
			// follows a refused removal, as in a replace, and is reset so later inserts proceed.
			if (!isEditable(offset, str.length(), false) || rmvselected) {
				rmvselected = false;
				return;
			}
		}

		// Line count before the insert, so insertUpdate can work out how many lines were added.
		if (counter >= 1)
			this.noOfLines = totalNoOfLines();
		super.insertString(offset, str, a);
		if (counter1 <= 2)
			counter1++;
	}

	public void insertUpdate(DocumentEvent de) {
		Element map = this.getDefaultRootElement();
		Element[] added;
		DocumentEvent.ElementChange change = de.getChange(map);
		int line;
		// A non-null change means lines were added; otherwise only the line holding the offset
		// changed and is rehighlighted.
		if (change != null) {
			added = change.getChildrenAdded();
			line = change.getIndex();
		} else {
			line = map.getElementIndex(de.getOffset());
			added = new Element[] { map.getElement(line) };
		}
		if (JMPref.getBlockInterface() != null) {

			Element e = map.getElement(line);
			int newIndex = added.length - 1;
			int start = e.getStartOffset();
			int end = e.getEndOffset();
			int currentNoOfLines = totalNoOfLines();

			if (counter >= 1) {
				// After an internal removal this flag is set, the line change of this insert is
				// not applied to the blocks, and the flag is consumed.
				if (this.internalRemoveUpdate == true)
					this.internalRemoveUpdate = false;
				else {
					if (currentNoOfLines > this.noOfLines) {

						int difference = currentNoOfLines - this.noOfLines;
						updateblocksforupdates(line, difference);
						this.noOfLines = currentNoOfLines;
					}
				}
			}

			if (counter < 2)
				counter++;
		}

		// Added lines are rehighlighted in order, so each line sees the open-comment flag its
		// predecessor has just received.
		for (int i = 0; i < added.length; i++) {
			try {
				setSyntax(line + i);
			} catch (BadLocationException ble) {
				System.out.println("BLE insertUpdate():" + ble);
			}
		}

	}

	/**
	 * Returns false and beeps when the edit's first line lies in a block; for removals (flag true)
	 * it also does so when a removal longer than 2 characters ends in a block, or when the removal
	 * spans a whole block.
	 */
	public boolean isEditable(int offset, int length, boolean flag) {
		int startingline = getLineNo(offset);
		int length_value = 0;

		// Without preset blocks, the ranges are derived once from the whole current text, and
		// counter is set so that line tracking starts.
		if (blocks == null) {
			try {
				blocks = JMPref.getBlocksForString(getText(0, getLength()));
				this.counter = 1;
			} catch (BadLocationException ble) {
				System.err.println("ble -> JMDocument : getText");
				return true;
			}
		}

		for (int i = 0; i < blocks.length; i++) {

			if (blocks[i][0] <= startingline && startingline <= blocks[i][1]) {
				com.adventnet.editor.global.JMPref.generateBeep();
				return false;
			} else if (flag) {
				length_value = getLineNo(offset + length);

				if (length > 2 && blocks[i][0] <= length_value && length_value <= blocks[i][1]) {
					com.adventnet.editor.global.JMPref.generateBeep();
					return false;
				} else {
					if (startingline <= blocks[i][0] && length_value >= blocks[i][1] && counter1 >= 1) {
						com.adventnet.editor.global.JMPref.generateBeep();
						return false;
					}
				}

			}

		}

		return true;
	}

	public void remove(int offset, int len) {
		int yline = 0, xline = 0, incrementingCounter = 0, decrementingCounter = 0;
		// With no block interface, or for an internal removal, the text is removed without lock
		// checks.
		if (JMPref.getBlockInterface() == null || internalEdit) {
			try {

				noOfLines = totalNoOfLines();
				super.remove(offset, len);

			} catch (BadLocationException ble) {
				System.out.println("BadLocationException " + ble);
			}

			return;
		} else if (!(this.isEditable(offset, len, true))) {
			// Remembers the refusal so that insertString drops the insert that follows.
			rmvselected = true;
			JMPref.generateBeep();
			return;
		}

		Element root = getDefaultRootElement();
		int no = 0;
		int noofLines = getLineNo(offset);

		for (int i = 0; i < blocks.length; i++) {

			// If the removal starts on the line just before a block, exactly at that line's last
			// character (its newline), nothing is removed, so the block's first line is not joined
			// onto it.
			if (noofLines == blocks[i][0] - 1) {
				if (root.getElement(noofLines - 1).getEndOffset() == offset + 1)
					return;

				else
					break;
			}

			no = getLineNo(root.getEndOffset());

		}

		noofLines = getLineNo(offset);
		try {
			noOfLines = totalNoOfLines();
			super.remove(offset, len);
		} catch (BadLocationException e) {
			System.out.println("BadLocationException " + e);

		}

	}

	/**
	 * Runs a removal with lock checks off when internal is true, then clears the flag.
	 */
	public void remove(int offs, int len, boolean internal) {
		internalEdit = internal;
		remove(offs, len);
		internalEdit = false;

	}

	public void removeUpdate(DocumentEvent de) {
		Element root = this.getDefaultRootElement(), rmvd[] = null;
		DocumentEvent.ElementChange change = de.getChange(root);
		int line = root.getElementIndex(de.getOffset());
		if (change != null) {
			rmvd = change.getChildrenRemoved();

		}

		if (JMPref.getBlockInterface() != null) {
			int currentNoOfLines = totalNoOfLines();

			// Removed children mean lines were lost; the blocks after the edited line then move
			// up, e.g. going from 12 lines to 9 shifts them by -3.
			if (rmvd != null) {
				// An internal removal does not shift blocks, and it marks the following
				// insertUpdate to skip shifting as well.
				if (internalEdit)
					this.internalRemoveUpdate = true;

				else {
					if (this.noOfLines > currentNoOfLines) {

						int difference = noOfLines - currentNoOfLines;
						int negativeDifference = -difference;
						updateblocksforupdates(line, negativeDifference);
						this.noOfLines = currentNoOfLines;
					}

				}

			}
		}

		try {
			// Only the line that now holds the offset is rehighlighted.
			setSyntax(line);
		} catch (BadLocationException ble) {
			System.out.println("BLE insertUpdate():" + ble);
		}
	}

	public void setBlockingInterface(BlockInterface bie) {
		this.blockinterface = bie;
	}

	public void setBlocks(int[][] blocks) {

		this.blocks = blocks;
		this.counter = 1;
	}

	/**
	 * Tokenizes one line with JMReader3 and stores in its attributes a Vector of ColorPoint spans,
	 * with inclusive start and end relative to the line start, plus EWC, which is true when the
	 * line ends inside an unclosed block comment.
	 */
	void setSyntax(int line) throws BadLocationException {
		Vector v = new Vector();
		int parInitialPos = 0;
		Element root = this.getDefaultRootElement();
		Element e = root.getElement(line);
		MutableAttributeSet attrs = (MutableAttributeSet) e.getAttributes();
		int start = e.getStartOffset();
		int length = 0;
		int end = e.getEndOffset();
		// The last line's end offset is one past the document length, so it is pulled back to stay
		// within the text.
		if (end > (this.getLength()))
			end = end - 1;
		if (line > 0) {
			Element f = root.getElement(line - 1);
			Boolean b = (Boolean) ((MutableAttributeSet) f.getAttributes()).getAttribute("EWC");
			// The previous line left a comment open; with no closing marker the whole line is
			// comment and the flag passes on to the next line.
			if (b == Boolean.TRUE) {
				String temp = this.getText(start, end - start);
				int markerpos = temp.indexOf("*/");
				if (markerpos == -1) {
					v.addElement(new ColorPoint(parInitialPos, end - start - 1, JMTokens.COMMENT));
					attrs.addAttribute("EWC", Boolean.TRUE);
					attrs.addAttribute("color", v);
					return;
				} else {
					v.addElement(new ColorPoint(parInitialPos, markerpos + 1, JMTokens.COMMENT));
					start = start + markerpos + 2;
					length = markerpos + 2;
				}
			}
		}
		attrs.addAttribute("EWC", Boolean.FALSE);
		Segment seg = new Segment();
		this.getText(start, end - start, seg);
		JMReader3 reader = new JMReader3(seg);
		reader.eolIsSignificant(true);
		reader.blockIsSignificant(false);
		int tt, tempStart = 0, tempEnd = 0;
		boolean eof = false;
		ColorPoint colorPoint = null;
		while (eof == false && (tt = reader.nextToken()) != JMReader3.TT_EOF) {
			// Reader indexes point into the segment's array, so seg.offset is subtracted; any gap
			// since the last token is foreground, merged into a foreground span just before it.
			tempStart = reader.startindex - seg.offset;
			if (tempEnd < tempStart) // text before the token gets the foreground color
			{
				if (colorPoint != null && colorPoint.colortype == JMTokens.FOREGROUND) {
					colorPoint.y = tempStart - 1 + length;
				} else {
					colorPoint = new ColorPoint(tempEnd + length, tempStart + length - 1, JMTokens.FOREGROUND);
					v.addElement(colorPoint);
				}
				tempEnd = reader.startindex - seg.offset;
			}
			int tokenEnd = reader.endindex - seg.offset;
			int start_value = tempEnd + length;
			int end_value = tokenEnd + length;

			if (tt == JMReader3.TT_ERROR) {
				// An error token is taken as unterminated: if it begins with '/' it is an open
				// comment, marked so the next line continues it, and tokenizing stops either way.
				if (seg.array[tempEnd + seg.offset] == '/') {
					colorPoint = new ColorPoint(start_value, end_value, JMTokens.COMMENT);
					attrs.addAttribute("EWC", Boolean.TRUE);
				} else {
					colorPoint = new ColorPoint(start_value, end_value, JMTokens.FOREGROUND);
				}
				v.addElement(colorPoint);
				eof = true;
			} else if (tt == JMReader3.TT_COMMENT) {
				colorPoint = new ColorPoint(start_value, end_value, JMTokens.COMMENT);
				v.addElement(colorPoint);
			} else if (tt == JMReader3.TT_TOOLTAG) {
				colorPoint = new ColorPoint(start_value, end_value, JMTokens.TOOLTAG);
				v.addElement(colorPoint);
			} else if (tt == JMReader3.TT_WORD || tt == JMReader3.TT_CHAR || tt == JMReader3.TT_BLOCK) {
				int type = JMTokens.getType(reader.token_value);
				if (colorPoint != null && colorPoint.colortype == type) {
					colorPoint.y = end_value;
				} else {
					colorPoint = new ColorPoint(start_value, end_value, type);
					v.addElement(colorPoint);
				}
			}
			tempEnd = reader.endindex - seg.offset + 1;
		}
		// Text left after the last token becomes a foreground span ending one short of the
		// segment's end.
		if (tempEnd < seg.count - 1) {
			v.addElement(new ColorPoint(tempEnd + length, seg.count - 1 + length, JMTokens.FOREGROUND));
		}

		attrs.addAttribute("color", v);
	}

	/**
	 * The root's end offset lies past the last line, so this yields the number of lines.
	 */
	public int totalNoOfLines() {
		return getLineNo(getDefaultRootElement().getEndOffset());
	}

	/**
	 * Adds diff to both ends of the first block whose start exceeds element index startline, and
	 * to every later block; e.g. blocks {5,7},{10,12} with startline 2 and diff 2 become
	 * {7,9},{12,14}.
	 */
	public void updateblocksforupdates(int startline, int diff) {

		for (int j = 0; j < blocks.length; j++) {

			if (startline < blocks[j][0]) {
				for (int k = j; k < blocks.length; k++) {
					blocks[k][0] = blocks[k][0] + diff;
					blocks[k][1] = blocks[k][1] + diff;
				}
				return;
			}
		}
	}

}
