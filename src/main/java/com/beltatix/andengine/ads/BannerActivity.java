/*
 * Loads a banner ad into a view of the activity's layout, found by its id, using a default
 * request.
 */
package com.beltatix.andengine.ads;

import com.beltatix.andengine.SimpleLayoutGameActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public abstract class BannerActivity extends SimpleLayoutGameActivity {

	protected void loadAd(final int adViewId) {
		AdView adView = (AdView) findViewById(adViewId);
		adView.loadAd(new AdRequest.Builder().build());
	}
}
