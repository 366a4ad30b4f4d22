// Stand-in for Google Analytics of Google Play Services (an analytics service, not rebuilt here): a tracker for one tracking id.
package com.google.android.gms.analytics;

public class Tracker {

	private final String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}
}
