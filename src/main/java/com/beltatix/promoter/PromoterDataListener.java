/*
 * Callback base with empty defaults, so subclasses override only the events they need.
 */
package com.beltatix.promoter;

import com.beltatix.webconfigurator.DialogAd;

public class PromoterDataListener {
	
	public void OnPromoDialogAvailable(DialogAd dialogAd) {};
	
	public void OnAppDataAvailable(AppData appData){};
	
	public void OnIconAdAvailable(IconAd iconAd){};

}
