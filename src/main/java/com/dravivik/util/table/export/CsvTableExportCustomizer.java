/*
 * Swing panel that edits a CsvTableExport's target file, column and row separators and column-name
 * flag. The constructor first builds the layout, whose lazy getters create every field, and then
 * fills the separator combos. setObject or setExport binds an export, and refresh copies its
 * values into the fields. Item events from any field call apply, which writes all four values back
 * to the export. The refreshing flag keeps refresh's own field updates from being written back
 * while the fields are only partly loaded.
 */
package com.dravivik.util.table.export;

import com.dravivik.util.swing.FileField;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Customizer;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * The customizer component for CsvTableExport Bean.
 * 
 */
public class CsvTableExportCustomizer extends JPanel implements Customizer {

    private static final long serialVersionUID = -8776591252734098464L;

    /**
     * Stays null until setObject or setExport is called; while it is null, refresh and apply do
     * nothing.
     */
    private CsvTableExport export; // the bound export class
    /**
     * True only inside refresh, so that apply ignores the item events fired by refresh's own
     * setter calls.
     */
    private boolean refreshing = false;

    private JLabel jLabel2 = null;
    private FileField fileField = null;
    private JPanel jPanelOptions2 = null;
    private JLabel jLabel = null;
    private JLabel jLabel1 = null;
    private JCheckBox jCheckBoxColumnNames = null;
    private JPanel jPanelOptions = null;
    private SeparatorField separatorFieldColumn = null;
    private SeparatorField separatorFieldRow = null;

    /**
     * Constructor.
     */
    public CsvTableExportCustomizer() {
        super();
        initialize();
        // This must run after initialize, because it uses separatorFieldColumn and
        // separatorFieldRow directly, and only the getters reached from initialize create them.
        initCsvTableExportCustomizer();
    }

    /**
     * Initializes this component.
     */
    private void initialize() {
        // Places the options panel in row 2 across both columns, below the target-file row (label
        // in column 0, file field stretching in column 1).
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.weightx = 1.0D;
        gridBagConstraints3.weighty = 1.0D;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.gridwidth = 2;
        gridBagConstraints3.insets = new Insets(4, 4, 4, 4);
        gridBagConstraints3.anchor = GridBagConstraints.NORTH;
        gridBagConstraints3.gridy = 2;
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 1;
        gridBagConstraints12.weightx = 1.0D;
        gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints12.insets = new Insets(4, 4, 4, 4);
        gridBagConstraints12.gridy = 0;
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.insets = new Insets(4, 4, 4, 4);
        gridBagConstraints11.anchor = GridBagConstraints.WEST;
        gridBagConstraints11.gridy = 0;
        jLabel2 = new JLabel();
        jLabel2.setText("Target file:"); //$NON-NLS-1$
        jLabel2.setIcon(new ImageIcon(getClass().getResource("/com/dravivik/util/table/icons/filetarget16.gif"))); //$NON-NLS-1$
        this.setLayout(new GridBagLayout());
        this.setSize(new Dimension(381, 184));
        this.add(jLabel2, gridBagConstraints11);
        this.add(getFileField(), gridBagConstraints12);
        this.add(getJPanelOptions(), gridBagConstraints3);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * java.beans.Customizer#setObject(java.lang.Object)
     */
    @Override
    public void setObject(Object bean) {
        // A bean that is not a CsvTableExport throws ClassCastException here; null passes the cast
        // and unbinds the panel.
        setExport((CsvTableExport) bean);
    }

    /**
     * Returns the bound export.
     * 
     * @return the bound export or <code>null</code> if no export is bound.
     */
    public CsvTableExport getExport() {
        return this.export;
    }

    /**
     * Sets the export bound to this component.
     * 
     * @param export
     *            The export to be bound to the component.
     */
    public void setExport(CsvTableExport export) {
        this.export = export;
        // With a null export, refresh returns early and the fields keep whatever values they last
        // showed.
        this.refresh();
    }

    /**
     * Created once, so its listener is added once; each item event from the field commits every
     * value through apply.
     */
    private FileField getFileField() {
        if (fileField == null) {
            fileField = new FileField();
            fileField.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    apply();
                }
            });
        }
        return fileField;
    }

    /**
     * Grid of labels in column 0 and separator combos in column 1 (rows 0 and 1), with the check
     * box in row 2 spanning both columns.
     */
    private JPanel getJPanelOptions2() {
        if (jPanelOptions2 == null) {
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints15.gridy = 1;
            gridBagConstraints15.weightx = 1.0;
            gridBagConstraints15.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints15.gridx = 1;
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints14.gridy = 0;
            gridBagConstraints14.weightx = 1.0;
            gridBagConstraints14.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints14.gridx = 1;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.weightx = 1.0D;
            gridBagConstraints2.gridwidth = 2;
            gridBagConstraints2.gridy = 2;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.gridy = 1;
            jLabel1 = new JLabel();
            jLabel1.setFont(new Font("Dialog", Font.PLAIN, 12));
            jLabel1.setText("Row separator:"); //$NON-NLS-1$
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.insets = new Insets(4, 4, 4, 4);
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.gridy = 0;
            jLabel = new JLabel();
            jLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
            jLabel.setText("Column separator:"); //$NON-NLS-1$
            jPanelOptions2 = new JPanel();
            jPanelOptions2.setLayout(new GridBagLayout());
            jPanelOptions2.add(jLabel, gridBagConstraints);
            jPanelOptions2.add(jLabel1, gridBagConstraints1);
            jPanelOptions2.add(getJCheckBoxColumnNames(), gridBagConstraints2);
            jPanelOptions2.add(getSeparatorFieldColumn(), gridBagConstraints14);
            jPanelOptions2.add(getSeparatorFieldRow(), gridBagConstraints15);
        }
        return jPanelOptions2;
    }

    private JCheckBox getJCheckBoxColumnNames() {
        if (jCheckBoxColumnNames == null) {
            jCheckBoxColumnNames = new JCheckBox();
            jCheckBoxColumnNames.setFont(new Font("Dialog", Font.PLAIN, 12)); //$NON-NLS-1$
            jCheckBoxColumnNames.setText("include column names"); //$NON-NLS-1$
            jCheckBoxColumnNames.setToolTipText("include column names in the first row ?"); //$NON-NLS-1$
            // Item events fire on both select and deselect, so either change of the check box
            // reaches the export.
            jCheckBoxColumnNames.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    apply();
                }
            });
        }
        return jCheckBoxColumnNames;
    }

    /**
     * Outer panel that wraps the grid so that initCsvTableExportCustomizer can give it the titled
     * border.
     */
    private JPanel getJPanelOptions() {
        if (jPanelOptions == null) {
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.fill = GridBagConstraints.BOTH;
            gridBagConstraints4.gridwidth = 2;
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 0;
            gridBagConstraints4.weightx = 1.0D;
            gridBagConstraints4.weighty = 0.0D;
            gridBagConstraints4.insets = new Insets(4, 4, 4, 4);
            jPanelOptions = new JPanel();
            jPanelOptions.setLayout(new GridBagLayout());
            jPanelOptions.add(getJPanelOptions2(), gridBagConstraints4);
        }
        return jPanelOptions;
    }

    protected void initCsvTableExportCustomizer() {

        // The export is still null at construction, so the item events fired by removeAllItems and
        // addItem below reach apply and return without effect.
        EtchedBorder border = new EtchedBorder(EtchedBorder.RAISED);
        TitledBorder titledBorder = new TitledBorder(border, "Options"); //$NON-NLS-1$
        this.getJPanelOptions().setBorder(titledBorder);

        // needn't input mask, just completion
        this.separatorFieldColumn.removeAllItems();
        // Entries are masked text: the two-character "\t" item is shown as typed, and
        // SeparatorField.getSeparator turns it into a real tab.
        this.separatorFieldColumn.addItem(","); //$NON-NLS-1$
        this.separatorFieldColumn.addItem(":"); //$NON-NLS-1$
        this.separatorFieldColumn.addItem(";"); //$NON-NLS-1$
        this.separatorFieldColumn.addItem("\\t"); //$NON-NLS-1$

        this.separatorFieldRow.removeAllItems();
        // These map to LF and CRLF when read back. An export holding "\r\n" is masked by
        // setSeparator to "\r\n" as text and selects the second entry.
        this.separatorFieldRow.addItem("\\n"); //$NON-NLS-1$
        this.separatorFieldRow.addItem("\\r\\n"); //$NON-NLS-1$
    }

    private SeparatorField getSeparatorFieldColumn() {
        if (separatorFieldColumn == null) {
            separatorFieldColumn = new SeparatorField();
            separatorFieldColumn.setToolTipText("Column separator character(s)");
            // Editable, so any other separator can be typed, and setSelectedItem can show a value
            // that is not in the list.
            separatorFieldColumn.setEditable(true);
            separatorFieldColumn.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    apply();
                }
            });
        }
        return separatorFieldColumn;
    }

    private SeparatorField getSeparatorFieldRow() {
        if (separatorFieldRow == null) {
            separatorFieldRow = new SeparatorField();
            separatorFieldRow.setToolTipText("Row separator character(s)");
            separatorFieldRow.setEditable(true);
            separatorFieldRow.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    apply();
                }
            });
        }
        return separatorFieldRow;
    }

    /**
     * Initializes the component with the exported values.
     */
    protected synchronized void refresh() {
        // The flag is set before the null check, so the finally block clears it on every path,
        // including the early return.
        try {
            this.refreshing = true;
            if (this.export == null) {
                return;
            }
            // Each setter here can fire item events. Without the flag, the first one would run
            // apply and overwrite the export's separators and flag with the fields' stale values
            // before they were refreshed.
            this.getFileField().setFile(this.export.getTargetFile());
            // The export's raw separator, for example a real tab, is shown in its masked form.
            this.getSeparatorFieldColumn().setSeparator(this.export.getColumnSeparator());
            this.getSeparatorFieldRow().setSeparator(this.export.getRowSeparator());
            this.getJCheckBoxColumnNames().setSelected(this.export.isIncludeColumnNames());
        } finally {
            this.refreshing = false;
        }
    }

    /**
     * Called by the GUI components (field components) after changing the values
     * in this component. The values are committed to the CsvTableExport Bean.
     */
    protected void apply() {
        // Ignore events that refresh causes itself; only changes made by the user are committed.
        if (this.refreshing) {
            return;
        }
        if (this.export == null) {
            return;
        }

        // All four properties are written on every change, not just the one that changed, so each
        // call fires four property change events on the export.
        this.export.setTargetFile(this.getFileField().getFile());
        // getSeparator unmasks the text, so a typed "\t" is stored as a single tab character; an
        // empty selection stores null.
        this.export.setColumnSeparator(this.getSeparatorFieldColumn().getSeparator());
        this.export.setRowSeparator(this.getSeparatorFieldRow().getSeparator());
        this.export.setIncludeColumnNames(this.getJCheckBoxColumnNames().isSelected());
    }

}
