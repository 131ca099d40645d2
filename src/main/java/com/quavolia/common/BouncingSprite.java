/*
 * Makes a sprite hop away from a resting base and settle back. setPosition only records the base,
 * setVelocity starts the motion, and the update handler adds 0.5 to the velocity each frame and
 * moves the sprite by it.
 */
package com.quavolia.common;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BouncingSprite extends Sprite {
	private float mBaseY;
	private float mBaseX;
	private float mVelocity;
	private boolean mStarted;
	
	public BouncingSprite(float pX, float pY, float pWidth, float pHeight,
			ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
		setPosition(pX, pY);
		mVelocity = 0;
		mStarted = false;
		registerUpdateHandler(new IUpdateHandler(){

			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (mStarted) {
					mVelocity += 0.5f;
					float y = BouncingSprite.super.getY() + mVelocity;
					if (y > mBaseY) {
						// A step that would pass the base is not taken. Instead the velocity flips
						// and keeps 75%, so 5 becomes -3.75, and once it drops below 0.5 the
						// bounce ends.
						mVelocity = -mVelocity * 0.75f;
						if (Math.abs(mVelocity) < 0.5f) {
							mVelocity = 0;
							mStarted = false;
						}
					}
					else {
						// Calling super.setPosition skips this class's override, so the base stays
						// fixed while the sprite travels.
						BouncingSprite.super.setPosition(getX(), y);
					}
				}
			}

			@Override
			public void reset() {}});
	}

	// Only records the base position; the bounce moves the sprite itself
	@Override
	public void setPosition(float pX, float pY) {
		mBaseX = pX;
		mBaseY = pY;
	}

	public void setVelocity(float velocity) {
		mVelocity = velocity;
		mStarted = true;
	}
	
	public float getVelocity() {
		return mVelocity;
	}
	
}
