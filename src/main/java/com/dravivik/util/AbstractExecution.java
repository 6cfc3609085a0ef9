package com.dravivik.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A piece of work that runs on a thread of its own.
 */
public abstract class AbstractExecution {

	private static final Logger logger = Logger.getLogger(AbstractExecution.class.getName());

	/**
	 * Runs execute() on a new thread; an exception it throws is logged.
	 */
	public void start() {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					execute();
				} catch (Exception e) {
					logger.log(Level.SEVERE, e.getMessage(), e);
				}
			}
		});
		thread.start();
	}

	protected abstract void execute() throws Exception;

}
