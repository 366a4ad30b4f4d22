/*
 * Tests Updater with a StudioServer that serves an update message written to the files directory,
 * and clears the static Updater.APP_DATA before each test. updater writes the message and builds
 * an Updater whose listener records completed and available in heard. The tests check that version
 * 2, sent against the app's version 1, is announced and that its dialog opens the message's store
 * link. An equal version, a non-JSON answer and a missing network announce nothing, and the
 * offline run sends no request.
 */
package com.beltatix.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.beltatix.server.StudioServer;
import com.beltatix.webconfigurator.Studio;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdaterTest {

	Context context = RuntimeEnvironment.getApplication();
	StudioServer server;
	List<String> heard = new ArrayList<String>();

	@Before
	public void start() throws Exception {
		// APP_DATA is static, so a value left by an earlier test would otherwise carry into this
		// one.
		Updater.APP_DATA = null;
		server = new StudioServer(context.getFilesDir());
	}

	@After
	public void stop() { server.stop(); }

	Updater updater(String message) throws Exception {
		FileWriter out = new FileWriter(new File(context.getFilesDir(), "update"));
		out.write(message);
		out.close();
		Updater updater = new Updater(context, server.url("/update"));
		updater.setOnUpdateListener(new Updater.OnUpdateListener() {
			public void onCompleted() { heard.add("completed"); }
			public void onMessageAvailable() { heard.add("available"); }
		});
		return updater;
	}

	/**
	 * versionCode is sent as a JSON string, not a number.
	 */
	static String message(int versionCode) {
		return "{\"versionCode\":\"" + versionCode + "\",\"message\":\"New drums\",\"marketUrl\":\"market://details?id=kit\",\"more_apps_url\":\"\"}";
	}

	@Test
	public void newerVersionIsAnnouncedAndItsDialogOpensTheStore() throws Exception {
		updater(message(2)).run();
		Studio.await(() -> heard.size() == 2);
		assertEquals("[completed, available]", heard.toString());
		// The update check sends the app package and version 1 as a form body.
		assertEquals("app=com.beltatix.drumkit2&version=1", server.getRequests().get(0).body);

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AlertDialog dialog = (AlertDialog) Updater.createUpdateDialog(activity);
		dialog.show();
		assertEquals("New drums", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs pending main-looper work, so the store activity started by the click is there
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=kit", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void equalOrMalformedMessageAnnouncesNothingAndOfflineSendsNothing() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		// With no active network this run sends nothing, so the final count of 2 server requests
		// covers only the two runs after it.
		shadowOf(manager).setActiveNetworkInfo(null);
		updater(message(2)).run();
		shadowOf(manager).setActiveNetworkInfo(network);

		updater(message(1)).run();
		Studio.await(() -> heard.size() == 1);
		// An equal version still leaves APP_DATA set to the parsed message but fires only
		// completed.
		assertEquals(1, Updater.APP_DATA.VERSION_CODE);
		updater("<html>down</html>").run();
		// The malformed answer leaves APP_DATA null, and waiting for that is how the test knows
		// the run finished, since no new callback comes.
		Studio.await(() -> Updater.APP_DATA == null);

		assertNull(Updater.APP_DATA);
		assertEquals("[completed]", heard.toString());
		assertEquals(2, server.getRequests().size());
	}
}
