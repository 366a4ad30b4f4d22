// Stand-in for AndEngine (a whole game engine, not rebuilt here): changes an entity over the engine's updates.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public interface IEntityModifier {

	public void onUpdate(final float pSecondsElapsed, final Entity pEntity);

	public boolean isFinished();
}
