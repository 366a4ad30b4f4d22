/*
 * Drives a minimal dashboard subclass under Robolectric against a served configuration. It checks
 * that the configuration callback arrives as online, that the more-apps button opens the publisher
 * search in the market, and that an interstitial shows only when the dedicated request code
 * returns. It also checks that back finishes the activity.
 */
package com.beltatix.activity.v2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.beltatix.webconfigurator.Studio;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

	/**
	 * Uses a stock platform layout so that text1 can act as the more-apps button; offline stays
	 * null until the configuration callback records it, and the test polls for that.
	 */
	public static class Menu extends DashboardActivity {
		Boolean offline;
		protected int layoutId() { return android.R.layout.activity_list_item; }
		protected String gaTrackerId() { return "UA-2"; }
		protected String facebookId() { return null; }
		protected String interstitialId() { return "unit-2"; }
		protected View houseBannerView() { return null; }
		protected View moreAppsButton() { return findViewById(android.R.id.text1); }
		public void onConfigurationDone(boolean isOffline) { offline = isOffline; }
	}

	@Rule
	public Studio studio = new Studio();

	@Test
	public void menuHearsTheConfigurationAndShowsTheInterstitialOnReturn() throws Exception {
		studio.serve("api", "{}");
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		// The callback arrives asynchronously, so the test waits for the field to leave null
		// before asserting on it.
		Studio.await(() -> menu.offline != null);
		assertFalse(menu.offline);

		menu.findViewById(android.R.id.text1).performClick();
		Intent market = shadowOf(menu).getNextStartedActivity();
		assertEquals("market://search?q=pub:ExamplePublisher", market.getDataString());

		// When an ordinary request code returns, nothing is shown; only SHOW_ADS_ON_RETURN shows
		// the interstitial, and after that one show the request count reaches 2.
		menu.startActivityForResult(market, 1);
		shadowOf(menu).receiveResult(market, Activity.RESULT_OK, null);
		assertEquals(0, menu.interstitial.getShowCount());
		menu.startActivityForResult(market, DashboardActivity.SHOW_ADS_ON_RETURN);
		shadowOf(menu).receiveResult(market, Activity.RESULT_OK, null);
		assertEquals(1, menu.interstitial.getShowCount());
		assertEquals(2, menu.interstitial.getRequestCount());

		assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertTrue(menu.isFinishing());
	}
}
