// Stand-in for AndEngine (a whole game engine, not rebuilt here): a particle system entity; the stand-in draws no particles.
package org.andengine.entity.particle;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntityFactory;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;

public class ParticleSystem<T extends Entity> extends Entity {

	private final ArrayList<IParticleInitializer<T>> particleInitializers = new ArrayList<IParticleInitializer<T>>();
	private final ArrayList<IParticleModifier<T>> particleModifiers = new ArrayList<IParticleModifier<T>>();

	/**
	 * The factory, the rates and the maximum are ignored, and the initializers and modifiers are
	 * only stored. AndEngine's system spawns particles at those rates and applies both to each
	 * particle.
	 */
	public ParticleSystem(final IEntityFactory<T> pEntityFactory, final PointParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum) {
		super(pParticleEmitter.getX(), pParticleEmitter.getY(), 0, 0);
	}

	public void addParticleInitializer(final IParticleInitializer<T> pParticleInitializer) {
		this.particleInitializers.add(pParticleInitializer);
	}

	public void addParticleModifier(final IParticleModifier<T> pParticleModifier) {
		this.particleModifiers.add(pParticleModifier);
	}
}
