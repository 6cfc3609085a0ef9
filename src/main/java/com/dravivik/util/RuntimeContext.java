package com.dravivik.util;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Tells the user about results and errors. Callers may run on any thread, so the message dialogs
 * are shown on the event dispatch thread.
 */
public class RuntimeContext {

	/**
	 * Shows an information message.
	 * 
	 * @param source
	 * @param message
	 */
	public void notify(Object source, String message) {
		showMessage(message, "Information", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Shows an error message.
	 * 
	 * @param source
	 * @param error
	 */
	public void notifyError(Object source, Throwable error) {
		showMessage(error.toString(), "Error", JOptionPane.ERROR_MESSAGE);
	}

	protected void showMessage(final String message, final String title, final int messageType) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JOptionPane.showMessageDialog(null, message, title, messageType);
			}
		});
	}

}
