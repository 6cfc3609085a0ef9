/*
 * Drives the export dialog from the test thread. The dialog is opened on the event dispatch thread
 * through Gui.later, the test waits for its window, fills it in and presses Export, then checks
 * the CsvTableExport that the wizard returns. Closing a second dialog instead must return null.
 */
package com.dravivik.util.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravivik.util.swing.FileField;
import com.dravivik.util.table.export.CsvTableExport;
import com.dravivik.util.table.export.CsvTableExportCustomizer;
import com.dravivik.util.table.export.SeparatorField;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

public class DefaultTableExportWizardTest {

	@Test
	public void exportReturnsTheExportConfiguredInTheDialog() throws Exception {
		final DefaultTableExportWizard wizard = new DefaultTableExportWizard();
		// showTableExportDialog stays in the modal loop until the dialog closes, so its result is
		// collected through the FutureTask.
		FutureTask<TableExport> shown = Gui.later(() -> wizard.showTableExportDialog(new JTable()));
		final Window dialog = Gui.window("Export Table");
		final File file = new File("target/wizard.csv").getAbsoluteFile();
		Gui.onEdt(() -> {
			assertEquals("CSV file format (character separated values)",
					Gui.all(dialog, JComboBox.class).get(0).getSelectedItem().toString());
			assertEquals(1, Gui.all(dialog, CsvTableExportCustomizer.class).size());
			AbstractButton export = Gui.button(dialog, "Export");
			// Export stays disabled until the dialog has a target file.
			assertFalse(export.isEnabled());
			// Types the path into the file field and presses Enter.
			FileField fileField = Gui.all(dialog, FileField.class).get(0);
			// Setting the editor's text alone does not change the combo box item. The action
			// event, as Enter gives, commits the path and enables Export.
			JTextField editor = (JTextField) fileField.getEditor().getEditorComponent();
			editor.setText(file.getPath());
			editor.postActionEvent();
			assertTrue(export.isEnabled());
			List<SeparatorField> separators = Gui.all(dialog, SeparatorField.class);
			// Separators are typed as escape text, backslash then t. The export receives the real
			// tab character checked below.
			separators.get(0).setSelectedItem("\\t");
			separators.get(1).setSelectedItem("\\r\\n");
			// The click flips the option, so the false result shows that it starts switched on.
			Gui.button(dialog, "include column names").doClick();
			export.doClick();
		});
		CsvTableExport result = (CsvTableExport) shown.get(10, TimeUnit.SECONDS);
		assertEquals(file, result.getTargetFile());
		assertEquals("\t", result.getColumnSeparator());
		assertEquals("\r\n", result.getRowSeparator());
		assertFalse(result.isIncludeColumnNames());

		shown = Gui.later(() -> wizard.showTableExportDialog(new JTable()));
		Window again = Gui.window("Export Table");
		// A window-closing event cancels the dialog rather than exporting.
		Gui.onEdt(() -> again.dispatchEvent(new WindowEvent(again, WindowEvent.WINDOW_CLOSING)));
		assertNull(shown.get(10, TimeUnit.SECONDS));
	}
}
