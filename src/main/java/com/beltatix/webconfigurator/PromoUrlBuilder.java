/*
 * Builds store links whose URL-encoded referrer names this app's package as the source and the
 * given medium, such as icon_ad_v2 or dialog_ad.
 */
package com.beltatix.webconfigurator;

import android.content.Context;

import com.beltatix.app.AppUtils;

public class PromoUrlBuilder {

	public static String buildUrl(Context context, String packageId, String medium) {
		return "market://details?id="+packageId+"&referrer=utm_source%3D"+
				AppUtils.getPackageName(context)+"%26utm_medium%3D"+medium;
	}
	
	public static String getDefaultLink() {
		return "market://search?q=pub:studioapps";
	}

}
