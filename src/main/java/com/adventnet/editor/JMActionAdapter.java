package com.adventnet.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * JMActionAdapter - serves the JMacs menu items that have no action of their own:
 * Reload, Preferences, Keymap Preferences and the two views.
 */
class JMActionAdapter implements ActionListener {

	private final JMacs jmacs;

	JMActionAdapter(JMacs jmacs) {
		this.jmacs = jmacs;
	}

	public void actionPerformed(ActionEvent event) {
		Object src = event.getSource();
		// Save As and Close File have their own actions.
		if(src == jmacs.miReload) {
			if(jmacs.getEditor() != null)
				jmacs.reloadEditor(jmacs.getEditor());
		}
		else if(src == jmacs.miPreferences)
			jmacs.preferencesAction();
		else if(src == jmacs.miKeymapPreferences)
			jmacs.keymapPreferencesAction();
		else if(src == jmacs.rbmiOOBrowserView)
			jmacs.viewChangeAction(JMacs.OOBROWSER_VIEW);
		else if(src == jmacs.rbmiSourceView)
			jmacs.viewChangeAction(JMacs.SOURCE_VIEW);
	}
}
