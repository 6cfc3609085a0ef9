/*
 * Tests one row of a model; AndRowFilter and OrRowFilter combine several such tests.
 */
package com.dravivik.util.table;

import javax.swing.table.TableModel;

public interface RowFilter {

	boolean accept(TableModel model, int i);

}
