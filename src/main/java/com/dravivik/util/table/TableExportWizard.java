package com.dravivik.util.table;

import javax.swing.JTable;

/**
 * Asks the user how to export a table; null means the dialog was cancelled.
 */
public interface TableExportWizard {

	/**
	 * Show a table export dialog with optional user controls.
	 * 
	 * @param table
	 *            The table which should be exported.
	 * @return TableExport or null, if cancelled.
	 * @throws Exception
	 */
	public TableExport showTableExportDialog(JTable table) throws Exception;
}
