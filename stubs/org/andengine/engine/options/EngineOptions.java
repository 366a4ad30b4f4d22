// Stand-in for AndEngine (a whole game engine, not rebuilt here): the options the game activity gives its engine.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {

	public static class AudioOptions {
		private boolean needsSound;

		public void setNeedsSound(final boolean pNeedsSound) {
			this.needsSound = pNeedsSound;
		}
	}

	public static class TouchOptions {
		private boolean needsMultiTouch;

		public void setNeedsMultiTouch(final boolean pNeedsMultiTouch) {
			this.needsMultiTouch = pNeedsMultiTouch;
		}
	}

	private final IResolutionPolicy resolutionPolicy;
	private final Camera camera;
	private final AudioOptions audioOptions = new AudioOptions();
	private final TouchOptions touchOptions = new TouchOptions();

	/**
	 * The fullscreen flag and the orientation are ignored here. AndEngine's options keep both and
	 * return them from isFullscreen and getScreenOrientation.
	 */
	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final IResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		this.resolutionPolicy = pResolutionPolicy;
		this.camera = pCamera;
	}

	public IResolutionPolicy getResolutionPolicy() {
		return this.resolutionPolicy;
	}

	public Camera getCamera() {
		return this.camera;
	}

	public AudioOptions getAudioOptions() {
		return this.audioOptions;
	}

	public TouchOptions getTouchOptions() {
		return this.touchOptions;
	}
}
