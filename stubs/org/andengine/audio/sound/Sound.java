// Stand-in for AndEngine (a whole game engine, not rebuilt here): a sound that records what it was told.
package org.andengine.audio.sound;

public class Sound {

	private final String assetPath;
	private float volume = 1;
	private int playCount;
	private int stopCount;

	Sound(final String pAssetPath) {
		this.assetPath = pAssetPath;
	}

	/**
	 * Only counts the call; AndEngine's plays the sample.
	 */
	public void play() {
		this.playCount++;
	}

	public void stop() {
		this.stopCount++;
	}

	public void setVolume(final float pVolume) {
		this.volume = pVolume;
	}

	public float getVolume() {
		return this.volume;
	}

	public int getPlayCount() {
		return this.playCount;
	}

	public int getStopCount() {
		return this.stopCount;
	}

	@Override
	public String toString() {
		return "Sound [" + this.assetPath + "]";
	}
}
