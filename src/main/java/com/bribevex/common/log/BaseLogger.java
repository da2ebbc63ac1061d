package com.bribevex.common.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logger of the store classes, written on java.util.logging: debug goes to FINE, error to SEVERE.
 */
public class BaseLogger {

	private final Logger logger;

	private BaseLogger(Logger logger) {
		this.logger = logger;
	}

	public static BaseLogger getLogger(Class<?> type) {
		return new BaseLogger(Logger.getLogger(type.getName()));
	}

	public void debug(String message) {
		logger.fine(message);
	}

	public void error(String message) {
		logger.severe(message);
	}

	public void error(String message, Throwable cause) {
		logger.log(Level.SEVERE, message, cause);
	}
}
