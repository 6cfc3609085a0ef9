package com.dravivik.util.table;

import javax.swing.table.TableModel;

/**
 * Lets the user pick a RowComparator for a model, starting from an optional default; null means
 * the dialog was cancelled.
 */
public interface TableSortWizard {
	/**
	 * Get row comparator from user using dialog.
	 * 
	 * @param tableModel
	 *            The table model which should be sorted.
	 * @param defaultComparator
	 *            The default row comparator to select or null.
	 * @return The new row comparator or null, if cancelled.
	 * @throws Exception
	 */
	public RowComparator getRowComparator(TableModel tableModel,
			RowComparator defaultComparator) throws Exception;
}
