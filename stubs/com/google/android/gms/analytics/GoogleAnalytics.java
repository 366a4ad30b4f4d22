// Stand-in for Google Analytics of Google Play Services (an analytics service, not rebuilt here): records the activities reported to it.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalytics {

	private static GoogleAnalytics instance;

	private final List<String> reports = new ArrayList<String>();

	/**
	 * Ignores the context, unlike the real class, which builds its instance from it.
	 */
	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}

	public void reportActivityStart(Activity activity) {
		reports.add("start " + activity.getClass().getSimpleName());
	}

	public void reportActivityStop(Activity activity) {
		reports.add("stop " + activity.getClass().getSimpleName());
	}

	/** What was reported, in order: "start Name" or "stop Name". */
	public List<String> getReports() {
		return reports;
	}
}
