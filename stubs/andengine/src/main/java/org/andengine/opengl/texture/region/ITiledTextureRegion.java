// Part of the AndEngine stand-in (for running the game on Robolectric): a region cut into equal tiles.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
}
