// Stand-in for Google Play Services' ads (an ad service, not rebuilt here): hears what an ad does.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}
}
