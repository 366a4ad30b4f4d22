// Stand-in for AndEngine (a whole game engine, not rebuilt here): sets up a particle when it is emitted.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;

public interface IParticleInitializer<T extends Entity> {
}
