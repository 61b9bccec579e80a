/*
 * Checked exception carrying a message; the example service throws it for a wrong password.
 */
package com.belnoro.usermanager.security.exceptions;

public class InvalidCredentialsException extends Exception {
	private static final long serialVersionUID = 1L;

	public InvalidCredentialsException(String message) {
		super(message);
	}
}
