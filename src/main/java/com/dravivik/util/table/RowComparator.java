package com.dravivik.util.table;

import javax.swing.table.TableModel;

/**
 * Like Comparator, compare returns a negative, zero or positive result. The two rows may come from
 * different models.
 */
public interface RowComparator {
	
	/**
	 * @param modelA
	 * @param rowA
	 * @param modelB
	 * @param rowB
	 * @return > 0 if rowA greater than rowB
	 */
	int compare(TableModel modelA, int rowA, TableModel modelB, int rowB);

}
