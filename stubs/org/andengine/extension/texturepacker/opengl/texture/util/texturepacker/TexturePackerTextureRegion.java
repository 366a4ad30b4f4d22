// Stand-in for AndEngine's TexturePacker extension (part of a whole game engine, not rebuilt here): a region of the atlas, with its id and source image.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.region.TextureRegion;

public class TexturePackerTextureRegion extends TextureRegion {

	private final int id;
	private final String source;

	public TexturePackerTextureRegion(final Texture pTexture, final int pX, final int pY, final int pWidth, final int pHeight, final int pId, final String pSource) {
		super(pTexture, pX, pY, pWidth, pHeight);
		this.id = pId;
		this.source = pSource;
	}

	public int getId() {
		return this.id;
	}

	@Override
	public String toString() {
		return "TexturePackerTextureRegion [id=" + this.id + ", source=" + this.source + ", x=" + this.getTextureX() + ", y=" + this.getTextureY()
				+ ", width=" + this.getWidth() + ", height=" + this.getHeight() + "]";
	}
}
