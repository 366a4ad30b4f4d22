// Stand-in for AndEngine (a whole game engine, not rebuilt here): the engine's vertex buffer manager; the stand-in draws nothing.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
