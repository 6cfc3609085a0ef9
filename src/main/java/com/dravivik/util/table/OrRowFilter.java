/*
 * Accepts a row as soon as one wrapped filter accepts it, checking in array order; an empty array
 * rejects every row.
 */
package com.dravivik.util.table;

import javax.swing.table.TableModel;

public class OrRowFilter implements RowFilter {

	private final RowFilter[] arr;

	private final int num;

	public OrRowFilter(RowFilter[] arr) {
		this.arr = arr;
		num = arr.length;
	}

	public boolean accept(TableModel model, int row) {
		for (int i = 0; i < num; i++) {
			if (arr[i].accept(model, row))
				return true;
		}
		return false;
	}

}
