package com.adventnet.builder.builderparser;

/**
 * ASTImport is an import declaration.
 */
public class ASTImport extends SpecialNode
{
	/** The imported name; a package import ends in ".*". */
	public String name;

	public ASTImport(int id)
	{
		super(id);
	}

	public ASTImport(JavaParser p, int id)
	{
		super(p, id);
	}

	/** Accept the visitor. */
	public Object jjtAccept(JavaParserVisitor visitor, Object data)
	{
		return visitor.visit(this, data);
	}
}
