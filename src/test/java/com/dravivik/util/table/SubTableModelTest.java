/*
 * Tests SubTableModel's filtered and sorted view of a five-row parent, with N values a3, b1, c2,
 * d1 and e5. A listener records each event as its type and row range, using the Swing codes 1 for
 * insert, 0 for update and -1 for delete, or as "structure" for a header-row event. Every name
 * check first runs checkConsistency on the view.
 */
package com.dravivik.util.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravivik.util.table.sort.ColumnValueRowComparator;
import com.dravivik.util.table.sort.NumberValueComparator;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.junit.Test;

public class SubTableModelTest {

	private DefaultTableModel parent = new DefaultTableModel(new Object[][] { { "a", 3 }, { "b", 1 }, { "c", 2 },
			{ "d", 1 }, { "e", 5 } }, new Object[] { "Name", "N" });

	private final List<String> events = new ArrayList<String>();

	/** Accepts rows whose N is null or below the limit. */
	private static RowFilter below(final int limit) {
		return new RowFilter() {
			public boolean accept(TableModel model, int i) {
				Object n = model.getValueAt(i, 1);
				return n == null || ((Integer) n).intValue() < limit;
			}
		};
	}

	/**
	 * When sorted is true, the comparator orders rows by the N column, ascending by the results
	 * below. Rows that compare equal keep their parent order.
	 */
	private SubTableModel sub(RowFilter filter, boolean sorted) {
		SubTableModel sub = new SubTableModel(parent, filter,
				sorted ? new ColumnValueRowComparator(1, 1, new NumberValueComparator(), true) : null);
		sub.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				events.add(e.getFirstRow() == TableModelEvent.HEADER_ROW ? "structure"
						: e.getType() + ":" + e.getFirstRow() + "-" + e.getLastRow());
			}
		});
		return sub;
	}

	private static String names(SubTableModel sub) {
		sub.checkConsistency();
		String names = "";
		for (int r = 0; r < sub.getRowCount(); r++)
			names += sub.getValueAt(r, 0) == null ? "_" : sub.getValueAt(r, 0);
		return names;
	}

	@Test
	public void filtersAndSortsKeepingParentOrderOfEqualRows() {
		// The combined filter works out to N below 4, which drops e5. Sorting then gives b1, d1,
		// c2, a3, so view row 1 is parent row 3 (d). Parent row 1 (b) is view row 0, filtered
		// parent row 4 gets -1, and view row 4 does not exist.
		SubTableModel sub = sub(new AndRowFilter(new RowFilter[] { below(5), new OrRowFilter(new RowFilter[] { below(2),
				below(4) }) }), true);
		assertEquals("bdca", names(sub));
		assertEquals(3, sub.getTableModelRowIndex(1));
		assertEquals(0, sub.getSubTableRowIndex(1));
		assertEquals(-1, sub.getSubTableRowIndex(4));
		assertEquals(-1, sub.getTableModelRowIndex(4));

		// An empty Or accepts no row and an empty And accepts every row. Without a comparator the
		// view shows the parent order.
		sub.setRowFilter(new OrRowFilter(new RowFilter[0]));
		assertEquals("", names(sub));
		sub.setRowFilter(new AndRowFilter(new RowFilter[0]));
		sub.setRowComparator(null);
		assertEquals("abcde", names(sub));
	}

	@Test
	public void passThroughViewForwardsParentChanges() {
		// With neither filter nor comparator, each parent change is forwarded with the same row
		// numbers. The append fires 1:5-5, the edit fires 0:1-1 and the removal fires -1:0-0.
		SubTableModel sub = sub(null, false);
		parent.addRow(new Object[] { "f", 0 });
		parent.setValueAt("B", 1, 0);
		parent.removeRow(0);
		assertEquals("Bcdef", names(sub));
		assertEquals("[1:5-5, 0:1-1, -1:0-0]", events.toString());
	}

	@Test
	public void filteredSortedViewFollowsParentChanges() {
		SubTableModel sub = sub(below(5), true);
		events.clear();

		// A visible row goes after the rows that compare equal to it.
		parent.insertRow(0, new Object[] { "f", 2 });
		// f (N 2) lands at view row 3, after c, so the event is 1:3-3.
		assertEquals("bdcfa", names(sub));
		// g (N 9) fails the filter and fires nothing.
		parent.insertRow(1, new Object[] { "g", 9 });
		assertEquals("bdcfa", names(sub));
		// The parent goes from 7 to 9 rows. The two added null rows pass the filter and sort
		// first, and together they give one data-change event over rows 0 to Integer.MAX_VALUE.
		parent.setRowCount(9);
		assertEquals("__bdcfa", names(sub));
		// The first null row becomes 7 and is filtered out. Re-sorting the whole view puts f
		// before c, because f comes first in the parent.
		parent.setValueAt(7, 7, 1);
		assertEquals("_bdfca", names(sub));
		// Parent row 3 is b, at view row 1, which gives -1:1-1. The following removal of g fires
		// nothing.
		parent.removeRow(3);
		parent.removeRow(1);
		assertEquals("_dfca", names(sub));
		// After both removals, parent row 5 is the filtered row that holds 7.
		assertEquals(-1, sub.getSubTableRowIndex(5));
		// Several inserted rows give a data change, an update re-sorts the whole view, and a
		// filtered row fires nothing.
		assertEquals("[1:3-3, 0:0-2147483647, structure, -1:1-1]", events.toString());
	}

	@Test
	public void refusesEditsWhenNotEditableAndWrappingItself() {
		SubTableModel sub = sub(null, false);
		// Once the view is not editable, setValueAt leaves the parent unchanged.
		sub.setEditable(false);
		sub.setValueAt("z", 0, 0);
		assertFalse(sub.isCellEditable(0, 0));
		assertEquals("a", parent.getValueAt(0, 0));
		try {
			sub.setTableModel(sub);
			assertTrue(false);
		} catch (IllegalArgumentException e) {
			assertEquals("Cannot wrap myself!", e.getMessage());
		}
	}
}
