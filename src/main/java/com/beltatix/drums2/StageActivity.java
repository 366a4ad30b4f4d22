/*
 * Runs an AndEngine stage that loads a drum setup, builds one Drum per setup entry and plays the
 * topmost drum under each touch. In AndEngine's lifecycle callbacks, onCreateResources reads the
 * player's saved setup or falls back to the bundled asset. It then resolves each entry against the
 * Configurator's resources and loads textures and sounds. onCreateScene turns the filled drums
 * array into sprites in setup order, and onSceneTouchEvent uses that same array to find what was
 * hit. A progress view is shown while loading and is hidden in onPopulateScene, which also loads
 * the banner ad.
 */
package com.beltatix.drums2;

import android.view.View;

import com.beltatix.andengine.CroppedResolutionPolicy;
import com.beltatix.andengine.ads.BannerActivity;
import com.beltatix.drumkit2.R;
import com.beltatix.drums.Drum;
import com.beltatix.drums.DrumConfiguration;
import com.beltatix.drums.SetupConfiguration;
import com.beltatix.drums.SetupLoader;
import com.beltatix.helpers.PrefsHelper;
import com.beltatix.io.FileHelper;

import java.io.IOException;
import java.util.ArrayList;

import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;

public class StageActivity extends BannerActivity implements IOnSceneTouchListener {

	/**
	 * The saved setup in private storage and the bundled default asset share one name and differ
	 * only in where FileHelper reads them from.
	 */
	public static final String SETUP_FILENAME = "setup";
	public static final String DEFAULT_SETUP_FILENAME = "setup";
	
	/**
	 * Fixed 800x480 virtual stage, and the setup's x and y values for each drum are placed in
	 * these units.
	 */
	public static final float CAMERA_WIDTH = 800;
	public static final float CAMERA_HEIGHT = 480;
	
	protected Camera camera;
	protected Drum[] drums;
	protected ArrayList<SetupConfiguration> setup;
	protected Configurator drumConfigurator;
	protected PrefsHelper prefs;
	
	/**
	 * Defaults to animated, and this value is also the fallback when the preference was never
	 * stored.
	 */
	protected boolean isAnimated = true;
	
	@Override
	public EngineOptions onCreateEngineOptions() {
		
		this.camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		
		final EngineOptions eOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new CroppedResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.camera);
		// Sound is needed for SoundFactory to create drum sounds, and multi-touch lets more than
		// one pointer report touches.
		eOptions.getAudioOptions().setNeedsSound(true);
		eOptions.getTouchOptions().setNeedsMultiTouch(true);
		
		return eOptions;
	}
	
	@Override
	protected void onCreateResources() {
		
		showProgress(true);
		
		// Base paths must be set before any sound is created, because the sound names from the
		// drum config are resolved under sfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		SoundFactory.setAssetBasePath("sfx/");
		
		// Load the configuration
		this.drumConfigurator = new Configurator();
		this.drumConfigurator.init();
		
		try {
			
			String json;
			// A setup saved by the player in private storage takes priority over the bundled
			// default.
			if (FileHelper.privatefileExists(this, SETUP_FILENAME)) {
				
				json = FileHelper.readPrivateFile(this, SETUP_FILENAME);
				
			} else {
				
				json = FileHelper.readAssetFile(this, DEFAULT_SETUP_FILENAME);
			}
			
			this.setup = SetupLoader.load(json);
			
		} catch (Exception e) {
			
			Debug.e("ERROR: " + e.getMessage());
			
			// The player's setup can't be read: the default one goes on the stage
			try {
				// The bundled default is read again only on this failure path, so an unreadable
				// saved setup still leaves a stage to play.
				this.setup = SetupLoader.load(FileHelper.readAssetFile(this, DEFAULT_SETUP_FILENAME));
			} catch (Exception e1) {
				Debug.e(e1);
			}
		}
		
		// One drum per setup entry, and array order is both draw order and, reversed, touch
		// priority.
		drums = new Drum[setup.size()];
		
		try {
			// All drum images come from one atlas described by gfx/drum_atlas.xml. A parse failure
			// returns before preferences are read, so isAnimated keeps its default.
			final TexturePackLoader texturePackLoader = new TexturePackLoader(this.getTextureManager(), "gfx/");
			final TexturePack texturePack = texturePackLoader.loadFromAsset(this.getAssets(), "drum_atlas.xml");
			texturePack.loadTexture();
			
			final TexturePackTextureRegionLibrary texturePackLibrary = texturePack.getTexturePackTextureRegionLibrary();
			
			for (int i = 0; i < setup.size(); i++) {
				
				drums[i] = new Drum();
				
				SetupConfiguration drumConfig = setup.get(i);
				Debug.i("Loading setup config: " + drumConfig.toString());
				
				// The setup entry's ID selects the image and sound names from
				// drumConfigurator.config.
				DrumConfiguration drumResources = drumConfigurator.config.get(drumConfig.ID);
				Debug.i("Loading drum config: " + drumResources.toString());
				
				drums[i].ID = drumConfig.ID;
				drums[i].texture = texturePackLibrary.get(drumResources.imageId);
				drums[i].x = drumConfig.x;
				drums[i].y = drumConfig.y;
				drums[i].scale = drumConfig.scale;
				drums[i].volume = drumConfig.volume;
				// The cast truncates toward zero, so a zOrder of 2.7 becomes 2.
				drums[i].zOrder = (int) drumConfig.zOrder;
				
				try {
					
					drums[i].sound1 = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, drumResources.sound1);
					
					// sound2 is optional, and a drum whose config has none keeps it null.
					if (drumResources.sound2 != null)
						drums[i].sound2 = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, drumResources.sound2);
					else
						drums[i].sound2 = null;
					
				} catch (IOException e) {
					
					// A sound that fails to load is only logged, so the drum stays on stage with
					// whichever sound fields were set before the failure.
					e.printStackTrace();
				}	
			}
			
		} catch (final TexturePackParseException e) {
			
			Debug.e(e);
			return;
		}
		
		prefs = new PrefsHelper(this);
		
		isAnimated = prefs.getBoolean(SettingsActivity.PREF_ANIMATIONS, isAnimated);
	}

	@Override
	protected Scene onCreateScene() {
		
		final Scene scene = new Scene();
		scene.getBackground().setColor(Color.BLACK);
        scene.setOnSceneTouchListener(this);
        
        for (int i = 0; i < drums.length; i++) {
        	
        	// Each sprite is placed at the setup's x and y. init runs only once the sprite exists,
        	// and attaching in array order draws later drums over earlier ones.
        	drums[i].sprite = new Sprite(drums[i].x, drums[i].y, drums[i].texture, this.getVertexBufferObjectManager());
        	drums[i].init(this.getVertexBufferObjectManager());
        	
        	scene.attachChild(drums[i].sprite);
        }
		
		return scene;
	}
	
	protected void showProgress(final boolean visible) {
		
		// Visibility is changed on the UI thread, and a layout without R.id.progress is skipped.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				View progress = findViewById(R.id.progress);
				if (progress != null) {
					if (visible)
						progress.setVisibility(View.VISIBLE);
					else
						progress.setVisibility(View.GONE);
				}
			}
		});
	}
	
	@Override
	protected int getLayoutID() {
		
		return R.layout.stage_layout;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		
		return R.id.render_surface;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		
		// Only ACTION_DOWN plays a drum. Moves and ups pass through with no effect, and returning
		// true marks every touch as handled.
		switch(pSceneTouchEvent.getAction()) {
		
			case TouchEvent.ACTION_DOWN:
				
				// Touches go on the drum that's on top rather than the one on the bottom.
				for (int i = drums.length - 1; i > -1 ; i--) {
					
					if (drums[i].sprite.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
						
						drums[i].play(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
						
						// The sound plays either way, and only the visual animation depends on the
						// settings flag.
						if (isAnimated)
							drums[i].animate();
						
						// Stopping at the first hit means a touch over overlapping drums plays
						// only one of them.
						break;
					}
				}
				
				break;
				
			default:
		}
		
		return true;
	}
	
	@Override
	protected void onPopulateScene() {
		
		showProgress(false);
		
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// The ad view id comes from the com.beltatix.app R class, not this module's R.
				loadAd(com.beltatix.app.R.id.adView);
			}
		});
	}
}
