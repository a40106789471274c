package com.adventnet.swing;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Combiner joins beans that know nothing of each other: an object passed by one Combiner
 * reaches the listeners of every other Combiner of the same named group.
 */
public class Combiner {

	private static Hashtable groups = new Hashtable();

	private String group = null;
	private Vector listeners = new Vector();

	public Combiner() {
	}

	/**
	 * Moves this Combiner into the named group.
	 */
	public void setGroup(String group) {
		synchronized (groups) {
			if (this.group != null) {
				Vector members = (Vector)groups.get(this.group);
				if (members != null)
					members.removeElement(this);
			}
			this.group = group;
			if (group != null) {
				Vector members = (Vector)groups.get(group);
				if (members == null) {
					members = new Vector();
					groups.put(group, members);
				}
				if (!members.contains(this))
					members.addElement(this);
			}
		}
	}

	public void addCombinerListener(CombinerListener listener) {
		if (listener != null && !listeners.contains(listener))
			listeners.addElement(listener);
	}

	/**
	 * Passes the object to the listeners of the other Combiners of this group.
	 */
	public void passObject(Object object) {
		if (group == null)
			return;
		Vector members;
		synchronized (groups) {
			members = (Vector)groups.get(group);
			members = (members == null) ? new Vector() : (Vector)members.clone();
		}
		for (int i = 0; i < members.size(); i++) {
			Combiner member = (Combiner)members.elementAt(i);
			if (member != this)
				member.fireObjectPassed(new CombinerEvent(this, object));
		}
	}

	private void fireObjectPassed(CombinerEvent event) {
		Vector targets = (Vector)listeners.clone();
		for (int i = 0; i < targets.size(); i++)
			((CombinerListener)targets.elementAt(i)).objectPassed(event);
	}
}
