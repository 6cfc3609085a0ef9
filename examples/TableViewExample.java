/*
 * Builds a five-row table model, wraps it in a SubTableModel and shows that view in a
 * TableViewPanel inside a frame, with one popup menu for rows and one for the table corner. The
 * Sort item replaces the view's row comparator with the one chosen in DefaultTableSortWizard. The
 * Edit row item shows a RowEditorPanel for one selected row and writes the checked values to the
 * wrapped model, and the view then follows those changes. All Swing work starts on the event
 * dispatch thread through main.
 */
import com.dravivik.util.beans.Property;
import com.dravivik.util.table.DefaultTableSortWizard;
import com.dravivik.util.table.RowComparator;
import com.dravivik.util.table.RowEditorPanel;
import com.dravivik.util.table.SubTableModel;
import com.dravivik.util.table.TableViewPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * Shows a TableViewPanel over a sorted view of a small model, with menus to export, sort and edit
 * its rows.
 */
public class TableViewExample {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				show();
			}
		});
	}

	static void show() {
		// The column classes tell the table and its editors which type each column holds. Indices
		// 0 to 2 match the three column names below.
		final Class[] classes = { String.class, Integer.class, Date.class };
		DefaultTableModel model = new DefaultTableModel(new Object[] { "Name", "Age", "Joined" }, 0) {
			public Class getColumnClass(int column) {
				return classes[column];
			}
		};
		// Milliseconds in a day, held as a long. day * 15000 is about 1.3e12, far past the int
		// range, so the 24L keeps every product below in long arithmetic. Each date is a whole
		// number of days after the epoch.
		long day = 24L * 60 * 60 * 1000;
		model.addRow(new Object[] { "Alice", Integer.valueOf(34), new Date(day * 15000) });
		model.addRow(new Object[] { "Bob", Integer.valueOf(27), new Date(day * 18000) });
		model.addRow(new Object[] { "Carol", Integer.valueOf(41), new Date(day * 12000) });
		// Bob and Dave share age 27, so a sort by age alone leaves a tie for the later rules to
		// settle.
		model.addRow(new Object[] { "Dave", Integer.valueOf(27), new Date(day * 16000) });
		model.addRow(new Object[] { "Eve", Integer.valueOf(19), new Date(day * 19000) });

		final SubTableModel subModel = new SubTableModel(model);
		final TableViewPanel panel = new TableViewPanel();
		panel.setTableModel(subModel);

		JPopupMenu popup = new JPopupMenu();
		popup.add(new JMenuItem("Export...")).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				panel.showTableExportWizard();
			}
		});
		popup.add(new JMenuItem("Sort...")).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// The current comparator is passed in so that the wizard starts from its
					// rules. A null result, as when the dialog is closed, leaves the view's order
					// as it was.
					RowComparator comparator = new DefaultTableSortWizard().getRowComparator(subModel,
							subModel.getRowComparator());
					if (comparator != null)
						subModel.setRowComparator(comparator);
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(panel, ex.toString());
				}
			}
		});
		popup.add(new JMenuItem("Edit row...")).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// getSelectedRows gives view indices in ascending order, so rows[0] is the topmost
				// selected row.
				int[] rows = panel.getSelectedRows();
				if (rows.length == 0)
					return;
				RowEditorPanel editor = new RowEditorPanel();
				editor.setTableModel(subModel);
				// In update mode the editor fills its fields from the given row and shows a check
				// box on each line. Only checked lines are written back below.
				editor.setMode(RowEditorPanel.MODE_UPDATE);
				editor.setRowIndex(rows[0]);
				if (JOptionPane.showConfirmDialog(panel, editor, "Edit row", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
					return;
				// Written to the parent row, since each write may sort the row elsewhere in the view.
				int modelRow = subModel.getTableModelRowIndex(rows[0]);
				// Property i stands for column i, so i also serves as the column index in the
				// parent model.
				for (int i = 0; i < editor.getPropertyCount(); i++) {
					Property property = editor.getPropertyAt(i);
					if (editor.isPropertyChecked(property))
						subModel.getTableModel().setValueAt(property.getValue(), modelRow, i);
				}
			}
		});
		panel.setTablePopupMenu(popup);

		JPopupMenu corner = new JPopupMenu();
		// The corner menu opens from a button that the panel places in the upper right corner of
		// its scroll pane.
		corner.add(new JMenuItem("Fit to window")).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				panel.layoutResultToFitWindow();
			}
		});
		corner.add(new JMenuItem("Fit columns")).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				panel.layoutResultToFitColumns();
			}
		});
		panel.setTableCornerPopupMenu(corner);

		JFrame frame = new JFrame("TableViewExample");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(panel);
		frame.setSize(500, 300);
		frame.setVisible(true);
	}

}
