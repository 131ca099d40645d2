/*
 * Builds the race screen's side panel: a backing rectangle with the race nation's flag, a
 * touchable weather icon, the race name, a lap counter, target and current points for the user
 * team's first two drivers, a RaceNews feed and one action button. The constructor registers the
 * weather icon and the button with the RaceScene as touch areas, then calls refresh(0) to fill the
 * texts. After that, callers drive it through refresh with the current lap, refreshWeather,
 * addNews (which forwards to the feed) and resetButton, which brings back the button after a press
 * has hidden it.
 */
package com.quavolia.racing.ui.race;

import com.quavolia.common.CenteredText;
import com.quavolia.racing.gamemodel.GameModel;
import com.quavolia.racing.racemodel.Race;
import com.quavolia.racing.racemodel.RaceDriver;
import com.quavolia.racing.racemodel.RaceModel;
import com.quavolia.racing.ui.home.overview.LabelButton;
import com.quavolia.racing.util.GameManager;
import com.quavolia.racing.util.PopUp;
import com.quavolia.racing.util.RacingUtils;
import com.quavolia.racing.util.SceneEnum;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class InfoBox extends Entity {

	/**
	 * The race model supplies the race, weather, driver positions and session type; the scene is
	 * kept for touch registration, popups and the started flag.
	 */
	private RaceModel mRM;
	private RaceScene mRS;

	private Rectangle mBack;
	private Sprite mFlag;
	private AnimatedSprite mWeather;
	private Text mCountry; 
	private CenteredText mLaps;
	private CenteredText mLapsLabel;
	private Text mTarget;
	private Text mTargetLabel;
	private Text mCurrent;
	private Text mCurrentLabel;

	private RaceNews mRaceNews;	

	private LabelButton mButton;


	public InfoBox(RaceScene rs, RaceModel rm) {
		mRM = rm;
		mRS = rs;

		VertexBufferObjectManager vbom = mRM.getGameModel().getGameActivity().getVertexBufferObjectManager();


		mBack = new Rectangle(0, 0, 400, 470, vbom);
		mBack.setColor(0.39215687f, 0.39215687f, 0.39215687f);
		attachChild(mBack);

		mFlag = new Sprite(4, 6, GameManager.getTexture(rm.getRace().getNation().getTexture()), vbom);
		mFlag.setScale(0.9f);
		attachChild(mFlag);

		// Opens the weather popup on release only and consumes that event; other touch actions
		// fall through unhandled.
		mWeather = new AnimatedSprite(198, 6, GameManager.getTiledTexture(GameManager.WEATHER), vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()) {
					mRS.showPopup(PopUp.WEATHER);
					return true;
				}
				return false;

			}
		};
		// AndEngine only delivers onAreaTouched to areas registered with the scene, so without
		// this the icon would not react.
		mRS.registerTouchArea(mWeather);
		mWeather.setScale(0.9f);
		attachChild(mWeather);
		refreshWeather();

		mCountry = new Text(10, 110, GameManager.getFont(Fonts.WHITE40_BOLD), rm.getRace().getName(), vbom);
		attachChild(mCountry);

		// Sits at six sevenths of the 400-wide back, about x 343. AndEngine fixes a Text's
		// character capacity from its first string, so the trailing and all-blank spaces reserve
		// room for the longer texts that refresh sets later.
		mLaps = new CenteredText(mBack.getWidth()/7f*6, 190, GameManager.getFont(Fonts.WHITE40_BOLD), rm.getRace().getLaps()+"    ", vbom);
		mLapsLabel = new CenteredText(mBack.getWidth()/7f*6, 240, GameManager.getFont(Fonts.WHITE40_BOLD), "              ", vbom);
		mLapsLabel.setColor(0.7f, 0.7f, 0.7f);
		attachChild(mLaps);
		attachChild(mLapsLabel);

		mTarget = new Text(10, 160, GameManager.getFont(Fonts.WHITE40), "   pts", vbom);
		mTargetLabel = new Text(140, 160, GameManager.getFont(Fonts.WHITE40), "target", vbom);
		mTargetLabel.setColor(0.7f, 0.7f, 0.7f);
		attachChild(mTarget);
		attachChild(mTargetLabel);

		mCurrent = new Text(10, 210, GameManager.getFont(Fonts.WHITE40), "   pts", vbom);
		mCurrentLabel = new Text(140, 210, GameManager.getFont(Fonts.WHITE40), "current", vbom);
		mCurrentLabel.setColor(0.7f, 0.7f, 0.7f);
		attachChild(mCurrent);
		attachChild(mCurrentLabel);

		mRaceNews = new RaceNews(mRS, mRM, 4);
		mRaceNews.setPosition(10, 250);
		attachChild(mRaceNews);

		// Fills laps and points before the button exists; refresh only touches the texts, so this
		// order is fine.
		refresh(0);


		// Before the session starts, a release marks the scene started, hides and unregisters the
		// button, and relabels it for its next showing. Once started, a release leaves qualifying,
		// or leaves the race only if the race is over, and otherwise does nothing.
		mButton = new LabelButton("                       ", 10, 360, 380, 100, vbom) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()) {
					if(mRS.isStarted()) {
						if(mRM.getType() == SceneEnum.QUALIFYING) {
							mRM.leaveQualifying();
						} else if(mRM.isRaceOver()) {
							mRM.leaveRace();
						}
					} else {
						mRS.setStarted(true);
						mButton.setVisible(false);						
						mRS.unregisterTouchArea(mButton.getTouchSprite());						

						if(mRM.getType() == SceneEnum.QUALIFYING) {							
							mButton.setLabel("START RACE", 0.8f);
						} else {							
							mButton.setLabel("LEAVE RACE", 0.8f);
						}
					}
					return true;
				}
				return false;
			}
		};
		mButton.setLabel("START QUALIFYING", 0.6f);
		attachChild(mButton);
		mRS.registerTouchArea(mButton.getTouchSprite());
	}

	public void refreshWeather() {
		mWeather.setCurrentTileIndex(mRM.getCurrentWeather().mIndex);
	}

	public void addNews(int laps, RaceDriver rd, String news) {
		mRaceNews.addNews(laps, rd, news);
	}

	/**
	 * In race mode the lap count is capped at the race length, so lap 53 of a 52-lap race shows
	 * 52/52; in other modes the counter is emptied and the label keeps whatever text it had.
	 */
	public void refresh(int currentLap) {

		Race race = mRM.getRace();

		if(mRM.getType() == SceneEnum.RACE) {
			mLaps.setText((currentLap>race.getLaps()?race.getLaps():currentLap) + "/" + (race.getLaps()));
			mLapsLabel.setText("laps");
		} else {
			mLaps.setText("");		
		}

		// Both totals use the same conversion: each driver's position goes through
		// RacingUtils.getPoints with the game model's race index, and the two results are summed.
		// Target positions come from each driver's getTarget for this race.
		GameModel gm = mRM.getGameModel();

		//TARGET
		int d1Pos = gm.getUserTeam().getDriver(0).getTarget(race);
		int d2Pos = gm.getUserTeam().getDriver(1).getTarget(race);

		mTarget.setText((RacingUtils.getPoints(d1Pos, mRM.getGameModel().getRace().getIndex()) +
				RacingUtils.getPoints(d2Pos, mRM.getGameModel().getRace().getIndex()))+" pts");

		//CURRENT
		d1Pos = mRM.getRaceDriver(gm.getUserTeam().getDriver(0)).getPosition();
		// Current positions are the ones LeaderboardRaceDriver.setRaceDriver writes into each
		// RaceDriver, so these points follow the last leaderboard update.
		d2Pos = mRM.getRaceDriver(gm.getUserTeam().getDriver(1)).getPosition();

		mCurrent.setText((RacingUtils.getPoints(d1Pos, mRM.getGameModel().getRace().getIndex()) +
				RacingUtils.getPoints(d2Pos, mRM.getGameModel().getRace().getIndex()))+" pts");

	}

	/**
	 * Shows the button again and re-registers its touch sprite; its label was already switched
	 * during the press that hid it, so it reads START RACE after qualifying or LEAVE RACE in the
	 * race.
	 */
	public void resetButton() {
		mButton.setVisible(true);
		mRS.registerTouchArea(mButton.getTouchSprite());
	}


}
