// Stand-in for AndEngine (a whole game engine, not rebuilt here): what the engine updates each frame.
package org.andengine.engine.handler;

public interface IUpdateHandler {

	public void onUpdate(final float pSecondsElapsed);
}
