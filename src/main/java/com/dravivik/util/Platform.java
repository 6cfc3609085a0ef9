package com.dravivik.util;

/**
 * The one shared place where the library finds its runtime context and execution manager.
 */
public class Platform {

	private static final Platform instance = new Platform();

	private RuntimeContext runtimeContext = new RuntimeContext();

	private ExecutionManager executionManager = new ExecutionManager();

	public static Platform getInstance() {
		return instance;
	}

	public RuntimeContext getRuntimeContext() {
		return runtimeContext;
	}

	public ExecutionManager getExecutionManager() {
		return executionManager;
	}

}
