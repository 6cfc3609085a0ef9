package com.dravivik.util.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * <p>
 * Provides a filtered view of another {@link #getTableModel() TableModel}.
 * </p>
 * 
 * <p>
 * Each row of the parent table may be either mapped to a row in this sub table or invisible. If no {@link
 * #rowComparator} and no {@link #rowFilter} is given then each row of the parent table will be mapped to the same row
 * in this table. In other words: this table model represents an idenitical view of the parent table model.
 * </p>
 * 
 * <p>
 * If either a {@link #rowFilter} or a {@link #rowComparator} is given then the rows of the parent table model for which
 * {@link RowFilter#accept accept()} returns <code>false</code> are not visible in this table model and all rows
 * of the parent table model are then {@link #getInsertIndex(TableModel, int, RowComparator) sorted} according to the
 * {@link #rowComparator} in this table model.
 * </p>
 * 
 * <p>
 * The actual rows of the {@link #getTableModel() parent table model} can be determined with
 * {@link #getTableModelRowIndex getTableModelRowIndex()}. The rows in this sub table model can be determined with
 * {@link #getSubTableRowIndex getSubTableRowIndex()}.
 * </p>
 */
public class SubTableModel implements TableModel {
    /**
     * Parent model; null means this view has no rows and no columns.
     */
    private TableModel tableModel;
    /**
     * Filter and comparator may each be null. With neither, every parent row maps to the same
     * index; a comparator alone sorts all rows.
     */
    private RowFilter rowFilter;
    private RowComparator rowComparator;

    /** columns and sub to model mapping */
    private List cols;
    /**
     * Maps a visible row to its parent row. Only the first subSize entries are valid, and the
     * array may be longer.
     */
    private int[] sub2Model;
    private int subSize;

    /** model to sub */
    private int[] model2Sub;
    /**
     * model2Sub holds the visible row of each parent row, or -1 if that row is filtered out; only
     * the first modelSize entries are valid.
     */
    private int modelSize;

    /**
     * Registered on the parent only while that parent is the current tableModel.
     */
    private TableModelHandler tableModelHandler = new TableModelHandler();
    private EventListenerList listenerList = new EventListenerList();

    private boolean editable = true;


    /**
     * Listens to changes of the parent table model.
     */
    protected class TableModelHandler implements TableModelListener {

        /*
         * @see javax.swing.event.TableModelListener#tableChanged(javax.swing.event.TableModelEvent)
         */
        public void tableChanged(TableModelEvent e) {
            handleTableChanged(e);
        }
    }


    /**
     * A column in this table model.
     */
    protected class ColumnInfo {
        /** the model column */
        private int modelColumnIndex;


        /**
         * Create a new ColumnInfo object.
         */
        public ColumnInfo(int modelColumnIndex) {
            this.modelColumnIndex = modelColumnIndex;
        }
    }


    /**
     * Create a new SubTableModel object without a table model.
     */
    public SubTableModel() {
        // Starts with no parent; refresh() then clears both sizes and fires a structure event.
        initSubTableModel(10);
        refresh();
    }


    /**
     * Create a new SubTableModel object with given table model.
     * 
     * @param tableModel The parent table model.
     */
    public SubTableModel(TableModel tableModel) {
        // The parent must not be null here, because its row count sizes the lookup tables.
        initSubTableModel(tableModel.getRowCount());
        setTableModel(tableModel);
    }


    /**
     * Create a new SubTableModel object with given table model, row filter and row comparator.
     * 
     * @param tableModel The parent table model.
     * @param rowFilter The row filter.
     * @param rowComparator The row comparator.
     */
    public SubTableModel(TableModel tableModel, RowFilter rowFilter, RowComparator rowComparator) {
        // Set before setTableModel so that its single refresh already filters and sorts.
        this.rowFilter = rowFilter;
        this.rowComparator = rowComparator;

        initSubTableModel(tableModel.getRowCount());
        setTableModel(tableModel);
    }


    /**
     * Init this table model.
     * 
     * @param initSize The initial size.
     */
    protected void initSubTableModel(int initSize) {
        cols = new ArrayList();
        sub2Model = new int[initSize];
        model2Sub = new int[initSize];
    }


    /**
     * Get the {@link #rowComparator}.
     * 
     * @return The row comparator.
     */
    public synchronized RowComparator getRowComparator() {
        return rowComparator;
    }


    /**
     * Set the {@link #rowComparator} and update this table. If the new comparator equals to the existing comparator the
     * method returns without doing anything.
     * 
     * @param newRowComparator The new row comparator.
     */
    public synchronized void setRowComparator(RowComparator newRowComparator) {
        // Compared by identity, so a different but equal comparator still triggers a full refresh.
        if (rowComparator == newRowComparator) {
            // nothing to do!
            return;
        }

        rowComparator = newRowComparator;

        // refresh view
        refresh();
    }


    /**
     * Get the {@link #rowFilter}.
     * 
     * @return The current row filter or <code>null</code>.
     */
    public synchronized RowFilter getRowFilter() {
        return rowFilter;
    }


    /**
     * Set the {@link #rowFilter} and update this table. If the new filter equals to the existing filter the method
     * returns without doing anything.
     * 
     * @param newRowFilter The new row filter.
     */
    public synchronized void setRowFilter(RowFilter newRowFilter) {
        // Identity check, as for the comparator.
        if (rowFilter == newRowFilter) {
            // nothing to do!
            return;
        }

        rowFilter = newRowFilter;

        // refresh view
        refresh();
    }


    /**
     * Get the table model.
     * 
     * @return The table model.
     */
    public synchronized TableModel getTableModel() {
        return tableModel;
    }


    /**
     * Get the parent table row index for a given local table row index.
     * 
     * @param row The row index.
     * @return The parent row index or -1.
     */
    public synchronized int getTableModelRowIndex(int row) {
        if ((row < 0) || (row >= subSize)) {
            // row index is out of range
            return -1;
        }

        return sub2Model[row];
    }


    /**
     * Get the local row index for a given parent row index.
     * 
     * @param modelRow The parent row index.
     * @return The local row index or -1.
     */
    public synchronized int getSubTableRowIndex(int modelRow) {
        // A parent row that is filtered out also yields -1, taken from model2Sub.
        if ((modelRow < 0) || (modelRow >= modelSize)) {
            // row index is out of range
            return -1;
        }

        return model2Sub[modelRow];
    }


    /**
     * Set the {@link #tableModel} and revalidate this table.
     * 
     * @param newTableModel The new table model.
     */
    public synchronized void setTableModel(TableModel newTableModel) {
        if (tableModel == newTableModel) {
            // nothing to do!
            return;
        }

        // Wrapping itself would register this model as its own listener, so its events would feed
        // back into handleTableChanged.
        if (newTableModel == this) {
            throw new IllegalArgumentException("Cannot wrap myself!");
        }

        // remove listener
        if (tableModel != null) {
            // Detach from the old parent so its events no longer change this view.
            tableModel.removeTableModelListener(tableModelHandler);
        }

        tableModel = newTableModel;

        // add listener
        if (tableModel != null) {
            tableModel.addTableModelListener(tableModelHandler);
        }

        // refresh view
        refresh();
    }


    /*
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    public synchronized int getColumnCount() {
        return cols.size();
    }


    /*
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public synchronized int getRowCount() {
        return subSize;
    }


    /*
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    public synchronized Object getValueAt(int rowIndex, int columnIndex) {
        // With no parent subSize is 0, so this check also keeps a null tableModel from being used.
        if ((rowIndex < 0) || (rowIndex >= subSize)) {
            // row index is out of range
            return null;
        }

        int colCount = cols.size();

        if ((columnIndex < 0) || (columnIndex >= colCount)) {
            // column index is out of range
            return null;
        }

        // get the row from the lookup table
        int modelRow = sub2Model[rowIndex];

        // get the column info structure and get model index
        ColumnInfo col = (ColumnInfo)cols.get(columnIndex);
        int modelCol = col.modelColumnIndex;

        return tableModel.getValueAt(modelRow, modelCol);
    }


    /*
     * @see javax.swing.table.TableModel#getColumnClass(int)
     */
    public synchronized Class getColumnClass(int columnIndex) {
        int colCount = cols.size();

        // With no parent cols is empty, so a null tableModel is never reached.
        if ((columnIndex < 0) || (columnIndex >= colCount)) {
            // column index is out of range
            return null;
        }

        // get the column info structure and get model index
        ColumnInfo col = (ColumnInfo)cols.get(columnIndex);
        int modelCol = col.modelColumnIndex;

        return tableModel.getColumnClass(modelCol);
    }


    /*
     * @see javax.swing.table.TableModel#getColumnName(int)
     */
    public synchronized String getColumnName(int columnIndex) {
        int colCount = cols.size();

        if ((columnIndex < 0) || (columnIndex >= colCount)) {
            // column index is out of range
            return null;
        }

        // get the column info structure and get model index
        ColumnInfo col = (ColumnInfo)cols.get(columnIndex);
        int modelCol = col.modelColumnIndex;

        return tableModel.getColumnName(modelCol);
    }


    /*
     * @see javax.swing.table.TableModel#isCellEditable(int, int)
     */
    public synchronized boolean isCellEditable(int rowIndex, int columnIndex) {
        // The editable flag takes precedence over the parent's own editability.
        if (!editable) {
            // not editable
            return false;
        }
        if ((rowIndex < 0) || (rowIndex >= subSize)) {
            // row index is out of range
            return false;
        }

        int colCount = cols.size();

        if ((columnIndex < 0) || (columnIndex >= colCount)) {
            // column index is out of range
            return false;
        }

        // get the row from the lookup table
        int modelRow = sub2Model[rowIndex];

        // get the column info structure and get model index
        ColumnInfo col = (ColumnInfo)cols.get(columnIndex);
        int modelCol = col.modelColumnIndex;

        return tableModel.isCellEditable(modelRow, modelCol);
    }


    /*
     * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
     */
    public synchronized void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (!editable) {
            // not editable
            return;
        }
        if ((rowIndex < 0) || (rowIndex >= subSize)) {
            // row index is out of range
            return;
        }

        int colCount = cols.size();

        if ((columnIndex < 0) || (columnIndex >= colCount)) {
            // column index is out of range
            return;
        }

        // get the row from the lookup table
        int modelRow = sub2Model[rowIndex];

        // get the column info structure and get model index
        ColumnInfo col = (ColumnInfo)cols.get(columnIndex);
        int modelCol = col.modelColumnIndex;

        tableModel.setValueAt(aValue, modelRow, modelCol);
    }


    /*
     * @see javax.swing.table.TableModel#addTableModelListener(javax.swing.event.TableModelListener)
     */
    public synchronized void addTableModelListener(TableModelListener l) {
        listenerList.add(TableModelListener.class, l);
    }


    /*
     * @see javax.swing.table.TableModel#removeTableModelListener(javax.swing.event.TableModelListener)
     */
    public synchronized void removeTableModelListener(TableModelListener l) {
        listenerList.remove(TableModelListener.class, l);
    }


    /**
     * Send a event to all registered listeners.
     */
    protected void fireTableDataChanged() {
        fireTableChanged(new TableModelEvent(this));
    }


    /**
     * Send a event to all registered listeners.
     */
    protected void fireTableStructureChanged() {
        fireTableChanged(new TableModelEvent(this, TableModelEvent.HEADER_ROW));
    }


    /**
     * Send a event to all registered listeners.
     */
    protected void fireTableRowsInserted(int firstRow, int lastRow) {
        fireTableChanged(new TableModelEvent(this, firstRow, lastRow, TableModelEvent.ALL_COLUMNS,
                                             TableModelEvent.INSERT));
    }


    /**
     * Send a event to all registered listeners.
     */
    protected void fireTableRowsUpdated(int firstRow, int lastRow) {
        fireTableChanged(new TableModelEvent(this, firstRow, lastRow, TableModelEvent.ALL_COLUMNS,
                                             TableModelEvent.UPDATE));
    }


    /**
     * Send a event to all registered listeners.
     */
    protected void fireTableRowsDeleted(int firstRow, int lastRow) {
        fireTableChanged(new TableModelEvent(this, firstRow, lastRow, TableModelEvent.ALL_COLUMNS,
                                             TableModelEvent.DELETE));
    }


    /**
     * Send a event to all registered listeners.
     */
    protected void fireTableCellUpdated(int row, int column) {
        fireTableChanged(new TableModelEvent(this, row, row, column));
    }


    /**
     * Fire a table changed event to all registered listeners.
     * 
     * @param e The event to send.
     */
    protected synchronized void fireTableChanged(TableModelEvent e) {
        Object[] listeners = listenerList.getListenerList();

        // The listener list holds class/listener pairs; walking it backwards notifies the most
        // recently added listener first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == TableModelListener.class) {
                ((TableModelListener)listeners[i + 1]).tableChanged(e);
            }
        }
    }


    /**
     * Check if this data may be edited!
     * 
     * @return Edit mode for this sub table.
     */
    public boolean isEditable() {
        return editable;
    }


    /**
     * Enable or disable editable mode. If this table model is not editable, then setValueAt() calls will have no
     * effect and isCellEditable() calls will always hold false.
     * 
     * @param editable Enable editable mode.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }


    /**
     * Appies the binary search algorithm to locate a specific element. Finds the insertion index of the given model row
     * in this model.
     * <p>
     * The element is found according to the row comparater.
     * </p>
     * 
     * @param model The source table model which contains the row to insert.
     * @param row The actual row used in the given model.
     * @param cmp The row comparator.
     * @return The index after the last item less than or equal to the given row.
     */
    protected int getInsertIndex(TableModel model, int row, RowComparator cmp) {
        // Example: four visible rows comparing -1, 0, 0, 1 against the new row give index 3.
        int lo = 0;
        int hi = subSize - 1;

        while (lo <= hi) {
            // Midpoint written this way cannot overflow int.
            int x = lo + ((hi - lo) / 2);

            // Compares visible row x of this view with the parent row, so the first subSize
            // entries of sub2Model must be valid while searching.
            switch (cmp.compare(this, x, model, row)) {
            case -1:
                lo = x + 1;
                break;
            // Equal rows go after existing ones, so rows that compare equal keep the order in
            // which they were inserted.
            case 0:
                lo = x + 1;
                break;
            case 1:
                hi = x - 1;
                break;
            // The comparator must return exactly -1, 0 or 1; any other value throws, even one with
            // the right sign.
            default:
                throw new RuntimeException("Invalid row compare result!");
            }
        }

        return lo;
    }


    /**
     * Find an insertion index for given model row which needs to be inserted into this model.
     * 
     * @param model The model to lookup.
     * @param row The row index of the model.
     * @return The insertion index for given table row.
     */
    protected int getInsertIndex(TableModel model, int row) {
        // Needs sub2Model in ascending order, which holds whenever no comparator is set. Example:
        // sub2Model [0, 2, 5] and row 3 give 2.
        int lo = 0;
        int hi = subSize - 1;

        while (lo <= hi) {
            int x = lo + ((hi - lo) / 2);
            int r = sub2Model[x];

            if (r > row) {
                hi = x - 1;
            }
            else {
                lo = x + 1;
            }
        }

        return lo;
    }


    /**
     * Revalidate this table model. Re-sort and refilter the table body.
     */
    public synchronized void refresh() {
        // Columns are rebuilt from the parent on every refresh, and a structure event is fired at
        // the end in every case.
        cols.clear();

        TableModel model = tableModel;

        if (model != null) {
            // create columns
            int modelCols = model.getColumnCount();

            for (int i = 0; i < modelCols; i++) {
                cols.add(new ColumnInfo(i));
            }

            // check sizes
            modelSize = model.getRowCount();

            // The arrays only grow here, so their capacity can exceed modelSize.
            if (model2Sub.length < modelSize) {
                model2Sub = new int[modelSize];
            }
            // sub2Model needs room for every parent row, since all of them may be visible.
            if (sub2Model.length < modelSize) {
                sub2Model = new int[modelSize];
            }

            RowFilter filter = rowFilter;
            RowComparator comp = rowComparator;

            if (comp == null) {
                if (filter == null) {
                    // no filter, identity mapping
                    for (int r = 0; r < modelSize; r++) {
                        sub2Model[r] = r;
                        model2Sub[r] = r;
                    }

                    subSize = modelSize;

                }
                else {
                    // no sort, but has filter!
                    subSize = 0;

                    for (int r = 0; r < modelSize; r++) {
                        if (filter.accept(model, r)) {
                            model2Sub[r] = subSize;
                            sub2Model[subSize++] = r;
                        }
                        else {
                            model2Sub[r] = -1; // invalid
                        }
                    }
                }

            }
            else {
                // has sorter
                subSize = 0;

                // do sorting
                for (int r = 0; r < modelSize; r++) {
                    // Final positions are known only after all inserts, because each insert shifts
                    // the rows after it.
                    model2Sub[r] = -1; // invalid for now

                    // Rows are inserted in parent order, so with the tie rule in getInsertIndex
                    // equal rows stay in parent order.
                    if ((filter == null) || filter.accept(model, r)) {
                        int x = getInsertIndex(model, r, comp);

                        // x equals subSize when the row sorts after all visible rows.
                        if (x >= subSize) {
                            // expand list
                            sub2Model[subSize++] = r;
                        }
                        else {
                            // insert
                            System.arraycopy(sub2Model, x, sub2Model, x + 1, subSize - x);

                            sub2Model[x] = r;
                            subSize++;
                        }
                    }
                }

                // Rebuild the reverse map from the final order.
                for (int i = 0; i < subSize; i++) {
                    int x = sub2Model[i];
                    model2Sub[x] = i;
                }
            }
        }
        else {
            subSize = 0;
            modelSize = 0;
        }

        fireTableStructureChanged();
    }


    /**
     * Handle table changed event.
     * 
     * @param e The table event.
     */
    protected synchronized void handleTableChanged(TableModelEvent e) {
        switch (e.getType()) {
        case TableModelEvent.INSERT: {
            int firstRow = e.getFirstRow();
            int lastRow = e.getLastRow();

            // firstRow may equal modelSize, which appends. A lastRow of Integer.MAX_VALUE or any
            // other invalid range falls back to a full refresh.
            if ((firstRow <= modelSize) && (lastRow != Integer.MAX_VALUE) && (firstRow >= 0) &&
                (lastRow >= 0) && (lastRow >= firstRow)) {
                handleRowsInserted(firstRow, lastRow);
            }
            else {
                // something wrong here - just refresh everything
                refresh();
            }
        }
            break;

        case TableModelEvent.UPDATE: {
            int firstRow = e.getFirstRow();
            int lastRow = e.getLastRow();

            // Updates must lie inside the current rows. A whole-table update or a HEADER_ROW event
            // (first row -1) causes a full refresh, which also rebuilds the columns.
            if ((firstRow < modelSize) && (lastRow < modelSize) && (firstRow >= 0) && (lastRow >= 0) &&
                (lastRow >= firstRow)) {
                handleRowsUpdated(firstRow, lastRow);
            }
            else {
                // something wrong here - just refresh everything
                refresh();
            }
        }
            break;

        case TableModelEvent.DELETE: {
            int firstRow = e.getFirstRow();
            int lastRow = e.getLastRow();

            // Same range rule as for updates.
            if ((firstRow < modelSize) && (lastRow < modelSize) && (firstRow >= 0) && (lastRow >= 0) &&
                (lastRow >= firstRow)) {
                handleRowsDeleted(firstRow, lastRow);
            }
            else {
                // something wrong here - just refresh everything
                refresh();
            }
        }
        }
    }


    /**
     * Expand internal lookup tables.
     * 
     * @param newSize The new size.
     */
    protected synchronized void grow(int newSize) {
        // Only the valid prefixes are copied; entries beyond subSize and modelSize are not kept.
        if (sub2Model.length < newSize) {
            int[] arr = new int[newSize];
            System.arraycopy(sub2Model, 0, arr, 0, subSize);
            sub2Model = arr;
        }
        if (model2Sub.length < newSize) {
            int[] arr = new int[newSize];
            System.arraycopy(model2Sub, 0, arr, 0, modelSize);
            model2Sub = arr;
        }
    }


    /**
     * Handle an TableModelEvent.INSERT event. Rows have been inserted.
     * 
     * @param firstRow The first row index which has been inserted.
     * @param lastRow The last row index which had been inserted.
     */
    protected synchronized void handleRowsInserted(int firstRow, int lastRow) {
        RowFilter filter = rowFilter;
        RowComparator comp = rowComparator;

        // Example: rows 3 to 5 inserted give rowCount 3.
        int rowCount = lastRow - firstRow + 1;
        int newModelSize = modelSize + rowCount;

        if (newModelSize > sub2Model.length) {
            // grow tables first
            grow(newModelSize);
        }

        // With identity mapping the new entries are the same whatever firstRow is, so only indexes
        // modelSize to newModelSize-1 need setting.
        if ((comp == null) && (filter == null)) {
            // no sort, no filter!

            // just appeand
            for (int i = modelSize; i < newModelSize; i++) {
                sub2Model[i] = i;
                model2Sub[i] = i;
            }

            modelSize = newModelSize;
            subSize = newModelSize;

            // fire event
            fireTableRowsInserted(firstRow, lastRow);
            return;
        }

        int x;

        // There are some rows that need re-indexing...
        if (firstRow != modelSize) {
            // model mapping
            System.arraycopy(model2Sub, firstRow, model2Sub, firstRow + rowCount, modelSize - firstRow);

            int i;
            for (i = firstRow; i <= lastRow; i++) {
                model2Sub[i] = -1;
            }

            // Visible rows at or after the insert point now sit rowCount rows further down in the
            // parent.
            for (i = 0; i < subSize; i++) {
                if (sub2Model[i] >= firstRow) {
                    sub2Model[i] += rowCount;
                }
            }
        }
        else {
            // no mapping to re-index, just add as invalid
            for (x = firstRow; x <= lastRow; x++) {
                model2Sub[x] = -1;
            }
        }

        modelSize = newModelSize;

        TableModel model = tableModel;

        // insert rows
        int subRow = -1;

        for (int r = firstRow; r <= lastRow; r++) {
            if ((filter == null) || filter.accept(model, r)) {
                // Without a comparator, parent order is kept by inserting after the last visible
                // row with a lower or equal parent index.
                if (comp == null) {
                    // new index
                    subRow = getInsertIndex(model, r);
                }
                else {
                    // lookup index
                    subRow = getInsertIndex(model, r, comp);
                }

                if (subRow < subSize) {
                    // insert
                    System.arraycopy(sub2Model, subRow, sub2Model, subRow + 1, subSize - subRow);
                }

                // insert new row
                sub2Model[subRow] = r;
                subSize++;
            }
        }

        // subRow stays -1 only when the filter rejected every new row; the map then needs no
        // update and no event is fired.
        if (subRow < 0) {
            // all rows have been filtered - just do nothing!
            return;
        }

        // update map
        for (int i = 0; i < subSize; i++) {
            // Every visible position after the first insert may have shifted, so the whole reverse
            // map is rebuilt.
            x = sub2Model[i];
            model2Sub[x] = i;
        }

        // Several inserted rows may land at scattered positions, so only a single-row insert gets
        // a precise event.
        if (firstRow == lastRow) {
            // fire event
            fireTableRowsInserted(subRow, subRow);

        }
        else {
            // fire event
            fireTableDataChanged();
        }
    }


    /**
     * Handle an TableModelEvent.DELETE event. Rows have been deleted.
     * 
     * @param firstRow The first row index which had been delete.
     * @param lastRow The last row index which had been deleted.
     */
    protected synchronized void handleRowsDeleted(int firstRow, int lastRow) {
        RowFilter filter = rowFilter;
        RowComparator comp = rowComparator;

        int rowCount = lastRow - firstRow + 1;
        int newModelSize = modelSize - rowCount;

        // Identity mapping stays valid for the shorter prefix, so only the sizes change.
        if ((comp == null) && (filter == null)) {
            // pass through
            modelSize = newModelSize;
            subSize = newModelSize;

            // fire event
            fireTableRowsDeleted(firstRow, lastRow);
            return;
        }

        // remove map
        int x = lastRow + 1;

        // Close the gap in model2Sub. Example: modelSize 6 and rows 1 to 2 deleted move entries
        // 3..5 to 1..3.
        if (x < modelSize) {
            System.arraycopy(model2Sub, x, model2Sub, firstRow, modelSize - x);
        }

        modelSize = newModelSize;

        // remove rows
        int subRow = -1;
        int oldSubSize = subSize;

        // sub2Model is compacted in place; the write index never passes the read index r.
        subSize = 0;

        for (int r = 0; r < oldSubSize; r++) {
            x = sub2Model[r];

            if (x < firstRow) {
                model2Sub[x] = subSize;
                sub2Model[subSize++] = x;
            }
            else if (x > lastRow) {
                // Parent rows after the deleted range move up by rowCount.
                x -= rowCount;
                model2Sub[x] = subSize;

                sub2Model[subSize++] = x;
            }
            else {
                // is deleted
                subRow = r;
            }
        }

        // subRow holds the old visible position of the last deleted visible row. If no visible row
        // went away, the visible rows and their order are unchanged, so no event is fired even
        // though parent indexes shifted.
        if (subRow < 0) {
            // no visible row has been deleted - just do nothing!
            return;
        }

        if (firstRow == lastRow) {
            // fire event
            fireTableRowsDeleted(subRow, subRow);
        }
        else {
            // fire event
            fireTableDataChanged();
        }
    }


    /**
     * Handle an TableModelEvent.UPDATE event. Rows have been updated.
     * 
     * @param firstRow The first row index.
     * @param lastRow The last row index.
     */
    protected synchronized void handleRowsUpdated(int firstRow, int lastRow) {
        RowFilter filter = rowFilter;
        RowComparator comp = rowComparator;

        // Pass-through mapping makes parent row numbers equal visible row numbers.
        if ((comp == null) && (filter == null)) {
            // pass through
            // fire event
            fireTableRowsUpdated(firstRow, lastRow);
            return;
        }

        System.out.println("handleTableChanged: UPDATE: firstRow=" + firstRow + ", lastRow=" + lastRow);

        // With a filter or comparator a changed value can change visibility or order, so the whole
        // view is rebuilt; refresh() fires a structure event, not an update.
        refresh();
    }


    /**
     * Check for internal consistency.
     * 
     * @throws IllegalStateException One of the internal consistency checks has failed.
     */
    public synchronized void checkConsistency() throws IllegalStateException {
        // Checks that both maps are inverses of each other over their valid ranges.
        int num = subSize;

        for (int i = 0; i < num; i++) {
            int row = sub2Model[i];

            if ((row < 0) || (row > modelSize)) {
                throw new IllegalStateException("Invalid sub2Model #" + i + ": " + row + " / " + modelSize);
            }

            int sub = model2Sub[row];

            if (sub != i) {
                throw new IllegalStateException("Invalid model2Sub #" + row + ": " + sub + " != " + i);
            }
        }

        num = modelSize;

        for (int i = 0; i < num; i++) {
            int sub = model2Sub[i];

            // Filtered parent rows (-1) have no visible row to check.
            if (sub >= 0) {
                int row = sub2Model[sub];

                if (row != i) {
                    throw new IllegalStateException("Invalid model2Sub #" + i + ": " + row + " != " + i);
                }
            }
        }
    }
}
