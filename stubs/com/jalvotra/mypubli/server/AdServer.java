// A stand-in for the ad network's server, for tests and the start command on this machine.
// AppParams keeps its fixed https host names; the JVM reaches this server through
// https.proxyHost=127.0.0.1 / https.proxyPort=<port>: that port answers the CONNECT and tunnels
// the bytes to the HTTPS server behind it. Its certificate, for the ad hosts, is made on first
// use with the JDK's keytool; trust() gives sockets that trust it.
package com.jalvotra.mypubli.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class AdServer {

	static final String PATH = "/publicitat2/apis";
	static final String HOSTS = "dns:www.adnetwork.example,dns:ads.adnetwork.example";
	static final String PASSWORD = "adserver";

	private static SSLContext context = null;

	private final SecureRandom random = new SecureRandom();
	private volatile String answer;
	private volatile Map<String, String> lastRequest = null;
	private HttpsServer server = null;
	private ServerSocket tunnel = null;

	public AdServer(String answer) {
		this.answer = answer;
	}

	/** The PubliTransport JSON sent to the next getApp requests. */
	public void setAnswer(String answer) {
		this.answer = answer;
	}

	/** Starts on free ports of 127.0.0.1 and returns the tunnel's port. */
	public synchronized int start() throws IOException {
		if (server == null) {
			server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
			server.setHttpsConfigurator(new HttpsConfigurator(context()));
			server.createContext("/", new HttpHandler() {
				public void handle(HttpExchange exchange) throws IOException {
					answer(exchange);
				}
			});
			server.start();
			final ServerSocket listening = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
			final int port = server.getAddress().getPort();
			daemon(() -> {
				while (!listening.isClosed()) {
					try {
						Socket client = listening.accept();
						daemon(() -> tunnel(client, port));
					} catch (IOException e) {
						// closed by stop()
					}
				}
			});
			tunnel = listening;
		}
		return tunnel.getLocalPort();
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
			try {
				tunnel.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	/** Sockets that trust this stand-in's certificate, for the JVM's HTTPS on this machine. */
	public static SSLSocketFactory trust() throws IOException {
		return context().getSocketFactory();
	}

	/** A key and a certificate for the ad hosts, made once with keytool; they also serve as trust. */
	private static synchronized SSLContext context() throws IOException {
		if (context == null) {
			File store = new File(System.getProperty("java.io.tmpdir"), "adserver-" + System.nanoTime() + ".p12");
			store.deleteOnExit();
			try {
				Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
						"-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD, "-alias", "adserver",
						"-keyalg", "EC", "-dname", "CN=www.adnetwork.example", "-ext", "SAN=" + HOSTS, "-validity", "2")
						.redirectErrorStream(true).start();
				keytool.getInputStream().readAllBytes();
				if (keytool.waitFor() != 0) {
					throw new IOException("keytool could not make the certificate");
				}
				KeyStore keys = KeyStore.getInstance("PKCS12");
				try (InputStream in = new FileInputStream(store)) {
					keys.load(in, PASSWORD.toCharArray());
				}
				KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				keyManagers.init(keys, PASSWORD.toCharArray());
				TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				trustManagers.init(keys);
				SSLContext tls = SSLContext.getInstance("TLS");
				tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
				context = tls;
			} catch (GeneralSecurityException | InterruptedException e) {
				throw new IOException(e);
			}
		}
		return context;
	}

	/** Answers one CONNECT and copies the bytes both ways between the client and the HTTPS server. */
	private static void tunnel(Socket client, int port) {
		try {
			InputStream in = client.getInputStream();
			StringBuilder head = new StringBuilder();
			while (!head.toString().endsWith("\r\n\r\n")) {
				int c = in.read();
				if (c < 0) {
					client.close();
					return;
				}
				head.append((char) c);
			}
			Socket server = new Socket(InetAddress.getByName("127.0.0.1"), port);
			client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
			daemon(() -> copy(server, client));
			copy(client, server);
		} catch (IOException e) {
			try {
				client.close();
			} catch (IOException ignored) {
				// nothing left to close
			}
		}
	}

	private static void daemon(Runnable run) {
		Thread thread = new Thread(run);
		thread.setDaemon(true);
		thread.start();
	}

	/** Copies from one socket to the other until either ends, then closes both. */
	private static void copy(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
		} catch (IOException e) {
			// the other side closed
		} finally {
			try {
				from.close();
				to.close();
			} catch (IOException e) {
				// already closed
			}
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
