/*
 * Builds the pit stop panel: one PitstopBox per planned stop of the driver, a strategy button that
 * toggles between two and three stops during a race, and a help button. refresh updates every box
 * and shows only as many as the driver's strategy. DriverBox calls it every frame. setVisible
 * moves the panel and adds or removes its touch areas on the scene, so they exist only while it is
 * shown.
 */
package com.quavolia.racing.ui.race.driverbox.controls;

import com.quavolia.racing.racemodel.RaceDriver;
import com.quavolia.racing.racemodel.RaceModel;
import com.quavolia.racing.ui.home.overview.LabelButton;
import com.quavolia.racing.ui.home.overview.StatButton;
import com.quavolia.racing.ui.race.RaceScene;
import com.quavolia.racing.util.PopUp;
import com.quavolia.racing.util.SceneEnum;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PitStopControls extends Entity
{
private RaceModel mRM;
private RaceDriver mRaceDriver;
private DriverBoxControls mControls;
private PitstopBox[] mPitstopBox;
private RaceScene mS;
private StatButton mStrategyButton;
private LabelButton mHelp;

public PitStopControls(RaceScene s, DriverBoxControls c)
{
	mS = s;
	mRM = c.getRaceModel();
	mRaceDriver = c.getRaceDriver();
	mControls = c;

	VertexBufferObjectManager v = mRM.getGameModel().getGameActivity().getVertexBufferObjectManager();

	mPitstopBox = new PitstopBox[3];
	for(int i = 0; i < mPitstopBox.length; i++)
	{
		mPitstopBox[i] = new PitstopBox(c, s, mRM.getGameModel().getGameActivity(), v);
		// The boxes sit 120 apart at x = 40, 160 and 280, scaled by 1.25.
		mPitstopBox[i].setPosition(40+(i*120), 94);
		mPitstopBox[i].setScale(1.25f);
		attachChild(mPitstopBox[i]);

	}
	for(int i = 0; i < mPitstopBox.length; i++)
	{
		mPitstopBox[i].setPitstop(mRaceDriver.getPitstop(i));
	}

	mStrategyButton = new StatButton("3 STOPS", " ", 344, 46, v)
	{
		public void onTouch()
		{
			if(mRM.getType() == SceneEnum.RACE)
			{
				// The stat text doubles as state. "-" means three stops are set, and a touch drops
				// to two and hides the third box. "+" means two, and a touch restores three.
				if(getStatText().getText().equals("-"))
				{
					getTitleText().setText("2 STOPS");
					getStatText().setText("+");
					mPitstopBox[2].setVisible(false);
					mRaceDriver.setStrategy(2);
				}
				else
				{
					getTitleText().setText("3 STOPS");
					getStatText().setText("-");
					mPitstopBox[2].setVisible(true);
					mRaceDriver.setStrategy(3);
				}
				PitStopControls.this.refresh();
			}

		}
	};
	mStrategyButton.setStat("-");
	mStrategyButton.getTitleText().setScale(1.2f);
	mStrategyButton.setScale(0.5f);

	//add ? button
	mHelp = new LabelButton("?", 460, 8, 100, 100, v, 1f , 0, 0)
	{
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
		{
			mS.showPopup(PopUp.PITSTOPS);
			return true;
		}	
	};
	mHelp.setScale(0.5f); 

	attachChild(mStrategyButton);
	attachChild(mHelp);
	refresh();
	refreshAlphas();
}

public void refresh()
{
	for(int i = 0; i < mPitstopBox.length; i++)
	{
		mPitstopBox[i].refresh();

		// A box shows when its index is below the strategy count. With strategy 2, boxes 0 and 1
		// show and box 2 hides. Visibility is set only when it differs.
		if(mRaceDriver.getStrategy() > i)
		{
			if(!mPitstopBox[i].isVisible())
			{
				mPitstopBox[i].setVisible(true);
			}
		}
		else
		{
			if(mPitstopBox[i].isVisible())
			{
				mPitstopBox[i].setVisible(false);
			}
		}
	}
}


public void refreshAlphas()
{
	if(mRM.getType() == SceneEnum.QUALIFYING)
	{
		// In qualifying the strategy button is drawn at half opacity, matching its touch handler,
		// which acts only in a race.
		mStrategyButton.getSprite().setAlpha(0.5f);
		mStrategyButton.getStatText().setAlpha(0.5f);
		mStrategyButton.getTitleText().setAlpha(0.5f);
	}
	else
	{
		mStrategyButton.getSprite().setAlpha(1f);
		mStrategyButton.getStatText().setAlpha(1f);
		mStrategyButton.getTitleText().setAlpha(1f);
	}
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
	// Showing the panel again would register its touch areas twice, and hiding removes one copy.
	if(visible == isVisible()) return;
	super.setVisible(visible);
	
	setPosition(visible ? 160 : 1160, 0);

	// Every box is shown here, including one beyond the strategy. The per-frame refresh from
	// DriverBox applies the strategy again.
	for(PitstopBox psb : mPitstopBox)
	{
		psb.setVisible(visible);
	}
	
	if(visible)
	{
		mS.registerTouchArea(mHelp.getTouchSprite());
		mS.registerTouchArea(mStrategyButton.getSprite());
	}
	else
	{
		mS.unregisterTouchArea(mHelp.getTouchSprite());
		mS.unregisterTouchArea(mStrategyButton.getSprite());
	}
}
}
