// Stand-in for AndEngine (a whole game engine, not rebuilt here): the root entity the engine updates and hands the touches to.
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

public class Scene extends Entity {

	public static class Background {
		private Color color = Color.BLACK;

		public void setColor(final Color pColor) {
			this.color = pColor;
		}
	}

	private final Background background = new Background();
	private IOnSceneTouchListener onSceneTouchListener;

	public Background getBackground() {
		return this.background;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.onSceneTouchListener = pOnSceneTouchListener;
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		return this.onSceneTouchListener != null && this.onSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}
}
