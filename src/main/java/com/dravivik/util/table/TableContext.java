package com.dravivik.util.table;

import javax.swing.table.TableModel;

/**
 * Operations on a displayed table: reloading data, export and sort dialogs, column layout and
 * sorting by column. Every method may throw, so callers must handle Exception.
 */
public interface TableContext {

	/**
	 * @return The table model.
	 */
	public TableModel getTableModel();

	/**
	 * Refresh the table data.
	 * 
	 * @throws Exception
	 */
	public void refresh() throws Exception;

	/**
	 * Show a table export wizzard.
	 * 
	 * @throws Exception
	 */
	public void showTableExportWizard() throws Exception;

	/**
	 * Show a table sort wizzard.
	 * 
	 * @throws Exception
	 */
	public void showTableSortWizard() throws Exception;

	/**
	 * Layout result columns to fit the window.
	 * 
	 * @throws Exception
	 */
	public void layoutResultToFitWindow() throws Exception;

	/**
	 * Layout result columns to fit column contents.
	 * 
	 * @throws Exception
	 */
	public void layoutResultToFitColumns() throws Exception;

	/**
	 * Sort the table by a column.
	 * 
	 * @param column
	 * @param ascending
	 * @param ignoreCase
	 * @throws Exception
	 */
	public void sortTableByColumn(int column, boolean ascending,
			boolean ignoreCase) throws Exception;
}
