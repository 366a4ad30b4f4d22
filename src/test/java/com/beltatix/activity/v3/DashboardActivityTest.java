/*
 * Exercises the newer dashboard with a served configuration that names icon, interstitial and
 * more-games packages. One test checks the Facebook activation, the icon ad becoming visible and
 * the more-games market link with its referrer. It also checks the AdMob close hook, the house
 * interstitial launched on back, the menu finishing only once that ad is closed, and the analytics
 * start and stop reports. The other test cuts the network and checks the publisher-search
 * fallback, a hidden icon and a plain finish on back.
 */
package com.beltatix.activity.v3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.beltatix.webconfigurator.HouseInterstitialAd;
import com.beltatix.webconfigurator.HouseInterstitialAdActivity;
import com.beltatix.webconfigurator.Studio;
import com.beltatix.webconfigurator.WebConfiguration;
import com.facebook.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

	/**
	 * closed counts calls to the AdMob close hook, so the test can see that one show produces one
	 * close.
	 */
	public static class Menu extends DashboardActivity {
		int closed;
		protected int layoutId() { return android.R.layout.activity_list_item; }
		protected int iconAdViewId() { return android.R.id.icon; }
		protected String gaTrackerId() { return "UA-1"; }
		protected String facebookId() { return "fb-1"; }
		protected String interstitialId() { return "unit-1"; }
		protected View moreAppsButton() { return findViewById(android.R.id.text1); }
		protected void onAdmobInterstitialClosed() { closed++; }
	}

	@Rule
	public Studio studio = new Studio();

	private ActivityController<Menu> create() {
		// Resets the static houseAds field to null before each build, so a value left by an
		// earlier test does not carry over into this one.
		ReflectionHelpers.setStaticField(HouseInterstitialAd.class, "houseAds", null);
		return Robolectric.buildActivity(Menu.class).setup();
	}

	@Test
	public void menuShowsTheIconAdAndTheHouseInterstitialOnBack() throws Exception {
		studio.serve("api", "{'nullapp_icon_ad':['com.i'],'nullapp_interstitial_ad':['com.h'],'nullapp_more_games_ad':['com.m']}",
				"ads/com.i.jpg", null, "ads/com.h.jpg", null);
		// The reports list and the activated app ids are shared static state, so they are emptied
		// first and the exact-list assertions later count only this activity.
		List<String> reports = GoogleAnalytics.getInstance(null).getReports();
		reports.clear();
		AppEventsLogger.getActivatedAppIds().clear();
		ActivityController<Menu> controller = create();
		Menu menu = controller.get();
		ImageView icon = menu.findViewById(android.R.id.icon);
		// Both the icon image and the house interstitial become ready asynchronously, so the test
		// polls until both hold.
		Studio.await(() -> icon.getVisibility() == View.VISIBLE && HouseInterstitialAd.isReady());
		assertEquals(Arrays.asList("fb-1"), AppEventsLogger.getActivatedAppIds());

		menu.findViewById(android.R.id.text1).performClick();
		assertEquals("market://details?id=com.m&referrer=utm_source%3Dcom.beltatix.drumkit2%26utm_medium%3Ddrumset_exit",
				shadowOf(menu).getNextStartedActivity().getDataString());

		// Showing the AdMob interstitial fires the close hook once and leaves the request count at
		// 2.
		menu.admobInterstitial.show();
		assertEquals(1, menu.closed);
		assertEquals(2, menu.admobInterstitial.getRequestCount());

		// While a house interstitial is ready, back launches its activity instead of finishing;
		// the menu finishes only when that ad's close is clicked.
		assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(HouseInterstitialAdActivity.class.getName(), intent.getComponent().getClassName());
		assertFalse(menu.isFinishing());
		Robolectric.buildActivity(HouseInterstitialAdActivity.class, intent).setup().get().OnAdCloseClicked(null);
		assertTrue(menu.isFinishing());
		// Pausing and stopping the controller adds the stop report, so the list then holds exactly
		// the start and stop entries for Menu.
		controller.pause().stop();
		assertEquals(Arrays.asList("start Menu", "stop Menu"), reports);
	}

	@Test
	public void offlineMenuFinishesOnBackAndLinksToThePublisher() {
		// Clearing the active network makes the menu run offline, and clearing the more-apps
		// package leaves the button with the publisher search as its target.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		WebConfiguration.nullappMoreAppsAdPackage = null;
		Menu menu = create().get();

		menu.findViewById(android.R.id.text1).performClick();
		assertEquals("market://search?q=pub:studioapps", shadowOf(menu).getNextStartedActivity().getDataString());
		assertEquals(View.GONE, menu.findViewById(android.R.id.icon).getVisibility());
		assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		// Offline, back starts no house ad and finishes the menu directly.
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertTrue(menu.isFinishing());
	}
}
