/*
 * Exercises TableViewPanel over a small string model. It covers column building and row selection,
 * the double-click and header actions, the popup trigger and the corner button, column widening,
 * background CSV export with its messages, and dragging cell values out plus a keyboard-opened
 * popup. The helpers size and lay out a panel, send synthetic mouse events, and open the export
 * wizard without blocking the test.
 */
package com.dravivik.util.table;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravivik.util.swing.FileField;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.junit.Test;

public class TableViewPanelTest {

	private DefaultTableModel model = new DefaultTableModel(new Object[][] { { "a", "1" }, { "b", "2" }, { "c", "3" } },
			new Object[] { "Name", "Count" });

	private TableViewPanel panel(int rows) {
		// Adds rows x3 up to x(rows - 1), so the model ends with that many rows. The model starts
		// with three, so any count up to 3 adds nothing.
		for (int r = 3; r < rows; r++)
			model.addRow(new Object[] { "x" + r, "" + r });
		TableViewPanel panel = new TableViewPanel();
		panel.setTableModel(model);
		panel.setSize(400, 300);
		panel.doLayout();
		((JComponent) panel.getComponent(0)).doLayout();
		return panel;
	}

	private static void send(JComponent c, int id, Point p, int clicks, boolean popup) {
		// The event uses button 1, at the point given relative to c. popup marks it as a popup
		// trigger.
		c.dispatchEvent(new MouseEvent(c, id, 0, 0, p.x, p.y, clicks, popup, MouseEvent.BUTTON1));
	}

	@Test
	public void buildsColumnsAndSelectsRows() {
		TableViewPanel panel = panel(10);
		assertEquals(2, panel.getColumnModel().getColumnCount());
		assertEquals("Count", panel.getColumnModel().getColumn(1).getHeaderValue());

		panel.setSelectedRows(new int[] { 3, 4, 5, 2, 9 });
		// Selected rows come back in ascending order, whatever order they were set in.
		assertArrayEquals(new int[] { 2, 3, 4, 5, 9 }, panel.getSelectedRows());
	}

	@Test
	public void firesDoubleClickAndHeaderActions() {
		final TableViewPanel panel = panel(3);
		final List<Object> sources = new ArrayList<Object>();
		ActionListener listener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				sources.add(e.getSource());
			}
		};
		panel.addActionListener(listener);
		panel.addHeaderActionListener(listener);
		// Gives the header a size so that the click point below falls inside it.
		panel.getJTable().getTableHeader().setSize(400, 20);

		Point cell = panel.getJTable().getCellRect(1, 0, true).getLocation();
		send(panel.getJTable(), MouseEvent.MOUSE_CLICKED, cell, 2, false);
		// The x of cell (0, 1) is the left edge of column 1, so the header click hits that column.
		send(panel.getJTable().getTableHeader(), MouseEvent.MOUSE_CLICKED, panel.getJTable().getCellRect(0, 1, true).getLocation(), 1, false);

		// A double click on a cell fires with the panel as source. A header click fires with the
		// clicked TableColumn as source.
		assertEquals(Arrays.asList(panel, panel.getColumnModel().getColumn(1)), sources);
	}

	@Test
	public void popupTriggerSelectsUnselectedRowAndCornerButtonFollowsMenu() throws Exception {
		final TableViewPanel panel = panel(3);
		Gui.onEdt(new Runnable() {
			public void run() {
				// A popup-trigger press on an unselected row selects just that row. It is sent on
				// the event dispatch thread.
				send(panel.getJTable(), MouseEvent.MOUSE_PRESSED, panel.getJTable().getCellRect(2, 0, true).getLocation(), 1, true);
			}
		});
		assertArrayEquals(new int[] { 2 }, panel.getSelectedRows());

		JScrollPane scrollPane = (JScrollPane) panel.getComponent(0);
		// Setting a corner menu puts a JButton in the upper right corner, and null removes it
		// again.
		panel.setTableCornerPopupMenu(new JPopupMenu());
		assertTrue(scrollPane.getCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER) instanceof JButton);
		panel.setTableCornerPopupMenu(null);
		assertNull(scrollPane.getCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER));
	}

	@Test
	public void insertedRowsWidenRenderedColumns() {
		TableViewPanel panel = new TableViewPanel();
		// The renderer is set before the model so that its widths count when the new row arrives.
		panel.setTableCellRenderer(new DefaultTableCellRenderer());
		panel.setTableModel(model);
		TableColumn column = panel.getColumnModel().getColumn(0);
		int width = column.getPreferredWidth();

		model.addRow(new Object[] { "a much wider cell value than the column had before", "4" });

		assertTrue(column.getPreferredWidth() > width);
	}

	private void export(final TableViewPanel panel, File file) throws Exception {
		// The export wizard is modal, so it is started through Gui.later. The helper returns after
		// pressing Export without waiting for the export to finish.
		Gui.later(() -> {
			panel.showTableExportWizard();
			return null;
		});
		final Window dialog = Gui.window("Export Table");
		Gui.onEdt(() -> {
			Gui.all(dialog, FileField.class).get(0).setFile(file);
			Gui.button(dialog, "Export").doClick();
		});
	}

	@Test
	public void exportsInTheBackgroundAndReportsTheOutcome() throws Exception {
		TableViewPanel panel = panel(3);
		File file = new File("target/panel.csv");
		// Deleting the file first keeps an old result from passing the content check.
		file.delete();

		export(panel, file);
		assertEquals("Export completed successfully", Gui.message(JOptionPane.INFORMATION_MESSAGE));
		String nl = System.getProperty("line.separator");
		// The default export writes the column names first, separates fields with a comma and ends
		// every row with the platform line separator.
		assertEquals("Name,Count" + nl + "a,1" + nl + "b,2" + nl + "c,3" + nl, new String(Files.readAllBytes(file.toPath())));

		// The folder does not exist, so the export fails and the error message names the file.
		export(panel, new File("target/no/such/folder/panel.csv"));
		assertTrue(Gui.message(JOptionPane.ERROR_MESSAGE).toString().contains("panel.csv"));
	}

	@Test
	public void dragsTheSelectedValuesOutAndOpensThePopupFromTheKeyboard() throws Exception {
		// Holds a single item, either the dropped data or the exception met while reading it.
		final BlockingQueue<Object> dropped = new ArrayBlockingQueue<Object>(1);
		final TableViewPanel panel = panel(3);
		final JLabel target = new JLabel("drop here");
		final JFrame frame = new JFrame("Drag");
		Gui.onEdt(() -> {
			new DropTarget(target, new DropTargetAdapter() {
				public void drop(DropTargetDropEvent e) {
					e.acceptDrop(DnDConstants.ACTION_COPY);
					try {
						Transferable t = e.getTransferable();
						dropped.add(t.getTransferData(t.getTransferDataFlavors()[0]));
					} catch (Exception ex) {
						dropped.add(ex);
					}
					e.dropComplete(true);
				}
			});
			frame.getContentPane().add(panel);
			frame.getContentPane().add(target, BorderLayout.SOUTH);
			frame.setBounds(50, 50, 400, 300);
			frame.setVisible(true);
			// As a header drag does: Count now stands at view column 0.
			panel.getJTable().moveColumn(1, 0);
		});
		Gui.window("Drag");
		Robot robot = new Robot();
		robot.setAutoDelay(20);
		// Waits until the frame is laid out, so the cell rectangle below matches the screen.
		robot.waitForIdle();
		Rectangle cell = panel.getJTable().getCellRect(1, 0, true);
		// Five pixels inside cell (1, 0), which after the move shows Count of row 1.
		Point from = new Point(cell.x + 5, cell.y + cell.height / 2);
		Point to = new Point(5, target.getHeight() / 2);
		SwingUtilities.convertPointToScreen(from, panel.getJTable());
		SwingUtilities.convertPointToScreen(to, target);
		robot.mouseMove(from.x, from.y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		// Starts the drag inside the pressed cell, so that the selection stays on it.
		for (int i = 1; i <= 10; i++)
			robot.mouseMove(from.x + i, from.y);
		// Twenty even steps carry the drag from the cell to the label.
		for (int i = 1; i <= 20; i++)
			robot.mouseMove(from.x + (to.x - from.x) * i / 20, from.y + (to.y - from.y) * i / 20);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);

		Object list = dropped.poll(10, TimeUnit.SECONDS);
		// The drop carries the model value "2" of the moved Count column, so view columns are
		// mapped back to model columns.
		assertEquals(Arrays.asList("2"), list);

		final JPopupMenu menu = new JPopupMenu();
		menu.add("Edit row...");
		panel.setTablePopupMenu(menu);
		// Shift+F10, the usual keyboard popup key, opens the table's popup menu.
		Gui.onEdt(() -> panel.getJTable().dispatchEvent(new KeyEvent(panel.getJTable(), KeyEvent.KEY_PRESSED, 0,
				InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_F10, KeyEvent.CHAR_UNDEFINED)));
		assertTrue(menu.isShowing());
		frame.dispose();
	}
}
