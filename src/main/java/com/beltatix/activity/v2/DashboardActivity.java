/*
 * Base dashboard screen. onCreate inflates the subclass layout, runs the subclass hook and wires
 * an optional more-apps button. It then starts a WebConfigurator that reports back to this
 * activity, loads an interstitial and fetches an analytics tracker. The interstitial is reloaded
 * after each close and shown when a child activity started with request code SHOW_ADS_ON_RETURN
 * returns. The class implements WebConfiguratorListener without defining its callback, so concrete
 * subclasses must provide it.
 */
package com.beltatix.activity.v2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.facebook.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.beltatix.analytics.AnalyticsApplication;
import com.beltatix.helpers.PrefsHelper;
import com.beltatix.webconfigurator.WebConfigurator;
import com.beltatix.webconfigurator.WebConfiguratorListener;

public abstract class DashboardActivity extends FragmentActivity implements
		WebConfiguratorListener {

	/**
	 * Request code 0: a child started with startActivityForResult(intent, SHOW_ADS_ON_RETURN)
	 * makes onActivityResult show a loaded interstitial when the child returns.
	 */
	public static final int SHOW_ADS_ON_RETURN = 0;
	protected static final String URL_MARKET = "market://search?q=pub:ExamplePublisher";

	/**
	 * Read only when the button is clicked, so reassigning it before the click changes where the
	 * click leads.
	 */
	protected String moreAppsUrl = URL_MARKET;

	/**
	 * Stays null when interstitialId() returns null, so the code here checks for null before using
	 * it.
	 */
	protected InterstitialAd interstitial;

	protected PrefsHelper prefs;
	protected boolean isExitInterstitialReady = false;

	private AdListener adListener = new AdListener() {
		@Override
		public void onAdClosed() {
			// Requests a fresh ad right after a close so one can be ready for the next return;
			// interstitial is non-null here because this listener is attached only in
			// loadInterstitial.
			interstitial.loadAd(new AdRequest.Builder().build());
		}
	};

	View.OnClickListener onMoreAppsClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent marketIntent = new Intent(android.content.Intent.ACTION_VIEW,
					Uri.parse(moreAppsUrl));
			startActivity(marketIntent);
		}
	};

	protected abstract int layoutId();

	protected abstract String gaTrackerId();

	protected abstract String facebookId();

	protected abstract String interstitialId();

	protected abstract View houseBannerView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId());
		prefs = new PrefsHelper(this);

		// Runs after setContentView so the subclass can look up its views, which moreAppsButton()
		// may then return.
		onContentLayoutSet();

		if (moreAppsButton() != null) {
			moreAppsButton().setOnClickListener(onMoreAppsClickListener);
		}

		// web info
		WebConfigurator webConfigurator = new WebConfigurator(this, this);
		webConfigurator.run();

		// admob
		loadInterstitial();

		// analytics
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		// Called for its side effect; the returned tracker is not kept.
		application.getDefaultTracker(gaTrackerId());
	}

	protected void loadInterstitial() {
		if (interstitialId() != null) {
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(interstitialId());
			interstitial.setAdListener(adListener);

			AdRequest adRequest = new AdRequest.Builder().addTestDevice(
					"6DFF96446CDC1BC48D48C0806034DC4C").build();
			interstitial.loadAd(adRequest);
		}
	}

	public boolean isInterstitialReady() {
		return interstitial == null ? false : interstitial.isLoaded();
	}

	protected View moreAppsButton() {
		return null;
	}

	protected void onContentLayoutSet() {

	}

	protected boolean isDebuggingEnabled() {
		return false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (facebookId() != null) {
			AppEventsLogger.activateApp(this, facebookId());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == SHOW_ADS_ON_RETURN) {
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void log(String message) {
		if (isDebuggingEnabled()) {
			Log.i("dashboardActivityV2", message);
		}
	}

}
