/*
 * Shows one race from the game model's race list on the home scene: a name label, a nation flag
 * and three stat buttons for straights, corners and overtaking. Each stat button opens its popup
 * when touched. The left and right arrows step through the race array without wrapping, and they
 * ignore taps while a popup is up. Every change of race goes through setRace, which rewrites the
 * label and stats and swaps the flag; the constructor calls it last, once all the widgets it
 * updates exist.
 */
package com.quavolia.racing.ui.home.overview;

import com.quavolia.common.CenteredSprite;
import com.quavolia.racing.gamemodel.GameModel;
import com.quavolia.racing.racemodel.Race;
import com.quavolia.racing.ui.home.Arrow;
import com.quavolia.racing.ui.home.HomeScene;
import com.quavolia.racing.ui.race.GameActivity;
import com.quavolia.racing.util.GameManager;
import com.quavolia.racing.util.PopUp;
import com.quavolia.racing.util.RacingUtils;

import java.util.Arrays;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class RaceOverview extends Entity {
	
	private VertexBufferObjectManager vertexBufferManager;
	
	private GameActivity mGA;
	private Race[] mRaces;
	private Race mCurrentRace;
	private LabelButton mName;
	private StatButton mStraights;
	private StatButton mCorners;
	private StatButton mOvertaking;
	private Arrow mRightArrow;
	private Arrow mLeftArrow;
	private CenteredSprite mFlag;
	private GameModel mGM;
	private HomeScene homeScene;
	
	public RaceOverview(GameActivity ga, HomeScene homeScene, GameModel gm) {
		vertexBufferManager = ga.getVertexBufferObjectManager();
		mGA = ga;
		this.homeScene = homeScene;
		mGM = gm;
		mRaces = mGA.getGameModel().getRaces();
		
		// The run of spaces is only a placeholder until setRace writes the real name.
		mName = new LabelButton("                   ",0,0,420,200,vertexBufferManager,1.0f,0,-60);
		attachChild(mName);
		
		mStraights = new StatButton("STRAIGHTS","          ",600,0,vertexBufferManager) {
			@Override
			public void onTouch() {
				RaceOverview.this.homeScene.showPopup(PopUp.STRAIGHTS);
			}
		};
		// The stat sprites go into the home scene's touch areas, because attaching them alone does
		// not route taps to onAreaTouched.
		this.homeScene.registerTouchArea(mStraights.getSprite());
		attachChild(mStraights);
		
		mCorners = new StatButton("CORNERS","          ",820,0,vertexBufferManager) {
			@Override
			public void onTouch() {
				RaceOverview.this.homeScene.showPopup(PopUp.CORNERS);
			}
		};
		this.homeScene.registerTouchArea(mCorners.getSprite());
		attachChild(mCorners);
		
		mOvertaking = new StatButton("OVERTAKING","          ",1040,0,vertexBufferManager) {
			@Override
			public void onTouch() {
				RaceOverview.this.homeScene.showPopup(PopUp.OVERTAKING);
			}
		};
		this.homeScene.registerTouchArea(mOvertaking.getSprite());
		attachChild(mOvertaking);
		
		mLeftArrow = new Arrow(Arrow.LEFT,-30,100,vertexBufferManager) {
			@Override
			public boolean onAreaTouched(TouchEvent event, float localX, float localY) {
				// Acts only on a finger lift while no popup is showing; returning false otherwise
				// leaves the event for other touch areas. At the first race the tap is still
				// consumed, but nothing changes.
				if (!RaceOverview.this.homeScene.isPopUpVisible() && event.isActionUp()) {
					int index = Arrays.asList(mRaces).indexOf(mCurrentRace);
					if (index > 0) {
						setRace(mRaces[index-1]);
					}
					return true;
				} else {
					return false;
				}
			}
		};
		mLeftArrow.setScale(1f);
		mLeftArrow.setColor(0,0,0);
		homeScene.registerTouchArea(mLeftArrow.getTouchSprite());
		attachChild(mLeftArrow);
		
		mRightArrow = new Arrow(Arrow.RIGHT,450,100,vertexBufferManager) {
			@Override
			public boolean onAreaTouched(TouchEvent event, float localX, float localY) {
				if (!RaceOverview.this.homeScene.isPopUpVisible() && event.isActionUp()) {
					// There is no wrap at the end. If the current race is not in the array,
					// indexOf gives -1, which passes the bound check, so this arrow jumps to the
					// first race.
					int index = Arrays.asList(mRaces).indexOf(mCurrentRace);
					if (index < mRaces.length-1) {
						setRace(mRaces[index+1]);
					}
					return true;
				} else {
					return false;
				}
			}
		};
		mRightArrow.setScale(1f);
		mRightArrow.setColor(0,0,0);
		homeScene.registerTouchArea(mRightArrow.getTouchSprite());
		attachChild(mRightArrow);
		
		setRace(mGA.getGameModel().getRace());
		
	}
	
	public void setRace(Race race) {
		mCurrentRace = race;
		mName.setLabel(race.getName());
		// The old flag is detached before a new sprite for the race's nation replaces it, so flags
		// do not pile up.
		if (mFlag != null) {
			detachChild(mFlag);
		}
		mFlag = new CenteredSprite(210f,125f,GameManager.getTexture(race.getNation().getTexture()),vertexBufferManager);
		mFlag.setScale(0.75f);
		attachChild(mFlag);
		// Speed and cornering are shown as a share of 20: a speed of 15 gives round(0.75 * 100) =
		// 75%.
		mStraights.setStat(Math.round((race.getSpeed()/20f) * 100) +"%");
		mCorners.setStat(Math.round((race.getCornering()/20f) * 100) +"%");
		mOvertaking.setStat(RacingUtils.getRaceOvertakingStat(race)+"");
	}
	
}
