// Part of the AndEngine stand-in (for running the game on Robolectric): a rectangle of a texture.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getTextureX();

	void setTextureX(float pTextureX);

	void setTextureWidth(float pTextureWidth);

	void setTextureHeight(float pTextureHeight);

	float getWidth();

	float getHeight();

	String getAssetPath();
}
