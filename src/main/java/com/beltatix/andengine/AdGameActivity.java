/*
 * Game activity base that adds an AdMob interstitial and a remote web configuration to the layout
 * game setup. Both start in onSetContentView, and the configuration listener does nothing.
 * showInterstitial shows a loaded ad and calls the given handler when the ad closes, or calls the
 * handler at once when no ad is ready. refreshIntersitialAd requests a new ad on the UI thread.
 */
package com.beltatix.andengine;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.beltatix.app.ActivityUtils;
import com.beltatix.promoter.AppData;
import com.beltatix.webconfigurator.WebConfigurator;
import com.beltatix.webconfigurator.WebConfiguratorListener;

public abstract class AdGameActivity extends SimpleLayoutGameActivity {

	public interface AdDismissHandler {
		public void onAdDismissed();
	}

	private static final String URL_MARKET = "market://search?q=pub:ExamplePublisher";

	private InterstitialAd interstitial;

	private AppData nullappAppData;

	private AdListener adListener = new AdListener() {
		@Override
		public void onAdClosed() {
			// The handler is set by showInterstitial before it shows the ad, and that method is
			// the only place here that shows it.
			adDismissHandler.onAdDismissed();
		}
	};

	private AdDismissHandler adDismissHandler;

	public abstract String interstitialId();

	protected WebConfiguratorListener promoListener = new WebConfiguratorListener() {
		
		@Override
		public void onConfigurationDone(boolean isError) {
		}
	};

	@Override
	protected void onSetContentView() {
		super.onSetContentView();

		// admob
		loadInterstitial();

		// web info
		WebConfigurator webConfigurator = new WebConfigurator(this, promoListener);
		webConfigurator.run();
	}

	private void loadInterstitial() {
		if (interstitialId() != null) {
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(interstitialId());
			interstitial.setAdListener(adListener);

			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
		}
	}

	public void goToWeb() {
		String nullappUrl = "http://publisher.example/?utm_source=monster-fish&utm_medium=app&utm_campaign=app";
		ActivityUtils.goToUrl(this, nullappUrl);
	}

	public void goToMarket() {
		String moreAppsUrl = URL_MARKET;
		if (nullappAppData != null)
			moreAppsUrl = nullappAppData.getMoreAppsUrl();
		ActivityUtils.goToUrl(this, moreAppsUrl);
	}

	public void refreshIntersitialAd() {
		// Posted to the UI thread, so the request runs there whichever thread calls this.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (interstitial != null)
					interstitial.loadAd(new AdRequest.Builder().build());
			}
		});
	}

	public void showInterstitial(AdDismissHandler dismissHandler) {
		// Stored before either branch so that the close callback and the direct call reach the
		// same handler.
		adDismissHandler = dismissHandler;
		if (interstitial != null && interstitial.isLoaded()) {
			interstitial.show();
		} else {
			adDismissHandler.onAdDismissed();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
