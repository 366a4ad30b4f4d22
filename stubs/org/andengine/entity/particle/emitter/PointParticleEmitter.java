// Stand-in for AndEngine (a whole game engine, not rebuilt here): emits particles from one point.
package org.andengine.entity.particle.emitter;

public class PointParticleEmitter {

	private final float x;
	private final float y;

	public PointParticleEmitter(final float pX, final float pY) {
		this.x = pX;
		this.y = pY;
	}

	public float getX() {
		return this.x;
	}

	public float getY() {
		return this.y;
	}
}
