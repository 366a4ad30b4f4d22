// Stand-in for AndEngine (a whole game engine, not rebuilt here): where bitmap textures are read from the assets.
package org.andengine.opengl.texture.atlas.bitmap;

public class BitmapTextureAtlasTextureRegionFactory {

	private static String sAssetBasePath = "";

	/**
	 * Takes any path; AndEngine's throws unless the path is empty or ends in a slash.
	 */
	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}
}
