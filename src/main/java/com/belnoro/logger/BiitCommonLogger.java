/*
 * Static helpers that log to the java.util.logging logger named after the given class, at FINE,
 * WARNING or SEVERE level, or log a throwable's message and stack trace at SEVERE.
 */
package com.belnoro.logger;

import java.util.logging.Level;
import java.util.logging.Logger;

public class BiitCommonLogger {

	private static Logger getLogger(Class<?> clazz) {
		return Logger.getLogger(clazz.getName());
	}

	public static void debug(Class<?> clazz, String message) {
		getLogger(clazz).fine(message);
	}

	public static void warning(Class<?> clazz, String message) {
		getLogger(clazz).warning(message);
	}

	public static void severe(Class<?> clazz, String message) {
		getLogger(clazz).severe(message);
	}

	public static void errorMessageNotification(Class<?> clazz, Throwable throwable) {
		getLogger(clazz).log(Level.SEVERE, throwable.getMessage(), throwable);
	}
}
