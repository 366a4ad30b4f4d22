/*
 * Names the image and sounds that make up a drum with a given ID. Instances come only from the
 * static create factories because the constructor is private.
 */
package com.beltatix.drums;

public class DrumConfiguration {

	public int ID;
	public int imageId;
	public String sound1;
	/**
	 * Null when the three-argument create is used.
	 */
	public String sound2;
	
	private DrumConfiguration() {
		// no object creation outside this class
	}

	public static DrumConfiguration create(final int ID,
			final int imageResource, final String sound1) {
		final DrumConfiguration c = new DrumConfiguration();
		c.ID = ID;
		c.imageId = imageResource;
		c.sound1 = sound1;
		return c;
	}

	/**
	 * Fills the same fields as the three-argument create, plus sound2.
	 */
	public static DrumConfiguration create(final int ID,
			final int imageResource, final String sound1, final String sound2) {
		final DrumConfiguration c = new DrumConfiguration();
		c.ID = ID;
		c.imageId = imageResource;
		c.sound1 = sound1;
		c.sound2 = sound2;
		return c;
	}

	public static DrumConfiguration create(final int ID,
			final int imageResource, final String sound1, final String sound2,
			final Drum instance) {
		final DrumConfiguration c = new DrumConfiguration();
		c.ID = ID;
		c.imageId = imageResource;
		c.sound1 = sound1;
		c.sound2 = sound2;
		return c;
	}

	@Override
	public String toString() {
		return "DrumConfiguration [ID=" + ID + ", imageId=" + imageId
				+ ", sound1=" + sound1 + ", sound2=" + sound2 + "]";
	}

}
