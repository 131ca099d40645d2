package com.quavolia.racing.ui.home;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;

/**
 * Entity whose scale pulses between the scale last set and 10% above it once growing is started,
 * as FlashingSprite pulses its alpha. Stopping restores the scale last set.
 */
public class GrowingEntity extends Entity
{
	private static final float MAX_GROWTH = 0.1f;
	private static final float SPEED = 0.005f;

	private float mBaseScale = 1;
	private float mGrowth;
	private boolean mUp = true;
	private boolean mGrowingStarted;

	public GrowingEntity()
	{
		super();

		registerUpdateHandler(new IUpdateHandler()
		{
			@Override
			public void onUpdate(float pSecondsElapsed)
			{
				if(mGrowingStarted)
				{
					// Per frame, like FlashingSprite: 20 frames up, 20 frames down.
					mGrowth += (mUp ? SPEED : -SPEED);
					if(mGrowth >= MAX_GROWTH)
					{
						mGrowth = MAX_GROWTH;
						mUp = false;
					}
					if(mGrowth <= 0)
					{
						mGrowth = 0;
						mUp = true;
					}
					GrowingEntity.super.setScale(mBaseScale * (1 + mGrowth));
				}
			}

			@Override
			public void reset()
			{

			}
		});
	}

	/**
	 * Records the caller's scale, which the pulse grows from.
	 */
	@Override
	public void setScale(float pScale)
	{
		mBaseScale = pScale;
		super.setScale(mBaseScale * (1 + mGrowth));
	}

	public void setGrowingStarted(boolean pStarted)
	{
		mGrowingStarted = pStarted;
		if(!pStarted)
		{
			mGrowth = 0;
			mUp = true;
			super.setScale(mBaseScale);
		}
	}
}
