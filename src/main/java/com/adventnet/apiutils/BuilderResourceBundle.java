package com.adventnet.apiutils;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * BuilderResourceBundle wraps a ResourceBundle and gives the key itself for any text the bundle lacks.
 */
public class BuilderResourceBundle {
	private ResourceBundle bundle = null;

	public BuilderResourceBundle(ResourceBundle bundle) {
		this.bundle = bundle;
	}

	public String getString(String key) {
		if (key == null || bundle == null)
			return key;
		try {
			String value = bundle.getString(key);
			if (value == null || value.length() == 0)
				return key;
			return value;
		} catch (MissingResourceException mre) {
			return key;
		} catch (ClassCastException cce) {
			return key;
		}
	}
}
