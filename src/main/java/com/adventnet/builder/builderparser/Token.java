package com.adventnet.builder.builderparser;

/**
 * Token is a token of the JavaParser and LineParser, with the special tokens
 * (white space and comments) before it; the visitors also make tokens of their own text.
 */
public class Token implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	/** The kind of the token, as in the parser's constants. */
	public int kind;

	public int beginLine;
	public int beginColumn;
	public int endLine;
	public int endColumn;

	/** The text of the token. */
	public String image;

	/** The next regular token. */
	public Token next;

	/** The special token just before this one; earlier ones follow through their specialToken. */
	public Token specialToken;

	public Token()
	{
	}

	public Token(int kind)
	{
		this(kind, null);
	}

	public Token(int kind, String image)
	{
		this.kind = kind;
		this.image = image;
	}

	/** A token holding text that a visitor puts into the token chain. */
	public Token(String image)
	{
		this.image = image;
	}

	/** A copy of the given token, which keeps its image and next when the token is changed. */
	public Token(Token token)
	{
		kind = token.kind;
		beginLine = token.beginLine;
		beginColumn = token.beginColumn;
		endLine = token.endLine;
		endColumn = token.endColumn;
		image = token.image;
		next = token.next;
		specialToken = token.specialToken;
	}

	public Object getValue()
	{
		return null;
	}

	public String toString()
	{
		return image;
	}

	public static Token newToken(int ofKind, String image)
	{
		return new Token(ofKind, image);
	}

	public static Token newToken(int ofKind)
	{
		return newToken(ofKind, null);
	}
}
