/*
 * Shows one editable property per column of a table model in a PropertyPage. Each property is
 * filled from the row at rowIndex, or left empty when rowIndex is negative. Setting the model,
 * setting the row index or changing the mode rebuilds every property through refresh, and update
 * mode makes the page checkable. Callers read the edited values back through getPropertyCount,
 * getPropertyAt and isPropertyChecked, which delegate to the page.
 */
package com.dravivik.util.table;

import com.dravivik.util.BeansToolkit;
import com.dravivik.util.beans.DefaultProperty;
import com.dravivik.util.beans.Property;
import com.dravivik.util.beans.components.PropertyPage;

import java.awt.GridLayout;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.table.TableModel;

public class RowEditorPanel extends JPanel {

	private static final long serialVersionUID = -237019116383979864L;

	public static final int MODE_INSERT = 1;

	public static final int MODE_UPDATE = 2;
	
	private BeansToolkit beansToolkit;

	private TableModel tableModel;

	private int mode;

	private int rowIndex;

	private PropertyPage propertyPage;

	private static final Logger logger = Logger.getLogger(RowEditorPanel.class.getName());

	public RowEditorPanel() {
		super();
		this.initRowEditorPanel();
	}

	protected void initRowEditorPanel() {
		mode = MODE_INSERT;
		// -1 means no row, so refresh gives every property a null value, as for a new row.
		rowIndex = -1;
		setLayout(new GridLayout(1, 1));
		PropertyPage pp = new PropertyPage();
		this.setPropertyPage(pp);
		this.add(pp);
	}

	public TableModel getTableModel() {
		return tableModel;
	}

	public void setTableModel(TableModel tableModel) {
		this.tableModel = tableModel;
		this.refresh();
	}

	protected void refresh() {

		logger.fine("refresh: model=" + tableModel);

		// A null model yields zero columns, so the page gets an empty property array.
		int cols = (tableModel == null) ? 0 : tableModel.getColumnCount();

		try {

			Property[] props = new Property[cols];

			for (int i = 0; i < cols; i++) {

				String colName = tableModel.getColumnName(i);
				boolean nullable = true;

				Class colType = tableModel.getColumnClass(i);

				Object colValue = null;

				if (rowIndex >= 0) {
					colValue = tableModel.getValueAt(rowIndex, i);
				}

				logger.fine("refresh: colName=" + colName + ", type="
						+ colType + ", value=" + colValue);

				DefaultProperty prop = new DefaultProperty(colName, colType,
						colValue, true, true, nullable);

				props[i] = prop;
			}

			boolean checkable = false;

			if (mode == MODE_UPDATE)
				checkable = true;

			this.getPropertyPage().setCheckable(checkable);

			this.getPropertyPage().setProperties(props);

		} catch (Exception e) {
			logger.log(Level.SEVERE,e.getMessage(),e);
		}
	}

	public int getMode() {
		return mode;
	}

	/**
	 * By default rowEditor is in MODE_INSERT mode
	 * 
	 * @param newMode
	 */
	public void setMode(int newMode) {
		// An unchanged mode returns early, so no rebuild happens.
		if (mode == newMode)
			return;
		mode = newMode;
		this.refresh();
	}

	public int getRowIndex() {
		return rowIndex;
	}

	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
		this.refresh();
	}

	public BeansToolkit getBeansToolkit() {
		return beansToolkit;
	}

	public void setBeansToolkit(BeansToolkit beansToolkit) {
		this.beansToolkit = beansToolkit;
		// Passed straight on to the page, without a refresh.
		this.getPropertyPage().setBeansToolkit(beansToolkit);
	}

	protected PropertyPage getPropertyPage() {
		return propertyPage;
	}

	protected void setPropertyPage(PropertyPage propertyPage) {
		this.propertyPage = propertyPage;
	}

	public int getPropertyCount() {
		// Zero when no page is set.
		if (propertyPage == null)
			return 0;
		else
			return propertyPage.getPropertyCount();
	}

	public Property getPropertyAt(int index) {
		return propertyPage.getPropertyAt(index);
	}

	public boolean isPropertyChecked(Property p) {
		return propertyPage.isPropertyChecked(p);
	}
	
}
