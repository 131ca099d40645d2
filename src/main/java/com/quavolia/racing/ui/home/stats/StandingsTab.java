/*
 * Builds the standings screen: three content groups (season history, driver and constructor
 * championships, and a season matrix) share one area, and three buttons swap which group is shown.
 * A group is shown by moving it to the origin and hidden by parking it at an off-screen x of 4000.
 * A season selector feeds its chosen season to the matrix and both championship tables, and it is
 * hidden while the history group is shown. The buttons register as scene touch areas once, here,
 * and the constructor ends by opening the championships group.
 */
package com.quavolia.racing.ui.home.stats;

import com.quavolia.racing.ui.home.GameButton;
import com.quavolia.racing.ui.home.HomeScene;
import com.quavolia.racing.ui.home.Tab;
import com.quavolia.racing.ui.race.GameActivity;
import com.quavolia.racing.util.GameManager;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class StandingsTab extends Tab {
	
	private HomeScene mS;
	private GameActivity mGA;
	private Entity mHistoryTab;
	private Entity mChampsTab;
	private HistoryChampionship mHT;
	private DriversChampionship mDC;
	private ConstructorsChampionship mCC;
	private SeasonMatrix mSS;
	private GameButton mHistoryButton;
	private GameButton mChampsButton;
	private GameButton mSeasonButton;
	private SeasonSelector mSeasonSelector;
	private Entity mCurrentTab;
	private Entity mSeasonTab;
	
	public StandingsTab(HomeScene s, GameActivity ga) {
		
		super();
		mS = s;
		mGA = ga;
		
		mHistoryTab = new Entity();
		mChampsTab = new Entity();
		mSeasonTab = new Entity();
		
		
		mHT = new HistoryChampionship(s, ga.getGameModel());
		mHT.setPosition(40, 160);
		mHistoryTab.attachChild(mHT);
		
		// The drivers and constructors tables sit in one group, at x 40 and 1080, so one button
		// shows both together.
		mDC = new DriversChampionship(s, ga.getGameModel());
		mDC.setPosition(40, 160);
		mChampsTab.attachChild(mDC);
		
		mCC = new ConstructorsChampionship(ga.getGameModel());
		mCC.setPosition(1080, 160);
		mChampsTab.attachChild(mCC);
		
		mSS = new SeasonMatrix(s, ga.getGameModel());
		mSS.setPosition(40, 160);
		mSeasonTab.attachChild(mSS);
		
		VertexBufferObjectManager v = ga.getGameModel().getGameActivity().getVertexBufferObjectManager();
		// The buttons sit 150 apart at x 1190, 1340 and 1490. Each onUp passes the button itself
		// so setCurrentTab can mark it selected.
		mHistoryButton = new GameButton(1190, 595, GameManager.getTexture(GameManager.HISTORY_BUTTON), v) {
			@Override
			public void onUp() {
				setCurrentTab(mHistoryTab, this);
			}
		};
		mChampsButton = new GameButton(1190+150, 595, GameManager.getTexture(GameManager.CHAMPS_BUTTON), v) {
			@Override
			public void onUp() {
				setCurrentTab(mChampsTab, this);
			}
		};
		mSeasonButton = new GameButton(1190+150+150, 595, GameManager.getTexture(GameManager.MATRIX_BUTTON), v) {
			@Override
			public void onUp() {
				setCurrentTab(mSeasonTab, this);
			}
		};
		mHistoryButton.setScale(0.35f);
		mChampsButton.setScale(0.35f);
		mSeasonButton.setScale(0.35f);
		mS.registerTouchArea(mHistoryButton);
		mS.registerTouchArea(mChampsButton);
		mS.registerTouchArea(mSeasonButton);
		
		attachChild(mHistoryButton);
		attachChild(mChampsButton);
		attachChild(mSeasonButton);
		ArrayList<GameButton> buttons = new ArrayList<GameButton>();
		buttons.add(mHistoryButton);
		buttons.add(mChampsButton);
		buttons.add(mSeasonButton);
		// Every button gets the same list of all three buttons.
		mHistoryButton.setButtons(buttons);
		mChampsButton.setButtons(buttons);
		mSeasonButton.setButtons(buttons);
		
		// All groups start parked at x 4000, out of view, until setCurrentTab brings one to the
		// origin.
		mHistoryTab.setPosition(4000, 0);
		mChampsTab.setPosition(4000, 0);
		mSeasonTab.setPosition(4000, 0);
		attachChild(mHistoryTab);
		attachChild(mChampsTab);
		attachChild(mSeasonTab);
		
		
		
		
		mSeasonSelector = new SeasonSelector(mGA, mS) {
			
			@Override
			public void onTouch() {
				// History is not updated here, because only the three season-based views follow
				// the selector.
				mSS.setSeason(getSeason());
				mDC.setSeason(getSeason());
				mCC.setSeason(getSeason());
			}
		};
		mSeasonSelector.setVisible(true);
		mSeasonSelector.setPosition(550, 740);
		
		attachChild(mSeasonSelector);
		
		setCurrentTab(mChampsTab, mChampsButton);
	}
	
	protected void setCurrentTab(Entity e, GameButton b) {
		// The previous group is parked before e moves to the origin, so only one group is ever in
		// view. On the first call mCurrentTab is null, so nothing is parked.
		b.setSelected(true);
		if (mCurrentTab != null)
			mCurrentTab.setPosition(4000, 0);
		// Only a change of visibility (un)registers the arrows, so they are registered once at most.
		if (mSeasonSelector.isVisible() == e.equals(mHistoryTab))
			mSeasonSelector.setVisible(!e.equals(mHistoryTab));
		e.setPosition(0, 0);
		mCurrentTab = e;
		
	}
}
