package com.adventnet.builder.builderparser;

/**
 * SpecialNode is a tree node that knows its first and last token in the token chain.
 */
public class SpecialNode extends SimpleNode
{
	/** The first token of the node; for an empty node the token after it. */
	public Token begin;

	/** The last token of the node; for an empty node the token before it. */
	public Token end;

	public SpecialNode(int i)
	{
		super(i);
	}

	public SpecialNode(JavaParser p, int i)
	{
		super(p, i);
	}
}
