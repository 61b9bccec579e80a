/*
 * Serves a plain-text greeting from embedded Jetty behind two filters. The first filter stores a
 * new instance of this class as a request attribute. The authentication filter runs next, and the
 * servlet runs only after both. The lambda service checks the name and then the password, and the
 * role check lets through only the admin user.
 */
package com.belnoro.webservice.rest;

import com.belnoro.usermanager.entity.IUser;
import com.belnoro.usermanager.security.IAuthenticationService;
import com.belnoro.usermanager.security.exceptions.InvalidCredentialsException;
import com.belnoro.usermanager.security.exceptions.UserDoesNotExistException;

import java.io.IOException;
import java.util.EnumSet;
import java.util.Set;

import javax.servlet.DispatcherType;
import javax.servlet.Filter;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;

/**
 * The calling web application's part: users, their role check and a guarded servlet in an embedded Jetty.
 */
public class RestServiceExample extends RestAuthorizationService {
	/**
	 * Only these two names exist, and both share one password.
	 */
	private static final Set<String> USERS = Set.of("admin", "guest");
	private static final String PASSWORD = "secret";

	@Override
	public IAuthenticationService<Long, Long> getAuthenticationService() {
		// The name check runs first, so an unknown user fails with UserDoesNotExistException even
		// when the password is right.
		return (userName, password) -> {
			if (!USERS.contains(userName)) {
				throw new UserDoesNotExistException("User '" + userName + "' does not exist.");
			}
			// Calling equals on the constant means a null password simply fails instead of
			// throwing.
			if (!PASSWORD.equals(password)) {
				throw new InvalidCredentialsException("Invalid password for user '" + userName + "'.");
			}
			return new ExampleUser(userName);
		};
	}

	@Override
	public Boolean checkSpecificAuthorization(IUser<Long> user) {
		// Only admin passes, so guest authenticates but is refused. The cast expects a user built
		// by the service above.
		return "admin".equals(((ExampleUser) user).name);
	}

	/**
	 * Holds only the name that the role check reads.
	 */
	private static class ExampleUser implements IUser<Long> {
		private final String name;

		ExampleUser(String name) {
			this.name = name;
		}
	}

	public static Server start(int port) throws Exception {
		ServletContextHandler context = new ServletContextHandler();
		Filter setAuthorization = (request, response, chain) -> {
			// Each request gets a fresh instance, stored under the attribute key that the
			// authentication filter defines.
			request.setAttribute(RestAuthenticationFilter.AUTHORIZATION_INSTANCE, new RestServiceExample());
			chain.doFilter(request, response);
		};
		// Filters with the same mapping run in the order they are added, so this one must come
		// first to set the attribute before the authentication filter runs.
		context.addFilter(new FilterHolder(setAuthorization), "/*", EnumSet.of(DispatcherType.REQUEST));
		context.addFilter(RestAuthenticationFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST));
		context.addServlet(HelloServlet.class, "/*");
		// With port 0 the system picks a free port, which the test reads back from the connector.
		Server server = new Server(port);
		server.setHandler(context);
		server.start();
		return server;
	}

	public static class HelloServlet extends HttpServlet {
		private static final long serialVersionUID = 1L;

		@Override
		protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
			response.setContentType("text/plain");
			response.getWriter().println("Hello from the web service.");
		}
	}

	public static void main(String[] args) throws Exception {
		// join blocks the main thread until the server stops.
		start(8080).join();
	}
}
