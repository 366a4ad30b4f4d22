// Stand-in for AndEngine (a whole game engine, not rebuilt here): scales its entity from one value to another over its duration.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class ScaleModifier implements IEntityModifier {

	private final float duration;
	private final float fromScale;
	private final float toScale;
	private float secondsElapsed;

	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
		this.duration = pDuration;
		this.fromScale = pFromScale;
		this.toScale = pToScale;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed, final Entity pEntity) {
		this.secondsElapsed = Math.min(this.duration, this.secondsElapsed + pSecondsElapsed);
		pEntity.setScale(this.fromScale + (this.toScale - this.fromScale) * this.secondsElapsed / this.duration);
	}

	@Override
	public boolean isFinished() {
		return this.secondsElapsed >= this.duration;
	}
}
