// Stand-in for Facebook's SDK (a sign-in and analytics service, not rebuilt here): records the app ids activated.
package com.facebook;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {

	private static final List<String> activatedAppIds = new ArrayList<String>();

	public static void activateApp(Context context, String applicationId) {
		activatedAppIds.add(applicationId);
	}

	public static List<String> getActivatedAppIds() {
		return activatedAppIds;
	}
}
