package com.dravivik.util.table;

import com.dravivik.util.Tools;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.TableModel;

/**
 * Modal panel offering a label and an Add Rule button; no action is attached to the button here.
 */
public class DefaultTableSortWizard extends JPanel implements TableSortWizard {

	private static final long serialVersionUID = 2402925544428034133L;
	private JButton jButton = null;
	private JLabel jLabel = null;

	/**
	 * This is the default constructor
	 */
	public DefaultTableSortWizard() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        jLabel = new JLabel();
        jLabel.setText("Compare Rules:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        this.setLayout(new GridBagLayout());
        // getRowComparator calls pack, which sizes the dialog from preferred sizes, so this size
        // does not decide the dialog size.
        this.setSize(new Dimension(383, 278));
        this.add(getJButton(), gridBagConstraints);
        // The label appears above the button because of its gridy values, not because of the add
        // order.
        this.add(jLabel, gridBagConstraints1);
			
	}

	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setText("Add Rule");
		}
		return jButton;
	}

	/**
	 * Neither model nor currentRowComparator is read here.
	 */
	public RowComparator getRowComparator(TableModel model, RowComparator currentRowComparator) throws Exception {
		JDialog dialog = new JDialog();
		dialog.setTitle("Sort Table");
		dialog.setContentPane(this);
		dialog.pack();
		com.dravivik.util.Tools.centerWindow(dialog);
		dialog.setModal(true);
		// Modal, so this call blocks until the user closes the dialog.
		dialog.setVisible(true);
		throw new RuntimeException("TODO");
	}

}
