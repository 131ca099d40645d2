package com.quavolia.common;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Positions are given and reported at the sprite's centre. For example, width 100 placed at x 200
 * stores mX 150, and getX returns 200.
 */
public class CenteredAnimatedSprite extends AnimatedSprite {

	/**
	 * Keep track of the sprites dimensions
	 */
	private float mH;
	private float mW;
	
	/**
	 * Overridden to make sure that the sprite is centered on the given coords
	 * 
	 * @param pX
	 * @param pY
	 * @param pTextureRegion
	 * @param pVertexBufferObjectManager
	 */
	public CenteredAnimatedSprite(float pX, float pY,
			TiledTextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		
		// Centre the sprite
		setPosition(pX, pY);
		// Recorded after centring, which is fine because setPosition reads getWidth/getHeight, not
		// mW/mH.
		mH = this.getHeight();
		mW = this.getWidth();
	}

	/**
	 * Overridden to make sure that the sprite is centered on the given coords
	 * 
	 * @param pX
	 * @param pY
	 * @param pWidth
	 * @param pHeight
	 * @param pTextureRegion
	 * @param pVertexBufferObjectManager
	 */
	public CenteredAnimatedSprite(float pX, float pY, float pWidth,
			float pHeight, TiledTextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
		
		// Centre the sprite
		setPosition(pX, pY);
		mH = pHeight;
		mW = pWidth;
	}

	/**
	 * Enable the sprite to be centered on the given coords
	 * 
	 * @param pX
	 * @param pY
	 */
	public void setPosition(final float pX, final float pY) {
		// Uses getWidth/getHeight, while getX/getY use mW/mH. A setPosition/getX round trip holds
		// only while those fields match.
		super.setPosition(pX - getWidth() / 2, pY - getHeight() / 2);
	}
	
	/**
	 * Override to make sprites positions seem to be centered
	 * 
	 * @return float x coord of centre of sprite
	 */
	@Override
	public float getX() {
		return mX + mW / 2;
	}
	
	/**
	 * Override to make sprites positions seem to be centered
	 * 
	 * @return float y coord of centre of sprite
	 */
	@Override
	public float getY() {
		return mY + mH / 2;
	}

	@Override
	public void setScale(float pScale) {
		super.setScale(pScale);
		// Update height and width due to scaling
		mH = this.getHeight();
		mW = this.getWidth();
	}
}
