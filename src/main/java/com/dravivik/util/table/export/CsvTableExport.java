package com.dravivik.util.table.export;

import com.dravivik.util.table.AbstractTableExport;
import com.dravivik.util.table.TableCellFormatter;

import java.beans.PropertyChangeEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * This <code>CsvTableExport</code> class supports export of a
 * <code>JTable</code> into a text CSV file with character-separated values and
 * rows.
 */
@SuppressWarnings("serial")
public class CsvTableExport extends AbstractTableExport {

    private File targetFile; // the target export file
    private boolean includeColumnNames; // include the column names or not
    private String columnSeparator; // the column separator
    private String rowSeparator; // the row separator

    /**
     * Progress state. It is volatile so that getProgress, which may run on a different thread than
     * the export, sees the latest values.
     */
    private volatile int rowIndex;
    private volatile int rowCount;

    /**
     * Constructor.
     */
    public CsvTableExport() {
        super();
        initCsvResultTableExport();
    }

    /**
     * Constructor.
     * 
     * @param targetFile
     *            The target file.
     */
    public CsvTableExport(File targetFile) {
        this();
        setTargetFile(targetFile);
    }

    /**
     * Initializes the export.
     */
    protected void initCsvResultTableExport() {
        this.includeColumnNames = true;
        this.columnSeparator = ","; //$NON-NLS-1$
        // By default rows end with the platform line separator, or with "\n" if that property is
        // missing.
        this.rowSeparator = System.getProperty("line.separator"); //$NON-NLS-1$
        if (this.rowSeparator == null) {
            this.rowSeparator = "\n"; //$NON-NLS-1$
        }
    }

    /**
     * Returns the column separator character(s).
     * 
     * @return the column separator
     */
    public String getColumnSeparator() {
        return this.columnSeparator;
    }

    /**
     * Sets the column separator character(s).
     * 
     * @param columnSeparator
     *            The column separator to set.
     */
    public void setColumnSeparator(String columnSeparator) {
        this.columnSeparator = columnSeparator;
        // The event carries no old or new value, so listeners have to read the property back.
        this.firePropertyChange(new PropertyChangeEvent(this, "columnSeparator", null, null)); //$NON-NLS-1$
    }

    /**
     * Returns the row separator character(s).
     * 
     * @return the row separator
     */
    public String getRowSeparator() {
        return this.rowSeparator;
    }

    /**
     * Sets the row separator character(s).
     * 
     * @param rowSeparator
     *            The row separator to set.
     */
    public void setRowSeparator(String rowSeparator) {
        this.rowSeparator = rowSeparator;
        this.firePropertyChange(new PropertyChangeEvent(this, "rowSeparator", null, null)); //$NON-NLS-1$
    }

    /**
     * Returns the target data file.
     * 
     * @return the targetFile.
     */
    public File getTargetFile() {
        return this.targetFile;
    }

    /**
     * Sets the target data file.
     * 
     * @param targetFile
     *            The targetFile to set.
     */
    public void setTargetFile(File targetFile) {
        this.targetFile = targetFile;
        this.firePropertyChange(new PropertyChangeEvent(this, "targetFile", null, null)); //$NON-NLS-1$
    }

    /**
     * Returns true if the column names have to be exported.
     * 
     * @return true if the column names have to be exported.
     */
    public boolean isIncludeColumnNames() {
        return this.includeColumnNames;
    }

    /**
     * Specifies if the column names have to be exported.
     * 
     * @param includeColumnNames
     *            True if the column names have to be exported.
     */
    public void setIncludeColumnNames(boolean includeColumnNames) {
        this.includeColumnNames = includeColumnNames;
        this.firePropertyChange(new PropertyChangeEvent(this, "includeColumnNames", null, null)); //$NON-NLS-1$
    }

    /**
     * Exports a table.
     * 
     * @param table
     *            The table to export. If null an exception is thrown.
     * @param columns
     *            The columns to export.
     */
    @Override
    public void exportTable(JTable table, TableCellFormatter[] columns) throws Exception {

        // check the table to export
        if (table == null) {
            throw new Exception("Table not specified."); //$NON-NLS-1$
        }

        //
        // open the destination target file
        //

        File file = this.getTargetFile();
        if (file == null) {
            throw new Exception("Target file not specified."); //$NON-NLS-1$
        }

        // The file is opened only after both checks pass, so it is created or truncated only then.
        // Characters are written in the platform default charset.
        FileWriter writer = new FileWriter(file);
        try {
            BufferedWriter bw = new BufferedWriter(writer);
            try {
                this.exportTable(table, columns, bw);
            } finally {
                // Closing the buffered writer flushes pending output. The outer finally still
                // closes the file if the buffered writer was never created.
                bw.close();
            }
        } finally {
            writer.close();
        }
    }

    /**
     * Writes the optional header row, then one line per model row. The columns array decides how
     * many fields each line has and must not be null. Every line, the last one included, ends with
     * the row separator. A table with no rows yields only the header line, or an empty file.
     */
    protected void exportTable(JTable table, TableCellFormatter[] columns, BufferedWriter writer) throws Exception {

        TableModel model = table.getModel();
        int rows = model.getRowCount();
        int cols = columns.length;

        // Reset before writing so that getProgress doesn't report a previous run.
        this.rowIndex = 0;
        this.rowCount = rows;

        if (this.includeColumnNames) {

            // get table column names (from the table column model users can
            // rename columns)
            TableColumnModel columnModel = table.getColumnModel();
            // Names come from the column model, where users may have renamed columns. Formatters
            // beyond the model's column count get a generated name.
            int max = columnModel.getColumnCount();

            for (int c = 0; c < cols; c++) {
                // the column separator
                if (c > 0) {
                    writer.write(this.columnSeparator);
                }

                // get the column name into <code>s</code>
                String s = null;
                if (c < max) {
                    TableColumn column = columnModel.getColumn(c);
                    if (column != null) {
                        Object headerValue = column.getHeaderValue();
                        if (headerValue != null) {
                            s = headerValue.toString();
                        }
                    }
                }

                // invent a name if not found or null
                if (s == null) {
                    // For example, the fourth column with no header becomes "#3".
                    s = "#" + c; //$NON-NLS-1$
                }

                // write the column name
                writer.write(s);
            }

            // end the first row
            writer.write(this.rowSeparator);
        }

        // the rows and columns
        for (int r = 0; r < rows; r++) {
            // Set at the start of each row, so progress counts only finished rows: row 25 of 100
            // gives 0.25.
            this.rowIndex = r;
            for (int c = 0; c < cols; c++) {

                // the column separator
                if (c > 0) {
                    writer.write(this.columnSeparator);
                }

                // convert cell value into <b>s</b>
                String s = columns[c].getValueAsString(table, r, c);

                // if not null, write s
                if (s != null) {
                    // A null value leaves an empty field, as in "a,,c".
                    writer.write(s);
                }
            }

            // start the next row (end the previous)
            writer.write(this.rowSeparator);
        }

        // Marks completion so getProgress returns 1.0.
        this.rowIndex = rows;
    }
    
    /**
     * Returns the progress of the row export as a double value.
     * 
     * @return a double value with the progress (between 0.0 - 1.0)
     */
    @Override
    public double getProgress() {
        // Each field is read once so that the checks below work on one consistent pair.
        int indx = this.rowIndex;
        int rows = this.rowCount;
        // This also covers an empty table: 0 of 0 rows counts as complete.
        if (indx >= rows) {
            return 1.0;
        }

        if (rows > 0) {
            return ((double) indx) / rows;
        }

        return 0.0;
    }

}
