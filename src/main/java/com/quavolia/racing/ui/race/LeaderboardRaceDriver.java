/*
 * Draws one leaderboard row at a fixed position slot: background bar, position, car number, short
 * name, laps with pit count, a right-aligned time or gap, a flag sprite and a DriverCircle.
 * Leaderboard calls setRaceDriver on each update with the leader and the driver now in this slot.
 * setAlpha fades every part during scrolling, and refresh forwards a per-frame update to the
 * circle.
 */
package com.quavolia.racing.ui.race;

import com.quavolia.common.RightAlignedText;
import com.quavolia.racing.gamemodel.GameModel;
import com.quavolia.racing.racemodel.RaceDriver;
import com.quavolia.racing.util.GameManager;
import com.quavolia.racing.util.RacingUtils;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class LeaderboardRaceDriver extends Entity {

	private RaceScene mS;
	private GameModel mGM;
	private Rectangle mBack;
	private Sprite mFlag;

	private RaceDriver mRD;

	private Text mPosText;
	private Text mNumText;
	private Text mNameText;
	private Text mLapsText;
	private RightAlignedText mTimeText;

	private DriverCircle mDriverEntity;
	
	/**
	 * mPos is this row's slot; mNum and mLaps cache the car number and lap count last drawn, so
	 * unchanged rows skip redrawing.
	 */
	private int mPos;
	private int mNum;
	private int mLaps;

	public LeaderboardRaceDriver(RaceScene rs, GameModel gm, int position, VertexBufferObjectManager vbom) {
		super();

		mS = rs;
		mGM = gm;

		mBack = new Rectangle(-4, 8, 650, Leaderboard.DRIVER_HEIGHT-4, vbom);
		attachChild(mBack);
		
		//Flag
		mFlag = new Sprite(210, -20, GameManager.getTexture(GameManager.FLAG), vbom);
		mFlag.setScale(0.6f);
		mFlag.setVisible(false);
		attachChild(mFlag);

		
		mPos = position;
		mPosText = new Text(0, 0, GameManager.getFont(Fonts.TABLE_FONT), String.valueOf(position), vbom);
		attachChild(mPosText);

		mNumText = new Text(60, 0, GameManager.getFont(Fonts.TABLE_FONT), "  ", vbom);

		mNameText = new Text(120, 0, GameManager.getFont(Fonts.TABLE_FONT), "                        ", vbom);
		attachChild(mNameText);

		mLapsText = new Text(230, 0, GameManager.getFont(Fonts.TABLE_FONT), "        ", vbom);
		attachChild(mLapsText);

		mTimeText = new RightAlignedText(640, 0, GameManager.getFont(Fonts.TABLE_FONT), "                ", vbom);
		attachChild(mTimeText);
		
		
		mDriverEntity = new DriverCircle(mGM, DriverCircle.LEADERBOARD, vbom);
		mDriverEntity.setPosition(70,30);
		mDriverEntity.setScale(0.7f);
		attachChild(mDriverEntity);
		
	}

	public void setRaceDriver(RaceDriver first, RaceDriver rd) {
		
		// Redraws only when the laps or car number differ from the cached ones, so a new driver
		// moving into the slot or a completed lap triggers it; the same driver on the same lap
		// keeps its old texts.
		if(mLaps != rd.getLaps() || rd.getDriver().getNumber() != mNum) {
			
			mRD = rd;
			mDriverEntity.setDriver(rd.getDriver(), rd.isRetired());
			// Writes the slot back into the driver, which is how RaceDriver positions follow the
			// sort.
			rd.setPosition(mPos);
			
			mNumText.setText(String.valueOf(rd.getDriver().getNumber()));
			mNum  = rd.getDriver().getNumber();
			mLapsText.setText(String.valueOf(rd.getLaps())+"("+rd.getPitstopCount()+")");
			mLaps = rd.getLaps();
			mNameText.setText(rd.getDriver().getShortName());
			
			boolean isLeader = first.equals(rd);
	
			// Times are frame counts; before the session starts, the qualifying frames are used
			// instead.
			float rdFrames = rd.getTotalLapFrames();
			float firstFrames = first.getTotalLapFrames();
			
			if(!mS.isStarted()) {
				rdFrames = rd.getQualyFrames();
				firstFrames = first.getQualyFrames();
			}
	
			// The leader shows its own time, a driver on the same lap shows its frame gap to the
			// leader, and anyone else shows whole laps behind; for example, a leader on 30 and
			// this driver on 28 gives "2 laps".
			if(isLeader) {
				mTimeText.setText(RacingUtils.renderLapTime(isLeader, rdFrames, rd.getRace().getMultipler()));
			} else if(first.getLaps()-rd.getLaps() == 0) {
				mTimeText.setText(RacingUtils.renderLapTime(isLeader, rdFrames-firstFrames, rd.getRace().getMultipler()));		
			} else {
				mTimeText.setText(first.getLaps()-rd.getLaps()+" laps");
			}
	
			// Once the driver has run the race's full lap count, the laps column keeps only the
			// pit count and the flag is shown.
			if(rd.getLaps()==rd.getRace().getLaps()) {
				mLapsText.setText("   ("+rd.getPitstopCount()+")");
				mFlag.setVisible(true);
			}
	
			// Rows for the user team get a lighter background than the others.
			if(rd.getDriver().getTeam().equals(mGM.getUserTeam())) {
				mBack.setColor(0.47058824f,0.47058824f,0.47058824f);
			} else {
				mBack.setColor(0.39215687f,0.39215687f,0.39215687f);
			}
		}
	}
	
	/**
	 * Each child gets the alpha directly because AndEngine does not pass a parent's alpha down; a
	 * retired driver's circle keeps its own alpha. A driver must already be set, since
	 * getRaceDriver is dereferenced here.
	 */
	@Override
	public void setAlpha(float pAlpha) {
		super.setAlpha(pAlpha);
		mPosText.setAlpha(pAlpha);
		mBack.setAlpha(pAlpha);
		mNumText.setAlpha(pAlpha);
		mLapsText.setAlpha(pAlpha);
		mNameText.setAlpha(pAlpha);
		mTimeText.setAlpha(pAlpha);
		if(!getRaceDriver().isRetired()) mDriverEntity.setAlpha(pAlpha);
	}

	public RaceDriver getRaceDriver() {
		return mRD;
	}
	
	/**
	 * Passes the current driver to the circle's per-frame update; mRD stays null until
	 * setRaceDriver has redrawn the row once.
	 */
	public void refresh() {
		mDriverEntity.eachFrame(mRD);
	}

}
