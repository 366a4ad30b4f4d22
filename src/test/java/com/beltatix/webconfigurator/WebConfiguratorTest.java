/*
 * Tests WebConfigurator runs against the Studio rule's server and reads the results from the
 * static fields of WebConfiguration imported above. run clears heard, starts a configurator whose
 * callback stores the offline flag, and waits for that flag. The tests check the parsing of ad
 * settings and package lists, that a malformed answer keeps earlier values, and that a missing
 * network reports offline and sets NOT_AVAILABLE without sending a request.
 */
package com.beltatix.webconfigurator;

import static com.beltatix.webconfigurator.WebConfiguration.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebConfiguratorTest {

	@Rule
	public Studio studio = new Studio();
	private Application app = RuntimeEnvironment.getApplication();
	private Boolean heard;

	/**
	 * heard is reset to null so that the wait ends only on this run's callback.
	 */
	private void run() throws Exception {
		heard = null;
		new WebConfigurator(app, offline -> heard = offline).run();
		Studio.await(() -> heard != null);
	}

	@Test
	public void configurationKeepsPackagesNotInstalled() throws Exception {
		Studio.install("com.a");
		studio.serve("api", "{'eu_message_enabled':true,'admob_banner_enabled':true,'menu_ad_network':1,'game_enter_ad_network':2,"
				+ "'in_game_ad_network':3,'game_exit_ad_network':4,'menu_exit_ad_network':5,'nullapp_icon_ad':['com.a','com.b','com.c'],"
				+ "'nullapp_interstitial_ad':['com.a','com.b','com.c'],'nullapp_more_games_ad':['com.a','com.d']}");
		run();

		assertFalse(heard);
		assertEquals("/api?app=com.beltatix.drumkit2", studio.server.getRequests().get(0).uri);
		assertTrue(EUCookieMessageEnabled && admobBannerEnabled);
		assertArrayEquals(new int[] {1, 2, 3, 4, 5}, new int[] {menuAdNetwork, gameEnterAdNetwork, inGameAdNetwork, gameExitAdNetwork, menuExitAdNetwork});
		assertEquals("com.b", nullappIconAdPackage);
		assertArrayEquals(new String[] {"com.b", "com.c"}, nullappInterstitialPackages);
		assertEquals("com.d", nullappMoreAppsAdPackage);
	}

	@Test
	public void malformedAnswerKeepsTheValuesAndOfflineIsNotAvailable() throws Exception {
		// Preset values show that an unparseable answer leaves these fields and NOT_AVAILABLE
		// unchanged.
		NOT_AVAILABLE = false;
		nullappIconAdPackage = "com.old";
		menuAdNetwork = 7;
		studio.serve("api", "<html>");
		run();
		assertFalse(heard);
		assertEquals("com.old", nullappIconAdPackage);
		assertEquals(7, menuAdNetwork);
		assertFalse(NOT_AVAILABLE);

		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		run();
		assertTrue(heard);
		assertTrue(NOT_AVAILABLE);
		// Only the first, online run reached the server.
		assertEquals(1, studio.server.getRequests().size());
	}
}
