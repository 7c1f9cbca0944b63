package com.zenteza.sesame;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** A call to the server stand-in made outside the app, as another phone of the same user would. */
final class ServerCall {

	private ServerCall() {
	}

	/** Posts the form to an API path and returns the reply, which must come with HTTP 200. */
	static String post(String path, String form) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://app.example/sesame/1.0/" + path).openConnection();
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, connection.getResponseCode());
		try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
			return in.useDelimiter("\\A").next();
		}
	}
}
