/*
 * Weather levels from CLEAR to CYCLONE, each carrying an index, a factor, a driver-and-car ratio
 * and a speed offset that grow harsher with severity.
 */
package com.quavolia.racing.racemodel;

public enum WeatherEnum {
	// index, factor, ratio, speed
	CLEAR (0, 1, 100, 0),
	CLOUDY (1, 1, 100, 0),
	DRIZZLE (2, 1.5f, 90, 20),
	RAIN (3, 2, 80, 40),
	STORM (4, 4, 70, 80),
	CYCLONE (5, 8, 50, 160);
	
	public int mIndex;
	public float mFactor;
	private int mRatio, mWeatherSpeedOffset;
	
	WeatherEnum(int index, float factor, int ratio, int weatherSpeedOffset) {
		mIndex = index;
		mFactor = factor;
		mRatio = ratio;
		mWeatherSpeedOffset = weatherSpeedOffset;
	}
	
	public float getFactor() {
		return mFactor;
	}
	
	public int getDriverAndCarRatio() {
		return mRatio;
	}
	
	/**
	 * Complement of the driver-and-car ratio; for example, STORM's 70 gives 30.
	 */
	public int getPeakAbilityRatio() {
		return 100 - mRatio;
	}
	
	public int getWeatherSpeedOffset() {
		return mWeatherSpeedOffset;
	}
}
