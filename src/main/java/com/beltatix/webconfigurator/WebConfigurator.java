/*
 * Fetches remote ad and promo settings for this app and stores them in WebConfiguration. run
 * checks connectivity first. When offline, it flags NOT_AVAILABLE and reports at once. When
 * online, it starts an AsyncTask that sends a GET with the package name and parses the JSON body
 * on a background thread, then reports from onPostExecute. The listener's flag is true only on the
 * offline path; a failed fetch or parse still reports false, because doInBackground catches the
 * error.
 */
package com.beltatix.webconfigurator;

import android.content.Context;
import android.os.AsyncTask;

import com.beltatix.app.AppUtils;
import com.beltatix.debug.Debug;
import com.beltatix.network.NetworkUtils;
import com.beltatix.network.v2.Client;
import com.beltatix.network.v2.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebConfigurator {

	public static String URL_API = "http://studioapps.example/apps/promoter/api_v2.php";
	/**
	 * AdLoader appends the package name plus .jpg to this base.
	 */
	public static String URL_AD_BASE = "http://studioapps.example/apps/promoter/icons_v3/";

	private Context context;
	private WebConfiguratorListener webConfiguratorListener;
	private static final String TAG = "WebConfigurator";



	public WebConfigurator(Context context, WebConfiguratorListener webConfiguratorListener) {
		super();
		this.webConfiguratorListener = webConfiguratorListener;
		this.context = context;
	}

	public void run() {
		Debug.log(TAG, "starting...");
		if(NetworkUtils.isOnline(context)) {
			new PromoAsyncTask().execute();
		} else {
			Debug.log(TAG, "We are offline");
			// With no listener, the offline path leaves NOT_AVAILABLE unchanged.
			if(webConfiguratorListener!=null) {
				WebConfiguration.NOT_AVAILABLE = true;
				webConfiguratorListener.onConfigurationDone(true);
			}
		}
		
	}

	private class PromoAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			Client client = new Client();
			RequestBuilder getRequest = new RequestBuilder(URL_API);
			getRequest.addRequestParam("app", AppUtils.getPackageName(context));
			try {
				String response = client.executeSync(getRequest.createGet());
				Debug.log(TAG, "Got the response: "+response);
				JSONObject jMessage = new JSONObject(response);

				JSONArray jNullappIconAd = jMessage.optJSONArray("nullapp_icon_ad");
				JSONArray jNullappInterstitialAd = jMessage.optJSONArray("nullapp_interstitial_ad");
				JSONArray jNullappMoreApps = jMessage.optJSONArray("nullapp_more_games_ad");

				// The opt getters return false or 0 for a missing key, so an absent network
				// setting reads as NO_BREAK_DEFINED.
				WebConfiguration.EUCookieMessageEnabled 	= jMessage.optBoolean("eu_message_enabled");
				WebConfiguration.admobBannerEnabled  		= jMessage.optBoolean("admob_banner_enabled");
				WebConfiguration.menuAdNetwork 				= jMessage.optInt("menu_ad_network");
				WebConfiguration.gameEnterAdNetwork  		= jMessage.optInt("game_enter_ad_network");
				WebConfiguration.inGameAdNetwork 			= jMessage.optInt("in_game_ad_network");
				WebConfiguration.gameExitAdNetwork  		= jMessage.optInt("game_exit_ad_network");
				WebConfiguration.menuExitAdNetwork			= jMessage.optInt("menu_exit_ad_network");


				// Only the first uninstalled package becomes the icon ad; if every listed package
				// is installed, the previous value is kept.
				if(jNullappIconAd==null || jNullappIconAd.length()==0) {
					//Nothing to do	
				} else {
					String[] iconPackages = getPackageArray(jNullappIconAd);
					if(iconPackages!=null) {
						WebConfiguration.nullappIconAdPackage = iconPackages[0];
					}
				}
				
				if(jNullappInterstitialAd==null || jNullappInterstitialAd.length()==0) {
					//Nothing to do	
				} else {
					WebConfiguration.nullappInterstitialPackages = getPackageArray(jNullappInterstitialAd);
				}
				
				// Unlike the other two arrays, an empty one is not skipped here, but
				// getPackageArray then returns null, so the outcome is the same.
				if(jNullappMoreApps!=null) {
					String[] moreAppsPackages = getPackageArray(jNullappMoreApps);
					if(moreAppsPackages!=null) {
						WebConfiguration.nullappMoreAppsAdPackage = moreAppsPackages[0];
					}
				} 
				

			}catch(Exception e) {
				// A failure partway through leaves the fields written before it updated and the
				// later ones at their old values.
				Debug.error(TAG, "exception in data: "+e.getMessage());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			Debug.log(TAG, "configurating done: "+WebConfiguration.print());
			if(webConfiguratorListener!=null) {
				// Also called after an error, still with false.
				webConfiguratorListener.onConfigurationDone(false);
			}
		}


		// Returns the packages that are not installed yet, or null if there are none
		private String[] getPackageArray(JSONArray jPackageIds) throws JSONException {
			List<String> packageList = new ArrayList<String>();
			for(int i=0, n=jPackageIds.length();i<n;i++) {
				String app = jPackageIds.getString(i);
				final boolean installed = AppUtils.isPackageInstalled(context, app);
				if(!installed) {
					packageList.add(app);
				}
			}
			// Server order is kept, so index 0 is the first uninstalled entry.
			return (packageList.size()<1)?null:packageList.toArray(new String[packageList.size()]);
		}
	}
}
