/*
 * Verifies that unchecking the animations box is saved and is read by a freshly launched stage and
 * by a fresh settings screen. It also checks that the reset button turns animations back on.
 */
package com.beltatix.drums2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.beltatix.drumkit2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Test
	public void animationsToggleReachesTheStageAndResetRestoresIt() throws Exception {
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		CheckBox animations = (CheckBox) settings.findViewById(R.id.animation_toggle);
		assertTrue(animations.isChecked());

		// Each Start.launch builds a new stage, so the stage reads the preference as it is saved
		// at that moment.
		animations.performClick();
		assertFalse(((StageActivity) Start.launch()).isAnimated);
		assertFalse(((CheckBox) Robolectric.setupActivity(SettingsActivity.class).findViewById(R.id.animation_toggle)).isChecked());

		settings.findViewById(R.id.btn_reset).performClick();
		assertTrue(((StageActivity) Start.launch()).isAnimated);
	}
}
