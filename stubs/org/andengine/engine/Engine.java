// Stand-in for AndEngine (a whole game engine, not rebuilt here): holds the options, managers and scene; updates the scene and hands it the surface's touches in camera coordinates.
package org.andengine.engine;

import android.view.MotionEvent;
import android.view.View;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine implements View.OnTouchListener {

	private final EngineOptions engineOptions;
	private final TextureManager textureManager = new TextureManager();
	private final SoundManager soundManager = new SoundManager();
	private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
	private Scene scene;

	public Engine(final EngineOptions pEngineOptions) {
		this.engineOptions = pEngineOptions;
	}

	public EngineOptions getEngineOptions() {
		return this.engineOptions;
	}

	public TextureManager getTextureManager() {
		return this.textureManager;
	}

	public SoundManager getSoundManager() {
		return this.soundManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.vertexBufferObjectManager;
	}

	public Scene getScene() {
		return this.scene;
	}

	public void setScene(final Scene pScene) {
		this.scene = pScene;
	}

	/**
	 * Unlike AndEngine, whose engine update also runs the engine's own update handlers and the
	 * camera, this stub updates only the scene.
	 */
	public void onUpdate(final float pSecondsElapsed) {
		if (this.scene != null) {
			this.scene.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		if (this.scene == null) {
			return false;
		}
		final Camera camera = this.engineOptions.getCamera();
		final float x = camera.getXMin() + pMotionEvent.getX() * camera.getWidth() / pView.getWidth();
		final float y = camera.getYMin() + pMotionEvent.getY() * camera.getHeight() / pView.getHeight();
		return this.scene.onSceneTouchEvent(TouchEvent.obtain(x, y, pMotionEvent.getActionMasked()));
	}
}
