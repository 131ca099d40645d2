/*
 * Shows a banner reading "Autosaved in Slot N" that slides in from the left once started. It moves
 * 8 units per update from x = -400 until x reaches 0, then counts 50 further updates, then slides
 * left again. setStarted(true) begins the animation. resetAutosave clears the counter and the
 * started flag but leaves the position and the reverse flag as they are.
 */
package com.quavolia.racing.ui.home;

import com.quavolia.common.CenteredText;
import com.quavolia.racing.ui.race.Fonts;
import com.quavolia.racing.ui.race.GameActivity;
import com.quavolia.racing.util.GameManager;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Autosave extends Entity
{
	private Rectangle mBack;
	private CenteredText mText;

	private boolean mStarted;
	
	private int mFrames;
	private boolean mReverse;

	public Autosave(final GameActivity ga)
	{
		VertexBufferObjectManager v = ga.getVertexBufferObjectManager();

		setPosition(-400, 0);
		
		mBack = new Rectangle(0, 0, 400, 50, v);
		mBack.setColor(0, (float)126/255, 1);
		attachChild(mBack);
		
		mText = new CenteredText(200, 24, GameManager.getFont(Fonts.WHITE40_BOLD), "Autosaved in Slot " + ga.getGameModel().getSlot(), v);
		attachChild(mText);
		
		mBack.setAlpha(0.7f);
		
		mFrames = 0;
		mReverse = false;

		registerUpdateHandler(new IUpdateHandler()
		{
			@Override
			public void onUpdate(float pSecondsElapsed)
			{
				if(mStarted)
				{
					// Example: from -400 it takes 50 steps of +8 to reach exactly 0, and from then
					// on the counter branch runs; once reversed, it keeps moving left for as long
					// as it is started.
					if(getX() < 0 && !mReverse)
						setPosition(getX()+8, getY());
					else if (mReverse)
						setPosition(getX()-8, getY());
					else
					{
						mFrames++;
						if(mFrames == 50)
						{
							mReverse = true;
						}
					}
				}
			}
			
			@Override
			public void reset()
			{
				
			}
		
		});
	}
	
	public void setStarted(boolean started)
	{
		mStarted = started;
	}
	
	public void resetAutosave()
	{
		mFrames = 0;
		mStarted = false;
	}
}
