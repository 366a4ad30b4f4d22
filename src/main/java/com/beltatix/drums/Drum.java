/*
 * A drum pairs a sprite with one or two sounds, and init must run after sprite, scale, volume and
 * sound1 are set. With two sounds, the tap's y position picks the sound and the other one is
 * stopped first. The chosen index can be replayed through play(int).
 */
package com.beltatix.drums;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Drum {

	public int ID;
	public float x;
	public float y;
	public Sound sound1;
	public Sound sound2;
	public Sprite sprite;
	public TextureRegion texture;
	public float volume;
	public float scale;
	public int zOrder;

	protected float soundBorder;
	protected boolean isSingleSound = true;
	protected Sound lastPlayedSound;

	public void init(final VertexBufferObjectManager vbom) {
		sprite.setScale(scale, scale);
		// The border is the sprite's vertical midpoint at init time; for example, y 100 and height
		// 80 give 140, so a tap at y 120 plays sound1 and returns 0.
		soundBorder = sprite.getY() + sprite.getHeight() * .5f;
		if (sound2 != null) {
			isSingleSound = false;
			// Starting with sound2 gives the first two-sound play a non-null sound to stop.
			lastPlayedSound = sound2;
		}
		sound1.setVolume(volume);
		if(sound2!=null){
			sound2.setVolume(volume);
		}
	}

	public int play(final float pX, final float pY) {
		int soundIndex = 0;
		if (isSingleSound) {
			sound1.play();
		} else {
			lastPlayedSound.stop();
			if (pY < soundBorder) {
				sound1.play();
				lastPlayedSound = sound1;
			} else {
				sound2.play();
				lastPlayedSound = sound2;
				soundIndex = 1;
			}
		}
		return soundIndex;
	}

	public void play(final int soundIndex) {
		if (isSingleSound) {
			sound1.play();
		} else {
			lastPlayedSound.stop();
			if (soundIndex == 0) {
				sound1.play();
				lastPlayedSound = sound1;
			} else {
				sound2.play();
				lastPlayedSound = sound2;
			}
		}
	}

	public void animate() {
		sprite.registerEntityModifier(new ScaleModifier(.2f, scale * 1.1f, scale));
	}
	
	@Override
	public String toString() {
		return "Drum [ID=" + ID + ", x=" + x + ", y=" + y + ", sound1=" + sound1
				+ ", sound2=" + sound2 + ", sprite=" + sprite + ", volume="
				+ volume + ", scale=" + scale + ", zOrder=" + zOrder
				+ ", texture=" + texture + "]";
	}

}
