/*
 * Launches the stage through its launcher intent and checks the drum kit built from either the
 * default or the player's setup. It also covers the touch-to-sound mapping, the pulse animation
 * and its preference, surface sizing against the camera aspect, and a setup round-tripped through
 * serialization. Touches are given in camera coordinates, and the touch helper scales them into
 * surface pixels.
 */
package com.beltatix.drums2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;

import com.beltatix.drumkit2.R;
import com.beltatix.drums.Drum;
import com.beltatix.drums.SetupConfiguration;
import com.beltatix.drums.SetupLoader;
import com.beltatix.helpers.PrefsHelper;
import com.beltatix.io.FileHelper;
import com.google.android.gms.ads.AdView;

import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StageActivityTest {

	@Test
	public void launcherPutsTheDefaultSetupOnTheStage() throws Exception {
		StageActivity stage = (StageActivity) Start.launch();

		assertEquals(8, stage.drums.length);
		Drum hihat = stage.drums[3];
		assertEquals(Configurator.HIHAT, hihat.ID);
		// These values pin the fourth drum of the default setup, the hi-hat: its texture offset,
		// its size, its two samples and the 0.8 volume of the second.
		assertEquals(456, hihat.texture.getTextureX(), 0);
		assertEquals(200, hihat.sprite.getHeight(), 0);
		assertEquals("Sound [sfx/hihat_closed.ogg]", hihat.sound1.toString());
		assertEquals("Sound [sfx/hihat_open.ogg]", hihat.sound2.toString());
		assertEquals(0.8f, hihat.sound2.getVolume(), 0);
		// A drum with only one sample leaves sound2 null, as the first drum shows.
		assertNull(stage.drums[0].sound2);
		assertSame(stage.getEngine().getScene(), hihat.sprite.getParent());
		// After launch the progress view is hidden, and the banner has already been sent an ad
		// request.
		assertEquals(View.GONE, stage.findViewById(R.id.progress).getVisibility());
		assertNotNull(((AdView) stage.findViewById(com.beltatix.app.R.id.adView)).getLastRequest());
	}

	@Test
	public void playersOwnSetupIsReadInsteadOfTheDefault() throws Exception {
		// A setup file in app-private storage is read in place of the default asset.
		FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(StageActivity.SETUP_FILENAME, Context.MODE_PRIVATE);
		out.write("[{\"ID\": 7, \"x\": 100, \"y\": 50, \"zorder\": 0}]".getBytes());
		out.close();

		StageActivity stage = (StageActivity) Start.launch();

		assertEquals(1, stage.drums.length);
		assertEquals(Configurator.RIDE, stage.drums[0].ID);
		assertEquals(100, stage.drums[0].sprite.getX(), 0);
		assertEquals(0.8f, stage.drums[0].sound1.getVolume(), 0);

		out = RuntimeEnvironment.getApplication().openFileOutput(StageActivity.SETUP_FILENAME, Context.MODE_PRIVATE);
		// A truncated JSON file cannot be parsed, so the stage falls back to the eight-drum
		// default.
		out.write("[{\"ID\": 7,".getBytes());
		out.close();
		assertEquals(8, ((StageActivity) Start.launch()).drums.length);
	}

	@Test
	public void touchPlaysTheUpperOrLowerSampleOfTheDrumUnderIt() throws Exception {
		StageActivity stage = (StageActivity) Start.launch();
		Drum hihat = stage.drums[3];

		// At x=30, y=200 hits the hi-hat and plays sound1; y=330 plays sound2 and stops sound1.
		touch(stage, 30, 200);
		assertEquals(1, hihat.sound1.getPlayCount());
		touch(stage, 30, 330);
		assertEquals(1, hihat.sound2.getPlayCount());
		assertEquals(1, hihat.sound1.getStopCount());

		// 0.1 seconds after the touch the pulse is at 1.05, and after another full second it has
		// settled back to 1.
		stage.getEngine().onUpdate(0.1f);
		assertEquals(1.05f, hihat.sprite.getScaleX(), 0.001f);
		stage.getEngine().onUpdate(1);
		assertEquals(1, hihat.sprite.getScaleX(), 0);

		// A touch at x=795, on the right edge, plays no first sample, so only the earlier hi-hat
		// play remains counted.
		touch(stage, 795, 240);
		for (Drum drum : stage.drums) {
			assertEquals(drum == hihat ? 1 : 0, drum.sound1.getPlayCount());
		}
	}

	@Test
	public void touchDoesNotPulseWhenAnimationsAreOff() throws Exception {
		// The preference is written before launch, so the new stage starts with animations off.
		new PrefsHelper(RuntimeEnvironment.getApplication()).putBoolean(SettingsActivity.PREF_ANIMATIONS, false);
		StageActivity stage = (StageActivity) Start.launch();

		touch(stage, 30, 200);
		stage.getEngine().onUpdate(0.1f);

		assertEquals(1, stage.drums[3].sound1.getPlayCount());
		assertEquals(1, stage.drums[3].sprite.getScaleX(), 0);
	}

	@Test
	public void surfaceCoversTheScreenAtTheCameraAspect() throws Exception {
		View surface = Start.launch().findViewById(R.id.render_surface);

		// On a 1280x720 screen the full width is kept and the height grows to 768; on 720x1280 the
		// height is kept and the width grows to 2133. Both give the same ratio, 1280:768 equals
		// 2133:1280, about 5:3, so the surface covers the screen.
		surface.measure(MeasureSpec.makeMeasureSpec(1280, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY));
		assertEquals(1280, surface.getMeasuredWidth());
		assertEquals(768, surface.getMeasuredHeight());

		surface.measure(MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1280, MeasureSpec.EXACTLY));
		assertEquals(2133, surface.getMeasuredWidth());
		assertEquals(1280, surface.getMeasuredHeight());
	}

	@Test
	public void serializedStageGivesBackItsSetup() throws Exception {
		StageActivity stage = (StageActivity) Start.launch();

		// Loading the serialized live drums must give the same setup as loading the default asset,
		// compared through their string forms.
		ArrayList<SetupConfiguration> saved = SetupLoader.load(SetupLoader.serialize(stage.drums));
		ArrayList<SetupConfiguration> setup = SetupLoader.load(FileHelper.readAssetFile(stage, StageActivity.DEFAULT_SETUP_FILENAME));
		assertEquals(setup.toString(), saved.toString());

		try {
			// zorder is required: an entry without it makes load throw JSONException.
			SetupLoader.load("[{\"ID\": 1, \"x\": 10, \"y\": 20}]");
			fail("a setup without zorder was read");
		} catch (JSONException expected) {
		}
	}

	/**
	 * Converts camera coordinates to surface pixels by multiplying by the surface size over the
	 * camera size, so a touch lands on the same drum whatever the surface's measured size.
	 */
	private static void touch(StageActivity stage, float x, float y) {
		View surface = stage.findViewById(R.id.render_surface);
		surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				x * surface.getWidth() / StageActivity.CAMERA_WIDTH, y * surface.getHeight() / StageActivity.CAMERA_HEIGHT, 0));
	}
}
