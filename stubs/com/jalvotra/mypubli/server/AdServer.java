// A stand-in for the ad network's server, for tests and the start command on this machine.
// AppParams keeps its fixed host names; the JVM reaches this server through
// http.proxyHost=127.0.0.1 / http.proxyPort=<port>, so request lines carry absolute URIs.
package com.jalvotra.mypubli.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AdServer {

	static final String PATH = "/publicitat2/apis";

	private final SecureRandom random = new SecureRandom();
	private volatile String answer;
	private volatile Map<String, String> lastRequest = null;
	private HttpServer server = null;

	public AdServer(String answer) {
		this.answer = answer;
	}

	/** The PubliTransport JSON sent to the next getApp requests. */
	public void setAnswer(String answer) {
		this.answer = answer;
	}

	/** Starts on a free port of 127.0.0.1 and returns the port. */
	public synchronized int start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
			server.createContext("/", new HttpHandler() {
				public void handle(HttpExchange exchange) throws IOException {
					answer(exchange);
				}
			});
			server.start();
		}
		return server.getAddress().getPort();
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** Form parameters of the last request to the apis path, or null. */
	public Map<String, String> lastRequest() {
		return lastRequest;
	}

	private void answer(HttpExchange exchange) throws IOException {
		try {
			// getPath() is the same for "/publicitat2/apis" and "http://host/publicitat2/apis"
			String path = exchange.getRequestURI().getPath();
			if (!PATH.equals(path)) {
				send(exchange, 404, "text/plain; charset=utf-8", "not found");
				return;
			}

			Map<String, String> form = new HashMap<String, String>();
			parseForm(exchange.getRequestURI().getRawQuery(), form);
			parseForm(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"), form);
			lastRequest = Collections.unmodifiableMap(form);

			if (!"getApp".equals(form.get("action"))) {
				send(exchange, 400, "text/plain; charset=utf-8", "unknown action");
				return;
			}

			exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + newSessionId() + "; Path=/");
			send(exchange, 200, "application/json; charset=utf-8", answer == null ? "" : answer);
		} finally {
			exchange.close();
		}
	}

	private void send(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		}
	}

	private String newSessionId() {
		byte[] bytes = new byte[16];
		random.nextBytes(bytes);
		StringBuilder res = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			res.append(String.format("%02x", bytes[i] & 0xff));
		}
		return res.toString().toUpperCase();
	}

	private static void parseForm(String text, Map<String, String> form) throws UnsupportedEncodingException {
		if (text == null || text.length() == 0) {
			return;
		}
		String[] pairs = text.split("&");
		for (int i = 0; i < pairs.length; i++) {
			if (pairs[i].length() == 0) {
				continue;
			}
			int pos = pairs[i].indexOf('=');
			String key = pos < 0 ? pairs[i] : pairs[i].substring(0, pos);
			String value = pos < 0 ? "" : pairs[i].substring(pos + 1);
			form.put(URLDecoder.decode(key.trim(), "UTF-8"), URLDecoder.decode(value.trim(), "UTF-8"));
		}
	}
}
