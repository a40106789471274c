package com.adventnet.components.toolbarframework;

import com.adventnet.components.projectworkspace.FrameworkException;

/**
 * An <code>ToolBarException</code> is thrown when there is problem occured  
 * in constructing ToolBars,TooLBarItems and while invoking methods  on ToolBarFramework. This
 * exception is also thrown when there is a problem in parsing ToolBar
 * related xml files.
 *
 */
public class ToolBarException extends FrameworkException {

	public ToolBarException() {
		super();
	}

	public ToolBarException(Exception e) {
		super(e);
	}

    /**
	* Constructs an <code>ToolBarException</code> with the specified detail 
	* message.
	* @param s the detailed message
	*/
	public ToolBarException(String s) {
		super(s);
	}

	/**
	 * Constructs an <code>ToolBarException</code> with the specified detail 
	 * message and <code>Exception</code> source.
	 *
	 * @param s the detailed message
	 * @param e the source exception
	 */
	public ToolBarException(String s, Exception e) {
		super(s, e);
	}
}
