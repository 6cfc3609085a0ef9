/*
 * Plugs the CSV export into the table export framework by creating a fresh CsvTableExport,
 * building a customizer bound to a given export, and supplying the format's display name.
 */
package com.dravivik.util.table.export;

import com.dravivik.util.table.TableExport;
import com.dravivik.util.table.TableExportFormat;

import java.awt.Component;

/**
 * The export format for CSV files.
 */
public class CsvTableExportFormat implements TableExportFormat {

    public CsvTableExportFormat() {
    }

    @Override
    public TableExport createTableExport() throws Exception {
        return new CsvTableExport();
    }

    @Override
    public Component createCustomizerComponent(TableExport export) throws Exception {
        CsvTableExportCustomizer custom = new CsvTableExportCustomizer();
        custom.setObject(export);
        return custom;
    }

    @Override
    public boolean isTableExportReady(TableExport export) throws Exception {
        // Any other TableExport type throws ClassCastException; readiness needs only a non-null
        // target file, the same file check exportTable makes.
        CsvTableExport csvExport = (CsvTableExport) export;
        return csvExport.getTargetFile() != null;
    }

    @Override
    public String toString() {
        return "CSV file format (character separated values)"; //$NON-NLS-1$
    }
}
