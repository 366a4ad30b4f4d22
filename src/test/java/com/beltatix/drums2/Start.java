package com.beltatix.drums2;

import android.app.Activity;
import android.content.Intent;

import com.beltatix.drums.Drum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part: starts the manifest's launcher activity from its MAIN/LAUNCHER intent, as Android would,
 * and prints the drums that it put on the stage.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		StageActivity stage = (StageActivity) launch();
		for (Drum drum : stage.drums) {
			System.out.println(drum);
		}
	}

	/**
	 * Resolves the launcher activity from the manifest rather than naming StageActivity, so the
	 * tests follow what the manifest declares.
	 */
	static Activity launch() throws ClassNotFoundException {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.beltatix.drumkit2");
		// asSubclass throws if the launcher class is not an Activity.
		Class<? extends Activity> activity = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(activity, launcher).setup().get();
	}
}
