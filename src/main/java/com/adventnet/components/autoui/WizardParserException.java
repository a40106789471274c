package com.adventnet.components.autoui;

/** Exception class for Parser related occurrences.
 */

public class WizardParserException extends AutoUIFrameworkException {

	/** Default constructor for this class. */
	WizardParserException(){
		super();
	}

	/** Constructor for this class which sets the specified
	 *  detail.
	 *  @param s Detail about this exception.
	 */
	WizardParserException(String s){
		super(s);	
	}
}
