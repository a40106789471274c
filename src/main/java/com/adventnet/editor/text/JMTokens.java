/*
 * Maps token kinds to display colours from JMPref. setSyntax classifies words with getType, and
 * JMView paints each span with getColor(int); getColor(String) applies the same checks to return a
 * colour directly. A token counts as a quote when it starts with a double or single quote,
 * otherwise as a modifier, then a keyword, else foreground.
 */
package com.adventnet.editor.text;

import com.adventnet.editor.global.JMPref;
import com.adventnet.editor.readers.JMStringOps;

import java.awt.Color;

public class JMTokens {
	public static final int FOREGROUND = 0;
	public static final int QUOTE = 1;
	public static final int MODIFIER = 2;
	public static final int KEYWORD = 3;
	public static final int COMMENT = 4;
	public static final int TOOLTAG = 5;

	public static Color getColor(int type) {
		switch (type) {
			case FOREGROUND:
				return JMPref.color.foreground;
			case QUOTE:
				return JMPref.color.quote;
			case MODIFIER:
				return JMPref.color.modifier;
			case KEYWORD:
				return JMPref.color.keyword;
			case COMMENT:
				return JMPref.color.comment;
			// Tool tags take the locked-block colour while a block interface is set, and otherwise
			// look like comments.
			case TOOLTAG:
				if (JMPref.getBlockInterface() != null) {
					return JMPref.color.noneditableblocks;
				} else {
					return JMPref.color.comment;
				}
			default:
				return JMPref.color.foreground;
		}
	}

	public static Color getColor(String token) {
		// The quote test comes first, so a quoted token is never checked as a modifier or keyword.
		if (token.startsWith("\"") || token.startsWith("'")) {
			return JMPref.color.quote;
		} else if (JMStringOps.isModifier(token) || JMStringOps.isAccessModifier(token)) {
			return JMPref.color.modifier;
		} else if (JMStringOps.isKeyword(token)) {
			return JMPref.color.keyword;
		}
		return JMPref.color.foreground;
	}

	/**
	 * This Method returns the type of the Token string passed to it.
	 * 
	 * @param token The token string to be checked for type.
	 * @return The Type of the Token as an Integer.
	 */
	public static int getType(String token) {
		if (token.startsWith("\"") || token.startsWith("'")) {
			return JMTokens.QUOTE;
		} else if (JMStringOps.isModifier(token) || JMStringOps.isAccessModifier(token)) {
			return JMTokens.MODIFIER;
		} else if (JMStringOps.isKeyword(token)) {
			return JMTokens.KEYWORD;
		}
		return JMTokens.FOREGROUND;
	}

}
