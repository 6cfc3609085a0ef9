/*
 * Builds a sort through the wizard's dialogs and checks the result. It adds two rules by their
 * display text, applies the returned comparator to a view, and reads the sorted names. It then
 * reopens the wizard with that comparator to see its rules listed again, and cancels.
 */
package com.dravivik.util.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class DefaultTableSortWizardTest {

	/**
	 * Add Rule opens a modal dialog, so the click is started through Gui.later without waiting.
	 * The rule is then picked in that dialog by its text, the column name followed by the
	 * direction in brackets.
	 */
	private static void addRule(Window wizard, String name) throws Exception {
		Gui.later(() -> {
			Gui.button(wizard, "Add Rule").doClick();
			return null;
		});
		Window choice = Gui.window("Add Rule");
		Gui.onEdt(() -> {
			Gui.all(choice, JComboBox.class).get(0).setSelectedItem(name);
			Gui.button(choice, "OK").doClick();
		});
	}

	@Test
	public void sortsByTheRulesChosenInTheDialog() throws Exception {
		// Bob and Amy both have 30, so the second rule decides between them.
		DefaultTableModel parent = new DefaultTableModel(new Object[][] { { "Bob", 30 }, { "Cid", 25 }, { "Amy", 30 },
				{ "Dan", 40 } }, new Object[] { "Name", "Age" }) {
			public Class getColumnClass(int column) {
				return column == 0 ? String.class : Integer.class;
			}
		};
		SubTableModel model = new SubTableModel(parent);

		FutureTask<RowComparator> shown = Gui.later(() -> new DefaultTableSortWizard().getRowComparator(model, null));
		Window wizard = Gui.window("Sort Table");
		addRule(wizard, "Age (descending)");
		addRule(wizard, "Name (ascending)");
		Gui.onEdt(() -> Gui.button(wizard, "OK").doClick());
		// The trace is Dan 40 first, then the tie at 30 sorted by name as Amy, Bob, then Cid 25,
		// which gives the string checked below.
		model.setRowComparator(shown.get(10, TimeUnit.SECONDS));

		String names = "";
		for (int r = 0; r < model.getRowCount(); r++)
			names += model.getValueAt(r, 0) + " ";
		assertEquals("Dan Amy Bob Cid ", names);

		RowComparator current = model.getRowComparator();
		// Passing the current comparator fills the rule list with its rules in their order.
		shown = Gui.later(() -> new DefaultTableSortWizard().getRowComparator(model, current));
		Window again = Gui.window("Sort Table");
		Gui.onEdt(() -> {
			ListModel rules = Gui.all(again, JList.class).get(0).getModel();
			assertEquals(2, rules.getSize());
			assertEquals("Age (descending)", rules.getElementAt(0));
			assertEquals("Name (ascending)", rules.getElementAt(1));
			// Cancelling returns null, and the view keeps the very same comparator object.
			again.dispatchEvent(new WindowEvent(again, WindowEvent.WINDOW_CLOSING));
		});
		assertNull(shown.get(10, TimeUnit.SECONDS));
		assertSame(current, model.getRowComparator());
	}
}
