// Stand-in for Google Play Services' ads (an ad service, not rebuilt here): an interstitial counts as loaded once an ad was requested; show() shows it and closes it, and its listener hears onAdClosed.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;
	private int requestCount;
	private int showCount;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		requestCount++;
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded) {
			loaded = false;
			showCount++;
			if (adListener != null) {
				adListener.onAdClosed();
			}
		}
	}

	public int getRequestCount() {
		return requestCount;
	}

	public int getShowCount() {
		return showCount;
	}
}
