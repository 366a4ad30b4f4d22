/*
 * Static helpers that build an Intent and start it from the caller: a view Intent for a URL, or an
 * explicit Intent for an activity class.
 */
package com.beltatix.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ActivityUtils {

	private ActivityUtils() {
		// used only for static utility methods
	}
	
	/**
	 * The system picks the app that handles the URL's scheme.
	 */
	public static void goToUrl(Context caller, String url) {
	    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	    caller.startActivity(intent);
	}
	
	public static void startActivity(Activity caller, Class<?> what) {
		Intent intent = new Intent(caller, what);
		caller.startActivity(intent);		
	}
	
	public static void startActivityForResult(Activity caller, Class<?> what, int requestCode) {
		Intent intent = new Intent(caller, what);
		caller.startActivityForResult(intent, requestCode);		
	}

}
