// Stand-in for AndEngine (a whole game engine, not rebuilt here): gives each particle a velocity between the bounds.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;

public class VelocityParticleInitializer<T extends Entity> implements IParticleInitializer<T> {

	public VelocityParticleInitializer(final float pMinVelocityX, final float pMaxVelocityX, final float pMinVelocityY, final float pMaxVelocityY) {
	}
}
