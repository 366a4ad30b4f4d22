/*
 * Tests the game base activity's ad and link helpers, then the texture, button, explosion and
 * color utilities used with the engine. The Game subclass appends listener and dismiss callbacks
 * to heard, so their order can be compared as a single string. The first test runs offline and
 * reads the private interstitial field by reflection. The second test cuts tiles from an atlas,
 * checks a touch scale pulse on a button, and steps the engine to watch an explosion remove
 * itself.
 */
package com.beltatix.andengine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.beltatix.drumkit2.R;
import com.beltatix.webconfigurator.WebConfigurator;
import com.beltatix.webconfigurator.WebConfiguratorListener;
import com.google.android.gms.ads.InterstitialAd;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdGameActivityTest {

	public static class Game extends AdGameActivity {
		String heard = "";
		{
			promoListener = new WebConfiguratorListener() {
				public void onConfigurationDone(boolean isOffline) { heard += "offline=" + isOffline + " "; }
			};
		}
		public String interstitialId() { return "ca-app-pub-0/1"; }
		public EngineOptions onCreateEngineOptions() {
			return new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new CroppedResolutionPolicy(800, 480), new Camera(0, 0, 800, 480));
		}
		protected int getLayoutID() { return R.layout.stage_layout; }
		protected int getRenderSurfaceViewID() { return R.id.render_surface; }
		protected void onCreateResources() {}
		protected Scene onCreateScene() { return new Scene(); }
		protected void onPopulateScene() {}
		void show() {
			showInterstitial(new AdDismissHandler() {
				public void onAdDismissed() { heard += "dismissed "; }
			});
		}
	}

	@Test
	public void gameShowsTheInterstitialAndHearsItClose() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		Game game = Robolectric.buildActivity(Game.class).setup().get();
		// The interstitial field is declared private on AdGameActivity, so reflection must look it
		// up on that class rather than on Game.
		java.lang.reflect.Field field = AdGameActivity.class.getDeclaredField("interstitial");
		field.setAccessible(true);
		InterstitialAd ad = (InterstitialAd) field.get(game);
		assertEquals("ca-app-pub-0/1", ad.getAdUnitId());
		assertEquals(1, ad.getRequestCount());
		assertEquals("offline=true ", game.heard);

		game.show();
		assertEquals(1, ad.getShowCount());
		assertEquals("offline=true dismissed ", game.heard);
		// The second show leaves the show count at 1 but still calls the dismiss handler, so the
		// caller carries on even when nothing is displayed; refreshIntersitialAd then raises the
		// request count to 2.
		game.show();
		assertEquals(1, ad.getShowCount());
		assertEquals("offline=true dismissed dismissed ", game.heard);
		game.refreshIntersitialAd();
		assertEquals(2, ad.getRequestCount());

		game.goToWeb();
		assertEquals("http://publisher.example/?utm_source=monster-fish&utm_medium=app&utm_campaign=app",
				shadowOf(game).getNextStartedActivity().getDataString());
		game.goToMarket();
		assertEquals("market://search?q=pub:ExamplePublisher", shadowOf(game).getNextStartedActivity().getDataString());
	}

	@Test
	public void helpersCutTheAtlasAnimateButtonsAndExplode() {
		Engine engine = new Engine(null);
		TexturesFactory textures = new TexturesFactory();
		textures.loadSpritesheet(engine, RuntimeEnvironment.getApplication(), "drum_atlas.xml");
		ITextureRegion kick = textures.getRegion(0);
		assertEquals(256, kick.getWidth(), 0);
		// The arguments 2 and 4 give 8 tiles; the expected text for tile 5 pins its offset and its
		// 50 by 100 size inside the atlas.
		TiledTextureRegion tiles = textures.getTiled(1, 2, 4);
		assertEquals(8, tiles.getTileCount());
		ITextureRegion tile = tiles.getTextureRegion(5);
		assertEquals("TextureRegion [x=306.0, y=100.0, width=50.0, height=100.0]", tile.toString());

		AnimatedButtonSprite button = new AnimatedButtonSprite(0, 0, kick, kick, kick, engine.getVertexBufferObjectManager());
		// Touch down scales the button to 1.1, and touch up brings it back to 1.
		button.onAreaTouched(TouchEvent.obtain(10, 10, TouchEvent.ACTION_DOWN), 10, 10);
		assertEquals(1.1f, button.getScaleX(), 0);
		button.onAreaTouched(TouchEvent.obtain(10, 10, TouchEvent.ACTION_UP), 10, 10);
		assertEquals(1f, button.getScaleY(), 0);

		Scene scene = new Scene();
		engine.setScene(scene);
		Effects.createExplosion(400, 240, 20, 2f, 50f, ColorUtils.Color("#FF8000"), scene, engine.getVertexBufferObjectManager());
		assertEquals(1, scene.getChildCount());
		// The explosion adds one child to the scene; after 1.5 seconds of updates it is still
		// present, and after another 0.5 it is gone.
		engine.onUpdate(1.5f);
		assertEquals(1, scene.getChildCount());
		engine.onUpdate(0.5f);
		assertEquals(0, scene.getChildCount());

		// The hex string is read per channel: FF gives 1, 80 is 128 and gives 128/255, and 00
		// gives 0.
		org.andengine.util.color.Color orange = ColorUtils.Color("#FF8000");
		assertEquals(1f, orange.getRed(), 0);
		assertEquals(128 / 255f, orange.getGreen(), 0);
		assertEquals(0f, orange.getBlue(), 0);
	}
}
