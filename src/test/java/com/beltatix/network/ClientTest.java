/*
 * Tests the HTTP client against a local server that serves files from the app's files directory.
 * The listener records each handler or error code and the thread that delivered it, and send
 * blocks until one more entry arrives. Checks cover GET query encoding, form and JSON POST bodies
 * with custom headers and user agent, delivery on the main thread, the response cache and its
 * expiry, and a refused connection.
 */
package com.beltatix.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.beltatix.security.MD5;
import com.beltatix.server.StudioServer;
import com.beltatix.webconfigurator.Studio;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClientTest {

	/**
	 * The server serves from this directory, so rewriting the api file changes what the next
	 * uncached request receives.
	 */
	File root = RuntimeEnvironment.getApplication().getFilesDir();
	StudioServer server;
	List<Object> heard = new ArrayList<Object>();
	Thread thread;

	HttpResponseListener listener = new HttpResponseListener() {
		public void onHttpError(int errorCode) { heard.add(errorCode); }
		public void onHttpResponse(HttpResponseHandler handler) { thread = Thread.currentThread(); heard.add(handler); }
	};

	static class Handler extends HttpResponseHandler {
		String body;
		public void processResponse(String response) { body = response; }
	}

	@Before
	public void start() throws Exception {
		serve("served");
		server = new StudioServer(root);
	}

	@After
	public void stop() { server.stop(); }

	void serve(String text) throws Exception {
		FileWriter out = new FileWriter(new File(root, "api"));
		out.write(text);
		out.close();
	}

	Handler send(Client client, int kind, String url) throws Exception {
		Handler handler = new Handler();
		if (kind == 0) client.executeGet(url, listener, handler);
		if (kind == 1) client.executePost(url, listener, handler);
		if (kind == 2) client.executeJSONPost(url, listener, handler);
		int count = heard.size();
		// Responses arrive asynchronously, so send waits for one entry beyond the current count
		// before returning the handler.
		Studio.await(() -> heard.size() > count);
		return handler;
	}

	@Test
	public void getPostAndJsonPostSendTheirDataAndTheListenerHearsOnTheMainThread() throws Exception {
		Client client = new Client();
		client.addPair("q", "a b&c");
		client.addHeader("X-App", "drums");
		client.setUserAgent("DrumKit/2");
		client.setJSONObject(new JSONObject("{\"k\":1}"));
		String url = server.url("/api");
		// One client with the same pairs, headers and JSON sends all three kinds, so every request
		// carries them.
		List<Handler> handlers = Arrays.asList(send(client, 0, url), send(client, 1, url), send(client, 2, url));

		assertEquals(handlers, heard);
		assertSame(Looper.getMainLooper().getThread(), thread);
		List<StudioServer.Request> got = server.getRequests();
		// The space in the value is encoded as + and the ampersand as %26, both in the GET query
		// and in the form body.
		assertEquals("GET /api?q=a+b%26c", got.get(0).method + " " + got.get(0).uri);
		assertEquals("POST q=a+b%26c", got.get(1).method + " " + got.get(1).body);
		assertEquals("POST {\"k\":1}", got.get(2).method + " " + got.get(2).body);
		// The JSON post carries an application/json content type and no header named UTF-8.
		assertEquals("application/json null", got.get(2).headers.getFirst("Content-Type") + " " + got.get(2).headers.getFirst("UTF-8"));
		for (int i = 0; i < 3; i++) {
			assertEquals("served 200", handlers.get(i).body + " " + handlers.get(i).getStatusCode());
			assertEquals("drums DrumKit/2", got.get(i).headers.getFirst("X-App") + " " + got.get(i).headers.getFirst("User-Agent"));
		}
	}

	@Test
	public void cacheAnswersARepeatUntilItExpires() throws Exception {
		File cache = RuntimeEnvironment.getApplication().getCacheDir();
		Client client = new Client();
		client.setCacheEnabled(true);
		client.setCachePath(cache);
		// With a 60-second expiry, the repeat request gets the old body even after the file
		// changes, and the server sees only one request.
		client.setCacheExpiration(60);
		send(client, 0, server.url("/api"));
		serve("changed");

		assertEquals("served", send(client, 0, server.url("/api")).body);
		assertEquals(1, server.getRequests().size());

		// The cache file is named by the MD5 of the URL with a trailing question mark; backdating
		// it by 61 seconds puts it past the 60-second expiry, so the next send reaches the server.
		new File(cache, MD5.getMD5Hash(server.url("/api?"))).setLastModified(System.currentTimeMillis() - 61000);
		assertEquals("changed", send(client, 0, server.url("/api")).body);
		assertEquals(2, server.getRequests().size());
	}

	@Test
	public void refusedConnectionReachesOnHttpError() throws Exception {
		// Opening and closing a socket on a free port leaves a port with nothing listening, so the
		// connection is refused.
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		send(new Client(), 0, "http://127.0.0.1:" + socket.getLocalPort() + "/api");
		assertEquals(Arrays.asList(Client.ERR_SERVER_NOT_RESPONDING), heard);
	}
}
