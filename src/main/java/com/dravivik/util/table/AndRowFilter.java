/*
 * Accepts a row only when every wrapped filter accepts it, stopping at the first refusal; an empty
 * array accepts every row.
 */
package com.dravivik.util.table;

import javax.swing.table.TableModel;

public class AndRowFilter implements RowFilter {

	private final RowFilter[] arr;

	private final int num;

	public AndRowFilter(RowFilter[] arr) {
		this.arr = arr;
		num = arr.length;
	}

	public boolean accept(TableModel model, int row) {
		for (int i = 0; i < num; i++) {
			if (!arr[i].accept(model, row))
				return false;
		}
		return true;
	}

}
