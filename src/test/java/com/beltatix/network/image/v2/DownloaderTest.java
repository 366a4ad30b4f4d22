/*
 * Tests Downloader against a StudioServer that serves two small text files named as PNGs, with
 * external storage reported as mounted so that downloads land in DEFAULT_DOWNLOAD_FOLDER under it.
 * A single Downloader, built with the test instance, reports finished items, multi-item batches
 * (as a count) and failures into heard, and awaitHeard takes these one at a time in arrival order.
 * The tests cover placing one and several files, reusing a file younger than
 * FILE_EXPIRATION_TIME_MS, refetching an older one, reporting failures for missing files and
 * hostless URLs, and recovering after a truncated response.
 */
package com.beltatix.network.image.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.beltatix.server.StudioServer;
import com.beltatix.webconfigurator.Studio;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	StudioServer server;
	File folder;
	final List<Object> heard = new ArrayList<Object>();

	/**
	 * Each callback records one kind of value: the item's downloadedPath, the batch length, or the
	 * word failed, so assertions can tell the three callbacks apart.
	 */
	Downloader downloader = new Downloader(new DownloadListener() {
		public void OnDownloadFinished(DownloadItem item) { heard.add(item.downloadedPath); }
		public void onMultipleFileDownloadFinished(DownloadItem[] items) { heard.add(items.length); }
		public void OnDownloadFailed() { heard.add("failed"); }
	});

	@Before
	public void serve() throws Exception {
		Files.write(tmp.newFile("a.png").toPath(), "served a".getBytes());
		Files.write(tmp.newFile("b.png").toPath(), "served b".getBytes());
		server = new StudioServer(tmp.getRoot());
		// Sets the shadow storage state to mounted before the folder path is built, so each test
		// runs with external storage available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		folder = new File(Environment.getExternalStorageDirectory() + Downloader.DEFAULT_DOWNLOAD_FOLDER);
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Removes the first heard entry, so each call consumes one callback and repeated calls read
	 * the callbacks in the order they arrived.
	 */
	Object awaitHeard() throws Exception {
		Studio.await(() -> !heard.isEmpty());
		return heard.remove(0);
	}

	String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(folder, name).toPath()));
	}

	@Test
	public void oneAndManyAreDownloadedIntoTheFolder() throws Exception {
		downloader.startAsyncDownload(DownloadItem.create("a", server.url("/a.png")));
		assertEquals(new File(folder, "a.png").getPath(), awaitHeard());
		assertTrue(new File(folder, ".nomedia").exists());

		DownloadItem[] items = { DownloadItem.create("a", server.url("/a.png")), DownloadItem.create("b", server.url("/b.png")) };
		downloader.startAsyncDownload(items);
		assertEquals(2, awaitHeard());
		assertEquals(new File(folder, "b.png").getPath(), items[1].downloadedPath);
		assertEquals("served b", read("b.png"));
	}

	@Test
	public void freshFileIsReusedExpiredRefetchedFailuresReported() throws Exception {
		folder.mkdirs();
		File kept = new File(folder, "a.png");
		Files.write(kept.toPath(), "kept".getBytes());
		downloader.startAsyncDownload(DownloadItem.create("a", server.url("/a.png")));
		awaitHeard();
		assertEquals("kept", read("a.png"));

		// Backdates the kept file to one second past FILE_EXPIRATION_TIME_MS, so the next download
		// of a refetches it and the content changes from kept to served a.
		kept.setLastModified(System.currentTimeMillis() - Downloader.FILE_EXPIRATION_TIME_MS - 1000);
		downloader.startAsyncDownload(DownloadItem.create("a", server.url("/a.png")));
		awaitHeard();
		assertEquals("served a", read("a.png"));

		downloader.startAsyncDownload(DownloadItem.create("c", server.url("/c.png")));
		assertEquals("failed", awaitHeard());
		// A URL with no host, passed in array form, shows that a batch reports through the same
		// failure callback rather than through a count.
		downloader.startAsyncDownload(new DownloadItem[] { DownloadItem.create("c", "nohost:c.png") });
		assertEquals("failed", awaitHeard());
		// A one-item batch still reports through the batch callback, giving a count of 1.
		downloader.startAsyncDownload(new DownloadItem[] { DownloadItem.create("b", server.url("/b.png")) });
		assertEquals(1, awaitHeard());
	}

	@Test
	public void interruptedDownloadIsFetchedAgain() throws Exception {
		ServerSocket cut = new ServerSocket(0);
		// Accepts one connection and writes headers that announce a chunk of hex 100, which is 256
		// bytes, then sends only four bytes and closes, so the body ends early.
		new Thread(() -> {
			try (Socket socket = cut.accept()) {
				socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n100\r\npart".getBytes());
			} catch (IOException e) {
			}
		}).start();
		downloader.startAsyncDownload(DownloadItem.create("a", "http://127.0.0.1:" + cut.getLocalPort() + "/a.png"));
		assertEquals("failed", awaitHeard());
		cut.close();

		// The same name a is then fetched in full; its content is served a, so the broken first
		// attempt did not leave a file that gets reused.
		downloader.startAsyncDownload(DownloadItem.create("a", server.url("/a.png")));
		awaitHeard();
		assertEquals("served a", read("a.png"));
	}
}
