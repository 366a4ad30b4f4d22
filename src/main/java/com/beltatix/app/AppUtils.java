/*
 * Static helpers that ask the package manager about this app and others, and open another app when
 * it is installed or else a store web page for it.
 */
package com.beltatix.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class AppUtils {

	public static String getPackageName(Context c) {
		return c.getPackageName();
	}
	
	/**
	 * Returns 0 when the package manager cannot find this package, after printing the stack trace.
	 */
	public static int getCurrentVersion(Context c){
	    int currentAppVersionCode = 0;
		try {
			PackageInfo packageInfo = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
	        currentAppVersionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        
        return currentAppVersionCode;
	}
	
	public static String getApplicationName(Context context) {
	    int stringId = context.getApplicationInfo().labelRes;
	    return context.getString(stringId);
	}
	
	/**
	 * Scans every installed application and compares package names exactly, returning true on the
	 * first match.
	 */
	public static boolean isPackageInstalled(Context c, String packageId) {
		List<ApplicationInfo> packages = c.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
		for (ApplicationInfo packageInfo : packages) {
            if(packageInfo.packageName.equals(packageId)) return true;
        }
        return false;
	}
	
	public static String getMarketUrl(Context context) {
		return "market://details?id="+context.getPackageName();
	}
	
	public static void launchApp(Context c, String packageId) {
		Intent LaunchIntent = c.getPackageManager().getLaunchIntentForPackage(packageId);
		c.startActivity(LaunchIntent);
	}
	
	/**
	 * The referrer goes in as utm_source with its equals sign encoded as %3D, so it stays inside
	 * the referrer parameter; for referrer "menu" the URL ends in &referrer=utm_source%3Dmenu.
	 */
	public static void launchOrDownloadApp(Context c, String packageId, String referrer) {
		if (isPackageInstalled(c, packageId)) {
			launchApp(c, packageId);
		} else {
			ActivityUtils.goToUrl(c, "https://play.google.com/store/apps/details?id="+packageId+"&referrer=utm_source%3D" + referrer);
		}
	}	
}
