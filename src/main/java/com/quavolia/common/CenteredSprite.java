package com.quavolia.common;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Positions are given and reported at the sprite's centre. For example, width 100 placed at x 200
 * stores mX 150, and getX returns 200.
 */
public class CenteredSprite extends Sprite {

	/**
	 * We must track the height and width after scaling, it doesn't seem to
	 * naturally happen.
	 */
	private float mH;
	private float mW;

	/**
	 * This is overridden to make sure the sprite is centered on the given
	 * coordinates.
	 * 
	 * @param pX
	 * @param pY
	 * @param pTextureRegion
	 * @param pVertexBufferObjectManager
	 */
	public CenteredSprite(float pX, float pY,
			TextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		init(pX, pY, pTextureRegion);
	}

	/**
	 * This is overridden to make sure the sprite is centered on the given
	 * coordinates.
	 * 
	 * @param pX
	 * @param pY
	 * @param pWidth
	 * @param pHeight
	 * @param pTextureRegion
	 * @param pVertexBufferObjectManager
	 */
	public CenteredSprite(float pX, float pY, float pWidth,
			float pHeight, TextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
		init(pX, pY, pTextureRegion);
	}

	/**
	 * Shared by both constructors and run after super, so getWidth/getHeight already hold the
	 * final size.
	 */
	private void init(float x, float y, TextureRegion pTextureRegion) {
		setPosition(x, y);
		// The scale and rotation pivot is the sprite's centre, also for a pWidth/pHeight passed in.
		setScaleCenter(getWidth() / 2, getHeight() / 2);
		setRotationCenter(getWidth() / 2, getHeight() / 2);
		mH = this.getHeight();
		mW = this.getWidth();
	}
	
	/**
	 * Override this to make the sprite centered on the coordinates
	 * 
	 * @param pX
	 * @param pY
	 */
	public void setPosition(final float pX, final float pY) {
		super.setPosition(pX - getWidth() / 2, pY - getHeight() / 2);
	}

	/**
	 * Override this to make the position seem to be centered on the sprite
	 * 
	 * @return float x coord of centre of sprite
	 */
	@Override
	public float getX() {
		return mX + mW / 2;
	}

	/**
	 * Override this to make the position seem to be centered on the sprite
	 * 
	 * @return float y coord of centre of sprite
	 */
	@Override
	public float getY() {
		return mY + mH / 2;
	}

	/**
	 * Need to update the height and width in order for this to continue to work
	 * OK after scaling
	 * 
	 * @param pScale
	 */
	public void setScale(float pScale) {
		super.setScale(pScale);
		// Update height and width due to scaling
		mH = this.getHeight();
		mW = this.getWidth();
	}
}
