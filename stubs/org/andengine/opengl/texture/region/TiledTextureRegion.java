// Stand-in for AndEngine (a whole game engine, not rebuilt here): a rectangle of a texture cut into equal tiles, row by row.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.Texture;

/**
 * Cuts a rectangle into row-major tiles but, unlike AndEngine's, is no texture region and has no
 * current tile.
 */
public class TiledTextureRegion {

	private final TextureRegion[] tiles;

	private TiledTextureRegion(final TextureRegion[] pTiles) {
		this.tiles = pTiles;
	}

	public static TiledTextureRegion create(final Texture pTexture, final int pTextureX, final int pTextureY, final int pTextureWidth, final int pTextureHeight,
			final int pTileColumns, final int pTileRows) {
		final int tileWidth = pTextureWidth / pTileColumns;
		final int tileHeight = pTextureHeight / pTileRows;
		final TextureRegion[] tiles = new TextureRegion[pTileColumns * pTileRows];
		for (int row = 0; row < pTileRows; row++) {
			for (int column = 0; column < pTileColumns; column++) {
				tiles[row * pTileColumns + column] = new TextureRegion(pTexture, pTextureX + column * tileWidth, pTextureY + row * tileHeight, tileWidth, tileHeight);
			}
		}
		return new TiledTextureRegion(tiles);
	}

	public int getTileCount() {
		return this.tiles.length;
	}

	public ITextureRegion getTextureRegion(final int pTileIndex) {
		return this.tiles[pTileIndex];
	}
}
