// Part of the AndEngine stand-in (for running the game on Robolectric): a region of columns x rows tiles; its size is one tile.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
	private final int mTileColumns, mTileRows;

	public TiledTextureRegion(ITexture pTexture, float pTextureX, float pTextureY, float pTextureWidth, float pTextureHeight, int pTileColumns, int pTileRows, String pAssetPath) {
		super(pTexture, pTextureX, pTextureY, pTextureWidth, pTextureHeight, pAssetPath);
		mTileColumns = pTileColumns;
		mTileRows = pTileRows;
	}

	@Override
	public float getWidth() {
		return mTextureWidth / mTileColumns;
	}

	@Override
	public float getHeight() {
		return mTextureHeight / mTileRows;
	}

	@Override
	public TiledTextureRegion deepCopy() {
		return new TiledTextureRegion(mTexture, mTextureX, mTextureY, mTextureWidth, mTextureHeight, mTileColumns, mTileRows, mAssetPath);
	}
}
