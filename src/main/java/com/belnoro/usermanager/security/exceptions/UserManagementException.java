/*
 * Checked exception that only carries a message, so callers must declare or catch it.
 */
package com.belnoro.usermanager.security.exceptions;

public class UserManagementException extends Exception {
	private static final long serialVersionUID = 1L;

	public UserManagementException(String message) {
		super(message);
	}
}
