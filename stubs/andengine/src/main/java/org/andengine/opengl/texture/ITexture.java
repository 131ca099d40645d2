// Part of the AndEngine stand-in (for running the game on Robolectric): a texture (size only, no pixels).
package org.andengine.opengl.texture;

public interface ITexture {
	int getWidth();

	int getHeight();
}
