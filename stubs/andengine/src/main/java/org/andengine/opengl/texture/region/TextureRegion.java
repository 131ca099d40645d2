// Part of the AndEngine stand-in (for running the game on Robolectric): a texture rectangle; its size is the sprite size.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {
	protected final ITexture mTexture;
	protected float mTextureX, mTextureY, mTextureWidth, mTextureHeight;
	protected final String mAssetPath;

	public TextureRegion(ITexture pTexture, float pTextureX, float pTextureY, float pTextureWidth, float pTextureHeight, String pAssetPath) {
		mTexture = pTexture;
		mTextureX = pTextureX;
		mTextureY = pTextureY;
		mTextureWidth = pTextureWidth;
		mTextureHeight = pTextureHeight;
		mAssetPath = pAssetPath;
	}

	@Override
	public float getTextureX() {
		return mTextureX;
	}

	@Override
	public void setTextureX(float pTextureX) {
		mTextureX = pTextureX;
	}

	@Override
	public void setTextureWidth(float pTextureWidth) {
		mTextureWidth = pTextureWidth;
	}

	@Override
	public void setTextureHeight(float pTextureHeight) {
		mTextureHeight = pTextureHeight;
	}

	/**
	 * Returns the stored width as is, whereas AndEngine's applies the region's scale and swaps
	 * width and height for rotated regions.
	 */
	@Override
	public float getWidth() {
		return mTextureWidth;
	}

	@Override
	public float getHeight() {
		return mTextureHeight;
	}

	@Override
	public String getAssetPath() {
		return mAssetPath;
	}

	public TextureRegion deepCopy() {
		return new TextureRegion(mTexture, mTextureX, mTextureY, mTextureWidth, mTextureHeight, mAssetPath);
	}
}
