/*
 * Tests Promoter end to end with a StudioServer that serves a promo JSON file and a 2 x 3 PNG icon
 * for each of two apps under icon/. run writes the promo file with the given ad id and an
 * impression limit of 2, runs a fresh Promoter, and waits until heard ends with the more-apps URL;
 * a dialog callback, when one comes, adds its text before that. The icon list names a package that
 * setup installs. From this the tests check which packages the ads keep, how icon views get images
 * and store links, and how the dialog's impression limit counts across runs.
 */
package com.beltatix.promoter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.beltatix.server.StudioServer;
import com.beltatix.webconfigurator.DialogAd;
import com.beltatix.webconfigurator.Studio;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromoterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	StudioServer server;
	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	String heard;
	IconAd iconAd;
	/**
	 * Of the three packages, setup installs com.x.installed, and the icon ad is expected to keep
	 * only com.x.a and com.x.b.
	 */
	String iconApps = ",\"icon_apps\": [\"com.x.a\", \"com.x.installed\", \"com.x.b\"]";

	PromoterDataListener listener = new PromoterDataListener() {
		public void OnPromoDialogAvailable(DialogAd dialogAd) { heard += "dialog " + dialogAd.adId + ", "; }
		public void OnAppDataAvailable(AppData appData) { heard += appData.getMoreAppsUrl(); }
		public void OnIconAdAvailable(IconAd ad) { iconAd = ad; }
	};

	@Before
	public void serve() throws Exception {
		tmp.newFolder("icon");
		for (String app : new String[] { "com.x.a", "com.x.b" }) {
			FileOutputStream out = new FileOutputStream(new File(tmp.getRoot(), "icon/" + app));
			Bitmap.createBitmap(2, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		server = new StudioServer(tmp.getRoot());
		// Points the static IconAd image base at the server, so icon URLs resolve to the files
		// written above.
		IconAd.imageBaseUrl = server.url("/icon/");
		Studio.install("com.x.installed");
	}

	@After
	public void stop() {
		server.stop();
	}

	String run(int adId) throws Exception {
		Files.write(new File(tmp.getRoot(), "promo").toPath(), ("{\"app_data\": {\"more_apps_url\": \"market://more\"},"
				+ "\"dialog_ad\": {\"ad_id\": " + adId + ", \"message\": \"m\", \"package\": \"com.x.a\", \"impr_limit\": 2}"
				+ iconApps + "}").getBytes());
		heard = "";
		new Promoter(activity, server.url("/promo"), listener).run();
		Studio.await(() -> heard.endsWith("more"));
		return heard;
	}

	@Test
	public void promoterGivesDialogAppDataAndIconAdsThatOpenTheStore() throws Exception {
		assertEquals("dialog 5, market://more", run(5));
		// The first request carries p, w, h and v query parameters with these values.
		assertEquals("/promo?p=com.beltatix.drumkit2&w=320&h=470&v=1", server.getRequests().get(0).uri);
		assertEquals(Arrays.asList("com.x.a", "com.x.b"), iconAd.appList);

		ImageView[] views = { new ImageView(activity), new ImageView(activity), new ImageView(activity) };
		iconAd.initImageViews(views);
		// The test waits until views[1] has an animation before it reads that view's drawable.
		Studio.await(() -> views[1].getAnimation() != null);
		assertEquals(3, ((BitmapDrawable) views[1].getDrawable()).getBitmap().getHeight());
		assertNotSame(views[0].getAnimation(), views[1].getAnimation());
		// Only two apps are kept, so the third of three views is hidden.
		assertEquals(View.GONE, views[2].getVisibility());
		views[0].performClick();
		assertEquals("market://details?id=com.x.a&referrer=utm_source%3Dcom.beltatix.drumkit2%26utm_medium%3Diconanim",
				shadowOf(activity).getNextStartedActivity().getDataString());

		// With no icon_apps key in the next promo file, no icon ad callback comes, so iconAd stays
		// null.
		iconApps = "";
		iconAd = null;
		assertEquals("dialog 6, market://more", run(6));
		assertNull(iconAd);
	}

	@Test
	public void dialogStopsPastTheImpressionLimitUntilANewCampaign() throws Exception {
		assertEquals("dialog 5, market://more", run(5));
		assertEquals("dialog 5, market://more", run(5));
		// With impr_limit 2, the third run with ad id 5 shows no dialog; ad id 6 starts showing
		// again, and installing the dialog's package com.x.a stops it.
		assertEquals("market://more", run(5));
		assertEquals("dialog 6, market://more", run(6));
		Studio.install("com.x.a");
		assertEquals("market://more", run(6));
	}
}
