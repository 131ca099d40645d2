/*
 * Records one pit stop for a driver: a type, a due lap that can be reset or shifted, and a
 * countdown counter that starts at zero.
 */
package com.quavolia.racing.racemodel;

public class Pitstop {

	private RaceDriver mRD;
	private int mType;
	private int mLap;
	private int mCounter;
	
	public Pitstop(RaceDriver rd, int newType, int newLap) {
		mRD = rd;
		mType = newType;
		mLap = newLap;
		mCounter = 0;
	}

	public void setCounter(int newCounter) {
		mCounter = newCounter;
	}
	
	/**
	 * Subtracts the amount rather than adding it, and nothing here clamps the counter, so it can
	 * go below zero.
	 */
	public void tickCounter(int amount) {
		mCounter -= amount;
	}
	
	public int getLap() {
		return mLap;
	}
	
	public int getCounter() {
		return mCounter;
	}
	
	public int getType() {
		return mType;
	}
	
	public void setLap(int lap) {
		mLap = lap;
	}

	public void addLap(int add) {
		mLap += add;
	}

	public RaceDriver getRaceDriver() {
		return mRD;
	}
}
