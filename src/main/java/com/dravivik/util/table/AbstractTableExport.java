/*
 * Gives TableExport implementations a listener list that is created only when needed.
 * addPropertyChangeListener creates the list on first use. Subclasses call firePropertyChange to
 * notify every registered listener in the order added. Until a listener is added the list stays
 * null, so firing does nothing, removing does nothing and listing returns an empty array.
 */
package com.dravivik.util.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedList;
import java.util.List;

public abstract class AbstractTableExport implements TableExport {

	private transient List propertyChangeListeners;
	
	protected void firePropertyChange(PropertyChangeEvent evt) {

		if (propertyChangeListeners == null)
			return;

		// The size is read once, before any listener runs. Null entries, which add accepts, are
		// skipped.
		int currentSize = propertyChangeListeners.size();
		for (int index = 0; index < currentSize; index++) {
			PropertyChangeListener ls = (PropertyChangeListener) propertyChangeListeners.get(index);
			if (ls != null)
				ls.propertyChange(evt);
		}

	}
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {

		if (propertyChangeListeners == null)
			propertyChangeListeners = new LinkedList();

		propertyChangeListeners.add(listener);

	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {

		if (propertyChangeListeners != null)
			propertyChangeListeners.remove(listener);
	}

	public PropertyChangeListener[] getPropertyChangeListeners() {

		if (propertyChangeListeners == null)
			return new PropertyChangeListener[0];
		else
			return (PropertyChangeListener[]) propertyChangeListeners
					.toArray(new PropertyChangeListener[propertyChangeListeners.size()]);

	}

}
