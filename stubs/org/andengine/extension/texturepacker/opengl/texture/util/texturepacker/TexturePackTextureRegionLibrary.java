// Stand-in for AndEngine's TexturePacker extension (part of a whole game engine, not rebuilt here): the atlas regions by id.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import android.util.SparseArray;

public class TexturePackTextureRegionLibrary {

	private final SparseArray<TexturePackerTextureRegion> regions = new SparseArray<TexturePackerTextureRegion>();

	public void put(final TexturePackerTextureRegion pTextureRegion) {
		this.regions.put(pTextureRegion.getId(), pTextureRegion);
	}

	public TexturePackerTextureRegion get(final int pId) {
		return this.regions.get(pId);
	}
}
