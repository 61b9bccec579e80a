/*
 * Lets an HTTP request continue down the filter chain only when the RestAuthorizationService
 * stored in the request attribute "AuthorizationInstance" accepts the request's Authorization
 * header. Otherwise it sets status 401 and does not call the chain. That service must be placed on
 * the request before this filter runs, because the filter never creates one. OPTIONS requests skip
 * the check. Authentication exceptions are logged with the URL and also end in 401.
 */
package com.belnoro.webservice.rest;

import com.belnoro.logger.BiitCommonLogger;
import com.belnoro.usermanager.security.exceptions.AuthenticationRequired;
import com.belnoro.usermanager.security.exceptions.InvalidCredentialsException;
import com.belnoro.usermanager.security.exceptions.UserDoesNotExistException;
import com.belnoro.usermanager.security.exceptions.UserManagementException;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RestAuthenticationFilter implements Filter {
	public static final String AUTHENTICATION_HEADER = "Authorization";
	public static final String AUTHORIZATION_INSTANCE = "AuthorizationInstance";

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain filterChain) throws IOException,
			ServletException {
		// A request that is not HTTP is neither passed on nor given a status.
		if (request instanceof HttpServletRequest) {
			// Http OPTIONS has no AUTHORIZATION header.
			if (((HttpServletRequest) request).getMethod().equalsIgnoreCase("OPTIONS")) {
				// If the response is not HTTP, an OPTIONS request falls through to the normal
				// credential check.
				if (response instanceof HttpServletResponse) {
					BiitCommonLogger.debug(getClass(), "Ignoring received OPTIONS request.");
					filterChain.doFilter(request, response);
					return;
				}
			}

			BiitCommonLogger.debug(getClass(), "Request from '" + request.getRemoteHost() + "/"
					+ request.getRemoteAddr() + "/" + request.getLocalAddr() + "' received.");
			HttpServletRequest httpServletRequest = (HttpServletRequest) request;
			String authCredentials = httpServletRequest.getHeader(AUTHENTICATION_HEADER);
			// The service is looked up on every request, so each request can carry its own
			// authorization rules.
			RestAuthorizationService authorizationService = (RestAuthorizationService) httpServletRequest
					.getAttribute(AUTHORIZATION_INSTANCE);

			try {
				boolean authenticationStatus = authorizationService.authorize(authCredentials);

				// All three must hold to continue; a false result or a null chain or response ends
				// the request here.
				if (filterChain != null && authenticationStatus && response != null) {
					filterChain.doFilter(request, response);
				} else {
					// A null response cannot receive the status, so a rejection then only stops
					// the chain.
					if (response instanceof HttpServletResponse) {
						HttpServletResponse httpServletResponse = (HttpServletResponse) response;
						httpServletResponse.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
						BiitCommonLogger.warning(getClass(), "User unauthorized!");
					}
				}
			} catch (UserManagementException | AuthenticationRequired | InvalidCredentialsException
					| UserDoesNotExistException e) {
				BiitCommonLogger.errorMessageNotification(getClass(), e);
				if (response instanceof HttpServletResponse) {
					String url = httpServletRequest.getRequestURL().toString();
					String query = httpServletRequest.getQueryString();
					// The query and its "?" are appended only when the query is non-empty, for
					// example ".../api?id=3".
					BiitCommonLogger.severe(getClass(), "Authentication error when accessing to webservice '" + url
							+ (query != null && query.length() > 0 ? "?" + query : "") + "'. ");
					HttpServletResponse httpServletResponse = (HttpServletResponse) response;
					httpServletResponse.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
				}
			}
		}
	}

	/**
	 * No configuration is read; all state comes from the request.
	 */
	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
	}

	@Override
	public void destroy() {
	}

}
