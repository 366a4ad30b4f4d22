/*
 * Tests the direct downloader and the download service against a local server that serves a
 * 3000-byte file from a temporary folder. Both listeners append short event strings to heard, and
 * awaitHeard polls until an expected event appears. Checks cover the saved size and progress, and
 * the external-storage target used when no folder or name is given. They also cover service
 * completion and cancellation, a midway cancel with no completed report, and errors for a missing
 * file and an unparsable URL.
 */
package com.beltatix.network.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.beltatix.server.StudioServer;
import com.beltatix.webconfigurator.Studio;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	StudioServer server;
	File into;
	final List<String> heard = new ArrayList<String>();
	/**
	 * When set, the service listener cancels this service at every progress update, which is what
	 * the midway-cancel test relies on.
	 */
	DownloadService cancelling;

	@Before
	public void serve() throws Exception {
		Files.write(tmp.newFile("kit.zip").toPath(), new byte[3000]);
		server = new StudioServer(tmp.getRoot());
		into = tmp.newFolder("into");
	}

	@After
	public void stop() {
		server.stop();
	}

	void awaitHeard(String last) throws Exception {
		Studio.await(() -> heard.contains(last));
	}

	Downloader.ProgressListener downloaderListener = new Downloader.ProgressListener() {
		public void onStart(String path) { heard.add("start"); }
		public void onProgressUpdate(String path, int progress) { heard.add("" + progress); }
		public void onError(String path) { heard.add("error"); }
		public void onCompleted(String path) { heard.add(path); }
	};

	@Test
	public void downloaderSavesTheServedFileWithProgress() throws Exception {
		Downloader downloader = new Downloader();
		downloader.setProgressListener(downloaderListener);
		downloader.downloadFile(server.url("/kit.zip"), into.getPath(), "mine.zip");
		// The downloader reports completion by the saved path, which is the folder joined with the
		// file name.
		String path = into.getPath() + "/mine.zip";
		awaitHeard(path);
		assertEquals("start", heard.get(0));
		assertTrue(heard.get(1).matches("\\d+"));
		assertEquals(3000, new File(path).length());

		// With a null folder and a null name, the file lands in external storage under the name
		// taken from the URL.
		downloader.downloadFile(server.url("/kit.zip"), null, null);
		File external = new File(Environment.getExternalStorageDirectory(), "kit.zip");
		awaitHeard(external.getPath());
		assertEquals(3000, external.length());
	}

	DownloadProgressListener serviceListener = new DownloadProgressListener() {
		public void onProgressUpdate(String name, int progress) {
			heard.add("" + progress);
			if (cancelling != null) cancelling.cancelDownload();
		}
		public void onCanceled(String name) { heard.add("canceled " + name); }
		public void onStarted(String name) { heard.add("started " + name); }
		public void onError(String name) { heard.add("error " + name); }
		public void onCompleted(String name) { heard.add("completed " + name); }
	};

	/**
	 * Starts the service as callers would, then takes the recorded intent and runs create and a
	 * start command with it.
	 */
	void startService(String url) {
		Application app = RuntimeEnvironment.getApplication();
		DownloadService.start(app, url, into.getPath(), "kit.zip", serviceListener);
		Intent intent = shadowOf(app).getNextStartedService();
		Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
	}

	@Test
	public void serviceDownloadsThroughTheReceiverAndStopCancels() throws Exception {
		startService(server.url("/kit.zip"));
		awaitHeard("completed kit.zip");
		assertEquals("started kit.zip", heard.get(0));
		assertTrue(heard.contains("100"));
		assertEquals(3000, new File(into, "kit.zip").length());

		// Stopping the service after the download has completed still reports a cancel to the
		// listener.
		DownloadService.stop(RuntimeEnvironment.getApplication());
		awaitHeard("canceled kit.zip");
	}

	@Test
	public void cancelMidwayIsNotReportedAsCompleted() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		DownloadService.start(app, server.url("/kit.zip"), into.getPath(), "kit.zip", null);
		Intent intent = shadowOf(app).getNextStartedService();
		DownloadReceiver receiver = new DownloadReceiver(null); // no handler: heard on the worker, at its first progress
		receiver.setDownloadProgressListener(serviceListener);
		// The test's own receiver is put into the intent, which replaces whatever start set there.
		intent.putExtra(DownloadService.RECEIVER, receiver);
		// The service is kept in cancelling so the listener can cancel it from inside its progress
		// callback.
		cancelling = Robolectric.buildService(DownloadService.class, intent).create().get();
		cancelling.onStartCommand(intent, 0, 1);
		awaitHeard("canceled kit.zip");

		// Reusing the intent with an unparsable URL sends a second command, so waiting for its
		// error lets the test confirm that completed never arrived for the first.
		cancelling.onStartCommand(intent.putExtra(DownloadService.DOWNLOAD_URL, "nohost:kit.zip"), 0, 2);
		awaitHeard("error kit.zip"); // the worker is done with the first download
		assertFalse(heard.contains("completed kit.zip"));
	}

	@Test
	public void missingFileAndBadUrlEndInError() throws Exception {
		Downloader downloader = new Downloader();
		downloader.setProgressListener(downloaderListener);
		// A file the server does not have, and a URL it cannot reach, each end in the error
		// callback.
		downloader.downloadFile(server.url("/none.zip"), into.getPath(), "a");
		awaitHeard("error");
		heard.clear();
		downloader.downloadFile("nohost:kit.zip", into.getPath(), "b");
		awaitHeard("error");

		// The service reports the same two failures through its listener, named by the target
		// file.
		startService(server.url("/none.zip"));
		awaitHeard("error kit.zip");
		heard.clear();
		startService("nohost:kit.zip");
		awaitHeard("error kit.zip");
	}
}
