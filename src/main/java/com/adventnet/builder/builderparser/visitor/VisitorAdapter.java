/*
 * Default visitor for the builder parser's syntax tree. Each typed visit either returns the
 * incoming data unchanged, which stops descent at that node, or forwards to the SimpleNode
 * overload, which hands this visitor and the same data to the node's children. Constructors route
 * through the ASTMethod overload. A subclass overrides only the node types it needs.
 */
package com.adventnet.builder.builderparser.visitor;

import com.adventnet.builder.builderparser.ASTBuilderCode;
import com.adventnet.builder.builderparser.ASTClassInfo;
import com.adventnet.builder.builderparser.ASTCompilationUnit;
import com.adventnet.builder.builderparser.ASTConstructor;
import com.adventnet.builder.builderparser.ASTField;
import com.adventnet.builder.builderparser.ASTImplementsInfo;
import com.adventnet.builder.builderparser.ASTImport;
import com.adventnet.builder.builderparser.ASTImportDecls;
import com.adventnet.builder.builderparser.ASTMainClass;
import com.adventnet.builder.builderparser.ASTMethod;
import com.adventnet.builder.builderparser.ASTMethodBlock;
import com.adventnet.builder.builderparser.ASTName;
import com.adventnet.builder.builderparser.ASTNestedDecl;
import com.adventnet.builder.builderparser.ASTPackage;
import com.adventnet.builder.builderparser.ASTTokenListNode;
import com.adventnet.builder.builderparser.ASTVersion;
import com.adventnet.builder.builderparser.JavaParserConstants;
import com.adventnet.builder.builderparser.JavaParserVisitor;
import com.adventnet.builder.builderparser.SimpleNode;

/* The base visitor class which provides the default implementation, and 
* enables the users to override any only those methods which they are interested in.
*/
public class VisitorAdapter implements JavaParserVisitor,JavaParserConstants 
{
	/**
	 * Returns data without visiting children, so anything nested under this node is skipped unless
	 * a subclass overrides this method.
	 */
	public Object visit(ASTBuilderCode node, Object data) 
	{
		return data;
	}

	public Object visit(ASTClassInfo node, Object data) 
	{
		return data;
	}

	public Object visit(ASTCompilationUnit node, Object data) 
	{
		// The cast selects the SimpleNode overload at compile time; without it the call would
		// resolve to this same method and recurse forever.
		return visit((SimpleNode) node, data);
	}

	public Object visit(ASTConstructor node, Object data) 
	{
		// Routes through the ASTMethod overload, so a subclass overriding that overload also
		// receives constructor nodes.
		return visit((ASTMethod) node, data);
	}

	public Object visit(ASTField node, Object data) 
	{
		return data;
	}

	public Object visit(ASTImplementsInfo node, Object data) 
	{
		return visit((SimpleNode) node, data);
	}

	public Object visit(ASTImport node, Object data) 
	{
		return data;
	}

	public Object visit(ASTImportDecls node, Object data) 
	{
		return visit((SimpleNode) node, data);
	}

	public Object visit(ASTMainClass node, Object data) 
	{
		return visit((SimpleNode) node, data);
	}

	public Object visit(ASTMethod node, Object data) 
	{
		return visit((SimpleNode) node, data);
	}

	public Object visit(ASTMethodBlock node, Object data) 
	{
		return visit((SimpleNode) node, data);
	}

	public Object visit(ASTName node, Object data) 
	{
		return data;
	}

	public Object visit(ASTNestedDecl node, Object data) 
	{
		return data;
	}

	public Object visit(ASTPackage node, Object data) 
	{
		return data;
	}

	public Object visit(ASTTokenListNode node, Object data) 
	{
		return data;
	}	

	public Object visit(ASTVersion node, Object data) 
	{
		return visit((SimpleNode) node, data);
	}
	
	/**
	 * Shared fallback for every forwarding overload, so overriding it changes how all of them
	 * descend.
	 */
	public Object visit(SimpleNode node, Object data) 
	{
		// Passes this visitor and the unchanged data to the node's children and returns whatever
		// childrenAccept yields.
		return node.childrenAccept(this, data);
	}

}
