package com.adventnet.swing;

import java.util.EventObject;

/**
 * CombinerEvent carries an object passed within a Combiner group.
 */
public class CombinerEvent extends EventObject {

	private Object originalObject = null;

	public CombinerEvent(Object source, Object originalObject) {
		super(source);
		this.originalObject = originalObject;
	}

	public Object getOriginalObject() {
		return originalObject;
	}
}
