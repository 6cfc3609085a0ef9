package com.dravivik.util.table.sort;

import com.dravivik.util.table.RowComparator;

import java.util.Comparator;

import javax.swing.table.TableModel;

/**
 * Compares the values within a column using the specified
 * value {@link Comparator}.
 *
 */
public class ColumnValueRowComparator implements RowComparator {
  private int colA, colB;
  private Comparator cmp;
  private boolean asc;
  
  /**
   * Constructor
   *
   * @param columnA
   *  The column index from the first TableModel
   * @param columnB
   *  The column index from the second TableModel
   * @param comparator
   *  The value {@link Comparator}
   * @param ascending
   *  TRUE for ascending order
   */
  public ColumnValueRowComparator(int columnA, int columnB, Comparator comparator, boolean ascending) {
    this.colA = columnA;
    this.colB = columnB;
    this.cmp = comparator;
    this.asc = ascending;
  }
  
  /**
   * Normalises the result to -1, 0 or 1; equal values stay 0 in both directions.
   */
  public int compare(TableModel modelA, int rowA, TableModel modelB, int rowB) {
  	// Do compare
    // colA is read from modelA and colB from modelB.
    Object va = modelA.getValueAt(rowA, colA);
    Object vb = modelB.getValueAt(rowB, colB);
    int rc = cmp.compare(va, vb);
    if (asc) {
      if (rc == 0) {
        return 0;
      }
      else {
        return rc < 0 ? -1 : 1;
      }
    }
    else {
      if (rc == 0) {
        return 0;
      }
      else {
        // Swapping the constants instead of negating rc avoids overflow when rc is
        // Integer.MIN_VALUE.
        return rc < 0 ? 1 : -1;
      }
    }
  }
}
