package com.beltatix.webconfigurator;

/**
 * Callback base with empty defaults, so subclasses override only the events they need.
 */
public abstract class AdLoaderListener {

	public void onSingleAdLoaded(HouseAd houseAd) {
		
	};
	
	public void onAllAdsLoaded(HouseAd[] houseAds) {
		
	}
	
	public void onLoadFailed(String msg) {
		
	}
	
}
