// Stand-in for AndEngine (a whole game engine, not rebuilt here): a rectangle of a texture.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.Texture;

public interface ITextureRegion {

	public Texture getTexture();

	public float getTextureX();

	public float getTextureY();

	public float getWidth();

	public float getHeight();
}
