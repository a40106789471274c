package com.adventnet.builder.builderparser.visitor;

import com.adventnet.builder.builderparser.ASTBuilderCode;
import com.adventnet.builder.builderparser.ASTClassInfo;
import com.adventnet.builder.builderparser.ASTCompilationUnit;
import com.adventnet.builder.builderparser.ASTImplementsInfo;
import com.adventnet.builder.builderparser.ASTImport;
import com.adventnet.builder.builderparser.ASTImportDecls;
import com.adventnet.builder.builderparser.ASTMainClass;
import com.adventnet.builder.builderparser.ASTMethod;
import com.adventnet.builder.builderparser.ASTMethodBlock;
import com.adventnet.builder.builderparser.ASTName;
import com.adventnet.builder.builderparser.ASTPackage;
import com.adventnet.builder.builderparser.ASTVersion;
import com.adventnet.builder.builderparser.SpecialNode;
import com.adventnet.builder.builderparser.Token;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Extractor is a visitor used by MergeEngine to extract information from
 * builder's code and to perform modifications such as manipulation of imports,
 * disabling of code block to retain his modifications.
 * 
 */
public class Extractor extends VisitorAdapter {
	private Hashtable methodMap = new Hashtable();
	private Hashtable blockMap = new Hashtable();
	private Vector tokenChangeList = new Vector();
	private static final String[] hardCodedInterfaces = {
		"com.adventnet.customview.panels.ProtocolInterface",
		"com.adventnet.nms.startclient.NmsFrame",
		"com.adventnet.beans.panels.RowPanel",
		"com.adventnet.management.ProtocolListener",
		"com.adventnet.beans.configuration.ConfigInfo",
		"com.adventnet.beans.panels.chassis.ChassisComponent",
		"com.adventnet.beans.panels.chassis.ChassisCard",
		"com.adventnet.beans.panels.chassis.ChassisShelf",
		"com.adventnet.beans.management.MSBeansInterface",
		"com.adventnet.management.MSNotifyListener",
		"com.adventnet.management.MSEventListener",
		"com.adventnet.management.ExceptionListener",
		"com.adventnet.apiutils.ParameterChangeListener",
		"com.adventnet.beans.configuration.snmp.SnmpConfigAttributeConstants",
		"com.adventnet.beans.configuration.tl1.TL1ConfigAttributeConstants" };

	private ArrayList obseleteImports = new ArrayList();
	private ASTCompilationUnit unit;

	/** Performs function for add builder code tags. 
	 * @param signature 
	 *@return boolean*/
	public boolean addBuilderCodeTags(String signature) {
		// Only methods registered by visit(ASTMethod) are found; returns false and changes nothing
		// when no visited method has this signature. The indent is taken from the first token of
		// the method's body block.
		ASTMethod callMethod = (ASTMethod) methodMap.get(signature);
		if (callMethod != null) {
			VisitorHelper.addBuilderCodeTags(callMethod, VisitorHelper
					.getPrefix(callMethod.signature), VisitorHelper
					.getSuffix(callMethod.signature), VisitorHelper
					.getIndent(((ASTMethodBlock) callMethod.jjtGetChild(0)).begin));
			return true;
		}
		return false;
	}

	/**Performs function for append node.
	 * @param appended 
	 * @param target */
	public void appendNode(SpecialNode appended, SpecialNode target) {
		// Moves the last token of appended onto the end of target. The indent is kept so the moved
		// text keeps its column, and target then continues with whatever followed appended.
		Token token = appended.end;
		target.end.image += VisitorHelper.getIndent(token) + token.image;
		target.end.next = token.next;
		// The moved token is blanked and sent back to target's start; recording it here lets
		// revertTokenOrder restore it.
		changeTokenOrder(token, target.begin, "");
	}

	/**Performs function for changing order of tokens.
	 * @param token 
	 * @param next 
	 * @param space */
	public void changeTokenOrder(Token token, Token next, String space) {
		// Each change is stored as three entries (token, old image, old next) in this order, so
		// the list length is always a multiple of 3. revertTokenOrder relies on that layout.
		tokenChangeList.addElement(token); // I have to store the token,
		// token.image and the token.next,
		// before changing it.
		tokenChangeList.addElement(token.image);
		tokenChangeList.addElement(token.next);
		token.image = space;
		token.next = next;
	}

	/**  Gets the Builder code block.
	 * @param idString 
	 * @return ASTBuilderCode */
	public ASTBuilderCode getBuilderCode(String idString) {
		return (ASTBuilderCode) blockMap.get(idString);
	}

	/** Gets the Class Information.
	 * @return ASTClassInfo */
	public ASTClassInfo getClassInfo() {
		// These getters rely on fixed child positions: the unit holds version, package, imports
		// and main class at 0 to 3, and the main class holds class info and implements info at 0
		// and 1. They need visit(ASTCompilationUnit) to have run first, or unit is null and they
		// throw.
		return (ASTClassInfo) unit.jjtGetChild(3).jjtGetChild(0);
	}

	/**
	 * Gets the ASTCompilationUnit unit.
	 * 
	 * @return ASTCompilationUnit
	 */
	public ASTCompilationUnit getCompilationUnit() {
		return unit;
	}

	/**
	 * Gets the ASTImplementsInfo childInfo.
	 * 
	 * @return ASTImplementsInfo
	 */
	public ASTImplementsInfo getImplementsInfo() {
		return (ASTImplementsInfo) unit.jjtGetChild(3).jjtGetChild(1);
	}

	/**
	 * Gets the ASTImportDecls childImports.
	 * 
	 * @return ASTImportDecls
	 */
	public ASTImportDecls getImportDecls() {
		return (ASTImportDecls) unit.jjtGetChild(2);
	}

	/**
	 * Gets the ASTMainClass childClass.
	 * 
	 * @return ASTMainClass
	 */
	public ASTMainClass getMainClass()
	{
		return (ASTMainClass) unit.jjtGetChild(3);
	}

	/** Method getMethod.
	 * @param signature
	 * @return ASTMethod 
	 */
	public ASTMethod getMethod(String signature) {
		return ((ASTMethod) methodMap.get(signature));
	}

	/**
	 * Method getMethodBody.
	 * 
	 * @param signature
	 * @return String
	 */
	public String getMethodBody(String signature) {
		ASTMethod method = null;
		if ((method = (ASTMethod) methodMap.get(signature)) != null) {
			return VisitorHelper.getAsString((ASTMethodBlock) method
					.jjtGetChild(0));
		}
		else {
			return null;
		}
	}

	/**Gets the ASTPackage childPackage.
	 * @return ASTPackage */
	public ASTPackage getPackage() {
		return (ASTPackage) unit.jjtGetChild(1);
	}

	/**
	 * Gets the ASTVersion childVersion.
	 * 
	 * @return ASTVersion
	 */
	public ASTVersion getVersion() {
		return (ASTVersion) unit.jjtGetChild(0);
	}

	/** Performs function for replace node.
	 * @param oldNode 
	 * @param newNode */
	public void replaceNode(SpecialNode oldNode, SpecialNode newNode) {

		boolean oldNodeEmpty = VisitorHelper.isNodeEmpty(oldNode);
		boolean newNodeEmpty = VisitorHelper.isNodeEmpty(newNode);
		// if both are empty nodes we'll not do anything.
		if (oldNodeEmpty & newNodeEmpty) {
			return;
		}
		else if (newNodeEmpty) {
			changeTokenOrder(oldNode.begin, oldNode.end.next, "");
		}
		else {
			newNode.begin.specialToken = null;
			newNode.end.next = oldNode.end.next;

			if (oldNodeEmpty) {
				// An old end with no image cannot carry the link. The token after it is cloned
				// with a leading newline and placed after the new node, and the original is
				// blanked and pointed at the new node.
				if (oldNode.end.image == null) {
					Token next = oldNode.end.next;
					Token newToken = new Token("\n" + next.image);
					newToken.next = next.next;
					newNode.end.next = newToken;
					changeTokenOrder(next, newNode.begin, "");
					// changing the common tokens for correct printing
					// Otherwise the previous block/node's last token image will be
					// printed as scompd
					// like "//<End_ uniquestring(the old stuff) >"
				}
				else {
					// The old end keeps its own text but now continues into the new node.
					changeTokenOrder(oldNode.end, newNode.begin, oldNode.end.image);
				}
			}
			else {
				// The old node's begin is blanked and linked to the new node, so all of the old
				// tokens are bypassed.
				changeTokenOrder(oldNode.begin, newNode.begin, "");
			}
		}
	}

	/**Performs function for replace token list.
	 * @param oldBegin 
	 * @param oldEnd 
	 * @param newBegin 
	 * @param newEnd */
	public void replaceTokenList(Token oldBegin, Token oldEnd, Token newBegin, Token newEnd) {
		// remove the old stuff
		// change the newBegin as old one. newBegin.specialTokens = null
		// change the newEnd token as old's end token.

		newBegin.specialToken = null;
		newEnd.next = oldEnd.next;
		changeTokenOrder(oldBegin, newBegin, "");
	}

	/**Performs function for revert token order. */
	public void revertTokenOrder() {
		int max = tokenChangeList.size();
		// Walks the triples in recorded order and puts back each saved image and next. Clearing
		// afterwards makes a second call do nothing.
		for (int count = 0; count < max; count += 3) {
			Token token = (Token) tokenChangeList.elementAt(count);
			token.image = (String) tokenChangeList.elementAt(count + 1);
			token.next = (Token) tokenChangeList.elementAt(count + 2);
		}
		tokenChangeList.removeAllElements();
	}

	/** Sets the hardCodedImports
	 * @param h */
	public void setHardCodedImports(ArrayList h) {
		// Keeps a reference to the caller's list, not a copy.
		obseleteImports = h;
	}

	/** Method visit.
	 * @param node
	 * @param data
	 * @return Object */
	public Object visit(ASTBuilderCode node, Object data) {
		
		String nodeImage = node.begin.image;
		String idString = VisitorHelper.getIDString(node);
		// A later block with the same ID string replaces the earlier entry.
		blockMap.put(idString, node); // store this

		if (node.jjtGetParent() instanceof ASTMainClass) {
			/** This code block will be the last builder's code block in the
			 * builder's code. So we are just replacing the current images of
			 * this with nothing. This includes the white spaces around this
			 * string as these will be taken care by the Merge engine.
			 * 
			 * We don't need to do the same for the other tokens following this. */
			node.begin.image = "";
		}
		else {
			String indentString = VisitorHelper.getIndent(node.begin);
			// The image must contain "//<End_". Otherwise lastIndexOf gives -1 and substring
			// throws.
			node.begin.image = idString
					+ indentString
					+ nodeImage.substring(nodeImage
							.lastIndexOf("//<End_"));
		}

		return data;
	}

	/** Method visit.
	 * @param node
	 * @param data
	 * @return Object */
	public Object visit(ASTCompilationUnit node, Object data) {
		unit = node;

		return super.visit(node, data);

	}

	/** Method visit.
	 * @param node
	 * @param data
	 * @return Object */
	public Object visit(ASTImplementsInfo node, Object data) {
		if (node.jjtGetNumChildren() > 0) {
			ASTName nameNode;
			int cCount = 0;
			boolean rFlag = true;
			while (cCount < node.jjtGetNumChildren()) {
				nameNode = (ASTName) node.jjtGetChild(cCount);
				boolean found = false;
				for (int hCount = 0; hCount < hardCodedInterfaces.length; hCount++) {
					if (nameNode.name.equals(hardCodedInterfaces[hCount])) {
						node.jjtRemoveChild(cCount);
						nameNode.begin.specialToken = null;
						nameNode.begin.image = "";
						nameNode.begin.next = nameNode.end.next;
						found = true;
						// rFlag stays true only while every name so far was removed. Removing a
						// leading name turns the following separator into a space, so the list
						// cannot start with a comma.
						if (rFlag && cCount < node.jjtGetNumChildren() - 1) {
							nameNode.end.next.image = " ";
						}
						break;
					}
				}
				if (!found) {
					rFlag = false;
				}
				cCount++;
			}
			node.jjtCompactChildren();
			// With no names left, the whole implements clause is blanked and skipped, and begin
			// moves past it. Otherwise end is moved to the last remaining name.
			if (node.jjtGetNumChildren() == 0) {
				node.begin.specialToken = null;
				node.begin.image = "";
				node.begin.next = node.end.next;
				node.begin = node.end.next;
			}
			else {
				node.end = ((ASTName) node.jjtGetChild(node.jjtGetNumChildren() - 1)).end;
			}

		}
		return data;

	}

	/** Method visit.
	 * @param node
	 * @param data
	 * @return Object */
	public Object visit(ASTImport node, Object data) {
		int size = obseleteImports.size();
		for (int count = 0; count < size; count++) {
			String name = (String) obseleteImports.get(count);
			// Matching is exact string equality, so a wildcard entry removes only an identical
			// wildcard import.
			if (node.name.equals(name)) {
				node.begin.image = "";
				node.end.image = "";
				node.end.specialToken = null;
				// Both tokens are emptied and begin links straight to end, so nothing of the
				// import is printed.
				node.begin.next = node.end;
				node.name = "**Removed**";
				break;
			}
		}

		return data;
	}

	/** Method visit.
	 * @param node
	 * @param data
	 * @return Object */
	public Object visit(ASTMethod node, Object data) {
		// Registered before the children are visited; a later method with the same signature
		// replaces this one.
		methodMap.put(node.signature, node); // store this
		return super.visit(node, data);
	}

	/** Method visit.
	 * @param node
	 * @param data
	 * @return Object */
	public Object visit(ASTMethodBlock node, Object data) {
		Object returnObject = super.visit(node, data);
		// Only a body made of a single whitespace-only builder-code token directly followed by the
		// closing brace qualifies. The begin token is copied into origBeginToken before it is
		// blanked, so the original header text is not lost.
		if (node.begin.kind == BUILDER_CODE && node.begin == node.end
				&& node.end.next.kind == RBRACE
				&& VisitorHelper.isOnlyWhiteSpaces(node.begin)
				&& VisitorHelper.isOnlyWhiteSpaces(node.end.next)) {
			ASTMethod method = (ASTMethod) node.jjtGetParent();
			method.origBeginToken = new Token(method.begin);
			method.begin.image = "";
			// changing the beginning of the method not to include the modifiers and return type
			method.begin.next = method.end.next;
		}
		return returnObject;
	}

}
