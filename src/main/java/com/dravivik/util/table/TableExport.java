package com.dravivik.util.table;

import java.beans.PropertyChangeListener;

import javax.swing.JTable;

/**
 * One export of a JTable. Progress can be polled with getProgress() or followed through property
 * change listeners.
 */
public interface TableExport {

	/**
	 * Export the given table.
	 * 
	 * @param table
	 * @param cellFormatters
	 * @throws Exception
	 */
	public void exportTable(JTable table, TableCellFormatter[] cellFormatters)
			throws Exception;

	/**
	 * @return The export progress.
	 */
	public double getProgress();

	/**
	 * @param listener
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener);

	/**
	 * @param listener
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener);

}
