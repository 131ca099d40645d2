/*
 * Holds one game: the teams, the trimmed race calendar, the current race index and one stored
 * driver snapshot per season. The constructor loads teams and races from GameData and runs the
 * RacingUtils setup steps before the user's team is known and again after. raceOver advances the
 * race index until the last race marks the season over, and resetSeason then starts the next
 * season. The activity reference is transient, so after deserialisation setGameActivity must be
 * called before saveGame.
 */
package com.quavolia.racing.gamemodel;

import com.quavolia.racing.racemodel.Race;
import com.quavolia.racing.ui.race.GameActivity;
import com.quavolia.racing.util.GameData;
import com.quavolia.racing.util.RacingUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class GameModel implements Serializable {

	public static final int EASY 	= -1;
	public static final int HARD 	= 1;
	public static final int NORMAL 	= 0;
	
	private int mSeason = 1;
	private int mDifficulty;
	
	private int mRace;
	private int mSlot;
	private Race[] mRaces;
	private Team[] mTeams;
	private Team mUserTeam;
	private boolean mSeasonOver;
	private ArrayList<ArrayList<DriverSeason>> mSeasonHistories;
	private transient GameActivity mGA;
	
	public GameModel(int difficulty, int slot, GameActivity ga, int userIndex, int numberOfRaces)	{
		
		mDifficulty = difficulty;

		mSlot = slot;
		mGA = ga;
		
		mTeams = GameData.loadTeams(this);
		
		mSeasonOver = false;
		mRace = 0;
		mRaces = GameData.loadRaces();
		
		for (int i=0; i<mRaces.length; i++) {
			Race r = mRaces[i];
			// Indexes are set on the full loaded list before trimming, so each kept race keeps its
			// calendar position; with numberOfRaces 10, races 0 to 9 are kept.
			r.setIndex(i);
		}
		
		Race[] newRaces = new Race[numberOfRaces];
		// A count larger than the loaded list makes arraycopy throw IndexOutOfBoundsException.
		System.arraycopy(mRaces, 0, newRaces, 0, numberOfRaces);
		mRaces = newRaces;
		
		RacingUtils.retireAndSpawnDrivers(this, false);
		RacingUtils.setSeasonTargets(this);
		RacingUtils.sortTeams(this);
		RacingUtils.refreshPositions(this);
		
		mUserTeam = mTeams[userIndex];
		// Sent once the user's team is known, as only that team keeps emails. The second pass
		// leaves abilities as they are and sends the retirement notices the first pass dropped.
		RacingUtils.retireAndSpawnDrivers(this, false);
		RacingUtils.sendSeasonTargetEmails(this);
		
		for (int i=0; i<50; i++) {
			RacingUtils.createDriver(this, new DriverAgeModel());
		}
		
		mSeasonHistories = new ArrayList<ArrayList<DriverSeason>>();
		refreshSeasonHistory();
	}
	
	/**
	 * Fills driver 0 then driver 1 of each team, in team order.
	 */
	public Driver[] getDrivers() {
		int drivers = 0;
		for (Team t : mTeams) {
			drivers = drivers + t.getTeamSize();
		}
		
		Driver[] d = new Driver[drivers];
		
		int driversIndex = 0;
		
		for (Team t : mTeams) {
			d[driversIndex++] = t.getDriver(0);
			d[driversIndex++] = t.getDriver(1);
		}
		return d;
	}
	
	public GameActivity getGameActivity() {
		return mGA;
	}
	
	public Race[] getRaces() {
		return mRaces;
	}
	
	public Race getRace() {
		return mRaces[mRace];
	}
	
	public int getRaceIndex() {
		return mRace;
	}
	
	public Team[] getTeams() {
		return mTeams;
	}
	
	public Team getUserTeam() {
		return mUserTeam;
	}
	
	public void raceOver() {
		
		RacingUtils.refreshPositions(this);
		
		// The last race (index length - 1) ends the season without advancing mRace, so getRace
		// keeps returning the final race until resetSeason.
		if (getRaceIndex() == getRaces().length -1) {
			setSeasonOver(true);
			
			RacingUtils.sendEndSeasonEmails(this);
		} else {
			mRace++;
			RacingUtils.retireAndSpawnDrivers(this, false);
		}		
	}
	
	public void tryNegotiatingDrivers(boolean forNextSeason) {
		// Negotiation email goes out every max races, where max is a fifth of the calendar and at
		// least 1. With 12 races, max is 2 and it fires at indexes 0, 2, 4 and so on; with 3
		// races, max is 1 and it fires every race.
		int max = mRaces.length / 5;
		if (max == 0) max = 1;
		if (mRace % max == 0) {
			RacingUtils.sendNegotiateDriversEmail(this, forNextSeason);
		}
	}
	
	public int getSlot() {
		return mSlot;
	}
	
	public void setGameActivity(GameActivity ga) {
		mGA = ga;
	}
	
	public void saveGame(){
		mGA.saveGame(this);
	}
	
	public void setSeasonOver(boolean over) {
		mSeasonOver = over;
	}
	
	public boolean needsUpgrade() {
		// Development of 2 or more counts here, while Team.isUpgradeAvailable matches exactly 2.
		return mUserTeam.getDevelopment() >= 2;
	}
	
	public boolean needsDowngrade() {
		return mUserTeam.getDevelopment() <= -2;
	}

	public int getSeason() {
		return mSeason ;
	}
	
	public boolean isSeasonOver() {
		return mSeasonOver;
	}
	
	/**
	 * Teams are reset first, which replaces each inbox and posts a winter email, so the
	 * negotiation and target emails sent afterwards land in the new inbox.
	 */
	public void resetSeason() {
		mSeason++;
		mSeasonOver = false;
		mRace = 0;
		for (Team t : mTeams) {
			t.reset();
			t.getDriver(0).reset(this);
			t.getDriver(1).reset(this);
		}
		
		RacingUtils.retireAndSpawnDrivers(this, true);
		RacingUtils.sendNegotiateDriversEmail(this, true);
		RacingUtils.setSeasonTargets(this);
		RacingUtils.sendSeasonTargetEmails(this);
		RacingUtils.sortTeams(this);
		RacingUtils.refreshPositions(this);
		
		// Appends a snapshot, so season N, counting from 1, is stored at index N - 1.
		refreshSeasonHistory();
	}
	
	private void refreshSeasonHistory() {
		
		ArrayList<DriverSeason> driverSeasons = new ArrayList<DriverSeason>();
		
		for (Driver d: getDrivers()) {
			// Stamps each driver's current-season record with the team it drives for now, before
			// storing it.
			d.getCDS().setTeam(d.getTeam());
			driverSeasons.add(d.getCDS());
		}
		mSeasonHistories.add(driverSeasons);
	}
	
	public ArrayList<DriverSeason> getSeasonHistories(int season) {
		// Index 0 is the first season; an index past the last stored season throws.
		return mSeasonHistories.get(season);
	}
	
	public int getDifficulty() {
		return mDifficulty;
	}
}
