/*
 * Shows one team at a time, with a team-coloured backdrop, the team name, stat buttons and two
 * driver panels, in one of two modes. GAME is the home-scene view of the user's team. There, speed
 * and cornering taps either open popups or, in the home scene's UPGRADE or DOWNGRADE mode, change
 * the team and then refresh through postUpgradeOrDowngrade; setMode flashes backdrops behind those
 * two buttons. MENU is a team chooser with BACK and START buttons, whose actions come from
 * overriding onBack and onSelect. The arrows cycle through a sorted team array with wrap-around,
 * and setTeam is the single path that redraws everything for the current team.
 */
package com.quavolia.racing.ui.home.overview;

import com.quavolia.racing.gamemodel.Team;
import com.quavolia.racing.ui.home.Arrow;
import com.quavolia.racing.ui.home.FlashingSprite;
import com.quavolia.racing.ui.home.HomeScene;
import com.quavolia.racing.ui.race.GameActivity;
import com.quavolia.racing.util.GameManager;
import com.quavolia.racing.util.PopUp;
import com.quavolia.racing.util.RacingUtils;

import java.util.Arrays;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TeamOverview extends Entity {
	
	/**
	 * These are the values for type. GAME code casts the scene to HomeScene, so GAME needs a
	 * HomeScene.
	 */
	public static final int GAME = 1, MENU = 0;
	
	private GameActivity mGA;
	private Team[] mTeams;
	private Team mCurrentTeam;
	private LabelButton mName;
	private Rectangle mBack;
	private FlashingSprite mSpeedBack;
	private FlashingSprite mCorneringBack;
	private StatButton mPoints;
	private StatButton mSpeed;
	private StatButton mCornering;
	private StatButton mPosition;
	private Arrow mRightArrow;
	private Arrow mLeftArrow;
	private int mType;
	private LabelButton mSelectButton;
	private LabelButton mBackButton;
	private DriverOverview mDriver1;
	private DriverOverview mDriver2;
	private Scene mS;
	
	public TeamOverview(int type, GameActivity ga, Scene s, Team[] teams) {
		VertexBufferObjectManager vertexBufferManager = ga.getVertexBufferObjectManager();
		mType = type;
		mGA = ga;
		mS = s;
		mBack = new Rectangle(-20,10,1760,580,vertexBufferManager);
		attachChild(mBack);
		mName = new LabelButton("                   ",0,30,vertexBufferManager);
		attachChild(mName);
		// In MENU the points button is hidden, so the position button, relabelled TARGET, moves
		// from x 0 to 110, midway between the speed and cornering buttons at 0 and 220.
		mPosition = new StatButton((mType == GAME) ? "POSITION" : "TARGET","          ",(mType == GAME) ? 0 : 110,150,vertexBufferManager);
		attachChild(mPosition);
		mPoints = new StatButton("POINTS","          ",220,150,vertexBufferManager);
		attachChild(mPoints);
		mPoints.setVisible(mType == GAME);
		mSpeed = new StatButton("SPEED","          ",0,370,vertexBufferManager) {
			// Only in GAME. Home-scene mode UPGRADE adds one point, DOWNGRADE removes one, and NORMAL opens
			// the popup instead. Any other mode runs postUpgradeOrDowngrade without changing the
			// stat.
			@Override
			public void onTouch() {
				if (mType == GAME) {
					if (getHomeSceneMode() != HomeScene.NORMAL) {
						if (getHomeSceneMode() == HomeScene.UPGRADE) {
							mCurrentTeam.addSpeed(1);
						} else if (getHomeSceneMode() == HomeScene.DOWNGRADE) {
							mCurrentTeam.addSpeed(-1);
						}
						postUpgradeOrDowngrade();
					} else {
						getHomeScene().showPopup(PopUp.SPEED);
					}
				}
			}
		};
		mS.registerTouchArea(mSpeed.getSprite());
		attachChild(mSpeed);
		if (mType == GAME) {
			// The flashing backdrop takes the button's position and scaled size. It exists only in
			// GAME, which is why setMode must only be called in that mode.
			mSpeedBack = new FlashingSprite(mSpeed.getX(),mSpeed.getY(),mSpeed.getSprite().getWidthScaled(),mSpeed.getSprite().getHeightScaled(),GameManager.getTexture(GameManager.SQUARE),vertexBufferManager);
			attachChild(mSpeedBack);
		}
		// Same logic as the speed button, applied to cornering and its popup.
		mCornering = new StatButton("CORNERING","          ",220,370,vertexBufferManager) {
			@Override
			public void onTouch() {
				if (mType == GAME) {
					if (getHomeSceneMode() != HomeScene.NORMAL) {
						if (getHomeSceneMode() == HomeScene.UPGRADE) {
							mCurrentTeam.addCornering(1);
						} else if (getHomeSceneMode() == HomeScene.DOWNGRADE) {
							mCurrentTeam.addCornering(-1);
						}
						postUpgradeOrDowngrade();
					} else {
						getHomeScene().showPopup(PopUp.CORNERING);
					}
				}
			}
		};
		mS.registerTouchArea(mCornering.getSprite());
		attachChild(mCornering);
		if (mType == GAME) {
			mCorneringBack = new FlashingSprite(mCornering.getX(),mCornering.getY(),mCornering.getSprite().getWidthScaled(),mCornering.getSprite().getHeightScaled(),GameManager.getTexture(GameManager.SQUARE),vertexBufferManager);
			attachChild(mCorneringBack);
		}
		mTeams = teams;
		// Sorts the caller's array in place by Team's natural order, so the caller sees the new
		// order too. Arrow navigation and MENU's starting team at index 0 follow this order.
		Arrays.sort(mTeams);
		// Both driver panels must exist before the final setTeam call, which fills them.
		mDriver1 = new DriverOverview(mType,ga,s);
		mDriver1.setPosition(500,40);
		attachChild(mDriver1);
		mDriver2 = new DriverOverview(mType,ga,s);
		mDriver2.setPosition(1140,40);
		attachChild(mDriver2);
		mLeftArrow = new Arrow(Arrow.LEFT,-30,80,vertexBufferManager) {
			@Override
			public boolean onAreaTouched(TouchEvent event, float localX, float localY) {
				// In GAME a tap counts only on a finger lift while no popup is open and the home
				// scene is NORMAL, so the arrows cannot switch teams mid-upgrade.
				if (mType == MENU || (mType == GAME && !getHomeScene().isPopUpVisible() && getHomeScene().getMode() == HomeScene.NORMAL) && event.isActionUp()) {
					int index = Arrays.asList(mTeams).indexOf(mCurrentTeam);
					// This wraps: with 10 teams, left from index 0 goes to index 9. An index of
					// -1, from a team not in the array, also lands on the last team.
					if (index > 0) {
						setTeam(mTeams[index-1]);
					} else {
						setTeam(mTeams[mTeams.length-1]);
					}
					return true;
				} else {
					return false;
				}
			}
		};
		mLeftArrow.setScale(1f);
		mLeftArrow.setColor(0,0,0);
		attachChild(mLeftArrow);
		if (mType == MENU) {
			mLeftArrow.setGrowingStarted(true);
		}
		mRightArrow = new Arrow(Arrow.RIGHT,450,80,vertexBufferManager) {
			@Override
			public boolean onAreaTouched(TouchEvent event, float localX, float localY) {
				if (mType == MENU || (mType == GAME && !getHomeScene().isPopUpVisible() && getHomeScene().getMode() == HomeScene.NORMAL) && event.isActionUp()) {
					int index = Arrays.asList(mTeams).indexOf(mCurrentTeam);
					// Right from the last index wraps to index 0.
					if (index < mTeams.length-1) {
						setTeam(mTeams[index+1]);
					} else {
						setTeam(mTeams[0]);
					}
					return true;
				} else {
					return false;
				}
			}
		};
		mRightArrow.setScale(1f);
		mRightArrow.setColor(0,0,0);
		attachChild(mRightArrow);
		if (mType == MENU) {
			mRightArrow.setGrowingStarted(true);
		}
		if (mType == MENU) {
			// BACK and START exist only in MENU; setVisible checks the mode before touching them.
			mBackButton = new LabelButton("BACK",70,750,300,130,vertexBufferManager,1.5f,0,0) {
				@Override
				public boolean onAreaTouched(TouchEvent event, float localX,
						float localY) {
					if (event.isActionUp()) {
						onBack();
						return true;
					} else {
						return false;
					}
				}
			};
			attachChild(mBackButton);
			mSelectButton = new LabelButton("START",1170,750,300,130,vertexBufferManager,1.5f,0,0) {
				@Override
				public boolean onAreaTouched(TouchEvent event, float localX,
						float localY) {
					if (event.isActionUp()) {
						onSelect();
						return true;
					} else {
						return false;
					}
				}
			};
			attachChild(mSelectButton);
		}
		// This must run last, once every widget that setTeam updates exists. GAME starts on the
		// user's team and MENU on the first team in sorted order.
		if (mType == GAME) {
			setTeam(mGA.getGameModel().getUserTeam());
		} else {
			setTeam(mTeams[0]);
		}
		// Registers the arrow and menu-button touch areas, which the constructor does not register
		// anywhere else.
		setVisible(true);
	}
	
	/**
	 * Runs after a model change. It resets development, renegotiates drivers and sends pre-race
	 * emails, then refreshes the display so the new values show. Finally it returns the home scene
	 * to NORMAL, so the next tap opens a popup.
	 */
	protected void postUpgradeOrDowngrade() {
		mCurrentTeam.resetDevelopment();
		mGA.getGameModel().tryNegotiatingDrivers(false);
		RacingUtils.sendPreRaceEmails(mGA.getGameModel());
		setTeam(mCurrentTeam);
		getHomeScene().setMode(HomeScene.NORMAL);
	}

	/**
	 * Gives -1 when the current team is not in the array.
	 */
	public int getCurrentTeamIndex() {
		return Arrays.asList(mTeams).indexOf(mCurrentTeam);
	}

	/**
	 * Empty hooks for the MENU buttons; an override supplies the action.
	 */
	public void onSelect() {
		
	}
	
	public void onBack() {
		
	}
	
	public void setTeam(Team team) {
		mCurrentTeam = team;
		// The team colour at half alpha tints the backdrop behind the panel.
		mBack.setColor(team.getColor());	
		mBack.setAlpha(0.5f);
		mName.setLabel(team.getName().toUpperCase());
		mSpeed.setStat(""+team.getSpeed());
		mCornering.setStat(""+team.getCornering());
		// Reads drivers 0 and 1, so each team must have two. Points is their sum: for example, 12
		// and 8 give 20.
		mPoints.setStat(""+(team.getDriver(0).getPoints()+team.getDriver(1).getPoints()));
		mPosition.setStat(RacingUtils.getPosText(team.getPosition()));
		mDriver1.setDriver(team.getDriver(0));
		mDriver2.setDriver(team.getDriver(1));
	}
	
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// Hiding unregisters the arrows and menu buttons, so a hidden panel stops taking their
		// taps. The speed and cornering sprites stay registered either way.
		if (visible) {
			mS.registerTouchArea(mRightArrow.getTouchSprite());
			mS.registerTouchArea(mLeftArrow.getTouchSprite());
			if (mType == MENU) {
				mS.registerTouchArea(mBackButton.getTouchSprite());
				mS.registerTouchArea(mSelectButton.getTouchSprite());
			}
		} else {
			mS.unregisterTouchArea(mRightArrow.getTouchSprite());
			mS.unregisterTouchArea(mLeftArrow.getTouchSprite());
			if (mType == MENU) {
				mS.unregisterTouchArea(mBackButton.getTouchSprite());
				mS.unregisterTouchArea(mSelectButton.getTouchSprite());
			}
		}
	}
	
	/**
	 * UPGRADE flashes both backdrops green and DOWNGRADE flashes them red. NORMAL hides and stops
	 * them. Other values change nothing.
	 */
	public void setMode(int mode) {
		if (mode == HomeScene.UPGRADE) {
			mCorneringBack.setColor(0,1,0);
			mSpeedBack.setColor(0,1,0);
			mCorneringBack.setVisible(true);
			mSpeedBack.setVisible(true);
			mCorneringBack.setStarted(true);
			mSpeedBack.setStarted(true);
		}
		if (mode == HomeScene.DOWNGRADE) {
			mCorneringBack.setColor(1,0,0);
			mSpeedBack.setColor(1,0,0);
			mCorneringBack.setVisible(true);
			mSpeedBack.setVisible(true);
			mCorneringBack.setStarted(true);
			mSpeedBack.setStarted(true);
		}
		if (mode == HomeScene.NORMAL) {
			mCorneringBack.setVisible(false);
			mSpeedBack.setVisible(false);
			mCorneringBack.setStarted(false);
			mSpeedBack.setStarted(false);
		}
	}
	
	public HomeScene getHomeScene() {
		return (HomeScene) mS;
	}
	
	public int getHomeSceneMode() {
		return getHomeScene().getMode();
	}
	
	public Team getCurrentTeam() {
		return mCurrentTeam;
	}
}
