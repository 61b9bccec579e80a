/*
 * Starts the example server on a free port and checks the HTTP status for a range of credentials.
 * Only admin with the right password gets 200, and an unauthenticated OPTIONS request is also
 * expected to pass. A separate test checks the case-insensitive activity lookup.
 */
package com.belnoro.webservice.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.Test;

public class RestServiceTest {

	/**
	 * Encodes the text after "Basic " in the header as UTF-8 Base64, as in "admin:secret". A null
	 * value sends no header at all. Only the status code is read, not the body.
	 */
	private static int status(int port, String method, String credentials) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + port + "/").openConnection();
		connection.setRequestMethod(method);
		if (credentials != null) {
			connection.setRequestProperty(RestAuthenticationFilter.AUTHENTICATION_HEADER, "Basic "
					+ Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
		}
		return connection.getResponseCode();
	}

	@Test
	public void filterPassesOnlyAuthorizedRequests() throws Exception {
		Server server = RestServiceExample.start(0);
		try {
			// Reads back the port the system assigned, since start was given 0.
			int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
			assertEquals(200, status(port, "GET", "admin:secret"));
			// The password is right, but the role check refuses every user except admin.
			assertEquals(401, status(port, "GET", "guest:secret"));
			assertEquals(401, status(port, "GET", "admin:wrong"));
			// The test expects an extra colon segment to be rejected.
			assertEquals(401, status(port, "GET", "admin:secret:x"));
			assertEquals(401, status(port, "GET", "nobody:secret"));
			// A value with no colon has no password part, and the test expects a 401.
			assertEquals(401, status(port, "GET", "admin"));
			assertEquals(401, status(port, "GET", null));
			// The test expects OPTIONS to pass without any credentials.
			assertEquals(200, status(port, "OPTIONS", null));
		} finally {
			// Stopping the server in finally frees the port even when an assertion fails.
			server.stop();
		}
	}

	@Test
	public void activityIsFoundByNameIgnoringCase() {
		assertEquals(RestServiceActivity.USE_WEB_SERVICE, RestServiceActivity.getByName("use_web_service"));
		// A name with no matching constant yields null rather than an exception.
		assertNull(RestServiceActivity.getByName("WebServices"));
	}
}
