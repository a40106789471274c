package com.adventnet.builder.builderparser;

/**
 * ASTConstructor is a constructor of the main class, handled as a method.
 */
public class ASTConstructor extends ASTMethod
{
	public ASTConstructor(int id)
	{
		super(id);
	}

	public ASTConstructor(JavaParser p, int id)
	{
		super(p, id);
	}

	/** Accept the visitor. */
	public Object jjtAccept(JavaParserVisitor visitor, Object data)
	{
		return visitor.visit(this, data);
	}
}
