/*
 * Builds the promotion request URL by appending query parameters for the app package and screen
 * size, plus the app version code when it can be read. Only static methods are used, and the
 * private constructor prevents instances.
 */
package com.beltatix.promoter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.view.Display;
import android.view.WindowManager;

public class RequestBuilder {
	
	private static final String KEY_APP_PACKAGE = "p";
	private static final String KEY_WIDTH = "w";
	private static final String KEY_HEIGHT = "h";
	private static final String KEY_APP_VERSION = "v";
	
	private RequestBuilder() {
		
	}
	
	public static String createGet(Context context, String baseUrl) {
		
		StringBuilder sb = new StringBuilder(baseUrl);
		
		// add parameters
		sb.append("?");
		sb.append(getApplicationPackage(context));
		sb.append("&");
		sb.append(getScreenResolution(context));
		String version = getApplicationVersion(context);
		if(version != null) {
			sb.append("&");
			sb.append(getApplicationVersion(context));
		}
		
		return sb.toString();
	}
	
	private static String getApplicationVersion(Context context) {
		StringBuilder sb = new StringBuilder();
		
		sb.append(KEY_APP_VERSION).append("=");
		
		try {
			int version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			sb.append(version);
		} catch (PackageManager.NameNotFoundException e) {
			// A null return makes createGet leave out the v parameter entirely.
			return null;
		}
		
		return sb.toString();
	}
	
	private static String getApplicationPackage(Context context) {
		return KEY_APP_PACKAGE+"="+context.getApplicationContext().getPackageName();
	}
	
	@SuppressWarnings("deprecation")
	private static String getScreenResolution(Context context) {
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		
		int width = display.getWidth();
		int height = display.getHeight();
		
		
		
	    Configuration config = context.getResources().getConfiguration();

	    // In landscape the two values are swapped, so an 800x480 display is sent as w=480&h=800,
	    // the same as in portrait.
	    if (config.orientation == Configuration.ORIENTATION_LANDSCAPE ) {
            int swap = width;
            width = height;
            height = swap;
	    }
	    
	    StringBuilder sb = new StringBuilder();
	    
	    sb.append(KEY_WIDTH).append("=").append(width);
	    sb.append("&");
	    sb.append(KEY_HEIGHT).append("=").append(height);
	    
	    return sb.toString();
	}

}
