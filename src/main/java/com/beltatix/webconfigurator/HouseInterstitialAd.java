/*
 * Keeps a static rotation of house interstitial ads. loadAll fills the ad array through AdLoader.
 * show advances the index and opens HouseInterstitialAdActivity, which reads the current ad and
 * its link from here. Call isReady before show, because the index arithmetic needs a loaded,
 * non-empty array.
 */
package com.beltatix.webconfigurator;

import android.app.Activity;
import android.content.Context;

import com.beltatix.app.ActivityUtils;
import com.beltatix.app.AppUtils;
import com.beltatix.debug.Debug;

public class HouseInterstitialAd {

	protected static final String TAG = "HouseInterstitialAd";
	public static HouseInterstitialAdListener adListener;

	private static HouseAd[] houseAds; 
	/**
	 * -1 means nothing has been shown yet; the first nextAd call moves it to 0.
	 */
	private static int currentAdIndex = -1; 

	private HouseInterstitialAd() {

	}

	public static HouseAd getCurrentHouseAd() {
		return houseAds[currentAdIndex];
	}
	
	public static void loadAll(final String[] packages) {
		AdLoader.loadAll(packages, new AdLoaderListener() {
			
			@Override
			public void onAllAdsLoaded(HouseAd[] houseAds) {
				HouseInterstitialAd.houseAds = houseAds;
				Debug.log(TAG, "House interstitials available: "+houseAds.length);
			}

			@Override
			public void onLoadFailed(String msg) {
				Debug.error(TAG, "NO ADS TO SHOW: "+msg);
			}
		});
		
	}

	public static void setAdListener(HouseInterstitialAdListener adListener) {
		HouseInterstitialAd.adListener = adListener;
	}

	public static String getAppUrl(Context context) {
		// The referrer sets utm_source to interstitial_ad and utm_medium to interstitial_ followed
		// by this app's package name.
		return 	"market://details?id="+houseAds[currentAdIndex].packageId+
				"&referrer=utm_source%3Dinterstitial_ad%26utm_medium%3Dinterstitial_"+
				AppUtils.getPackageName(context);
	}
	
	public static boolean isReady() {
		return houseAds!=null;
	}

	public static void show(Activity activity) {
		nextAd();
		ActivityUtils.startActivity(activity, HouseInterstitialAdActivity.class);
	}

	private static void nextAd() {
		Debug.log(TAG, "index incremented: "+currentAdIndex);
		// Wraps around: with 3 ads the index goes 0, 1, 2, 0.
		currentAdIndex = ( currentAdIndex + 1 ) % houseAds.length;
	}

}
