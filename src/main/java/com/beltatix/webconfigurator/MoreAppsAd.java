/*
 * Picks the first package in a JSON array that is not installed on the device. isAvailable stays
 * false when every listed package is installed or the array is empty.
 */
package com.beltatix.webconfigurator;

import android.content.Context;

import com.beltatix.app.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class MoreAppsAd {
	private boolean isAvailable = false;
	public String availablePackage;

	public static MoreAppsAd create(Context context, JSONArray jmoreApps) throws JSONException {
		final MoreAppsAd moreAppsAd = new MoreAppsAd();

		for(int i=0, n=jmoreApps.length();i<n;i++) {
			String app = jmoreApps.getString(i);
			final boolean installed = AppUtils.isPackageInstalled(context, app);
			if(!installed) {
				moreAppsAd.availablePackage = app;
				moreAppsAd.isAvailable = true;
				// Stops at the first match, so the order of the array sets priority.
				break;
			}
		}

		return moreAppsAd;
	}

	public boolean isAvailable() {
		return isAvailable;
	}

}
