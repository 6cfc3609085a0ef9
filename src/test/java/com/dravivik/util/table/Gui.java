package com.dravivik.util.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helpers: run on the event dispatch thread and find windows and components that it shows.
 */
final class Gui {

	private Gui() {
	}

	/** Starts a call on the event dispatch thread; a modal dialog it opens does not block the test. */
	static <T> FutureTask<T> later(Callable<T> call) {
		FutureTask<T> task = new FutureTask<T>(call);
		SwingUtilities.invokeLater(task);
		return task;
	}

	static void onEdt(Runnable run) throws Exception {
		SwingUtilities.invokeAndWait(run);
	}

	/** Waits up to ten seconds for a showing window with the title. */
	static Window window(String title) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				String t = w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof Frame ? ((Frame) w).getTitle() : null;
				if (w.isShowing() && title.equals(t))
					return w;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no window " + title);
	}

	/** Waits for the message pane with the message type, and closes its window. */
	static Object message(int messageType) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				List<JOptionPane> panes = all(w, JOptionPane.class);
				if (w.isShowing() && !panes.isEmpty() && panes.get(0).getMessageType() == messageType) {
					w.dispose();
					return panes.get(0).getMessage();
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no message");
	}

	static <T extends Component> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(all((Container) c, type));
		}
		return found;
	}

	static AbstractButton button(Container root, String text) {
		for (AbstractButton b : all(root, AbstractButton.class)) {
			if (text.equals(b.getText()))
				return b;
		}
		throw new AssertionError("no button " + text);
	}
}
