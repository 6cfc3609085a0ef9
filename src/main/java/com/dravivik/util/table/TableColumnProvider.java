package com.dravivik.util.table;

import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Supplies what one column needs: its TableColumn, a RowComparator for sorting by it in either
 * direction, and a formatter for its cells.
 */
public interface TableColumnProvider {
    /**
     * Create a table column.
     * 
     * @param model The table model.
     * @return The created table column.
     */
    public TableColumn createTableColumn(TableModel model);


    /**
     * Create row comparator for the column.
     * 
     * @param model The table model.
     * @param ascending true for ascending comparator, false for descending.
     * @param ignoreCase when true, comparation for string data will be case insensitive.
     * @return New instance of RowComparator.
     */
    public RowComparator createRowComparator(TableModel model, boolean ascending, boolean ignoreCase);


    /**
     * Create cell formatter for the column.
     * 
     * @param model The table model.
     * @return New instance of TableCellFormatter.
     */
    public TableCellFormatter createCellFormatter(TableModel model);

}
