package com.beltatix.drums2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;

import com.beltatix.drumkit2.R;
import com.beltatix.drums.Drum;
import com.google.android.gms.ads.AdView;

import java.io.FileOutputStream;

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
		assertEquals(456, hihat.texture.getTextureX(), 0);
		assertEquals(200, hihat.sprite.getHeight(), 0);
		assertEquals("Sound [sfx/hihat_closed.ogg]", hihat.sound1.toString());
		assertEquals("Sound [sfx/hihat_open.ogg]", hihat.sound2.toString());
		assertEquals(0.8f, hihat.sound2.getVolume(), 0);
		assertNull(stage.drums[0].sound2);
		assertSame(stage.getEngine().getScene(), hihat.sprite.getParent());
		assertEquals(View.GONE, stage.findViewById(R.id.progress).getVisibility());
		assertNotNull(((AdView) stage.findViewById(com.beltatix.app.R.id.adView)).getLastRequest());
	}

	@Test
	public void playersOwnSetupIsReadInsteadOfTheDefault() throws Exception {
		FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(StageActivity.SETUP_FILENAME, Context.MODE_PRIVATE);
		out.write("[{\"ID\": 7, \"x\": 100, \"y\": 50, \"zorder\": 0}]".getBytes());
		out.close();

		StageActivity stage = (StageActivity) Start.launch();

		assertEquals(1, stage.drums.length);
		assertEquals(Configurator.RIDE, stage.drums[0].ID);
		assertEquals(100, stage.drums[0].sprite.getX(), 0);
		assertEquals(0.8f, stage.drums[0].sound1.getVolume(), 0);
	}
}
