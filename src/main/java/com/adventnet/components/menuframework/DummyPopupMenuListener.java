/*
 * Undoes a temporary menu change when a popup closes, then unregisters itself from that popup.
 * Built with an invoker, it sets the popup's invoker back to that component. Built with matching
 * menu and position arrays, it reinserts each entry into its parent XMLMenu at the stored index.
 */
package com.adventnet.components.menuframework;

import com.adventnet.components.projectworkspace.FrameworkUtils;

import java.awt.Component;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class DummyPopupMenuListener implements PopupMenuListener {
	Component preservedInvoker = null;
	int[] position = null;
	Object[] menusArray = null;

	protected DummyPopupMenuListener(Component invoker) {
		this.preservedInvoker = invoker;
	}

	protected DummyPopupMenuListener(Object[] menusArray, int[] position) {
		this.menusArray = menusArray;
		this.position = position;
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent pme) {
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent pme) {
		FrameworkUtils.printDebug("inside PopupMenuListener@popupMenuWillBecomeInvisible "+pme);	
				JPopupMenu p = (JPopupMenu)pme.getSource();
				p.removePopupMenuListener(this);
				if(preservedInvoker == null) {
					XMLMenuItem m = null;
					// Walks from the last entry to the first; position must hold at least as many
					// entries as menusArray.
					for(int i = menusArray.length - 1; i >= 0; i--) {
						if(menusArray[i] instanceof XMLMenu) {
							XMLMenu x = (XMLMenu)menusArray[i];
							x.getParentXMLMenu().add(x, position[i]);
						} else {
							m = (XMLMenuItem)menusArray[i];
							// Plain items are reinserted through their underlying JMenuItem rather
							// than the XMLMenuItem itself.
							m.getParentXMLMenu().add(m.getJMenuItem(), position[i]);
						}
					}
				} else {
					p.setInvoker(preservedInvoker);
				}
	}

	public void popupMenuCanceled(PopupMenuEvent pme) {
	}

}
