package com.dravivik.util.table.sort;

import com.dravivik.util.table.DefaultRowComparator;
import com.dravivik.util.table.RowComparator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableModel;

/**
 * Maintains a list of {@link TableSortRule}s
 * which specify the sorting order of a table.
 * <p>
 * {@link TableSortRule}s may be added, prepended, or removed.
 * If a sort rule is applied to the specified TableModel,
 * a {@link RowComparator} will be returned, which may
 * be used to compare two rows, or sort an index of rows.
 * <p>
 * Only one column rule per column name is kept in the rule list.
 *
 */
public class TableSortModel implements TableSortRule {
  /**
   * The list order is the order in which comparators are passed to DefaultRowComparator.
   */
  private List rules = new ArrayList();

  /**
   * Constructor
   */
  public TableSortModel() {
    super();
  }
  
  /**
   * Returns the number of rules added to this model.
   *
   * @return int
   */
  public int getTableSortRuleCount() {
    return rules.size();
  }
  
  /**
   * Returns the {@link TableSortRule} at the specified index.
   *
   * @param i The index of the TableSortRule, starting with 0
   * @return TableSortRule
   */
  public TableSortRule getTableSortRuleAt(int i) {
    return (TableSortRule) rules.get(i);
  }
  
  /**
   * Creates a {@link RowComparator} which will compare
   * two rows of the specified TableModel using the ordering
   * specified by this model.
   *
   * @param model
   *  The {@link TableModel} whose values will be compared
   * @return {@link RowComparator}
   *  The row comparator, or NULL if no direct comparison possible
   */
  public synchronized RowComparator createRowComparator(TableModel model) throws Exception {
    // Null means no direct comparison is possible, and callers must handle it.
    if (rules.isEmpty()) return null;
    ArrayList comps = new ArrayList();

    // Get all RowComparators
    Iterator i = rules.iterator();
    while (i.hasNext()) {
      TableSortRule rule = (TableSortRule) i.next();
      // Create the RowComparator
      RowComparator comp = rule.createRowComparator(model);
      if (comp != null) comps.add(comp);
    }
    // Exit now if no RowComparators
    if (comps.isEmpty()) return null;
    
    // Convert to array:
    RowComparator[] compArr = (RowComparator[]) comps.toArray(new RowComparator[comps.size()]);

    // Create the RowComparator, include all the comparators
    DefaultRowComparator def = new DefaultRowComparator(compArr);
    def.setTableSortModel(this);
    return def;
  }
  
  public String getName() {
    // There is no toString override here, so this is Object's default class-name-and-hash text.
    return toString();
  }
  
  /**
   * Adds a sort rule at the beginning of the rule list.
   *
   * @param rule {@link TableSortRule}
   */
  public void prependTableSortRule(TableSortRule rule) {
    // Locking happens in the delegated synchronized method.
    addTableSortRule(0, rule);
  }
  
  /**
   * Adds a sort rule at the end of the rule list.
   *
   * @param rule {@link TableSortRule}
   */
  public synchronized void addTableSortRule(TableSortRule rule) {
    addTableSortRule(rules.size(), rule);
  }
  
  /**
   * Adds a sort rule into the rule list at the desired index.
   *
   * @param index The list index
   * @param rule {@link TableSortRule}
   * @throws ArrayIndexOutOfBoundsException if the index is not valid
   */
  public synchronized void addTableSortRule(int index, TableSortRule rule) {
    // A null rule is silently ignored.
    if (rule == null) return;
    // Validate the index:
    if (index < 0 || index > rules.size()) {
      // The index is checked against the size before duplicates are removed, so index == size is
      // allowed.
      throw new ArrayIndexOutOfBoundsException("Invalid index: " + index);
    }
    // Handle special cases for identical rules (by column name):
    if (rule instanceof ColumnTableSortRule) {
      ColumnTableSortRule column = (ColumnTableSortRule) rule;
      String cn = column.getColumnName();

      // Search for the specified column:
      Iterator i = rules.iterator();
      while (i.hasNext()) {
        TableSortRule r = (TableSortRule) i.next();
        if (r instanceof ColumnTableSortRule) {
          // A rule for the same column name replaces the old one wherever it was. Example: with
          // [A,B,C], adding B' at index 3 removes B, leaving size 2, so B' goes at 2, giving
          // [A,C,B'].
          ColumnTableSortRule cr = (ColumnTableSortRule) r;
          // Check if the column name is the same:
          if (cn.equals(cr.getColumnName())) {
            // Remove the duplicate rule:
            i.remove();
          }
        }
      }
    }
    // The list may have shrunk while removing duplicates
    rules.add(Math.min(index, rules.size()), rule);
  }
  
  /**
   * Removes the given rule, if found.
   *
   * @param rule {@link TableSortRule}
   */
  public synchronized void removeTableSortRule(TableSortRule rule) {
    // Matching uses equals, which ColumnTableSortRule does not override, so only the same instance
    // is removed.
    rules.remove(rule);
  }
  
  /**
   * Removes all sort rules.
   */
  public synchronized void removeAllTableSortRules() {
    rules.clear();
  }
}
