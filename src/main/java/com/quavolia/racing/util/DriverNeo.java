/*
 * Works out, once at construction, whether a driver and his team are satisfied with each other by
 * comparing the driver's ability with the team's race speed factor, and records a morale level of
 * HAPPY, CONTENT or UNHAPPY.
 */
package com.quavolia.racing.util;

import com.quavolia.racing.gamemodel.Driver;
import com.quavolia.racing.gamemodel.Team;

import java.util.Vector;

public class DriverNeo {
	public Driver mD;
	public boolean mIsDriverHappy;
	public boolean mIsTeamHappy;
	public Vector<Team> mAllTeams;
	public Vector<Team> mDriverWantsTeams;
	
	public static int HAPPY = 1;
	public static int CONTENT = 0;
	public static int UNHAPPY = -1;
	
	private int mMorale;
	
	
	
	private boolean mSwapped;
	
	public DriverNeo(Driver d, boolean swap){
		mD = d;
		mIsDriverHappy = true;
		mIsTeamHappy = true;
		mAllTeams = new Vector<Team>();
		mDriverWantsTeams = new Vector<Team>();
		mMorale = HAPPY;
		
		// Is the Team Happy
		if(d.getTeam().getTeamRaceSpeedFactor(swap) - d.getAbility() >= 1.0F){
			mIsTeamHappy = false;
		}else{
			
			// Is the Driver Happy
			if(d.getAbility() > d.getTeam().getTeamRaceSpeedFactor(swap)){
				mMorale = CONTENT;
				// Loyalty points are loyalty / 5, rounded, so with loyalty 12 (2 points), ability
				// 15 against factor 12.5 gives a gap of 2.5 > 2 and the driver turns UNHAPPY.
				if((d.getAbility() -  d.getTeam().getTeamRaceSpeedFactor(swap)) > getLoyaltyPoints())
				{
					mIsDriverHappy = false;
					mMorale = UNHAPPY;
				}
			}
	
		}
	}
	
	public boolean isHappy(){
		return mIsDriverHappy && mIsTeamHappy;
	}
	
	public int getLoyaltyPoints(){
		return Math.round(mD.getLoyalty() / 5.0F);
	}
	
	public int getMorale(){
		return mMorale;
	}
	
	public void setSwapped(boolean b){
		mSwapped = b;
	}
	public boolean isSwapped(){
		return mSwapped;
	}
}
