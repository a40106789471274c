package com.adventnet.builder.utils.string;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * StringReplacer fills a template: every key written between the open and close marks is
 * replaced by its value.
 */
public class StringReplacer {
	private String open = null;
	private String close = null;

	public StringReplacer(String open, String close) {
		this.open = open;
		this.close = close;
	}

	/**
	 * Reads the template file and returns its text with each open+key+close replaced by the
	 * value of the same index, at most max times a key (-1 for all).
	 */
	public String mergeFile(String templateFile, String[] keys, String[] values, int max) throws IOException {
		FileInputStream in = new FileInputStream(templateFile);
		byte[] data;
		try {
			data = in.readAllBytes();
		} finally {
			in.close();
		}
		StringBuffer text = new StringBuffer(new String(data));
		if (keys == null || values == null)
			return text.toString();
		for (int i = 0; i < keys.length && i < values.length; i++) {
			if (keys[i] == null)
				continue;
			String tag = open + keys[i] + close;
			String value = values[i] == null ? "" : values[i];
			int count = 0;
			int index = text.toString().indexOf(tag);
			while (index != -1 && (max < 0 || count < max)) {
				text.replace(index, index + tag.length(), value);
				count++;
				index = text.toString().indexOf(tag, index + value.length());
			}
		}
		return text.toString();
	}
}
