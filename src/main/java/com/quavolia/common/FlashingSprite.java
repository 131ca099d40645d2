/*
 * Pulses a sprite's alpha back and forth between a lower and an upper bound while started. The
 * update handler steps mCurrentAlpha by SPEED each frame, reverses at either bound, and sets the
 * sprite's alpha to that value times mAlphaMultipler. The other constructors all funnel into the
 * first one, filling in defaults or taking only a width and height from another shape.
 */
package com.quavolia.common;

import android.opengl.GLES10;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class FlashingSprite extends Sprite {

	private float UPPER_ALPHA;
	private float LOWER_ALPHA;
	private float SPEED;

	/**
	 * Applied after the bounds, so 0.5 turns the default 0.2 to 0.5 range into 0.1 to 0.25 on
	 * screen.
	 */
	float mAlphaMultipler = 1;
	boolean mStarted;
	boolean mUp;
	/**
	 * Starts at the lower bound with mUp true, so the first pulse rises.
	 */
	float mCurrentAlpha;

	public FlashingSprite(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, float UpperAlpha, float LowerAlpha, float Speed) {
		super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
		this.UPPER_ALPHA = UpperAlpha;
		this.LOWER_ALPHA = LowerAlpha;
		this.SPEED = Speed;
		this.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		mStarted = false;
		mUp = true;
		mCurrentAlpha = this.LOWER_ALPHA;

		// Pulse the alpha between the lower and upper bounds
		registerUpdateHandler(new IUpdateHandler(){

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Until setStarted(true) the sprite's alpha is left as it was; setStarted(false)
				// freezes it at its last value.
				if (mStarted) {
					// A fixed step per frame, not scaled by pSecondsElapsed; with the defaults one
					// rise from 0.2 to 0.5 takes about 30 frames.
					mCurrentAlpha = mCurrentAlpha + (mUp ? 1f : -1f) * SPEED;
					if (mCurrentAlpha > UPPER_ALPHA) {
						mCurrentAlpha = UPPER_ALPHA;
						mUp = !mUp;
					}
					if (mCurrentAlpha < LOWER_ALPHA) {
						mCurrentAlpha = LOWER_ALPHA;
						mUp = !mUp;
					}
					FlashingSprite.this.setAlpha(mCurrentAlpha * mAlphaMultipler);
				}
			}

			@Override
			public void reset() {}});

	}

	public FlashingSprite(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		// Defaults: upper 0.5, lower 0.2, step 0.01.
		this(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager, 0.5f, 0.2f, 0.01f);

	}

	public FlashingSprite(float pX, float pY, TextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager);
	}

	public FlashingSprite(float pX, float pY, TextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, float UpperAlpha, float LowerAlpha, float Speed) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager,
				UpperAlpha, LowerAlpha, Speed);
	}

	public FlashingSprite(Sprite sprite, TextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		// Only the given sprite's size is used; the new sprite is placed at 0, 0.
		this(0, 0, sprite.getWidth(), sprite.getHeight(), pTextureRegion, pVertexBufferObjectManager);
	}

	public FlashingSprite(Rectangle rect, TextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, float UpperAlpha, float LowerAlpha, float Speed) {
		this(0, 0, rect.getWidth(), rect.getHeight(), pTextureRegion, pVertexBufferObjectManager,
				UpperAlpha, LowerAlpha, Speed);
	}

	public FlashingSprite(Sprite sprite, TextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, float UpperAlpha, float LowerAlpha, float Speed) {
		this(0, 0, sprite.getWidth(), sprite.getHeight(), pTextureRegion, pVertexBufferObjectManager,
				UpperAlpha, LowerAlpha, Speed);
	}

	public void setStarted(boolean b) {
		mStarted = b;
	}

	public void setAlphaMultipler(float f) {
		mAlphaMultipler = f;
	}

}
