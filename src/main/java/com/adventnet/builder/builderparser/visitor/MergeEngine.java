package com.adventnet.builder.builderparser.visitor;

import com.adventnet.apiutils.FileUtility;
import com.adventnet.builder.builderparser.ASTCompilationUnit;
import com.adventnet.builder.builderparser.JavaParser;
import com.adventnet.builder.builderparser.JavaParserConstants;
import com.adventnet.builder.builderparser.LocalizedCharStream;
import com.adventnet.builder.builderparser.Token;
import com.adventnet.builder.utils.general.IntVector;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;

/**
 * Merges user's modified code and tool's (original) code in case of user
 * parsing. Used to print parse of an java file in complete mode. <br>
 * 
 */
public class MergeEngine implements JavaParserConstants {
	private Extractor extractor = null;

	// This is set to true if the system property PARSER_DEBUG is set to true
	private static boolean debug = isDebugOn();

	/**
	 * The parser is static and JavaParser is used through static calls, so every MergeEngine
	 * shares one parser state and only one parse can run at a time.
	 */
	private static JavaParser javaparser;

	/** Hard Coded imports. */
	private ArrayList hardCodedImports = new ArrayList();

	/** BuilderParserInterface. */
	private BuilderParserInterface parserInterface = null;
	/**
	 * Constructs a MergeEngine object.
	 */
	public MergeEngine() {
		updateHardCodedImports();
	}

	/**
	 * Method addToHardCodedImports.
	 * @param h 
	 * Adds given ArrayList of imports to the HardCodedImports
	 */
	public void addToHardCodedImports(ArrayList h) {
		// Entries are appended as they are, duplicates included.
		for (int cCount = 0; cCount < h.size(); cCount++) {
			hardCodedImports.add(h.get(cCount));
		}
	}

	/**
	 * Method clear.
	 * Clears current existing extractor.
	 */
	public void clear() {
		extractor = null;
	}

	/**
	 * Method getBlocks.
	 * @param r
	 * @return int[][]
	 * @throws Exception 
	 * 
	 * Gets the begin and end lines of the blocks. <br>
	 */
	public static final int[][] getBlocks(Reader r) throws Exception {
		IntVector iv1 = new IntVector();
		IntVector iv2 = new IntVector();

		Token t = getTokenList(r);
		while (t != null) {
			if (t.kind == BUILDER_CODE) {
				iv1.add(t.beginLine);
				iv2.add(t.endLine);
			}
			t = t.next;
		}
		int[] li1 = iv1.getValueArray();
		int[] li2 = iv2.getValueArray();
		int[][] block = new int[iv1.getCount()][2];
		for (int i = 0; i < block.length; i++) {
			block[i][0] = li1[i];
			block[i][1] = li2[i];
		}

		return block;
	}

	/**
	 * Method getPackage.
	 * @param f
	 * @return String
	 * @throws Exception 
	 * 
	 * Gets the Package of the File. <br>
	 */
	public static final String getPackage(File f) throws Exception {
		return getPackage(new BufferedReader(new FileReader(f)));
	}

	/**
	 * Method getPackage.
	 * @param r
	 * @return String
	 * @throws Exception 
	 * 
	 * Gets the Package. <br>
	 */
	public static final String getPackage(Reader r) throws Exception {
		Token headToken = new Token();
		try {
			headToken = getPackageTokens(r);
		}
		finally {
			// The reader is closed even when parsing throws.
			r.close();
		}
		while (headToken != null) {
			if (headToken.kind == PACKAGE) {
				String pckge = new String();
				// Token images are joined without their special tokens, so "package a.b;" gives
				// "a.b" with comments and spaces dropped. Returns null when there is no package
				// keyword.
				for (Token token = headToken.next; token.kind != SEMICOLON; token = token.next) {
					pckge += token.image;
				}
				return pckge;
			}
			headToken = headToken.next;
		}
		return null;
	}

	/**
	 * Method getPackageTokens.
	 * @param r
	 * @return Token
	 * @throws Exception
	 * 
	 * Gets the Package Tokens.<br>
	 */
	public static final Token getPackageTokens(Reader r) throws Exception {
		initParser(r);
		return JavaParser.getPackage("Parse Error:").begin;
	}

	/**
	 * Method getTokenList.
	 * @param r
	 * @return Token
	 * @throws Exception
	 * 
	 * Gets the List of tokens.<br>
	 */
	public static final Token getTokenList(Reader r) throws Exception {
		initParser(r);
		return JavaParser.justParse("Parse Error:").begin;
	}

	/**
	 * Method getVersion.
	 * @param f
	 * @return String
	 * @throws Exception 
	 * 
	 * Gets the Version. <br>
	 */
	public static final String getVersion(File f) throws Exception {
		return getVersion(new BufferedReader(new FileReader(f)));
	}

	/**
	 * Method getVersion.
	 * @param r
	 * @return String
	 * @throws Exception 
	 * 
	 * Gets the Version<br>
	 */
	public static final String getVersion(Reader r) throws Exception {
		Token headToken = new Token();
		try {
			headToken = getVersionTokens(r);
		}
		finally {
			r.close();
		}
		while (headToken != null) {
			if (headToken.kind == BUILDER_CODE) {
				// The image of the first builder-code token is returned as is, without further
				// parsing.
				String version = headToken.image;
				return version;

			}
			headToken = headToken.next;
		}
		return null;
	}

	/**
	 * Method getVersionTokens.
	 * @param r
	 * @return Token
	 * @throws Exception 
	 * 
	 * Gets the Version Tokens.<br>
	 */
	public static final Token getVersionTokens(Reader r) throws Exception {
		initParser(r);
		return JavaParser.getVersion("Parse Error:").begin;
	}

	/**
	 * Method initParser.
	 * @param r
	 * 
	 * Initilalizes the Parser.<br>
	 */
	private static void initParser(Reader r) {
		if (javaparser == null) {
			javaparser = new JavaParser(new LocalizedCharStream(r));
		}
		else {
			JavaParser.ReInit(new LocalizedCharStream(r));
		}
	}

	/**
	 * Method isDebugOn.
	 * @return boolean
	 * 
	 * Debug is on.<br>
	 */
	private static boolean isDebugOn() {
		String s = System.getProperty("PARSER_DEBUG");
		// Only the exact lowercase value "true" turns debugging on.
		return s != null && s.equals("true");
	}

	/**
	 * Method merge.
	 * @param toolRdr
	 * @param userRdr
	 * @return Token
	 * @throws Exception 
	 * 
	 * Merges the ToolGenerated code with the user modified file.<br>
	 */
	private Token merge(Reader toolRdr, Reader userRdr) throws Exception {
		ASTCompilationUnit toolUnit = null;

		try {
			initParser(toolRdr);
			toolUnit = JavaParser.JavaFile("ParseError(Tool Code): ");
			if (!JavaParser.isLastParsingOkay()) {
				// parserInterface must be set before merging; every branch calls it.
				parserInterface.recoverableErrorsOccured(BuilderParserInterface.TOOLSRC,
						JavaParser.getRecoverableErrors());
			}
			parserInterface.parsingCompleted(BuilderParserInterface.TOOLSRC);
		}
		catch (Throwable e) {
			JavaParser.setLastParsingOkay(false);
			parserInterface.unrecoverableErrorsOccured(BuilderParserInterface.TOOLSRC,
					JavaParser.getRecoverableErrors(),e);
		}

		// Without user code, the tool code is only transformed, not merged.
		if (userRdr != null) {
			// When parsing is not needed, extractor keeps whatever an earlier merge or clear left.
			if (parserInterface.checkIfParsingNeeded()) {
				try {

					initParser(userRdr);
					ASTCompilationUnit userSrcUnit = JavaParser.JavaFile("ParseError(User Edited Code): ");
					if (!JavaParser.isLastParsingOkay()) {
						parserInterface.recoverableErrorsOccured(BuilderParserInterface.USERSRC,
								JavaParser.getRecoverableErrors());
					}
					parserInterface.parsingCompleted(BuilderParserInterface.USERSRC);
					extractor = new Extractor();
					extractor.setHardCodedImports(hardCodedImports);
					userSrcUnit.jjtAccept(extractor, null);
				}
				catch (Throwable e) {
					extractor = null;
					parserInterface.unrecoverableErrorsOccured(BuilderParserInterface.USERSRC,
							JavaParser.getRecoverableErrors(),e);
				}
			}
		}
		else {
			extractor = null;
		}
		if (extractor != null) {
			// Undoes relinking recorded through changeTokenOrder before Merger walks the tool
			// tree. Images edited directly by the visit methods were not recorded and stay
			// changed.
			extractor.revertTokenOrder(); // revert the order a bit :)
			toolUnit.jjtAccept(new Merger(extractor), null);
			// When merging, the output is printed from the user unit's tokens, not the tool
			// unit's.
			return extractor.getCompilationUnit().begin;
		}
		else {
			toolUnit.jjtAccept(new Transformer(), null);
			return toolUnit.begin;
		}
	}

	/**
	 * Method merge.
	 * @param toolCode
	 * @param userFile
	 * @throws Exception
	 * 
	 * Merges the tool code with the user file and writes the result to it.<br>
	 */
	public void merge(String toolCode, File userFile) throws Exception {

		BufferedReader userBReader = null;

		if (debug) {
			FileUtility.generateFile("ToolGenerated.java", toolCode);
		}

		if (userFile.exists()) {
			userBReader = new BufferedReader(new FileReader(userFile));
		}

		try {
			// The merge reads the user file completely before write opens it. FileWriter truncates
			// the file, so this order matters.
			write(userFile, merge(new StringReader(toolCode), userBReader));
		}
		finally {
			if (userFile.exists() && userBReader != null) {
				userBReader.close();
			}
		}
	}

	/**
	 * Method merge.
	 * @param toolCode
	 * @param userCode
	 * @return String
	 * @throws Exception
	 * 
	 * The simpler method.<br>
	 */
	public String merge(String toolCode, String userCode) throws Exception {
		Token returnVal = null;
		// A null userCode means the tool code is only transformed.
		if (userCode != null) {
			returnVal = merge(new StringReader(toolCode), new StringReader(userCode));
		}
		else {
			returnVal = merge(new StringReader(toolCode), null);
		}

		StringWriter writer = new StringWriter(1000);
		VisitorHelper.printAll(returnVal, new PrintWriter(writer));
		return writer.toString();
	}

	/**
	 * Method parse.
	 * @param r
	 * @return ASTCompilationUnit
	 * @throws Exception
	 * 
	 * Parsers the File.<br>
	 */
	public static final ASTCompilationUnit parse(Reader r) throws Exception {
		ASTCompilationUnit returnValue = null;
		initParser(r);
		returnValue = JavaParser.JavaFile("ParseError: ");
		if (JavaParser.isLastParsingOkay() == false) {
			// Recoverable errors are only printed; the partially parsed tree is still returned.
			System.out.println("====" + JavaParser.getRecoverableErrors());
		}
		return returnValue;
	}

	/**
	 * Sets the parserInterface.
	 * 
	 * @param parserInterface
	 *            The parserInterface to set
	 */
	public void setParserInterface(BuilderParserInterface parserInterface) {
		this.parserInterface = parserInterface;
	}

	/**
	 * Method updateHardCodedImports.
	 * 
	 * Updates the ArrayList hardCodedImports.<br>
	 */
	private void updateHardCodedImports() {
		// Defaults removed from user code by Extractor.visit(ASTImport), compared as exact
		// strings.
		hardCodedImports.add("com.adventnet.beans.panels.chassis.*");
		hardCodedImports.add("com.adventnet.customview.panels.*");

	}

	/**
	 * Method write.
	 * @param f
	 * @param toolBegin
	 * @throws IOException
	 * 
	 * Writes the mentioned tool code.<br>
	 */
	public static void write(File f, Token toolBegin) throws IOException {
		if (debug == true) {
			StringWriter writer = new StringWriter(1000);
			VisitorHelper.printAll(toolBegin, new PrintWriter(writer));
			System.out.println(writer.toString());
		}
		PrintWriter writer = null;
		try {
			writer = new PrintWriter(new BufferedWriter(new FileWriter(f)));
			VisitorHelper.printAll(toolBegin, writer);
			// PrintWriter does not throw on I/O failure, so checkError is the only way to detect a
			// failed write.
			if (writer.checkError()) {
				throw new IOException("Unable to  write to file " + f);
			}
		}
		finally {
			if (writer != null) {
				writer.close();
			}
		}
	}
}
