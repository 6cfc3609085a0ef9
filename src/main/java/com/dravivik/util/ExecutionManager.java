package com.dravivik.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the executions that were started, such as table exports.
 */
public class ExecutionManager {

	private List executions = new ArrayList();

	public synchronized void addExecution(AbstractExecution execution) {
		executions.add(execution);
	}

}
