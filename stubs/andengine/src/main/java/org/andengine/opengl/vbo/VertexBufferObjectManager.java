// Part of the AndEngine stand-in (for running the game on Robolectric): an opaque token passed to every shape.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
