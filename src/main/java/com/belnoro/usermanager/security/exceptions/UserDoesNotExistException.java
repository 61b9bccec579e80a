/*
 * Checked exception carrying a message; the example service throws it for an unknown user name.
 */
package com.belnoro.usermanager.security.exceptions;

public class UserDoesNotExistException extends Exception {
	private static final long serialVersionUID = 1L;

	public UserDoesNotExistException(String message) {
		super(message);
	}
}
