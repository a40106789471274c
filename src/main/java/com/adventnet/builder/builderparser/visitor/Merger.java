/*
 * Merges a class tree parsed from XML into the Java file's tree held by the Extractor, by
 * relinking Token chains in place. Each visit looks up the matching Java node through the
 * extractor and then does one of three things: swaps it with replaceNode, splices tokens with
 * changeTokenOrder, or queues it on the new-nodes chain. Fields are gathered on a separate
 * variable-declarations chain. Both chains are attached only after visit(ASTMainClass) has visited
 * its children, so field, method and nested visits must happen inside it. ASTVersion must be
 * visited before ASTPackage.
 */
package com.adventnet.builder.builderparser.visitor;

import com.adventnet.builder.builderparser.ASTBuilderCode;
import com.adventnet.builder.builderparser.ASTClassInfo;
import com.adventnet.builder.builderparser.ASTCompilationUnit;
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
import com.adventnet.builder.builderparser.ASTVersion;
import com.adventnet.builder.builderparser.SpecialNode;
import com.adventnet.builder.builderparser.Token;

/** This visitor adds any new methods/variables of the main class of the xml file 
  * to the main class of the java file
  */
public class Merger extends VisitorAdapter
{
	/**
	 * Head of a singly linked token list for nodes with no Java counterpart; newNodesEnd is its
	 * tail, and the tail is this same token while nothing is queued.
	 */
	private Token newNodesStart = new Token("\n"); 
	private Token newNodesEnd = newNodesStart;
	private Extractor extractor ;
	/**
	 * Empty head of the chain of moved field tokens; it gets the Variable_Declarations prefix as
	 * its image only when the Java tree has no such block.
	 */
	Token variableDeclsStart = new Token("");
	Token variableDeclsEnd = variableDeclsStart;
	private ASTCompilationUnit unit;
	private ASTMainClass mainClass;
	/**
	 * Set by the version and package visits; visit(ASTPackage) reads versionNode, so the version
	 * must be visited first.
	 */
	ASTVersion versionNode;
	ASTPackage packageNode;

	public Merger (Extractor extractor)
	{
		this.extractor = extractor; 
	}

	/**
	 * Links the node's tokens after the current tail. The node's own end.next is left alone and is
	 * overwritten by the next append or when visit(ASTMainClass) closes the list.
	 */
	private void addNewNode ( SpecialNode major )
	{
		newNodesEnd.next = major.begin;
		newNodesEnd = major.end;
	}

	/**
	 * Replaces the Java builder code block with this id, or queues the node as new when no block
	 * has that id.
	 */
	private void addOrReplace ( SpecialNode node, String id)
	{
		SpecialNode major;
		major = extractor.getBuilderCode(id);
		if ( major != null)
		{
			extractor.replaceNode(major, node);
		}
		else
		{
			addNewNode(node);
		}
	}

	public Object visit (ASTBuilderCode code, Object obj)
	{
		
		if ( code.jjtGetParent() instanceof ASTMainClass )
		// The ASTBuilderCode nodes other than that of the main class has already been dealt with
		{
			addOrReplace(code, VisitorHelper.getIDString(code));
		}
		return obj;

	}
  
	public Object visit (ASTClassInfo xmlClassInfo, Object obj)
	{
		// The Java class declaration is replaced by the XML one unconditionally.
		ASTClassInfo classInfo = extractor.getClassInfo();
		extractor.replaceNode(classInfo, xmlClassInfo);
		return obj;

	}
   
	public Object visit(ASTCompilationUnit astcu, Object obj)
	{
		// Kept so visit(ASTImportDecls) can read the XML package name from the root's children.
		unit = astcu;
		return super.visit(astcu,obj);
	}

	public Object visit(ASTField field, Object obj)
	{
		// A fresh token copies the first token's text after a newline and tab, then the rest of
		// the field up to field.end follows; field.end becomes the chain's tail.
		variableDeclsEnd.next = new Token("\n\t"+field.begin.image);
		variableDeclsEnd.next.next = field.begin.next;
		variableDeclsEnd = field.end;
		// The original first token is blanked and jumps past the field. field.end.next still holds
		// the original successor here, before the next field or the closing suffix relinks it.
		field.begin.specialToken = null;
		field.begin.image = "";
		field.begin.next = field.end.next;   // using the fact that the field is more like a construci than an expression
		return obj;
	}		  

	public Object visit(ASTImplementsInfo xmlImpl, Object obj)
	{
		int 			count = 0, max = 0;
		ASTImplementsInfo impl;		
		// An XML class with no interfaces changes nothing, so Java-only interfaces are kept.
		if ( xmlImpl.jjtGetNumChildren() > 0 )
		{
			impl = extractor.getImplementsInfo();
			if ( impl.jjtGetNumChildren() != 0 )
			{
				// XML names not already listed are appended with commas to the last Java name's
				// text: Java A with XML A, B gives A,B, and that token keeps its successor.
				StringBuffer sbuff = new StringBuffer(impl.end.image);
				max = xmlImpl.jjtGetNumChildren();
				for ( int i = 0 ; i < max ; i++ )
				{
					ASTName xmlName = (ASTName) xmlImpl.jjtGetChild(i);
					count = 0;
					int childMax = impl.jjtGetNumChildren();
					for (; count < childMax ; count++)
					{
						if(xmlName.name.equals(((ASTName)impl.jjtGetChild(count)).name)) 
							break;
					}
					if ( count == childMax ) 
					{
						sbuff.append(',');
						sbuff.append(xmlName.name);				
					}
				}
				extractor.changeTokenOrder(impl.end, impl.end.next, sbuff.toString());
			}
			else
			{
				// No Java implements clause, so the XML clause goes after the class declaration's
				// end token; mainClass was set before the children were visited.
				SpecialNode mc = (ASTClassInfo)mainClass.jjtGetChild(0);  // Since The XML file has the class declaration
				xmlImpl.end.next = mc.end.next;
				extractor.changeTokenOrder(mc.end, xmlImpl.begin, mc.end.image);
			}
		}
		return obj;
	}
    
	public Object visit(ASTImportDecls xmlDecl, Object obj)
	{
		// t is an empty head for the imports to add; tLast is its tail.
		Token 			t = new Token ("");
		Token 			tLast = t;
		ASTImportDecls  decl ;
		String className;

		decl = extractor.getImportDecls();
		 // The API assumes that the second node or the first node is the Namespace.
		className = ((ASTPackage)unit.jjtGetChild(1)).name;
		int max = xmlDecl.jjtGetNumChildren();
		loop:
		for ( int i = 0; i < max ; i++ )
		{
			int count, maxSize;
			ASTImport imp = (ASTImport) xmlDecl.jjtGetChild(i);
			// A name with no dot gives -1, and a leading dot gives 0; such imports are added only
			// when the XML package has a name.
			int lastIndex = imp.name.lastIndexOf('.');
			if ( lastIndex >= 1 ||  className != null)   
			{				
				// If the import is in the same package or it is a default package we don't add 
				count = 0;
				maxSize = decl.jjtGetNumChildren();
				// Skipped if the Java file has the same import or a covering wildcard:
				// java.util.List has lastIndex 9, java.util.* has length 11, 11-2=9, and the first
				// 9 characters match.
				for (; count < maxSize ; count++)
				{
					ASTImport importClass = (ASTImport) decl.jjtGetChild(count);
					if(imp.name.equals(importClass.name)) 
						continue loop;
					if ( lastIndex == importClass.name.length()-2 &&
					imp.name.regionMatches(0,importClass.name, 0,lastIndex) )
						continue loop; 
				}
				// The newline puts each import on its own line; clearing specialToken drops
				// comments carried with it.
				imp.begin.image = '\n' + imp.begin.image;
				imp.begin.specialToken = null;
				tLast.next = imp.begin;
				tLast = imp.end;
			}
		}
		if ( tLast == t )	// no new import: nothing to put in
			return obj;
		if ( decl.jjtGetNumChildren() > 0 )
		{
			tLast.next = decl.end.next;
			extractor.changeTokenOrder(decl.end, t, decl.end.image);
		}
		else
		{
			String oldTokens = decl.end.image;
			// No Java imports: the chain goes after the package statement's semicolon if there is
			// one.
			Token pToken = decl.begin.next;
			if( pToken.kind == BUILDER_CODE )	// the version block put in front of a user file that had none
				pToken = pToken.next;
			if( pToken.kind == PACKAGE )
			{
				Token j = pToken;
				while( j.image != ";" )
				{
					j = j.next;
				}
				tLast.next = j.next;
				extractor.changeTokenOrder( j , t, j.image);
				return obj;
			}
			// Otherwise a newline-prefixed copy of decl.begin follows the chain and the original
			// is blanked, so the new imports come before the old first token.
			Token tToken = decl.begin;
			Token imToken = new Token ("\n"+tToken.image);
			imToken.next = tToken.next;
			tLast.next =  imToken;
			extractor.changeTokenOrder( tToken , t, "");
		}
		return obj;
	}
	
	public Object visit(ASTMainClass astmc, Object obj)
	{
		// Set before the children are visited so visit(ASTImplementsInfo) can reach the XML class
		// declaration.
		mainClass = astmc;
		Object result = super.visit(astmc,obj);

		// The children are done, so the field chain is complete and is closed with a suffix token.
		String variableDeclPrefix = VisitorHelper.getPrefix("Variable_Declarations");
		String variableDeclSuffix = VisitorHelper.getSuffix("Variable_Declarations");
		variableDeclsEnd.next = new Token ("\n\t"+variableDeclSuffix);
		variableDeclsEnd = variableDeclsEnd.next;
		// An existing block keeps its prefix token, which now points to the chain, and the chain's
		// tail continues with what followed that prefix.
		SpecialNode tempNode = extractor.getBuilderCode(variableDeclPrefix);
		if ( tempNode != null )
		{
			variableDeclsEnd.next = tempNode.begin.next ;
			extractor.changeTokenOrder(tempNode.begin, variableDeclsStart , variableDeclPrefix);
		}
		else
		{
			variableDeclsStart.image = "\n\t" + variableDeclPrefix;
			newNodesEnd.next = variableDeclsStart;
			newNodesEnd = variableDeclsEnd;
		}
		// Queued nodes go before the Java class's closing token: that token is blanked and points
		// to the list, and an indented copy of it ends the list.
		if ( newNodesStart != newNodesEnd )
		{
			SpecialNode oldMainClass = extractor.getMainClass();
			
			String mainClassIndent = VisitorHelper.getIndent(oldMainClass.end);
			newNodesEnd.next = new Token(mainClassIndent + oldMainClass.end.image);
			newNodesEnd.next.next = oldMainClass.end.next;
			extractor.changeTokenOrder(oldMainClass.end, newNodesStart, "");
		}
		return result;
	}

	public Object visit (ASTMethod newMethod , Object obj)
	{
		String beginBuilderCodePrefix, endBuilderCodeSuffix ;
		ASTBuilderCode newCode = null;
		ASTBuilderCode oldCode;
		ASTMethod oldMethod;

		beginBuilderCodePrefix =VisitorHelper.getPrefix(newMethod.signature);
		endBuilderCodeSuffix = VisitorHelper.getSuffix(newMethod.signature);
		ASTMethodBlock block = (ASTMethodBlock)newMethod.jjtGetChild(0);
		// Set only when the XML body has exactly one child, taken as a builder code block.
		if (block.jjtGetNumChildren() == 1) newCode = (ASTBuilderCode)block.jjtGetChild(0);
		
		String indent = VisitorHelper.getIndent(block.begin);
		oldCode = extractor.getBuilderCode(beginBuilderCodePrefix);
		if (  oldCode != null )  //The constructor is already there in the original file
		{
			// A tagged block inside a Java method means that method's header, from begin to the
			// opening brace, is replaced by the XML header. If origBeginToken is set, begin first
			// takes its text and successor.
			if(oldCode.jjtGetParent() instanceof ASTMethodBlock)
			{
				ASTMethod actualMethod =(ASTMethod)oldCode.jjtGetParent().jjtGetParent();
				if ( actualMethod.origBeginToken != null)
				{
					extractor.changeTokenOrder(actualMethod.begin, actualMethod.origBeginToken.next , actualMethod.origBeginToken.image);
				}
				extractor.replaceTokenList(actualMethod.begin, actualMethod.beginBraces, newMethod.begin, newMethod.beginBraces);
			}

			// An empty XML body changes nothing. A single builder code block replaces the old one
			// once its tags are checked. Any other body is wrapped as prefix, body and suffix
			// after the old prefix token.
			if ( VisitorHelper.isNodeEmpty(block)) {	/*Do nothing */	}
			else if ( newCode != null ) 
			{
				VisitorHelper.checkAndChangeBuilderCode (newCode,newMethod.signature, beginBuilderCodePrefix, endBuilderCodeSuffix);
				extractor.replaceNode(oldCode, newCode);
			}
			else
			{
				newMethod.end.image = indent+ endBuilderCodeSuffix;
				newMethod.end.next = oldCode.begin.next;
				extractor.changeTokenOrder(oldCode.begin, block.begin , beginBuilderCodePrefix);
			}
		}
		else
		{
			oldMethod = extractor.getMethod(newMethod.signature);
			if ( oldMethod != null ) 
			{
				// An untagged Java method with the same signature: the XML code is appended, or
				// the XML block is tagged and placed before the Java end token, whose text moves
				// onto the XML end.
				if ( VisitorHelper.isNodeEmpty(block)|| oldMethod.jjtGetNumChildren() == 0) {	/*Do nothing */	}
				else if (newCode != null ) 
				{
					extractor.appendNode (oldMethod,newCode );
				}
				else
				{
					newMethod.end.image = indent+ endBuilderCodeSuffix + VisitorHelper.getIndent(oldMethod.end) + oldMethod.end.image;
					newMethod.end.next = oldMethod.end.next;
					extractor.changeTokenOrder(oldMethod.end, block.begin, indent+beginBuilderCodePrefix);
				}
			}
			else
			{
				// A method unknown to the Java file is tagged and queued for the end of the class.
				VisitorHelper.addBuilderCodeTags(newMethod,beginBuilderCodePrefix,endBuilderCodeSuffix,indent);
				addNewNode(newMethod);
			}
		}
		return obj;
	}
	
	public Object visit ( ASTNestedDecl datastructure, Object obj)
	{
		String		beginPrefix;
		String 		endSuffix;
		String 		beginIndent;
		
		beginPrefix = VisitorHelper.getPrefix(datastructure.name);
		endSuffix = VisitorHelper.getSuffix(datastructure.name);
		// The indent is read before begin's image changes; the wrapped node is keyed by its
		// prefix.
		beginIndent = VisitorHelper.getIndent(datastructure.begin);
		datastructure.begin.image = beginPrefix + beginIndent + datastructure.begin.image;
		datastructure.end.image = datastructure.end.image + beginIndent + endSuffix;
		addOrReplace(datastructure, beginPrefix);
		return obj;
	}
	
	public Object visit(ASTPackage ast, Object obj)
	{
		ASTPackage ast1;
		packageNode = ast;
		ast1 = extractor.getPackage();
		// With no XML version, the XML package simply replaces the Java one.
		if ( VisitorHelper.isNodeEmpty(versionNode))
		{
			extractor.replaceNode(ast1, ast);
		}
		else if ( ast.begin.image.equals("package"))
		{
			// If the Java file has no package name, the XML package statement is linked in on a
			// new line right after the version node.
			if ( ast1.name == null)
			{
				ast.begin.image = "\n"+ast.begin.image;
				ast.end.next = versionNode.end.next;
				ast.begin.specialToken = null;
				versionNode.end.next = ast.begin;
			}
			else
			{
				extractor.replaceNode(ast1, ast);
			}
		}
		else if ( !ast.begin.image.equals("package") && ast1.name != null) // in case the user deleted the package decl
		{
			// No XML package but a Java one: the version node links past the Java package tokens,
			// dropping them.
			versionNode.end.next = ast1.end.next; 
		}
		// If the extractor reports no version but a package, the version goes ahead of the
		// package: a copy of the package's first token follows the version chain, and the original
		// is blanked.
		if ( !VisitorHelper.isNodeEmpty(versionNode) && packageNode.name !=  null && VisitorHelper.isNodeEmpty(extractor.getVersion()) && !VisitorHelper.isNodeEmpty(extractor.getPackage()))
		{
			Token pToken = ast.begin;
			Token imToken = new Token ("\n"+pToken.image);
			imToken.next = pToken.next;
			versionNode.end.next =  imToken;
			extractor.changeTokenOrder( pToken , versionNode.begin, "");
		}
		return obj;
	}

	public Object visit ( ASTVersion version, Object obj )
	{
		ASTVersion ast;
		// Recorded for visit(ASTPackage); the XML version then replaces the Java one.
		versionNode = version;
		ast = extractor.getVersion();
		extractor.replaceNode(ast, version);
		return obj;
	}

}
