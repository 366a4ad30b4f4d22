/*
 * Base dashboard activity that sets up, in onCreate, the subclass layout and more-apps button, an
 * icon ad view, a remote web configuration, an AdMob interstitial and an analytics tracker. When
 * the configurator finishes without error, its listener loads house interstitials and the icon ad
 * image from WebConfiguration values. The back key shows a ready house interstitial and finishes
 * the activity once that ad is closed or clicked; otherwise it finishes at once. Subclasses can
 * react to AdMob interstitial closes through onAdmobInterstitialClosed.
 */
package com.beltatix.activity.v3;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import com.facebook.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.beltatix.analytics.AnalyticsApplication;
import com.beltatix.debug.Debug;
import com.beltatix.helpers.PrefsHelper;
import com.beltatix.webconfigurator.AdLoader;
import com.beltatix.webconfigurator.HouseInterstitialAd;
import com.beltatix.webconfigurator.HouseInterstitialAdListener;
import com.beltatix.webconfigurator.IconAdViewController;
import com.beltatix.webconfigurator.PromoUrlBuilder;
import com.beltatix.webconfigurator.WebConfiguration;
import com.beltatix.webconfigurator.WebConfigurator;
import com.beltatix.webconfigurator.WebConfiguratorListener;

public abstract class DashboardActivity extends FragmentActivity {
	private static final String TAG = "DashboardActivity";

	public InterstitialAd admobInterstitial;

	protected IconAdViewController iconAdController;

	protected PrefsHelper prefs;

	protected Tracker mTracker;

	public AdListener adListener = new AdListener() {
		@Override
		public void onAdClosed() {
			onAdmobInterstitialClosed();
			// Runs the subclass hook first, then requests the next ad so one can be ready for the
			// following show.
			admobInterstitial.loadAd(new AdRequest.Builder().addTestDevice("6DF8E8799B94D3BD3CA76583A4E5859D").build());
		}
	};

	WebConfiguratorListener webConfiguratorListener = new WebConfiguratorListener() {
		@Override
		public void onConfigurationDone(boolean isError) {
			if (!isError) {
				// Runs only on success; on error the house ads and the icon keep whatever state
				// they had. iconAdController is already set because onCreate creates it before
				// starting the configurator.
				HouseInterstitialAd.loadAll(WebConfiguration.nullappInterstitialPackages);
				iconAdController.loadIconImage(AdLoader.getAdImageUrl(WebConfiguration.nullappIconAdPackage), WebConfiguration.nullappIconAdPackage);
			}
		}
	};

	View.OnClickListener onMoreAppsClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Falls back to PromoUrlBuilder's default link when the configuration supplied no
			// more-apps package; the value is read at click time.
			String moreAppsUrl = WebConfiguration.nullappMoreAppsAdPackage == null ? PromoUrlBuilder.getDefaultLink() : PromoUrlBuilder.buildUrl(DashboardActivity.this,
					WebConfiguration.nullappMoreAppsAdPackage, "drumset_exit");
			Intent marketIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(moreAppsUrl));
			startActivity(marketIntent);
		}
	};

	protected abstract int layoutId();

	protected abstract int iconAdViewId();

	protected abstract String gaTrackerId();

	protected abstract String facebookId();

	protected abstract String interstitialId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resets the global debug flag each time the activity is created.
		Debug.IS_ENABLED = false;
		
		Debug.log(TAG, "setting content layout");
		setContentView(layoutId());
		prefs = new PrefsHelper(this);

		Debug.log(TAG, "calling onContentLayoutSet");
		onContentLayoutSet();

		if (moreAppsButton() != null) {
			moreAppsButton().setOnClickListener(onMoreAppsClickListener);
		}

		// icon ad
		iconAdController = IconAdViewController.create(this, iconAdViewId());

		// The icon controller is created just above because the configurator callback uses it.
		Debug.log(TAG, "starting webconfigurator");
		WebConfigurator webConfigurator = new WebConfigurator(this, webConfiguratorListener);
		webConfigurator.run();

		// admob
		Debug.log(TAG, "loading admob");
		loadAdmobInterstitial();

		// analytics
		Debug.log(TAG, "starting analytics");
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		// Stored in a protected field so subclasses can read it.
		mTracker = application.getDefaultTracker(gaTrackerId());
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

	protected void loadAdmobInterstitial() {
		if (interstitialId() != null) {
			admobInterstitial = new InterstitialAd(this);
			admobInterstitial.setAdUnitId(interstitialId());
			admobInterstitial.setAdListener(adListener);
			AdRequest adRequest = new AdRequest.Builder().addTestDevice("6DF8E8799B94D3BD3CA76583A4E5859D").build();
			admobInterstitial.loadAd(adRequest);
		}
	}

	protected View moreAppsButton() {
		return null;
	}

	protected void onContentLayoutSet() {

	}

	protected void onAdmobInterstitialClosed() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The listener is set before showing so that close or click callbacks reach this
			// activity and finish it; returning true consumes the key in both branches.
			if (HouseInterstitialAd.isReady()) {
				HouseInterstitialAd.setAdListener(houseInterstitialAdListener);
				HouseInterstitialAd.show(this);
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Initialized together with the instance, before onKeyDown can run, even though it is declared
	 * after that method.
	 */
	HouseInterstitialAdListener houseInterstitialAdListener = new HouseInterstitialAdListener() {

		@Override
		public void onClosed() {
			finish();
		}

		@Override
		public void onAdClicked() {
			finish();
		}
	};
	
}
