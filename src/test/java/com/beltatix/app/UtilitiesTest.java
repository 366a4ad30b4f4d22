/*
 * Checks package-level helpers against the app's own manifest under Robolectric. They cover the
 * version, name and market URL, installed-package detection, and launching an installed app versus
 * opening its store page with a referrer. They also cover request-code forwarding, opening the web
 * address, the signature key hash, and the extreme percentages of the random boolean.
 */
package com.beltatix.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.beltatix.drums2.SettingsActivity;
import com.beltatix.drums2.StageActivity;
import com.beltatix.facebook.FacebookUtils;
import com.beltatix.helpers.MathUtils;
import com.beltatix.unity.NativeCallsHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

	@Test
	public void appUtilitiesReadThePackageAndOpenAppsAndPages() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowActivity started = shadowOf(activity);
		assertEquals(1, AppUtils.getCurrentVersion(activity));
		assertEquals("Drum Kit 2", AppUtils.getApplicationName(activity));
		assertEquals("market://details?id=com.beltatix.drumkit2", AppUtils.getMarketUrl(activity));

		assertFalse(AppUtils.isPackageInstalled(activity, "com.studio.other"));
		// Before the package is installed, launching falls back to the store page with the
		// referrer URL-encoded into it.
		AppUtils.launchOrDownloadApp(activity, "com.studio.other", "drums");
		assertEquals("https://play.google.com/store/apps/details?id=com.studio.other&referrer=utm_source%3Ddrums",
				started.getNextStartedActivity().getDataString());
		PackageInfo other = new PackageInfo();
		other.packageName = "com.studio.other";
		shadowOf(activity.getPackageManager()).installPackage(other);
		assertTrue(AppUtils.isPackageInstalled(activity, "com.studio.other"));
		// The app's own package is installed, so launching it starts its launcher activity,
		// StageActivity, instead of a store page.
		AppUtils.launchOrDownloadApp(activity, "com.beltatix.drumkit2", "drums");
		assertEquals(StageActivity.class.getName(), started.getNextStartedActivity().getComponent().getClassName());

		ActivityUtils.startActivityForResult(activity, SettingsActivity.class, 7);
		assertEquals(7, started.getNextStartedActivityForResult().requestCode);
		NativeCallsHandler.URL_WEB = "http://127.0.0.1/web";
		NativeCallsHandler.checkForUpdates(activity);
		Intent web = started.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://127.0.0.1/web", web.getDataString());

		// A fixed signature on the app's package makes the computed key hash repeatable for
		// comparison.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.beltatix.drumkit2").signatures =
				new Signature[] {new Signature("0102")};
		assertEquals("DKYj4oVfLHXIQq0wL+gg5BtNGX0=\n", FacebookUtils.getKeyHash(activity));

		// A 0 percent chance must never come out true and a 100 percent chance must always come
		// out true, checked over many draws.
		for (int i = 0; i < 1000; i++) {
			assertFalse(MathUtils.getRandomBoolean(0));
			assertTrue(MathUtils.getRandomBoolean(100));
		}
	}
}
