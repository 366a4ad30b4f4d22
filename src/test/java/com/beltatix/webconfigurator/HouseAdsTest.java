/*
 * Tests the web configurator's house ads through the Studio rule, which serves files and points
 * the configurator's API and ad URLs at its server. The first test loads interstitial images for
 * two packages, shows them in turn, and drives HouseInterstitialAdActivity through a click on the
 * image and a click on the close child. The second covers icon ads, both in place and inflated,
 * plus the more-apps and dialog ads, which skip installed packages. Store links are checked
 * against the STORE format, whose placeholders take the package suffix, the source and the medium.
 */
package com.beltatix.webconfigurator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beltatix.core.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {

	@Rule
	public Studio studio = new Studio();
	private Activity home = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * Doubled percent signs keep the encoded = and & sequences literal for String.format; the
	 * first %s takes the package without its com. prefix, the next two take utm_source and
	 * utm_medium.
	 */
	private static final String STORE = "market://details?id=com.%s&referrer=utm_source%%3D%s%%26utm_medium%%3D%s";

	@Test
	public void houseInterstitialsTakeTurnsAndGoToTheStoreOrClose() throws Exception {
		// Null content makes the rule serve its 1 x 1 PNG, which is why the image width is
		// asserted as 1.
		studio.serve("ads/com.b.jpg", null, "ads/com.c.jpg", null);
		// Clears the static houseAds so that loadAll starts fresh instead of reusing ads from an
		// earlier test.
		ReflectionHelpers.setStaticField(HouseInterstitialAd.class, "houseAds", null);
		HouseInterstitialAd.loadAll(new String[] {"com.b", "com.c"});
		Studio.await(HouseInterstitialAd::isReady);
		String[] shown = new String[3];
		// Three shows alternate between the two ads, so the first and third match while the second
		// differs.
		for (int i = 0; i < 3; i++) {
			HouseInterstitialAd.show(home);
			shown[i] = HouseInterstitialAd.getCurrentHouseAd().packageId;
		}
		assertNotEquals(shown[0], shown[1]);
		assertEquals(shown[0], shown[2]);
		List<String> heard = new ArrayList<String>();
		HouseInterstitialAd.setAdListener(new HouseInterstitialAdListener() {
			public void onAdClicked() { heard.add("clicked"); }
			public void onClosed() { heard.add("closed"); }
		});

		// The last show started the ad activity, and its intent is reused to build that activity
		// twice.
		Intent intent = shadowOf(home).getNextStartedActivity();
		Activity ad = Robolectric.buildActivity(HouseInterstitialAdActivity.class, intent).setup().get();
		ImageView image = ad.findViewById(R.id.ad_image);
		assertEquals(1, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		image.performClick();
		// substring(4) drops the com. prefix, so the format's com.%s restores the full package
		// name.
		assertEquals(String.format(STORE, shown[2].substring(4), "interstitial_ad", "interstitial_com.beltatix.drumkit2"),
				shadowOf(ad).getNextStartedActivity().getDataString());
		assertTrue(ad.isFinishing());

		ad = Robolectric.buildActivity(HouseInterstitialAdActivity.class, intent).setup().get();
		((ViewGroup) ad.findViewById(R.id.ad_image).getParent()).getChildAt(1).performClick();
		assertTrue(ad.isFinishing());
		assertEquals(Arrays.asList("clicked", "closed"), heard);
	}

	@Test
	public void iconMoreAppsAndDialogAdsPromoteWhatIsNotInstalled() throws Exception {
		studio.serve("ads/com.i.jpg", null);
		home.setContentView(android.R.layout.activity_list_item);
		IconAdViewController inPlace = IconAdViewController.create(home, android.R.id.icon);
		IconAdViewController inflated = IconAdViewController.create(home, android.R.layout.activity_list_item, android.R.id.icon);
		ImageView icon = home.findViewById(android.R.id.icon);
		ImageView inflatedIcon = inflated.iconAdView.findViewById(android.R.id.icon);
		// Both controllers keep their icon hidden until an image has loaded.
		assertEquals(View.GONE, icon.getVisibility());
		assertEquals(View.GONE, inflated.iconAdView.getVisibility());
		inPlace.loadIconImage(AdLoader.getAdImageUrl("com.i"), "com.i");
		inflated.loadIconImage(AdLoader.getAdImageUrl("com.i"), "com.i");
		Studio.await(() -> icon.getVisibility() == View.VISIBLE && inflatedIcon.getDrawable() != null);
		assertEquals(View.VISIBLE, inflated.iconAdView.getVisibility());
		inflatedIcon.performClick();
		assertEquals(String.format(STORE, "i", "com.beltatix.drumkit2", "icon_ad_v2"), shadowOf(home).getNextStartedActivity().getDataString());

		Studio.install("com.x");
		// With com.x installed, the more-apps ad picks com.y, and it is unavailable when the list
		// holds only installed packages.
		assertEquals("com.y", MoreAppsAd.create(home, new JSONArray("['com.x','com.y']")).availablePackage);
		assertFalse(MoreAppsAd.create(home, new JSONArray("['com.x']")).isAvailable());
		String json = "{'ad_id':3,'message':'m','impr_limit':2,'package':";
		DialogAd dialogAd = DialogAd.create(home, new JSONObject(json + "'com.x'}"));
		// A dialog ad for an installed package is not available, yet it still builds its store
		// link.
		assertFalse(dialogAd.isAvailable());
		assertEquals(String.format(STORE, "x", "com.beltatix.drumkit2", "dialog_ad"), dialogAd.adUrl);
		assertTrue(DialogAd.create(home, new JSONObject(json + "'com.y'}")).isAvailable());
	}
}
