package com.beltatix.webconfigurator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;

import com.beltatix.server.StudioServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

/** Test rule: the stand-in server, with the web configurator pointed at it; installed packages; waits. */
public class Studio extends TemporaryFolder {

	/**
	 * Set only by serve(), so it stays null for a rule that serves nothing.
	 */
	public StudioServer server;

	/** Serves path and content pairs (null content: a 1 x 1 PNG); /api and /ads/ are the configurator's. */
	public StudioServer serve(String... files) throws Exception {
		// Arguments alternate path and content; an odd count fails on files[i + 1].
		for (int i = 0; i < files.length; i += 2) {
			File file = new File(getRoot(), files[i]);
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), files[i + 1] != null ? files[i + 1].getBytes() : Base64.getDecoder().decode(
					"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
		}
		server = new StudioServer(getRoot());
		// These static URLs stay pointed at this server after the test.
		WebConfigurator.URL_API = server.url("/api");
		WebConfigurator.URL_AD_BASE = server.url("/ads/");
		return server;
	}

	@Override
	protected void after() {
		if (server != null) {
			server.stop();
		}
		super.after();
	}

	public static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		// Registers the package with the shadow package manager, so installed checks see it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** Idles the main looper until done, for at most 20 s. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// 2000 passes of 10 ms cap the wait at 20 s; idling the main looper each pass runs posted
		// callbacks on the test thread.
		for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
