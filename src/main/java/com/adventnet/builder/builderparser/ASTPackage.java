package com.adventnet.builder.builderparser;

/**
 * ASTPackage is the package declaration (empty when there is none).
 */
public class ASTPackage extends SpecialNode
{
	/** The package name, null when there is no package declaration. */
	public String name;

	public ASTPackage(int id)
	{
		super(id);
	}

	public ASTPackage(JavaParser p, int id)
	{
		super(p, id);
	}

	/** Accept the visitor. */
	public Object jjtAccept(JavaParserVisitor visitor, Object data)
	{
		return visitor.visit(this, data);
	}
}
