package com.quavolia.common;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Bounces vertically after setVelocity. Gravity adds 0.5 to the velocity per frame, and a landing
 * reverses it at 75%. Motion stops once the reversed speed is below 0.5.
 */
public class BouncingSprite extends Sprite {
	private float mBaseY;
	private float mBaseX;
	private float mV;
	private boolean mStarted;
	
	public BouncingSprite(float pX, float pY, float scaleX, float scaleY,
			ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, scaleX, scaleY, pTextureRegion, pVertexBufferObjectManager);
		setPosition(pX, pY);
		mV = 0;
		mStarted = false;
		registerUpdateHandler(new IUpdateHandler(){

			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (mStarted) {
					mV += 0.5f;
					float y = BouncingSprite.super.getY() + mV;
					// A step that would pass the base is not drawn; only the velocity flips, e.g.
					// landing at 5 becomes -3.75.
					if (y > mBaseY) {
						mV = -mV * 0.75f;
						if (Math.abs(mV) < 0.5f) {
							mV = 0;
							mStarted = false;
						}
					}
					else {
						// This must call super, because this class's setPosition only records the
						// base.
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

	public void setVelocity(float d) {
		mV = d;
		mStarted = true;
	}
	
	public float getVelocity() {
		return mV;
	}
	
}
