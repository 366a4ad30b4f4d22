package com.beltatix.promoter;

public class PromoterDataListener {
	
	public void OnPromoDialogAvailable(DialogAd dialogAd) {};
	
	public void OnAppDataAvailable(AppData appData){};
	
	public void OnIconAdAvailable(IconAd iconAd){};

}
