package com.adventnet.builder.builderparser.visitor;

/**
 * BuilderParserInterface defines the abstract methods which resembles the
 * different states and exceptions such as errors, invalid situations that
 * occurs while parsing / visiting the builder code. A possible implementation
 * is <code>DefaultParserInterfaceImpl</code>.
 * 
 */
public interface BuilderParserInterface {
	/** Parsing Error Types */
	public static final int TOOLSRC = 0;
	public static final int USERSRC = 1;

	/**
	 * 
	 * @return false if user (builder's) modified source file does not exists
	 *         while parsing.
	 */
	public boolean checkIfParsingNeeded();

	public void parsingCompleted(int type);

	/**
	 * Method processErrorMsg.
	 * 
	 * @param errors
	 */
	public void processErrorMsg(String errors);

	/** Method recoverableErrorsOccured.
	 * @param type
	 * @param errors */
	public void recoverableErrorsOccured(int type, String errors);

	/** Method unrecoverableErrorsOccured.
	 * @param type
	 * @param errors
	 * @param t 
	 * @throws Exception */
	public void unrecoverableErrorsOccured(int type, String errors, Throwable t)
			throws Exception;
}
