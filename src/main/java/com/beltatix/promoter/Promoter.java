/*
 * Fetches promotion data from a server in the background and hands the results to a listener on
 * the main thread. run checks connectivity, then an AsyncTask requests a URL built by
 * RequestBuilder and parses the optional "app_data", "dialog_ad" and "icon_apps" sections into the
 * shared fields. onPostExecute then reports each section that is present. Preferences keep the
 * current dialog ad id and how often that dialog was reported, and these decide whether it is
 * shown.
 */
package com.beltatix.promoter;

import android.content.Context;
import android.os.AsyncTask;

import com.beltatix.app.AppUtils;
import com.beltatix.debug.Debug;
import com.beltatix.helpers.PrefsHelper;
import com.beltatix.network.NetworkUtils;
import com.beltatix.webconfigurator.DialogAd;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class Promoter {
	
	public static final String TAG = "WebConfigurator";
	
	private static final String KEY_CURRENT_DIALOGAD_ID = "promoter_current_dialogad_id";
	private static final String KEY_AD_IMPR_COUNT = "promoter_ad_impression_count";

	private Context context;
	
	private PrefsHelper prefs;
	/**
	 * May be null; onPostExecute then reports nothing.
	 */
	private PromoterDataListener listener;
	
	private String baseUrl;
	
	private DialogAd dialogAd;
	private AppData appData;
	private IconAd iconAd;
	
	
	public Promoter(Context context, String baseUrl, PromoterDataListener listener) {
		this.context = context;
		this.baseUrl = baseUrl;
		this.listener = listener;
		
		prefs = new PrefsHelper(context);
	}
	
	public void run() {
		Debug.log(TAG, "Trying to run promoter");
		
		if(NetworkUtils.isOnline(context)) {
			(new PromoAsyncTask()).execute();
		}
		else {
			Debug.log(TAG, "We are offline");
		}
	}
	
	private class PromoAsyncTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Stays true when the response has no dialog section; in that case dialogAd is not set by
		 * this request.
		 */
		private boolean shouldPromoDialogBeDisplayed = true; 
		
		@Override
		protected Void doInBackground(Void... params) {
			
			String requestUrl = RequestBuilder.createGet(context, baseUrl);
			
			try {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(requestUrl);
	
				HttpResponse httpResponse = httpClient.execute(httpGet);
				HttpEntity httpEntity = httpResponse.getEntity();
	
				String response = EntityUtils.toString(httpEntity);
				httpClient.getConnectionManager().shutdown();
				
				Debug.log(TAG, "Got response: " + response);
	
				JSONObject jMessage = new JSONObject(response);
				
				JSONObject jAppData = jMessage.optJSONObject("app_data");
				JSONObject jDialog = jMessage.optJSONObject("dialog_ad");
				JSONArray jIconAd = jMessage.optJSONArray("icon_apps");
				
				
				if(jAppData != null) {
					Debug.log(TAG, "app data available");
					appData = AppData.createFromJSONObject(jAppData);
				}
				
				if (jDialog != null) {
					Debug.log(TAG, "dialog data available");
					dialogAd = DialogAd.create(context, jDialog);
					
					// Runs on the background thread and may reset preferences, before
					// onPostExecute increments the impression count.
					shouldPromoDialogBeDisplayed = shouldPromoDialogBeDisplayed();
				}
				
				
				if(jIconAd != null) {
					Debug.log(TAG, "iconad data available");
					iconAd = new IconAd(context);
					iconAd.initFromJSONArray(jIconAd);
				}
				
			} catch (Exception e) {
				// Only the dialog is dropped on failure; app data or icon data parsed before the
				// exception are still reported.
				Debug.error(TAG,"ERROR: " + e.getMessage());
				dialogAd = null;
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (listener != null) {
				
				if (dialogAd != null && shouldPromoDialogBeDisplayed) {
					Debug.log(TAG, "OnPromoDialogAvailable called");
					listener.OnPromoDialogAvailable(dialogAd);
					
					// Counts only dialogs actually handed to a listener.
					prefs.incrementInteger(KEY_AD_IMPR_COUNT, 1);
				}
				
				if (appData != null) {
					Debug.log(TAG, "OnAppDataAvailable called");
					listener.OnAppDataAvailable(appData);
				}
				
				// An icon ad whose list is empty after filtering out installed apps is not
				// reported.
				if(iconAd != null && iconAd.hasAppsToPromote()) {
					Debug.log(TAG, "OnIconAdAvailable called");
					listener.OnIconAdAvailable(iconAd);
				}
				else {
					Debug.log(TAG, "No icon ads to promote.");
				}
			}
			super.onPostExecute(result);
		}
	}
	
	private boolean shouldPromoDialogBeDisplayed() {
		
		boolean shouldDisplay = false;
		
		
		int adId = prefs.getInt(KEY_CURRENT_DIALOGAD_ID, 0);
		
		// An id that differs from the stored one (0 when none is stored) clears all preferences,
		// including the impression count, before the new id is saved.
		if(adId != dialogAd.adId) {
			// new campaign version - reset counters
			Debug.log(TAG, "New campaign found. Reseting counters");
			prefs.clearAll();
			prefs.putInt(KEY_CURRENT_DIALOGAD_ID, dialogAd.adId);
		}
		
		Debug.log(TAG, "checking for already installed app...");
		
		// An installed target app suppresses the dialog regardless of the count.
		if(AppUtils.isPackageInstalled(context, dialogAd.packageId)) {
			Debug.log(TAG, "app aleready installed");
		}
		else {
			
			Debug.log(TAG, "checking for impression counter: " + prefs.getInt(KEY_AD_IMPR_COUNT, 0));
			
			// not installed, check if can display it
			if(prefs.getInt(KEY_AD_IMPR_COUNT, 0) > dialogAd.imprLimit) {
				Debug.log(TAG, "ad impressions count reched");	
			}
			else {
				Debug.log(TAG, "ad should be displayed");
				shouldDisplay = true;
			}
		}
		
		return shouldDisplay;
		
	}

}
