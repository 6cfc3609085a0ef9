/*
 * Checks that a RowEditorPanel shows one text field per column of the row it edits, converts typed
 * text into the column's type at once and reports which lines are checked. Conversion that fails
 * restores the value that the field started with.
 */
package com.dravivik.util.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravivik.util.beans.Property;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class RowEditorPanelTest {

	@Test
	public void editsAndChecksTheValuesOfARow() throws Exception {
		RowEditorPanel editor = new RowEditorPanel();
		SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Object[][] rows = { { "a", 1, new Date(0) }, { "b", 2, form.parse("2020-01-02 03:04:05") } };
		editor.setTableModel(new DefaultTableModel(rows, new Object[] { "Name", "Count", "Joined" }) {
			public Class getColumnClass(int column) {
				return new Class[] { String.class, Integer.class, Date.class }[column];
			}
		});
		List<JTextField> fields = Gui.all(editor, JTextField.class);
		// In the default mode the fields are empty and no line has a check box.
		assertEquals("", fields.get(0).getText() + fields.get(1).getText());
		assertTrue(Gui.all(editor, JCheckBox.class).isEmpty());

		editor.setMode(RowEditorPanel.MODE_UPDATE);
		editor.setRowIndex(1);
		fields = Gui.all(editor, JTextField.class);
		assertEquals("b", fields.get(0).getText());
		assertEquals("2", fields.get(1).getText());
		// Dates are shown and parsed in the page's yyyy-MM-dd HH:mm:ss form.
		assertEquals("2020-01-02 03:04:05", fields.get(2).getText());

		// The text is converted by the Integer property editor as it is typed, so the property
		// holds 42 before any OK.
		fields.get(1).setText("42");
		Gui.all(editor, JCheckBox.class).get(1).doClick();
		Property count = editor.getPropertyAt(1);
		assertEquals(Integer.valueOf(42), count.getValue());
		assertTrue(editor.isPropertyChecked(count));
		assertFalse(editor.isPropertyChecked(editor.getPropertyAt(0)));

		// The whole final text counts: text that does not convert gives the value the field was
		// filled with, even after a replace that passed through empty text.
		fields.get(1).setText("twenty");
		assertEquals(Integer.valueOf(2), count.getValue());
		fields.get(1).setText("");
		// Empty text gives null rather than the value the field started with.
		assertEquals(null, count.getValue());

		fields.get(2).setText("2021-03-04 05:06:07");
		assertEquals(form.parse("2021-03-04 05:06:07"), editor.getPropertyAt(2).getValue());
		// An incomplete date does not parse, so the row's original date comes back.
		fields.get(2).setText("2021-03-0x");
		assertEquals(form.parse("2020-01-02 03:04:05"), editor.getPropertyAt(2).getValue());
	}
}
