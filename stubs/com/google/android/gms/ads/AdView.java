// Stand-in for Google Play Services' ads (an ad service, not rebuilt here): a banner view that records the request it was asked to load.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	private AdRequest lastRequest;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
		lastRequest = adRequest;
	}

	public AdRequest getLastRequest() {
		return lastRequest;
	}
}
