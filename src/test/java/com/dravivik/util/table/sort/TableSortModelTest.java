/*
 * Checks how sort rules order table rows: a helper inserts each row index into a growing string
 * using a rule's comparator, and the resulting order is compared with the expected one. The tests
 * cover tie-breaking across rules, a newer rule replacing one on the same column, per-class
 * comparison with nulls first, the case flag on text, and an unknown column name.
 */
package com.dravivik.util.table.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.dravivik.util.table.RowComparator;

import java.util.Date;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class TableSortModelTest {

	/**
	 * Returned by the model's getColumnClass, these classes decide how each column's values are
	 * compared.
	 */
	private static final Class[] CLASSES = { String.class, Integer.class, Date.class, Boolean.class };

	private DefaultTableModel model = new DefaultTableModel(new Object[][] {
			{ "b", 10, new Date(2000), true },
			{ "B", 9, null, false },
			{ null, null, new Date(1000), null },
			{ "a", 9.0, new Date(3000), true } }, new Object[] { "Text", "Number", "Date", "Flag" }) {
		public Class getColumnClass(int column) {
			return CLASSES[column];
		}
	};

	/** Orders the rows by the rule, each row taking its place after the rows not greater than it. */
	private String order(TableSortRule rule) throws Exception {
		RowComparator comparator = rule.createRowComparator(model);
		StringBuilder order = new StringBuilder();
		for (int r = 0; r < model.getRowCount(); r++) {
			int at = 0;
			// Using <= 0 puts a row after any earlier row equal to it, so ties keep row order;
			// indices are read back as single digits, which limits the helper to ten rows.
			while (at < order.length() && comparator.compare(model, order.charAt(at) - '0', model, r) <= 0)
				at++;
			order.insert(at, r);
		}
		return order.toString();
	}

	@Test
	public void sortsByTheFirstRuleAndBreaksTiesWithTheNext() throws Exception {
		TableSortModel sortModel = new TableSortModel();
		// With no rules the sort model yields no comparator.
		assertNull(sortModel.createRowComparator(model));
		sortModel.addTableSortRule(new ColumnTableSortRule("Number", false, false));
		sortModel.addTableSortRule(new ColumnTableSortRule("Text", false, false));
		// Number descending puts 10 first; 9.0 and 9 tie, and descending text puts "a" before "B",
		// giving 3 then 1; the null number comes last.
		assertEquals("0312", order(sortModel));

		// A rule for the same column replaces the older one, at the place it is added.
		sortModel.prependTableSortRule(new ColumnTableSortRule("Text", true, false));
		assertEquals(2, sortModel.getTableSortRuleCount());
		assertEquals("Text (ascending)", sortModel.getTableSortRuleAt(0).getName());
		assertEquals("2130", order(sortModel));
	}

	@Test
	public void columnsCompareByValueWithNullsFirst() throws Exception {
		assertEquals("2130", order(new ColumnTableSortRule("Number", true, false)));
		assertEquals("1203", order(new ColumnTableSortRule("Date", true, false)));
		assertEquals("2130", order(new ColumnTableSortRule("Text", true, false)));
		// With the third flag set, "b" and "B" compare equal and keep row order, unlike the
		// case-sensitive order above.
		assertEquals("2301", order(new ColumnTableSortRule("Text", true, true)));
		assertEquals("0132", order(new ColumnTableSortRule("Text", false, true)));
		// Other classes compare by their text.
		assertEquals("2103", order(new ColumnTableSortRule("Flag", true, false)));
	}

	@Test
	public void unknownColumnIsRefused() throws Exception {
		try {
			new ColumnTableSortRule("Missing", true, false).createRowComparator(model);
			fail();
		} catch (RuntimeException e) {
			assertEquals("Column not found: Missing", e.getMessage());
		}
	}
}
