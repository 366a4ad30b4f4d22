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

	public int getWidth() {
		return this.width;
	}

	public int getHeight() {
		return this.height;
	}

	public void load() {
		this.loaded = true;
	}

	public boolean isLoadedToHardware() {
		return this.loaded;
	}

	@Override
	public String toString() {
		return "Texture [" + this.assetPath + "]";
	}
}
