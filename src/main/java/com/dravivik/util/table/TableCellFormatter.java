package com.dravivik.util.table;

import javax.swing.JTable;

/**
 * Formats cells as text; TableExport takes an array of these.
 */
public interface TableCellFormatter {
    /**
     * Format the value of a table cell as text.
     * 
     * @param table The table.
     * @param row The row index.
     * @param col The column index.
     * @return The formatted cell value.
     */
    public String getValueAsString(JTable table, int row, int col);
}
