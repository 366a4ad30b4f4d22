package com.beltatix.webconfigurator;

/**
 * Empty default callbacks for interstitial clicks and closes; override only what is needed.
 */
public abstract class HouseInterstitialAdListener {

	public void onAdClicked() {};
	
	public void onClosed() {};
	
}
