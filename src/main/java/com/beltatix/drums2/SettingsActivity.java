/*
 * Shows a settings screen with one checkbox that writes the animation preference on every toggle,
 * and a reset button that clears the stored preferences through PrefsHelper. The checkbox starts
 * from the stored value and falls back to true if none is stored.
 */
package com.beltatix.drums2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.beltatix.drumkit2.R;
import com.beltatix.helpers.PrefsHelper;

public class SettingsActivity extends Activity {

	/**
	 * StageActivity reads this key at the end of onCreateResources to decide whether struck drums
	 * animate.
	 */
	public static final String PREF_ANIMATIONS = "drums_animated";
	
	private PrefsHelper prefs;
	
	private CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			
			prefs.putBoolean(PREF_ANIMATIONS, isChecked);
		}
	};
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// The checkbox is not refreshed here, so it keeps showing its old state until the
			// screen is created again.
			prefs.clearAll();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_settings);
		
		prefs = new PrefsHelper(this);
		
		CheckBox animationsToggle = (CheckBox) findViewById(R.id.animation_toggle);
		animationsToggle.setChecked(prefs.getBoolean(PREF_ANIMATIONS, true));
		// The listener is attached after setChecked, so seeding the initial state does not write
		// the preference back.
		animationsToggle.setOnCheckedChangeListener(changeListener);
		
		Button reset = (Button) findViewById(R.id.btn_reset);
		reset.setOnClickListener(clickListener);
	}
}
