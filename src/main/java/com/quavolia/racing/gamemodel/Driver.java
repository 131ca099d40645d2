/*
 * Models a racing driver: identity, traits, loyalty, team, an age model that supplies current
 * ability, and a list of per-season records whose last entry is the current season. Current
 * points, wins, targets and positions all go through that last DriverSeason, while career totals
 * sum over every season. Each constructor ends in the list-based one, which binds the age model,
 * sets its first ability and opens the first season. reset opens each later season and ages the
 * driver, and drivers are ordered by current points, then wins.
 */
package com.quavolia.racing.gamemodel;

import com.quavolia.racing.racemodel.Race;
import com.quavolia.racing.util.Nation;
import com.quavolia.racing.util.RacingUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class Driver implements Serializable,Comparable<Driver>, Cloneable {
	
	/**
	 * Kept sorted in DriverTrait's natural order by orderTraits.
	 */
	private ArrayList<DriverTrait> mTraits;
	private int mLoyalty;
	private Nation mNation;
	private int mNumber;
	private String mShortName;
	private String mName;
	private Team mTeam;
	private int mPodiums;
	private int mPosition;
	private DriverAgeModel mAM;
	private ArrayList<DriverSeason> mDriverSeasons;
	private int mStartSeason;
	private int mTotalChampionships;
	/**
	 * Wins before the tracked career; only the trait-count constructor sets it, so elsewhere it
	 * stays 0.
	 */
	private int mStartWins;

	public static final int MAX_STAT = 20;

	
	public Driver(GameModel gm, Nation n, String sname, String name, int num, DriverAgeModel am, int loyalty, int races, int wins, int champs) {		
			this(gm, n, sname, name, num, am, loyalty, races, wins, champs, new ArrayList<DriverTrait>());
	}
			
	public Driver(GameModel gm, Nation n, String sname, String name, int num, DriverAgeModel am, int loyalty, int races, int wins, int champs, int traits) {		
		this(gm, n, sname, name, num, am, loyalty, races, wins, champs, new ArrayList<DriverTrait>());

		// Picks distinct random traits, never both CONSISTENT and INCONSISTENT
		while (mTraits.size()<traits) {
			DriverTrait dt;
			do 
			{
				dt=DriverTrait.getRandomTrait();
			} while (mTraits.contains(dt) || 
					(dt==DriverTrait.CONSISTENT && mTraits.contains(DriverTrait.INCONSISTENT))
					|| 
					(dt==DriverTrait.INCONSISTENT && mTraits.contains(DriverTrait.CONSISTENT)));
			
			mTraits.add(dt); 
						
		}
		
		
		mStartWins=wins;
		
		// Sorted again, because these traits were added after the chained constructor's sort.
		orderTraits();
	}
	
	public Driver(GameModel gm,	Nation n, String sname, String name, int num, DriverAgeModel am,
			int loyalty, int races, int wins, int champs, ArrayList<DriverTrait> ts) {
		
		// Without a game model the driver counts as starting in season 0.
		mStartSeason = (gm==null)?0:gm.getSeason();
		mTraits = ts;
		mNation = n;
		mPodiums = 0;
		mTotalChampionships = champs;
		mNumber = num;
		mShortName = sname;
		mName = name;
		mTeam = null;
		mLoyalty = loyalty;

		
		mAM = am;
		// Binds the age model to this driver before its first ability refresh, which uses season 1
		// and race index 0.
		mAM.setDriver(this);
		mAM.refreshAbility(1,0,0);

		
		mDriverSeasons = new ArrayList<DriverSeason>();
		// DriverSeason copies this driver with clone when gm is non-null, so the fields set above
		// are already in that copy.
		addDriverSeason(gm);
		orderTraits();

	}
	
	public void orderTraits() {
		Collections.sort(mTraits);
	}
	
	public ArrayList<DriverTrait> getTraits() {
		return mTraits;
	}
	
	public int getLoyalty() {
		return mLoyalty;
	}
	
	public Nation getNation() {
		return mNation;
	}
	
	public void addTarget(Race r, int pos) {
		getCDS().addTarget(r, pos);
	}
	
	public DriverSeason getCDS() {
		// Needs at least one season record; the constructors add one, and after clear the list is
		// null.
		return mDriverSeasons.get(mDriverSeasons.size()-1);
	}
	
	public int getTarget(Race r) {
		return getCDS().getTarget(r);
	}
	
	public void setTeam(Team t) {
		mTeam = t;
	}
	
	public int getAbility() {
		return mAM.getCurrentAbility();
	}
	
	public String getName() {
		return mName;
	}
	

	public int getNumber() {
		return mNumber;
	}
	
	
	public Team getTeam() {
		return mTeam;
	}
	
	public String getShortName() {
		return mShortName;
	}

	public int getTotalPositions() {
		return getCDS().getTotalPositions();
	}

	public int getPoints(Race r) {
		// Unboxes the position stored under this race's index, so a position must have been
		// recorded for that race.
		int pos = getCDS().getPositions().get(r.getIndex());
		return RacingUtils.getPoints(pos, r.getIndex());
	}

	@Override
	public int compareTo(Driver d) {
		int result = 0;
		if (getCDS().getPoints() > d.getCDS().getPoints()) {
			result = -1;
		} else if (getCDS().getPoints() < d.getCDS().getPoints()) {
			result = 1;
		} else if (getCDS().getWins() > d.getCDS().getWins()) {
			result = -1;
		} else if (getCDS().getWins() < d.getCDS().getWins()) {
			result = 1;
		}
		return result;
	}

	public void addChampionship() {
		mTotalChampionships++;		
	}

	public void addPodium() {
		mPodiums++;
	}

	public float getTeamAndDriverRaceSpeedFactor(int speed, int cornering) {
		// Needs a team. Averages the team factor for the race's speed and cornering with the
		// driver's current ability, so 14 and 18 give 16.
		float tf = mTeam.getTeamRaceSpeedFactor(false, speed, cornering);
		float df = mAM.getCurrentAbility();
		return (tf+df)/2f;
	}
	
	public float getTeamAndDriverRaceSpeedFactor(Race r) {
		return getTeamAndDriverRaceSpeedFactor(r.getSpeed(),r.getCornering());
	}

	public float getTeamAndDriverRaceSpeedFactor() {
		// Uses 10 for both speed and cornering.
		return getTeamAndDriverRaceSpeedFactor(10,10);
	}

	public void setPosition(int i) {
		mPosition = i;
	}
	
	public int getPosition() {
		return mPosition;
	}

	public void addPosition(Race race, int i) {
		getCDS().getPositions().put(race.getIndex(), i);
	}

	public DriverAgeModel getDriverAgeModel() {
		return mAM;
	}

	public void reset(GameModel gm) {
		// Opens a new current season, so season points and wins start from zero while career
		// totals keep the old seasons.
		mDriverSeasons.add(new DriverSeason(this, gm));
		mPodiums = 0;		
		mPosition = 0;
		mAM.increaseAge();
	}

	public int getAge() {
		return mAM.getAge();
	}

	public int getTotalRaces() {
		// Counts recorded positions across all seasons.
		int t = 0;
		for (DriverSeason s : mDriverSeasons) {
			t += s.getPositions().size();
		}
		return t;
	}

	public int getTotalWins() {
		int w = 0;
		for (DriverSeason s : mDriverSeasons) {
			w += s.getWins();
		}
		// Starting wins plus the wins found in each season record.
		return mStartWins+w;
	}

	public int getTotalChampionships() {
		return mTotalChampionships;
	}

	public int getPoints() {
		return getCDS().getPoints();		
	}
	
	public int getWins() {
		return getCDS().getWins();	
	}

	public void addDriverSeason(GameModel gm) {
		mDriverSeasons.add(new DriverSeason(this, gm));
	}

	public int getStartSeason() {
		return mStartSeason;
	}
	
	@Override
	protected Object clone() throws CloneNotSupportedException {
		// Object.clone makes a shallow copy, so the copy shares the traits, seasons and age model
		// with this driver.
		return super.clone();
	}
	
	@Override
	public boolean equals(Object o) {
		if (o instanceof Driver) {
			Driver d = (Driver) o;
			// Identity is name plus start season, so two drivers with the same name who started in
			// different seasons are not equal.
			return getName().equals(d.getName()) && getStartSeason() == d.getStartSeason();
		} else {
			return false;
		}
	}
	
	public void clear() {
		// Nulls only this object's team, season and trait references; DriverSeason calls it on its
		// own copy.
		mTeam = null;
		mDriverSeasons = null;
		mTraits = null; 
	}

}
