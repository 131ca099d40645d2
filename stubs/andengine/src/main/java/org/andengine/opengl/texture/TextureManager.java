// Part of the AndEngine stand-in (for running the game on Robolectric): nothing is uploaded, loading always succeeds.
package org.andengine.opengl.texture;

public class TextureManager {
	public boolean loadTexture(ITexture pTexture) {
		return true;
	}
}
