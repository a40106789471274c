package com.adventnet.components.projectworkspace;

import java.util.EventListener;
import java.util.Hashtable;

import org.w3c.dom.Element;

/**
 * FrameworkUtils holds the helpers the menu and toolbar frameworks share: attributes, instances
 * by class name, shared listeners and the debug and error output.
 */
public class FrameworkUtils {

	/** Debug messages are printed only when this is set. */
	public static boolean DEBUG_ON = false;

	private static Hashtable listenerInstances = new Hashtable();
	private static XMLUtils xmlUtils = null;

	public static Hashtable getAttributeList(Element element) {
		return XMLUtils.getAttributeList(element);
	}

	/**
	 * Creates an instance of the class; on failure shows the error and returns null.
	 */
	public static Object getObjectInstance(String className) {
		try {
			return Class.forName(className).newInstance();
		} catch (Throwable t) {
			showError("Unable to instantiate the class " + className + " : " + t);
			return null;
		}
	}

	/**
	 * Returns the one shared instance of the listener class.
	 */
	public static synchronized EventListener getSingletonListenerInstance(String className) throws FrameworkException {
		if (className == null)
			throw new FrameworkException("Listener class name is null");
		EventListener listener = (EventListener)listenerInstances.get(className);
		if (listener == null) {
			try {
				listener = (EventListener)Class.forName(className).newInstance();
			} catch (Exception e) {
				throw new FrameworkException("Unable to instantiate Listener " + className, e);
			}
			listenerInstances.put(className, listener);
		}
		return listener;
	}

	public static synchronized XMLUtils getXMLUtils() {
		if (xmlUtils == null)
			xmlUtils = new XMLUtils();
		return xmlUtils;
	}

	public static void printDebug(String msg) {
		if (DEBUG_ON)
			System.out.println(msg);
	}

	public static void showError(String msg) {
		System.err.println(msg);
	}
}
