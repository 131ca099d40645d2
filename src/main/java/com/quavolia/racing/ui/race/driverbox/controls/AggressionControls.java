/*
 * Provides the driver orders panel: aggression and blocking sliders plus a help button. Slider
 * positions from 0 to 1 map to integer levels from 0 to 20 on the RaceDriver. A release writes
 * them only during a race; in qualifying, lifting the finger shows a popup instead. refresh reads
 * the driver's levels back into the sliders, and setVisible slides the panel in or out for
 * DriverBoxControls' tab switching.
 */
package com.quavolia.racing.ui.race.driverbox.controls;

import com.quavolia.racing.racemodel.RaceDriver;
import com.quavolia.racing.racemodel.RaceModel;
import com.quavolia.racing.ui.home.overview.LabelButton;
import com.quavolia.racing.ui.race.RaceScene;
import com.quavolia.racing.util.PopUp;
import com.quavolia.racing.util.SceneEnum;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AggressionControls extends Entity
{
	private RaceModel mRM;
	private RaceScene mS;
	private DriverBoxControls mC;
	private RaceDriver mRaceDriver;
	private Slider mAggressionSlider;
	private Slider mBlockingSlider;
	private LabelButton mHelp;
	
	public AggressionControls(RaceScene s, DriverBoxControls c)
	{
		mS = s;
		mRM = c.getRaceModel();
		mRaceDriver = c.getRaceDriver();
		mC = c;
		
		VertexBufferObjectManager v = mRM.getGameModel().getGameActivity().getVertexBufferObjectManager();

		mAggressionSlider = new Slider("Aggression", "ease off", "push", s, mRM.getGameModel().getGameActivity(), v)
		{
			public boolean onRelease(float pSliderValue)
			{
				if(mC.getRaceModel().getType() == SceneEnum.RACE)
				{
					// Math.round(value × 20) turns the slider position into a level. A release at
					// 0.63 gives 12.6, which is stored as 13.
					mRaceDriver.setAggression(Math.round(pSliderValue * 20));
					return true;
				}
				else
				{
					return false;
				}
			}
			
			public void onUp()
			{		
				if(mC.getRaceModel().getType() == SceneEnum.QUALIFYING)
				{
					mS.showPopup(PopUp.BLOCK_DRIVER_ORDERS);
				}
			}
			
		};
		
		mBlockingSlider = new Slider("Blocking", "normal", "extreme", s, mRM.getGameModel().getGameActivity(), v)
		{
			public boolean onRelease(float pSliderValue)
			{
				if(mC.getRaceModel().getType() == SceneEnum.RACE)
				{
					mRaceDriver.setBlocking(Math.round(pSliderValue * 20));
					return true;
				}
				else
				{
					return false;
				}
			}
			
			public void onUp()
			{		
				if(mC.getRaceModel().getType() == SceneEnum.QUALIFYING)
				{
					mS.showPopup(PopUp.BLOCK_DRIVER_ORDERS);
				}
			}
		};
		
		mAggressionSlider.setPosition(0, 75);
		mBlockingSlider.setPosition(0, 150);
		
		attachChild(mAggressionSlider);
		attachChild(mBlockingSlider);
		
		mHelp = new LabelButton("?", 458, 8, 100, 100, v, 1f , 0, 0)
		{
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				mS.showPopup(PopUp.DRIVER_ORDERS);
				return true;
			}	
		};
	    mHelp.setScale(0.5f);
	    // The help button's touch area is registered once here, whatever the panel's visibility.
	    mS.registerTouchArea(mHelp.getTouchSprite());
		attachChild(mHelp);
		
		
		refresh();
	}
	
	public void refresh()
	{
		if(mRM.getType() == SceneEnum.RACE)
		{
			mAggressionSlider.setSlider(mC.getRaceDriver().getAggression()/20f);
		}
		else
		{
			// Outside a race the aggression slider shows the midpoint instead of the driver's
			// level. Blocking always mirrors the driver, divided by 20 back into the slider's
			// range.
			mAggressionSlider.setSlider(0.5f);
		}
		mBlockingSlider.setSlider(mC.getRaceDriver().getBlocking()/20f);
	}
	
	public RaceModel getRaceModel()
	{
		return mRM;
	}
	
	public RaceDriver getRaceDriver()
	{
		return mRaceDriver;
	}
	
	@Override
	public void setVisible(boolean visible)
	{
		// Showing the panel again would register the sliders' touch areas twice, and hiding removes one copy.
		if(visible == isVisible()) return;
		super.setVisible(visible);
		// A hidden panel is parked at x = 1160, beyond the 680-wide box, instead of being
		// detached.
		setPosition(visible ? 160 : 1160, 0);
		mAggressionSlider.setVisible(visible);
		mBlockingSlider.setVisible(visible);
	}

}
