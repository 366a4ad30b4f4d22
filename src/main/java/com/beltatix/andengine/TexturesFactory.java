/*
 * Loads a TexturePacker spritesheet from the assets gfx folder, loads its texture, and hands out
 * its regions by id, either whole or cut into a grid of tiles. loadSpritesheet must run before
 * either getter.
 */
package com.beltatix.andengine;

import android.content.Context;

import org.andengine.engine.Engine;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackerTextureRegion;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.debug.Debug;

public class TexturesFactory {
	public static final String SPRITESHEET_DIR = "gfx/";

    private TexturePack mTexturePack;
    private TexturePackTextureRegionLibrary mTextureRegionLibrary;

    public void loadSpritesheet(Engine pEngine, Context pContext, String filename) {	 
        try {
        	TexturePackLoader textureLoader = new TexturePackLoader(pEngine.getTextureManager(), SPRITESHEET_DIR);
			mTexturePack = textureLoader.loadFromAsset(pContext.getAssets(), filename);
	        mTextureRegionLibrary = mTexturePack.getTexturePackTextureRegionLibrary();
	        mTexturePack.getTexture().load();
		} catch (final TexturePackParseException ex) {
            Debug.e("Factory", ex.getMessage(), ex);
		}
    }
    
    public TextureRegion getRegion(int id) {
    	return mTextureRegionLibrary.get(id);
    }
    
    /**
     * The parameters arrive as rows then columns, but create takes columns first; a 256 by 128
     * region with rows 2 and columns 4 yields 64 by 64 tiles, and the float coordinates are
     * truncated to int.
     */
    public TiledTextureRegion getTiled(int id, int rows, int columns) {
		TexturePackerTextureRegion packedTextureRegion = mTextureRegionLibrary.get(id);
		return TiledTextureRegion.create(
				packedTextureRegion.getTexture(),
				(int)packedTextureRegion.getTextureX(),
				(int)packedTextureRegion.getTextureY(),
				(int)packedTextureRegion.getWidth(),
				(int)packedTextureRegion.getHeight(),
				columns, rows);
    }
}
