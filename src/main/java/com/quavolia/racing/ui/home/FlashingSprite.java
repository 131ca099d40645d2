/*
 * Makes a sprite whose alpha swings between a lower and an upper bound by a fixed step on each
 * engine update while it is started, beginning at the lower bound and rising. The update handler
 * clamps the value at either bound and reverses direction there. setStarted only gates the
 * animation and keeps the current alpha and direction. The convenience constructors take the size
 * from the texture region or from another sprite, and default to bounds 0.5 and 0.2 with a step of
 * 0.01.
 */
package com.quavolia.racing.ui.home;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class FlashingSprite extends Sprite
{	
	private float UPPER_ALPHA;
	private float LOWER_ALPHA;
	private float SPEED;
	
	boolean mUp;
	boolean mStarted;
	float mCurrentAlpha;

	public FlashingSprite(float pX, float pY, float width, float height, TextureRegion region, VertexBufferObjectManager v, final float UPPER_ALPHA, final float LOWER_ALPHA,
			final float SPEED)
	{
		super(pX, pY, width, height, region, v);
		
		this.UPPER_ALPHA = UPPER_ALPHA;
		this.LOWER_ALPHA = LOWER_ALPHA;
		this.SPEED = SPEED;


		this.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		mStarted = false;
		mUp = true;
		// Only the tracked value starts at the lower bound; the sprite's own alpha is unchanged
		// until the first started update calls setAlpha.
		mCurrentAlpha = LOWER_ALPHA;

		registerUpdateHandler(new IUpdateHandler()
		{
			@Override
			public void onUpdate(float pSecondsElapsed)
			{
				if(mStarted)
				{
					// Example with the defaults: starting at 0.2, about 30 steps of 0.01 reach
					// 0.5; the value is clamped there and the step turns negative.
					mCurrentAlpha += (mUp ? SPEED : -SPEED);
					if(mCurrentAlpha > UPPER_ALPHA)
					{
						mCurrentAlpha = UPPER_ALPHA;
						mUp = !mUp;
					}
					if(mCurrentAlpha < LOWER_ALPHA)
					{
						mCurrentAlpha = LOWER_ALPHA;
						mUp = !mUp;
					}
					setAlpha(mCurrentAlpha);
				}
			}
			
			@Override
			public void reset()
			{
				
			}
		
		});
	}

	public FlashingSprite(float pX, float pY, float width, float height, TextureRegion region,
			VertexBufferObjectManager v)
	{
		this(pX, pY, width, height, region, v, 0.5f, 0.2f, 0.01f);
	}
	
	public FlashingSprite(float pX, float pY, TextureRegion region, VertexBufferObjectManager v)
	{
		this(pX, pY, region.getWidth(), region.getHeight(), region, v);
	}
	
	public FlashingSprite(float pX, float pY, TextureRegion region, VertexBufferObjectManager v, final float UPPER_ALPHA, final float LOWER_ALPHA,
			final float SPEED)
	{
		this(pX, pY, region.getWidth(), region.getHeight(), region, v, UPPER_ALPHA, LOWER_ALPHA, SPEED);
	}

	/**
	 * Copies s's size and places the sprite at 0,0, so when attached as a child of s it covers
	 * that sprite's area.
	 */
	public FlashingSprite(Sprite s, TextureRegion region, VertexBufferObjectManager v)
	{
		this(0,0,s.getWidth(), s.getHeight(), region, v);
	}

	
	public void setStarted(boolean pStarted)
	{
		mStarted = pStarted;
	}
}
