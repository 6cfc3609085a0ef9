package com.dravivik.util.table.sort;

import com.dravivik.util.table.RowComparator;

import javax.swing.table.TableModel;

/**
 * Represents a single rule for sorting a TableModel.
 *
 */
public interface TableSortRule {
  /**
   * Returns the name of this rule, suitable for display or sent
   * to a component.
   *
   * @return String
   */
  public String getName();

  /**
   * Creates a {@link RowComparator} associated with this {@link TableSortRule},
   * which will be used to compare rows in a {@link TableModel}.
   * <p>
   * If the specified TableModel does not have the expected number of columns,
   * or some other condition, a RuntimeException may be thrown.
   * <p>
   * The created {@link RowComparator} will be passed the same TableModel as
   * provided to this method.
   *
   * @param model
   *  {@link TableModel} which will be sorted
   * @return RowComparator
   *  The RowComparator, or NULL to avoid direct row comparisons
   * @throws Exception any exception
   */
  public RowComparator createRowComparator(TableModel model) throws Exception;
}
