package com.adventnet.builder.builderparser;

/**
 * ASTNestedDecl is a nested class of the main class.
 */
public class ASTNestedDecl extends SpecialNode
{
	/** "_class_" and the class name, as used in the builder tags. */
	public String name;

	public ASTNestedDecl(int id)
	{
		super(id);
	}

	public ASTNestedDecl(JavaParser p, int id)
	{
		super(p, id);
	}

	/** Accept the visitor. */
	public Object jjtAccept(JavaParserVisitor visitor, Object data)
	{
		return visitor.visit(this, data);
	}
}
