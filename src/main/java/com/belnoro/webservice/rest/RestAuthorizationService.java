/*
 * Decodes HTTP Basic credentials and authorizes in two steps. The subclass's authentication
 * service checks the username and password, and then checkSpecificAuthorization decides whether
 * that user is allowed. A missing header, a missing user part or a missing password gives false.
 * Exceptions from authentication reach the caller.
 */
package com.belnoro.webservice.rest;

import com.belnoro.usermanager.entity.IUser;
import com.belnoro.usermanager.security.IAuthenticationService;
import com.belnoro.usermanager.security.exceptions.AuthenticationRequired;
import com.belnoro.usermanager.security.exceptions.InvalidCredentialsException;
import com.belnoro.usermanager.security.exceptions.UserDoesNotExistException;
import com.belnoro.usermanager.security.exceptions.UserManagementException;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.StringTokenizer;

public abstract class RestAuthorizationService {

	public abstract IAuthenticationService<Long, Long> getAuthenticationService();

	public abstract Boolean checkSpecificAuthorization(IUser<Long> user);

	public Boolean authorize(String authCredentials) throws UserManagementException, AuthenticationRequired,
			InvalidCredentialsException, UserDoesNotExistException {
		if (null == authCredentials) {
			return false;
		}

		// Authorization header.
		String encodedUserPassword = authCredentials.replaceFirst("Basic ", "");
		// Only the first "Basic " is removed, and text that is not valid Base64 makes the decoder
		// throw IllegalArgumentException.
		String usernameAndPassword = new String(Base64.getDecoder().decode(encodedUserPassword),
				StandardCharsets.UTF_8);

		// Credentials are sent as 'username:password'.
		StringTokenizer tokenizer = new StringTokenizer(usernameAndPassword, ":");
		if (!tokenizer.hasMoreTokens()) {
			return false;
		}
		String username = tokenizer.nextToken();
		// The tokenizer skips empty tokens, so "ann:" and ":pw" both end here with false.
		if (!tokenizer.hasMoreTokens()) {
			return false;
		}
		// nextToken("") returns the rest of the text with its leading colon, which is then
		// dropped, so "ann:a:b" gives password "a:b".
		String password = tokenizer.nextToken("").substring(1);
		return authorize(username, password);
	}

	public Boolean authorize(String userName, String password) throws UserManagementException, AuthenticationRequired,
			InvalidCredentialsException, UserDoesNotExistException {
		// First authentication.
		final IUser<Long> user = getAuthenticationService().authenticate(userName, password);
		// A null user from authentication is a refusal, so the role check runs only for an
		// authenticated user.
		if (user != null) {
			// Check role.
			return checkSpecificAuthorization(user);
		} else {
			return false;
		}
	}

}
