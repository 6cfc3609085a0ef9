package com.dravivik.util.table;

import com.dravivik.util.Tools;
import com.dravivik.util.swing.SwingTools;
import com.dravivik.util.table.export.CsvTableExportFormat;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EtchedBorder;

/**
 * This is the default implementation of a JPanel to display fot the
 * TableExportFormat wizard if the TableExport wizard don't provide one.
 */
public class DefaultTableExportWizard extends JPanel implements TableExportWizard {
	private static final long serialVersionUID = 7067681716926008550L;

	// The list of available formats for this wizard
	private List formats;
	private TableExportFormat selectedFormat;
	private TableExport tableExport;

	// Currently selected TableExportFormat's customizer component
	private Component customizerComponent;

	/**
	 * The open dialog, which the Export action disposes; showTableExportDialog
	 * sets it.
	 */
	private JDialog dialog = null;

	private boolean dialogConfirmed = false;

	private JLabel jLabel = null;

	private JComboBox jComboBoxFormat = null;

	private JPanel jPanelCustomizer = null;

	private JButton jButtonExport = null;

	private static final Logger logger = Logger.getLogger(DefaultTableExportWizard.class.getName());
	
	// Used to handle property changes on TableExport, see
	// addPropertyChangeListener
	protected class PropertyChangeHandler implements PropertyChangeListener {

		public void propertyChange(PropertyChangeEvent evt) {
			// Any property change on the current TableExport re-evaluates whether Export is
			// enabled.
			checkEnable();
		}

	}
	
	/**
	 * One shared instance, so the exact object added to a TableExport can later be removed from
	 * it.
	 */
	private PropertyChangeHandler propertyChangeHandler = new PropertyChangeHandler();

	/**
	 * Basic constructor
	 */
	public DefaultTableExportWizard() {
		super();
		// Components must exist before the default format is added, because adding it refills the
		// combo box and enables or disables the Export button.
		initialize();
		initDefaultTableExportWizard();
	}

	private void initialize() {
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 1;
		gridBagConstraints5.insets = new Insets(4, 4, 4, 4);
		gridBagConstraints5.anchor = GridBagConstraints.EAST;
		gridBagConstraints5.gridy = 2;
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridwidth = 2;
		gridBagConstraints4.weighty = 1.0;
		gridBagConstraints4.weightx = 1.0;
		gridBagConstraints4.fill = GridBagConstraints.BOTH;
		gridBagConstraints4.insets = new Insets(4, 4, 4, 4);
		gridBagConstraints4.gridy = 1;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new Insets(4, 4, 4, 4);
		gridBagConstraints1.gridx = 1;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.insets = new Insets(4, 4, 4, 4);
		gridBagConstraints.gridy = 0;
		jLabel = new JLabel();
		jLabel.setText("Format:");
		this.setLayout(new GridBagLayout());
		this.setSize(new Dimension(368, 227));
		this.add(jLabel, gridBagConstraints);
		this.add(getJComboBoxFormat(), gridBagConstraints1);
		this.add(getJPanelCustomizer(), gridBagConstraints4);
		this.add(getJButtonExport(), gridBagConstraints5);
	}

	/**
	 * Show the dialog allowing the user to choose how the table has to be
	 * exported.
	 * 
	 * @param table
	 * @return chosen TableExport of null
	 * @throws Exception
	 */
	public TableExport showTableExportDialog(JTable table) throws Exception {
		// Reset so a confirmation from an earlier call is not reused.
		this.dialogConfirmed = false;
		JDialog dialog = new JDialog();
		this.dialog = dialog;
		dialog.setTitle("Export Table");
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.setContentPane(this);
		dialog.setSize(500, 400);
		Tools.centerWindow(dialog);
		// Because the dialog is modal, setVisible blocks until dispose, so dialogConfirmed is read
		// only after the user closes it.
		dialog.setModal(true);
		dialog.setVisible(true);
		if (!dialogConfirmed)
			return null;
		else {
			// This is the TableExport created for the format selected last, as configured through
			// its customizer.
			return tableExport;
		}
	}

	/**
	 * This method initializes jComboBoxFormat
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJComboBoxFormat() {
		if (jComboBoxFormat == null) {
			jComboBoxFormat = new JComboBox();
			// Item events fire for both deselection and selection; refreshTableExport does nothing
			// when the format is unchanged.
			jComboBoxFormat.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					refreshTableExport();
				}
			});
		}
		return jComboBoxFormat;
	}

	/**
	 * This method initializes jPanelCustomizer
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelCustomizer() {
		if (jPanelCustomizer == null) {
			// A one-row GridLayout makes the single customizer fill the whole panel.
			GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(1);
			jPanelCustomizer = new JPanel();
			jPanelCustomizer.setLayout(gridLayout);
			jPanelCustomizer.setOpaque(false);
			jPanelCustomizer.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		}
		return jPanelCustomizer;
	}

	/**
	 * This method initializes jButtonExport
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonExport() {
		if (jButtonExport == null) {
			jButtonExport = new JButton();
			jButtonExport.setText("Export");
			jButtonExport.setIcon(new ImageIcon(getClass().getResource("/com/dravivik/util/table/icons/filetarget16.gif")));
			jButtonExport.setMargin(new Insets(2, 4, 2, 4));
			jButtonExport.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Set before dispose so the blocked setVisible call sees the confirmation.
					dialogConfirmed = true;
					dialog.dispose();
				}
			});
		}
		return jButtonExport;
	}

	/**
	 * Add a format to the list of availables ones.
	 * 
	 * @param format
	 */
	public void addTableExportFormat(TableExportFormat format) {
		// Null formats are ignored.
		if (format == null)
			return;
		// formats stays null until initDefaultTableExportWizard runs. Each change rebuilds the
		// whole combo box.
		this.formats.add(format);
		refreshFormats();
	}

	/**
	 * Remove a format from the list of availables ones.
	 * 
	 * @param format
	 */
	public void removeTableExportFormat(TableExportFormat format) {
		this.formats.remove(format);
		refreshFormats();
	}

	/**
	 * Remove all formats
	 */
	public void removeAllTableExportFormats() {
		this.formats.clear();
		refreshFormats();
	}

	/**
	 * Initialize internal data structure ({@link #formats}) Add the
	 * {@link CsvTableExportFormat} as default format
	 */
	protected void initDefaultTableExportWizard() {
		this.formats = new ArrayList();
		this.addTableExportFormat(new CsvTableExportFormat());
	}

	/**
	 * Called to refresh the formats combo box.
	 */
	protected void refreshFormats() {
		// Refilling fires item events, and adding to an empty combo box selects the first item, so
		// its TableExport is created during this loop.
		SwingTools.clearJComboBox(this.getJComboBoxFormat());
		Iterator i = this.formats.iterator();
		while (i.hasNext()) {
			TableExportFormat format = (TableExportFormat) i.next();
			this.getJComboBoxFormat().addItem(format);
		}
		this.checkEnable();
	}

	/**
	 * Enable or disable export button.
	 * 
	 * @see TableExportFormat#isTableExportReady(TableExport)
	 */
	protected void checkEnable() {
		// Export stays disabled unless a format and a TableExport both exist and the format
		// reports the export ready. A failing check is logged and leaves Export disabled.
		boolean enableExport = false;
		try {
			if (this.tableExport != null && this.selectedFormat != null)
				enableExport = this.selectedFormat.isTableExportReady(tableExport);
		} catch (Exception e) {
			logger.log(Level.SEVERE,e.getMessage(),e);
		}

		this.getJButtonExport().setEnabled(enableExport);
	}

	/**
	 * Called to refresh the selected TableExport
	 */
	protected void refreshTableExport() {
		// Starts as the current customizer, so an unchanged selection leaves the panel as it is.
		Component comp = this.customizerComponent;
		Object item = this.getJComboBoxFormat().getSelectedItem();
		if (item != null) {
			TableExportFormat newFormat = (TableExportFormat) item;
			if (newFormat != this.selectedFormat) {
				try {
					// Detached first so that changes on the old export no longer toggle the
					// button.
					if (tableExport != null)
						tableExport.removePropertyChangeListener(propertyChangeHandler);
					// update selected format
					this.selectedFormat = newFormat;
					this.tableExport = newFormat.createTableExport();
					comp = newFormat.createCustomizerComponent(tableExport);
					// createTableExport may return null; then no listener is attached and Export
					// stays disabled.
					if (tableExport != null)
						tableExport.addPropertyChangeListener(propertyChangeHandler);
				} catch (Exception e) {
					// On failure, the customizer area is emptied and the error is logged.
					// selectedFormat already names the new format, so selecting it again does not
					// retry.
					comp = null;
					logger.log(Level.SEVERE,e.getMessage(),e);
				}

			}
		} else if (this.selectedFormat != null && !this.formats.contains(this.selectedFormat)) {
			// Nothing is selected and the selected format was removed, so its export and customizer
			// go too.
			if (tableExport != null)
				tableExport.removePropertyChangeListener(propertyChangeHandler);
			this.selectedFormat = null;
			this.tableExport = null;
			comp = null;
		}
		if (comp != customizerComponent) {
			customizerComponent = comp;
			// The panel holds at most one customizer.
			this.getJPanelCustomizer().removeAll();
			if (comp != null)
				this.getJPanelCustomizer().add(comp);
		}

		// After its children change, a visible container must be validated and repainted to show
		// them.
		this.getJPanelCustomizer().validate();
		this.getJPanelCustomizer().repaint();

		this.checkEnable();
	}

}
