/*
 * Contract that turns a user name and password into the matching user, or throws a checked
 * exception saying why it failed. It has one abstract method, so a lambda can implement it, as the
 * example service does.
 */
package com.belnoro.usermanager.security;

import com.belnoro.usermanager.entity.IUser;
import com.belnoro.usermanager.security.exceptions.AuthenticationRequired;
import com.belnoro.usermanager.security.exceptions.InvalidCredentialsException;
import com.belnoro.usermanager.security.exceptions.UserDoesNotExistException;
import com.belnoro.usermanager.security.exceptions.UserManagementException;

public interface IAuthenticationService<T, R> {

	IUser<T> authenticate(String userName, String password) throws UserManagementException, AuthenticationRequired,
			InvalidCredentialsException, UserDoesNotExistException;
}
