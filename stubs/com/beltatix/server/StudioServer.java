// Stand-in for the studio's promo and update server (a server, not rebuilt here): serves the files of a folder
// that its caller fills, for GET and POST, on 127.0.0.1, with 404 for the rest, and records the requests it had;
// it serves several requests at once.
package com.beltatix.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StudioServer {

	public static class Request {
		public final String method;
		public final String uri;
		public final Headers headers;
		public final String body;

		Request(String method, String uri, Headers headers, String body) {
			this.method = method;
			this.uri = uri;
			this.headers = headers;
			this.body = body;
		}
	}

	private final File root;
	private final HttpServer server;
	private final List<Request> requests = new ArrayList<Request>();
	private final ExecutorService executor = Executors.newCachedThreadPool();

	/** Starts serving root on a free port of 127.0.0.1. */
	public StudioServer(File root) throws IOException {
		this.root = root;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		server.setExecutor(executor);
		server.start();
	}

	/** The address of a path of the folder, such as "/api". */
	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public synchronized List<Request> getRequests() {
		return new ArrayList<Request>(requests);
	}

	public void stop() {
		server.stop(0);
		executor.shutdown();
	}

	private void serve(HttpExchange exchange) throws IOException {
		synchronized (this) {
			requests.add(new Request(exchange.getRequestMethod(), exchange.getRequestURI().toString(), exchange.getRequestHeaders(),
					new String(readAll(exchange.getRequestBody()), "UTF-8")));
		}
		File file = new File(root, exchange.getRequestURI().getPath());
		String method = exchange.getRequestMethod();
		if ((method.equals("GET") || method.equals("POST")) && file.isFile()) {
			byte[] data = Files.readAllBytes(file.toPath());
			exchange.sendResponseHeaders(200, data.length);
			OutputStream out = exchange.getResponseBody();
			out.write(data);
			out.close();
		} else {
			exchange.sendResponseHeaders(404, -1);
		}
		exchange.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		return out.toByteArray();
	}
}
