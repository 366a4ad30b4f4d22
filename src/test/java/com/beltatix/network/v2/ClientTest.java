/*
 * Tests the v2 Client and RequestBuilder against a StudioServer rooted at the application's files
 * directory, whose api file holds the text it serves. Responses go through one shared handler that
 * sets body, prefixed with the status code when a response object is present, or throws when fail
 * is set. Listener callbacks append that handler or an Error to heard. send starts an async
 * request and waits until heard has grown by one, returning the new entry, so tests can chain
 * requests in order. Recorded server requests are then checked for method, query, form body, JSON
 * body and headers.
 */
package com.beltatix.network.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;


import com.beltatix.server.StudioServer;
import com.beltatix.webconfigurator.Studio;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClientTest {

	File root = RuntimeEnvironment.getApplication().getFilesDir();
	StudioServer server;
	List<Object> heard = new ArrayList<Object>();
	String body;
	boolean fail;

	HttpResponseListener listener = new HttpResponseListener() {
		public void onHttpResponse(HttpResponseHandler handler) { heard.add(handler); }
		public void onHttpError(Error error) { heard.add(error); }
	};

	HttpResponseHandler handler = new HttpResponseHandler() {
		public void processResponse(Client client, HttpResponse response, String text) throws Exception {
			if (fail) throw new Exception("bad answer");
			// The cache test relies on the null branch: after a repeat, body is plain served with
			// no status prefix, while a network answer gives 200 changed.
			body = (response == null ? "" : response.getStatusLine().getStatusCode() + " ") + text;
		}
	};

	@Before
	public void start() throws Exception {
		serve("served");
		server = new StudioServer(root);
	}

	@After
	public void stop() { server.stop(); }

	/**
	 * Rewrites the api file under the server root, so later requests that reach the server get the
	 * new text.
	 */
	void serve(String text) throws Exception {
		FileWriter out = new FileWriter(new File(root, "api"));
		out.write(text);
		out.close();
	}

	Object send(Client client, HttpUriRequest request) throws Exception {
		// Records the size first, so the returned entry is the one this request added even when
		// heard already holds earlier results.
		int count = heard.size();
		client.executeAsync(request, listener, handler);
		Studio.await(() -> heard.size() > count);
		return heard.get(count);
	}

	@Test
	public void syncGetAndAsyncPostsSendQueryFormJsonAndHeaders() throws Exception {
		Client client = new Client();
		RequestBuilder get = new RequestBuilder(server.url("/api")).addRequestParam("q", "a b").addRequestParam("n", "1");
		assertEquals("served", client.executeSync(get.addRequestHeader("X-App", "drums").createGet()));
		assertEquals(handler, send(client, new RequestBuilder(server.url("/api")).addRequestParam("k", "v").createPost()));
		assertEquals("200 served", body);
		send(client, new RequestBuilder(server.url("/api")).setJSONEntity("{\"k\":1}").addRequestHeader("X-App", "kit").createPost());

		List<StudioServer.Request> got = server.getRequests();
		// The space in a b is form-encoded as a plus in the query, and the parameters keep the
		// order in which they were added.
		assertEquals("GET /api?q=a+b&n=1 drums", got.get(0).method + " " + got.get(0).uri + " " + got.get(0).headers.getFirst("X-App"));
		assertEquals("POST k=v", got.get(1).method + " " + got.get(1).body);
		assertEquals("{\"k\":1} kit", got.get(2).body + " " + got.get(2).headers.getFirst("X-App"));
		// Checks that the JSON entity sets Content-Type to application/json and that no header is
		// named UTF-8.
		assertEquals("application/json null", got.get(2).headers.getFirst("Content-Type") + " " + got.get(2).headers.getFirst("UTF-8"));
	}

	@Test
	public void twoAsyncRequestsOnOneClientEachReachTheirOwnHandler() throws Exception {
		FileWriter out = new FileWriter(new File(root, "two"));
		out.write("second");
		out.close();
		Client client = new Client();
		String[] got = new String[2];
		for (int i = 0; i < 2; i++) {
			final int n = i;
			client.executeAsync(new RequestBuilder(server.url(n == 0 ? "/api" : "/two")).createGet(), listener, new HttpResponseHandler() {
				public void processResponse(Client client, HttpResponse response, String text) { got[n] = text; }
			});
		}
		// Both requests share one Client; each handler writes only its own slot in got, so crossed
		// handlers would show up as swapped or missing texts.
		Studio.await(() -> heard.size() == 2);
		assertEquals("[served, second]", Arrays.toString(got));
		// Each listener callback carries the handler of its own request, so the two entries are
		// different objects.
		assertNotSame(heard.get(0), heard.get(1));
	}

	@Test
	public void cacheAnswersARepeatUntilItExpires() throws Exception {
		File cache = RuntimeEnvironment.getApplication().getCacheDir();
		Client client = new Client();
		client.setCacheEnabled(true);
		client.setCacheDir(cache);
		// Entries expire after 60000 ms; cache files are later backdated by 61000 ms, one second
		// past this limit.
		client.setCacheExpirationMs(60000);
		HttpUriRequest request = new RequestBuilder(server.url("/api")).createGet();
		send(client, request);
		serve("changed");

		send(client, request);
		assertEquals("served", body);
		// A single server request shows that the second send was answered from the cache even
		// though the file had changed.
		assertEquals(1, server.getRequests().size());

		for (File file : cache.listFiles()) file.setLastModified(System.currentTimeMillis() - 61000);
		send(client, request);
		assertEquals("200 changed", body);
		assertEquals(2, server.getRequests().size());
	}

	@Test
	public void refusedConnectionAndFailingHandlerGiveErrors() throws Exception {
		// Binding port 0 and then closing the socket yields a port with no listener, so the
		// connection is refused and reported as NETWORK_IO_EXCEPTION.
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		Client client = new Client();
		send(client, new RequestBuilder("http://127.0.0.1:" + socket.getLocalPort() + "/api").createGet());
		fail = true;
		send(client, new RequestBuilder(server.url("/api")).createGet());
		// A handler exception comes back as HANDLER_ERROR through onHttpError, after the refused
		// connection's error.
		assertEquals(Arrays.asList(Error.NETWORK_IO_EXCEPTION, Error.HANDLER_ERROR), heard);
	}
}
