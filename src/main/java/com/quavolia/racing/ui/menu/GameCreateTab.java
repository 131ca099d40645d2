/*
 * Runs the new-game screen. It loads the teams, ranks them, and shows them in a team picker beside
 * a season length selector. On a pick it asks the activity to create a game in the slot stored by
 * the last register call, and its back action returns to the slot screen.
 */
package com.quavolia.racing.ui.menu;

import com.quavolia.common.CenteredText;
import com.quavolia.racing.gamemodel.Team;
import com.quavolia.racing.ui.home.overview.TeamOverview;
import com.quavolia.racing.ui.race.Fonts;
import com.quavolia.racing.ui.race.GameActivity;
import com.quavolia.racing.util.GameData;
import com.quavolia.racing.util.GameManager;
import com.quavolia.racing.util.RacingUtils;

import java.util.Arrays;
import java.util.Comparator;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GameCreateTab extends Entity {

	private GameActivity mGA;
	private MenuScene mS;
	private TeamOverview mTeamOverview;
	private SeasonLengthSelector mSeasonLengthSelector;
	private int mCurrentSelectedSlot;
	private IEntity mBack;

	public GameCreateTab(GameActivity ga, MenuScene s) {
		super();
		mGA = ga;
		mS = s;

		VertexBufferObjectManager v = mGA.getVertexBufferObjectManager();
		if (ga.getHQ()) {
			mBack = new Sprite(0, 0, GameManager.getTexture(GameManager.CREATE_BACKGROUND), v);
			attachChild(mBack);
		}
		

		Team[] teams = GameData.loadTeams(null);
		// Sorts by descending speed factor: if t1 is faster than t2 the result is -1 and t1 goes
		// first. Equal factors return 0, and Arrays.sort keeps those teams in loaded order because
		// it is stable for objects.
		Comparator<Team> rankOrder = new Comparator<Team>() {
			@Override
			public int compare(Team t1, Team t2) {
				int result = 0;
				if (t2.getTeamAndDriverRaceSpeedFactor() < t1.getTeamAndDriverRaceSpeedFactor())
					result = -1;
				else if (t2.getTeamAndDriverRaceSpeedFactor() > t1.getTeamAndDriverRaceSpeedFactor())
					result = 1;
				return result;
			}
		};

		Arrays.sort(teams, rankOrder);
		// This runs after the sort, so the refresh sees the ranked order.
		RacingUtils.refreshTeamPositions(teams);

		mTeamOverview = new TeamOverview(TeamOverview.MENU, mGA, mS, teams) {

			@Override
			public void onSelect() {
				// The season length is read at the moment of selection, so the selector's current
				// value is used.
				GameCreateTab.this.mGA.createNewGame(0, GameCreateTab.this.mCurrentSelectedSlot, getCurrentTeamIndex(), GameCreateTab.this.mSeasonLengthSelector.getSeasonLength());
			}
			
			@Override
			public void onBack() {
				GameCreateTab.this.mS.showGameSlotTab();
			}
		};
		mTeamOverview.setPosition(100, 100);
		attachChild(mTeamOverview);

		mSeasonLengthSelector = new SeasonLengthSelector(mGA, mS);
		// 960 - 400 / 2 = 760, which centres a 400-wide selector on x 960, the same centre line as
		// the labels.
		mSeasonLengthSelector.setPosition(960 - 400 / 2, 800);
		attachChild(mSeasonLengthSelector);
		
		CenteredText l1 = new CenteredText(960, 50, GameManager.getFont(Fonts.WHITE60_BOLD), "1. Select Team", v);
		attachChild(l1);
		
		CenteredText l2 = new CenteredText(960, 750, GameManager.getFont(Fonts.WHITE60_BOLD), "2. Select Season Length", v);
		attachChild(l2);

	}
	

	/**
	 * Shows or hides the picker and the selector, and stores the slot that onSelect will create
	 * the game in. Call it with the slot before the team is chosen.
	 */
	public void register(int slot, boolean b) {
		super.setVisible(b);
		mCurrentSelectedSlot = slot;
		mTeamOverview.setVisible(b);
		mSeasonLengthSelector.setVisible(b);
	}

	/**
	 * Falls back to slot 1.
	 */
	public void register(boolean b) {
		register(1, b);
	}

}
