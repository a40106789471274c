/*
 * Reads an XML text stream and rewrites it so that a line break that does not directly follow a
 * '>' gets the character reference "&#10;" in front of it, which keeps line breaks inside
 * attribute values when the XML is parsed. A constructor opens the stream, newlineToHash does the
 * conversion in two passes over the text, and main prints the result and writes it back over the
 * input file.
 */
package com.adventnet.builder.xmlparser;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class TestConverter {
	InputStream istream;

	/**
	 * On null the exception is caught and printed, and istream stays null.
	 */
	public TestConverter(InputStream istream) {
		try {
			if (istream == null) {
				throw new IllegalArgumentException("Input Stream cannot be null");
			}
			this.istream = istream;
		}
		catch (Exception e) {
			System.out.println("Exception occured : " + e);
		}
	}

	public TestConverter(String sFileName) {
		try {
			istream = new FileInputStream(sFileName);
		}
		catch (Exception e) {
			System.out.println("Exception occured : " + e);
		}
	}

	public static void main(String[] args) {
		if (args.length != 0) {
			TestConverter t = new TestConverter(args[0]);
			String sConverted = t.newlineToHash();
			System.out.println("******************************* ");
			System.out.println(sConverted);
			System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
			try {
				// Overwrites the input file with the converted text, encoded with the platform
				// default charset.
				FileOutputStream fs = new FileOutputStream(args[0]);
				fs.write(sConverted.getBytes());
			}
			catch (Exception e) {
			}
		}
	}

	public String newlineToHash() {
		StringBuffer sb = new StringBuffer();

		try {
			int i = 0, j = 0, k = 0;
			char c, b;
			// available() is taken as the full length, and each byte becomes one char, so
			// multi-byte characters are split.
			int size = this.istream.available();
			int totalEndTag = 0;
			int endTagCount = 0;
			int newlineCount = 0;

			// The first pass counts every '>' so the second pass can tell when the final tag has
			// closed.
			for (k = 0; k < size; k++) {
				c = (char) this.istream.read();
				sb.append(c);
				if (c == '>') {
					totalEndTag++;
				}
			}
			j = sb.length();
			StringBuffer ret = new StringBuffer();
			// Seeding c with a value other than '>' means the first character's predecessor b
			// never counts as a tag end.
			c = 'a';
			for (i = 0; i < j; i++) {
				b = c;
				c = sb.charAt(i);
				if (c == '>') {
					endTagCount++;
				}
				if (c == '\n') {
					newlineCount++;
					// newlines inside attribute values (not after a tag, before the last tag) are escaped
					if (newlineCount == 1 || endTagCount == totalEndTag) {
						ret.append('\n');
					}
					else {
						// Only a '\n' directly after '>' counts as a break between tags; in a
						// "\r\n" file the previous char is '\r', so such breaks get "&#10;" too.
						if (b == '>') {
							ret.append('\n');
						}
						else {
							ret.append("&#10;" + '\n');
						}
					}
				}
				else {
					ret.append(c);
				}
			}
			return ret.toString();
		}
		catch (Exception e) {
			e.printStackTrace();
			System.out.println("Exception occured : " + e);
			return null;
		}
	}
}
