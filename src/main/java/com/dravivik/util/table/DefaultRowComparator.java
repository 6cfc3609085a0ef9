/*
 * Compares two rows by asking each comparator in turn and returning the first nonzero result, so
 * earlier comparators take priority and later ones only break ties.
 */
package com.dravivik.util.table;

import com.dravivik.util.table.sort.TableSortModel;

import javax.swing.table.TableModel;

public class DefaultRowComparator implements RowComparator {

	private RowComparator[] arr;
	
	/**
	 * Not used by compare; DefaultTableSortWizard reads it to seed its rule list.
	 */
	private TableSortModel tableSortModel;
	
	public DefaultRowComparator(RowComparator[] comparators) {
		arr = comparators;
	}

	public int compare(TableModel modelA, int rowA, TableModel modelB, int rowB) {
		for (int i = 0; i < arr.length; i++) {
			int rc = arr[i].compare(modelA, rowA, modelB, rowB);
			if (rc != 0)
				return rc;
		}
		// perfect equality, reply current order
		return 0;
	}

	public TableSortModel getTableSortModel() {
		return tableSortModel;
	}

	public void setTableSortModel(TableSortModel tableSortModel) {
		this.tableSortModel = tableSortModel;
	}

}
