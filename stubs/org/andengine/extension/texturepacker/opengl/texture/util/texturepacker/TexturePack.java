// Stand-in for AndEngine's TexturePacker extension (part of a whole game engine, not rebuilt here): an atlas texture and its regions.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import org.andengine.opengl.texture.Texture;

public class TexturePack {

	private final Texture texture;
	private final TexturePackTextureRegionLibrary textureRegionLibrary;

	public TexturePack(final Texture pTexture, final TexturePackTextureRegionLibrary pTextureRegionLibrary) {
		this.texture = pTexture;
		this.textureRegionLibrary = pTextureRegionLibrary;
	}

	public Texture getTexture() {
		return this.texture;
	}

	public TexturePackTextureRegionLibrary getTexturePackTextureRegionLibrary() {
		return this.textureRegionLibrary;
	}

	public void loadTexture() {
		this.texture.load();
	}
}
