package com.dravivik.util.table;

import java.awt.Component;

/**
 * Creates TableExport objects for one format, plus a settings component for an export.
 * isTableExportReady reports whether a given export has finished.
 */
public interface TableExportFormat {

	/**
	 * Creates export instance.
	 * 
	 * @return TableExport object.
	 * @throws Exception
	 */
	public TableExport createTableExport() throws Exception;

	/**
	 * Creates user interface customizer component for given TableExport object.
	 * Implementors are free to associate TableExport object with the returned
	 * component or return component configured independently of instance user
	 * interface customizer is created for.
	 * 
	 * @param instance
	 * @return Component configured for TableExport instance.
	 * @throws Exception
	 */
	public Component createCustomizerComponent(TableExport instance)
			throws Exception;

	/**
	 * Check if this table export instance is finished.
	 * 
	 * @param instance
	 * @return true, if export is finished.
	 * @throws Exception
	 */
	public boolean isTableExportReady(TableExport instance) throws Exception;

}
