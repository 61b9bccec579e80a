/*
 * Checked exception that only carries a message, so callers must catch or declare it.
 */
package com.belnoro.usermanager.security.exceptions;

public class AuthenticationRequired extends Exception {
	private static final long serialVersionUID = 1L;

	public AuthenticationRequired(String message) {
		super(message);
	}
}
