/*
 * Records one driver's season: finishing positions and target positions keyed by race index, pole
 * and fastest-lap counts, and frozen copies of the driver and team. Points and wins are derived
 * from the positions map on each call. compareTo ranks seasons by points, then wins, then lowest
 * position total. When a game model is given, the constructor clones the driver; setTeam later
 * clones the team and clears both copies.
 */
package com.quavolia.racing.gamemodel;

import com.quavolia.racing.racemodel.Race;
import com.quavolia.racing.util.RacingUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

public class DriverSeason implements Serializable,Comparable<DriverSeason> {
	
	private int mSeason;
	private Driver mD;
	private HashMap<Integer,Integer> mPositions;
	private Team mT;
	private HashMap<Integer, Integer> mTargets;
	private int mPoles;
	private int mFastestLaps;

	public DriverSeason(Driver d, GameModel gm) {
		if (gm!=null) {
			try {
				// Shallow copy of the driver as it is now. With a null game model no copy is made
				// and the season stays 0.
				mD = (Driver) d.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			mSeason = gm.getSeason();
		}
		
		mPoles=0;
		mFastestLaps=0;
		
		mTargets = new HashMap<Integer, Integer>();
		mPositions = new HashMap<Integer, Integer>();

	}

	public int getPoints() {
		int t = 0;
		// Sums RacingUtils.getPoints over every recorded race index.
		for (Iterator<Integer> i = mPositions.keySet().iterator(); i.hasNext();) {
			Integer r = i.next();
			int pos = mPositions.get(r);
			t+=RacingUtils.getPoints(pos, r);
		}
		
		return t;
	}

	public int getWins() {
		int w = 0;
		for (Iterator<Integer> i = mPositions.keySet().iterator(); i.hasNext();) {
			Integer r = i.next();
			if (mPositions.get(r) == 1) {
				w++;
			}
		}
		return w;
	}
	
	public int getSeason() {
		return mSeason;
	}

	public HashMap<Integer, Integer> getTargets() {
		return mTargets;
	}

	public HashMap<Integer, Integer> getPositions() {
		return mPositions;
	}

	public void addTarget(Race r, int pos) {
		mTargets.put(r.getIndex(), pos);
	}
	
	public int getTarget(Race r) {
		// Unboxes the stored target, so a target must have been set for this race.
		return mTargets.get(r.getIndex());
	}


	public Driver getDriver() {
		return mD;
	}

	@Override
	public int compareTo(DriverSeason d) {
		int result = 0;
		if (getPoints() > d.getPoints()) {
			result = -1;
		} else if (getPoints() < d.getPoints()) {
			result = 1;
		} else if (getWins() > d.getWins()) {
			result = -1;
		} else if (getWins() < d.getWins()) {
			result = 1;
		} else if (getTotalPositions() < d.getTotalPositions()) {
			result = -1;
		} else if (getTotalPositions() > d.getTotalPositions()) {
			result = 1;
		}
		return result;
	}

	public Team getTeam() {
		return mT;
	}

	public void setTeam(Team team) {
		try {
			// Needs the driver copy from the constructor, so the season must have been built with
			// a game model. Both clear calls go to the copies, not the live driver and team.
			mT = (Team) team.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		mD.clear();
		mT.clear();
	}

	// A position of -1 counts as 22
	public int getTotalPositions() {
		// For example, positions 3 and -1 total 25.
		int total = 0;
		
		for (Iterator<Integer> i = getPositions().keySet().iterator(); i.hasNext();) {
			Integer r = i.next();
			if (getPositions().get(r)!=-1) {
				total+=getPositions().get(r);
			} else {
				total+=22;
			}
		}
		
		return total;
	}

	public int getPoles() {
		return mPoles;
	}

	public int getFastestLaps() {
		return mFastestLaps;
	}

	public void setPoles(int poles) {
		mPoles = poles;
	}

	public void setFastestLaps(int fastestLaps) {
		mFastestLaps = fastestLaps;
	}

}
