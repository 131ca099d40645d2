/*
 * The home overview tab: a team overview of all teams in GAME type at the top, and, while the
 * season is not over, a race overview below it. setTeam and setMode are passed on to the team
 * overview. Because the race overview is only built during the season, mRaceOverview stays null
 * once the season is over.
 */
package com.quavolia.racing.ui.home.overview;

import com.quavolia.racing.gamemodel.Team;
import com.quavolia.racing.ui.home.HomeScene;
import com.quavolia.racing.ui.home.Tab;
import com.quavolia.racing.ui.home.email.EmailView;
import com.quavolia.racing.ui.race.GameActivity;

public class OverviewTab extends Tab {
	
	private HomeScene mS;
	private GameActivity mGA;
	private TeamOverview mTeamOverview;
	private RaceOverview mRaceOverview;
	private EmailView mEmailView;

	
	public OverviewTab(HomeScene homeScene, GameActivity ga) {
		mS = homeScene;
		mGA = ga;
		
		// TEAMS
		mTeamOverview = new TeamOverview(TeamOverview.GAME,mGA,homeScene,mGA.getGameModel().getTeams());		
		mTeamOverview.setPosition(100,20);
		attachChild(mTeamOverview);
		
		// RACE OVERVIEW
		if(!mGA.getGameModel().isSeasonOver()) {
			mRaceOverview = new RaceOverview(mGA, homeScene, mGA.getGameModel());
			mRaceOverview.setPosition(200,640);
			attachChild(mRaceOverview);
		}
	}
	
	public void setTeam(Team t) { mTeamOverview.setTeam(t);	}
	public void setMode(int mode) { mTeamOverview.setMode(mode); }
	
}
