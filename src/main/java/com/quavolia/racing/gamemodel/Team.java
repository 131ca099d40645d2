/*
 * Racing team with speed and cornering ratings plus stored previous values, a development counter,
 * a colour, an inbox, a list of season targets and a fixed array of driver slots. compareTo orders
 * standings from points, summed positions and wins read from drivers 0 and 1, then the latest
 * season target. equals compares names only, and addEmail(email, model) uses it to keep mail just
 * for the user's team. reset clears development and replaces the inbox at season start.
 */
package com.quavolia.racing.gamemodel;

import com.quavolia.racing.util.Nation;
import com.quavolia.racing.util.RacingUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

import org.andengine.util.color.Color;

public class Team implements Serializable, Comparable<Team>, Cloneable {
	
	private Driver[] mDrivers;
	
	private int mTeamSize;
	private int mSpeed;
	private int mCornering;
	private int mReliability;
	private Nation mNation;
	
	private int mOldSpeed;
	private int mOldCornering;
	
	private int mDevelopment;
	private Vector<Email> mEmails;
	
	private float mRed;
	private float mGreen;
	private float mBlue;
	private String mName;
	private int mPosition;
	private ArrayList<Integer> mTeamSeasonTargets;
	
	public Team(Nation nation, String name, int teamSize, int speed, int cornering, int reliability, int red, int green, int blue) {
		mNation = nation;
		mDevelopment = 0;
		mEmails = new Vector<Email>();
		mName = name;
		mTeamSize = teamSize;
		mDrivers = new Driver[teamSize];
		mSpeed = speed;
		mCornering = cornering;
		mReliability = reliability;
		// Channels given as 0 to 255 are stored as 0 to 1 fractions for the engine Color; for
		// example, 255 becomes 1.0 and 128 about 0.502.
		mRed = red/255f;
		mGreen = green/255f;
		mBlue = blue/255f;
		mTeamSeasonTargets = new ArrayList<Integer>();
	}
	
	/**
	 * Fills the first null slot. When every slot is taken, the driver is not stored, but its team
	 * has already been set to this one.
	 */
	public void addDriver(Driver driver) {
		driver.setTeam(this);
		boolean added = false;
		for (int i=0 ;i < mDrivers.length && !added; i++) {
			if (mDrivers[i]==null) {
				mDrivers[i]=driver;
				added = true;
			}
		}
	}
	
	public Nation getNation() {
		return mNation;
	}
	
	public int getTeamSize() {
		return mTeamSize;
	}
	
	public Driver getDriver(int i) {
		return mDrivers[i];
	}
	
	public int getSpeed() {
		return mSpeed;
	}
	
	public int getCornering() {
		return mCornering;
	}
	
	public Color getColor() {
		return new Color(mRed, mGreen, mBlue);
	}
	
	public String getName() {
		return mName;
	}
	
	public void addEmail(Email email) {
		mEmails.add(email);
	}
	
	public void addEmail(Email email, GameModel model) {
		
		// Other teams drop the email with no trace. The match uses equals, so it is by name.
		if (this.equals(model.getUserTeam())) {
			mEmails.add(email);
		}
	}
	
	public Vector<Email> getEmails() {
		return mEmails;
	}
	
	public void addDevelopment() {
		mDevelopment++;
	}
	
	public void removeDevelopment() {
		mDevelopment--;
	}
	
	public void setSpeed(int speed) {
		mSpeed = speed;
	}
	
	public void setCornering(int cornering) {
		mCornering = cornering;
	}
	
	public void addSpeed(int speed) {
		mSpeed += speed;
	}
	
	public void addCornering(int cornering) {
		mCornering += cornering;
	}
	
	public int getDevelopment() {
		return mDevelopment;
	}
	
	public void resetDevelopment() {
		mDevelopment = 0;
	}
	
	public int getUnreadEmailsSize() {
		int unread = 0;
		// An empty inbox gives 0.
		for (Email e: mEmails) {
			if (!e.getRead()) unread++;
		}
		return unread;
	}

	public float getTeamAndDriverRaceSpeedFactor() {

		// Plain mean of the two drivers' factors; only slots 0 and 1 are read.
		return (getDriver(0).getTeamAndDriverRaceSpeedFactor() + getDriver(1).getTeamAndDriverRaceSpeedFactor())/2;
	}
	
	public void	setSeasonTarget(int target) {
		mTeamSeasonTargets.add(target);
	}
	
	public int getSeasonTarget() {
		// Returns the target added last, or 0 before any is set. A 0 sorts the team ahead on the
		// target tie-break in compareTo.
		return mTeamSeasonTargets.size() == 0 ? 0 : mTeamSeasonTargets.get(mTeamSeasonTargets.size() - 1);
	}
	
	public int getSeasonTarget(int season) {
		// Seasons count from 0 in the order targets were added; an index out of range throws.
		return mTeamSeasonTargets.get(season);
	}
	
	public int getPoints() {
		return getDriver(0).getPoints() + getDriver(1).getPoints();
	}
	
	public int getWins() {
		return getDriver(0).getWins() + getDriver(1).getWins();
	}
	
	/**
	 * Sorts more points first. Ties are broken by the lower sum of positions, then the lower
	 * season target, then more wins. A tie on all four returns 0.
	 */
	@Override
	public int compareTo(Team another) {

		int result = 0;
		
		if (this.getPoints() > another.getPoints()) {
			result = -1;
		} else if (this.getPoints() < another.getPoints()) {
			result = 1;
		} else if (this.getTotalPositions() < another.getTotalPositions()) {
			result = -1;
		} else if (this.getTotalPositions() > another.getTotalPositions()) {
			result = 1;
		} else if (this.getSeasonTarget() < another.getSeasonTarget()) {
			result = -1;
		} else if (this.getSeasonTarget() > another.getSeasonTarget()) {
			result = 1;
		} else if (this.getWins() > another.getWins()) {
			result = -1;
		} else if (this.getWins() < another.getWins()) {
			result = 1;
		}
		
		return result;
		
	}

	/**
	 * Sum of both drivers' position totals; compareTo ranks the lower sum first.
	 */
	private int getTotalPositions() {
		return getDriver(0).getTotalPositions() + getDriver(1).getTotalPositions();
	}

	public void setPosition(int position) {
		mPosition = position;
	}
	
	public int getPosition() {
		return mPosition;
	}
	
	public int getOldSpeed() {
		return mOldSpeed;
	}
	
	public int getOldCornering() {
		return mOldCornering;
	}
	
	/**
	 * Replaces the inbox rather than emptying it, so a Vector already taken from getEmails keeps
	 * the old messages.
	 */
	public void reset() {
		mDevelopment = 0;
		mEmails = new Vector<Email>();
		RacingUtils.sendWinterEmail(this);
	}
	
	public boolean isUpgradeAvailable() {
		// Exactly 2 only; GameModel.needsUpgrade accepts 2 or more.
		return mDevelopment == 2;
	}
	
	public boolean isDowngradeAvailable() {
		return mDevelopment == -2;
	}
	
	public float getTeamRaceSpeedFactor(boolean isForOldStats, int speedWeight, int corneringWeight) {
		// Each stat is multiplied by its weight in int arithmetic, then the sum is divided by 20
		// as a float. With the default weights of 10, speed 80 and cornering 60 give (800 + 600) /
		// 20 = 70.0, the average of the two.
		int speed = ((isForOldStats ? getOldSpeed() : getSpeed()) *speedWeight);
		int cornering = ((isForOldStats ? getOldCornering() : getCornering()) *corneringWeight);

		return (speed + cornering)/20f;
	}
	
	public float getTeamRaceSpeedFactor(boolean isForOldStats) {
		return getTeamRaceSpeedFactor(isForOldStats, 10, 10);
	}
	
	public Driver[] getDrivers() {
		return mDrivers;
	}
	
	public int getDriverIndex(Driver d) {
		// Returns 1 for any driver not in slot 0, including one not on the team; slot 0 must be
		// non-null.
		return mDrivers[0].equals(d) ? 0 : 1;
	}
	
	public void setDriverIndex(Driver d, int index) {
		mDrivers[index] = d;
	}
	
	public void setOldSpeed(int speed) {
		mOldSpeed = speed;
	}
	
	public void setOldCornering(int cornering) {
		mOldCornering = cornering;
	}
	
	@Override
	protected Object clone() throws CloneNotSupportedException {
		// Object.clone makes a shallow copy, so the clone shares the drivers array, inbox and
		// target list with this team.
		return super.clone();
		
	}
	
	@Override
	public boolean equals(Object o) {
		
		if (o instanceof Team) {
			Team t = (Team) o;
			return getName().equals(t.getName());
		} else {
			return false;
		}
	}
	
	/**
	 * After this, methods that read drivers or emails throw NullPointerException.
	 */
	public void clear() {
		mDrivers = null;
		mEmails = null;
	}
}
