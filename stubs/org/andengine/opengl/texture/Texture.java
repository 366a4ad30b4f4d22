// Stand-in for AndEngine (a whole game engine, not rebuilt here): a texture image of the assets and its size.
package org.andengine.opengl.texture;

public class Texture {

	private final String assetPath;
	private final int width;
	private final int height;
	private boolean loaded;

	public Texture(final String pAssetPath, final int pWidth, final int pHeight) {
		this.assetPath = pAssetPath;
		this.width = pWidth;
		this.height = pHeight;
	}

	public void load() {
		this.loaded = true;
	}

	@Override
	public String toString() {
		return "Texture [" + this.assetPath + ", " + this.width + "x" + this.height + (this.loaded ? ", loaded" : "") + "]";
	}
}
