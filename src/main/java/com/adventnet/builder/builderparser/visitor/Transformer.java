/*
 * Adds builder tags to a parsed class tree in place. Each method and nested declaration is wrapped
 * in prefix and suffix tags. Field declarations are lifted out of their places into one
 * Variable_Declarations block. The block is built as a token chain while the children are visited
 * and linked in only after visit(ASTMainClass) has walked them.
 */
package com.adventnet.builder.builderparser.visitor;

import com.adventnet.builder.builderparser.ASTField;
import com.adventnet.builder.builderparser.ASTMainClass;
import com.adventnet.builder.builderparser.ASTMethod;
import com.adventnet.builder.builderparser.ASTMethodBlock;
import com.adventnet.builder.builderparser.ASTNestedDecl;
import com.adventnet.builder.builderparser.Token;

public class Transformer extends VisitorAdapter
{

	Token variableDeclsStart ;
	Token variableDeclsEnd ;

	{
		String variableStart;
		variableStart = VisitorHelper.getPrefix("Variable_Declarations");
		variableDeclsStart = new Token ( "\n\t" + variableStart );
		variableDeclsEnd = variableDeclsStart;
	}
	
	public Object visit(ASTField field, Object obj)
	{
		variableDeclsEnd.next = new Token ( "\n\t" + field.begin.image);
		variableDeclsEnd.next.next = field.begin.next;
		variableDeclsEnd = field.end;
		// The first field token is blanked and skips past the field, using field.end.next before
		// the next field or the suffix relinks it.
		field.begin.specialToken = null;
		field.begin.image = "";
		field.begin.next = field.end.next;   // using the fact that the field is more like a construci than an expression
		return obj;
	}

	public Object visit(ASTMainClass astmc, Object obj)
	{
		Object result = super.visit(astmc,obj);
		Token mToken  = astmc.begin;

		// Advance to the opening brace of the class body
		while ( mToken.kind != LBRACE )
		{
			mToken = mToken.next;
		}
	
		String variableDeclSuffix = VisitorHelper.getSuffix("Variable_Declarations");
		// The suffix token ends the chain and takes the brace's old successor, so the block comes
		// first inside the class body.
		variableDeclsEnd.next = new Token ( "\n\t" + variableDeclSuffix + '\n');

		variableDeclsEnd.next.next = mToken.next ;
		mToken.next =  variableDeclsStart;
		return result;
	}

	public Object visit(ASTMethod co, Object obj)
	{
		String beginPrefix;
		String endSuffix;
		ASTMethodBlock block;

		beginPrefix =VisitorHelper.getPrefix(co.signature);
		endSuffix = VisitorHelper.getSuffix(co.signature);
		block = (ASTMethodBlock)co.jjtGetChild(0);
		String indent = VisitorHelper.getIndent(block.begin);
		VisitorHelper.addBuilderCodeTags(co,beginPrefix,endSuffix,indent);
		return obj;
	}

	public Object visit(ASTNestedDecl datastructure, Object obj)
	{
		String indent;
		// The indent is read before begin's image is changed; the prefix goes before the first
		// token and the suffix after the last.
		indent = VisitorHelper.getIndent(datastructure.begin);
		datastructure.begin.image = VisitorHelper.getPrefix(datastructure.name) + indent + datastructure.begin.image;
		datastructure.end.image = datastructure.end.image + indent +VisitorHelper.getSuffix(datastructure.name);
		return obj;
	}
	
}
