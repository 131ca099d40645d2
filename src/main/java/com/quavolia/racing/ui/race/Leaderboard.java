/*
 * Shows the standings as a table: a fixed header row just above the entity's origin, one
 * LeaderboardRaceDriver row per RaceModel driver held in an inner scrollable entity, and a drag
 * handle on the right that scrolls that entity. Rows stay at fixed slots; eachFrame sorts the
 * RaceModel's driver array in place and hands the driver at each index to the row at that index,
 * together with the leader as the time reference. Each update then clears the model's update flag
 * and passes the leader's lap count to the scene's updateInfoBox.
 */
package com.quavolia.racing.ui.race;

import com.quavolia.common.CenteredAnimatedSprite;
import com.quavolia.common.CenteredSprite;
import com.quavolia.racing.racemodel.RaceDriver;
import com.quavolia.racing.racemodel.RaceModel;
import com.quavolia.racing.util.GameManager;

import java.util.Arrays;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.Constants;

public class Leaderboard extends Entity {

	private RaceScene mS;
	private RaceModel mRM;

	/**
	 * Reference driver for gaps; it is reset to array index 0, which after sorting is the leader.
	 */
	private RaceDriver mSelectedDriver;

	//Leaderboard Title
	private Rectangle mTitleBack;
	private Text mPosText;
	private Text mNumText;
	private Text mNameText;
	private Text mLapsText;
	private Text mTimeText;

	//Leaderboard
	public static int DRIVER_HEIGHT = 48;
	private Entity mLeaderboard;
	private LeaderboardRaceDriver[] mLBDrivers;

	//Scroll
	private CenteredSprite mScroll;
	/**
	 * Local y range the scroll handle may occupy.
	 */
	public static int SCROLL_LOW = 52;
	public static int SCROLL_HIGH = 368;
	private CenteredAnimatedSprite mScrollSprite;

	public Leaderboard(RaceScene scene, RaceModel rm) {
		super();

		mS = scene;
		mRM = rm;

		VertexBufferObjectManager vbom = mRM.getGameModel().getGameActivity().getVertexBufferObjectManager();

		//Leaderboard Title
		mTitleBack = new Rectangle(5, -DRIVER_HEIGHT, 650, DRIVER_HEIGHT-4, vbom);
		mTitleBack.setColor(0.23529412f, 0.23529412f, 0.23529412f);
		attachChild(mTitleBack);

		mPosText = new Text(10, -DRIVER_HEIGHT-9, GameManager.getFont(Fonts.TABLE_FONT), "P", vbom);
		attachChild(mPosText);
		mNumText = new Text(70, -DRIVER_HEIGHT-9, GameManager.getFont(Fonts.TABLE_FONT), "#", vbom);
		attachChild(mNumText);
		mNameText = new Text(130, -DRIVER_HEIGHT-9, GameManager.getFont(Fonts.TABLE_FONT), "NAME", vbom);
		attachChild(mNameText);
		mLapsText = new Text(240, -DRIVER_HEIGHT-9, GameManager.getFont(Fonts.TABLE_FONT), "LAPS(PIT)", vbom);
		attachChild(mLapsText);
		mTimeText = new Text(550, -DRIVER_HEIGHT-9, GameManager.getFont(Fonts.TABLE_FONT), "TIME", vbom);
		attachChild(mTimeText);


		//Leaderboard
		mLeaderboard = new Entity() {
			// Fades rows as they scroll past the top edge, using each row's mid-height in
			// Leaderboard space: below 0 the row is hidden, from 0 to 48 its alpha rises linearly,
			// and above that it is fully shown. Row 0 at y 10 with offset -20 gives 10-20+24 = 14,
			// alpha about 0.29; with offset -40 it gives -6 and is hidden.
			@Override
			public void setPosition(float pX, float pY) {
				super.setPosition(pX, pY);

				for(LeaderboardRaceDriver row : mLBDrivers) {
					float pos = row.getY()+pY+DRIVER_HEIGHT/2;

					if(pos < 0) {
						if(row.isVisible()) row.setVisible(false);
						row.setAlpha(0);
					} else if(pos < DRIVER_HEIGHT) {
						if(!row.isVisible()) row.setVisible(true);
						row.setAlpha(pos/DRIVER_HEIGHT);
					} else {
						if(!row.isVisible()) row.setVisible(true);
						row.setAlpha(1);
					}

				}
			}
		};
		// Rows are made once and labelled 1 to n, and drivers get initial positions in array order
		// before the first sort.
		mLBDrivers = new LeaderboardRaceDriver[mRM.getRaceDrivers().length];
		for(int i=0;i<mLBDrivers.length;i++) {
			mLBDrivers[i] = new LeaderboardRaceDriver(mS, mRM.getGameModel(), i+1, vbom);
			mLBDrivers[i].setPosition(10, DRIVER_HEIGHT*i + 10);
			mRM.getRaceDrivers()[i].setPosition(i+1);
			mLeaderboard.attachChild(mLBDrivers[i]);
		}


		//Scroll
		mScroll = new CenteredSprite(700, SCROLL_LOW, GameManager.getTexture(GameManager.SQUARE), vbom) {
			// Only drag moves are handled: the touch is converted to Leaderboard-local y by
			// subtracting this entity's scene origin, and positions outside 52 to 368 are ignored
			// but still consumed.
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionMove()) {


					float newY = (pSceneTouchEvent.getY() - (Leaderboard.this.convertLocalToSceneCoordinates(0, 0)[Constants.VERTEX_INDEX_Y]));
					if(newY >= SCROLL_LOW && newY <= SCROLL_HIGH) {

						mScroll.setPosition(getX(), newY);

						mScrollSprite.setPosition(mScroll.getX(), mScroll.getY());

						// The handle's travel of 316 maps linearly onto a list offset of 0 to
						// -600, so a handle y of 210 gives -600*(158/316) = -300.
						float offset = SCROLL_HIGH - SCROLL_LOW;

						//ALERT: Change 600 to be variable based on number of drivers
						float y = -600f*((mScroll.getY() - SCROLL_LOW)/offset);
						mLeaderboard.setPosition(0, y);
					}

					return true;
				}
				return false;
			}
		};
		mScroll.setScale(0.5f);
		mScroll.setColor(0, 0, 0);
		// The square stays invisible and serves as the touch target; mScrollSprite is drawn at its
		// position and follows it on every accepted drag.
		mScroll.setVisible(false);
		scene.registerTouchArea(mScroll);
		attachChild(mLeaderboard);
		attachChild(mScroll);


		mScrollSprite = new CenteredAnimatedSprite(mScroll.getX(), mScroll.getY(), GameManager.getTiledTexture(GameManager.SCROLL), vbom);
		attachChild(mScrollSprite);


		resetSelectedDriver();
		// Forces the first sort and fill so rows are populated before the model sets any update
		// flag; this already calls the scene's updateInfoBox during construction.
		eachFrame(true);
	}

	public void resetSelectedDriver() {
		mSelectedDriver = mRM.getRaceDrivers()[0];
	}

	public void eachFrame(boolean force) {
		// force bypasses the model's flag; otherwise nothing changes until the model marks the
		// leaderboard as needing an update.
		if(force || mRM.getLeaderboardNeedsUpdate()) {

			// Sorts the model's own array by RaceDriver's natural ordering, so every other reader
			// of getRaceDrivers sees the new order.
			Arrays.sort(mRM.getRaceDrivers());

			resetSelectedDriver();

			//Update each leaderboard row
			for(int i=0;i< mLBDrivers.length;i++) {
				mLBDrivers[i].setRaceDriver(mSelectedDriver, mRM.getRaceDrivers()[i]);
			}

			mRM.setLeaderboardNeedsUpdate(false);

			mS.updateInfoBox(mLBDrivers[0].getRaceDriver().getLaps());
		}
	}

	/**
	 * Looks for the row currently holding rd, matched with equals.
	 */
	public void refreshDriver(RaceDriver rd) {
		// A matching row currently needs no further action
		for(int i=0;i< mLBDrivers.length;i++) {
			if(mLBDrivers[i].getRaceDriver().equals(rd)) {

			}
		}
	}

}
