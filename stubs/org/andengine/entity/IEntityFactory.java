// Stand-in for AndEngine (a whole game engine, not rebuilt here): makes the entities of a particle system.
package org.andengine.entity;

public interface IEntityFactory<T extends Entity> {

	public T create(final float pX, final float pY);
}
