package com.adventnet.swing;

import java.util.EventListener;

/**
 * CombinerListener receives the objects passed within its Combiner's group.
 */
public interface CombinerListener extends EventListener {

	public void objectPassed(CombinerEvent event);
}
