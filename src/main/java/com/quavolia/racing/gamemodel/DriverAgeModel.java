/*
 * Describes a driver's career curve: start, peak and retirement ages, the abilities at those
 * points, and the current age and ability. The random constructor draws a curve, and both
 * constructors funnel into init. RacingUtils.refreshDriverAgeModel is handed this model to update
 * the ability, and Driver.reset advances the age each season. Retirement is read by comparing the
 * age with mRetireAge.
 */
package com.quavolia.racing.gamemodel;

import com.quavolia.racing.util.RacingUtils;

import java.io.Serializable;
import java.util.Random;

public class DriverAgeModel implements Serializable {
	
	private int mPeakAgeStart,mPeakAgeEnd,mRetireAge;
	
	private int mStartAbility,mPeakAbility,mRetireAbility,mCurrentAbility;
	
	private int mAge;
	private int mStartAge;
	
	private boolean mRetired;
	
	private Driver mD;

	private int mGetCurrentAbility;

	
	public DriverAgeModel(int startAge, int peakAgeStart, int peakAgeEnd, int retireAge, int startAbility, int peakAbility, int retireAbility) {

		init(startAge, peakAgeStart, peakAgeEnd, retireAge, startAbility, peakAbility, retireAbility);
	}
		
	
	
	public DriverAgeModel() {
		Random r = new Random();
		int startAge = 18;
		// Random draws: start ability 10 to 17, peak ability up to 4 above it (passed through
		// cleanStat), and retire ability up to 2 below peak. The peak starts at age 21 to 26 and
		// lasts 1 to 8 years.
		int startAbility = r.nextInt(8)+10;
		int peakAbility = RacingUtils.cleanStat(startAbility + r.nextInt(5));
		int retireAbility = peakAbility - r.nextInt(3);
		int peakAgeStart = 21 + r.nextInt(6);
		int peakAgeEnd = peakAgeStart + 1 + r.nextInt(8);
		// Retirement comes 1 to 5 years after the later of peak end and 29, so a peak end of 27
		// gives 30 to 34 and a peak end of 33 gives 34 to 38.
		int retireAge = Math.max(peakAgeEnd,29) + 1 + r.nextInt(5);
	
	
		// Weaker drivers retire as soon as their peak ends
		if (peakAbility < 15) {
			
			retireAge = peakAgeEnd;
		}

		init(startAge, peakAgeStart, peakAgeEnd, retireAge, startAbility, peakAbility, retireAbility);

	}
	
	private void init(int startAge, int peakAgeStart, int peakAgeEnd, int retireAge, int startAbility, int peakAbility, int retireAbility) {
		
		
		mAge = startAge;
		mStartAge = mAge;
		mStartAbility = startAbility;
		mPeakAbility = peakAbility;
		mRetireAge = retireAge;
		mRetireAbility = retireAbility;
		mPeakAgeStart = peakAgeStart;
		mPeakAgeEnd = peakAgeEnd;
		
		// Current ability begins at the start ability until the first refresh.
		mCurrentAbility = mStartAbility;
		
		mRetired = false;
		
	}
	
	public void setDriver(Driver d) {
		mD = d;
	}
	
	public void refreshAbility(int season, int racesIndex, int racesLength) {
		RacingUtils.refreshDriverAgeModel(this, season, racesIndex, racesLength);		
	}

	public int getCurrentAbility() {
		return mCurrentAbility;
	}

	public void increaseAge() {
		mAge++;
	}

	public boolean isRetiringNextSeason() {
		// True only in the season exactly one before the retire age.
		return mRetireAge == mAge+1;
	}

	public boolean isRetired() {
		// Depends on age alone; the flag stored by setRetired does not enter into it.
		return mAge >= mRetireAge;
	}

	public int getStartAbility() {
		return mStartAbility;
	}

	public int getPeakAbility() {
		return mPeakAbility;
	}

	public int getRetireAge() {
		return mRetireAge;
	}


	public int getRetireAbility() {
		return mRetireAbility;
	}


	public int getPeakAgeStart() {
		return mPeakAgeStart;
	}


	public int getPeakAgeEnd() {
		return mPeakAgeEnd;
	}


	public int getAge() {
		return mAge;
	}


	public void setRetired(boolean b) {
		mRetired = b;		
	}


	public int getStartAge() {
		return mStartAge;
	}

	public Driver getDriver() {
		return mD;
	}

	public void setCurrentAbility(int ability) {
		mCurrentAbility = ability;
	}

}
