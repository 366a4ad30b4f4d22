/*
 * Holds the remote configuration as static fields. WebConfigurator overwrites them after a fetch,
 * and other code reads them directly. The ad-network break fields default to NO_BREAK_DEFINED.
 * isAdNetworkSet checks whether a value matches any of the five.
 */
package com.beltatix.webconfigurator;

import java.util.Arrays;

public class WebConfiguration {

	
	public static final int NO_BREAK_DEFINED = 0;
	/**
	 * WebConfigurator sets this to true only on its offline path; nothing in these classes resets
	 * it to false.
	 */
	public static boolean NOT_AVAILABLE = false;
	

	public static String nullappMoreAppsAdPackage = null;
	public static String nullappIconAdPackage = null;
	public static String[] nullappInterstitialPackages = null;
	
	public static boolean EUCookieMessageEnabled;
	public static boolean admobBannerEnabled;
	

	public static int menuAdNetwork = NO_BREAK_DEFINED;
	public static int gameEnterAdNetwork = NO_BREAK_DEFINED;
	public static int inGameAdNetwork = NO_BREAK_DEFINED;
	public static int gameExitAdNetwork = NO_BREAK_DEFINED;
	public static int menuExitAdNetwork = NO_BREAK_DEFINED;

	private WebConfiguration() {
		
	}


	/**
	 * Example: with menuAdNetwork at 3 and the others at 0, both breakId 3 and breakId 0 return
	 * true.
	 */
	public static boolean isAdNetworkSet(final int breakId) {
		return breakId == menuAdNetwork || 
				breakId == gameEnterAdNetwork || 
				breakId == inGameAdNetwork || 
				breakId == gameExitAdNetwork ||
				breakId == menuExitAdNetwork;
	}


	public static String print() {
		return "WebConfiguration [nullappMoreAppsAdPackage=" + nullappMoreAppsAdPackage
				+ ", nullappIconAdPackage=" + nullappIconAdPackage + ", nullappInterstitialPackages="
				+ Arrays.toString(nullappInterstitialPackages) + ", EUCookieMessageEnabled="
				+ EUCookieMessageEnabled + ", admobBannerEnabled=" + admobBannerEnabled + ", menuAdNetwork="
				+ menuAdNetwork + ", gameEnterAdNetwork=" + gameEnterAdNetwork + ", inGameAdNetwork="
				+ inGameAdNetwork + ", gameExitAdNetwork=" + gameExitAdNetwork + "]";
	}

}
