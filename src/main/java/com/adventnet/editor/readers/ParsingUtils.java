package com.adventnet.editor.readers;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Segment;

public class ParsingUtils {
	public static String[] getWordsAtLocation(Document doc, int position) {

		Element map = doc.getDefaultRootElement();

		Element lineElement = map.getElement(map.getElementIndex(position));
		int lineStart = lineElement.getStartOffset();
		int lineEnd = lineElement.getEndOffset();
		Segment segment = new Segment();
		try {
			// get the row of text from the document
			doc.getText(lineStart, lineEnd - lineStart, segment);

			// Translate document location to row-local location
			int originalWordEnd = position - lineStart + segment.offset;

			// We know the bounds of the segment, and
			// the actual character representing document
			// location in the segment char array, so
			// we can now look forward and backward from
			// that character to find our word's bounds
			int segmentEnd = segment.offset + segment.count;
			int segmentBegin = segment.offset;
			int wordBegin = originalWordEnd - 1;
			int wordEnd = originalWordEnd;

			while (wordBegin > segmentBegin && isWordChar(segment.array[wordBegin])) {
				wordBegin--;
			}
			if (wordBegin != segmentBegin || !isWordChar(segment.array[wordBegin])) {
				wordBegin++;
			}

			while (wordEnd < segmentEnd && isWordChar(segment.array[wordEnd])) {
				wordEnd++;
			}

			if (wordBegin > segmentBegin && segment.array[wordBegin - 1] == '.'
					&& (wordBegin == (segmentBegin + 1) || !isWordChar(segment.array[wordBegin - 2]))) {
				return new String[] { new String(segment.array, wordBegin - 1, wordEnd - wordBegin + 1), };
			}
			else if (!(wordEnd < segmentEnd && segment.array[wordEnd] == '.')
					&& (wordBegin > segmentBegin && segment.array[wordBegin - 1] == '.')) {
				int wordBegin2 = wordBegin - 2;
				int wordEnd2 = wordBegin - 2;

				while (wordBegin2 > segmentBegin
						&& (isWordChar(segment.array[wordBegin2]) || segment.array[wordBegin2] == '.')) {
					wordBegin2--;
				}

				if (wordBegin2 != segmentBegin
						|| (!isWordChar(segment.array[wordBegin2]) && segment.array[wordBegin2] != '.')) {
					wordBegin2++;
				}

				if (wordEnd2 >= wordBegin2) {
					String qualifiers = new String(segment.array, wordBegin2, wordEnd2 - wordBegin2 + 1);
					if (wordEnd > wordBegin) {
						String name = new String(segment.array, wordBegin, wordEnd - wordBegin);
						return new String[] { qualifiers, name };
					}
					return new String[] { qualifiers, "" };
				}
			}
			else {
				if (wordEnd > wordBegin) {
					return new String[] { new String(segment.array, wordBegin, wordEnd - wordBegin) };
				}
			}
		}
		catch (BadLocationException ex) {
			// shouldn't happen, but...
			System.out.println("Bad location in JMTextPane->getWordAt(): " + ex);
		}
		return null;
	}

	// All java language word chars
	static boolean isWordChar(char c) {
		if (c >= '0' && c <= '9' || // 0-9
				c >= 'A' && c <= 'Z' || // A-Z
				c == '_' || // _
				c >= 'a' && c <= 'z') // a-z
		{
			return true;
		}
		return false;
	}

}
