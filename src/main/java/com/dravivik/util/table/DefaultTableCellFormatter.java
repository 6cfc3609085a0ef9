/*
 * Turns a table cell into text with toString, giving null when the cell value is null.
 */
package com.dravivik.util.table;

import javax.swing.JTable;

public class DefaultTableCellFormatter implements TableCellFormatter {

	public String getValueAsString(JTable table, int row, int column) {

		Object value = table.getValueAt(row, column);

		return value == null ? null : value.toString();
	}

}
