package com.dravivik.util.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravivik.util.beans.Property;

import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class RowEditorPanelTest {

	@Test
	public void editsAndChecksTheValuesOfARow() throws Exception {
		RowEditorPanel editor = new RowEditorPanel();
		editor.setTableModel(new DefaultTableModel(new Object[][] { { "a", 1 }, { "b", 2 } }, new Object[] { "Name", "Count" }) {
			public Class getColumnClass(int column) {
				return column == 0 ? String.class : Integer.class;
			}
		});
		List<JTextField> fields = Gui.all(editor, JTextField.class);
		assertEquals("", fields.get(0).getText() + fields.get(1).getText());
		assertTrue(Gui.all(editor, JCheckBox.class).isEmpty());

		editor.setMode(RowEditorPanel.MODE_UPDATE);
		editor.setRowIndex(1);
		fields = Gui.all(editor, JTextField.class);
		assertEquals("b", fields.get(0).getText());
		assertEquals("2", fields.get(1).getText());

		fields.get(1).setText("42");
		Gui.all(editor, JCheckBox.class).get(1).doClick();
		Property count = editor.getPropertyAt(1);
		assertEquals(Integer.valueOf(42), count.getValue());
		assertTrue(editor.isPropertyChecked(count));
		assertFalse(editor.isPropertyChecked(editor.getPropertyAt(0)));

		// Typed text that does not convert leaves the value; empty text is null for a nullable column.
		fields.get(1).getDocument().insertString(2, "x", null);
		assertEquals(Integer.valueOf(42), count.getValue());
		fields.get(1).setText("");
		assertEquals(null, count.getValue());
	}
}
