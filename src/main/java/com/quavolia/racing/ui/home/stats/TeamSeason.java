/*
 * Pairs a team with its two driver seasons for one season index, and ranks teams by combining the
 * two, so standings can be sorted through compareTo. Both drivers must be added before the sum
 * getters or compareTo are called, since each of them reads both slots.
 */
package com.quavolia.racing.ui.home.stats;

import com.quavolia.racing.gamemodel.DriverSeason;
import com.quavolia.racing.gamemodel.GameModel;
import com.quavolia.racing.gamemodel.Team;

public class TeamSeason implements Comparable<TeamSeason> {

	private GameModel mGM;
	private int mS;
	private Team mT;
	private DriverSeason mD1DS;
	private DriverSeason mD2DS;
	
	public TeamSeason(Team t, GameModel gm, int s) {
		mGM = gm;
		mT = t;
		mS = s;
	}

	public Team getTeam() {
		return mT;
	}

	/**
	 * Reads only the first driver's position list.
	 */
	public int getPositionsLength() {
		return mD1DS.getPositions().size();
	}
	
	/**
	 * The first call fills the first slot, and every later call overwrites the second.
	 */
	public void addDriverSeason(DriverSeason ds) {
		if (mD1DS == null)
			mD1DS = ds;
		else
			mD2DS = ds;
	}
	
	/**
	 * Order: more points first, then lower total positions, then lower season target, then more
	 * wins. A full tie returns 0.
	 */
	public int compareTo(TeamSeason t) {
		int result = 0;
		if (getPoints() > t.getPoints())
			result = -1;
		else if (getPoints() < t.getPoints())
			result = 1;
		else if (getTotalPositions() < t.getTotalPositions())
			result = -1;
		else if (getTotalPositions() > t.getTotalPositions())
			result = 1;
		else if (getSeasonTarget() < t.getSeasonTarget()) // reverse as a lower number is better
			result = -1;
		else if (getSeasonTarget() > t.getSeasonTarget())
			result = 1;
		else if (getWins() > t.getWins())
			result = -1;
		else if (getWins() < t.getWins())
			result = 1;
		return result;
	}
	
	public int getSeasonTarget() {
		// The target comes from the team for the season index given at construction.
		return mT.getSeasonTarget(mS);
	}
	public int getWins() {
		return mD1DS.getWins() + mD2DS.getWins();
	}
	public int getPoints() {
		return mD1DS.getPoints() + mD2DS.getPoints();
	}


	public int getTotalPositions() {
		return mD1DS.getTotalPositions() + mD2DS.getTotalPositions();
	}
	

}
