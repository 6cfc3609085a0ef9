/*
 * Lets the user build an ordered list of column sort rules in a modal dialog and turns them into a
 * RowComparator. getRowComparator stores the model, seeds a fresh TableSortModel from the current
 * comparator's rules, fills the list and blocks on the dialog. While the dialog is open, Add Rule
 * and refreshRules work on that shared state. OK marks the dialog confirmed and disposes it, after
 * which the rules become the returned comparator; closing the window any other way yields null.
 */
package com.dravivik.util.table;

import com.dravivik.util.Tools;
import com.dravivik.util.table.sort.ColumnTableSortRule;
import com.dravivik.util.table.sort.TableSortModel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableModel;

/**
 * Modal panel listing the compare rules, with an Add Rule button to add a column rule and an OK
 * button to confirm them.
 */
public class DefaultTableSortWizard extends JPanel implements TableSortWizard {

	private static final long serialVersionUID = 2402925544428034133L;
	private JButton jButtonAddRule = null;
	private JLabel jLabel = null;
	private JList jListRules = null;
	private JButton jButtonOk = null;

	// The model being sorted and the rules chosen for it in the open dialog
	private TableModel tableModel;
	/**
	 * Holds the rules shown in the list; addRule adds to it, and the OK path turns it into the
	 * returned comparator.
	 */
	private TableSortModel tableSortModel;

	/**
	 * Set before the dialog is shown, because the OK listener disposes whatever this field holds.
	 */
	private JDialog dialog = null;

	private boolean dialogConfirmed = false;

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
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(4, 4, 4, 4);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.gridwidth = 2;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.insets = new Insets(4, 4, 4, 4);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.anchor = GridBagConstraints.EAST;
        gridBagConstraints3.insets = new Insets(4, 4, 4, 4);
        this.setLayout(new GridBagLayout());
        this.setSize(new Dimension(383, 278));
        this.add(getJButtonAddRule(), gridBagConstraints);
        this.add(jLabel, gridBagConstraints1);
        this.add(new JScrollPane(getJListRules()), gridBagConstraints2);
        this.add(getJButtonOk(), gridBagConstraints3);
			
	}

	/**
	 * This method initializes jButtonAddRule	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonAddRule() {
		if (jButtonAddRule == null) {
			jButtonAddRule = new JButton();
			jButtonAddRule.setText("Add Rule");
			jButtonAddRule.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addRule();
				}
			});
		}
		return jButtonAddRule;
	}

	/**
	 * This method initializes jListRules
	 * 
	 * @return javax.swing.JList
	 */
	private JList getJListRules() {
		if (jListRules == null) {
			// A DefaultListModel is installed here because refreshRules casts the list model to
			// that class.
			jListRules = new JList(new DefaultListModel());
			jListRules.setVisibleRowCount(6);
		}
		return jListRules;
	}

	/**
	 * This method initializes jButtonOk
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonOk() {
		if (jButtonOk == null) {
			jButtonOk = new JButton();
			jButtonOk.setText("OK");
			jButtonOk.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Set before dispose, so the flag is already true when setVisible returns in
					// getRowComparator.
					dialogConfirmed = true;
					dialog.dispose();
				}
			});
		}
		return jButtonOk;
	}

	/**
	 * Lets the user choose a column and an order, and adds that rule; a rule for the same column
	 * is replaced.
	 */
	protected void addRule() {
		// Needs tableModel and tableSortModel, which getRowComparator sets before the dialog can
		// show this button.
		int cols = tableModel.getColumnCount();
		// Two choices per column: even index i passes true and odd passes false, both for column i
		// / 2. With 3 columns there are 6 choices, and index 5 is column 2 with false.
		ColumnTableSortRule[] rules = new ColumnTableSortRule[cols * 2];
		String[] names = new String[rules.length];
		for (int i = 0; i < rules.length; i++) {
			rules[i] = new ColumnTableSortRule(tableModel.getColumnName(i / 2), i % 2 == 0, false);
			names[i] = rules[i].getName();
		}
		Object choice = JOptionPane.showInputDialog(this, "Column and order:", "Add Rule",
				JOptionPane.QUESTION_MESSAGE, null, names, null);
		// A cancelled input dialog returns null, which matches no name, so nothing is added; the
		// list is refreshed either way.
		for (int i = 0; i < rules.length; i++) {
			if (names[i].equals(choice))
				tableSortModel.addTableSortRule(rules[i]);
		}
		refreshRules();
	}

	/**
	 * Shows the names of the current rules in their order.
	 */
	protected void refreshRules() {
		// Rebuilds the whole list so it mirrors the rule order of tableSortModel.
		DefaultListModel listModel = (DefaultListModel) getJListRules().getModel();
		listModel.clear();
		for (int i = 0; i < tableSortModel.getTableSortRuleCount(); i++) {
			listModel.addElement(tableSortModel.getTableSortRuleAt(i).getName());
		}
	}

	/**
	 * Starts from a copy of the rules of currentRowComparator, so a cancelled dialog leaves them as
	 * they were.
	 */
	public RowComparator getRowComparator(TableModel model, RowComparator currentRowComparator) throws Exception {
		this.tableModel = model;
		// A new model on each call, so rules added in a cancelled dialog never carry over to the
		// next one.
		this.tableSortModel = new TableSortModel();
		// Any other kind of comparator, or null, starts the dialog with no rules; a null sort
		// model is also treated as empty.
		if (currentRowComparator instanceof DefaultRowComparator) {
			TableSortModel current = ((DefaultRowComparator) currentRowComparator).getTableSortModel();
			for (int i = 0; current != null && i < current.getTableSortRuleCount(); i++) {
				tableSortModel.addTableSortRule(current.getTableSortRuleAt(i));
			}
		}
		refreshRules();
		// Reset so a confirmation from an earlier dialog doesn't count for this one.
		this.dialogConfirmed = false;
		JDialog dialog = new JDialog();
		this.dialog = dialog;
		dialog.setTitle("Sort Table");
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.setContentPane(this);
		// pack sizes the dialog to the panel's preferred size, which shows about six rules before
		// the list scrolls.
		dialog.pack();
		Tools.centerWindow(dialog);
		dialog.setModal(true);
		// Being modal, this call blocks until OK or the window close disposes the dialog.
		dialog.setVisible(true);
		// Only the OK button sets the flag, so closing the window returns null.
		if (!dialogConfirmed)
			return null;
		return tableSortModel.createRowComparator(model);
	}

}
