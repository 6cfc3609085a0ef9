package com.dravivik.util;

/**
 * Where the library hands the executions that it starts, such as table exports. This plain host
 * service keeps none of them: nothing asks it for them again.
 */
public class ExecutionManager {

	public void addExecution(AbstractExecution execution) {
	}

}
