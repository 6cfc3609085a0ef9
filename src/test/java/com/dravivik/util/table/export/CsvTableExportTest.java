/*
 * Exercises writing a JTable to a CSV file: separators are set on the export, one formatter is
 * passed per written column, and the file is read back as UTF-8 and compared. A second export to
 * the same file checks that its content is replaced and that turning off column names drops the
 * header line.
 */
package com.dravivik.util.table.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dravivik.util.table.DefaultTableCellFormatter;
import com.dravivik.util.table.TableCellFormatter;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CsvTableExportTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private JTable table() {
		JTable table = new JTable(new DefaultTableModel(new Object[][] { { "a", 1 }, { null, 2 } },
				new Object[] { "Name", "Count" }));
		// The header differs from the model's column name "Count", so the expected header line
		// shows which of the two the export reads.
		table.getColumnModel().getColumn(1).setHeaderValue("Renamed");
		return table;
	}

	@Test
	public void exportsHeaderAndRowsWithTheChosenSeparators() throws Exception {
		File file = folder.newFile("out.csv");
		CsvTableExport export = new CsvTableExport(file);
		export.setColumnSeparator(";");
		export.setRowSeparator("\r\n");
		DefaultTableCellFormatter f = new DefaultTableCellFormatter();

		export.exportTable(table(), new TableCellFormatter[] { f, f });

		// Header names come from the column model; a null cell leaves an empty field.
		assertEquals("Name;Renamed\r\na;1\r\n;2\r\n", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		assertEquals(1.0, export.getProgress(), 0.0);

		export.setIncludeColumnNames(false);
		// With a single formatter only the first column is written, so the second row, whose first
		// cell is null, becomes an empty line.
		export.exportTable(table(), new TableCellFormatter[] { f });
		assertEquals("a\r\n\r\n", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
	}

	@Test
	public void refusesToExportWithoutTargetFile() {
		try {
			new CsvTableExport().exportTable(table(), new TableCellFormatter[0]);
			fail();
		} catch (Exception e) {
			assertEquals("Target file not specified.", e.getMessage());
		}
	}
}
