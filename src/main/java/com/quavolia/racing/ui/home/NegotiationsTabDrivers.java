/*
 * Builds the driver-negotiation panel for one seat of the user's team: a header row, the seat's
 * current driver, candidate rows and, when that driver is retiring, a youth-driver row. init gets
 * driver neos and swap pairs from RacingUtils and picks the candidates to show. It attaches a
 * NegotiationsTabDriver row for each one and registers the rows' action buttons with the home
 * scene. Touching a row's button runs the hiring rules and calls setFinished, which dims the other
 * rows and, for a new driver, swaps him with the current one. The selected driver is read by the
 * other seat's panel through NegotiationsTab, so one driver is not signed twice.
 */
package com.quavolia.racing.ui.home;

import com.quavolia.common.CenteredText;
import com.quavolia.racing.gamemodel.Driver;
import com.quavolia.racing.gamemodel.GameModel;
import com.quavolia.racing.ui.home.overview.LabelButton;
import com.quavolia.racing.ui.race.Fonts;
import com.quavolia.racing.ui.race.GameActivity;
import com.quavolia.racing.util.DriverNeo;
import com.quavolia.racing.util.DriverSwap;
import com.quavolia.racing.util.GameManager;
import com.quavolia.racing.util.RacingUtils;

import java.util.ArrayList;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class NegotiationsTabDrivers extends Entity {
	/**
	 * Set once a choice is locked in; while it holds after the season, action touches are ignored.
	 */
	private boolean mFinished;
	
	private Driver mDriver;
	private int mSeat;
	
	/**
	 * Driver of the chosen row; null when the youth row was chosen or nothing has been chosen.
	 */
	private Driver mSelected;
	
	private Vector<DriverNeo> mNeos;
	private ArrayList<NegotiationsTabDriver> mNew;
	private ArrayList<DriverSwap> mSwaps;
	
	private HomeScene homeScene;
	private GameModel mGM;
	private NegotiationsTab mNegTab;
	
	private LabelButton mAge;
	
	/**
	 * Row for the seat's current driver, left at the panel's origin above the candidate rows that
	 * start at y 150.
	 */
	private NegotiationsTabDriver mCurrent;
	
	private VertexBufferObjectManager vertexManager;
	
	private static final int NAME_WIDTH = 480;
	
	public NegotiationsTabDrivers(int seat, NegotiationsTab tab, HomeScene s, GameModel gm, Driver driver, VertexBufferObjectManager v) {
		super();
		
		mNegTab = tab;
		homeScene = s;
		mGM = gm;
		vertexManager = v;
		
		mDriver = driver;
		mSeat = seat;
		
		init();
	}
	
	/**
	 * Rebuilds the whole panel from the game model, so it can be rerun; the seat driver's neo is
	 * dereferenced at once, so it must be found.
	 */
	public void init() {
		// The old rows' buttons are unregistered too, or the detached rows would still take touches.
		if(mNew != null) {
			for(NegotiationsTabDriver ntd : mNew) {
				homeScene.unregisterTouchArea(ntd.mAction.getTouchSprite());
			}
		}
		detachChildren();
		
		// Season is shown one-based, getSeason plus one; the header sits above the rows at y -80.
		LabelButton title = new LabelButton("Season " + (mGM.getSeason() + 1) + " - Seat " + mSeat, 10f, -80, NAME_WIDTH, 80, vertexManager, 
				0.8f, 0, 0);
		attachChild(title);
		
		title = new LabelButton("Ability", 500f, -80, 100, 80, vertexManager, 
				0.5f, 0, 0);
		attachChild(title);
		
		mAge = new LabelButton("Age", 610f, -80, 100, 80, vertexManager, 
				0.5f, 0, 0);
		attachChild(mAge);
		
		mNeos = RacingUtils.getDriverNeos(mGM, false);
		mSwaps = RacingUtils.getDriverSwaps(mGM, mNeos);
		
		mCurrent = new NegotiationsTabDriver(this, mDriver, RacingUtils.getDriverNeo(mNeos, mDriver).getMorale());
		attachChild(mCurrent);
		
		// At most four distinct drivers; the youth entry and the current driver are always accepted
		mNew = new ArrayList<NegotiationsTabDriver>() {
			
			@Override
			public boolean add(NegotiationsTabDriver o) {
				// Example: with four candidate rows already added, a fifth distinct driver is
				// refused, yet the youth row and then mCurrent are still added as rows five and
				// six.
				return (contains(o) || size() >= 4) && o.driver != null && !o.driver.equals(mCurrent.driver) ? false : super.add(o);
			}
			
			@Override
			public boolean contains(Object o) {
				// Matches by driver rather than by row object, so two rows for one driver count as
				// duplicates; a stored row with a null driver never matches.
				boolean b = false;
				NegotiationsTabDriver match = (NegotiationsTabDriver) o;
				
				for(NegotiationsTabDriver ntd : this) {
					if(ntd.driver != null && ntd.driver.equals(match.driver)) b = true;
				}
				
				return b;
			}
			
		};
		
		// A seat driver with a pending swap gets his swap partner shown as the first candidate.
		Driver swapDriver = getDriverSwapping(mSwaps, mDriver);
		if(swapDriver != null) {
			NegotiationsTabDriver ntd = new NegotiationsTabDriver(this, swapDriver, RacingUtils.getDriverNeo(mNeos, swapDriver).getMorale());
			// Y comes from the row count before adding, so rows stack at 150, 260, 370; a refused
			// row is not attached and the next row takes its slot.
			ntd.setPosition(0, 150 + (110 * mNew.size()));
			if(mNew.add(ntd)) attachChild(ntd);
		}
		
		// Candidates are listed when there is no swap or the seat driver is happy; otherwise a
		// message stands in their place.
		if(swapDriver == null || RacingUtils.getDriverNeo(mNeos, mDriver).mIsDriverHappy) {
			for(int i = 0; i < mNeos.size(); i++) {
				// A driver qualifies if he is not retiring, wants the user's team, and has either
				// no swap partner or a partner whose team's race speed factor is no higher than
				// the user team's.
				if(!mNeos.get(i).mD.getDriverAgeModel().isRetiringNextSeason() && mNeos.get(i).mDriverWantsTeams.contains(mGM.getUserTeam())) {
					Driver other = getDriverSwapping(mSwaps, mNeos.get(i).mD);
					if(other == null || other.getTeam().getTeamAndDriverRaceSpeedFactor() <= mGM.getUserTeam().getTeamAndDriverRaceSpeedFactor()) {
						NegotiationsTabDriver ntd = new NegotiationsTabDriver(this, mNeos.get(i).mD, mNeos.get(i).getMorale());
						ntd.setPosition(0, 150 + (110 * mNew.size()));
						if(mNew.add(ntd)) attachChild(ntd);
					}
				}
			}
		}
		else {
			String msg;
			
			if(mGM.isSeasonOver()) {
				msg = mDriver.getName() + " is unhappy with our car and has already agreed to join " + swapDriver.getTeam().getName() + " beyond our control.";
			} else {
				msg = mDriver.getName() + " is unhappy with our car and is in negotiations with " + swapDriver.getTeam().getName() + ".  Change his mind by the car.";
			}
			
			// Wrapped to the right edge of the age column, 610 + 100 = 710.
			msg = GameActivity.getNormalizedText(GameManager.getFont(Fonts.WHITE40), msg, 
					mAge.getX() + 100);
			
			
			// Placed where the next row would go.
			Text text = new Text(10, 150 + (110 * mNew.size()), GameManager.getFont(Fonts.WHITE40_BOLD), 
					msg, 
					vertexManager);
			attachChild(text);
		}
			
		// A retiring seat driver brings in the youth-driver row, built with a null driver.
		if(mDriver.getDriverAgeModel().isRetiringNextSeason()) {
			NegotiationsTabDriver ntd = new NegotiationsTabDriver(this, null, 0);
			ntd.setPosition(0, 150 + (110 * mNew.size()));
			if(mNew.add(ntd)) attachChild(ntd);
		}
		
		// The current row joins mNew last, so touch registration and setFinished cover it too.
		mNew.add(mCurrent);
		// Only the rows kept in mNew, all attached, get their button registered.
		for(NegotiationsTabDriver ntd : mNew) {
			homeScene.registerTouchArea(ntd.mAction.getTouchSprite());
		}
		
		// Mid-season the current driver is locked in at once, which dims the others but leaves
		// their buttons visible; after the season nothing is selected until a button is pressed.
		if(!mGM.isSeasonOver()) {
			setFinished(true, mCurrent);
		} else {
			setFinished(false, null);
		}
	}
	
	public Vector<DriverNeo> getDriverNeos() {
		return mNeos;
	}
	
	public ArrayList<DriverSwap> getDriverSwaps() {
		return mSwaps;
	}
	
	/**
	 * Returns the other side of the first swap pair that holds d on either side, or null if none
	 * does.
	 */
	public Driver getDriverSwapping(ArrayList<DriverSwap> swaps, Driver d) {
		for(DriverSwap ds : swaps) {
			if(ds.mN1.mD.equals(d)) return ds.mN2.mD;
			if(ds.mN2.mD.equals(d)) return ds.mN1.mD;
		}
		
		return null;
	}
	
	/**
	 * With b true, selected must not be null because it is compared and dereferenced; with b false
	 * only the flag changes.
	 */
	protected void setFinished(boolean b, NegotiationsTabDriver selected) {
		mFinished = b;
		if(selected != null) mSelected = selected.driver;
		
		if(b) {
			for(NegotiationsTabDriver ntd : mNew) {
				// Other rows fade to half alpha, and after the season their buttons are hidden as
				// well.
				if(!ntd.equals(selected)) {
					ntd.setAlpha(0.5f);
					
					if(mGM.isSeasonOver()) {
						ntd.mAction.setVisible(false);
					}
				}
				
				ntd.mFlash.setVisible(false);
			}
			
			// Only a real new driver causes a swap; choosing the current row or the youth row
			// leaves the teams unchanged.
			if(!selected.equals(mCurrent) && selected.driver != null) {
				RacingUtils.swapDrivers(selected.driver, mCurrent.driver);
			}
		}
	}
	
	public boolean isFinished() {
		return mFinished;
	}
	
	public Driver getSelectedDriver() {
		return mSelected;
	}
	
	/**
	 * One table row: name, flag, team name, morale icon, ability, age and an action button; a null
	 * driver gives the youth row with ability "?" and age 18.
	 */
	class NegotiationsTabDriver extends Entity {
		
		private Driver driver;
		private NegotiationsTabDrivers mTab;
		
		private LabelButton mName;
		
		private Sprite mFlag;
		private CenteredText mTeamNameTextBack;
		private CenteredText mTeamNameText;
		private Sprite mMorale;
		
		private LabelButton mAbility;
		private LabelButton mAge;
		private LabelButton mAction;
		private FlashingSprite mFlash;
		
		public NegotiationsTabDriver(final NegotiationsTabDrivers tab, Driver d, int morale) {
			driver = d;
			mTab = tab;
			
			mName = new LabelButton("                   ", 10, 10, NAME_WIDTH, 100, vertexManager, 0.7f, 
					10, d == null ? 0 : 10);
			mName.getLabelText().setText(d == null ? "Youth Driver" : d.getName());
			attachChild(mName);
			
			if(d != null) {
				mFlag = new Sprite(10, 25, GameManager.getTexture(d.getNation().getTexture()), vertexManager);
				mFlag.setWidth(100f);
				mFlag.setHeight(50f);
				mFlag.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				mName.attachChild(mFlag);
				
				// Team name is drawn twice: a copy in the team colour shifted 4 px right and down,
				// then a plain copy on top, since it is attached later.
				mTeamNameTextBack = new CenteredText(10 + (mName.getTouchSprite().getWidth() / 2f) + 4, 24, GameManager.getFont(Fonts.WHITE40_BOLD), d.getTeam().getName(), vertexManager);
				mTeamNameTextBack.setColor(d.getTeam().getColor());
				mTeamNameText = new CenteredText(10 + (mName.getTouchSprite().getWidth() / 2f), 20, 
						GameManager.getFont(Fonts.WHITE40_BOLD), 
						d.getTeam().getName(), 
						vertexManager);
				mName.attachChild(mTeamNameTextBack);
				mName.attachChild(mTeamNameText);
				
				// Morale icon texture by morale level
				DriverNeo neo = RacingUtils.getDriverNeo(mNeos, d);
				int t = 0;
				// Morale -1, 0 and 1 pick sad, content and happy; any other value leaves t at 0.
				switch(neo.getMorale()) {
				case -1: {
					t = GameManager.SAD;
					break;
				}
				case 0: {
					t = GameManager.CONTENT;
					break;
				}
				case 1: {
					t = GameManager.HAPPY;
					break;
				}
						
				}
				
				// Right-aligned inside the name button with a 10 px margin.
				mMorale = new Sprite(mName.getTouchSprite().getWidth() - 75 - 10, 10, GameManager.getTexture(t), vertexManager);
				mMorale.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				mMorale.setWidth(75f);
				mMorale.setHeight(75f);
				mName.attachChild(mMorale);
			}
			
			mAbility = new LabelButton((d == null ? "?" : d.getAbility()) + "", 500, 10, 100, 100, vertexManager);
			mAge = new LabelButton((d == null ? "18" : d.getDriverAgeModel().getAge()) + "", 610, 10, 100, 100, vertexManager);
			// Ages of retiring drivers show in red.
			if(d != null && d.getDriverAgeModel().isRetiringNextSeason()) mAge.getLabelText().setColor(1, 0, 0);
			attachChild(mAbility);
			attachChild(mAge);
			
			mAction = new LabelButton("        ", 720, 10, 150, 100, vertexManager, 
					0.75f, 0, 0) {

				@Override
				public boolean onAreaTouched(TouchEvent e, float x, float y) {
					// Mid-season every press only shows the waiting popup; after the season,
					// presses stop once a choice is locked in. The touch is consumed either way.
					if(!mFinished || !mGM.isSeasonOver()) {
						if(mGM.isSeasonOver()) {
							if(driver == null) {
								homeScene.showPopup("Youth driver to be hired", "A search has begun to find a youth driver for next season.");
								setFinished(true, NegotiationsTabDriver.this);
							} else {
								DriverNeo neo = RacingUtils.getDriverNeo(mTab.getDriverNeos(), driver);
								
								// Stops the user from picking the driver already chosen in the
								// other seat's panel.
								if(neo.mD.equals(mNegTab.getOtherNegDriver(NegotiationsTabDrivers.this).getSelectedDriver())) {
									homeScene.showPopup(neo.mD.getName() + " already joined", "You can't sign the same driver twice.");
								}
								else if(neo.mD.getDriverAgeModel().isRetiringNextSeason()) {
									homeScene.showPopup(neo.mD.getName() + " is retiring",
											"You will need to choose another driver for next season.");
								}
								else {
									// Own-team driver: if he is unhappy and has a pending swap he
									// refuses; otherwise he re-signs and this row is chosen.
									if(neo.mD.getTeam().equals(mGM.getUserTeam())) {
										if(!neo.mIsDriverHappy) {
											if(getDriverSwapping(mTab.getDriverSwaps(), driver) != null) {
												homeScene.showPopup(driver.getName() + " Rejects Contract", driver.getName() + " has already found a team interested in him and is determined to"
														+ " leave and has turned down the offer.");
											} else {
												homeScene.showPopup(driver.getName() + " Pens New Deal", driver.getName() + " is unhappy at "
														+ driver.getTeam().getName() + " but has no other options and has signed a new deal.");
												
												setFinished(true, NegotiationsTabDriver.this);
											}
										} else {
											homeScene.showPopup(driver.getName() + " Pens New Deal", driver.getName() + " is happy to have signed a new deal with "
													+ driver.getTeam().getName() + ".");
											
											setFinished(true, NegotiationsTabDriver.this);
										}
									}
									else {
										// A driver from another team always signs; his mood only
										// changes the popup text.
										if(!neo.mIsDriverHappy) {
											homeScene.showPopup(driver.getName() + " Pens Deal", driver.getName() + " is unhappy with the setup at "
													+ driver.getTeam().getName() + " and is happy to be moving to "
													+ mGM.getUserTeam().getName() + ".");
											setFinished(true, NegotiationsTabDriver.this);
										}
										else {
											homeScene.showPopup(driver.getName() + " Pens Deal", driver.getName() + " is being forced out of "
													+ driver.getTeam().getName() + " and reluctantly joins "
													+ mGM.getUserTeam().getName() + ".");
											setFinished(true, NegotiationsTabDriver.this);
										}
									}
								}
							}
						} else {
							homeScene.showPopup("Season In Progress", "You must wait until the end of the season before hiring a driver.");
						}
						
						// The menu is refreshed after every handled press, whether or not a choice
						// was made.
						homeScene.getHomeMenu().refresh();
					}
					return true;
					
				}
				
			};
			
			String text;
			// KEEP for the user's own drivers, HIRE for the others and for the youth row.
			if(d != null && d.getTeam().equals(mGM.getUserTeam())) text = "KEEP";
			else text = "HIRE";
			
			mAction.getLabelText().setText(text);
			attachChild(mAction);
			
			// Green flash on the button, shown only after the season; setFinished hides it on
			// every row.
			mFlash = new FlashingSprite(mAction.getTouchSprite(), GameManager.getTexture(GameManager.SQUARE), vertexManager);
			mFlash.setColor(0, 1, 0);
			mAction.attachChild(mFlash);
			
			mFlash.setStarted(true);
			if(mGM.isSeasonOver()) mFlash.setVisible(true);
			else mFlash.setVisible(false);
		}
		
		@Override
		public void setAlpha(float a) {
			mName.setAlpha(a);
			
			mAbility.setAlpha(a);
			mAge.setAlpha(a);
			mAction.setAlpha(a);
			
			if(driver != null) {
				mTeamNameTextBack.setAlpha(a);
				mTeamNameText.setAlpha(a);
				mFlag.setAlpha(a);
				mMorale.setAlpha(a);
			}
		}
		
	}

}
