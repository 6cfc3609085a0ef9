package com.dravivik.util;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;

/**
 * General helpers used by the table dialogs.
 */
public class Tools {

	/**
	 * Places the window in the middle of the screen, keeping its size.
	 * 
	 * @param window
	 */
	public static void centerWindow(Window window) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = window.getSize();
		window.setLocation((screen.width - size.width) / 2, (screen.height - size.height) / 2);
	}

}
