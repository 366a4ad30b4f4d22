// Stand-in for AndEngine (a whole game engine, not rebuilt here): the engine's sound manager; the stand-in plays nothing.
package org.andengine.audio.sound;

public class SoundManager {
}
