// Stand-in for AndEngine (a whole game engine, not rebuilt here): a rectangle of a texture.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.Texture;

/**
 * Keeps a texture rectangle with no scale, unlike AndEngine's, so width and height return as
 * given.
 */
public class TextureRegion implements ITextureRegion {

	private final Texture texture;
	private final float textureX;
	private final float textureY;
	private final float width;
	private final float height;

	public TextureRegion(final Texture pTexture, final float pTextureX, final float pTextureY, final float pWidth, final float pHeight) {
		this.texture = pTexture;
		this.textureX = pTextureX;
		this.textureY = pTextureY;
		this.width = pWidth;
		this.height = pHeight;
	}

	@Override
	public Texture getTexture() {
		return this.texture;
	}

	@Override
	public float getTextureX() {
		return this.textureX;
	}

	@Override
	public float getTextureY() {
		return this.textureY;
	}

	@Override
	public float getWidth() {
		return this.width;
	}

	@Override
	public float getHeight() {
		return this.height;
	}

	@Override
	public String toString() {
		return "TextureRegion [x=" + this.textureX + ", y=" + this.textureY + ", width=" + this.width + ", height=" + this.height + "]";
	}
}
