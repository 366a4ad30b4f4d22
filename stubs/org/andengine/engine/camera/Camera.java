// Stand-in for AndEngine (a whole game engine, not rebuilt here): the camera's rectangle in scene coordinates.
package org.andengine.engine.camera;

public class Camera {

	private final float xMin;
	private final float yMin;
	private final float width;
	private final float height;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.xMin = pX;
		this.yMin = pY;
		this.width = pWidth;
		this.height = pHeight;
	}

	public float getXMin() {
		return this.xMin;
	}

	public float getYMin() {
		return this.yMin;
	}

	public float getWidth() {
		return this.width;
	}

	public float getHeight() {
		return this.height;
	}
}
