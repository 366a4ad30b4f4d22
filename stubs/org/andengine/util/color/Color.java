// Stand-in for AndEngine (a whole game engine, not rebuilt here): a colour of red, green and blue between 0 and 1.
package org.andengine.util.color;

public class Color {

	public static final Color BLACK = new Color(0, 0, 0);

	private final float red;
	private final float green;
	private final float blue;

	public Color(final float pRed, final float pGreen, final float pBlue) {
		this.red = pRed;
		this.green = pGreen;
		this.blue = pBlue;
	}

	public float getRed() {
		return this.red;
	}

	public float getGreen() {
		return this.green;
	}

	public float getBlue() {
		return this.blue;
	}
}
