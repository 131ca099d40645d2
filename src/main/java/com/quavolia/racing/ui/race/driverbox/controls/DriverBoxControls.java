/*
 * Builds the lower part of a driver's panel. A left column holds two tabs, driver orders above and
 * pit stops below, beside a grey area that shows either AggressionControls or PitStopControls. A
 * circle sprite over each tab swaps the visible panel when the finger lifts and restyles the tabs
 * through refreshButtons. Both panels read the race model and driver through this object's
 * getters, so those fields are assigned before the panels are constructed. The pit stop panel is
 * the one shown at start.
 */
package com.quavolia.racing.ui.race.driverbox.controls;

import com.quavolia.common.CenteredSprite;
import com.quavolia.racing.racemodel.RaceDriver;
import com.quavolia.racing.racemodel.RaceModel;
import com.quavolia.racing.ui.race.Fonts;
import com.quavolia.racing.ui.race.RaceScene;
import com.quavolia.racing.ui.race.driverbox.DriverBox;
import com.quavolia.racing.util.GameManager;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class DriverBoxControls extends Entity
{
	public static int WIDTH = 680;
	public static int HEIGHT = 250;

	private DriverBox mDriverBox;
	private RaceModel mRM;
	private RaceDriver mRaceDriver;
	private Rectangle mBack;
	private ControlButton mAggControlBack;
	private ControlButton mPitstopsBack;
	private AggressionControls mAggControls;
	private PitStopControls mPitStopControls;
	private CenteredSprite mAggControlButton;
	private CenteredSprite mPitstopsButton;


	/**
	 * Each tab is a sized rectangle with a scaled caption. refreshButtons changes the colour of
	 * the rectangle, mRec.
	 */
	private class ControlButton extends Entity
	{
		public Rectangle mRec;

		private ControlButton(String name, float x, float y, int width, int height, VertexBufferObjectManager v)
		{
			setPosition(x, y);

			mRec = new Rectangle(0, 0, width, height, v);
			attachChild(mRec);
			
			Text title;
				title = new Text(-27, -5, GameManager.getFont(Fonts.WHITE40_BOLD), name, v);
			title.setScale(0.55f);
			mRec.attachChild(title);
		}

		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
		{
			return false;
		}
	}

	public DriverBoxControls(RaceScene scene, DriverBox driverBox)
	{
		mDriverBox = driverBox;
		mRM = driverBox.getRaceModel();
		mRaceDriver = driverBox.getRaceDriver();


		VertexBufferObjectManager v = mRM.getGameModel().getGameActivity().getVertexBufferObjectManager();


		// The content area starts at x = BORDER*2 + 80 = 100, right of the tab column. It is 580
		// wide and 190 high, matching the two 95-high tabs.
		mBack = new Rectangle(DriverBox.BORDER*2+80, 0, WIDTH-(DriverBox.BORDER*2+80), 190, v);
		mBack.setColor(140f/255f, 140f/255f, 140f/255f);
		attachChild(mBack);



		mAggControlBack = new ControlButton("DRIVER\nORDERS", 0, 0, DriverBox.BORDER*2+80, 95, v);
		mAggControlBack.setColor(140f/255f, 140f/255f, 140f/255f);
		// The orders tab shrinks toward its bottom-right corner and the pit tab toward its
		// top-right. An unselected tab at 0.9 scale therefore stays against the content area and
		// against the line between the two tabs.
		mAggControlBack.setScaleCenter(mAggControlBack.mRec.getWidth(), mAggControlBack.mRec.getHeight());
		attachChild(mAggControlBack);

		mPitstopsBack = new ControlButton("  PIT\n  STOPS", 0, 95, DriverBox.BORDER*2+80, 95, v);

		mPitstopsBack.setColor(140f/255f, 140f/255f, 140f/255f);
		mPitstopsBack.setScaleCenter(mPitstopsBack.mRec.getWidth(), 0);
		attachChild(mPitstopsBack);


		mAggControls = new AggressionControls(scene, this);
		mPitStopControls = new PitStopControls(scene, this);
		
		// New entities start visible, and the panels' setVisible returns early when nothing
		// changes, so both are hidden first. The show that follows then really runs: it registers
		// the pit panel's touch areas once and moves the panel to x = 160.
		mAggControls.setVisible(false);
		mPitStopControls.setVisible(false);
		
		mPitStopControls.setVisible(true);

		refreshButtons(mPitstopsBack, mAggControlBack);

		
		
		mAggControlButton = new CenteredSprite(50, 44, GameManager.getTexture(GameManager.CIRCLE), v)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				boolean bUsed = true;

				// Only the lift of a touch switches tabs. Down and move events return false, so
				// they are not consumed.
				if(pSceneTouchEvent.isActionUp())
				{
					mAggControls.setVisible(true);
					mPitStopControls.setVisible(false);
					refreshButtons(mAggControlBack, mPitstopsBack);

				} else
				{
					bUsed = false;
				}

				return bUsed;
			}
		};
		mAggControlButton.setScale(0.4f);
		mAggControlButton.setColor(0, 0, 0);
		mAggControlButton.setVisible(false);
		
		mPitstopsButton = new CenteredSprite(50, 148, GameManager.getTexture(GameManager.CIRCLE), v)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				boolean bUsed = true;

				if(pSceneTouchEvent.isActionUp())
				{
					mAggControls.setVisible(false);
					mPitStopControls.setVisible(true);
					refreshButtons(mPitstopsBack, mAggControlBack);

				} else
				{
					bUsed = false;
				}

				return bUsed;
			}
		};
		mPitstopsButton.setScale(0.4f);
		mPitstopsButton.setColor(0, 0, 0);
		mPitstopsButton.setVisible(false);
		
		scene.registerTouchArea(mAggControlButton);
		scene.registerTouchArea(mPitstopsButton);

		attachChild(mAggControls);
		attachChild(mAggControlButton);
		attachChild(mPitStopControls);
		attachChild(mPitstopsButton);
	}
	
	/**
	 * selected is the selected tab (full size, light grey); unselected is the other (0.9 scale, darker
	 * grey).
	 */
	public void refreshButtons(ControlButton selected, ControlButton unselected)
	{
		selected.setScale(1f);
		selected.mRec.setColor(140f/255f, 140f/255f, 140f/255f);
		unselected.setScale(0.9f);
		unselected.mRec.setColor(80f/255f, 80f/255f, 80f/255f);
	}
	
	public RaceModel getRaceModel()
	{
		return mRM;
	}

	public RaceDriver getRaceDriver()
	{
		return mRaceDriver;
	}
	
	public PitStopControls getPitStopControls() 
	{
		return mPitStopControls;
	}
}
