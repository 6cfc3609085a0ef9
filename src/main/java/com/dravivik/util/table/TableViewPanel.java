/*
 * Shows a table model in a JTable inside a scroll pane, with extra behaviour on top. Users can
 * drag the selected cell values out of the table. Popup menus open for the table body, header,
 * empty scroll-pane area and a corner button. Double-clicks and header clicks are passed to
 * listeners, and columns widen as rows are inserted or updated. The table can also be exported
 * through a wizard as a background execution. Setting a model moves the model listener to it and,
 * unless turned off, builds a new column model before handing the model to the table. The
 * constructor builds the components first and then wires listeners, key bindings and drag support.
 */
package com.dravivik.util.table;

import com.dravivik.util.AbstractExecution;
import com.dravivik.util.BeansToolkit;
import com.dravivik.util.ExecutionManager;
import com.dravivik.util.Platform;
import com.dravivik.util.RuntimeContext;
import com.dravivik.util.beans.BeanDropSupport;
import com.dravivik.util.beans.DefaultDragSourceHandler;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class TableViewPanel extends JPanel {

	private static final long serialVersionUID = 6176842880073067658L;

	private static final Logger logger = Logger.getLogger(TableViewPanel.class.getName());

	private BeansToolkit beansToolkit;
	private BeanDropSupport beanDropSupport;
	private TableExportWizard tableExportWizard;

	private DragGestureHandler dragGestureHandler = new DragGestureHandler();
	private DefaultDragSourceHandler dragSourceHandler = new DefaultDragSourceHandler();

	/**
	 * Collects values from the selection in row-major order and starts a drag with them. With no
	 * selected columns every model column of each selected row is taken, so rows {2,5} of a
	 * 3-column model give 6 values. Otherwise only the selected view columns are taken, each
	 * mapped to its model index. A null model or an empty result starts no drag.
	 */
	protected class DragGestureHandler implements DragGestureListener {

		public void dragGestureRecognized(DragGestureEvent dge) {
			ArrayList beans = new ArrayList();
			int[] rows = getJTable().getSelectedRows();
			int[] cols = getJTable().getSelectedColumns();

			TableModel model = getTableModel();
			if (model == null)
				return;

			final int columns = model.getColumnCount();
			for (int i = 0; i < rows.length; i++) {
				int row = rows[i];
				if (cols.length < 1) {
					for (int c = 0; c < columns; c++) {
						Object obj = model.getValueAt(row, c);
						beans.add(obj);
					}

				} else {
					for (int k = 0; k < cols.length; k++) {
						int col = getJTable().convertColumnIndexToModel(cols[k]);
						Object obj = model.getValueAt(row, col);
						beans.add(obj);
					}
				}
			}

			if (beans.isEmpty())
				return;

			// Read at drag time, so a drop support set after construction still applies.
			dragSourceHandler.setBeanDropSupport(getBeanDropSupport());
			dragSourceHandler.startDrag(dge, beans);
		}

	}

	private TableCellRenderer tableCellRenderer;
	private TableCellRenderer tableHeaderRenderer;
	private TableColumnModel columnModel;
	/**
	 * When true, setTableModel builds the columns itself; when false, the caller must supply a
	 * matching column model.
	 */
	private boolean autoCreateColumnModel = true;

	private TableHandler tableHandler = new TableHandler();
	private TableModel tableModel;

	private JScrollPane jScrollPane = null;
	private JTable jTable = null;

	private JPopupMenu tablePopupMenu;
	private JPopupMenu tableHeaderPopupMenu;

	private JButton upperRightCornerButton;
	private JPopupMenu tableCornerPopupMenu;

	private TableMouseHandler tableMouseHandler = new TableMouseHandler();
	private TableHeaderMouseHandler tableHeaderMouseHandler = new TableHeaderMouseHandler();
	private ScrollPaneMouseHandler scrollPaneMouseHandler = new ScrollPaneMouseHandler();

	/**
	 * Holds double-click listeners as class/listener pairs; the header listeners sit in a plain
	 * list guarded by synchronized methods.
	 */
	private EventListenerList actionListeners;
	private List headerActionListeners;

	/**
     * This is the default constructor
     */
	public TableViewPanel() {
		super();

		// The components must exist before initTableViewPanel attaches listeners and key bindings
		// to them.
		initialize();
		initTableViewPanel();
	}

	/**
     * This method initializes this
     * 
     */
	private void initialize() {
		// A one-row grid lets the scroll pane fill the whole panel.
		GridLayout gridLayout = new GridLayout();
		gridLayout.setRows(1);
		this.setLayout(gridLayout);
		this.setSize(new Dimension(378, 238));
		this.add(getJScrollPane(), null);
	}

	public BeanDropSupport getBeanDropSupport() {
		return beanDropSupport;
	}

	public void setBeanDropSupport(BeanDropSupport beanDropSupport) {
		this.beanDropSupport = beanDropSupport;
	}

	public BeansToolkit getBeansToolkit() {
		return beansToolkit;
	}

	public void setBeansToolkit(BeansToolkit beansToolkit) {
		this.beansToolkit = beansToolkit;
	}

	public TableModel getTableModel() {
		return tableModel;
	}

	/**
	 * Passing the model already set does nothing, so it does not rebuild the column model. The
	 * column model is installed before the table receives the model. Because the table's own
	 * column creation is turned off, the columns built here are the ones shown.
	 */
	public synchronized void setTableModel(TableModel newTableModel) {
		if (tableModel == newTableModel)
			return;

		if (tableModel != null)
			tableModel.removeTableModelListener(tableHandler);

		tableModel = newTableModel;

		if (tableModel != null)
			tableModel.addTableModelListener(tableHandler);

		if (autoCreateColumnModel) {
			TableColumnModel columnModel = createTableColumnModel(tableModel);
			setColumnModel(columnModel);
		}

		getJTable().setModel(tableModel);
	}

	/**
	 * A null model yields an empty column model. If building the columns throws, the error is
	 * reported and the model returned may be empty or partial.
	 */
	protected TableColumnModel createTableColumnModel(TableModel tableModel) {
		DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
		if (tableModel != null) {
			try {
				ArrayList tableColumns = new ArrayList();
				createTableColumns(tableModel, tableColumns);
				int cols = tableColumns.size();
				for (int c = 0; c < cols; c++) {
					TableColumn column = (TableColumn) tableColumns.get(c);
					columnModel.addColumn(column);
				}

			} catch (Exception e) {
				handleException(e);
			}
		}
		return columnModel;
	}

	/**
	 * Makes one column per model column, with its model index equal to its position and its header
	 * taken from the column name. The renderers are read from the fields now, so
	 * setTableCellRenderer and setTableHeaderRenderer only affect columns built afterwards. Widths
	 * are bounded between 10 and 500 pixels.
	 */
	protected void createTableColumns(TableModel tableModel, List destTableColumns) {
		int cols = tableModel.getColumnCount();
		for (int c = 0; c < cols; c++) {
			String name = tableModel.getColumnName(c);

			TableColumn column = new TableColumn();
			column.setModelIndex(c);
			column.setHeaderValue(name);
			column.setHeaderRenderer(tableHeaderRenderer);
			column.setCellRenderer(tableCellRenderer);
			column.setMinWidth(10);
			column.setMaxWidth(500);

			destTableColumns.add(column);
		}
	}

	public TableExportWizard getTableExportWizard() {
		return tableExportWizard;
	}

	public void setTableExportWizard(TableExportWizard tableExportWizard) {
		this.tableExportWizard = tableExportWizard;
	}

	/**
     * This method initializes jScrollPane
     * 
     * @return javax.swing.JScrollPane
     */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setOpaque(false);
			jScrollPane.setViewportView(getJTable());
		}
		return jScrollPane;
	}

	/**
     * This method initializes jTable
     * 
     * @return javax.swing.JTable
     */
	protected final JTable getJTable() {
		if (jTable == null) {
			jTable = new JTable();
		}
		return jTable;
	}

	public int[] getSelectedRows() {
		return getJTable().getSelectedRows();
	}

	public int[] getSelectedColumns() {
		return getJTable().getSelectedColumns();
	}

	protected void initTableViewPanel() {
		actionListeners = new EventListenerList();
		headerActionListeners = new ArrayList();

		getJTable().addMouseListener(tableMouseHandler);
		getJTable().getTableHeader().addMouseListener(tableHeaderMouseHandler);
		getJScrollPane().addMouseListener(scrollPaneMouseHandler);

		// Shift+F10 and the context-menu key open the table's popup menu from the keyboard.
		getJTable().getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_F10, InputEvent.SHIFT_DOWN_MASK), "showTablePopupMenu");
		getJTable().getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_CONTEXT_MENU, 0), "showTablePopupMenu");
		getJTable().getActionMap().put("showTablePopupMenu", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				actionShowTablePopupMenu();
			}
		});

		setTableExportWizard(new DefaultTableExportWizard());

		// Keeps the JTable from replacing the column model built in setTableModel whenever the
		// model's structure changes.
		getJTable().setAutoCreateColumnsFromModel(false);
		getJScrollPane().setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		getJScrollPane().setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		// The corner button is only put into the scroll pane once a corner popup menu is set.
		JButton cornerButton = new JButton();
		cornerButton.setMargin(new Insets(0, 0, 0, 0));
		cornerButton.setIcon(new ImageIcon(TableViewPanel.class
			.getResource("/com/dravivik/util/table/icons/table_corner.gif")));
		cornerButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				actionShowTableCornerPopupMenu();
			}
		});
		upperRightCornerButton = cornerButton;

		getJTable().setRowSelectionAllowed(true);

		// With auto-resize off, columns keep their preferred widths and the horizontal scrollbar
		// appears when they overflow.
		getJTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// Lets a drag starting on the table use copy, move or link; the gesture handler collects
		// the values and the source handler runs the drag.
		DragSource ds = new DragSource();
		ds.addDragSourceListener(dragSourceHandler);
		int actions = DnDConstants.ACTION_COPY_OR_MOVE | DnDConstants.ACTION_LINK;
		ds.createDefaultDragGestureRecognizer(getJTable(), actions, dragGestureHandler);
	}

	/**
	 * Runs one export as an execution and reports success or failure through the runtime context.
	 * The progress it reports comes straight from the export.
	 */
	protected class TableExporter extends AbstractExecution {

		private TableExport export;
		private JTable table;
		private TableCellFormatter[] columns;

		public TableExporter(TableExport export, JTable table, TableCellFormatter[] columns) {
			this.export = export;
			this.table = table;
			this.columns = columns;
		}

		protected void execute() throws Exception {
			try {
				export.exportTable(table, columns);
				getRuntimeContext().notify(this, "Export completed successfully");

			} catch (Throwable e) {
				handleException(e);

			}
		}

		public double getProgress() {
			return export.getProgress();
		}
	}

	/**
	 * One default formatter instance is shared by every column currently in the table's column
	 * model.
	 */
	public void showTableExportWizard() {
		final JTable table = getJTable();
		TableColumnModel columnModel = table.getColumnModel();

		final int cols = columnModel.getColumnCount();
		TableCellFormatter defaultFormatter = new DefaultTableCellFormatter();
		TableCellFormatter[] cellFormatters = new TableCellFormatter[cols];
		for (int i = 0; i < cols; i++) {
			cellFormatters[i] = defaultFormatter;
		}

		showTableExportWizard(cellFormatters);
	}

	/**
	 * Builds one formatter per provider; a provider that returns null gets the default formatter
	 * for its column.
	 */
	public void showTableExportWizard(TableColumnProvider[] columnProviders) {
		JTable table = getJTable();
		TableModel model = table.getModel();

		final int cols = columnProviders.length;
		TableCellFormatter[] cellFormatters = new TableCellFormatter[cols];
		for (int i = 0; i < cols; i++) {
			TableCellFormatter cellFormatter = columnProviders[i].createCellFormatter(model);
			if (cellFormatter == null)
				cellFormatter = new DefaultTableCellFormatter(); // use default
																	// if not
																	// defined

			cellFormatters[i] = cellFormatter;
		}

		showTableExportWizard(cellFormatters);
	}

	/**
	 * Does nothing without a wizard or when the dialog returns no export. The exporter is started
	 * before it is registered, so without an execution manager the export still runs, just
	 * unregistered. Errors raised here are logged and reported.
	 */
	public void showTableExportWizard(TableCellFormatter[] cellFormatters) {
		TableExportWizard wizard = getTableExportWizard();
		if (wizard == null)
			return;

		try {
			JTable table = getJTable();
			TableExport export = wizard.showTableExportDialog(table);
			if (export == null)
				return;

			TableExporter exporter = new TableExporter(export, table, cellFormatters);
			exporter.start();
			ExecutionManager em = Platform.getInstance().getExecutionManager();
			if (em != null)
				em.addExecution(exporter);

		} catch (Exception e) {
			handleException(e);

		}
	}

	/**
	 * Logs at SEVERE, then passes the error to the platform runtime context for the user.
	 */
	protected void handleException(Throwable e) {
		logger.log(Level.SEVERE, e.getMessage(), e);

		// and now report the error
		getRuntimeContext().notifyError(this, e);
	}

	protected RuntimeContext getRuntimeContext() {
		return Platform.getInstance().getRuntimeContext();
	}

	public TableCellRenderer getTableCellRenderer() {
		return tableCellRenderer;
	}

	public void setTableCellRenderer(TableCellRenderer tableCellRenderer) {
		this.tableCellRenderer = tableCellRenderer;
	}

	public JPopupMenu getTableCornerPopupMenu() {
		return tableCornerPopupMenu;
	}

	/**
	 * The corner button is shown only while a corner menu exists, so a null menu leaves an empty
	 * corner.
	 */
	public void setTableCornerPopupMenu(JPopupMenu tableCornerPopupMenu) {
		this.tableCornerPopupMenu = tableCornerPopupMenu;
		if (tableCornerPopupMenu != null) {
			getJScrollPane().setCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER, upperRightCornerButton);
		} else {
			getJScrollPane().setCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER, null);
		}
	}

	/**
	 * Opens the menu to the left of the corner button. A button at x 360 and a menu 120 wide place
	 * the menu at x 240.
	 */
	protected void actionShowTableCornerPopupMenu() {
		JPopupMenu menu = getTableCornerPopupMenu();
		if (menu == null)
			return;

		Rectangle bounds = upperRightCornerButton.getBounds();
		Dimension menuSize = menu.getPreferredSize();
		menu.show(this, bounds.x - menuSize.width, bounds.y);
	}

	/**
	 * Switches to stretching all columns to the viewport width; layoutResultToFitColumns switches
	 * back to fixed widths.
	 */
	public void layoutResultToFitWindow() {
		getJTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
	}

	public void layoutResultToFitColumns() {
		getJTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	}

	/**
	 * Widens each column to the widest rendered cell in the given rows. Columns with no explicit
	 * renderer are skipped. A last row past the end is clamped: an event for rows 0 to 9 on a
	 * 5-row model measures rows 0 to 4. It uses the stored model, column model and table fields
	 * directly.
	 */
	protected void adjustTableColumns(int firstRow, int lastRow) {
		TableModel tm = tableModel;
		if (tm == null)
			return;

		TableColumnModel cm = columnModel;
		if (cm == null)
			return;

		JTable table = jTable;

		int rowCount = tm.getRowCount();
		if (lastRow >= rowCount)
			lastRow = rowCount - 1;

		int colCount = cm.getColumnCount();
		for (int c = 0; c < colCount; c++) {
			TableColumn tc = cm.getColumn(c);
			int mi = tc.getModelIndex();

			TableCellRenderer cr = tc.getCellRenderer();
			if (cr == null)
				continue;

			int width = 0;
			for (int i = firstRow; i <= lastRow; i++) {
				Object v = tm.getValueAt(i, mi);
				Component comp = cr.getTableCellRendererComponent(table, v, false, false, i, mi);
				Dimension dim = comp.getPreferredSize();
				if (dim.width > width)
					width = dim.width;
			}

			// Columns only ever grow here, and TableColumn keeps the preferred width within its
			// min and max, so 500 pixels caps the result.
			if (tc.getPreferredWidth() < width)
				tc.setPreferredWidth(width);
		}
	}

	public TableColumnModel getColumnModel() {
		return columnModel;
	}

	/**
	 * Stores the model used by adjustTableColumns and installs it in the table; the two stay in
	 * step only through this setter.
	 */
	public synchronized void setColumnModel(TableColumnModel columnModel) {
		this.columnModel = columnModel;

		getJTable().setColumnModel(columnModel);
	}

	/**
	 * Only inserts and updates trigger resizing; deletes leave widths alone. A first row of -1,
	 * used for header or structure changes, is skipped. An update of all rows arrives with
	 * Integer.MAX_VALUE as the last row, which adjustTableColumns clamps.
	 */
	protected class TableHandler implements TableModelListener {

		public void tableChanged(TableModelEvent e) {
			switch (e.getType()) {
				case TableModelEvent.INSERT:
				case TableModelEvent.UPDATE:
					int fr = e.getFirstRow();
					int lr = e.getLastRow();
					if (fr >= 0 && lr >= fr) {
						adjustTableColumns(fr, lr);
					}
					break;
			}
		}
	}

	/**
	 * Checks for the popup trigger on both press and release because platforms differ in which of
	 * the two reports it.
	 */
	protected class TableMouseHandler extends MouseAdapter {

		public void mousePressed(MouseEvent e) {
			super.mousePressed(e);
			if (e.isPopupTrigger()) {
				actionShowTablePopupMenu(e.getX(), e.getY());
			}
		}

		public void mouseReleased(MouseEvent e) {
			super.mouseReleased(e);
			if (e.isPopupTrigger()) {
				actionShowTablePopupMenu(e.getX(), e.getY());
			}
		}

		public void mouseClicked(MouseEvent e) {
			super.mouseClicked(e);
			int clicks = e.getClickCount();
			if (clicks == 2) {
				handleDoubleClick(e);
			}
		}
	}

	/**
	 * Fires only when the double-click lands on a row, with this panel as the source. The event is
	 * consumed so other mouse listeners can see it was handled.
	 */
	protected void handleDoubleClick(MouseEvent ev) {
		Point p = ev.getPoint();
		int row = jTable.rowAtPoint(p);
		if (row < 0)
			return;

		ev.consume();
		fireActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "action"));
	}

	/**
	 * Every header click, whatever the click count, is passed to the header listeners.
	 */
	protected class TableHeaderMouseHandler extends MouseAdapter {

		public void mousePressed(MouseEvent e) {
			super.mousePressed(e);
			if (e.isPopupTrigger()) {
				actionShowTableHeaderPopupMenu(e.getX(), e.getY());
			}
		}

		public void mouseReleased(MouseEvent e) {
			super.mouseReleased(e);
			if (e.isPopupTrigger()) {
				actionShowTableHeaderPopupMenu(e.getX(), e.getY());
			}
		}

		public void mouseClicked(MouseEvent e) {
			super.mouseClicked(e);

			handleHeaderClick(e);
		}
	}

	/**
	 * The header and table share x coordinates, so the table can map the header point to a view
	 * column. The event's source is the TableColumn itself, which lets listeners read its model
	 * index or header value.
	 */
	protected void handleHeaderClick(MouseEvent ev) {
		int viewColumnIndex = getJTable().columnAtPoint(ev.getPoint());
		if (viewColumnIndex < 0)
			return;

		TableColumnModel colModel = getJTable().getColumnModel();
		final int num = colModel.getColumnCount();
		if (viewColumnIndex >= num)
			return;

		TableColumn column = colModel.getColumn(viewColumnIndex);
		if (column == null)
			return;

		// notify listeners
		fireHeaderActionEvent(new ActionEvent(column, ActionEvent.ACTION_PERFORMED, "action"));
	}

	/**
	 * Handles clicks in the part of the scroll pane that the table rows do not cover.
	 */
	protected class ScrollPaneMouseHandler extends MouseAdapter {

		public void mousePressed(MouseEvent e) {
			super.mousePressed(e);
			if (e.isPopupTrigger()) {
				actionShowScrollPanePopupMenu(e.getX(), e.getY());
			}
		}

		public void mouseReleased(MouseEvent e) {
			super.mouseReleased(e);
			if (e.isPopupTrigger()) {
				actionShowScrollPanePopupMenu(e.getX(), e.getY());
			}
		}
	}

	/**
	 * EventListenerList stores class/listener pairs, so the listeners sit at the odd indices.
	 */
	protected void fireActionEvent(ActionEvent ev) {
		Object[] list = actionListeners.getListenerList();
		for (int i = 1; i < list.length; i += 2)
			((ActionListener) list[i]).actionPerformed(ev);
	}

	public void addActionListener(ActionListener l) {
		if (l != null)
			actionListeners.add(ActionListener.class, l);
	}

	public void removeActionListener(ActionListener l) {
		actionListeners.remove(ActionListener.class, l);
	}

	public TableCellRenderer getTableHeaderRenderer() {
		return tableHeaderRenderer;
	}

	public void setTableHeaderRenderer(TableCellRenderer tableHeaderRenderer) {
		this.tableHeaderRenderer = tableHeaderRenderer;
	}

	public ListSelectionModel getSelectionModel() {
		return jTable.getSelectionModel();
	}

	public void setSelectedRows(int[] rows) {
		setSelectedRows(rows, 0, rows.length);
	}

	/**
	 * Clears the selection, then adds runs of adjacent rows as intervals and skips negative rows.
	 * For {3,4,5,9,2} it adds 3-5, then 9-9, then 2-2, so rows 2-5 and 9 end up selected. A run
	 * can also grow downward, so {5,4} becomes 4-5. A repeated row is added twice, which does no
	 * harm.
	 */
	public void setSelectedRows(int[] rows, int off, int len) {
		ListSelectionModel sel = getSelectionModel();
		if (sel == null)
			return;

		sel.clearSelection();

		int prevMin = -1, prevMax = -1;
		final int end = off + len;
		for (int i = off; i < end; i++) {
			int r = rows[i];
			if (r < 0)
				continue; // skip

			if (prevMin < 0) {
				prevMin = r;
				prevMax = r;

			} else if (r == prevMax + 1) {
				prevMax = r;

			} else if (r == prevMin - 1) {
				prevMin = r;

			} else {
				if (prevMin >= 0)
					sel.addSelectionInterval(prevMin, prevMax); // add

				prevMin = r;
				prevMax = r;
			}
		}

		if (prevMin >= 0)
			sel.addSelectionInterval(prevMin, prevMax); // add
	}

	public boolean isAutoCreateColumnModel() {
		return autoCreateColumnModel;
	}

	public void setAutoCreateColumnModel(boolean autoCreateColumnModel) {
		this.autoCreateColumnModel = autoCreateColumnModel;
	}

	/**
	 * Scrolls so that the row's first cell is visible; the horizontal position follows column 0.
	 */
	public void scrollRowToVisible(int rowIndex) {
		JTable table = getJTable();
		Rectangle rect = table.getCellRect(rowIndex, 0, false);
		if (rect == null)
			return;

		table.scrollRectToVisible(rect);
	}

	public JPopupMenu getTablePopupMenu() {
		return tablePopupMenu;
	}

	public void setTablePopupMenu(JPopupMenu tablePopupMenu) {
		this.tablePopupMenu = tablePopupMenu;
	}

	/**
	 * Keyboard version: the menu opens just below the lead row's cell, using the selected column
	 * or column 0. With no lead row it opens at the table's top-left corner.
	 */
	protected void actionShowTablePopupMenu() {
		int x = 0, y = 0;

		int leadIndex = getJTable().getSelectionModel().getLeadSelectionIndex();
		if (leadIndex >= 0) {
			int selColumn = getJTable().getSelectedColumn();
			if (selColumn < 0)
				selColumn = 0; // treats 0 as default column

			Rectangle rect = getJTable().getCellRect(leadIndex, selColumn, false);
			if (rect != null) {
				x = rect.x;
				y = rect.y + rect.height;
			}
		}

		JPopupMenu menu = getTablePopupMenu();
		if (menu == null)
			return;

		menu.show(getJTable(), x, y);
	}

	/**
	 * A right-click on an unselected row selects only that row, so the menu acts on what was
	 * clicked. A click on an already selected row keeps a multi-row selection. The selection
	 * changes even when no menu is set.
	 */
	protected void actionShowTablePopupMenu(int x, int y) {
		int row = getJTable().rowAtPoint(new Point(x, y));
		if (row >= 0 && !getJTable().isRowSelected(row)) {
			ListSelectionModel selModel = getJTable().getSelectionModel();
			selModel.setSelectionInterval(row, row);
		}

		JPopupMenu menu = getTablePopupMenu();
		if (menu == null)
			return;

		menu.show(getJTable(), x, y);
	}

	protected void actionShowTableHeaderPopupMenu(int x, int y) {
		JPopupMenu menu = getTableHeaderPopupMenu();
		if (menu == null)
			return;

		menu.show(getJTable().getTableHeader(), x, y);
	}

	/**
	 * A click outside the rows clears the selection before the table menu opens over the scroll
	 * pane, so its actions see nothing selected.
	 */
	protected void actionShowScrollPanePopupMenu(int x, int y) {
		ListSelectionModel selModel = getJTable().getSelectionModel();
		selModel.clearSelection();

		JPopupMenu menu = getTablePopupMenu();
		if (menu == null)
			return;

		menu.show(getJScrollPane(), x, y);
	}

	public boolean getShowHorizontalLines() {
		return getJTable().getShowHorizontalLines();
	}

	public void setShowHorizontalLines(boolean showHorizontalLines) {
		getJTable().setShowHorizontalLines(showHorizontalLines);
	}

	public boolean getShowVerticalLines() {
		return getJTable().getShowVerticalLines();
	}

	public void setShowVerticalLines(boolean showVerticalLines) {
		getJTable().setShowVerticalLines(showVerticalLines);
	}

	public JPopupMenu getTableHeaderPopupMenu() {
		return tableHeaderPopupMenu;
	}

	public void setTableHeaderPopupMenu(JPopupMenu tableHeaderPopupMenu) {
		this.tableHeaderPopupMenu = tableHeaderPopupMenu;
	}

	/**
	 * Null listeners are ignored. Adding, removing and firing lock on this panel, so the header
	 * list does not change while it is being walked.
	 */
	public synchronized void addHeaderActionListener(ActionListener l) {
		if (l != null)
			headerActionListeners.add(l);
	}

	public synchronized void removeHeaderActionListener(ActionListener l) {
		headerActionListeners.remove(l);
	}

	/**
	 * The size is read once before looping, and each listener is called while the panel's lock is
	 * held.
	 */
	protected synchronized void fireHeaderActionEvent(ActionEvent ev) {
		int num = headerActionListeners.size();
		for (int i = 0; i < num; i++)
			((ActionListener) headerActionListeners.get(i)).actionPerformed(ev);
	}

}
