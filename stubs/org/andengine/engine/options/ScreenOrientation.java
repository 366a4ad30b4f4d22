// Stand-in for AndEngine (a whole game engine, not rebuilt here): the screen orientations of the engine options.
package org.andengine.engine.options;

public enum ScreenOrientation {
	LANDSCAPE_FIXED
}
