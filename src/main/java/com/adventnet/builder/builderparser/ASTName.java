package com.adventnet.builder.builderparser;

/**
 * ASTName is a name in the implements list of the main class.
 */
public class ASTName extends SpecialNode
{
	/** The qualified name. */
	public String name;

	public ASTName(int id)
	{
		super(id);
	}

	public ASTName(JavaParser p, int id)
	{
		super(p, id);
	}

	/** Accept the visitor. */
	public Object jjtAccept(JavaParserVisitor visitor, Object data)
	{
		return visitor.visit(this, data);
	}
}
