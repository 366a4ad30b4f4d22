/*
 * Builds a dialog ad from a JSON object. The ad is marked available only when its promoted package
 * is not installed, and it precomputes a store link tagged with the dialog_ad medium.
 */
package com.beltatix.webconfigurator;

import android.content.Context;

import com.beltatix.app.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogAd {
	public int adId;
	public String message;
	public String packageId;
	public int imprLimit;
	private boolean isAvailable = false;
	public String adUrl;

	/**
	 * Throws JSONException if ad_id, message, package or impr_limit is missing or has the wrong
	 * type.
	 */
	public static DialogAd create(Context context, JSONObject jDialogAd) throws JSONException {
		final DialogAd dialogAd = new DialogAd();
		dialogAd.adId = jDialogAd.getInt("ad_id");
		dialogAd.message = jDialogAd.getString("message");
		dialogAd.packageId = jDialogAd.getString("package");
		dialogAd.imprLimit = jDialogAd.getInt("impr_limit");

		final boolean installed = AppUtils.isPackageInstalled(context, dialogAd.packageId);
		if (installed) {
			dialogAd.isAvailable = false;
		} else {
			dialogAd.isAvailable = true;
		}
		dialogAd.adUrl = PromoUrlBuilder.buildUrl(context, dialogAd.packageId, "dialog_ad");

		return dialogAd;
	}

	public boolean isAvailable() {
		return isAvailable;
	}

}
