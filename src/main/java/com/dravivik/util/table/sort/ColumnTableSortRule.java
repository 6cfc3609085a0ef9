package com.dravivik.util.table.sort;

import com.dravivik.util.table.RowComparator;

import java.util.Comparator;
import java.util.Date;

import javax.swing.table.TableModel;

/**
 * This {@link TableSortRule} allows a table to be sorted
 * based on a single column, in either ascending or descending
 * order.
 *
 */
public class ColumnTableSortRule implements TableSortRule {
  private String columnName;
  private boolean ascending;
  private boolean ignoreCase;

  /**
   * Constructor
   *
   * @param columnName
   *  The name of the column
   * @param ascending
   *  true if ascending order
   * @param ignoreCase
   *  true if string values are compared ignoring case
   */
  public ColumnTableSortRule(String columnName, boolean ascending, boolean ignoreCase) {
    setColumnName(columnName);
    setAscending(ascending);
    setIgnoreCase(ignoreCase);
  }
  public boolean isAscending() {
    return ascending;
  }
  public void setAscending(boolean ascending) {
    this.ascending = ascending;
  }
  public String getColumnName() {
    return columnName;
  }
  public void setColumnName(String columnName) {
    this.columnName = columnName;
  }
  
  /**
   * Gets the column index for the specified column name.
   * If the column name is null, -1 will be returned.
   *
   * @param model
   *  The TableModel
   * @param colName
   *  The column name
   * @return int
   *  The column index, or -1 if not found
   */
  protected int getColumnIndex(TableModel model, String colName) {
    // A null name never matches, so the method falls through to -1.
    if (colName != null) {
      // Use the first column with a matching name
      int n = model.getColumnCount();
      for (int i = 0; i < n; i++) {
        // Calling equals on colName tolerates a null name returned by the model.
        if (colName.equals(model.getColumnName(i))) {
          return i;
        }
      }
    }
    return -1;
  }
  
  public RowComparator createRowComparator(TableModel model) throws Exception {
    // Try to resolve the column index
    int index = getColumnIndex(model, columnName);
    // A null or unmatched name ends here as an unchecked exception rather than a null comparator.
    if (index < 0) {
      // Column not found
      throw new RuntimeException("Column not found: " + columnName);
    }
    // Default value comparator
    Comparator cmp = null;
    // Prefer the column class
    Class colClass = model.getColumnClass(index);
    // The column class takes precedence, so ignoreCase only matters for CharSequence columns or
    // the fallback below.
    if (colClass != null) cmp = createValueComparator(colClass);

    // Default
    // Ignore case:
    if (cmp == null) {
      // The fallback compares toString text, so any other column class, such as Boolean, sorts by
      // its text.
      if (ignoreCase) {
        cmp = new StringValueIgnoreCaseComparator();
      }
      else {
        cmp = new StringValueComparator();
      }
    }
    
    // Both indices are the same because the row comparator is given this same model for both rows.
    return new ColumnValueRowComparator(index, index, cmp, ascending);
  }
  
  /**
   * Returns null for unrecognised classes so the caller can fall back to string comparison.
   */
  protected Comparator createValueComparator(Class colClass) {
    if (colClass == null) return null;

    // CharSequences:
    if (CharSequence.class.isAssignableFrom(colClass)) {
      // Ignore case:
      if (ignoreCase) {
        return new StringValueIgnoreCaseComparator();
      }
      else {
        return new StringValueComparator();
      }
    }
    // Numbers:
    if (Number.class.isAssignableFrom(colClass)) {
      // Any Number subclass is accepted, so mixed Integer and Double values compare by value.
      return new NumberValueComparator();
    }
    // Dates:
    if (Date.class.isAssignableFrom(colClass)) {
      return new DateValueComparator();
    }
    return null;
  }

  public String getName() {
    if (ascending) {
      // The "" prefix renders a null column name as "null" instead of failing.
      return "" + columnName + " (ascending)";
    }
    else {
      return "" + columnName + " (descending)";
    }
  }
  public boolean isIgnoreCase() {
    return ignoreCase;
  }
  public void setIgnoreCase(boolean ignoreCase) {
    this.ignoreCase = ignoreCase;
  }
}
