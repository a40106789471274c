package com.adventnet.builder.builderparser;

/**
 * ASTMethod is a method of the main class; its only child is the method body (ASTMethodBlock).
 */
public class ASTMethod extends SpecialNode
{
	/** The name and the parameter types, joined by '_', as used in the builder tags. */
	public String signature;

	/** The '{' that opens the body. */
	public Token beginBraces;

	/** A copy of the first token, made when the Extractor hides the method's head. */
	public Token origBeginToken;

	public ASTMethod(int id)
	{
		super(id);
	}

	public ASTMethod(JavaParser p, int id)
	{
		super(p, id);
	}

	/** Accept the visitor. */
	public Object jjtAccept(JavaParserVisitor visitor, Object data)
	{
		return visitor.visit(this, data);
	}
}
