// Stand-in for AndEngine (a whole game engine, not rebuilt here): changes a particle's rotation between two times.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;

public class RotationParticleModifier<T extends Entity> implements IParticleModifier<T> {

	public RotationParticleModifier(final float pFromTime, final float pToTime, final float pFromRotation, final float pToRotation) {
	}
}
