package com.dravivik.util.swing;

import javax.swing.JComboBox;

/**
 * Helpers for Swing components.
 */
public class SwingTools {

	/**
	 * Removes every item of the combo box.
	 * 
	 * @param comboBox
	 */
	public static void clearJComboBox(JComboBox comboBox) {
		comboBox.removeAllItems();
	}

}
