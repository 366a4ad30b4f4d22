// Stand-in for AndEngine (a whole game engine, not rebuilt here): the engine's texture manager; the stand-in has no GPU to load to.
package org.andengine.opengl.texture;

public class TextureManager {
}
