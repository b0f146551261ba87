/*
 * Checks sendNtf against a JDK HttpServer on a free localhost port: the handler keeps the posted
 * body and answers a fixed reply, and both must arrive unchanged.
 */
package com.melrolix.ntf.client;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class SendByHttpTest {

	@Test
	public void postsBodyAndReturnsAnswer() throws Exception {
		final AtomicReference<String> got = new AtomicReference<String>();
		// Port 0 lets the system pick a free port, which is read back when building the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/ntf", exchange -> {
			got.set(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
			// The spaces and CRLF in the reply show that sendNtf returns the body untrimmed.
			byte[] answer = " 0\r\n".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, answer.length);
			OutputStream out = exchange.getResponseBody();
			out.write(answer);
			out.close();
		});
		server.start();
		try {
			String url = "http://localhost:" + server.getAddress().getPort() + "/ntf";
			assertEquals(" 0\r\n", SendByHttp.sendNtf(url, "ABCDEF0123456789"));
			assertEquals("ABCDEF0123456789", got.get());
		} finally {
			server.stop(0);
		}
	}
}
